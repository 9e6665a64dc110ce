/*
 * Carries image data and a type, both strings, and is Serializable.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class JsShareImgEntity  implements Serializable {

    public String imgdata;
    public String type;
}
