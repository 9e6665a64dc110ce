package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A game's detail shows its info and tabs; reporting it asks a signed-out user to sign in, then is sent; the player
 * of an installed game writes a comment, with stars, and it is listed; the comments show their star summary.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    static GameCenterDetailActivity open(String gameId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCenterDetailActivity.class)
                .putExtra("INTENT_GAME_ID", gameId);
        final GameCenterDetailActivity activity = Robolectric.buildActivity(GameCenterDetailActivity.class, intent).setup().get();
        Ui.await(() -> Ui.text(activity, "版本：1.2.0") != null);
        return activity;
    }

    @Test
    public void theDetailShowsItsInfoAndAReportNeedsSigningIn() throws Exception {
        Ui.signOut();
        GameCenterDetailActivity activity = open("gm1");
        assertNotNull(Ui.text(activity, "厂商：示例游戏公司"));
        assertNotNull(Ui.text(activity, "礼包"));
        assertNotNull(Ui.text(activity, "1000次下载 20.0M"));

        Ui.text(activity, "举报").performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("登录后才能举报", shadowMessage(login));
        login.cancel();

        Ui.signIn("13977770001");
        Ui.text(activity, "举报").performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((CheckBox) report.findViewById(R.id.radiob_game_report_4)).setChecked(true);
        Ui.text(report.getWindow().getDecorView(), "确定").performClick();
        Ui.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("举报成功", Ui.toast());

        Ui.tap(Ui.text(activity, "评价"));
        Ui.await(() -> activity.findViewById(R.id.tv_comment_count) != null
                && ((TextView) activity.findViewById(R.id.tv_comment_count)).getText().toString().endsWith("条评论"));
        assertTrue(activity.findViewById(R.id.tv_5_star).isShown());
    }

    private static String shadowMessage(Dialog dialog) {
        return org.robolectric.Shadows.shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    @Test
    public void aPlayerWritesACommentWithStars() throws Exception {
        Ui.signIn("13977770002");
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.tycoon";
        game.versionName = "1.2.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        GameCenterDetailActivity activity = open("gm1");
        Ui.text(activity, "评价").performClick();
        Ui.await(() -> Ui.text(activity, "写评论") != null);
        Ui.text(activity, "写评论").performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((RatingBar) write.findViewById(R.id.ratbar_star)).setRating(4);
        ((EditText) write.findViewById(R.id.editv_comment)).setText("车站都很像");
        Ui.text(write.getWindow().getDecorView(), "确定").performClick();
        ListView comments = (ListView) activity.findViewById(R.id.listv_game_comment);
        int first = comments.getHeaderViewsCount();
        Ui.await(() -> comments.getAdapter().getCount() > first + comments.getFooterViewsCount());
        assertNotNull(Ui.text(comments.getAdapter().getView(first, null, comments), "车站都很像"));
    }
}
