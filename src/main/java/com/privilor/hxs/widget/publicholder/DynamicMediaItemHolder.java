/*
 * Binds one video or audio feed entry into a recycled list row and, for audio, mirrors the shared
 * audio player's state on that row. bindData fills the header, pinned marker, body text and cover
 * image, then calls initVideoUI for type "3" or initSoundUI for type "4". Audio rows register as a
 * PlayingListener with the hosting activity's audio controller, so player callbacks spin or stop
 * the type icon. Those callbacks also record the play position used to resume playback.
 * initVideoUI, initSoundUI and getMusicId cast the context to BaseMediaPlayControlTollBarActivity,
 * so the row must be hosted by one.
 */
package com.privilor.hxs.widget.publicholder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.activity.video.VideoPlayActivity;
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.intf.PlayingListener;
import com.privilor.hxs.network.BuryTracker;
import com.privilor.hxs.service.audio.AudioItem;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.widget.publicholder.view.ReadingBehaviorView;
import com.privilor.hxs.widget.publicholder.view.TopCommentsView;
import com.privilor.hxs.widget.publicholder.view.UserInfoView;

public class DynamicMediaItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PlayingListener {
    protected DiraryBean.Diary mData;
    private int maxlines = 4;
    protected final UserInfoView user_info_view;
    protected final TextView content_text;
    protected final ReadingBehaviorView reading_behavior_view;
    protected final ImageView media_image;
    protected final ImageView media_type_icon;
    protected final View set_top_view;
    protected final TopCommentsView top_comments_view;

    protected final View media_music_bg;
    protected final ImageView media_music_play;
    protected final TextView media_music_time;


    /**
     * Animator that rotates media_type_icon while audio plays. It is null whenever no spin is
     * active, so startPlayMusicAnimate builds a fresh one that starts from 0 degrees.
     */
    ObjectAnimator objectAnimator;

