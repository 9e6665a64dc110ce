/*
 * Builds a User from a UserEntity by copying only uid, through setUid, and bind_mobile. A null
 * entity yields null.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.UserEntity;

public class LoginEntityDataMapper {

    public static User transform2(UserEntity userEntity) {
        User user = null;
        if (userEntity != null) {
            user = new User();
            user.setUid(userEntity.uid);
            user.bindMobile = userEntity.bind_mobile;
        }
        return user;
    }

}
