package com.zalsalin.railwifi.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.*;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ai.talbevan.data.domain.Article;

@RunWith(RobolectricTestRunner.class)
public class ScratchSmoke {
    @BeforeClass
    public static void backend() throws Exception { Backend.start(); }

    @Test
    public void smoke() throws Exception {
        String phone = "13700000999";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_num)).setText(phone);
        login.findViewById(R.id.btn_code).performClick();
        idle(500);
        ((EditText) login.findViewById(R.id.et_code)).setText(Backend.smsCode(phone));
        login.findViewById(R.id.btn_login1).performClick();
        idle(1500);
        Article a = new Article(); a.iid = "a1"; a.title = "t"; a.content_type = 1; a.sourceId = "2001";
        String only = System.getProperty("smoke.only", "");
        Object[][] list = {
            {BindPhoneActivity.class, new Intent().putExtra("extra_uid", "1001")},
            {SetPwdActivity.class, new Intent().putExtra("extra_uid", "1001")},
            {FindPwdActivity.class, new Intent().putExtra("extra_num", phone)},
            {ResetPwdActivity.class, new Intent().putExtra("extra_num", phone)},
            {BarcodeLoginActivity.class, new Intent().putExtra("type", "1").putExtra("businessId", "b1")},
            {NewsActivity.class, new Intent()},
            {NewsDetailActivity.class, new Intent().putExtra("extra_data", a)},
            {LKVideoActivity.class, new Intent().putExtra("extra_data", a)},
            {ReadNewsActivity.class, new Intent().putExtra("extra_view_url", "http://x/view/v2/a1")},
            {AllCommentActivity.class, new Intent().putExtra("extra_data_article", a)},
            {ReplyCommentActivity.class, new Intent().putExtra("EXTRA_IID", "a1").putExtra("EXTRA_PARENT_UID", "2001").putExtra("EXTRA_PARENT_ID", "c1")},
            {CommentsActivity.class, new Intent()},
            {MyCollectActivity.class, new Intent()},
            {WeiboActivity.class, new Intent().putExtra("extra_source_id", "2001")},
            {FansActivity.class, new Intent()},
            {RecommendFansActivity.class, new Intent()},
            {SearchFansActivity.class, new Intent()},
            {PersonInfoActivity.class, new Intent()},
            {EditContentActivity.class, new Intent()},
            {InteractActivity.class, new Intent()},
            {ContactActivityNew.class, new Intent()},
            {NotifyActivity.class, new Intent()},
            {SystemMessageActivity.class, new Intent()},
            {SubMsgActivity.class, new Intent()},
            {UpStatusActivity.class, new Intent()},
            {SearchNewsActivity.class, new Intent()},
            {SettingsActivity.class, new Intent()},
            {PushSettingActivity.class, new Intent()},
            {PrivateMsgSettingActivity.class, new Intent()},
            {BlackListActivity.class, new Intent()},
            {FeedBackActivity.class, new Intent()},
            {MineActivity.class, new Intent()},
            {ArticleSelectorActivity.class, new Intent()},
            {PushThirdChannelActivity.class, new Intent().putExtra("body", "{\"extra\":{\"action\":\"myPage\"}}")},
        };
        for (Object[] e : list) {
            Class<? extends Activity> c = (Class<? extends Activity>) e[0];
            if (!only.isEmpty() && !only.contains(c.getSimpleName())) continue;
            Intent i = ((Intent) e[1]).setClass(RuntimeEnvironment.getApplication(), c);
            try {
                Activity act = Robolectric.buildActivity(c, i).setup().get();
                idle(1500);
                Intent next = shadowOf(act).getNextStartedActivity();
                System.out.println("SMOKE " + c.getSimpleName() + " OK finishing=" + act.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast() + " next=" + (next == null ? null : next.getComponent()));
            } catch (Throwable t) {
                System.out.println("SMOKE " + c.getSimpleName() + " FAIL " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("SMOKE    at " + st[k]);
                Throwable cause = t.getCause();
                while (cause != null) { System.out.println("SMOKE  cause " + cause); StackTraceElement[] s2 = cause.getStackTrace(); for (int k = 0; k < Math.min(6, s2.length); k++) System.out.println("SMOKE    at " + s2[k]); cause = cause.getCause(); }
            }
        }
    }

    static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 10; i++) {
            try { shadowOf(Looper.getMainLooper()).idle(); } catch (Throwable t) { System.out.println("SMOKE  idle-ex " + t); StackTraceElement[] st = t.getStackTrace(); for (int k = 0; k < Math.min(6, st.length); k++) System.out.println("SMOKE    at " + st[k]); }
            Thread.sleep(10);
        }
    }
}
