package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.activity.NotifyActivity;
import com.talbevan.ttcloud.sdk.view.activity.SubMsgActivity;
import com.talbevan.ttcloud.sdk.view.activity.SystemMessageActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

/** The notification hub shows who followed the user and the system notices, which the user deletes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static final String ME = "13700002501";
    private static final String FAN = "13700002502";

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aNewFanAndASystemNoticeAreShownAndTheNoticeIsDeleted() throws Exception {
        SdkScreens.signIn(ME);
        String me = LoginUtil.getUid();
        SdkScreens.signIn(FAN);
        final boolean[] followed = new boolean[1];
        ApiConnection.attention(0, me, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<String>> response) {
                followed[0] = true;
            }
        });
        SdkScreens.waitFor(() -> followed[0]);
        String fanName = LoginUtil.getName();
        SdkScreens.signIn(ME);

        NotifyActivity hub = SdkScreens.start(NotifyActivity.class, new Intent());
        View newFans = hub.findViewById(R.id.fl_red0);
        SdkScreens.waitFor(() -> newFans.getVisibility() == View.VISIBLE);
        SdkScreens.click(hub, R.id.ll_01);
        assertEquals(View.INVISIBLE, newFans.getVisibility());
        SubMsgActivity fans = SdkScreens.start(SubMsgActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView fanList = fans.findViewById(R.id.recyclerView);
        SdkScreens.waitFor(() -> fanList.getChildCount() > 0);
        assertEquals(fanName, ((TextView) fanList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("关注了您", ((TextView) fanList.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());

        assertEquals(View.VISIBLE, hub.findViewById(R.id.fl_red1).getVisibility());
        SdkScreens.click(hub, R.id.ll_02);
        SystemMessageActivity notices = SdkScreens.start(SystemMessageActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        SdkScreens.waitFor(() -> list.getChildCount() > 0);
        assertEquals("欢迎使用", ((TextView) list.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());
        SdkScreens.click(notices, R.id.btn_right);
        // nothing chosen yet: delete can't be tapped
        assertFalse(notices.findViewById(R.id.tv_delete).isEnabled());
        list.getChildAt(0).performClick();
        assertTrue(notices.findViewById(R.id.tv_delete).isEnabled());
        SdkScreens.click(notices, R.id.tv_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        SdkScreens.waitFor(() -> notices.findViewById(R.id.empty_view_tv) != null);
        assertEquals(notices.getString(R.string.notify_empty_tip),
                ((TextView) notices.findViewById(R.id.empty_view_tv)).getText().toString());
    }
}
