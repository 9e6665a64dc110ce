package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.gamecenter.app.management.pointsmall.MallActivity;
import com.zalsalin.gamecenter.app.management.pointsmall.MallGoodsActivity;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.Requester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My goods points an empty list to the mall, then lists what was exchanged with its service line. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void exchangedGoodsAreListed() throws Exception {
        Ui.signIn("13977770021");
        // as the user centre opens it
        ActivityController<MyGoodsActivity> controller = Robolectric.buildActivity(MyGoodsActivity.class,
                new Intent().putExtra("uid", Requester.getUserid())).setup();
        final MyGoodsActivity mine = controller.get();
        Ui.await(() -> mine.findViewById(R.id.view_no_goods).getVisibility() == View.VISIBLE);
        // the empty list's pointer is not covered by a spinner that keeps turning
        assertTrue(Ui.all(mine.getWindow().getDecorView(), LoadingView.class).isEmpty());
        mine.findViewById(R.id.tv_footer_name).performClick();
        assertEquals(MallActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        final MallGoodsActivity model = Robolectric.buildActivity(MallGoodsActivity.class,
                new Intent().putExtra("goodsId", "g1").putExtra("name", "列车模型")).setup().get();
        Ui.await(() -> Ui.text(model, "100分") != null);
        model.findViewById(R.id.tv_mygoods_exchange).performClick();
        Ui.await(() -> Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看礼品") != null);

        controller.pause().resume();
        Ui.await(() -> Ui.text(mine, "列车模型") != null);
        assertNotNull(Ui.text(mine, "兑换"));
        mine.findViewById(R.id.iv_mygoods_arrow).performClick();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.container_goods_introduct).getVisibility());
        mine.findViewById(R.id.tv_mygoods_phone).performClick();
        Intent dial = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
