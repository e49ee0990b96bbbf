/*
 * Plays one audio track at a time through a MediaPlayer and reports start, progress, pause,
 * completion, cancel and errors to the registered PlayingListeners. Each play call discards the
 * previous player and prepares a new one asynchronously; the other methods act on the player only
 * once the prepared flag is set. Progress is pushed once a second by a Runnable on a main-thread
 * Handler, which reschedules itself while audio plays. attach and detach record whether the page
 * is in the foreground, and that decides whether a freshly prepared track starts by itself.
 */
package com.privilor.hxs.service.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.privilor.hxs.bean.WalkmanGroupsBean;
import com.privilor.hxs.intf.PlayingListener;
import com.privilor.hxs.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面内的音频播放(一次一段)，播放状态和进度通知给 PlayingListener
 */
public class AudioPlayController {
    private static final int PROGRESS_INTERVAL = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlayingListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private AudioItem current;
    private boolean prepared;
    /**
     * Read only in onPrepared, so toggling it does not pause or resume audio that is already
     * playing.
     */
    private boolean attached = true;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once playback halts, so a pause or completion ends the loop; for
            // example, an uninterrupted 3-minute track gives about 180 ticks.
            if (player != null && prepared && player.isPlaying()) {
                // Listeners are iterated over a copy, so a listener may remove itself inside its
                // callback.
                for (PlayingListener l : new ArrayList<>(listeners)) {
                    l.onPlayingProgress(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlayingListener(PlayingListener listener) {
        // Replaces all listeners; passing null leaves none registered.
        listeners.clear();
        addPlayingListener(listener);
    }

    public void addPlayingListener(PlayingListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayingListener(PlayingListener listener) {
        listeners.remove(listener);
    }

    public void play(WalkmanGroupsBean.WalkManBean bean, int progress) {
        // Without media_data, both the URL and the group id are null; progress becomes the start
        // offset in ms.
        play(new AudioItem(bean.id, bean.title, bean.media_data == null ? null : bean.media_data.link,
                progress, bean.media_data == null ? null : bean.media_data.id));
    }

    /**
     * 从 item 的位置开始播放，替换正在播放的音频
     */
    public void play(final AudioItem item) {
        // Releasing first also cancels the progress loop and resets prepared, so both start fresh
        // for the new track.
        releasePlayer();
        current = item;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The seek happens before the attached check, so a track prepared while the page
                // is hidden still waits at its offset, for example 30000 ms, for resume().
                if (item.getPosition() > 0) {
                    mp.seekTo(item.getPosition());
                }
                // In the background, the player stays prepared but idle, and listeners hear
                // nothing until resume.
                if (!attached) {
                    return;
                }
                mp.start();
                for (PlayingListener l : new ArrayList<>(listeners)) {
                    l.onPlayingMusic(item);
                }
                handler.post(progressTask);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is kept after completion and prepared stays true.
                handler.removeCallbacks(progressTask);
                for (PlayingListener l : new ArrayList<>(listeners)) {
                    l.onAllPlaySuccess();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.logError("audio error:" + what + "," + extra);
                releasePlayer();
                for (PlayingListener l : new ArrayList<>(listeners)) {
                    l.onMusicError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(item.getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            Logger.logError("audio play:" + e);
            releasePlayer();
            for (PlayingListener l : new ArrayList<>(listeners)) {
                l.onMusicError();
            }
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    /**
     * @return 暂停成功
     */
    public boolean pause() {
        // Returns false and notifies nobody when nothing is playing or the track is still
        // preparing.
        if (isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            for (PlayingListener l : new ArrayList<>(listeners)) {
                l.onMusicStop();
            }
            return true;
        }
        return false;
    }

    /**
     * @return 继续播放成功
     */
    public boolean resume() {
        // Unlike play, resume sends no onPlayingMusic; only the progress ticks restart.
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            handler.post(progressTask);
            return true;
        }
        return false;
    }

    public void stop() {
        // onCancel fires only if a player existed, so repeated stop calls notify once.
        boolean hadAudio = player != null;
        releasePlayer();
        current = null;
        if (hadAudio) {
            for (PlayingListener l : new ArrayList<>(listeners)) {
                l.onCancel();
            }
        }
    }

    public void seekTo(int position) {
        // Ignored until prepared, so a seek requested while preparing is lost.
        if (player != null && prepared) {
            player.seekTo(position);
        }
    }

    public int getCurrentProgress() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public String getCurrentMusicId() {
        return current == null ? null : current.getId();
    }

    /**
     * 页面回到前台
     */
    public void attach() {
        attached = true;
    }

    /**
     * 页面离开前台
     */
    public void detach() {
        attached = false;
    }

    public void release() {
        releasePlayer();
        current = null;
        // Listeners are dropped too, so the controller can play again afterwards, but no listener
        // will be told.
        listeners.clear();
    }

    private void releasePlayer() {
        // Cancels pending ticks and clears prepared before the player is released, so the state
        // checks in the other methods see no player.
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
