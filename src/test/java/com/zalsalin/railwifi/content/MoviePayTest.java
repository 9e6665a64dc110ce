package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.LoadingAcitivity;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.utils.PayPropertyUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Buying a movie from the pay tip with Alipay places the order, but the payment stays unpaid: the film stays locked.
 * Points are settled by the app's server: refused when too few, else debited, and the whole film plays, for the buyer
 * alone.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviePayTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anAlipayPurchaseStaysUnpaid() throws Exception {
        Screens.guest();
        MainActivity.sendPubRsaRequest(); // orders are signed with the server's key, as after the app's start
        Screens.noHistory();
        Screens.onWifi();
        MovieDetailActivity movie = Screens.start(MovieDetailActivity.class, Screens.intent(MovieDetailActivity.class, "mediaid", "m3"));
        movie.smpv.findViewById(R.id.tv_pay_tip_mid).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        String shown = Screens.texts(pay.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[观看完整版需支付5.00元][支付宝支付][箩筐币支付][积分兑换（100积分）]"));

        Screens.withText(pay.getWindow().getDecorView(), "支付宝支付").performClick();
        Screens.run(3000);
        // while Alipay has the order nothing is told; then its answer: cancelled
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(PayPropertyUtil.getInstance().isPaid("m3"));
        movie.smpv.findViewById(R.id.tv_pay_tip_mid).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPointsPurchaseIsRefusedForTooFewPointsThenPaidFromTheUsersPoints() throws Exception {
        Screens.guest();
        // as the app starts: the guests' payment account, and the server's key that orders are signed with
        Screens.start(LoadingAcitivity.class, Screens.intent(LoadingAcitivity.class));
        MainActivity.sendPubRsaRequest();
        Screens.noHistory();
        Screens.onWifi();
        MovieDetailActivity movie = Screens.start(MovieDetailActivity.class, Screens.intent(MovieDetailActivity.class, "mediaid", "m1"));
        movie.smpv.findViewById(R.id.tv_pay_tip_mid).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // a guest pays from the app's payment account, which holds no points
        Screens.withText(pay.getWindow().getDecorView(), "积分兑换（100积分）").performClick();
        Screens.run(3000);
        assertEquals("支付成功，但是消费不成功，剩余积分不足 ", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());

        Screens.signIn("13966660002"); // a new account's 100 points
        Screens.withText(pay.getWindow().getDecorView(), "积分兑换（100积分）").performClick();
        Screens.run(3000);
        assertFalse(pay.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        assertTrue(movie.smpv.isPlaying());

        // the purchase is the buyer's: another account, then a guest, on the same phone meet the pay wall
        Screens.signIn("13966660003");
        assertTrue(walled("m1"));
        Screens.guest();
        assertTrue(walled("m1"));
    }

    private static boolean walled(String mediaId) throws Exception {
        Screens.noHistory();
        MovieDetailActivity movie = Screens.start(MovieDetailActivity.class, Screens.intent(MovieDetailActivity.class, "mediaid", mediaId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        return !movie.smpv.isPlaying();
    }
}
