package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.MineActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushThirdChannelActivity;
import com.talbevan.ttcloud.sdk.view.activity.SystemMessageActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import ai.talbevan.data.domain.Article;

/** A push click arrives in PushThirdChannelActivity and its action opens the screen over the map home. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anArticlePushOpensTheArticleOverTheMapHome() throws Exception {
        PushThirdChannelActivity push = click("{\"extra\":{\"action\":\"article\",\"mid\":\"a2\"}}");
        SdkScreens.waitFor(push::isFinishing);
        Intent detail = started(NewsDetailActivity.class);
        assertEquals("高铁上的一碗面", ((Article) detail.getSerializableExtra("extra_data")).title);
    }

    @Test
    public void aSystemNotificationPushAsksASignedOutUserToSignInFirst() throws Exception {
        PushThirdChannelActivity push = click("{\"extra\":{\"action\":\"systemNotification\"}}");
        assertTrue(push.isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("systemNotification", home.getStringExtra("action"));
        // the map home takes the action to the mine page, where the user signs in
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SdkScreens.signIn("13700003301");
        click("{\"extra\":{\"action\":\"systemNotification\"}}");
        assertTrue(started(SystemMessageActivity.class) != null);
    }

    @Test
    public void aPlacePushForAPlaceTheServerDoesNotKnowClosesThePushScreen() throws Exception {
        PushThirdChannelActivity map = click("{\"extra\":{\"action\":\"poiMap\",\"positionId\":\"p999\"}}");
        SdkScreens.waitFor(map::isFinishing);
        PushThirdChannelActivity list = click("{\"extra\":{\"action\":\"poiList\",\"positionId\":\"p999\"}}");
        SdkScreens.waitFor(list::isFinishing);
    }

    @Test
    public void aPushWithoutAnActionOpensNothing() throws Exception {
        click("{\"extra\":{\"mid\":\"a2\"}}");
        assertNull(started(NewsDetailActivity.class));
    }

    /** The screen the app started last of the given class (a push starts the map home first when it isn't open). */
    private static Intent started(Class<?> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent found = null;
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            found = next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()) ? next : found;
        }
        return found;
    }

    /** The push SDK hands the clicked message to the activity as its "body" extra. */
    private static PushThirdChannelActivity click(String body) throws Exception {
        PushThirdChannelActivity push = SdkScreens.start(PushThirdChannelActivity.class, new Intent());
        push.onMessage(new Intent().putExtra("body", body));
        SdkScreens.idle(100);
        return push;
    }
}
