/*
 * Playback callbacks: stop, cancel, the item now playing, all items finished, progress against
 * duration, and errors.
 */
package com.privilor.hxs.intf;

import com.privilor.hxs.service.audio.AudioItem;

public interface PlayingListener {
    void onMusicStop();

    void onCancel();

    void onPlayingMusic(AudioItem item);

    void onAllPlaySuccess();

    void onPlayingProgress(int progress, int duration);

    void onMusicError();
}
