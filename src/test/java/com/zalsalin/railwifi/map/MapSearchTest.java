package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.talbevan.data.domain.Location;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.AroundListActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.activity.SearchActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.statistics.dao.SettingUtility;
import com.zalsalin.statistics.database.DatabaseManager;
import com.zalsalin.statistics.database.table.EkvTable;
import com.zalsalin.statistics.database.table.EventTable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map's search finds a place by keyword and opens it on the map; a hot place opens its around list; a search after clearing finds again; a search is counted once in the statistics. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aKeywordFindsThePlaceAndAHotPlaceOpensItsAroundList() throws Exception {
        Intent intent = new Intent().putExtra(SearchActivity.EXTRA_DATA, SdkSession.here());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("外滩", SdkSession.idleFor(search, R.id.tv_title0, "外滩"));

        EditText keyword = search.findViewById(R.id.et_keyword);
        keyword.setText("外滩");
        RecyclerView results = null;
        // the list shows its empty view until the results come
        for (int i = 0; i < 300 && (results == null || results.getChildCount() == 0
                || results.getChildViewHolder(results.getChildAt(0)).getItemViewType() == BaseQuickAdapter.EMPTY_VIEW); i++) {
            SdkSession.idle(1);
            results = search.findViewById(R.id.rv_classified_search_result);
        }
        results.getChildAt(0).performClick();
        Location place = (Location) SdkSession.started(search, MapActivity.class).getSerializableExtra("extra_location");
        assertEquals("外滩", place.name);

        keyword.setText("");
        assertTrue(search.findViewById(R.id.ll_part1).isShown());
        search.findViewById(R.id.fl_hot0).performClick();
        Intent around = SdkSession.started(search, AroundListActivity.class);
        AroundListActivity list = Robolectric.buildActivity(AroundListActivity.class, around).setup().get();
        assertEquals("外滩", SdkSession.idleFor(list, R.id.tv_poi_name, "外滩"));

        // the result pages survive the clearing: a second keyword still finds its place
        keyword.setText("天安门");
        assertEquals("天安门", SdkSession.idleFor(search, R.id.tv_search_result_name, "天安门"));
    }

    @Test
    public void aMapSearchIsCountedOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SettingUtility.setReportTimeIntv(app, "3600000"); // no upload clears the rows meanwhile
        SettingUtility.setReportTime(app, System.currentTimeMillis());
        DatabaseManager stats = DatabaseManager.getInstance(app);
        stats.deleteEkv();
        stats.deleteEvent();
        MobclickManager.lkv4_map_search(app, "2001", "外滩");
        // the rows are written on the statistics SDK's own threads
        for (int i = 0; i < 300 && searches(stats) == 0; i++) {
            SdkSession.idle(1);
        }
        SdkSession.idle(50);
        assertEquals(1, searches(stats));
    }

    private static int searches(DatabaseManager stats) {
        int count = 0;
        for (EkvTable row : stats.getEkv()) {
            count += "nlk_map_search".equals(row.getId()) ? 1 : 0;
        }
        for (EventTable row : stats.getEvent()) {
            count += "nlk_map_search".equals(row.getTag()) ? 1 : 0;
        }
        return count;
    }
}
