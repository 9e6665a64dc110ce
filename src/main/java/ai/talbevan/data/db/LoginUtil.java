/*
 * Stores the signed-in user's session and profile as strings in shared preferences, each under its
 * own fixed key. Every getter and setter goes through the nested Cache singleton, which delegates
 * to TsdSPUtils with the Context held by DataManager. Because of that, DataManager.initialContext
 * must run before any call. saveUserInfo copies a User's profile fields into the store, checkLogin
 * decides from four stored values whether a session exists, and clearUser removes the session and
 * most profile keys. Reads ask TsdSPUtils for an empty-string default.
 */
package ai.talbevan.data.db;

import ai.talbevan.data.DataManager;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.util.TsdSPUtils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginUtil {

    /**
     * Preference keys. Changing one strands any value already saved under the old key.
     */
    private static final String ACACHE_UID = "acache_uid";       //用户ID
    private static final String ACACHE_ACCOUNT = "acache_account";  //账号
    private static final String ACACHE_IM_TOKEN = "acache_im_token";
    private static final String ACACHE_AVATAR = "acache_avatar";
    private static final String ACACHE_AVATAR_VIP = "acache_avatar_vip";
    private static final String ACACHE_AVATAR_VIP_ICON = "acache_avatar_vip_icon";
    private static final String ACACHE_NAME = "acache_name";
    private static final String ACACHE_DESC = "acache_desc";
    private static final String ACACHE_PHONE = "acache_phone";
    private static final String ACACHE_SOURCE_ID = "acache_source_id"; // 关联id
    private static final String ACACHE_ACCESS_TOKEN = "acache_token";
    private static final String ACACHE_REFRESH_TOKEN = "acache_refresh_token";
    private static final String ACACHE_BIND_PHONE = "acache_bind_mobile";
    private static final String ACACHE_GENDER = "acache_gender";
    private static final String ACACHE_BIRTH = "acache_brith";

    /**
     * Created when the class loads, and shared by all the static methods.
     */
    private static Cache aCache = Cache.getInstance();

    private LoginUtil() {
    }

    /**
     * Logged in only when UID, access token, account and IM token are all non-empty. The token
     * checked is the URL-encoded form, which is empty exactly when the stored token is empty.
     */
    public static boolean checkLogin() {
        return !TextUtils.isEmpty(getUid())
                && !TextUtils.isEmpty(getAccessToken())
                && !TextUtils.isEmpty(getAccount())
                && !TextUtils.isEmpty(getImToken());
    }


    public static boolean bind_mobile() {
        // Only the literal text true counts, so a missing key or the text false gives false.
        String is = aCache.getAsString(ACACHE_BIND_PHONE);
        if ("true".equals(is)) {
            return true;
        }
        return false;
    }

    public static void setBindPhone(boolean isBindPhone) {
        // Stored as the text true or false because Cache holds strings only.
        if (isBindPhone)
            aCache.put(ACACHE_BIND_PHONE, "true");
        else
            aCache.put(ACACHE_BIND_PHONE, "false");
    }

    /**
     * 获取头像
     */
    public static String getAvatar() {
        return aCache.getAsString(ACACHE_AVATAR);
    }

    /**
     * 保存头像
     */
    public static void saveAvatar(String avatrUrl) {
        aCache.put(ACACHE_AVATAR, avatrUrl);
    }

    public static String getAvatarVip() {
        return aCache.getAsString(ACACHE_AVATAR_VIP);
    }

    public static void saveAvatarVip(String avatarVip) {
        aCache.put(ACACHE_AVATAR_VIP, avatarVip);
    }

    public static String getAvatarVipIcon() {
        return aCache.getAsString(ACACHE_AVATAR_VIP_ICON);
    }

    public static void saveAvatarVipIcon(String url) {
        aCache.put(ACACHE_AVATAR_VIP_ICON, url);
    }

    public static String getDesc() {
        return aCache.getAsString(ACACHE_DESC);
    }

    public static void saveDesc(String desc) {
        aCache.put(ACACHE_DESC, desc);
    }

    public static String getGender() {
        return aCache.getAsString(ACACHE_GENDER);
    }

    public static void saveGender(String gender) {
        aCache.put(ACACHE_GENDER, gender);
    }

    public static String getBirth() {
        return aCache.getAsString(ACACHE_BIRTH);
    }

    public static void saveBirth(String birth) {
        aCache.put(ACACHE_BIRTH, birth);
    }


    /**
     * 保存access_token
     */
    public static void saveAccessToken(String access_token) {
        // Empty or null tokens are ignored, so this cannot clear a token; clearUser removes it.
        if (!TextUtils.isEmpty(access_token)) {
            aCache.put(ACACHE_ACCESS_TOKEN, access_token);
        }
    }

    /**
     * encoder(UTF-8)处理过的access_token
     */
    public static String getAccessToken() {
        // Returns the token percent-encoded for use in URLs. For example, a stored a+b= comes back
        // as a%2Bb%3D, while an empty token is returned unchanged.
        String token = aCache.getAsString(ACACHE_ACCESS_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            try {
                token = URLEncoder.encode(token, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    /**
     * 原始access_token
     */
    public static String getOriginAccessToken() {
        // Returns the unencoded value, for callers that must send or compare the token exactly as
        // saved.
        return aCache.getAsString(ACACHE_ACCESS_TOKEN);
    }

    /**
     * 保存refresh_token
     */
    public static void saveRefreshToken(String refresh_token) {
        // Removing first means an empty or null argument leaves no refresh token stored, unlike
        // saveAccessToken.
        aCache.remove(ACACHE_REFRESH_TOKEN);
        if (!TextUtils.isEmpty(refresh_token)) {
            aCache.put(ACACHE_REFRESH_TOKEN, refresh_token);
        }
    }

    /**
     * 获取refresh_token
     */
    public static String getRefreshToken() {
        return aCache.getAsString(ACACHE_REFRESH_TOKEN);
    }


    /**
     * 保存UID
     */
    public static void saveUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            aCache.put(ACACHE_UID, uid);
        }
    }

    /**
     * 保存账号
     */
    public static void saveAccount(String account) {
        // Only null is skipped. An empty account is stored and then makes checkLogin return false.
        if (account != null) {
            aCache.put(ACACHE_ACCOUNT, account);
        }
    }

    /**
     * 保存IM的Token
     */
    public static void saveImToken(String token) {
        if (token != null) {
            aCache.put(ACACHE_IM_TOKEN, token);
        }
    }

    /**
     * 保存名字
     */
    public static void saveName(String name) {
        // A null or empty name is passed straight to the store; saveUserInfo filters out empty
        // names before calling this.
        aCache.put(ACACHE_NAME, name);
    }

    /**
     * 获取名字
     */
    public static String getName() {
        return aCache.getAsString(ACACHE_NAME);
    }

    /**
     * 保存手机
     */
    public static void savePhone(String phone) {
        aCache.put(ACACHE_PHONE, phone);
    }

    /**
     * 获取手机
     */
    public static String getPhone() {
        return aCache.getAsString(ACACHE_PHONE);
    }

    /**
     * 保存关联id
     */
    public static void saveSourceId(String sourceId) {
        // Empty ids are ignored, so a user without a source id keeps the previous value until
        // clearUser runs.
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }
        aCache.put(ACACHE_SOURCE_ID, sourceId);
    }

    /**
     * 获取关联id
     */
    public static String getSourceId() {
        return aCache.getAsString(ACACHE_SOURCE_ID);
    }

    public static String getUid() {
        return aCache.getAsString(ACACHE_UID);
    }

    /**
     * 获取账号
     */
    public static String getAccount() {
        return aCache.getAsString(ACACHE_ACCOUNT);
    }

    public static String getImToken() {
        return aCache.getAsString(ACACHE_IM_TOKEN);
    }

    /**
     * Merges a non-null User into the store. Most empty fields leave the old value in place, but
     * the avatar and VIP icon are removed when they are absent.
     */
    public static void saveUserInfo(User user) {
        if (!TextUtils.isEmpty(user.name)) {
            saveName(user.name);
        }
        if (!TextUtils.isEmpty(user.avatar_url)) {
            saveAvatar(user.avatar_url);
        } else {
            aCache.remove(ACACHE_AVATAR);
        }
        if (!TextUtils.isEmpty(user.creator_level)) {
            saveAvatarVip(user.creator_level);
        }
        // The VIP icon is kept only for creator_level 1 with a non-empty icon. For example, level
        // 2, or level 1 with no icon, removes it.
        if ("1".equals(user.creator_level) && !TextUtils.isEmpty(user.creator_level_icon)) {
            saveAvatarVipIcon(user.creator_level_icon);
        } else {
            aCache.remove(ACACHE_AVATAR_VIP_ICON);
        }
        if (!TextUtils.isEmpty(user.desc)) {
            saveDesc(user.desc);
        }
        if (!TextUtils.isEmpty(user.mobile)) {
            savePhone(user.mobile);
        }
        // UID and source id are passed on unchecked, but both setters drop empty values.
        saveUid(user.uid);
        saveSourceId(user.getSourceId());
        if (!TextUtils.isEmpty(user.sex)) {
            saveGender(user.sex);
        }
        if (!TextUtils.isEmpty(user.age)) {
            saveBirth(user.age);
        }
    }

    /**
     * Removes the session and profile keys. The refresh token, bind-phone flag, gender and birth
     * keys are not touched here.
     */
    public static void clearUser() {
        aCache.remove(ACACHE_ACCESS_TOKEN);
        aCache.remove(ACACHE_UID);
        aCache.remove(ACACHE_NAME);
        aCache.remove(ACACHE_SOURCE_ID);
        aCache.remove(ACACHE_AVATAR);
        aCache.remove(ACACHE_AVATAR_VIP);
        aCache.remove(ACACHE_AVATAR_VIP_ICON);
        aCache.remove(ACACHE_DESC);
        aCache.remove(ACACHE_PHONE);
        aCache.remove(ACACHE_ACCOUNT);
        aCache.remove(ACACHE_IM_TOKEN);
    }

    /**
     * Thin string adapter over TsdSPUtils. It reads the Context from DataManager on every call, so
     * it works only after DataManager.initialContext.
     */
    public static class Cache {
        private static Cache cache;

        public static Cache getInstance() {
            if (cache == null) {
                cache = new Cache();
            }
            return cache;
        }

        public String getAsString(String key) {
            // Asks for an empty-string default and casts the result to String.
            return (String) TsdSPUtils.get(DataManager.getContext(), key, "");
        }

        public void put(String key, String value) {
            TsdSPUtils.put(DataManager.getContext(), key, value);
        }

        public void remove(String key) {
            TsdSPUtils.remove(DataManager.getContext(), key);
        }
    }


}
