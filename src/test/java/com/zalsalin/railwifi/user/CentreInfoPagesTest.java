package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.UserAboutUsActivity;
import com.zalsalin.railwifi.activity.UserWeiXinActivity;
import com.zalsalin.railwifi.fragment.UserCenterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The update check from the personal centre (a newer version offered), "about" with the server's two tabs, and the
 * WeChat account shown from the server and copied.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreInfoPagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theUpdateCheckOffersTheNewerVersionFromTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tapUserCentre(main);
        Screens.await(() -> main.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName()) != null);
        View centre = main.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName()).getView();
        ShadowAlertDialog.reset();
        centre.findViewById(R.id.rlyt_update).performClick();
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // this build (1.0.0) is below the lowest version the stand-in still serves: update now, on any network
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("新增列车服务页，修复已知问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        String apk = shadowOf(main).getNextStartedActivity().getDataString();
        assertEquals(System.getProperty("railwifi.server") + "/apk/railwifi-1.2.0.apk", apk);
    }

    @Test
    public void aboutShowsTheServersTextOnBothTabs() throws Exception {
        UserAboutUsActivity about = Robolectric.buildActivity(UserAboutUsActivity.class).setup().get();
        TextView company = (TextView) about.findViewById(R.id.tv_zcjt_present);
        Screens.await(() -> company.getText().length() > 0);
        assertEquals("列车Wi-Fi门户。", company.getText().toString());
        assertEquals("星河畅游", ((TextView) about.findViewById(R.id.tv_zcjt)).getText().toString());

        about.findViewById(R.id.tv_swhz).performClick();
        assertEquals(View.GONE, about.findViewById(R.id.llyt_bottom_bg).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.llyt_swhz_content).getVisibility());
        assertEquals("商务合作", ((TextView) about.findViewById(R.id.tv_swhz)).getText().toString());
    }

    @Test
    public void tappingTheWeChatNameCopiesTheAccount() throws Exception {
        UserWeiXinActivity weixin = Robolectric.buildActivity(UserWeiXinActivity.class).setup().get();
        TextView name = (TextView) weixin.findViewById(R.id.tv_weixin_title);
        Screens.await(() -> name.getText().length() > 0);
        assertEquals("examplechannel", name.getText().toString());
        name.performClick();
        assertEquals("公众账号已复制", Screens.toast());
        ClipboardManager clipboard = (ClipboardManager) weixin.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("examplechannel", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
