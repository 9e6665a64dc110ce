package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.statistics.StatisService;
import com.zalsalin.statistics.dao.SettingUtility;
import com.zalsalin.statistics.dao.StatisSpDao;
import com.zalsalin.statistics.database.DatabaseManager;
import com.zalsalin.statistics.database.table.ActivitiesTable;
import com.zalsalin.statistics.database.table.EkvTable;
import com.zalsalin.statistics.database.table.TerminateTable;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Using the app is recorded by the statistics SDK: a session, the tab tapped (event nav_app), the screen and its
 * time; back after more than 30 s away, the first session is closed with its length and a new one begins. Once the
 * report interval allows, the rows go to the statistics server and leave the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageStatisticsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aSessionItsScreensAndTapsAreRecorded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SettingUtility.setReportTimeIntv(app, "3600000"); // rows were just sent: the next upload waits an hour
        SettingUtility.setReportTime(app, System.currentTimeMillis());
        StatisService.getInstance().setSessionSuspended(app); // a session of an earlier test in this JVM ends
        DatabaseManager stats = DatabaseManager.getInstance(app);
        stats.deleteEkv(); // what the SDK does once rows are sent: this JVM's earlier tests recorded theirs
        stats.deleteActivities();
        stats.deleteTerminate();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.tapUserCentre(main.get());
        Screens.await(() -> !events(stats, "nav_app").isEmpty());
        EkvTable tap = events(stats, "nav_app").get(0);
        assertTrue(tap.getMap_kv().contains("30"));

        main.pause().stop();
        Screens.await(() -> !screens(stats).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        main.start().resume();
        Screens.await(() -> closed(stats) != null);
        assertTrue(screens(stats).contains(MainActivity.class.getName()));
        assertEquals(tap.getSession_id(), closed(stats).getSession_id());
        assertTrue(Long.parseLong(closed(stats).getDuration()) >= 30000);

        String session = closed(stats).getSession_id();
        SettingUtility.setReportTimeIntv(app, "0"); // the interval allows: the next check point sends the rows
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        main.start().resume();
        String sent = "\"session_id\":\"" + session + "\"";
        Screens.await(() -> Backend.records("statistics", "uploads").contains(sent)
                && stats.getTerminate().stream().noneMatch(row -> session.equals(row.getSession_id())));
        String kept = Backend.records("statistics", "uploads");
        assertTrue(kept.contains(sent) && kept.contains("nav_app"));
        assertTrue(stats.getTerminate().stream().noneMatch(row -> session.equals(row.getSession_id())));
    }

    @Test
    public void aSessionEndedThroughThePreferenceStoreSendsItsRecordsBeforeTheyAreCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Thread launch = new StatisSpDao(app, new JSONObject().put("session_id", "sp-session-1"), StatisSpDao.FLAG_RECORD_LAUNCH);
        launch.start();
        launch.join();
        Thread end = new StatisSpDao(app, new JSONObject().put("duration", "60000"), StatisSpDao.FLAG_RECORD_TERMINATE);
        end.start();
        end.join();
        assertTrue("the session's records reach the statistics server", Backend.records("statistics", "uploads").contains("sp-session-1"));
    }

    private static List<EkvTable> events(DatabaseManager stats, String id) {
        List<EkvTable> found = new ArrayList<>();
        for (EkvTable row : stats.getEkv()) {
            if (id.equals(row.getId())) {
                found.add(row);
            }
        }
        return found;
    }

    private static List<String> screens(DatabaseManager stats) {
        List<String> names = new ArrayList<>();
        for (List<ActivitiesTable> rows : stats.getActivities().values()) {
            for (ActivitiesTable row : rows) {
                names.add(row.getActv_name());
            }
        }
        return names;
    }

    /** A finished session (the SDK's terminate rows come back only once finished). */
    private static TerminateTable closed(DatabaseManager stats) {
        List<TerminateTable> finished = stats.getTerminate();
        return finished.isEmpty() ? null : finished.get(0);
    }
}
