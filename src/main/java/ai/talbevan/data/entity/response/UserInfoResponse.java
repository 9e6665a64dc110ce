/*
 * Reply envelope holding code, msg and one UserEntity as data.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.UserEntity;

public class UserInfoResponse {
    public int code;
    public String msg;
    public UserEntity data;
}
