package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.ContainerFragment;
import com.zalsalin.gamecenter.app.search.SearchActivity;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game tab's search button searches the hot word it shows; a word with no game shows the hot tags. */
@RunWith(RobolectricTestRunner.class)
public class SearchGamesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theHintSearchesAndAnUnknownWordFindsNothing() throws Exception {
        final FragmentActivity tab = Ui.host(new ContainerFragment());
        final EditText box = (EditText) tab.findViewById(R.id.et_toolbar_search_input);
        Ui.await(() -> box.getHint() != null);
        tab.findViewById(R.id.iv_toolbar_search_inner).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        String word = intent.getStringExtra("search_content_key");
        assertTrue(word, "列车 赛车 消除".contains(word));

        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        final ListView results = (ListView) search.findViewById(R.id.lv_game_center_search_result);
        Ui.await(() -> results.getAdapter().getCount() > 0);
        assertTrue(((GameInfo) results.getAdapter().getItem(0)).name.contains(word));

        EditText field = (EditText) search.findViewById(R.id.et_toolbar_search_input);
        field.setText("星际争霸");
        search.findViewById(R.id.iv_toolbar_search_inner).performClick();
        Ui.await(() -> results.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_game_center_search_no_result).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tag_view_game_center_search).getVisibility());
    }
}
