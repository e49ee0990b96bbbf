/*
 * Renders one feed entry, either a user post or an article, and handles its taps. The constructor
 * inflates the layout, binds the child views and attaches the click listeners. Callers set the
 * source type, follow-button flag and optional audio controller, then call setupData. setupData
 * stores the layout flags and calls setupFullData, which fills the user bar and one of the bottom
 * bars, then hands off to articleInit or dynamicInit. Taps open detail, web, user, preview, video
 * or audio playback and send tracking events. While attached, the view listens on
 * BuryDataBroadcaster and patches its like, comment and collect counters when a broadcast names
 * its item id.
 */
package com.privilor.hxs.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.activity.video.VideoPlayActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.base.ClassObserver;
import com.privilor.hxs.bean.DynamicContentBean;
import com.privilor.hxs.bean.ImgSizeBean;
import com.privilor.hxs.bean.PublicDynamicContentType;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.service.audio.AudioItem;
import com.privilor.hxs.service.audio.AudioPlayController;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.CheckableImageView;
import com.privilor.hxs.widget.ContentCollectView;
import com.privilor.hxs.widget.ContentLikeView;
import com.privilor.hxs.widget.DynamicRepostView;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.publicholder.view.CourseForwardView;
import com.privilor.hxs.widget.publicholder.view.ShopForwardView;
import com.robinhood.ticker.TickerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ClassObserver so the broadcaster can call onDataUpdate. One instance can be rebound
 * to different beans, so every binding step sets the visibility of each view it touches instead of
 * relying on the inflated defaults.
 */
public class DynamicItemView extends RelativeLayout implements ClassObserver {

