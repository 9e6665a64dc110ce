/*
 * A chat-panel button that, on click, shares the homepage card of one fixed account id with the
 * current session's peer through LKHomepageAction.
 */
package com.talbevan.ttcloud.nim.action;

import com.talbevan.ttcloud.nim.extension.LKHomepageAttachment;
import com.zalsalin.railwifi.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class TestAction extends BaseAction {

    private LKHomepageAttachment attachment;

    public TestAction() {
        // The label uses the app name string from another package's resources.
        super(R.drawable.ic_imbtn_redpackage_s, com.se.semapsdk.R.string.app_name);
        attachment = new LKHomepageAttachment();
    }

    @Override
    public void onClick() {
        LKHomepageAction.shareHomepage("af0d46a720bd222fa63f227c700867a9", getAccount());
    }

}
