/*
 * A lazily created single instance copies the screen name, openid, uid, icon URL, gender and HD
 * avatar from a BackDataEntity into a new SocialUser. A null entity gives a null result.
 */
package um.lugq.socialsdk;

public class SocialUserJsonMapper {


    private static SocialUserJsonMapper instance;

    private SocialUserJsonMapper() {


    }

    public static SocialUserJsonMapper newInstance() {

        if (instance == null) {
            instance = new SocialUserJsonMapper();

        }
        return instance;
    }

    public SocialUser transform(BackDataEntity backDataEntity) {
        SocialUser socialUser = null;
        if (backDataEntity != null) {
            socialUser = new SocialUser();
            String screen_name = backDataEntity.getScreen_name();
            // screen_name becomes userName; every other field keeps its name.
            socialUser.setUserName(screen_name);
            String openid = backDataEntity.getOpenid();
            socialUser.setOpenid(openid);
            String uid = backDataEntity.getUid();
            socialUser.setUid(uid);

            String iconurl = backDataEntity.getIconurl();
            socialUser.setIconurl(iconurl);

            String gender = backDataEntity.getGender();
            socialUser.setGender(gender);
            String avatar_hd = backDataEntity.getAvatar_hd();
            socialUser.setAvatar_hd(avatar_hd);
        }
        return socialUser;
    }


}
