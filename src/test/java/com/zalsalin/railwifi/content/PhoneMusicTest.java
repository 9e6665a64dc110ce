package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/** The music pauses for a call and for a lost network, and comes back when the call ends or the Wi-Fi returns. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMusicTest {

    @Test
    public void callsAndNetworkLossPauseTheMusicAndItsEndResumesIt() throws Exception {
        Screens.mediaPlays();
        Context app = RuntimeEnvironment.getApplication();
        // the phone receiver keeps the last network it saw (static, it outlives a test): it sees the current one first
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ArrayList<PlayBean> songs = new ArrayList<PlayBean>();
        songs.add(new PlayBean("s1", "http://127.0.0.1/s1.mp3", "", "出发", "歌手0", 1, ""));
        MusicPlayer player = MusicPlayer.getInstance();
        player.setPlayList(songs, false);
        player.setCurrentSong("s1");
        player.play();
        Screens.run(200);
        assertTrue(player.isPlaying());

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        Screens.run(200);
        assertFalse(player.isPlaying());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Screens.run(200);
        assertTrue(player.isPlaying());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.run(200);
        assertFalse(player.isPlaying());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.run(200);
        assertTrue(player.isPlaying());
    }
}
