/*
 * The player passes in its controls through setMediaPlayer and its anchor through setAnchorView.
 * show makes the layer visible and queues fadeOut, and hide cancels it. A tap pauses a playing
 * video and shows the layer with no timeout, so it stays visible while paused. A tap on a paused
 * video resumes it and restarts the default timeout. When fadeOut fires it hides the layer only
 * while the video plays or no player is set, so a fade left over from before a pause does nothing.
 */
package com.privilor.hxs.widget.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;

/**
 * Controller layer over the home page video: the player shows it on touch and it fades out after
 * a few seconds while the video plays; a tap on it pauses or resumes the video.
 */
public class MediaController extends FrameLayout implements IMediaController, View.OnClickListener {

    /**
     * In milliseconds; show() and the resume branch of onClick both use it.
     */
    private static final int DEFAULT_TIMEOUT = 3000;

    private MediaPlayerControl player;
    private View anchor;
    /**
     * A single instance, so removeCallbacks can cancel exactly the pending fade.
     */
    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            if (player == null || player.isPlaying()) {
                hide();
            }
        }
    };

    public MediaController(@NonNull Context context) {
        this(context, null);
    }

    public MediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    @Override
    public void show(int timeout) {
        setVisibility(VISIBLE);
        // Cancelling before posting keeps at most one fade queued, so each show restarts the full
        // countdown and an earlier one cannot hide the layer early.
        removeCallbacks(fadeOut);
        // Without an anchor the controller stays until hidden.
        if (timeout > 0 && anchor != null) {
            postDelayed(fadeOut, timeout);
        }
    }

    @Override
    public void hide() {
        // Drops a queued fade so it cannot run after the layer is already gone.
        removeCallbacks(fadeOut);
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        // INVISIBLE counts as not showing; only VISIBLE does.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setAnchorView(View view) {
        anchor = view;
    }

    @Override
    public void onClick(View v) {
        // Taps before setMediaPlayer do nothing.
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            // A zero timeout posts no fade, so the layer stays until hide or the next show.
            show(0);
        } else {
            player.start();
            show();
        }
    }
}
