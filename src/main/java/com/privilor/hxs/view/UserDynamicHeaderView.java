/*
 * Fills a profile header from one UserInfoEntity: name, avatar, description, fan and follow
 * counts, medals, adviser service and rating, a voice clip, and a photo wall made of
 * MediaImageView slots. setupUserInfo stores the entity and then calls each section setter, and
 * every setter reads that stored field, so setupUserInfo must run before any of them and before
 * any audio callback. The view also listens for audio playback, and uses the music field as its
 * play/stop toggle, which the callbacks reset. reSortPhotoWall moves the filled photo slots to the
 * front and posts the new order to the server; the slots reach this header through setHeaderView.
 */
package com.privilor.hxs.view;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.UserFansListActivity;
import com.privilor.hxs.activity.dynamic.UserFollowListActivity;
import com.privilor.hxs.activity.userinfo.UserInfoActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.intf.PlayingListener;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.service.audio.AudioItem;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.UserDescTextView;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;
import com.privilor.hxs.widget.anholder.anview.AnStarView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PlayingListener so the voice clip's icon and seconds label follow the audio
 * controller that setSound registers this view with.
 */
public class UserDynamicHeaderView extends RelativeLayout implements PlayingListener {
    @BindView(R.id.imgUserHead)
    UserHeadImageView imgUserHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserDesc)
    UserDescTextView tvUserDesc;
    @BindView(R.id.tvFollow)
    UserFollowView tvFollow;
    @BindView(R.id.tvFansCount)
    TextView tvFansCount;
    @BindView(R.id.tvFollowCount)
    TextView tvFollowCount;
    @BindView(R.id.user_edit)
    View user_edit;


    @BindView(R.id.m_background_img)
    ImageView m_background_img;
    @BindView(R.id.medal_list_layout)
    LinearLayout medal_list_layout;
    @BindView(R.id.service_number)
    TextView service_number;
    @BindView(R.id.sound_head_img)
    ImageView sound_head_img;
    @BindView(R.id.sound_title_layout)
    View sound_title_layout;
    @BindView(R.id.sound_layout)
    ConstraintLayout sound_layout;
    @BindView(R.id.service_layout)
    View service_layout;
    @BindView(R.id.sound_second)
    TextView sound_second;
    @BindView(R.id.sound_play_img)
    ImageView sound_play_img;
    @BindView(R.id.photo_wall_layout)
    View photo_wall_layout;

    /**
     * Photo wall slots in layout order; reSortPhotoWall places each item by its position in this
     * list, not by its tag.
     */
    List<MediaImageView> mMediaImageViews = new ArrayList<>();
    private UserInfoEntity userInfoEntity;
    private NetObserver netObserver;
    /**
     * Clip handed to the audio controller; non-null means a play was started, so the next click
     * stops it, and each stop, error, finish or cancel callback sets it back to null.
     */
    AudioItem music;

    public UserDynamicHeaderView(Context context) {
        super(context);
        init();
    }

    public UserDynamicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserDynamicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.header_userdynamic, this);
        ButterKnife.bind(this, this);

        // Every child of this layout is cast to MediaImageView, so the layout must hold only
        // those; each child gets a 1-based tag (the third child carries 3) and a back-reference to
        // this header.
        LinearLayout media_image_list_layout = (LinearLayout) findViewById(R.id.media_image_list_layout);
        int childCount = media_image_list_layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            MediaImageView childAt = (MediaImageView) media_image_list_layout.getChildAt(i);
            childAt.setTag(i + 1);
            mMediaImageViews.add(childAt);
            childAt.setHeaderView(this);
        }
    }

    /**
     * Entry point for filling the header; it may be called again, because the medal section clears
     * its old children so repeats do not pile up.
     */
    public void setupUserInfo(final UserInfoEntity userInfo) {
        userInfoEntity = userInfo;
        tvFollow.setupData(ModeConfig.userFollowMode, userInfo);
        tvUserName.setText(userInfo.nickname);
        // The adviser badge takes priority: when adviser_info is present, the V flag is not
        // consulted.
        if (userInfo.adviser_info != null) {
            imgUserHead.setAUser(true);
        } else {
            imgUserHead.setVUser(ValidationUtils.isTrueString(userInfo.v));
        }

        ImageLoader.loadAvatar(userInfo.getHead_img(), userInfo.sex, imgUserHead);
        // The same head image also fills the background.
        ImageLoader.loadImage(userInfo.getHead_img(), m_background_img);

        if (TextUtils.isEmpty(userInfo.descr)) {
            tvUserDesc.setVisibility(GONE);
        } else {
            tvUserDesc.setVisibility(VISIBLE);
            tvUserDesc.setText(userInfo.descr);
        }
        tvFansCount.setText("粉丝" + " " + userInfo.fans_num);
        // Only the profile owner can open the fan list; for anyone else the click does nothing.
        tvFansCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo.user_id.equals(UserSession.getInstance().getUserId())) {
                    EventTracker.getInstance().setEventId("260203").commit();
                    getContext().startActivity(UserFansListActivity.getIntent(getContext(), userInfo.getUser_id()));
                }
            }
        });
        tvFollowCount.setText("关注" + " " + userInfo.follows_num);
        // Same owner-only rule as the fan count, here compared with TextUtils.equals, which also
        // accepts a null id.
        tvFollowCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(userInfo.user_id, UserSession.getInstance().getUserId())) {
                    EventTracker.getInstance().setEventId("260207").commit();
                    getContext().startActivity(UserFollowListActivity.getIntent(getContext(), userInfo.getUser_id()));
                }
            }
        });
        // Each of these reads userInfoEntity, which was assigned at the top of this method.
        setUserEdit();
        setMedalList();
        setServiceAndStar();
        setSound();
        setPhotoWall();
    }

    private void setUserEdit() {
        // The edit button is shown only to the owner; there is no else branch, so otherwise its
        // visibility stays as the layout set it.
        if (userInfoEntity.user_id.equals(UserSession.getInstance().getUserId())) {
            user_edit.setVisibility(View.VISIBLE);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(UserInfoActivity.getNewIntent(getContext(),false));
                }
            };
            user_edit.setOnClickListener(listener);
        }
        // Tapping the avatar previews the single head image, and only the owner gets the delete
        // button; nothing happens when the context is not an Activity.
        imgUserHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(userInfoEntity.head_img);
                    boolean b = userInfoEntity.user_id.equals(UserSession.getInstance().getUserId());
                    me.iwf.photopicker.PhotoPreview.builder().setFromView((ImageView) v).setPhotos(strings).setCurrentItem(0).setShowDeleteButton(b)
                            .start((Activity) getContext());
                }
            }
        });
    }

    /**
     * The clip section is shown only for an adviser with a listen_to_me clip; the small avatar is
     * loaded either way.
     */
    private void setSound() {
        ImageLoader.loadAvatar(userInfoEntity.getHead_img(), userInfoEntity.sex, sound_head_img);
        if (userInfoEntity.adviser_info != null && userInfoEntity.adviser_info.listen_to_me != null) {
            sound_title_layout.setVisibility(View.VISIBLE);
            sound_layout.setVisibility(View.VISIBLE);
            // intValue truncates, so a time of 12.7 shows as 12".
            sound_second.setText(new Double(userInfoEntity.adviser_info.listen_to_me.time).intValue() + "\"");
            sound_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: with no clip pending, build one, play it and register this view for
                    // progress; otherwise pause and then stop. Both branches act on the controller
                    // only when the host is a BaseMediaPlayControlTollBarActivity.
                    if (music == null) {
                        music = new AudioItem("1", "1", userInfoEntity.adviser_info.listen_to_me.filename, 0, "1");
                        if (v.getContext() instanceof BaseMediaPlayControlTollBarActivity) {
                            ((BaseMediaPlayControlTollBarActivity) v.getContext()).getAudioPlayController().play(music);
                            ((BaseMediaPlayControlTollBarActivity) v.getContext()).getAudioPlayController().addPlayingListener(UserDynamicHeaderView.this);
                        }

                    } else {
                        if (v.getContext() instanceof BaseMediaPlayControlTollBarActivity) {
                            ((BaseMediaPlayControlTollBarActivity) v.getContext()).getAudioPlayController().pause();
                            ((BaseMediaPlayControlTollBarActivity) v.getContext()).getAudioPlayController().stop();
                        }
                    }
                }
            });
        } else {
            sound_title_layout.setVisibility(View.GONE);
            sound_layout.setVisibility(View.GONE);
        }
    }

    private void setServiceAndStar() {
        if (userInfoEntity.adviser_info == null) {
            service_layout.setVisibility(View.GONE);
        } else {
            service_layout.setVisibility(View.VISIBLE);
            // This is a fresh lookup inside service_layout, and it shadows the bound field of the
            // same name.
            TextView service_number = (TextView) service_layout.findViewById(R.id.service_number);
            AnStarView star_number = (AnStarView) service_layout.findViewById(R.id.star_number);
            service_number.setText(userInfoEntity.adviser_info.service_num);
            // Without a koubei record, the rating falls back to "0.0" stars and "(0)".
            if (userInfoEntity.koubei == null) {
                star_number.displayStar("0.0", "(0)");
            } else {
                star_number.displayStar(userInfoEntity.koubei.star, "(" + userInfoEntity.koubei.score + ")");
            }
        }
    }


    /**
     * Builds one weighted ImageView per medal URL (width 0, weight 1), so N medals share the row
     * width equally. Each icon shows a placeholder until its URL loads.
     */
    private void setMedalList() {
        if (ValidationUtils.isEmpty(userInfoEntity.medal)) {
            medal_list_layout.setVisibility(View.GONE);
        } else {
            medal_list_layout.setVisibility(View.VISIBLE);
            medal_list_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openMedalWall(getContext(),userInfoEntity.user_id);
                }
            });
            // Clearing first keeps a second setupUserInfo from duplicating icons.
            medal_list_layout.removeAllViews();
            for (String medal : userInfoEntity.medal) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.mipmap.eye_num);
                imageView.setLayoutParams(layoutParams);
                medal_list_layout.addView(imageView);
                ImageLoader.loadCenterCropImage(medal, imageView);
            }
        }
    }

    /**
     * Hidden only when the wall is empty and the viewer is not the owner, so the owner always sees
     * the slots. Each slot gets the whole list plus the owner flag.
     */
    private void setPhotoWall() {
        if (ValidationUtils.isEmpty(userInfoEntity.photoWall) && !userInfoEntity.user_id.equals(UserSession.getInstance().getUserId())) {
            photo_wall_layout.setVisibility(View.GONE);
        } else {
            photo_wall_layout.setVisibility(View.VISIBLE);
            for (MediaImageView mediaImageView : mMediaImageViews) {
                mediaImageView.setPhotoWallData(userInfoEntity.photoWall, userInfoEntity.user_id.equals(UserSession.getInstance().getUserId()));
            }

        }
    }

    /**
     * True if any slot is still uploading; false when no slot is uploading or there are no slots.
     */
    public boolean checkoutPhotoWallIsUploading() {
        for (MediaImageView view : mMediaImageViews) {
            if (view.isUploading) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first pass lifts each filled slot's item in order and resets that slot; the second pass
     * refills from the first slot. Items in the first and third slots end up in the first and
     * second, and the rest are left empty.
     */
    public void reSortPhotoWall() {
        List<MediaImageView.MediaItem> sort = new ArrayList<>();
        for (MediaImageView view : mMediaImageViews) {
            if (view.mMediaBean != null) {
                sort.add(view.mMediaBean);
                view.mMediaBean = null;
                view.initUI();
            }
        }
        for (int i = 0; i < sort.size(); i++) {
            mMediaImageViews.get(i).mMediaBean = sort.get(i);
            mMediaImageViews.get(i).initUI();
        }

        // Builds keys "1" to "9" whatever the slot count. A position past the end of sort throws
        // in get, is caught, and stores an empty string. With two items, keys 1 and 2 hold src,
        // listorder, type ("2" video, "1" image) and image, while 3 to 9 are "".
        Map map = new HashMap();
        for (int i = 1; i < 10; i++) {
            try {
                MediaImageView.MediaItem mediaItem = sort.get(i - 1);
                Map bMap = new HashMap();
                bMap.put("src", mediaItem.src);
                bMap.put("listorder", i);
                bMap.put("type", mediaItem.isVideo ? "2" : "1");
                bMap.put("image", mediaItem.image);
                map.put(String.valueOf(i), bMap);
            } catch (Exception e) {
                map.put(String.valueOf(i), "");
            }
        }
        // The map is sent as JSON; netBaseCallBack ignores both success and error, so the local
        // reorder stands whatever the server replies.
        Observable e_photoWallObs = ApiClient.createFifth(getContext()).createService(AccountApi.class).savePhotoWall(new Gson().toJson(map));
        netObserver = new NetObserver(getContext(), e_photoWallObs, netBaseCallBack, false, false, false);
        e_photoWallObs.subscribe(netObserver);
    }

    /**
     * Swaps in the animated GIF icon while playback runs; the stop, error, finish and cancel
     * callbacks restore the still icon.
     */
    @Override
    public void onPlayingMusic(AudioItem audioItem) {
        com.bumptech.glide.Glide.with(getContext()).asGif().load(Integer.valueOf(R.mipmap.f_icon_yy_1)).into(sound_play_img);
    }

    @Override
    public void onPlayingProgress(int progress, int total) {
        // Shows the time remaining, counting down from total to zero in whole seconds.
        sound_second.setText(new Double(new Double(total - progress).doubleValue() / 1000).intValue() + "\"");
    }


    /**
     * These four callbacks share one reset: clear music so the next click plays again, then
     * restore the full clip length and the still icon. They read adviser_info.listen_to_me.
     */
    @Override
    public void onMusicStop() {
        music = null;
        sound_second.setText(new Double(userInfoEntity.adviser_info.listen_to_me.time).intValue() + "\"");
        sound_play_img.setImageResource(R.mipmap.f_icon_yy_4);
    }

    @Override
    public void onMusicError() {
        music = null;
        sound_second.setText(new Double(userInfoEntity.adviser_info.listen_to_me.time).intValue() + "\"");
        sound_play_img.setImageResource(R.mipmap.f_icon_yy_4);
    }

    @Override
    public void onAllPlaySuccess() {
        music = null;
        sound_second.setText(new Double(userInfoEntity.adviser_info.listen_to_me.time).intValue() + "\"");
        sound_play_img.setImageResource(R.mipmap.f_icon_yy_4);
    }

    @Override
    public void onCancel() {
        music = null;
        sound_second.setText(new Double(userInfoEntity.adviser_info.listen_to_me.time).intValue() + "\"");
        sound_play_img.setImageResource(R.mipmap.f_icon_yy_4);
    }

    /**
     * Callback for savePhotoWall; both handlers are empty.
     */
    private NetBaseCallBack netBaseCallBack = new NetBaseCallBack() {
        @Override
        public void onNetSuccess(io.reactivex.Observable call, Object result) {
        }

        @Override
        public void onNetError(io.reactivex.Observable call, Throwable throwable) {
        }
    };

    /**
     * Stops the task of each slot that holds an item; empty slots are skipped.
     */
    public void stopAllMiss() {
        for (MediaImageView mMediaImageView : mMediaImageViews) {
            if (mMediaImageView.mMediaBean != null) {
                mMediaImageView.stopTask();
            }
        }
    }
}
