/*
 * Carries an access token, a uid and a source_id, all strings, and is Serializable.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class JsUserInfoEntity  implements Serializable {

    public String accessToken;
    public String uid;
    public String source_id;
}
