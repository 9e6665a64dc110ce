package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.PlayYouActivityList;
import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadStatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * A crosstalk from a partner app shows the partner's logo; a tap offers to download the partner app and downloads
 * it, or, once the app is installed, opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerAppTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void thePartnersLogoDownloadsOrOpensItsApp() throws Exception {
        Intent jokes = new Intent(RuntimeEnvironment.getApplication(), PlayYouActivityList.class).putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 2);
        PlayYouActivityList screen = Robolectric.buildActivity(PlayYouActivityList.class, jokes).setup().get();
        Screens.await(() -> logo(screen.getWindow().getDecorView()) != null);
        logo(screen.getWindow().getDecorView()).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("在相声电台收听更多相声", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> download() != null && download().status == DownloadStatus.DONE);
        assertEquals(65536, new File(download().path).length());

        ComponentName partner = new ComponentName("com.example.xiangsheng", "com.example.xiangsheng.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(partner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(partner, launcher);
        logo(screen.getWindow().getDecorView()).performClick();
        Screens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(partner, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    /** The partner logo on the first row that has one. */
    private static View logo(View view) {
        if (view.getId() == R.id.iv_album_source && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = logo(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DownloadItem download() {
        for (DownloadItem item : DownloadManager.getInstance().getAllItems()) {
            if (item.url.endsWith("/apk/tp2.apk")) {
                return item;
            }
        }
        return null;
    }
}
