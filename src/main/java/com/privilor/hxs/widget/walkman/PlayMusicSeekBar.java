/*
 * A compound view that shows one audio item's cover, a play/pause button, a seek bar and its
 * elapsed and total times, and drives a shared AudioPlayController. setH5Params fills the view
 * from a string array. setMyAudioPlayController registers a PlaybackListener whose callbacks
 * update the view. The controller must be set before any click, and before a setH5Params call for
 * the item already playing, because both paths use it and its listener. The outer class and both
 * inner listeners share the fields isSameMusic, isPlaying and currentMusicId. These decide whether
 * controller progress is mirrored here, whether a click plays or resumes, and whether a drag
 * seeks.
 */
package com.privilor.hxs.widget.walkman;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.MediaDataBean;
import com.privilor.hxs.bean.WalkmanGroupsBean;
import com.privilor.hxs.intf.PlayingListener;
import com.privilor.hxs.service.audio.AudioItem;
import com.privilor.hxs.service.audio.AudioPlayController;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;

/**
 * 播放页SeekBar
 */
public class PlayMusicSeekBar extends ConstraintLayout implements View.OnClickListener {

    private SeekBar mSeekBar;

    private TextView playedTime;
    private TextView totalTime;
    private ImageView bgImage;

    private ImageView playBtn;


    private AudioPlayController mMyAudioPlayController;

    private PlaybackListener myPlayingListener;

    /**
     * True when the item shown here is the one the controller reports as playing; it gates
     * progress mirroring and seeking.
     */
    private boolean isSameMusic = false;

    /**
     * Id of the item the controller last reported starting. It is cleared when playback completes,
     * and on cancel only when seekTo is 0.
     */
    private String currentMusicId;

    private boolean isPlaying = false;

    private WalkmanGroupsBean.WalkManBean walkManBean;


    public PlayMusicSeekBar(Context context) {
        super(context);
        initialize();
    }

    public PlayMusicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PlayMusicSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        inflate(getContext(), R.layout.view_play_music_seek_bar, this);

        mSeekBar = findViewById(R.id.m_music_seek_bar);
        bgImage = findViewById(R.id.m_music_seek_bar_bg_image);
        playBtn = findViewById(R.id.m_music_seek_bar_play_btn);
        playedTime = findViewById(R.id.m_music_seek_bar_played_time);
        totalTime = findViewById(R.id.m_music_seek_bar_total_time);

        mSeekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());

        playBtn.setOnClickListener(this);
    }


    /**
     * Installs a new listener bound to this view in place of whatever the controller held before.
     */
    public void setMyAudioPlayController(AudioPlayController myAudioPlayController) {
        this.mMyAudioPlayController = myAudioPlayController;
        myPlayingListener = new PlaybackListener();
        mMyAudioPlayController.setPlayingListener(myPlayingListener);
    }


    /**
     * Expected layout: index 1 title, 2 link, 3 image, 4 duration in seconds, 5 id, optional 6
     * media id. Arrays with fewer than six entries, or with the id already shown, are ignored.
     */
    public void setH5Params(String[] audio_data) {
        if (audio_data.length < 6) {
            return;
        }
        if (walkManBean != null && walkManBean.id.equals(audio_data[5])) {
            return;
        }

        ImageLoader.loadImageWithContext(getContext(), audio_data[3], bgImage);

        // 获取音频总时长
        int duration = new Integer(audio_data[4] + "000");
        // The duration above is the seconds text with "000" appended, so "215" becomes 215000.
        // Non-numeric text makes the Integer constructor throw NumberFormatException.
        totalTime.setText(DateUtil.formatMinutesSeconds(duration));

        // 是否是在播放的音频
        isSameMusic = ValidationUtils.isNotEmpty(currentMusicId) && currentMusicId.equals(audio_data[5]);

        walkManBean = new WalkmanGroupsBean.WalkManBean();
        walkManBean.id = audio_data[5];
        walkManBean.title = audio_data[1];
        walkManBean.images = new String[]{audio_data[3]};
        walkManBean.media_data = new MediaDataBean();
        walkManBean.media_data.link = audio_data[2];
        // The media id is set only when a seventh entry exists; otherwise it is null.
        walkManBean.media_data.id = audio_data.length > 6 ? audio_data[6] : null;


        // Resets to a not-started state, with the array's duration as the bar's max until
        // controller progress replaces it.
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(0);
        playBtn.setImageResource(R.mipmap.ic_music_start_circle);
        playedTime.setText(DateUtil.formatMinutesSeconds(0));
        totalTime.setText(DateUtil.formatMinutesSeconds(duration));

        // 如果是在播放一样的音频
        if (isSameMusic) {
            // When this item is already playing, its current position is pushed through the
            // listener. onMusicStop then sets isPlaying back to false and shows the start icon,
            // although playback continues.
            myPlayingListener.onPlayingProgress(duration, mMyAudioPlayController.getCurrentProgress());
            myPlayingListener.onMusicStop();
        }
    }


    /**
     * A failed pause or resume leaves isPlaying and the icon unchanged. With no bean set and
     * nothing playing, resume is attempted.
     */
    @Override
    public void onClick(View v) {

        // 播放中
        if (isPlaying) {
            if (mMyAudioPlayController.pause()) {
                isPlaying = false;
                playBtn.setImageResource(R.mipmap.ic_music_start_circle);
            }
        }
        // 暂停中
        else {
            // 当前页的音频不是正在播放的音频，从当前进度开始播放
            if (walkManBean != null && (ValidationUtils.isEmpty(currentMusicId) || !currentMusicId.equals(walkManBean.id))) {
                // isPlaying and the icon are not touched here; onPlayingMusic updates them once
                // the controller reports the start.
                mMyAudioPlayController.play(walkManBean, mSeekBar.getProgress());
            } else {
                if (mMyAudioPlayController.resume()) {
                    playBtn.setImageResource(R.mipmap.ic_music_stop_circle);
                    isPlaying = true;
                }
            }
        }
    }


    /**
     * 音乐播放监听
     */
    private class PlaybackListener implements PlayingListener {

        /**
         * 开始播放音乐
         */
        @Override
        public void onPlayingMusic(AudioItem music) {
            // Recorded for any item, so a click on a different item's view knows it must call play
            // rather than resume.
            currentMusicId = music.getId();

            // 如果是在播放一样的音频
            if (walkManBean != null && walkManBean.id.equals(music.getId())) {
                // seekTo goes back to 0 so the completion and cancel handlers reset the display.
                walkManBean.seekTo = 0;
                isSameMusic = true;
                isPlaying = true;
                playBtn.setImageResource(R.mipmap.ic_music_stop_circle);
            }
            else {
                // Another item started, so this view returns to idle and stops mirroring progress.
                isSameMusic = false;
                mSeekBar.setProgress(0);
                playBtn.setImageResource(R.mipmap.ic_music_start_circle);
                playedTime.setText(DateUtil.formatMinutesSeconds(0));
            }
        }

        /**
         * 进度变动
         *
         * @param max      最大长度
         * @param progress 当前播放位置
         */
        @Override
        public void onPlayingProgress(int max, int progress) {
            // Progress events for a different item keep this view reset at 0 with the start icon.
            if (isSameMusic) {
                mSeekBar.setProgress(progress);
                mSeekBar.setMax(max);
                playedTime.setText(DateUtil.formatMinutesSeconds(progress));

                isPlaying = true;
                playBtn.setImageResource(R.mipmap.ic_music_stop_circle);
            } else {
                isPlaying = false;
                playBtn.setImageResource(R.mipmap.ic_music_start_circle);
                playedTime.setText(DateUtil.formatMinutesSeconds(0));
                mSeekBar.setProgress(0);
            }
        }

        /**
         * 暂停播放
         */
        @Override
        public void onMusicStop() {
            isPlaying = false;
            playBtn.setImageResource(R.mipmap.ic_music_start_circle);
        }


        /**
         * 播放出错
         */
        @Override
        public void onMusicError() {
            isPlaying = false;
            playedTime.setText(DateUtil.formatMinutesSeconds(0));
            mSeekBar.setProgress(0);
            playBtn.setImageResource(R.mipmap.ic_music_start_circle);
        }

        /**
         * 播放完成
         */
        @Override
        public void onAllPlaySuccess() {
            isPlaying = false;
            // When seekTo is nonzero the bar keeps its position. currentMusicId is cleared in
            // every case, so the next click calls play from the bar's progress.
            if (walkManBean == null || walkManBean.seekTo == 0) {
                playBtn.setImageResource(R.mipmap.ic_music_start_circle);
                playedTime.setText(DateUtil.formatMinutesSeconds(0));
                mSeekBar.setProgress(0);
            }
            currentMusicId = null;
        }

        @Override
        public void onCancel() {
            isPlaying = false;
            // Unlike completion, currentMusicId survives a cancel when seekTo is nonzero, so a
            // later click resumes instead of playing.
            if (walkManBean == null || walkManBean.seekTo == 0) {
                playBtn.setImageResource(R.mipmap.ic_music_start_circle);
                currentMusicId = null;
            }
        }
    }

    /**
     * SeekBar 监听器
     */
    private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic updates from onPlayingProgress return here, since that method sets the
            // time text itself.
            if (!fromUser) {
                return;
            }
            playedTime.setText(DateUtil.formatMinutesSeconds(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // While another item plays, a drag only moves this bar. The next click then plays this
            // item from the dragged position.
            if (isSameMusic) {
                mMyAudioPlayController.seekTo(seekBar.getProgress());
            }
        }
    }
}
