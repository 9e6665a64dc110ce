package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.NewsFeedTest.row;
import static com.zalsalin.railwifi.sdk.SdkScreens.shown;
import static com.zalsalin.railwifi.sdk.SdkScreens.quickSignIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.signIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.type;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.FansActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.RecommendFansActivity;
import com.talbevan.ttcloud.sdk.view.activity.SearchFansActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ai.talbevan.data.db.LoginUtil;

/** Follow a person on their home page (WeiboActivity), whose list takes back the counts of a post read from it; the follow and fans lists (FansActivity), paged by the time of the follow; recommended and searched people; the owner's cropped camera photo becomes the cover. */
@RunWith(RobolectricTestRunner.class)
public class FollowPersonTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anAuthorFollowedOnTheHomePageFeedsTheFollowTabAndIsUnfollowedFromTheList() throws Exception {
        quickSignIn("13750900041");
        WeiboActivity home = start(WeiboActivity.class, new Intent().putExtra(WeiboActivity.EXTRA_SOURCE_ID, "2002"));
        waitFor(() -> own(home, R.id.rt_attention).getVisibility() == View.VISIBLE);
        own(home, R.id.rt_attention).performClick();
        waitFor(() -> own(home, R.id.rt_followed).getVisibility() == View.VISIBLE);

        NewsActivity news = NewsFeedTest.news(0);
        row(news.findViewById(R.id.viewPager), "高铁上的一碗面");
        assertNull(shown(news.findViewById(R.id.viewPager), "外滩的早晨"));

