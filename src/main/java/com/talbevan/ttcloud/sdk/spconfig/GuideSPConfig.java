/*
 * Keeps two one-shot flags in shared preferences that record whether the upload page guide and the
 * upload dialog guide still need showing.
 */
package com.talbevan.ttcloud.sdk.spconfig;

import ai.talbevan.data.util.TsdSPUtils;

import com.talbevan.ttcloud.App;

public class GuideSPConfig extends TsdSPUtils {

    public static final String GUIDE_UPLOAD_PAGE_CONFIG = "guide_upload_page_config";
    public static final String GUIDE_UPLOAD_DIALOG_CONFIG = "guide_upload_dialog_config";

    public static boolean isFirstShowUploadPageGuide() {
        // Reads true until the setter below has stored false, so the guide counts as first-time on
        // a fresh install.
        return (boolean) get(App.getContext(), GUIDE_UPLOAD_PAGE_CONFIG, true);
    }

    public static void setFirstShowUploadPageGuide() {
        put(App.getContext(), GUIDE_UPLOAD_PAGE_CONFIG, false);
    }

    public static boolean isFirstShowUploadDialogGuide() {
        return (boolean) get(App.getContext(), GUIDE_UPLOAD_DIALOG_CONFIG, true);
    }

    public static void setFirstShowUploadDialogeGuide() {
        put(App.getContext(), GUIDE_UPLOAD_DIALOG_CONFIG, false);
    }
}
