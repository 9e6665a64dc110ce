/*
 * Reply carrying an integer state and a list of EmHotPoiEntity, with no code or message field.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.EmHotPoiEntity;

import java.util.List;

public class EmHotPoiResponse {


    public int state;

    public List<EmHotPoiEntity> list;


}
