package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.zalsalin.gamecenter.app.active.lottery.ActiveLotteryActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Installing one of the campaign's games earns a draw; without one the draw is refused. */
@RunWith(RobolectricTestRunner.class)
public class DownloadToDrawTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anInstalledCampaignGameEarnsADraw() throws Exception {
        Ui.signIn("13977770022");
        // off the train's Wi-Fi (on it the campaign shows pictures only)
        WifiConnectReceiver.setConnectedSsid("");
        ActivityController<ActiveLotteryActivity> controller = Robolectric.buildActivity(ActiveLotteryActivity.class).setup();
        final ActiveLotteryActivity campaign = controller.get();
        Ui.await(() -> Ui.text(campaign, "跑酷小子") != null);
        assertNotNull(Ui.text(campaign, "每安装一款活动游戏得一次抽奖机会，抽奖不消耗积分。"));
        final GridView board = (GridView) campaign.findViewById(R.id.prize_grid_View);
        assertEquals(9, board.getChildCount());
        board.performItemClick(board.getChildAt(4), 4, 4);
        assertNotNull(Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抽奖机会已用完，下载活动游戏可再得机会"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        // the user installs one of the campaign's games
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.idiom";
        game.versionName = "1.0.5";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        Ui.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.idiom")));
        Ui.await(() -> Ui.text(campaign, "开 始\n\n共有1次机会") != null);

        board.performItemClick(board.getChildAt(4), 4, 4);
        Ui.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_result_goods) != null);
        assertNotNull(Ui.text(campaign, "开 始\n\n共有0次机会"));
        controller.pause().stop().destroy();
    }

    @Test
    public void onTheTrainsWifiOnlyThePicturesShow() throws Exception {
        WifiConnectReceiver.setConnectedSsid("railwifi-G101");
        try {
            ActiveLotteryActivity campaign = Robolectric.buildActivity(ActiveLotteryActivity.class).setup().get();
            assertEquals(View.VISIBLE, campaign.findViewById(R.id.rl_pic_on_one).getVisibility());
            assertEquals(View.GONE, campaign.findViewById(R.id.rl_prize_content).getVisibility());
        } finally {
            WifiConnectReceiver.setConnectedSsid("");
        }
    }
}
