// Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served): the video view, played
// here by the system VideoView inside it. The cover view shows until playback starts and the
// buffering indicator while it prepares; options are kept but not read.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

public class PLVideoTextureView extends FrameLayout {
    private final VideoView videoView;
    private PlayerState state = PlayerState.IDLE;
    private View coverView;
    private View bufferingIndicator;
    private AVOptions options;
    private boolean looping;
    private float volume = 1f;
    private MediaPlayer mediaPlayer;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnErrorListener onErrorListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setFocusable(false); // the system VideoView takes focus, the SDK's view does not: a list holding it would scroll to it
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mp.setLooping(looping);
                mp.setVolume(volume, volume);
                if (state == PlayerState.PREPARING) state = PlayerState.PREPARED;
                showBuffering(false);
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        if (onVideoSizeChangedListener != null) onVideoSizeChangedListener.onVideoSizeChanged(width, height);
                    }
                });
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverView != null) coverView.setVisibility(GONE);
                        if (onInfoListener != null) onInfoListener.onInfo(what, extra);
                        return true;
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = PlayerState.COMPLETED;
                if (onCompletionListener != null) onCompletionListener.onCompletion();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = PlayerState.ERROR;
                showBuffering(false);
                // The code passed on here is the system MediaPlayer's `what`, not one of the SDK's
                // own error codes, which are negative.
                return onErrorListener == null || onErrorListener.onError(what);
            }
        });
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setVideoPath(String path) {
        state = PlayerState.PREPARING;
        showBuffering(true);
        videoView.setVideoPath(path);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    public void setVolume(float left, float right) {
        volume = left;
        if (mediaPlayer != null) mediaPlayer.setVolume(left, right);
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setDisplayOrientation(int degree) {
        // This stub turns the whole view by the given degrees with setRotation, cover and
        // indicator included, while the SDK rotates only the rendered picture.
        videoView.setRotation(degree);
    }

    public void start() {
        state = PlayerState.PLAYING;
        videoView.start();
    }

    public void pause() {
        state = PlayerState.PAUSED;
        videoView.pause();
    }

    public void stopPlayback() {
        state = PlayerState.IDLE;
        mediaPlayer = null;
        videoView.stopPlayback();
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * In this stub, playing means the last call was start(), so it is true as soon as start()
     * runs, even while the video is still preparing; the SDK asks its player instead.
     */
    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setMediaController(IMediaController controller) {
        if (controller == null) return;
        controller.setMediaPlayer(new IMediaController.MediaPlayerControl() {
            @Override
            public void start() {
                PLVideoTextureView.this.start();
            }

            @Override
            public void pause() {
                PLVideoTextureView.this.pause();
            }

            @Override
            public long getDuration() {
                return PLVideoTextureView.this.getDuration();
            }

            @Override
            public long getCurrentPosition() {
                return PLVideoTextureView.this.getCurrentPosition();
            }

            @Override
            public void seekTo(long pos) {
                videoView.seekTo((int) pos);
            }

            @Override
            public boolean isPlaying() {
                return PLVideoTextureView.this.isPlaying();
            }

            @Override
            public int getBufferPercentage() {
                return videoView.getBufferPercentage();
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }
        });
        controller.setAnchorView(this);
    }
}
