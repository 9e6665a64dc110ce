/*
 * Controls one static MediaPlayer from JavaScript and plays tracks from an album. The album mid,
 * current track id and saved seek position are kept in RnDataHelper, so they outlive the player.
 * Playback follows a chain of callbacks: prePare or prePareAndSeek prepares the track
 * asynchronously, onPrepared calls playAudio or seekAudio, and when the seek completes playAudio
 * starts the player. playAudio also starts a polling thread that sends a "sendAudioEvent" to
 * JavaScript once a second. playerWithAudioAlbum must run before play(id), play() after stop,
 * playNext or playPrevious, because all of them read audioAlbumEntity.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.rn.LKRnAudioAlbumEntity;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

import javax.annotation.Nonnull;

public class LKAudioPlayerBridgeModule extends ReactContextBaseJavaModule {
    private static final int MSG_CURPOSITION = 100;
    /**
     * One player is shared by all instances. initMediaPlayer creates it when it is missing, and
     * releseAudio sets it back to null.
     */
    public static MediaPlayer mediaPlayer;
    // Player status reported to JS: 0 unknown, 1 ready, 2 error, 5 playing, 6 paused, 7 finished
    private int status = 0;
    private ReactApplicationContext reactContext;
    /**
     * The album parsed by the most recent playerWithAudioAlbum call. Every track lookup goes
     * through its NativeMap.audio_list.
     */
    public LKRnAudioAlbumEntity audioAlbumEntity;
    /**
     * The last playback position in milliseconds, as read by the polling thread. stop and
     * releseAudio save it to RnDataHelper, so it can be up to about a second old.
     */
    private int curPosition = 0;
    /**
     * Set by stop, so that the next play() prepares the stored track again at its saved seek.
     * Without it, play() would only call start on the reset player.
     */
    private boolean isStop = false;
    /**
     * The most recently built instance. The static releseAudio reads curPosition through it, so
     * the module must have been constructed before that method runs.
     */
    public static LKAudioPlayerBridgeModule module;

    public LKAudioPlayerBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        module = this;
    }

    /**
     * Every ReactMethod calls this first, so mediaPlayer is not null afterwards, even after
     * cleanPlayer has released it.
     */
    public static void initMediaPlayer() {
        synchronized (LKAudioPlayerBridgeModule.class) {
            if (mediaPlayer == null) {
                synchronized (LKAudioPlayerBridgeModule.class) {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                }
            }
        }
    }

    /**
     * Callers reset the player first, because setDataSource needs the idle state. If isAutoPlay is
     * false, the track is prepared but nothing here starts it. An exception from setDataSource or
     * prepareAsync sets status to 2 (error).
     */
    public void prePare(final boolean isAutoPlay, String audioUrl) {
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                      if(isAutoPlay){
                          status = 1;
                          playAudio();
                      }
                }
            });

        } catch (Exception e) {
            status = 2;
            LogUtil.i("LK_RN", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Same as prePare, except that once prepared the player seeks to seek milliseconds.
     * seekAudio's completion listener then starts playback, so the track resumes where it left
     * off.
     */
    public void prePareAndSeek(final boolean isAutoPlay, String audioUrl, final int seek) {
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(isAutoPlay){
                        status = 1;
                        seekAudio(seek);
                    }
                }
            });

        } catch (Exception e) {
            status = 2;
            e.printStackTrace();
        }
    }

    /**
     * The completion listener moves to the next track on its own. On the last track playNext finds
     * nothing, so the player stays reset with status 7, and play("") then prepares the track
     * again.
     */
    public void playAudio() {
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                status = 7;
                mp.reset();
                playNext();
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });

        status = 5;

        // Each call starts a new polling thread. The previous thread ends once isPlaying turned
        // false.
        startHandler();
    }

    /**
     * Playback starts only after the seek has finished, not straight after seekTo returns.
     */
    public void seekAudio(int value) {
        mediaPlayer.seekTo(value);
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                playAudio();
            }
        });
    }

    /**
     * After release the field is null, so the polling loop stops, and the next initMediaPlayer
     * builds a fresh player.
     */
    public static void releseAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            RnDataHelper.setRnCurAudioSeek(module.curPosition);
        }
    }

    /**
     * Unlike releseAudio, the instance is kept: reset returns it to the idle state, so a later
     * setDataSource can reuse it.
     */
    public static void leaveAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }

    /**
     * Polls about once a second while the player plays. Pausing, stopping, completion or release
     * make isPlaying false or the player null, which ends the loop.
     */
    private void startHandler() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    while (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        upDataCurPosition();
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Runs on the polling thread. Each event carries the stored mid and audio_id, the position in
     * milliseconds as "seek", and the current status code.
     */
    private void upDataCurPosition() {
        if (mediaPlayer != null) {
            curPosition = mediaPlayer.getCurrentPosition();
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("mid", RnDataHelper.getRnCurAudioMid());
            writableMap.putString("audio_id", RnDataHelper.getRnCurAudioId());
            writableMap.putInt("seek", curPosition);
            writableMap.putInt("status", status);
            LogUtil.i("LK_RN", "=====upDataCurPosition: " + curPosition + " status = " + status);
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sendAudioEvent", writableMap);
        }
    }


    /**
     * Gson parses the string form of the map, and the entity exposes the album through NativeMap.
     * Nothing happens unless the album has a non-empty mid and a non-null audio_list; params is
     * not read.
     */
    @ReactMethod
    public void playerWithAudioAlbum(ReadableMap audioAlbum, ReadableMap params) {
        LogUtil.i("LK_RN", "==============playerWithAudioAlbum===========");
        if (audioAlbum != null) {
            initMediaPlayer();
            isStop = false;
            audioAlbumEntity = GsonUtil.GsonToBean(audioAlbum.toString(), LKRnAudioAlbumEntity.class);
            if (audioAlbumEntity != null && audioAlbumEntity.NativeMap.audio_list != null && !TextUtils.isEmpty(audioAlbumEntity.NativeMap.mid)) {
                mediaPlayer.reset();
                int seek = 0;
                String url = "";
                String audioId = "";
                String title = "";
                String curMid = RnDataHelper.getRnCurAudioMid();
                String curAudioId = RnDataHelper.getRnCurAudioId();
                seek = RnDataHelper.getRnCurAudioSeek();
                // Same album as the stored one: the stored track resumes at the stored seek. If
                // the stored id is not in the list, url stays empty and preparing it fails with
                // status 2.
                if (curMid.equals(audioAlbumEntity.NativeMap.mid)) {//相同
                    RnDataHelper.setRnCurAudioMid(curMid);
                    RnDataHelper.setRnCurAudioId(curAudioId);
                    RnDataHelper.setRnCurAudioSeek(seek);
                    for (int i = 0; i < audioAlbumEntity.NativeMap.audio_list.size(); i++) {
                        if (curAudioId.equals(audioAlbumEntity.NativeMap.audio_list.get(i).id)) {
                            url = audioAlbumEntity.NativeMap.audio_list.get(i).url;
                            title = audioAlbumEntity.NativeMap.audio_list.get(i).title;
                            break;
                        }
                    }
                    prePareAndSeek(true, url, seek);
                } else if (audioAlbumEntity.NativeMap.audio_list.size() > 0) {//不同-开始第一条
                    audioId = audioAlbumEntity.NativeMap.audio_list.get(0).id;
                    RnDataHelper.setRnCurAudioMid(audioAlbumEntity.NativeMap.mid);
                    RnDataHelper.setRnCurAudioId(audioId);
                    if (!TextUtils.isEmpty(audioAlbumEntity.NativeMap.audio_list.get(0).url)) {
                        url = audioAlbumEntity.NativeMap.audio_list.get(0).url;
                        title = audioAlbumEntity.NativeMap.audio_list.get(0).title;
                        prePare(true, url);
                    }
                }
                // Records an analytics event labelled "<current audio id>-<title>", for example
                // "a12-Intro". The uid is an empty string when there is none, and the event is
                // sent even if nothing was prepared.
                MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_detail_audio_play", null == LoginUtil.getUid() ? "" : LoginUtil.getUid(), RnDataHelper.getRnCurAudioId() + "-" +title);
            }
        }
    }

    @ReactMethod
    public void play(String audioId) {
        if (TextUtils.isEmpty(audioId)) {
            // After the last track finished or the player was released, the stored track is prepared again.
            isStop = isStop || status == 7 || mediaPlayer == null;
            play();
        } else {
            LogUtil.i("LK_RN", "==============play===========: " + audioId);
            initMediaPlayer();
            String url = "";
            // The player is reset only when the id is found. An unknown id leaves the current
            // playback and stored state unchanged.
            for (int i = 0; i < audioAlbumEntity.NativeMap.audio_list.size(); i++) {
                if (audioId.equals(audioAlbumEntity.NativeMap.audio_list.get(i).id)) {
                    url = audioAlbumEntity.NativeMap.audio_list.get(i).url;
                    mediaPlayer.reset();
                    break;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                RnDataHelper.setRnCurAudioMid(audioAlbumEntity.NativeMap.mid);
                RnDataHelper.setRnCurAudioId(audioId);
                // A track chosen explicitly always starts from 0.
                RnDataHelper.setRnCurAudioSeek(0);
                prePare(true, url);
            }
        }
    }

    @ReactMethod
    public void play() {
        LogUtil.i("LK_RN", "==============play===========");
        initMediaPlayer();
        if (isStop) {
            isStop = false;
            // The completion listener is cleared while the track is prepared again; playAudio
            // registers it again once the seek completes.
            mediaPlayer.setOnCompletionListener(null);
            String url = "";
            String curAudioId = RnDataHelper.getRnCurAudioId();
            int seek = RnDataHelper.getRnCurAudioSeek();
            for (int i = 0; i < audioAlbumEntity.NativeMap.audio_list.size(); i++) {
                if (curAudioId.equals(audioAlbumEntity.NativeMap.audio_list.get(i).id)) {
                    url = audioAlbumEntity.NativeMap.audio_list.get(i).url;
                    break;
                }
            }
            prePareAndSeek(true, url, seek);
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            status = 5;
            startHandler();
        }
    }

    @ReactMethod
    public void pause() {
        LogUtil.i("LK_RN", "==============pause===========");
        initMediaPlayer();
        // Only a playing player is paused and set to status 6. Its polling thread then stops
        // because isPlaying is false.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            status = 6;
        }
    }

    @ReactMethod
    public void stop() {
        LogUtil.i("LK_RN", "==============stop===========");
        initMediaPlayer();
        // Saves the last polled position first, because leaveAudio resets the player and its
        // position is lost.
        RnDataHelper.setRnCurAudioSeek(module.curPosition);
        leaveAudio();
        // stop reports the same status code as pause; only isStop tells the two apart.
        status = 6;
        isStop = true;
    }

    @ReactMethod
    public void playNext() {
        LogUtil.i("LK_RN", "==============playNext===========");
        initMediaPlayer();
        int seek = 0;
        String url = "";
        String audioId = "";
        String title = "";
        String curAudioId = RnDataHelper.getRnCurAudioId();
        for (int i = 0; i < audioAlbumEntity.NativeMap.audio_list.size(); i++){
            if(curAudioId.equals(audioAlbumEntity.NativeMap.audio_list.get(i).id) && i < audioAlbumEntity.NativeMap.audio_list.size()-1){
                url = audioAlbumEntity.NativeMap.audio_list.get(i+1).url;
                audioId = audioAlbumEntity.NativeMap.audio_list.get(i + 1).id;
                title = audioAlbumEntity.NativeMap.audio_list.get(i + 1).title;
                RnDataHelper.setRnCurAudioMid(audioAlbumEntity.NativeMap.mid);
                RnDataHelper.setRnCurAudioId(audioId);
                RnDataHelper.setRnCurAudioSeek(seek);
                mediaPlayer.reset();
                prePare(true, url);
                MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_detail_audio_play", null == LoginUtil.getUid() ? "" : LoginUtil.getUid(), RnDataHelper.getRnCurAudioId() + "-" +title);
                break;
            }
        }
    }

    @ReactMethod
    public void playPrevious() {
        LogUtil.i("LK_RN", "==============playPrevious===========");
        initMediaPlayer();
        int seek = 0;
        String url = "";
        String audioId = "";
        String title = "";
        String curAudioId = RnDataHelper.getRnCurAudioId();
        for (int i = 0; i < audioAlbumEntity.NativeMap.audio_list.size(); i++){
            if(curAudioId.equals(audioAlbumEntity.NativeMap.audio_list.get(i).id) && i > 0){
                url = audioAlbumEntity.NativeMap.audio_list.get(i-1).url;
                audioId = audioAlbumEntity.NativeMap.audio_list.get(i - 1).id;
                title = audioAlbumEntity.NativeMap.audio_list.get(i - 1).title;
                RnDataHelper.setRnCurAudioMid(audioAlbumEntity.NativeMap.mid);
                RnDataHelper.setRnCurAudioId(audioId);
                RnDataHelper.setRnCurAudioSeek(seek);
                mediaPlayer.reset();
                prePare(true, url);
                MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_detail_audio_play", null == LoginUtil.getUid() ? "" : LoginUtil.getUid(), RnDataHelper.getRnCurAudioId() + "-" +title);
                break;
            }
        }
    }

    @ReactMethod
    public void seekToTimeWithValue(Integer value) {
        LogUtil.i("LK_RN", "==============seekToTimeWithValue===========");
        initMediaPlayer();
        mediaPlayer.seekTo(value);
    }

    @ReactMethod
    public void cleanPlayer() {
        LogUtil.i("LK_RN", "==============cleanPlayer===========");
        initMediaPlayer();
        releseAudio();
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKAudioPlayerBridgeModule";
    }

}
