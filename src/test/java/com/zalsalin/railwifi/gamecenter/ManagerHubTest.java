package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zalsalin.gamecenter.app.ContainerFragment;
import com.zalsalin.gamecenter.app.management.lottery.LotteryActivity;
import com.zalsalin.gamecenter.app.management.mygame.MyGameActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.network.Requester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The management tab opens my games; the lottery asks a signed-out user to sign in and gets the user's points. */
@RunWith(RobolectricTestRunner.class)
public class ManagerHubTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theHubOpensItsScreensBehindSignIn() throws Exception {
        Ui.signOut();
        FragmentActivity tab = Ui.host(new ContainerFragment());
        Ui.text(tab, "管理").performClick();
        Ui.tap(Ui.text(tab, "我的游戏"));
        assertEquals(MyGameActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        Ui.tap(Ui.text(tab, "积分抽奖"));
        assertEquals("登录后才能使用积分抽奖哦", Ui.toast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        Ui.signIn("13977770016");
        Ui.tap(Ui.text(tab, "积分抽奖"));
        Intent lottery = shadowOf(tab).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), lottery.getComponent().getClassName());
        assertEquals(Requester.getUserInfo().getUser_id(), lottery.getStringExtra("uid"));
        assertEquals(Requester.getUserInfo().getLkscore().intValue(), lottery.getIntExtra("score", -1));
    }
}
