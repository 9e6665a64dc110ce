package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.ArticleTest.text;
import static com.zalsalin.railwifi.sdk.NewsFeedTest.row;
import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.shown;
import static com.zalsalin.railwifi.sdk.SdkScreens.quickSignIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.domain.AttentionPoiSection;
import com.talbevan.ttcloud.sdk.view.activity.AroundListActivity;
import com.talbevan.ttcloud.sdk.view.activity.FansActivity;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.SearchActivity;
import com.talbevan.ttcloud.sdk.view.fragment.AttentionLocationFragment;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Location;

/** Follow a place on its around list (AroundListActivity); the followed places tab (AttentionLocationFragment). */
@RunWith(RobolectricTestRunner.class)
public class FollowPlaceTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aPlaceFollowedOnItsAroundListIsListedAndRemoved() throws Exception {
        quickSignIn("13750900051");
        Intent hot = hotPlace();
        String name = ((Location) hot.getSerializableExtra("extra_location")).name;
        AroundListActivity place = start(AroundListActivity.class, hot);
        waitFor(() -> "关注".equals(text(place, R.id.tv_attention)));
        click(place, R.id.tv_attention);
        SdkScreens.waitTicking(() -> "已关注".equals(text(place, R.id.tv_attention)));

        FansActivity fans = start(FansActivity.class, new Intent());
        FansActivity.start(fans, FansActivity.FromType.FROM_TYPE_MINE_FRAGMENT, true, LoginUtil.getUid(), FansActivity.SelectedTabPosition.LOCALTION_TAB);
        FansActivity places = start(FansActivity.class, shadowOf(fans).getNextStartedActivity());
        row(places.findViewById(R.id.fl_container), name).performClick();
        assertEquals(AroundListActivity.class.getName(), shadowOf(places).getNextStartedActivity().getComponent().getClassName());

        click(places, R.id.right_edit_bt);
        assertEquals("取消", text(places, R.id.right_edit_bt));
        assertFalse(places.findViewById(R.id.tv_delete).isEnabled());
        row(places.findViewById(R.id.fl_container), name).performClick();
        assertTrue(places.findViewById(R.id.tv_delete).isEnabled());
        // a reload unchecks the rows but leaves the delete button on: deleting nothing asks for a choice
        RecyclerView list = SdkScreens.find(places.findViewById(R.id.fl_container), RecyclerView.class);
        places.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AttentionLocationFragment).forEach(f -> ((AttentionLocationFragment) f).refresh());
        SdkScreens.waitTicking(() -> ((BaseQuickAdapter<AttentionPoiSection, ?>) list.getAdapter()).getData().stream().noneMatch(s -> s.t != null && s.t.isChecked));
        Dialog before = ShadowDialog.getLatestDialog();
        click(places, R.id.tv_delete);
        assertSame(before, ShadowDialog.getLatestDialog());
        row(places.findViewById(R.id.fl_container), name).performClick();
        click(places, R.id.tv_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        SdkScreens.waitTicking(() -> shown(places.findViewById(R.id.fl_container), name) == null);

        LoginUtil.clearUser();
        AroundListActivity signedOut = start(AroundListActivity.class, hotPlace());
        waitFor(() -> "关注".equals(text(signedOut, R.id.tv_attention)));
        click(signedOut, R.id.tv_attention);
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }

    /** The around list of the map search's first hot place, as SearchActivity opens it. */
    private static Intent hotPlace() throws Exception {
        Location here = new Location();
        here.lat = "31.2397";
        here.lon = "121.4998";
        here.name = "外滩";
        SearchActivity search = start(SearchActivity.class, new Intent().putExtra(SearchActivity.EXTRA_DATA, here));
        waitFor(() -> !text(search, R.id.tv_title0).isEmpty());
        click(search, R.id.fl_hot0);
        return shadowOf(search).getNextStartedActivity();
    }
}
