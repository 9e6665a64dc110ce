/*
 * Serializable holder of six payment parameters, all strings, including the timestamp and the
 * signature.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class WXPayParamsEntity implements Serializable {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String noncestr;
    public String sign;
}
