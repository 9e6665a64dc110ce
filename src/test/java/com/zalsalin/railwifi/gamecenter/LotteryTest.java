package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.management.lottery.LotteryActivity;
import com.zalsalin.gamecenter.app.management.pointsmall.MallGoodsActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.Requester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A draw spends the user's points on the server, picks a prize and shows it; the new points stay. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** The lottery as the management tab opens it for the signed-in user. */
    static LotteryActivity open() throws InterruptedException {
        Passenger user = Requester.getUserInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class)
                .putExtra("uid", user.getUser_id()).putExtra("nickname", user.getNick_name())
                .putExtra("phone", user.getAccount()).putExtra("score", user.getLkscore().intValue());
        final LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        Ui.await(() -> Ui.text(lottery, "每次抽奖消耗10积分，每天5次。") != null);
        return lottery;
    }

    @Test
    public void aDrawSpendsPointsAndShowsThePrize() throws Exception {
        Ui.signIn("13977770018");
        LotteryActivity lottery = open();
        final TextView score = (TextView) lottery.findViewById(R.id.tv_user_score);
        assertEquals("100积分", score.getText().toString());
        GridView board = (GridView) lottery.findViewById(R.id.gridView);
        assertEquals(9, board.getChildCount());

        board.performItemClick(board.getChildAt(4), 4, 4);
        Ui.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_result_title) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        // the draw cost 10 points; a points prize adds its points
        Matcher points = Pattern.compile("获得了(\\d+)积分一份").matcher(((TextView) result.findViewById(R.id.tv_result_goods)).getText());
        final String expected = (90 + (points.matches() ? Integer.parseInt(points.group(1)) : 0)) + "积分";
        Ui.await(() -> expected.equals(score.getText().toString()));
        assertEquals(expected, score.getText().toString());

        result.findViewById(R.id.btn_close).performClick();
        assertEquals(expected, ((TextView) open().findViewById(R.id.tv_user_score)).getText().toString());
    }

    @Test
    public void aUserWithTooFewPointsCannotDraw() throws Exception {
        Ui.signIn("13977770019");
        // the user's 100 points go to the mall's train model
        final MallGoodsActivity mall = Robolectric.buildActivity(MallGoodsActivity.class,
                new Intent().putExtra("goodsId", "g1").putExtra("name", "列车模型")).setup().get();
        Ui.await(() -> Ui.text(mall, "100分") != null);
        mall.findViewById(R.id.tv_mygoods_exchange).performClick();
        Ui.await(() -> Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看礼品") != null);

        LotteryActivity lottery = open();
        assertEquals("0积分", ((TextView) lottery.findViewById(R.id.tv_user_score)).getText().toString());
        GridView board = (GridView) lottery.findViewById(R.id.gridView);
        board.performItemClick(board.getChildAt(4), 4, 4);
        assertNotNull(Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的积分不足，无法抽奖"));
    }
}
