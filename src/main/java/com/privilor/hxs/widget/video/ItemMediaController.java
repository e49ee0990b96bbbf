/*
 * Controller overlay for a video list item that implements the player SDK's controller interface,
 * with a play button and a duration label. Calling show makes the label's parent panel visible and
 * queues a delayed message. That message hides the panel, but only if the player is playing at the
 * time. Tapping the play button starts the player and hides the panel. Both of these paths call
 * the player, so setMediaPlayer must run before either can happen.
 */
package com.privilor.hxs.widget.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.pili.pldroid.player.IMediaController;

/**
 * 视频播放Item状态
 */

public class ItemMediaController extends FrameLayout implements View.OnClickListener, IMediaController {
    /**
     * Message code for the delayed auto-hide. It is the only code the handler acts on.
     */
    private static final int FADE_OUT = 10;

    private ImageView imgPlay;
    private TextView tvTimeLength;

    private MediaPlayerControl mPlayer;
    private View mAnchor;

    private View controllerView;
    /**
     * Auto-hide delay in milliseconds. setAnchorView(null) sets it to 0, and from then on show()
     * schedules no hide.
     */
    private int sDefaultTimeout = 2000;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    if (mPlayer.isPlaying()) {
                        hide();
                    }
                    break;
            }
        }
    };

    public ItemMediaController(@NonNull Context context) {
        this(context, null);
    }

    public ItemMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMediaController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_itemmediacontroller, this);
        imgPlay = (ImageView) this.findViewById(R.id.controllerPlay);
        tvTimeLength = (TextView) this.findViewById(R.id.controllerTimeLength);
        // show, hide and isShowing toggle this parent container, not the whole FrameLayout.
        controllerView = (View) tvTimeLength.getParent();
        imgPlay.setOnClickListener(this);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // This reads the duration right away, so player must not be null; the value is converted
        // from milliseconds and printed with a seconds suffix.
        tvTimeLength.setText(player.getDuration() / 1000 + "秒");
    }

    public void show() {
        show(sDefaultTimeout);
    }

    public void show(final int timeout) {
        controllerView.setVisibility(VISIBLE);
        if (timeout > 0) {
            // Clearing the pending message first restarts the timer. Repeated calls therefore keep
            // the panel up for a full timeout after the last call. A timeout of 0 or less leaves
            // it up until hide() is called.
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    private void updatePausePlay() {
        mPlayer.isPlaying();
    }

    public void hide() {
        controllerView.setVisibility(GONE);
    }

    public boolean isShowing() {
        return controllerView.getVisibility() == VISIBLE;
    }

    public void setEnabled(boolean enabled) {
        imgPlay.setEnabled(enabled);
        // Disabling the controller also removes the button from the layout with GONE.
        imgPlay.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setAnchorView(View view) {
        mAnchor = view;
        if (mAnchor == null)
            sDefaultTimeout = 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.controllerPlay) {
            // Playback starts first, then the panel hides. No auto-hide timer is involved.
            mPlayer.start();
            hide();
        }
    }
}