        FansActivity fans = follows(FansActivity.SelectedTabPosition.FOLLOW_TAB);
        View person = row(fans.findViewById(R.id.fl_container), "城市美食");
        // the list pages on from its last row (load more) without repeating it
        SdkScreens.idle(500);
        assertEquals(1, ((BaseQuickAdapter) ((RecyclerView) person.getParent()).getAdapter()).getData().size());
        person.findViewById(R.id.rt_followed).performClick();
        SdkScreens.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.st_ok).performClick();
        waitFor(() -> person.findViewById(R.id.rt_attention).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFanFollowedBackBecomesMutual() throws Exception {
        quickSignIn("13750900042");
        String fan = LoginUtil.getUid();
        quickSignIn("13750900043");
        String idol = LoginUtil.getUid();
        quickSignIn("13750900042");
        WeiboActivity home = start(WeiboActivity.class, new Intent().putExtra(WeiboActivity.EXTRA_SOURCE_ID, idol));
        waitFor(() -> own(home, R.id.rt_attention).getVisibility() == View.VISIBLE);
        own(home, R.id.rt_attention).performClick();
        waitFor(() -> own(home, R.id.rt_followed).getVisibility() == View.VISIBLE);

        quickSignIn("13750900043");
        FansActivity fans = follows(FansActivity.SelectedTabPosition.FANS_TAB);
        View row = row(fans.findViewById(R.id.fl_container), "用户" + fan);
        row.findViewById(R.id.rt_attention).performClick();
        waitFor(() -> row.findViewById(R.id.rt_each_other).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPostLikedFromOnePersonsPageLeavesAnotherPersonsPostAsItWas() throws Exception {
        quickSignIn("13750900046");
        ActivityController<WeiboActivity> traveller = Robolectric.buildActivity(WeiboActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WeiboActivity.class).putExtra(WeiboActivity.EXTRA_SOURCE_ID, "2001")).setup();
        row(traveller.get().findViewById(R.id.recyclerview), "南京路夜景").performClick();
        NewsDetailActivity post = start(NewsDetailActivity.class, shadowOf(traveller.get()).getNextStartedActivity());
        post.findViewById(R.id.ll_up).performClick();
        waitFor(() -> "✓ 点赞成功".equals(SdkScreens.tip()));
        String liked = ArticleTest.text(post, R.id.tv_up_num);
        post.onBackPressed();
        traveller.pause().stop().restart().start().resume();
        SdkScreens.idle(100);
        assertEquals(liked, ups(traveller.get(), "南京路夜景")[0]);
        traveller.pause().stop().destroy();

        // another person's page, left for their fans list and come back to
        ActivityController<WeiboActivity> gourmet = Robolectric.buildActivity(WeiboActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WeiboActivity.class).putExtra(WeiboActivity.EXTRA_SOURCE_ID, "2002")).setup();
        String[] before = ups(gourmet.get(), "高铁上的一碗面", "北京南站换乘指南", "江边骑行");
        gourmet.pause().stop().restart().start().resume();
        SdkScreens.idle(100);
        assertArrayEquals(before, ups(gourmet.get(), "高铁上的一碗面", "北京南站换乘指南", "江边骑行"));
    }

    /** The like counts the rows of these posts show on a person's page. */
    private static String[] ups(WeiboActivity page, String... titles) throws Exception {
        String[] ups = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            ups[i] = ((TextView) row(page.findViewById(R.id.recyclerview), titles[i]).findViewById(R.id.tv_up)).getText().toString();
        }
        return ups;
    }

    @Test
    public void peopleAreRecommendedAndFoundByName() throws Exception {
        quickSignIn("13750900044");
        RecommendFansActivity recommended = start(RecommendFansActivity.class, new Intent());
        row(recommended.findViewById(R.id.recyclerView), "旅行笔记");
        recommended.findViewById(R.id.ll_input_key_word).performClick();
        assertEquals(SearchFansActivity.class.getName(), shadowOf(recommended).getNextStartedActivity().getComponent().getClassName());

        SearchFansActivity search = start(SearchFansActivity.class, new Intent());
        EditText keyword = search.findViewById(R.id.et_keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_keyword, "美食");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        row(search.findViewById(R.id.recyclerView), "城市美食");
        assertNull(shown(search.findViewById(R.id.recyclerView), "旅行笔记"));
    }

    @Test
    public void theOwnersCroppedCameraPhotoBecomesTheCover() throws Exception {
        signIn("13750900045");
        WeiboActivity home = start(WeiboActivity.class, new Intent().putExtra(WeiboActivity.EXTRA_SOURCE_ID, LoginUtil.getSourceId()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        own(home, R.id.parallax).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_take).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the camera screen hands back the photo taken, then the crop screen its cropped copy
        File photo = File.createTempFile("camera", ".jpg");
        byte[] taken = ("camera " + System.nanoTime()).getBytes("UTF-8");
        Files.write(photo.toPath(), taken);
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("type", 1).putExtra("path", photo.getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        byte[] cropped = ("cropped " + System.nanoTime()).getBytes("UTF-8");
        Files.write(new File(output.getPath()).toPath(), cropped);
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));

        // the file store (stubs/ufilesdk: a folder per bucket) receives the cover
        List<byte[]> uploaded = new ArrayList<>();
        waitFor(() -> !stored(new File(System.getProperty("java.io.tmpdir"), "ufile"), taken, cropped, uploaded).isEmpty());
        assertArrayEquals(cropped, uploaded.get(0));
    }

    /** The files under dir whose bytes are one of the two. */
    private static List<byte[]> stored(File dir, byte[] one, byte[] other, List<byte[]> found) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                stored(files[i], one, other, found);
            } else if (files[i].length() == one.length || files[i].length() == other.length) {
                byte[] bytes = Files.readAllBytes(files[i].toPath());
                if (Arrays.equals(bytes, one) || Arrays.equals(bytes, other)) {
                    found.add(bytes);
                }
            }
        }
        return found;
    }

    /** The signed-in user's follow or fans list, as the mine page opens it. */
    private static FansActivity follows(int tab) throws Exception {
        Activity host = start(NewsActivity.class, new Intent());
        FansActivity.start(host, FansActivity.FromType.FROM_TYPE_MINE_FRAGMENT, true, LoginUtil.getUid(), tab);
        return start(FansActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /** The screen's own view with the id (list rows reuse some ids). */
    private static View own(Activity screen, int id) {
        return own(screen.getWindow().getDecorView(), id);
    }

    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && !(view instanceof RecyclerView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = own(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
