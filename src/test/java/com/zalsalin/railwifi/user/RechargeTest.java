package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.network.Requester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Top up LK coins from the personal centre: the order is placed, Alipay is not had, so it stays unpaid and nothing is credited. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anUnpaidTopUpIsToldAndCreditsNothing() throws Exception {
        Screens.signIn("13955550007");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tapUserCentre(main);
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.ibt_recharge) != null;
            }
        });
        String balance = ((TextView) main.findViewById(R.id.tv_lkb_value)).getText().toString();
        main.findViewById(R.id.ibt_recharge).performClick();
        final Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.cb_10).performClick();
        recharge.findViewById(R.id.iv_recharge).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != recharge;
            }
        });
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
        assertEquals(0.0, Requester.getUserInfo().getLkmoney(), 0.001);
        assertEquals(balance, ((TextView) main.findViewById(R.id.tv_lkb_value)).getText().toString());
    }
}
