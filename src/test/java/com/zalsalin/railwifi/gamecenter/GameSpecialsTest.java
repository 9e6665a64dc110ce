package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.special.GameSpecialActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialBoutiqueActivity;
import com.zalsalin.gamecenter.app.special.GameSpecialDetailActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The special list opens a special's games, as a grid or (template 4) as the boutique list. */
@RunWith(RobolectricTestRunner.class)
public class GameSpecialsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void specialsOpenTheirGames() throws Exception {
        // as a push of content type game_album_list opens it
        final GameSpecialActivity list = Robolectric.buildActivity(GameSpecialActivity.class,
                new Intent().putExtra("name", "游戏专题")).setup().get();
        Ui.await(() -> Ui.text(list, "策略精选") != null);
        assertEquals(2, ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter().getCount());

        Ui.tap(Ui.text(list, "周末必玩"));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GameSpecialDetailActivity.class.getName(), intent.getComponent().getClassName());
        final GameSpecialDetailActivity detail = Robolectric.buildActivity(GameSpecialDetailActivity.class, intent).setup().get();
        final GridView games = (GridView) detail.findViewById(R.id.game_special_list);
        Ui.await(() -> games.getAdapter().getCount() > 0);
        assertEquals(3, games.getAdapter().getCount());
        assertNotNull(Ui.text(detail, "精选游戏"));
        assertNotNull(Ui.text(detail, "列车大亨"));

        Ui.tap(Ui.text(list, "策略精选"));
        intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GameSpecialBoutiqueActivity.class.getName(), intent.getComponent().getClassName());
        final GameSpecialBoutiqueActivity boutique = Robolectric.buildActivity(GameSpecialBoutiqueActivity.class, intent).setup().get();
        Ui.await(() -> Ui.text(boutique, "三国志战略") != null);
        assertNotNull(Ui.text(boutique, "消除乐园"));

        // a special that is gone
        final GameSpecialBoutiqueActivity gone = Robolectric.buildActivity(GameSpecialBoutiqueActivity.class,
                new Intent().putExtra("object_id", "gsp9").putExtra("template_id", "4")).setup().get();
        Ui.await(() -> Ui.text(gone, "加载失败，点击重试") != null);
        assertNotNull(Ui.text(gone, "加载失败，点击重试"));
    }
}
