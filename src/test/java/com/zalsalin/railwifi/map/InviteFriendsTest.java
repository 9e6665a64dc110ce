package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.TaskCompleteEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.InvitationFriendActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The invite page shows the user's code and invited friends, copies the code, and sharing it does the invite task, whose reward the server's notice shows. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theInviteCodeIsCopiedAndSharedWhichDoesTheInviteTask() throws Exception {
        ContextHolder.out();
        SdkSession.signIn("13700002301");
        ContextHolder.getTaskInfo();
        for (int i = 0; i < 300 && !ContextHolder.hasInTaskList("10007"); i++) {
            SdkSession.idle(1);
        }
        // the user comes from the map home (which signs in to IM and hears the server's notices)
        Robolectric.buildActivity(MainActivity.class).setup();
        InvitationFriendActivity invite = Robolectric.buildActivity(InvitationFriendActivity.class).setup().get();
        String code = "LK" + LoginUtil.getUid();
        TextView shown = null;
        for (int i = 0; i < 300 && (shown == null || !code.contentEquals(shown.getText())); i++) {
            SdkSession.idle(1);
            shown = invite.findViewById(R.id.tv_code);
        }
        assertEquals(code, shown.getText().toString());
        RecyclerView friends = invite.findViewById(R.id.recyclerView);
        assertEquals("旅行笔记", ((TextView) friends.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        invite.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，快去粘贴吧", ShadowToast.getTextOfLatestToast());

        // without WeChat the invite cannot be shared
        invite.findViewById(R.id.tv_wx_icon).performClick();
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(invite.getPackageManager()).installPackage(weChat);
        Thread.sleep(900);
        invite.findViewById(R.id.tv_wx_icon).performClick();
        // the server's notice of the completed task shows its reward
        TextView reward = null;
        for (int i = 0; i < 500 && reward == null; i++) {
            SdkSession.idle(1);
            Dialog notice = ShadowDialog.getLatestDialog();
            reward = notice == null ? null : notice.findViewById(R.id.tv_money);
        }
        assertEquals("+1.00元", reward.getText().toString());
        // the share did the day's invite task: another completion today is refused
        final TaskCompleteEntity[] again = new TaskCompleteEntity[1];
        ApiConnection.postTaskComplete("10007", "share", new JsonCallback<LzyResponse<TaskCompleteEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<TaskCompleteEntity>> response) {
                again[0] = response.body().data;
            }
        });
        for (int i = 0; i < 300 && again[0] == null; i++) {
            SdkSession.idle(1);
        }
        assertEquals(1, again[0].status);
    }
}
