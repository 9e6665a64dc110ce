package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen keeps a switch when it is opened again, and clears the image cache it measures. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {

    @Test
    public void aSwitchIsKeptAndTheCacheIsCleared() throws Exception {
        File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
        cache.mkdirs();
        File image = new File(cache, "settings-test.img");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[2048]);
        }
        ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
        UserSettingActivity settings = controller.get();
        CompoundButton download = (CompoundButton) settings.findViewById(R.id.sb_down);
        download.setChecked(true);
        download.performClick();
        controller.pause().stop().destroy();

        UserSettingActivity again = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sb_down)).isChecked());
        TextView size = (TextView) again.findViewById(R.id.tv_clearcach_tip);
        Screens.await(() -> !"0B".equals(size.getText().toString()));
        assertTrue(size.getText().toString().endsWith("KB"));

        again.findViewById(R.id.rlyt_clear_cach).performClick();
        assertEquals("清空完毕", Screens.toast());
        Screens.await(() -> "0B".equals(size.getText().toString()));
        assertEquals("0B", size.getText().toString());
        assertFalse(image.exists());
    }
}
