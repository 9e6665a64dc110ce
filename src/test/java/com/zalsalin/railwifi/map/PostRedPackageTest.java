package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.PostRedPackageActivity;
import com.talbevan.ttcloud.sdk.view.activity.SentRedEnvelopeActivity;
import com.talbevan.ttcloud.sdk.view.widget.RedPackagePayStateDialog;
import com.talbevan.ttcloud.sdk.view.widget.RedPackagePrePayDialog;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user fills in a lucky packet, picks WeChat in the pay choice and the packet stays unpaid; paid again from the
 * balance it is sent; 我发出的红包 lists the paid packet alone. */
@RunWith(RobolectricTestRunner.class)
public class PostRedPackageTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aLuckyPacketPaidByWeChatStaysUnpaid() throws Exception {
        SdkSession.signIn("13700002001");
        SdkSession.here();
        PostRedPackageActivity post = Robolectric.buildActivity(PostRedPackageActivity.class).setup().get();
        SdkSession.idle(50);
        ((EditText) post.findViewById(R.id.et_num)).setText("2");
        ((EditText) post.findViewById(R.id.et_price)).setText("300");
        assertEquals("单个红包金额不可超过200元", ((TextView) post.findViewById(R.id.tip_view)).getText().toString());
        post.findViewById(R.id.rt_pay).performClick();
        SdkSession.idle(50);
        assertNull(find(post, RedPackagePrePayDialog.class));

        ((EditText) post.findViewById(R.id.et_price)).setText("1");
        ((EditText) post.findViewById(R.id.et_input)).setText("外滩见");
        post.findViewById(R.id.rt_pay).performClick();
        RedPackagePrePayDialog choice = null;
        for (int i = 0; i < 300 && choice == null; i++) {
            SdkSession.idle(1);
            choice = find(post, RedPackagePrePayDialog.class);
        }
        View dialog = choice.getView();
        dialog.findViewById(R.id.rt_pay).performClick();
        SdkSession.idle(20);
        assertNull(find(post, RedPackagePayStateDialog.class));
        dialog.findViewById(R.id.stv_wx).performClick();
        dialog.findViewById(R.id.rt_pay).performClick();
        View state = null;
        for (int i = 0; i < 300 && (state == null || state.findViewById(R.id.ll_pay_fail).getVisibility() != View.VISIBLE); i++) {
            SdkSession.idle(1);
            RedPackagePayStateDialog shown = find(post, RedPackagePayStateDialog.class);
            state = shown == null ? null : shown.getView();
        }
        assertEquals(View.VISIBLE, state.findViewById(R.id.ll_pay_fail).getVisibility());
        assertFalse(state.findViewById(R.id.ll_pay_success).isShown());

        // with 2.00 from r2 in the wallet the user leaves the pay choice and sends the packet anew from the balance
        SdkSession.openPacket("r2");
        state.findViewById(R.id.tv_paytype).performClick();
        SdkSession.idle(20);
        find(post, RedPackagePrePayDialog.class).getView().findViewById(R.id.iv_close).performClick();
        SdkSession.idle(20);
        post.findViewById(R.id.rt_pay).performClick();
        choice = null;
        for (int i = 0; i < 300 && choice == null; i++) {
            SdkSession.idle(1);
            choice = find(post, RedPackagePrePayDialog.class);
        }
        choice.getView().findViewById(R.id.rt_pay).performClick();
        for (int i = 0; i < 300 && (state == null || state.findViewById(R.id.ll_pay_success).getVisibility() != View.VISIBLE); i++) {
            SdkSession.idle(1);
            RedPackagePayStateDialog shown = find(post, RedPackagePayStateDialog.class);
            state = shown == null ? null : shown.getView();
        }
        assertEquals(View.VISIBLE, state.findViewById(R.id.ll_pay_success).getVisibility());

        // 我发出的红包 lists the paid packet with who may claim it, and not the unpaid one
        SentRedEnvelopeActivity sent = Robolectric.buildActivity(SentRedEnvelopeActivity.class).setup().get();
        assertEquals("全部人可领", SdkSession.idleFor(sent, R.id.tv_range, "全部人可领"));
        assertEquals("共2份，已领取0份", ((TextView) sent.findViewById(R.id.tv_received)).getText().toString());
        assertEquals(1, ((BaseQuickAdapter) ((RecyclerView) sent.findViewById(R.id.recyclerview)).getAdapter()).getData().size());
    }

    private static <T extends Fragment> T find(PostRedPackageActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }
}
