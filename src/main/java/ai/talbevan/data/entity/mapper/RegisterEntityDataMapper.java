/*
 * Builds a User from a registration response, taking uid, real name and avatar from user_info and
 * the sign from the data level.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.RegisterEntity;

import android.text.TextUtils;

public class RegisterEntityDataMapper {

    /**
     * Returns null unless the entity, its data and its user_info are all present. The nickname is
     * user_name, or real_name when user_name is null or empty.
     */
    public User transform(RegisterEntity registerEntity) {
        if(registerEntity!=null){
            RegisterEntity.Data dataEntity=registerEntity.data;
            if(dataEntity!=null){
                 RegisterEntity.UserInfo userInfoEntity= dataEntity.user_info;
                 String sign=dataEntity.sign;
                 if(userInfoEntity!=null){
                     User user=new User();
                     user.setUid(userInfoEntity.uid);
                     user.setSign(sign);
                     user.setName(userInfoEntity.real_name);

                     if(TextUtils.isEmpty(userInfoEntity.user_name)){
                         user.setNick(userInfoEntity.real_name);
                     }else{
                         user.setNick(userInfoEntity.user_name);
                     }

                     user.setAvatar_url(userInfoEntity.avatar_url);
                     return user;
                 }
            }

        }
        return null;
    }
}
