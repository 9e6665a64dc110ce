package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.ContainerFragment;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ranking tab shows one tab per ranking; the hot one orders by downloads, the new one by update. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void eachRankingTabListsItsOrder() throws Exception {
        final FragmentActivity activity = Ui.host(new ContainerFragment());
        Ui.text(activity, "排行").performClick();
        Ui.await(() -> Ui.text(activity, "热门") != null && shown(activity, 0).size() > 0);
        assertEquals("[跑酷小子, 三国志战略, 成语接龙, 极速赛车, 消除乐园, 列车大亨]", shown(activity, 0).toString());

        Ui.text(activity, "新游").performClick();
        Ui.await(() -> shown(activity, 1).size() > 0);
        assertEquals("[成语接龙, 消除乐园, 跑酷小子, 列车大亨, 极速赛车, 三国志战略]", shown(activity, 1).toString());
    }

    /** The games of the n-th ranking list built so far. */
    private static List<String> shown(FragmentActivity activity, int n) {
        List<String> names = new ArrayList<String>();
        List<ListAdapter> lists = new ArrayList<ListAdapter>();
        for (ListView list : Ui.all(activity.getWindow().getDecorView(), ListView.class)) {
            if (list.getId() == R.id.lv_game_center_ranking_fragment_list) {
                lists.add(list.getAdapter());
            }
        }
        for (int i = 0; n < lists.size() && i < lists.get(n).getCount(); i++) {
            if (lists.get(n).getItem(i) instanceof GameInfo) {
                names.add(((GameInfo) lists.get(n).getItem(i)).name);
            }
        }
        return names;
    }
}
