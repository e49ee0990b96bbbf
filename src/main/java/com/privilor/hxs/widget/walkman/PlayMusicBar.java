package com.privilor.hxs.widget.walkman;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.privilor.hxs.behavior.HomeBottomBehavior2;
import com.privilor.hxs.intf.PlayingListener;
import com.privilor.hxs.service.audio.AudioItem;

/**
 * The bar of the playing walkman audio at the bottom of the home page. It follows the audio
 * controller as its playing listener; HomeBottomBehavior2 slides it away on upward scrolls and
 * only brings it back while something plays, so it also comes back when playback starts.
 */
public class PlayMusicBar extends FrameLayout implements PlayingListener {

    private boolean isPlaying;
    private HomeBottomBehavior2 homeBottomBehavior2;

    public PlayMusicBar(Context context) {
        super(context);
    }

    public PlayMusicBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayMusicBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHomeBottomBehavior2(HomeBottomBehavior2 homeBottomBehavior2) {
        this.homeBottomBehavior2 = homeBottomBehavior2;
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    @Override
    public void onPlayingMusic(AudioItem item) {
        isPlaying = true;
        if (homeBottomBehavior2 != null) {
            homeBottomBehavior2.show();
        }
    }

    @Override
    public void onPlayingProgress(int progress, int duration) {
        isPlaying = true;
    }

    @Override
    public void onMusicStop() {
        isPlaying = false;
    }

    @Override
    public void onCancel() {
        isPlaying = false;
    }

    @Override
    public void onAllPlaySuccess() {
        isPlaying = false;
    }

    @Override
    public void onMusicError() {
        isPlaying = false;
    }
}
