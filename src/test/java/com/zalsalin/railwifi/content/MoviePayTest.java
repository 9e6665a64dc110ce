package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.utils.PayPropertyUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H11: buying a movie from the pay tip with Alipay places the order, but the payment stays unpaid: the film stays locked. */
@RunWith(RobolectricTestRunner.class)
public class MoviePayTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anAlipayPurchaseStaysUnpaid() throws Exception {
        Screens.guest();
        Screens.noHistory();
        Screens.onWifi();
        MovieDetailActivity movie = Screens.start(MovieDetailActivity.class, Screens.intent(MovieDetailActivity.class, "mediaid", "m3"));
        movie.smpv.findViewById(R.id.tv_pay_tip_mid).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        String shown = Screens.texts(pay.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[观看完整版需支付5.00元]"));

        Screens.withText(pay.getWindow().getDecorView(), "支付宝支付").performClick();
        Screens.run(3000);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(PayPropertyUtil.getInstance().isPaid("m3"));
        movie.smpv.findViewById(R.id.tv_pay_tip_mid).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
