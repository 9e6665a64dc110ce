/*
 * Carries two strings, a url and a position, and is Serializable.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class JsLuokungHao  implements Serializable {
    public String  url;
    public String  position;

}
