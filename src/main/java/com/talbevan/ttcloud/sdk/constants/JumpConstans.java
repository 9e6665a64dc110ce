/*
 * Defines fixed string keys, grouped in the nested PostArticle class, so that code using them
 * shares one definition instead of repeating literals.
 */
package com.talbevan.ttcloud.sdk.constants;

public class JumpConstans {

    //内容编辑
    public static class PostArticle {
        /**
         * ARG_PARAM1 stands apart from the other keys, which all begin with the extra_ prefix.
         */
        public static final String ARG_PARAM1 = "param1";
        public static final String EXTRA_CONTENT_TAG = "extra_content_tag";
        public static final String EXTRA_FP_FIRE = "extra_fp_fire";

        public static final String EXTRA_IID = "extra_iid";

        public static final String EXTRA_JUMP_TYPE = "extra_jump_type";

        public static final String EXTRA_FROM_FOOTPRINT = "extra_from_footprint";
        public static final String EXTRA_MIME_TYPE = "extra_mime_type";
        public static final String EXTRA_TITLE = "extra_title";
        public static final String EXTRA_LOCATION = "extra_location";
    }
}
