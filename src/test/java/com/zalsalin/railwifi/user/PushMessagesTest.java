package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.push.service.PushService;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.MessageOneToOneActivity;
import com.zalsalin.railwifi.dao.Msgs;
import com.zalsalin.railwifi.dao.MsgsDao;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.OnMsgSendRequest;
import com.zalsalin.railwifi.utils.DaoManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A message written to a user waits on the push server; when the user signs in and the push client connects, it
 * registers, gets the message, stores it, shows a notification (another app is on top), and its click opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aPushedMessageIsStoredNotifiedAndItsClickOpensTheChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Screens.signIn("13955550381");
        String reader = Requester.getUserid();
        Screens.signIn("13955550382");
        String writer = Requester.getUserid();
        Screens.send(new OnMsgSendRequest(reader, "明天北京南站见"));

        Screens.signIn("13955550381");
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
        Robolectric.buildService(PushService.class, new Intent(PushService.ACTION_INIT)).create().startCommand(0, 1);

        MsgsDao msgs = DaoManager.getDaoSession().getMsgsDao();
        Screens.await(() -> !msgs.queryBuilder().where(MsgsDao.Properties.Sid.eq(writer)).list().isEmpty());
        List<Msgs> stored = msgs.queryBuilder().where(MsgsDao.Properties.Sid.eq(writer)).list();
        assertEquals("明天北京南站见", stored.get(0).getLmsg());
        assertEquals(reader, stored.get(0).getRid());
        int messages = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.zalsalin.push.action.MESSAGE".equals(sent.getAction())) {
                // only this app hears the message
                assertEquals(app.getPackageName(), sent.getPackage());
                messages++;
            }
        }
        assertTrue(messages > 0);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if ("明天北京南站见".equals(String.valueOf(shadowOf(notification).getContentText()))) {
                shown = notification;
            }
        }

        assertEquals(app.getPackageName(), shadowOf(shown.contentIntent).getSavedIntent().getPackage());
        shown.contentIntent.send();
        Screens.await(() -> true);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageOneToOneActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(writer, chat.getStringExtra("TAG_INTENT_SID"));
        Screens.await(() -> pushed(reader, "clicked"));
        assertTrue(pushed(reader, "confirmed") && pushed(reader, "clicked"));
    }

    /** Whether the push stand-in (server.PushServer, loaded by the system class loader) has the user's message so marked. */
    private static boolean pushed(String user, String flag) throws Exception {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        Field messages = system.loadClass("server.PushServer").getDeclaredField("messages");
        Field userId = system.loadClass("server.PushServer$Message").getDeclaredField("userId");
        Field marked = system.loadClass("server.PushServer$Message").getDeclaredField(flag);
        messages.setAccessible(true);
        userId.setAccessible(true);
        marked.setAccessible(true);
        for (Object message : ((Map<?, ?>) messages.get(null)).values()) {
            if (user.equals(userId.get(message)) && marked.getBoolean(message)) {
                return true;
            }
        }
        return false;
    }
}
