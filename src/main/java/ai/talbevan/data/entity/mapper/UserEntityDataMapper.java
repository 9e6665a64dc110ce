/*
 * Maps a user profile entity into a User, including a share link to the user's home page built
 * from its uid and source id.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.util.Urls;

public class UserEntityDataMapper {
    private static UserEntityDataMapper instance;

    private UserEntityDataMapper() {
    }

    public static UserEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new UserEntityDataMapper();
        }
        return instance;
    }

    /**
     * Returns null for null input. shareUrl is built only after uid and sourceId are assigned,
     * because createShareUserHomeUrl reads them from the new User. Calling it earlier would read
     * those fields before they are set. Fan and subscription counts are copied only when
     * count_info is present.
     */
    public User transform(UserEntity userEntity) {
        User user = null;
        if (userEntity != null) {
            user = new User();
            user.avatar_url = userEntity.icon;
            user.accid = userEntity.accid;
            user.creator_level = userEntity.creator_level;
            user.creator_level_icon = userEntity.creator_level_icon;
            user.name = userEntity.user_name;
            user.desc = userEntity.desc;
            user.cover = userEntity.cover;
            user.uid = userEntity.uid;
            user.sourceId=userEntity.source_id;
            user.shareUrl = createShareUserHomeUrl(user);
            user.mobile = userEntity.mobile;
            user.sex = userEntity.gender;
            user.age = userEntity.birth;
            UserEntity.CountInfo countInfo = userEntity.count_info;
            if (countInfo != null) {
                user.fansCount = countInfo.fans_count;
                user.subSourceCount = countInfo.sub_source_count;
            }
        }

        return user;
    }

    /**
     * user must be non-null. uid and getSourceId() are appended as query values exactly as they
     * are, without URL encoding.
     */
    public String createShareUserHomeUrl(User user) {
        return Urls.SERVER + "/view/h5/v1/LUOKUANGOS/person_page?plt=android&uid=" + user.uid + "&source_id=" +
                user.getSourceId();
    }
}