    public DynamicMediaItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.public_home_dynamic_media_item, (ViewGroup) parent, false));
        this.user_info_view = (UserInfoView) itemView.findViewById(R.id.user_info_view);
        this.content_text = (TextView) itemView.findViewById(R.id.content_text);
        this.reading_behavior_view = (ReadingBehaviorView) itemView.findViewById(R.id.reading_behavior_view);
        this.media_image = (ImageView) itemView.findViewById(R.id.media_image);
        this.media_type_icon = (ImageView) itemView.findViewById(R.id.media_type_icon);
        this.set_top_view = itemView.findViewById(R.id.set_top_view);
        this.top_comments_view = (TopCommentsView) itemView.findViewById(R.id.top_comments_view);


        this.media_music_bg = itemView.findViewById(R.id.media_music_bg);
        this.media_music_play = (ImageView) itemView.findViewById(R.id.media_music_play);
        this.media_music_time = (TextView) itemView.findViewById(R.id.media_music_time);


        itemView.setOnClickListener(this);
        this.media_type_icon.setOnClickListener(this);
        this.content_text.setOnClickListener(this);
        this.media_music_bg.setOnClickListener(this);


        // On the detail screen the body shows up to 200 lines instead of being cut at 4.
        if(parent.getContext() instanceof DynamicDetailActivity32){
            setDynamicDetailContentTextLength();
        }
    }

    public void setDynamicDetailContentTextLength(){
        this.content_text.setMaxLines(200);
        maxlines = 200;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The music strip and the type icon act as the play control, and what a tap does depends
        // on the entry type.
        if (vId == R.id.media_music_bg || vId == R.id.media_type_icon) {
            if ("3".equals(mData.getType())) {
                media_type_icon.setImageResource(R.mipmap.view_video_paly);
                // Video opens the player with the tapped view, the media URL and the entry id,
                // then stops any spin on this row.
                VideoPlayActivity.start(v.getContext(), v, mData.getTypeContentJson().getUrl(), mData.getId());
                BuryTracker.trackCommunity(v.getContext(), getAdapterPosition());
                stopPlayMusicAnimate();
            } else if ("4".equals(mData.getType())) {
                onMusicClick(v);
            }
        } else {
            // Skipped when already on the detail screen, so a tap there does not stack another
            // copy of it.
            if(!(v.getContext() instanceof DynamicDetailActivity32)) {
                v.getContext().startActivity(DynamicDetailActivity32.getIntent(v.getContext(), mData.getId()));
                BuryTracker.trackDiscover(v.getContext(), getAdapterPosition());
            }
        }
    }

    public void bindData(DiraryBean.Diary bean) {
        user_info_view.setBuryIndex(getAdapterPosition());
        // Both tracking indices come from getAdapterPosition at bind time.
        reading_behavior_view.setBuryIndex(getAdapterPosition());
        this.mData = bean;
        user_info_view.setAccusation(bean.getId(), "2");
        user_info_view.setUserInfo(bean.getUserInfo(), bean.getTime_specification(), bean.isFollow());
        user_info_view.setCircleInfo(bean.getCircleInfo(), bean);
        user_info_view.setIsTop(bean.isTop());
        top_comments_view.setData(bean.getCommentHot());
        if (itemView.getContext() instanceof CircleDynamicActivity || itemView.getContext() instanceof HotTopicInfoActivity) {
            if ("1".equals(bean.isTop())) {
                set_top_view.setVisibility(View.VISIBLE);
            } else {
                set_top_view.setVisibility(View.GONE);
            }
        }

        DynamicNormalItemHolder.handler4LineText(content_text, maxlines, bean, getAdapterPosition());

        // The cover image loads for either media type before the type-specific setup.
        ImageLoader.loadImage(bean.getTypeContentJson().getImages(), media_image);


        // Types other than "3" and "4" skip both setups and keep the controls and listener state
        // from the row's previous entry.
        if ("3".equals(mData.getType())) {
            initVideoUI();
        } else if ("4".equals(mData.getType())) {
            initSoundUI();
        }
        reading_behavior_view.setData(bean, LimitConfig.readingLimit);
    }


    /**
     * Unregisters this holder from the audio controller, so a row recycled from an audio entry
     * stops reacting to playback; it also resets the icon rotation and hides the audio strip.
     */
    private void initVideoUI() {
        stopPlayMusicAnimate();
        media_type_icon.setRotation(0);
        ((BaseMediaPlayControlTollBarActivity) itemView.getContext()).getAudioPlayController().removePlayingListener(this);
        media_type_icon.setImageResource(R.mipmap.view_video_paly);
        media_music_bg.setVisibility(View.GONE);
        media_music_play.setVisibility(View.GONE);
        media_music_time.setVisibility(View.GONE);
    }

    private void initSoundUI() {
        media_type_icon.setImageResource(R.mipmap.view_sound_play);
        ((BaseMediaPlayControlTollBarActivity) itemView.getContext()).getAudioPlayController().addPlayingListener(this);
        // formatElapsedTime takes seconds, so a time of 125 is shown as 02:05.
        media_music_time.setText(DateUtils.formatElapsedTime(new Long(mData.getTypeContentJson().getTime())));


        media_music_bg.setVisibility(View.VISIBLE);
        media_music_play.setVisibility(View.VISIBLE);
        media_music_time.setVisibility(View.VISIBLE);


        // The spin resumes only when this entry is the controller's current track and the
        // controller is playing, so a row scrolled back into view shows the real state.
        if (mData.getId().equals(getMusicId()) && ((BaseMediaPlayControlTollBarActivity) itemView.getContext()).getAudioPlayController().isPlaying()) {
            startPlayMusicAnimate();
        } else {
            stopPlayMusicAnimate();
        }
    }

    public DynamicMediaItemHolder fromGroupHome() {
        reading_behavior_view.fromGroupHome();
        return this;
    }



    //********************************************* 音乐播放相关

    protected AudioItem music;
    /**
     * Resume offset for this entry, updated by progress callbacks while it is the current track
     * and passed into each new AudioItem. It is reset to 0 on error, completion or cancel but kept
     * on stop.
     */
    int mCurrentPosition = 0;

    /**
     * If another track is current, this entry starts playing; if it is the same track, the tap
     * toggles between stop and play. The tap is tracked in every case.
     */
    private void onMusicClick(View v) {
        if (!mData.getId().equals(getMusicId())) {
            playMusic();
        } else {
            //播放中->停止播放
            if (((BaseMediaPlayControlTollBarActivity) (itemView.getContext())).getAudioPlayController().isPlaying()) {
                stopMusic();
            } else {//未播放中->开始播放
                playMusic();
            }
        }
        BuryTracker.trackMessage(v.getContext(), getAdapterPosition());
    }


    private void playMusic() {
        media_type_icon.setImageResource(R.mipmap.view_sound_play);
        // The entry id fills three AudioItem slots, alongside the media URL and the saved
        // mCurrentPosition.
        AudioItem item = new AudioItem(mData.getId(), mData.getId(),
                mData.getTypeContentJson().getUrl(), mCurrentPosition, mData.getId());
        if (itemView.getContext() instanceof BaseMediaPlayControlTollBarActivity) {
            ((BaseMediaPlayControlTollBarActivity) itemView.getContext()).getAudioPlayController().play(item);
            startPlayMusicAnimate();
        }
    }

    private void stopMusic() {
        if (itemView.getContext() instanceof BaseMediaPlayControlTollBarActivity) {
            ((BaseMediaPlayControlTollBarActivity) (itemView.getContext())).getAudioPlayController().stop();
            stopPlayMusicAnimate();
        }
    }



    /**
     * The icon turns from 0 to 36000 degrees over 300,000 ms with a linear interpolator, which is
     * 100 turns in five minutes, or one every 3 seconds.
     */
    private void startPlayMusicAnimate() {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(media_type_icon, "rotation", 0f, 360.0f * 100);
        }
        // Returns early while already spinning, so repeated play callbacks do not restart the turn
        // from 0.
        if (objectAnimator.isRunning()) return;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(60 * 1000 * 5);
        set.start();
        // media_music_play shows the stop image while spinning; stopPlayMusicAnimate switches it
        // back to the voice-on image.
        media_music_play.setImageResource(R.mipmap.a_icon_voicestop);
    }

    private void stopPlayMusicAnimate() {
        if (objectAnimator != null)
            objectAnimator.cancel();
        // Dropping the animator makes the next start begin again from 0 degrees instead of
        // continuing.
        objectAnimator = null;
        media_music_play.setImageResource(R.mipmap.a_icon_voiceon);
        media_type_icon.setRotation(0);
    }

    private String getMusicId() {
        return ((BaseMediaPlayControlTollBarActivity) itemView.getContext()).getAudioPlayController().getCurrentMusicId();
    }

    @Override
    public void onPlayingMusic(AudioItem item) {
        Log.d("musicHolder", "onPlayingMusic:" + item.getId());
        // Every registered row hears each play event; only the row whose entry id matches starts
        // spinning, and the others stop.
        if (mData.getId().equals(item.getId())) {
            startPlayMusicAnimate();
        } else {
            stopPlayMusicAnimate();
        }

    }

    @Override
    public void onPlayingProgress(int duration, int currentPosition) {
        // Only the current track's row records the position, and the null check covers a holder
        // that has not been bound yet.
        if (mData != null && mData.getId().equals(getMusicId())) {
            mCurrentPosition = currentPosition;
        }
    }

    @Override
    public void onMusicStop() {
        stopPlayMusicAnimate();
    }

    @Override
    public void onMusicError() {
        stopPlayMusicAnimate();
        mCurrentPosition = 0;
    }

    @Override
    public void onAllPlaySuccess() {
        stopPlayMusicAnimate();
        mCurrentPosition = 0;
        media_type_icon.setRotation(0);
    }

    @Override
    public void onCancel() {
        stopPlayMusicAnimate();
        mCurrentPosition = 0;
    }
}
