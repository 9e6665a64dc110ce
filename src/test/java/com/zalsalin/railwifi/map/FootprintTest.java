package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.FootprintCacheUtils;
import com.talbevan.ttcloud.sdk.view.activity.FootprintDetailsListActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.widget.LKEditDialog;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user picks own articles into a footprint (route book), posts it, sees it on the map, opens its list, edits it. */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void pickedArticlesArePostedAsAFootprintShownOnTheMap() throws Exception {
        SdkSession.signIn("13700001701");
        String first = SdkSession.post("外滩看日出", "31.2397", "121.4998");
        String second = SdkSession.post("豫园的午后", "31.2272", "121.4921");
        ContextHolder.clearSelectedMid();
        Intent intent = new Intent().putExtra(MapActivity.EXTRA_FOOTPRINT_CREATE, true)
                .putExtra(MapActivity.EXTRA_LOCATION, SdkSession.here());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        RecyclerView list = map.findViewById(R.id.recyclerview);
        for (int i = 0; i < 300 && list.getChildCount() < 3; i++) {
            SdkSession.idle(1);
        }
        assertEquals(3, list.getAdapter().getItemCount());

        // one picked article is no route: the post is refused with a hint
        list.getChildAt(0).findViewById(R.id.selector).performClick();
        SdkSession.idle(1);
        map.findViewById(R.id.rt_footprint_sendbtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        SdkSession.idle(1);

        list.getChildAt(1).findViewById(R.id.selector).performClick();
        map.findViewById(R.id.rt_footprint_textinput).performClick();
        SdkSession.idle(30);
        LKEditDialog title = null;
        for (Object f : map.getSupportFragmentManager().getFragments()) {
            title = f instanceof LKEditDialog ? (LKEditDialog) f : title;
        }
        ((EditText) title.getView().findViewById(R.id.et_comment)).setText("上海一日");
        title.getView().findViewById(R.id.tv_send).performClick();
        SdkSession.idle(1);
        map.findViewById(R.id.rt_footprint_sendbtn).performClick();
        assertEquals("上海一日", SdkSession.idleFor(map, R.id.tv_footprint_details_title, "上海一日"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_footprint_details_bar).getVisibility());

        // the footprint's articles stand on the map; a tapped one opens the footprint's list at it
        View bubble = null;
        for (int i = 0; i < 300 && bubble == null; i++) {
            SdkSession.idle(1);
            bubble = SdkSession.find(map.getWindow().getDecorView(), v -> v.getId() == R.id.track_t_bubble && v.isShown());
        }
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View marker = bubble;
        while (!marker.hasOnClickListeners()) {
            marker = (View) marker.getParent();
        }
        marker.performClick();
        Intent opened = SdkSession.started(map, FootprintDetailsListActivity.class);
        String fp = opened.getStringExtra("fp_id");
        assertEquals(Urls.listDetailsUrl + fp + "/" + opened.getStringExtra("mid") + "/" + LoginUtil.getSourceId(), opened.getStringExtra("url"));
        assertEquals(LoginUtil.getUid(), LoginUtil.getSourceId());
        assertTrue(first.equals(opened.getStringExtra("mid")) || second.equals(opened.getStringExtra("mid")));

        FootprintDetailsListActivity details = Robolectric.buildActivity(FootprintDetailsListActivity.class, opened).setup().get();
        SdkSession.idle(100);
        assertEquals(View.GONE, details.findViewById(R.id.rt_footprint_comment_num).getVisibility());
        details.findViewById(R.id.iv_footprint_details_up).performClick();
        SdkSession.idle(100);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // its author edits it: the editor opens on it with both articles still picked (the server still has them)
        map.findViewById(R.id.tv_footprint_details_edit).performClick();
        Intent edit = SdkSession.started(map, MapActivity.class);
        assertEquals(fp, edit.getStringExtra(MapActivity.EXTRA_FPID));
        MapActivity editor = Robolectric.buildActivity(MapActivity.class, edit).setup().get();
        RecyclerView picked = editor.findViewById(R.id.recyclerview);
        for (int i = 0; i < 300 && picked.getChildCount() < 3; i++) {
            SdkSession.idle(1);
        }
        SdkSession.idle(100);
        assertEquals(2, FootprintCacheUtils.getSelectedMid().size());
        assertEquals("上海一日", ((TextView) editor.findViewById(R.id.rt_footprint_textinput)).getText().toString());
    }
}
