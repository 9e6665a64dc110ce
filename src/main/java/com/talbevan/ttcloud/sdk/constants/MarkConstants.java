/*
 * Holds string event keys in nested static classes, grouped by module: messages, contacts,
 * settings, upload, user and content. Every value begins with nlk_. The rest of each value does
 * not always follow the constant's name; SETTING_SYS_CLOSEMESSAGE, for example, holds
 * nlk_push_closemessage. Search by the string value rather than by the constant name.
 */
package com.talbevan.ttcloud.sdk.constants;

/**
 * mark 打点常量
 */

public class MarkConstants {
    /**
     * 消息模块
     */
    public static class Message {
        public static final String MESSAGE_LIST_COMMENT = "nlk_msg_list_comment";
        public static final String MESSAGE_LIST_ZAN = "nlk_msg_list_zan";
        public static final String MESSAGE_LIST_CONTACTS = "nlk_msg_list_contacts";
        public static final String MESSAGE_LIST_NOTICE = "nlk_msg_list_notice";
        /**
         * The second segment here is meg rather than msg, which matches the User chat keys and not
         * its neighbours; any code comparing against it sees only the string.
         */
        public static final String MESSAGE_CHAT_REDPACKET = "nlk_meg_chat_redpacket";
        public static final String MESSAGE_LOGIN = "nlk_msg_login";
        public static final String MESSAGE_CHATWINDOW = "nlk_msg_chatwindow";
        public static final String MESSAGE_STICK = "nlk_msg_stick";
    }

    /**
     * 通讯录模块
     */
    public static class Contacts {
        public static final String CONTACTS_SELECTED_COUNT = "nlk_contacts_count";
        public static final String CONTACTS_SELECTED_KBSEARCH = "nlk_contacts_kbsearch";
    }

    /**
     * 设置模块
     */
    public static class Setting {
        /**
         * Setting values use three different prefixes (nlk_msgconfig_, nlk_sys_ and nlk_push_), so
         * they cannot be matched by a single common prefix.
         */
        public static final String SETTING_SYS_MSG_STATUS = "nlk_msgconfig_status";
        public static final String SETTING_SYS_PUSH = "nlk_sys_push";
        public static final String SETTING_SYS_SHIELD = "nlk_sys_shield";
        public static final String SETTING_SYS_PRIVATEMSG = "nlk_sys_privatemsg";
        public static final String SETTING_SYS_CLOSEMESSAGE = "nlk_push_closemessage";
        public static final String SETTING_SYS_CLOSEREDPACK = "nlk_push_closeredpack";
        public static final String SETTING_SYS_CLOSECOMMENT = "nlk_push_closecomment";
        public static final String SETTING_SYS_SETDISTURB = "nlk_push_setdisturb";

    }


    public static class Upload {
        /**
         * The value refers to offline content even though the class is named Upload.
         */
        public static final String UPLOAD_LIST_COUNT = "nlk_offline_content_count";
    }

    public static class User {
        /**
         * These chat keys live under User but share the nlk_meg_chat_ stem with
         * MESSAGE_CHAT_REDPACKET.
         */
        public static final String USER_CHAT_SHIELD = "nlk_meg_chat_shield";
        public static final String USER_CHAT_UNSHIELD = "nlk_meg_chat_unshield";
        public static final String USER_CHAT_RENAME = "nlk_meg_chat_rename";
        public static final String USER_SAVE_PHOTO = "nlk_userhome_saveuserphoto";
    }

    public static class Content {
        /**
         * Content keys mix the nlk_content_ stem with deeper segments such as draft and poi.
         */
        public static final String USE_IMAGE = "nlk_content_useimagepos";
        public static final String CONTENT_SAVE = "nlk_content_draft_save";
        public static final String CUSTOME_LOCATION = "nlk_content_poi_custom";
        public static final String CUSTOME_LOCATION_SAVE = "nlk_content_poi_custom_save";
    }


}