    /**
     * The order image1 to image9 matters. dynamicInit fills slots by index 0 to 8, and imageClick
     * uses indexOf on this list to choose the preview's starting picture.
     */
    @BindViews({R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6, R.id.image7, R.id.image8, R.id.image9})
    List<ImageView> imageViews;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.image6)
    ImageView image6;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;


    @BindView(R.id.layoutRepost)
    DynamicRepostView layoutRepost;
    @BindView(R.id.layoutImages)
    LinearLayout layoutImages;
    @BindView(R.id.imgLike)
    ContentLikeView imgLike;
    /**
     * Receives its setupData call at the end of setupFullData, with the article or dynamic like
     * type depending on data_type.
     */
    @BindView(2131297461)
    ContentLikeView imgSimpleLike;
    /**
     * The constructor calls setCanToggle(false) on this view, so a tap only triggers the comment
     * click path and never changes the checked state.
     */
    @BindView(R.id.imgSimpleComment)
    CheckableImageView imgSimpleComment;
    @BindView(R.id.imgSimpleCollect)
    ContentCollectView imgSimpleCollect;
    @BindView(R.id.tvLikeCount)
    TickerView tvLikeCount;
    @BindView(R.id.tvSimpleCollectCount)
    TextView tvSimpleCollectCount;
    @BindView(R.id.tvSimpleCommentCount)
    TextView tvSimpleCommentCount;
    @BindView(R.id.tvSimpleLikeCount)
    TickerView tvSimpleLikeCount;
    @BindView(R.id.layoutSix)
    LinearLayout layoutSix;
    @BindView(R.id.imgVideoThumbnail)
    ImageView imgVideoThumbnail;
    @BindView(R.id.layoutTop)
    ConstraintLayout layoutTop;
    @BindView(R.id.imgVideoThumbnail_icon)
    ImageView imgVideoThumbnail_icon;
    @BindView(R.id.layoutVideo)
    FrameLayout layoutVideo;
    @BindView(R.id.tvDynamicTime)
    TextView tvDynamicTime;
    @BindView(R.id.layoutNineBottom)
    LinearLayout layoutNineBottom;
    @BindView(R.id.layoutSixBottom)
    LinearLayout layoutSixBottom;
    @BindView(R.id.imageOnly)
    ImageView imageOnly;
    @BindView(R.id.courseForwardView)
    CourseForwardView courseForwardView;
    @BindView(R.id.shopForwardView)
    ShopForwardView shopForwardView;
    @BindView(R.id.layoutPrivate)
    LinearLayout layoutPrivate;
    @BindView(R.id.tvDynamicInfoDel)
    TextView tvDynamicInfoDel;

    @BindView(R.id.layoutBottomSimple)
    View layoutBottomSimple;

    @BindView(R.id.layoutUserInfo)
    ViewGroup layoutUserInfo;
    @BindView(R.id.imgUserHead)
    UserHeadImageView imgUserHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvFollow)
    UserFollowView tvFollow;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDynamicContent)
    TextView tvDynamicContent;


    @BindView(R.id.layoutBottom)
    View layoutBottom;//底部栏目

    //语音
    @BindView(R.id.layoutAudio)
    LinearLayout layoutAudio;
    @BindView(R.id.tvAudioLength)
    TextView tvAudioLength;

    //帖子
    @BindView(R.id.act_title)
    TextView act_title;
    @BindView(R.id.act_desc)
    TextView act_desc;

    public DynamicItemView(Context context) {
        this(context, null);
    }

    public DynamicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before ButterKnife.bind, because the bound fields are looked up in the
     * inflated children. The listeners are attached once here and read whatever bean is bound at
     * tap time.
     */
    public DynamicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.include_dynamic_content, this);
        ButterKnife.bind(this,this);

        imageOnly.setOnClickListener(imageClick);
        for (ImageView imageView : imageViews){
            imageView.setOnClickListener(imageClick);
        }

        // The whole item and the text view share itemClick, so a tap on the text also opens the
        // entry instead of being absorbed by the TextView.
        setOnClickListener(itemClick);
        tvDynamicContent.setOnClickListener(itemClick);
        imgUserHead.setOnClickListener(userInfoClick);
        imgSimpleComment.setCanToggle(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is on screen, so counter broadcasts reach visible
        // items only.
        BuryDataBroadcaster.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the broadcaster from calling back into a view that has
        // left the window.
        BuryDataBroadcaster.getInstance().removeObserver(this);
    }

    //判断动态类型,视频,音视频和图文
    private PublicDynamicContentType contentType;
    /**
     * Set by setupFullData and read by every listener. It stays null until the first setupData
     * call, which is why the click paths check for null first.
     */
    private DynamicContentBean dynamicContentInfo;
    /**
     * Chooses which tracking event ids are sent. Values 1 and 2 are checked in every handler, 3
     * only in the comment path, and any other value sends no source-specific event. It is also
     * passed to SpannableBuilder, so set it before setupData.
     */
    private int fromType;

    /**
     * Articles always open the web view with their link, even inside the detail screen. For posts,
     * a tap inside DynamicDetailActivity does nothing.
     */
    OnClickListener itemClick = v -> {
        if (dynamicContentInfo!=null && "article".equals(dynamicContentInfo.data_type)){
            TbsWebViewActivity.startDrWebView(v.getContext(),dynamicContentInfo.link);
            return;
        }
        if (dynamicContentInfo!=null){
            Context context = getContext();
            if (context instanceof DynamicDetailActivity || context == null){
                return;
            }
            // did takes priority when non-empty, otherwise id is used. For example, did "" and id
            // "12" opens detail "12"; did "7" and id "12" opens "7". The same id is sent with the
            // tracking events.
            String id = null;
            if (TextUtils.isEmpty(dynamicContentInfo.did)){
                id = dynamicContentInfo.id;
            }else {
                id = dynamicContentInfo.did;
            }
            context.startActivity(DynamicDetailActivity.getIntent(context,id));

            if (fromType == 1){
                EventTracker.newEvent().eventId("240314").dataId(id).send();
            }

            if (fromType == 2){
                EventTracker.newEvent().eventId("240406").dataId(id).send();
            }

            if (getContext() instanceof UserDynamicActivity && ((UserDynamicActivity) getContext()).isSelf) {
                EventTracker.newEvent().eventId("260212").dataId(id).send();
            }

            if (getContext() instanceof HotTopicInfoActivity) {
                EventTracker.newEvent().eventId("240233").dataId(id).send();
            }
        }
    };

    /**
     * Opens a full-screen preview of all pictures in the entry. The list comes from the item_data
     * tag that dynamicInit puts on every visible image view.
     */
    private OnClickListener imageClick = v->{
        try {
            List<String> current = (List<String>) v.getTag(R.id.item_data);
            ArrayList<String> imgs;
            // The preview builder is handed an ArrayList, so any other List type is copied element
            // by element first.
            if (current instanceof ArrayList){
                imgs = (ArrayList<String>) current;
            }else{
                imgs = new ArrayList<>();
                for(String img : current){
                    imgs.add(img);
                }
            }
            // imageOnly is not in imageViews, so indexOf returns -1 for it and the ternary below
            // maps it to 0. A tap on image3 gives 2 and starts on the third picture.
            int position = imageViews.indexOf(v);
            // The cast to Activity and the tag cast can throw. The catch below only prints the
            // stack trace, so a failed preview is silent.
            me.iwf.photopicker.PhotoPreview.builder()
                    .setFromView((ImageView) v)
                    .setPhotos(imgs)
                    .setAction(android.R.attr.action)
                    .setCurrentItem(position>0?position:0)
                    .start((Activity) v.getContext());
            if (getContext() instanceof DynamicDetailActivity){
                EventTracker.newEvent().eventId("240604").dataId(dynamicContentInfo.id).send();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    };

    /**
     * Opens the author's page using user_id. The source-type events carry user_id, while the
     * detail-screen event carries the post id.
     */
    private OnClickListener userInfoClick = v->{
        if (dynamicContentInfo!=null){
            getContext().startActivity(UserDynamicActivity.getIntent(getContext(),dynamicContentInfo.user_id));

            if (fromType == 1){
                EventTracker.newEvent().eventId("240318").dataId(dynamicContentInfo.user_id).send();
            }

            if (fromType == 2){
                EventTracker.newEvent().eventId("240410").dataId(dynamicContentInfo.user_id).send();
            }

            if (getContext() instanceof DynamicDetailActivity){
                EventTracker.newEvent().eventId("240619").dataId(dynamicContentInfo.id).send();
            }

        }
    };

    public DynamicContentBean getDynamicContentInfo() {
        return dynamicContentInfo;
    }

    /**
     * Optional. When it is still null at an audio tap, click() takes the controller from a hosting
     * BaseMediaPlayControlTollBarActivity and keeps it.
     */
    private AudioPlayController audioPlayController;

    public void setAudioPlayController(AudioPlayController audioPlayController) {
        this.audioPlayController = audioPlayController;
    }

    //是否显示用户信息栏
    private boolean showUserInfo;

    /**
     * 布局类型
     * -1 不显示底部栏目
     * 1  通用评论栏目
     * 0  简易评论栏目
     */
    private int simpleBottomType;

    private void setupFullData(DynamicContentBean dynamicContentInfo){
        // The bean is stored before the try block, so click handlers see the new item even when
        // later binding throws.
        this.dynamicContentInfo = dynamicContentInfo;
        try {
            // Restores the post layout first, because a reused view may still show an article's
            // title and description. articleInit switches them back for articles.
            tvDynamicContent.setVisibility(VISIBLE);
            act_title.setVisibility(GONE);
            act_desc.setVisibility(GONE);
            tvDynamicContent.setText(SpannableBuilder.buildTagSpans(fromType,tvDynamicContent,dynamicContentInfo.tag_list,dynamicContentInfo.content));

            // contentType must be set before dynamicInit, because single-image sizing and the
            // video thumbnail both read it.
            contentType = this.dynamicContentInfo.getPublicDynamicContentType();

            if (!showUserInfo) {
                //用户栏目
                layoutUserInfo.setVisibility(GONE);
            } else {
                tvTime.setText(dynamicContentInfo.time_specification);

                // Bottom type -1 restyles the user bar with smaller text, fixed gray colors and
                // extra bottom padding of x30. The other branches do not undo this styling.
                if (simpleBottomType == -1){

                    //时间相关颜色适配
                    tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.f22));
                    tvTime.setTextColor(0xFF666666);
                    tvUserName.setTextColor(0xFF333333);

                    //增加底部距离
                    layoutUserInfo.setPadding(layoutUserInfo.getPaddingLeft(),
                            layoutUserInfo.getPaddingTop(),layoutUserInfo.getPaddingRight(),
                            getResources().getDimensionPixelOffset(R.dimen.x30));
                }


                // A non-empty top-level v wins over user_info.v. When neither is present, setVUser
                // is not called and the head view keeps its current mark.
                if (!TextUtils.isEmpty(dynamicContentInfo.v)){
                    imgUserHead.setVUser(ValidationUtils.isTrueString(dynamicContentInfo.v));
                }else if (dynamicContentInfo.user_info!=null){
                    imgUserHead.setVUser(ValidationUtils.isTrueString(dynamicContentInfo.user_info.v));
                }

                // Nested user_info is preferred for avatar, sex and nickname. The flat fields on
                // the bean are the fallback.
                if (dynamicContentInfo.user_info != null){
                    ImageLoader.loadAvatar(dynamicContentInfo.user_info.head_img,
                            dynamicContentInfo.user_info.sex, imgUserHead);
                    tvUserName.setText(dynamicContentInfo.user_info.nickname);
                }else{
                    ImageLoader.loadAvatar(dynamicContentInfo.head_img,
                            dynamicContentInfo.sex, imgUserHead);
                    tvUserName.setText(dynamicContentInfo.nickname);
                }

                if(showFollowBtn) {
                    tvFollow.setVisibility(VISIBLE);
                    tvFollow.setupData(ModeConfig.TYPE_DYNAMIC, dynamicContentInfo);
                } else {
                    // INVISIBLE rather than GONE, so the follow button still takes up its space
                    // and the user bar keeps its shape.
                    tvFollow.setVisibility(INVISIBLE);
                }
            }

            // Type 1 shows the full bar: time, delete link, private badge, like button, and
            // comment and like counts.
            if (simpleBottomType == 1) {
                layoutBottom.setVisibility(VISIBLE);
                layoutBottomSimple.setVisibility(GONE);

                tvDynamicTime.setText(dynamicContentInfo.time_specification);

                //我的动态
                if(ValidationUtils.isTrueString(""+dynamicContentInfo.is_mine)){
                    tvDynamicInfoDel.setVisibility(VISIBLE);
                }else {
                    tvDynamicInfoDel.setVisibility(GONE);
                }

                //是否是私密动态
                if(ValidationUtils.isTrueString(dynamicContentInfo.is_private)) {
                    layoutPrivate.setVisibility(VISIBLE);
                }else {
                    layoutPrivate.setVisibility(GONE);
                }

                //动态点赞
                imgLike.setupData(LimitConfig.TYPE_DYNAMIC, dynamicContentInfo);

                //评论数量
                if(IntParser.toInt(dynamicContentInfo.comment_num) <= 0) {
                    tvCommentCount.setVisibility(GONE);
                } else {
                    tvCommentCount.setVisibility(VISIBLE);
                    tvCommentCount.setText(""+dynamicContentInfo.comment_num);
                }

                if(IntParser.toInt(dynamicContentInfo.commend_num) <= 0) {
                    tvLikeCount.setVisibility(GONE);
                } else {
                    tvLikeCount.setVisibility(VISIBLE);
                    // Whether the ticker animates depends on the hosting activity's class, as
                    // decided by App.showShowHolderItemAnim.
                    tvLikeCount.setText(dynamicContentInfo.commend_num + "",
                            App.getInstance().showShowHolderItemAnim(getContext().getClass()));
                }

            }else if (simpleBottomType == 0) {

                layoutBottom.setVisibility(GONE);
                layoutBottomSimple.setVisibility(VISIBLE);


                //动态点赞
                if(IntParser.toInt(dynamicContentInfo.commend_num) <= 0) {
                    tvSimpleLikeCount.setVisibility(GONE);
                } else {
                    tvSimpleLikeCount.setVisibility(VISIBLE);
                    tvSimpleLikeCount.setText(dynamicContentInfo.commend_num + "",
                            App.getInstance().showShowHolderItemAnim(getContext().getClass()));
                }

                //评论数量
                if(IntParser.toInt(dynamicContentInfo.comment_num) <= 0) {
                    tvSimpleCommentCount.setVisibility(GONE);
                } else {
                    tvSimpleCommentCount.setVisibility(VISIBLE);
                    tvSimpleCommentCount.setText(""+dynamicContentInfo.comment_num);
                }

                //收藏数量
                if(IntParser.toInt(dynamicContentInfo.collect_num) <= 0) {
                    tvSimpleCollectCount.setVisibility(GONE);
                } else {
                    tvSimpleCollectCount.setVisibility(VISIBLE);
                    tvSimpleCollectCount.setText(""+dynamicContentInfo.collect_num);
                }
                imgSimpleCollect.setupData(LimitConfig.TYPE_DYNAMIC, dynamicContentInfo);

            }else if(simpleBottomType == -1){
                layoutBottom.setVisibility(GONE);
                layoutBottomSimple.setVisibility(GONE);
            }

            // This runs after the bottom bar is set up, so for articles the like type set here
            // replaces the TYPE_DYNAMIC given to imgLike above.
            if ("article".equals(dynamicContentInfo.data_type)){
                articleInit(dynamicContentInfo);

                //文章的动态点赞
                imgLike.setLikeType(LimitConfig.TYPE_ARTICLE);
                imgSimpleLike.setupData(LimitConfig.TYPE_ARTICLE, dynamicContentInfo);

            }else{
                dynamicInit(dynamicContentInfo);
                //动态的点赞
                imgLike.setLikeType(LimitConfig.TYPE_DYNAMIC);
                imgSimpleLike.setupData(LimitConfig.TYPE_DYNAMIC, dynamicContentInfo);
            }
        }catch (Exception e){
            // Any exception, for example from a missing list in the init methods, stops the
            // remaining steps and is only printed.
            e.printStackTrace();
        }

    }

    /**
     * Hides every post-only block and reuses the video frame as the article cover, with the first
     * image as the picture. show_type "5" shows the video icon, "6" the sound icon, and any other
     * value hides the icon.
     */
    private void articleInit(DynamicContentBean dynamicContentInfo){
        shopForwardView.setVisibility(View.GONE);
        courseForwardView.setVisibility(View.GONE);
        layoutImages.setVisibility(View.GONE);
        imageOnly.setVisibility(GONE);
        layoutSix.setVisibility(GONE);
        layoutRepost.setVisibility(View.GONE);
        tvDynamicContent.setVisibility(View.GONE);
        imgVideoThumbnail_icon.setVisibility(View.VISIBLE);
        act_title.setVisibility(View.VISIBLE);
        act_desc.setVisibility(View.VISIBLE);
        layoutVideo.setVisibility(View.VISIBLE);
        act_title.setText(dynamicContentInfo.title);
        act_desc.setText(dynamicContentInfo.descr);
        ImageLoader.loadImage(dynamicContentInfo.images.get(0),imgVideoThumbnail);
        if ("5".equals(dynamicContentInfo.show_type)){
            imgVideoThumbnail_icon.setImageResource(R.mipmap.view_user_video);
        }else if ("6".equals(dynamicContentInfo.show_type)){
            imgVideoThumbnail_icon.setImageResource(R.mipmap.view_sound_play);
        }else{
            imgVideoThumbnail_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between no images, one sized image, or a grid of up to nine. It then sets the
     * repost, video or audio thumbnail, course card and shop card from type.
     */
    private void dynamicInit(DynamicContentBean dynamicContentInfo){
        if(ValidationUtils.isEmpty(dynamicContentInfo.images)) {
            layoutImages.setVisibility(GONE);
            imageOnly.setVisibility(GONE);
            layoutSix.setVisibility(GONE);
        } else {
            layoutImages.setVisibility(VISIBLE);

            if(dynamicContentInfo.images.size() == 1){
                imageOnly.setVisibility(View.VISIBLE);
                layoutSix.setVisibility(View.GONE);

                // Computed once per process and shared by all instances: 0.618 of the screen
                // width. On a 1080-pixel-wide screen this is 667 (1080 × 0.618 = 667.44,
                // truncated).
                if(maxImagePixel <= 0){
                    maxImagePixel = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.618f);
                }
                ViewGroup.LayoutParams layoutLp = imageOnly.getLayoutParams();
                //显示图片大小
                if (contentType != null && !ValidationUtils.isEmpty(contentType.imageSize)){
                    //当光只有一张图片时候,这时候需要采用宽高获取
                    ImgSizeBean imgSizeBean = contentType.imageSize.get(0);
                    int w = imgSizeBean.width;
                    int h = imgSizeBean.height;
                    // Landscape images take the full maximum width. For example, 1200×800 with max
                    // 667 gives height 800 × 667/1200 = 444. Square and portrait images take the
                    // else branch. For example, 600×900 gives width 600 × 667/900 = 444 and height
                    // 667.
                    if (w > h){
                        layoutLp.width = maxImagePixel;
                        layoutLp.height = (int) (h * (layoutLp.width * 1.0f / w));
                    }else {
                        layoutLp.width = (int) (w * (maxImagePixel * 1.0f / h));
                        layoutLp.height = maxImagePixel;
                    }
                }else {
                    // With no size data, fixed x240 by x350 dimensions are used.
                    layoutLp.width =  getResources().getDimensionPixelSize(R.dimen.x240);
                    layoutLp.height = getResources().getDimensionPixelSize(R.dimen.x350);
                }

                // The image is requested at the computed layout size, so decoding matches what is
                // drawn.
                ImageLoader.loadResizedImage(layoutLp.width, layoutLp.height, dynamicContentInfo.images.get(0), imageOnly);

                // Grid slots are cleared and hidden, so a reused view does not show the previous
                // entry's thumbnails behind the single image.
                for(ImageView imageView : imageViews){
                    imageView.setImageBitmap(null);
                    imageView.setVisibility(GONE);
                }
                // The tag holds the whole list for imageClick, not just the single URL.
                imageOnly.setTag(R.id.item_data, dynamicContentInfo.images);
            } else {
                imageOnly.setVisibility(View.GONE);
                imageOnly.setImageBitmap(null);
                layoutSix.setVisibility(View.VISIBLE);

                // Assumes imageViews has exactly nine entries. Unused slots are INVISIBLE rather
                // than GONE, so the pictures in a partial row keep their cell widths. Images past
                // the ninth are not drawn, but the tag holds the full list, so the preview
                // includes them.
                for(int i = 0; i < 9; i++) {
                    ImageView imageView = imageViews.get(i);
                    if(i >= dynamicContentInfo.images.size()) {
                        imageView.setVisibility(INVISIBLE);
                        imageView.setImageBitmap(null);
                    } else {
                        imageView.setVisibility(VISIBLE);
                        imageView.setTag(R.id.item_data, dynamicContentInfo.images);
                        ImageLoader.loadImage(dynamicContentInfo.images.get(i), imageView);
                    }
                }
                // Row visibility follows the count. 7 to 9 images show all three rows, 4 to 6 show
                // two, and 2 or 3 show only the first. For example, 5 images show the second row
                // and hide the third.
                if(dynamicContentInfo.images.size() > 6){
                    layoutNineBottom.setVisibility(View.VISIBLE);
                    layoutSixBottom.setVisibility(View.VISIBLE);
                }else if(dynamicContentInfo.images.size() > 3){
                    layoutNineBottom.setVisibility(View.GONE);
                    layoutSixBottom.setVisibility(View.VISIBLE);
                }else{
                    layoutNineBottom.setVisibility(View.GONE);
                    layoutSixBottom.setVisibility(View.GONE);
                }
            }
        }


        //转发 非课程 非商品
        if(dynamicContentInfo == null || dynamicContentInfo.content_list == null
                || dynamicContentInfo.type == 5
                || dynamicContentInfo.type == 6) {
            layoutRepost.setVisibility(GONE);
        } else {
            layoutRepost.setVisibility(VISIBLE);
            layoutRepost.setupDyanmicData(dynamicContentInfo);
        }

        // 视频缩略图
        if(contentType == null
                || (dynamicContentInfo.type != 3
                && dynamicContentInfo.type != 4)) {
            layoutVideo.setVisibility(GONE);
        } else {
            layoutVideo.setVisibility(VISIBLE);
            imgVideoThumbnail_icon.setVisibility(VISIBLE);

            ImageLoader.loadImage(contentType.images,imgVideoThumbnail);

            if(dynamicContentInfo.type == 3) {
                imgVideoThumbnail_icon.setImageResource(R.mipmap.view_video_paly);
            } else {
                imgVideoThumbnail_icon.setImageResource(R.mipmap.view_sound_play);
            }
        }

        // The course card reads the first entry of content_list.images, so it needs content_list
        // and at least one image. Otherwise the exception ends binding in setupFullData's catch.
        if (dynamicContentInfo.type == 5){
            courseForwardView.setVisibility(View.VISIBLE);
            courseForwardView.setData(dynamicContentInfo.content_list.images.get(0),dynamicContentInfo.content_list.title,dynamicContentInfo.content_list.link);
        }else{
            courseForwardView.setVisibility(View.GONE);
        }

        if (dynamicContentInfo.type == 6){
            shopForwardView.setVisibility(View.VISIBLE);
            // Unlike the course card, the shop card falls back to "" when there are no images.
            shopForwardView.setData(ValidationUtils.isNotEmpty(dynamicContentInfo.content_list.images)?dynamicContentInfo.content_list.images.get(0):"",
                    dynamicContentInfo.content_list.title,dynamicContentInfo.content_list.price,dynamicContentInfo.content_list.link);
        }else{
            shopForwardView.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so the width is computed by the first single-image entry and reused by all views
     * afterwards.
     */
    private static int maxImagePixel = -1;

    /*** @param simple true:简版列表 false:完整的评论*/
    @Deprecated
    public void setupData(boolean simple, boolean showInfo, DynamicContentBean dynamicContentInfo) {
        setupData(simple?0:1,showInfo,dynamicContentInfo);
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * showUserInfo and simpleBottomType must be stored before binding, because setupFullData
     * branches on both. Call setShowFollowBtn and setFromType before this method too.
     */
    public void setupData(int simpleBottomType, boolean showInfo, DynamicContentBean dynamicContentInfo) {
        this.showUserInfo = showInfo;
        this.simpleBottomType = simpleBottomType;
        setupFullData(dynamicContentInfo);
    }

    @OnClick({R.id.tvDynamicInfoDel,
            R.id.layoutInfoComment,
            R.id.layoutInfoLike,
            R.id.imgSimpleComment,
            R.id.imgVideoThumbnail,
            R.id.imgPlayAudio,
            R.id.imgComment})
    public void click(View v) {
        // ButterKnife routes the listed ids here. Each case reads the bean bound at tap time.
        switch (v.getId()) {
            case R.id.tvDynamicInfoDel:
                // Deletion needs a BaseActivity to host the confirmation dialog. On OK, the
                // request is sent and its Observable is kept in delItemObservable, so
                // netBaseCallBack can recognise the response.
                if(getContext() instanceof BaseActivity){
                    ((BaseActivity) getContext()).showMsgDialog("确定", "取消", "是否确认要删除掉动态以及动态的评论和点赞?", new AnMsgDialog.MsgListener() {
                        @Override
                        public void onOk(View view) {
                            CommunityApi dynamicApi = ApiClient.createLegacy(getContext()).createService(CommunityApi.class);
                            delItemObservable = dynamicApi.deleteDiaryById(dynamicContentInfo.id);
                            netObserver = new NetObserver(getContext(),delItemObservable,netBaseCallBack,true,true);
                            delItemObservable.subscribe(netObserver);
                        }

                        @Override
                        public void onCancel(View view) {

                        }
                    });
                }else {
                    Logger.logError("无效activity");
                }
                break;
            // Forwards to imgLike, so the whole like area behaves as the like button.
            case R.id.layoutInfoLike:
                imgLike.performClick();
                break;
            // All comment entry points open detail with the extra true argument. Articles go to
            // the web view instead, and inside DynamicDetailActivity nothing happens.
            case R.id.layoutInfoComment:
            case R.id.imgComment:
            case R.id.imgSimpleComment:
                //当前为文章
                if (dynamicContentInfo!=null && "article".equals(dynamicContentInfo.data_type)){
                    TbsWebViewActivity.startDrWebView(v.getContext(),dynamicContentInfo.link);
                    break;
                }
                if (dynamicContentInfo!=null){
                    Context context = getContext();
                    if (context instanceof DynamicDetailActivity || context == null){
                        return;
                    }
                    String id = null;
                    if (TextUtils.isEmpty(dynamicContentInfo.did)){
                        id = dynamicContentInfo.id;
                    }else {
                        id = dynamicContentInfo.did;
                    }
                    context.startActivity(DynamicDetailActivity.getIntent(context,id,true));
                    if (fromType == 1){
                        EventTracker.newEvent().eventId("240314").dataId(id).send();
                    }

                    if (fromType == 2){
                        EventTracker.newEvent().eventId("240406").dataId(id).send();
                    }

                    if (fromType == 3){
                        EventTracker.newEvent().eventId("260609").send();
                    }

                    if (getContext() instanceof HotTopicInfoActivity) {
                        EventTracker.newEvent().eventId("240230").dataId(id).send();
                        EventTracker.newEvent().eventId("240233").dataId(id).send();
                    }

                    if (getContext() instanceof UserDynamicActivity && ((UserDynamicActivity) getContext()).isSelf) {
                        EventTracker.newEvent().eventId("260214").send();
                    }
                }

                break;
            // No action is taken for this id here.
            case R.id.imgPlayAudio:
                break;
            case R.id.imgVideoThumbnail:
                //当前为文章
                if (dynamicContentInfo!=null && "article".equals(dynamicContentInfo.data_type)){
                    TbsWebViewActivity.startDrWebView(v.getContext(),dynamicContentInfo.link);
                    break;
                }
                // For audio, the bean's content type is read again at tap time. If the controller
                // is playing anything, it pauses; otherwise it plays this entry's URL.
                if(dynamicContentInfo.type == 4) { // 音频
                    contentType = dynamicContentInfo.getPublicDynamicContentType();
                    if(contentType == null) {
                        ToastUtils.showAppToastIfNotEmpty("无效音频!");
                        return;
                    }

                    // The audio item uses fixed "-1" ids, a fixed title and the URL from
                    // contentType.
                    AudioItem audio = new AudioItem("-1", "动态音频",contentType.url,0,"-1");
                    Logger.logDebug("播放音频:"+contentType.url);

                    if(audioPlayController == null && getContext() instanceof BaseMediaPlayControlTollBarActivity){
                        audioPlayController = ((BaseMediaPlayControlTollBarActivity)getContext()).getAudioPlayController();
                    }

                    // When no controller can be found, the tap only logs an error.
                    if(audioPlayController != null) {
                        if(audioPlayController.isPlaying()){
                            audioPlayController.pause();

                            EventTracker.newEvent().eventId("300605").dataId(dynamicContentInfo.id).extraId(dynamicContentInfo.id).send();
                        } else {
                            audioPlayController.play(audio);

                            if (fromType == 1){
                                EventTracker.newEvent().eventId("240316").dataId(dynamicContentInfo.id).send();
                            }

                            if (fromType == 2){
                                EventTracker.newEvent().eventId("240408").dataId(dynamicContentInfo.id).send();
                            }

                            if (getContext() instanceof DynamicDetailActivity){
                                EventTracker.newEvent().eventId("240606").dataId(dynamicContentInfo.id).send();
                            }
                        }
                    } else {
                        Logger.logError("没有播放器控制器");
                    }
                } else {
                    // Any type other than 4 is treated as video. v is passed along with the URL
                    // and post id.
                    contentType = dynamicContentInfo.getPublicDynamicContentType();
                    if(contentType == null) {
                        ToastUtils.showAppToastIfNotEmpty("无效视频!");
                        return;
                    }
                    VideoPlayActivity.start(getContext(), v, contentType.url,dynamicContentInfo.id);

                    if (fromType == 1){
                        EventTracker.newEvent().eventId("240315").dataId(dynamicContentInfo.id).send();
                    }

                    if (fromType == 2){
                        EventTracker.newEvent().eventId("240407").dataId(dynamicContentInfo.id).send();
                    }

                    if (getContext() instanceof DynamicDetailActivity){
                        EventTracker.newEvent().eventId("240605").dataId(dynamicContentInfo.id).send();
                    }
                }
                break;
            default:
                if (dynamicContentInfo!=null && "article".equals(dynamicContentInfo.data_type)){
                    TbsWebViewActivity.startDrWebView(v.getContext(),dynamicContentInfo.link);
                    break;
                }
        }
    }

    /**
     * Sends key and data through the shared broadcaster with this view's context.
     */
    @Override
    public void postDataUpdate(String key, Object data) {
        BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), key, data);
    }

    /**
     * Every branch returns false. The data is cast to Bundle for every key handled here. Only
     * broadcasts whose id matches the bound item change anything.
     */
    @Override
    public boolean onDataUpdate(String key, Object data) {
        if(TextUtils.equals(key, "DYNAMIC_LIKE_CHANGE")) {
            if(dynamicContentInfo == null) {
                return false;
            }

            String id = ((Bundle)data).getString("dataId");
            if(!TextUtils.equals(dynamicContentInfo.id, id)) {
                return false;
            }

            // The like count is redrawn from the bean's commend_num, not from the broadcast. Type
            // -1 has no counter to refresh.
            if(simpleBottomType == 1){
                //动态点赞
                if(IntParser.toInt(dynamicContentInfo.commend_num) <= 0) {
                    tvLikeCount.setVisibility(GONE);
                } else {
                    tvLikeCount.setVisibility(VISIBLE);
                    tvLikeCount.setText(dynamicContentInfo.commend_num + "",
                            App.getInstance().showShowHolderItemAnim(getContext().getClass()));
                }
            } else if(simpleBottomType == 0){
                //动态点赞
                if(IntParser.toInt(dynamicContentInfo.commend_num) <= 0) {
                    tvSimpleLikeCount.setVisibility(GONE);
                } else {
                    tvSimpleLikeCount.setVisibility(VISIBLE);
                    tvSimpleLikeCount.setText(dynamicContentInfo.commend_num + "",
                            App.getInstance().showShowHolderItemAnim(getContext().getClass()));
                }
            }

        } else if(TextUtils.equals(key, "DYNAMIC_COMMENT")) {
            //新增评论不做处理
        }else if(TextUtils.equals(key, "DYNAMIC_COMMENT_DELETE")) {
            Bundle bundle = ((Bundle) data);

            String dynamicId = bundle.getString("dynamicId");
            if(dynamicContentInfo != null && TextUtils.equals(dynamicId, dynamicContentInfo.id)){
                //删除评论
                dynamicContentInfo.comment_num = ""+(IntParser.toInt(dynamicContentInfo.comment_num) - 1);
                if(simpleBottomType == 0){
                    if(IntParser.toInt(dynamicContentInfo.comment_num) <= 0) {
                        tvSimpleCommentCount.setVisibility(GONE);
                    } else {
                        tvSimpleCommentCount.setVisibility(VISIBLE);
                        tvSimpleCommentCount.setText(dynamicContentInfo.comment_num);
                    }
                }else {
                    if(IntParser.toInt(dynamicContentInfo.comment_num) <= 0) {
                        tvCommentCount.setVisibility(GONE);
                    } else {
                        tvCommentCount.setVisibility(VISIBLE);
                        tvCommentCount.setText(dynamicContentInfo.comment_num);
                    }
                }
            }

        }else if(TextUtils.equals(key, "DYNAMIC_COLLECT_CHANGE")) {
            Bundle bundle = ((Bundle) data);

            String id = bundle.getString("dataId");
            if(dynamicContentInfo == null || !TextUtils.equals(dynamicContentInfo.id, id)) {
                return false;
            }

            boolean collect =  bundle.getBoolean("isCollect");
            dynamicContentInfo.collect_num = (IntParser.toInt(dynamicContentInfo.collect_num)+(collect?1:-1))+"";

            if(simpleBottomType == 0){
                //收藏数量
                if(IntParser.toInt(dynamicContentInfo.collect_num) <= 0) {
                    tvSimpleCollectCount.setVisibility(GONE);
                } else {
                    tvSimpleCollectCount.setVisibility(VISIBLE);
                    tvSimpleCollectCount.setText(dynamicContentInfo.collect_num+"");
                }
            }

        }
        return false;
    }

    /**
     * Defaults to true. A change takes effect at the next setupData.
     */
    private boolean showFollowBtn = true;

    public void setShowFollowBtn(boolean showFollowBtn) {
        this.showFollowBtn = showFollowBtn;
    }

    private Observable<?> delItemObservable;
    private NetObserver netObserver;
    /**
     * Success is matched by identity against delItemObservable and then broadcasts DYNAMIC_DELETE
     * with the post id so other listeners can react. Errors do nothing here.
     */
    private NetBaseCallBack netBaseCallBack = new NetBaseCallBack() {
        @Override
        public void onNetSuccess(Observable observable, Object data) {
            if(observable == delItemObservable) {
                BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), "DYNAMIC_DELETE", dynamicContentInfo.id);
            }
        }
        @Override
        public void onNetError(Observable observable, Throwable e) {
        }
    };
}
