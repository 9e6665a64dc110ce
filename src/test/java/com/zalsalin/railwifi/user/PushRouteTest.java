package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.activity.LoadingAcitivity;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.TvDetailsActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A push notification's click and a deep link open their content from MainActivity's routing table. */
@RunWith(RobolectricTestRunner.class)
public class PushRouteTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aPushAndADeepLinkOpenTheirContent() throws Exception {
        Intent next = shadowOf(main(push("{\"CONTENT_TYPE\":\"movie\",\"OBJECT_ID\":\"m1\"}"))).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("mediaid"));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("railwifi://open?content_type=tv&object_id=t1"));
        Activity loading = Robolectric.buildActivity(LoadingAcitivity.class, link).setup().get();
        next = shadowOf(main(shadowOf(loading).getNextStartedActivity())).getNextStartedActivity();
        assertEquals(TvDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("mediaid"));
    }

    @Test
    public void aPushWithoutItsContentIdOrTextOpensNothing() throws Exception {
        assertNull(shadowOf(main(push("{\"CONTENT_TYPE\":\"movie\"}"))).getNextStartedActivity());
        Intent noText = push("{\"CONTENT_TYPE\":\"movie\",\"OBJECT_ID\":\"m1\"}").putExtra("content", "");
        assertNull(shadowOf(main(noText)).getNextStartedActivity());
    }

    @Test
    public void aNoticeForSignedInUsersAsksAGuestToSignInFirst() throws Exception {
        Screens.signOut();
        Screens.onTrain(true);
        MainActivity main = main(push("{\"CONTENT_TYPE\":\"notice_h5\",\"TITLE\":\"活动\",\"URL\":\"http://127.0.0.1/act.html\",\"is_login\":\"0\"}"));
        Screens.toast(); // the network tip may come after the notice's
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> "为保留您的游戏进度，需登录哦！".equals(Screens.text(toast.getView()))));
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act.html", page.getStringExtra("key_url"));
    }

    /** What the push receiver starts on a notification click (ZalsalinPushRecevier, NOTIFY_CLICK). */
    private static Intent push(String dict) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("title", "星途推荐")
                .putExtra("content", "为你推荐").putExtra("msgId", "9001").putExtra("dict", dict);
    }

    private static MainActivity main(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.await(() -> true);
        return main;
    }
}
