package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zalsalin.gamecenter.app.ContainerFragment;
import com.zalsalin.gamecenter.app.recommend.template.GameTemplateActivity;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The categories tab opens the games of a sub-label; its "all" entry lists the whole category. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGamesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aSubLabelOpensItsGamesAndAllListsTheCategory() throws Exception {
        final FragmentActivity activity = Ui.host(new ContainerFragment());
        Ui.text(activity, "分类").performClick();
        Ui.await(() -> Ui.text(activity, "跑酷") != null);
        Ui.text(activity, "跑酷").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameTemplateActivity.class.getName(), intent.getComponent().getClassName());

        final GameTemplateActivity list = Robolectric.buildActivity(GameTemplateActivity.class, intent).setup().get();
        Ui.await(() -> !titles(list).isEmpty());
        assertEquals("[跑酷小子]", titles(list).toString());

        Ui.text(list, "全部").performClick();
        Ui.await(() -> titles(list).size() > 2);
        assertEquals("[列车大亨, 极速赛车, 跑酷小子]", titles(list).toString());
    }

    private static List<String> titles(GameTemplateActivity activity) {
        List<String> titles = new ArrayList<String>();
        ListAdapter games = ((GridView) activity.findViewById(R.id.game_template_list)).getAdapter();
        for (int i = 0; i < games.getCount(); i++) {
            if (games.getItem(i) instanceof GameInfo) {
                titles.add(((GameInfo) games.getItem(i)).name);
            }
        }
        return titles;
    }
}
