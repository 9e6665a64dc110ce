package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.MusicMainRecommSpecialAdapter;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.sql.LocalPraiseManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A guest likes a music column (the music home's like button): shown and kept on the phone (sent to the server too); offline it is refused. */
@RunWith(RobolectricTestRunner.class)
public class LikesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aGuestLikeIsCountedAndKept() throws Exception {
        Screens.signOut();
        Screens.onTrain(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GsonResponseObject.ColumnListElem column = new GsonResponseObject.ColumnListElem();
        column.column_id = "likes-c1";
        column.name = "车窗外的歌";
        column.isprise = "0";
        column.praise_count = "3";
        MusicMainRecommSpecialAdapter adapter = new MusicMainRecommSpecialAdapter(host);
        adapter.setData(Collections.singletonList(column));
        FrameLayout parent = new FrameLayout(host);

        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        adapter.getView(0, null, parent).findViewById(R.id.iv_good).performClick();
        assertEquals("网络异常，请检查网络", Screens.toast());
        assertEquals("0", column.isprise);

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.iv_good).performClick();
        assertEquals("4", ((TextView) adapter.getView(0, row, parent).findViewById(R.id.tv_good_count)).getText().toString());
        assertEquals("1", LocalPraiseManager.getInstance().searchLoacalPraise("18", "likes-c1").getAction());
    }
}
