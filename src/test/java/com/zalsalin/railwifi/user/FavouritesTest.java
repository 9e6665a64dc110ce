package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MyFavouriteActivity;
import com.zalsalin.railwifi.dao.Fav;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.StoreListRequest;
import com.zalsalin.railwifi.sql.FavManager;
import com.zalsalin.railwifi.utils.FavoriteHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Favourites: off the train a signed-in user's favourite goes to the server (synced), comes back with a new sign-in and is listed;
 * on the train it is kept unsynced;
 * unticked in the list it leaves the server and the row stays unticked; the ones kept unsynced (also a guest's) reach the account at the next sign-in. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aFavouriteIsSyncedOffTheTrainAndKeptOnIt() throws Exception {
        Screens.signIn("13955550010");
        Screens.onTrain(false);
        new FavoriteHelper("m1", "2", "1", "长江之歌", "电影", "").submit();
        Screens.await(() -> FavManager.getInstance().getFavItem("m1", "2") != null);
        assertTrue(FavManager.getInstance().getFavItem("m1", "2").getIssync());
        Screens.signIn("13955550010");
        assertTrue(FavManager.getInstance().getFavItem("m1", "2").getIssync());

        Screens.onTrain(true);
        new FavoriteHelper("m2", "2", "1", "黄河谣", "电影", "").submit();
        Screens.await(() -> FavManager.getInstance().getFavItem("m2", "2") != null);
        Fav kept = FavManager.getInstance().getFavItem("m2", "2");
        assertFalse(kept.getIssync());

        MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        Screens.await(() -> favourites.storeListResp != null);
        GsonResponseObject.StoreListSubElem[] onServer = MyFavouriteActivity.findSubList(favourites.storeListResp, "2");
        assertEquals(1, onServer.length);
        assertEquals("m1", onServer[0].object_id);
        ListView list = (ListView) favourites.findViewById(R.id.lv_movie_record);
        assertEquals(2, list.getAdapter().getCount());

        Screens.onTrain(false);
        int m1 = "m1".equals(((GsonResponseObject.StoreListSubElem) list.getAdapter().getItem(0)).object_id) ? 0 : 1;
        ((ToggleButton) list.getAdapter().getView(m1, null, list).findViewById(R.id.tb_fav)).setChecked(false);
        Screens.await(() -> FavManager.getInstance().getFavItem("m1", "2") == null);
        assertFalse(((ToggleButton) list.getAdapter().getView(m1, null, list).findViewById(R.id.tb_fav)).isChecked());

        Screens.signOut();
        new FavoriteHelper("m3", "2", "1", "北方的山", "电影", "").submit();
        Screens.await(() -> FavManager.getInstance().getFavItem("m3", "2") != null);
        Screens.signIn("13955550010");
        Screens.await(() -> FavManager.getInstance().getFavItem("m3", "2").getIssync()
                && FavManager.getInstance().getFavItem("m2", "2").getIssync());
        GsonResponseObject.StoreListResp mine = (GsonResponseObject.StoreListResp) Screens.send(new StoreListRequest());
        assertEquals(2, MyFavouriteActivity.findSubList(mine, "2").length);
    }

    /** The server's list, kept on the bus from the first answer, reaches each tab made later only once its list is there. */
    @Test
    public void theListAnsweredBeforeReachesTabsMadeLater() throws Exception {
        Screens.signIn("13955550011");
        Screens.onTrain(false);
        String[][] favs = {{"m1", "2"}, {"t1", "10"}, {"b1", "4"}, {"v1", "25"}};
        for (String[] f : favs) {
            new FavoriteHelper(f[0], f[1], "1", f[0], "", "").submit();
        }
        for (String[] f : favs) {
            Screens.await(() -> FavManager.getInstance().getFavItem(f[0], f[1]) != null && FavManager.getInstance().getFavItem(f[0], f[1]).getIssync());
        }
        MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        Screens.await(() -> favourites.storeListResp != null);
        ShadowLog.clear();
        for (int tab : new int[] {R.id.rb_tv_serial, R.id.rb_book, R.id.rb_variety}) {
            favourites.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
        }
        Robolectric.buildActivity(MyFavouriteActivity.class).setup();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Event")) {
            assertFalse(item.msg + " " + item.throwable, item.type == Log.ERROR);
        }
    }
}
