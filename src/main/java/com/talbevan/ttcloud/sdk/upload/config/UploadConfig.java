/*
 * Holds fixed upload settings: a boolean flag, a directory name and a long value.
 */
package com.talbevan.ttcloud.sdk.upload.config;

public class UploadConfig {

    public static final boolean IS_BACKUP_MATA_DATA = true;

    public static final String UPLOAD_DIR = "lk_upload";

    public static final long POST_DELAYED_TIME = 5000;
}
