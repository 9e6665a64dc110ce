package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.ListenMusicActivity;
import com.zalsalin.railwifi.activity.MusicPlayActivity;
import com.zalsalin.railwifi.activity.SingleSongActivity;
import com.zalsalin.railwifi.activity.SingleSongDetailActivity;
import com.zalsalin.railwifi.activity.SongsAlbumDetailActivity;
import com.zalsalin.railwifi.adapter.SongsAdapter;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.utils.AtMentionState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** From the music home to the songs; a tapped song plays in the player, whose title follows 下一首 and whose mode button turns the list from in order to list loop. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aTappedSongPlaysAndTheModeButtonChangesTheMode() throws Exception {
        Screens.onWifi();
        Screens.mediaPlays();
        ListenMusicActivity home = Screens.start(ListenMusicActivity.class, Screens.intent(ListenMusicActivity.class));
        home.findViewById(R.id.iv_song_more).performClick();
        Intent songs = Screens.next(home);
        assertEquals(SingleSongActivity.class.getName(), songs.getComponent().getClassName());

        SingleSongActivity list = Screens.start(SingleSongActivity.class, songs);
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.prlv_single_song);
        Screens.tapItem(rows, ((android.widget.ListView) rows).getHeaderViewsCount() + 1);
        Intent next = Screens.next(list);
        assertEquals(MusicPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2", MusicPlayer.getInstance().getCurrentId());
        assertTrue(MusicPlayer.getInstance().isPlaying());

        MusicPlayActivity player = Screens.start(MusicPlayActivity.class, next);
        String shown = Screens.texts(player.getWindow().getDecorView());
        assertTrue(shown, shown.contains("窗外"));
        player.findViewById(R.id.btn_music_next).performClick();
        Screens.run(1500);
        shown = Screens.texts(player.getWindow().getDecorView());
        assertTrue(shown, shown.contains("到站"));
        player.findViewById(R.id.btn_music_mode).performClick();
        assertEquals(2, MusicPlayer.getInstance().getPlayMode());
    }

    @Test
    public void theReplyInputOpensWithAndWithoutTheMention() throws Exception {
        AtMentionState.atNickname = "小明";
        AtMentionState.atGender = "1";
        SingleSongDetailActivity song = Screens.start(SingleSongDetailActivity.class,
                Screens.intent(SingleSongDetailActivity.class, "mediaid", "s2"));
        song.showReplyWithAt();
        TextView at = (TextView) song.findViewById(R.id.tv_nickName);
        assertEquals(View.VISIBLE, song.findViewById(R.id.relative_reply).getVisibility());
        assertEquals("@小明", at.getText().toString());
        song.showReplyInput();
        assertEquals(View.GONE, at.getVisibility());
        assertTrue(song.findViewById(R.id.et_reply).isFocused());

        AtMentionState.nickname = "小明";
        AtMentionState.gender = "1";
        SongsAlbumDetailActivity album = Screens.start(SongsAlbumDetailActivity.class,
                Screens.intent(SongsAlbumDetailActivity.class, "mediaid", "a1"));
        album.showAtMention();
        at = (TextView) album.findViewById(R.id.tv_nickName);
        assertEquals(View.VISIBLE, album.findViewById(R.id.relative_reply).getVisibility());
        assertEquals("@小明", at.getText().toString());
        album.showReply();
        assertEquals(View.GONE, at.getVisibility());
        assertTrue(album.findViewById(R.id.et_reply).isFocused());
    }

    /** A closed album or song screen is no longer told what the player does. */
    @Test
    public void closedSongScreensNoLongerFollowThePlayer() throws Exception {
        Screens.mediaPlays();
        MusicPlayer.getInstance().setPlayType(1);
        ActivityController<SongsAlbumDetailActivity> album = Robolectric.buildActivity(SongsAlbumDetailActivity.class,
                Screens.intent(SongsAlbumDetailActivity.class, "mediaid", "a1")).setup();
        Screens.run(1500);
        AdapterView<?> songs = (AdapterView<?>) album.get().findViewById(R.id.lv_album_songs);
        Screens.tapItem(songs, 0);
        ActivityController<SingleSongDetailActivity> song = Robolectric.buildActivity(SingleSongDetailActivity.class,
                Screens.intent(SingleSongDetailActivity.class, "mediaid", "s1")).setup();
        Screens.run(500);
        album.pause().stop().destroy();
        song.pause().stop().destroy();
        String bar = Screens.texts(song.get().findViewById(R.id.v_bottom));
        assertTrue(bar, bar.contains("出发"));

        MusicPlayer.getInstance().playNext();
        Screens.run(1500);
        assertEquals("归途", MusicPlayer.getInstance().getMusicName());
        assertEquals(1, ((SongsAdapter.SongItem) songs.getItemAtPosition(0)).playState);
        assertEquals(bar, Screens.texts(song.get().findViewById(R.id.v_bottom)));
        MusicPlayer.getInstance().release();
    }
}
