/*
 * Adds a lazily built AudioPlayController to a toolbar activity and ties it to the lifecycle:
 * pause pauses and detaches it, resume attaches it again, destroy releases it, and a moderate
 * memory trim releases and drops it.
 */
package com.privilor.hxs.base;

import android.content.ComponentCallbacks2;

import com.privilor.hxs.service.audio.AudioPlayController;

/**
 * mediaplay音频播放控制界面布局
 */
public abstract class BaseMediaPlayControlTollBarActivity extends BaseToolBarActivity {
    private AudioPlayController audioPlayController;

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_MODERATE drops the controller, after releasing it; the next
        // getAudioPlayController builds a new one.
        if (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            if (audioPlayController != null) {
                audioPlayController.release();
            }
            audioPlayController = null;
        }
    }

    /**
     * Creates the controller on first use, or again after a memory trim has cleared it.
     */
    public AudioPlayController getAudioPlayController() {
        if (audioPlayController == null) {
            audioPlayController = new AudioPlayController(this);
        }
        return audioPlayController;
    }

    /**
     * Returns null; the controller comes from getAudioPlayController.
     */
    @Deprecated
    public AudioPlayController initAudioPlayController() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a controller that already exists is touched; none is built here.
        if (audioPlayController != null) {
            audioPlayController.pause();
            audioPlayController.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (audioPlayController != null) {
            audioPlayController.attach();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayController != null) {
            audioPlayController.release();
        }
    }

}
