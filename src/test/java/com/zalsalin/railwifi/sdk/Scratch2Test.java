package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.NewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Scratch2Test {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    static void dump(View v, String in) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(in + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }

    @Test
    public void run() throws Exception {
        SdkScreens.signIn("13750900004");
        Activity w = SdkScreens.start(com.talbevan.ttcloud.sdk.view.activity.WeiboActivity.class, new Intent().putExtra("extra_source_id", "2001"));
        SdkScreens.idle(2000);
        dump(w.getWindow().getDecorView(), "");
        SdkScreens.click(w, R.id.rt_attention);
        SdkScreens.idle(1000);
        System.out.println("toast " + SdkScreens.tip());
        com.talbevan.ttcloud.sdk.view.activity.FansActivity.start(w, com.talbevan.ttcloud.sdk.view.activity.FansActivity.FromType.FROM_TYPE_MINE_FRAGMENT, true, ai.talbevan.data.db.LoginUtil.getUid(), 102);
        Intent next = shadowOf(w).getNextStartedActivity();
        Activity f = SdkScreens.start(com.talbevan.ttcloud.sdk.view.activity.FansActivity.class, next);
        SdkScreens.idle(2000);
        System.out.println("=====FANS");
        dump(f.getWindow().getDecorView(), "");
    }
}
