package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.JokeActivity;
import com.zalsalin.railwifi.activity.JokeCommentActivity;
import com.zalsalin.railwifi.activity.MusicHallDetailActivity;
import com.zalsalin.railwifi.activity.PlayYouActivityList;
import com.zalsalin.railwifi.adapter.MusicHallAdapter2;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.view.MusicHomeBarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The audio jokes ("搞笑段子", type 2) open a programme, whose tapped part plays (play type 2) from where its bar is dragged. */
@RunWith(RobolectricTestRunner.class)
public class AudioJokeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aProgrammeOpensAndItsPartPlays() throws Exception {
        Screens.onWifi();
        Screens.mediaPlays();
        PlayYouActivityList screen = Screens.start(PlayYouActivityList.class,
                Screens.intent(PlayYouActivityList.class).putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 2));
        AdapterView<?> list = (AdapterView<?>) screen.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.xlv_music_hall_data);
        int first = 0;
        while (!(list.getItemAtPosition(first) instanceof com.zalsalin.railwifi.network.GsonResponseObject.MusicHallInfoElem)) {
            first++;
        }
        Screens.tapItem(list, first);
        Intent next = Screens.next(screen);
        assertEquals(MusicHallDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("j1", next.getStringExtra("mediaid"));

        MusicHallDetailActivity detail = Screens.start(MusicHallDetailActivity.class, next);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[第1回   600]"));
        Screens.tapItem((AdapterView<?>) detail.findViewById(R.id.listview_item), 1);
        assertTrue(MusicPlayer.getInstance().isPlaying());
        assertEquals(2, MusicPlayer.getInstance().getPlayType());
        assertEquals("第2回", MusicPlayer.getInstance().getCurrentBean().name);
    }

    /** Back on the part list while a part plays, dragging its bar to the middle and letting go plays on from there. */
    @Test
    public void theDraggedBarSeeksThePart() throws Exception {
        ActivityController<MusicHallDetailActivity> detail = partPlaying();
        detail.pause().stop().restart().start().resume(); // the bar shows on return while the part plays
        Screens.run(100);
        SeekBar bar = (SeekBar) detail.get().findViewById(R.id.seek_progress);
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, middle, bar.getHeight() / 2f, 0));
        Screens.run(100);
        int position = MusicPlayer.getInstance().getCurrentPosition();
        assertTrue("plays at " + position + " ms", position >= 290000 && position <= 310000); // the part is 600 s long
        detail.pause().stop().destroy();
        MusicPlayer.getInstance().release();
    }

    /**
     * Closed screens (the part list, the programme list, the joke home, a joke's comments) are no longer told what
     * the player does.
     */
    @Test
    public void closedScreensNoLongerFollowThePlayer() throws Exception {
        ActivityController<MusicHallDetailActivity> detail = partPlaying();
        detail.pause().stop().destroy();
        ActivityController<PlayYouActivityList> list = Robolectric.buildActivity(PlayYouActivityList.class,
                Screens.intent(PlayYouActivityList.class).putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 2)).setup();
        ActivityController<JokeActivity> home = Robolectric.buildActivity(JokeActivity.class).setup();
        Screens.run(500);
        ActivityController<JokeCommentActivity> comments = Robolectric.buildActivity(JokeCommentActivity.class,
                Screens.intent(JokeCommentActivity.class, "comment_object_id", "j1", "comment_content", "段子",
                        "comment_num", "0", "comment_module_type", "23")).setup();
        list.pause().stop().destroy();
        home.pause().stop().destroy();
        comments.pause().stop().destroy();
        View commentsPlay = comments.get().findViewById(R.id.btn_play_pause);
        Drawable commentsPlayShown = commentsPlay.getBackground();

        MusicPlayer.getInstance().playNext();
        Screens.run(1500);
        assertEquals("第1回", MusicPlayer.getInstance().getMusicName());
        AdapterView<?> parts = (AdapterView<?>) detail.get().findViewById(R.id.listview_item);
        assertEquals(1, ((MusicHallAdapter2.MusicHallItem) parts.getItemAtPosition(1)).state);
        assertEquals("第2回", ((MusicHomeBarView) list.get().findViewById(R.id.mhb_music_bar)).nameText.getText().toString());
        assertEquals("第2回", ((MusicHomeBarView) home.get().findViewById(R.id.mhb_music_bar)).nameText.getText().toString());
        MusicPlayer.getInstance().pause();
        assertSame("the closed comment screen's bar follows the player", commentsPlayShown, commentsPlay.getBackground());
        MusicPlayer.getInstance().release();
    }

    /** The programme j1's part list on the train's Wi-Fi, its second part tapped and playing. */
    private static ActivityController<MusicHallDetailActivity> partPlaying() throws Exception {
        Screens.onWifi();
        Screens.mediaPlays();
        ActivityController<MusicHallDetailActivity> detail = Robolectric.buildActivity(MusicHallDetailActivity.class,
                Screens.intent(MusicHallDetailActivity.class, "mediaid", "j1")).setup();
        Screens.run(1500);
        Screens.tapItem((AdapterView<?>) detail.get().findViewById(R.id.listview_item), 1);
        return detail;
    }
}
