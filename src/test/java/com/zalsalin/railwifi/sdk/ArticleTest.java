package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.tip;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talbevan.ttcloud.api.TalbeVanImpl;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.activity.EditContentActivity;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.TopicListActivity;
import com.talbevan.ttcloud.sdk.view.widget.VideoDetailPlayer;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

/** An article opened from the feed (NewsDetailActivity, or LKVideoActivity for a video): like, collect, follow, its topic;
 * a user's own post; the older reader (ReadNewsActivity). */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void likeCollectAndFollowStayWhenTheArticleIsOpenedAgain() throws Exception {
        SdkScreens.quickSignIn("13750900011");
        NewsDetailActivity article = opened(NewsFeedTest.open(1, "天安门升旗"));
        click(article, R.id.ll_up);
        waitFor(() -> "1".equals(text(article, R.id.tv_up_num)));
        // the count changes at the tap; the tip comes with the backend's answer
        waitFor(() -> "✓ 点赞成功".equals(tip()));
        click(article, R.id.ll_collect);
        waitFor(() -> "✓ 收藏成功".equals(tip()));
        assertEquals("已收藏", text(article, R.id.tv_collect));
        click(article, R.id.follow_layout);
        waitFor(() -> article.findViewById(R.id.follow_layout).getVisibility() == View.GONE);

        NewsDetailActivity again = opened(NewsFeedTest.open(1, "天安门升旗"));
        waitFor(() -> "1".equals(text(again, R.id.tv_up_num)));
        assertEquals("已收藏", text(again, R.id.tv_collect));
        waitFor(() -> again.findViewById(R.id.follow_layout).getVisibility() == View.GONE);
    }

    @Test
    public void aCollectTheBackendRefusesIsNotShownAsCollected() throws Exception {
        SdkScreens.quickSignIn("13750900013");
        NewsDetailActivity article = opened(NewsFeedTest.open(1, "高铁上的一碗面"));
        // the account signs out on another phone: the backend no longer takes this session
        URL logout = new URL(System.getProperty("railwifi.server") + "/auth/v1/APPOS/logout?uid=" + LoginUtil.getUid());
        assertEquals(200, ((HttpURLConnection) logout.openConnection()).getResponseCode());
        click(article, R.id.ll_collect);
        waitFor(() -> article.findViewById(R.id.ll_collect).isClickable());
        assertEquals("收藏", text(article, R.id.tv_collect));
    }

    @Test
    public void aUsersOwnPostOpensWithoutFollowAndWithoutTheLikeAndShareRow() throws Exception {
        SdkScreens.quickSignIn("13750900012");
        Location station = new Location();
        station.name = "上海南站";
        station.lat = "31.154";
        station.lon = "121.43";
        EditContentActivity edit = start(EditContentActivity.class, new Intent()
                .putExtra(EditContentActivity.EXTRA_MIME_TYPE, 1).putExtra(EditContentActivity.EXTRA_LOCATION, station));
        SdkScreens.type(edit, R.id.et_speak, "站台边的早餐摊");
        click(edit, R.id.rt_send);
        SdkScreens.waitTicking(edit::isFinishing);

        NewsDetailActivity post = opened(NewsFeedTest.open(1, "站台边的早餐摊"));
        assertTrue(post.findViewById(R.id.ll_web_container).isShown());
        assertFalse(post.findViewById(R.id.article_up_layout).isShown());
        waitFor(() -> post.findViewById(R.id.follow_layout).getVisibility() == View.GONE);
    }

    @Test
    public void signedOutALikeAsksForALogin() throws Exception {
        LoginUtil.clearUser();
        NewsDetailActivity article = opened(NewsFeedTest.open(1, "高铁上的一碗面"));
        click(article, R.id.ll_up);
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertEquals("点赞", text(article, R.id.tv_up_num));
    }

    @Test
    public void anArticleShowsItsTopicWhichOpensTheTopicsList() throws Exception {
        NewsDetailActivity article = opened(NewsFeedTest.open(1, "外滩的早晨"));
        View topics = article.findViewById(R.id.flowLayout);
        waitFor(() -> SdkScreens.shown(topics, "#旅途#") != null);
        SdkScreens.tap(SdkScreens.shown(topics, "#旅途#"));
        Intent list = shadowOf(article).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", ((Article.Topic) list.getSerializableExtra("extra_data")).id);
    }

    @Test
    public void aVideoArticleOpensInThePlayer() throws Exception {
        Intent intent = NewsFeedTest.open(2, "江边骑行");
        assertEquals(LKVideoActivity.class.getName(), intent.getComponent().getClassName());
        LKVideoActivity video = start(LKVideoActivity.class, intent);
        waitFor(() -> "江边骑行".equals(text(video, R.id.tv_source)));
        String url = (String) ((VideoDetailPlayer) video.findViewById(R.id.jz_video)).getCurrentUrl();
        assertEquals(System.getProperty("railwifi.server") + "/video/a6.mp4", url);
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void theReaderTakesTheArticleFromItsPageAndLikesItOnce() throws Exception {
        NewsActivity host = start(NewsActivity.class, new Intent());
        String page = System.getProperty("railwifi.server") + "/view/v2/article/a3.html";
        new TalbeVanImpl().openReadNews(host, page);
        ReadNewsActivity reader = start(ReadNewsActivity.class, shadowOf(host).getNextStartedActivity());
        WebView web = SdkScreens.webView(reader.getWindow().getDecorView());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // the page hands its article to the reader through the "talbevan" bridge
        Object bridge = shadowOf(web).getJavascriptInterface("talbevan");
        bridge.getClass().getMethod("getArticleInfo", String.class).invoke(bridge, "{\"iid\":\"a3\",\"title\":\"南京路夜景\",\"up_count\":0}");
        waitFor(() -> "赞".equals(text(reader, R.id.tv_up_num)));
        click(reader, R.id.ll_up);
        assertEquals("1", text(reader, R.id.tv_up_num));
        click(reader, R.id.ll_up);
        assertEquals("您已赞!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReaderLoadsTheNextCommentsAfterAFullPage() throws Exception {
        SdkScreens.quickSignIn("13750900014");
        final int[] posted = new int[1];
        for (int i = 1; i <= 11; i++) {
            ApiConnection.postComment("第" + i + "条", "a5", null, null, new JsonCallback<LzyResponse<String>>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<String>> response) {
                    posted[0]++;
                }
            });
        }
        waitFor(() -> posted[0] == 11);
        NewsActivity host = start(NewsActivity.class, new Intent());
        new TalbeVanImpl().openReadNews(host, System.getProperty("railwifi.server") + "/view/v2/article/a5.html");
        ReadNewsActivity reader = start(ReadNewsActivity.class, shadowOf(host).getNextStartedActivity());
        WebView web = SdkScreens.webView(reader.getWindow().getDecorView());
        Object bridge = shadowOf(web).getJavascriptInterface("talbevan");
        bridge.getClass().getMethod("getArticleInfo", String.class).invoke(bridge, "{\"iid\":\"a5\",\"title\":\"天安门升旗\"}");

        // ten comments make a full page, and the next page is asked for without a tap
        waitFor(() -> text(reader, R.id.tv_comment_num).matches("1[1-9]|[2-9][0-9]"));
    }

    @Test
    public void anAudioLeftWhileItLoadsDoesNotPlayUntilTheUserTapsAgain() throws Exception {
        List<MediaPlayer> players = players();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio().stream_url), new ShadowMediaPlayer.MediaInfo(60000, 500));
        ActivityController<ReadNewsActivity> reader = Robolectric.buildActivity(ReadNewsActivity.class,
                new Intent().putExtra("extra_data", audio())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        click(reader.get(), R.id.iv_audio_play);
        // the user goes home before the audio has loaded
        reader.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(players.get(0).isPlaying());

        reader.restart().start().resume();
        click(reader.get(), R.id.iv_audio_play);
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void anAudioThatFailsToLoadSaysSoAndLoadsAgainAtTheNextTap() throws Exception {
        List<MediaPlayer> players = players();
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(60000, -1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio().stream_url), stream);
        ReadNewsActivity reader = start(ReadNewsActivity.class, new Intent().putExtra("extra_data", audio()));
        click(reader, R.id.iv_audio_play);
        // the network fails while the stream loads
        shadowOf(players.get(0)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals("音频播放失败", ShadowToast.getTextOfLatestToast());

        stream.setPreparationDelay(0);
        click(reader, R.id.iv_audio_play);
        waitFor(() -> players.size() == 2 && players.get(1).isPlaying());
    }

    /** An audio article of the reader, its stream on the backend stand-in. */
    private static Article audio() {
        Article article = new Article();
        article.iid = "a3";
        article.title = "南京路夜景";
        article.content_type = 3;
        article.pub_time = "1500000000";
        article.stream_url = System.getProperty("railwifi.server") + "/audio/j1/1.mp3";
        return article;
    }

    /** The media players the app creates, in order. */
    private static List<MediaPlayer> players() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    /** The article page, once the article has come from the backend. */
    private static NewsDetailActivity opened(Intent intent) throws Exception {
        NewsDetailActivity article = start(NewsDetailActivity.class, intent);
        waitFor(() -> "点赞".equals(text(article, R.id.tv_up_num)) || "1".equals(text(article, R.id.tv_up_num)));
        return article;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
