/*
 * Reply envelope holding code, msg and a list of LocationEntity entries.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.LocationEntity;

import java.util.List;

public class PoiResponse {

    public int code;
    public String msg;
    public List<LocationEntity> data;
}
