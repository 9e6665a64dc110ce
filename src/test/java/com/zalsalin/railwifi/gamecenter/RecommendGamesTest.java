package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalsalin.gamecenter.app.ContainerFragment;
import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.app.recommend.template.GameTemplateActivity;
import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.app.recommend.view.QuarterBannerView;
import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.model.entity.QuarterBannerInfo;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.NetworkEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/** The game tab's recommend page lists the catalogue's games; a tap on one opens its detail, a tap on a hot label its games. */
@RunWith(RobolectricTestRunner.class)
public class RecommendGamesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theRecommendTabListsGamesAndOpensOne() throws Exception {
        final FragmentActivity activity = Ui.host(new ContainerFragment());
        // the device's network broadcast, as WifiConnectReceiver passes it on
        EventBus.getDefault().post(NetworkEvent.NET_OTHERS);
        Ui.await(() -> !Ui.all(activity.getWindow().getDecorView(), GameItemView.class).isEmpty());

        GameItemView row = Ui.all(activity.getWindow().getDecorView(), GameItemView.class).get(0);
        assertEquals("列车大亨", row.getTitleTv().getText().toString());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("gm1", detail.getStringExtra("INTENT_GAME_ID"));

        Ui.tap(Ui.text(activity, "休闲"));
        Intent label = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameTemplateActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("1", label.getStringExtra("label_id"));
    }

    @Test
    public void aQuarterBlockOfThreeBannersShowsThemAndItsEmptyCellOpensNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuarterBannerInfo block = new QuarterBannerInfo();
        block.list = new ArrayList<HeadBannerInfo>();
        for (int i = 1; i <= 3; i++) {
            HeadBannerInfo banner = new HeadBannerInfo();
            banner.id = "qb" + i;
            block.list.add(banner);
        }
        // as RecommendAdapter binds a quarter row
        QuarterBannerView row = (QuarterBannerView) View.inflate(activity, R.layout.item_gamecenter_quarter_banner, null);
        row.setQuarterBanner(block);
        row.findViewById(R.id.iv_b_r).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
