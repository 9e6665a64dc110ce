/*
 * Reply envelope whose data object wraps a drivens list of DrivenEntity, next to code and msg.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.domain.DrivenEntity;

import java.util.List;

public class DrivenUsersResponse {
    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public List<DrivenEntity> drivens;
    }
}
