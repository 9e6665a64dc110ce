/*
 * Reply envelope holding code, msg and one PoiInfoEntity as data.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.PoiInfoEntity;

public class PoiInfoResponse {
    public int code;
    public String msg;
    public PoiInfoEntity data;
}
