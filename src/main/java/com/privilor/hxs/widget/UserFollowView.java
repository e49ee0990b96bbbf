/*
 * Draws a follow/unfollow toggle button and keeps one user's follow state in step across the app.
 * A caller binds it with setupData, either with a user id and flag or with one of several bean
 * types whose id and flag are read out. toggle runs tracking, login and cancel-type checks,
 * applies the new state at once, then sends the follow or cancel request; netBaseCallBack rolls
 * the state back if that request fails. Each change is written back into the bound bean and
 * broadcast as USER_FOLLOW_CHANGE, and each attached instance with the same uid updates itself in
 * onDataUpdate. onDraw paints the background, the label and, for style 3, an add icon, all keyed
 * off isCheck.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.ContactActivity;
import com.privilor.hxs.activity.RecommentUserListActivity;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.activity.dynamic.AddFriendActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.activity.dynamic.UserFansListActivity;
import com.privilor.hxs.activity.dynamic.UserFollowListActivity;
import com.privilor.hxs.activity.message.NewFansActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.ClassObserver;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.ContactsBean;
import com.privilor.hxs.bean.DiaryProvinceBean;
import com.privilor.hxs.bean.DynamicContentBean;
import com.privilor.hxs.bean.DynamicDetailBean;
import com.privilor.hxs.bean.DynamicLikeUserBean;
import com.privilor.hxs.bean.FollowMoreBean;
import com.privilor.hxs.bean.UserFansBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.home.CaseBean;
import com.privilor.hxs.bean.home.NoteBean;
import com.privilor.hxs.bean.home.NoteInfoBean;
import com.privilor.hxs.bean.message.CommentInfoBean;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.fragment.Home32Fragment;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;
import com.privilor.hxs.util.RoundDrawableFactory;
import com.privilor.hxs.util.ViewPositionUtil;
import com.privilor.hxs.util.ViewUtilsKt;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

import io.reactivex.Observable;

/**
 * 关注/取消关注按钮
 */
public class UserFollowView extends CheckableImageView implements ClassObserver, BuryDataGetter {

    /**
     * State set passed to stateListDrawable when followed; the empty set STATUS_NOMAL matches any
     * state, so it serves as the fallback entry.
     */
    private static final int[] STATUS_CHECKED = {android.R.attr.state_checked};
    private static final int[] STATUS_NOMAL = {};

    /**
     * Built once in onMeasure, only for style 2 or 3; for the other styles it stays null and
     * onDraw paints no background.
     */
    private StateListDrawable stateListDrawable;
    /**
     * Created lazily on the first onDraw with followTextSize, so a later change to followTextSize
     * does not reach it.
     */
    private Paint textPaint;

    public UserFollowView(Context context) {
        this(context, null);
    }

    public UserFollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserFollowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read once here; style decides both the background built in onMeasure and
        // the text colours in onDraw.
        init(context, attrs);
    }

    /**
     * Vector icon loaded on the first style 3 draw and drawn left of the label only while not
     * followed.
     */
    private Drawable addIcon;
    private float leftIconSize = 20;
    private float iconPadding = 0;
    private float followTextSize = 0;

    /**
     * attrs
     */
    private int style;//0 白色文字 1 蓝色文字 2 粉色背景 3 蓝色背景加图标


    /**
     * 初始化数据
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // The sizes are read in pixels; the fallbacks are 20px padding, 25px text and the x18
        // dimension for the icon.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserFollowView);
        followTextSize = typedArray.getDimensionPixelSize(R.styleable.UserFollowView_followTextSize, 25);
        leftIconSize = typedArray.getDimensionPixelSize(R.styleable.UserFollowView_leftIconSize, getResources().getDimensionPixelOffset(R.dimen.x18));
        iconPadding = typedArray.getDimensionPixelSize(R.styleable.UserFollowView_iconPadding, 20);
        // Any value other than 1, 2 or 3 takes the white-text branch in onDraw and gets no
        // background in onMeasure.
        style = typedArray.getInt(R.styleable.UserFollowView_style, 0);
        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means broadcasts reach attached instances; a detached
        // view misses changes and catches up only when setupData is called again.
        BuryDataBroadcaster.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BuryDataBroadcaster.getInstance().removeObserver(this);
    }


    /**
     * Holds the observer of the most recent request; each new request in toggle replaces it.
     */
    private NetObserver netObserver;
    /**
     * The single follow flag: isFollow, isChecked and onDraw all read it, and it is written only
     * by setChecked, toggleUi and the unknown-bean branch of setupData.
     */
    private boolean isCheck;

    /**
     * Applies a follow state to the callback, the animation, the bound bean, the broadcast and
     * MultiSourceDataChangeObserve, but not to isCheck; this view flips only when the
     * USER_FOLLOW_CHANGE broadcast reaches an onDataUpdate whose uid matches.
     */
    private void setFollowUI(boolean isFollow) {
        if (followViewCallback != null) {
            // Runs before anything changes, so isFollow() still holds the old value; called from
            // toggle, !isFollow() is therefore the new target state.
            followViewCallback.followClick(uid, !isFollow());
        }
        // Played only for a new follow in style 1 with the hide cancel type, the case in which
        // setChecked(true) later hides the view.
        if (style == 1 && isFollow && cancelType == ModeConfig.CANCEL_TYPE_HIDE) {
            ViewUtilsKt.playFollowAnimation(this);
        }
        updateData(isFollow);

        Bundle ta = new Bundle();
        ta.putString("userId", uid);
        ta.putBoolean("isFollow", isFollow);
        // The key and the Bundle fields userId and isFollow must match what onDataUpdate reads
        // back.
        postDataUpdate("USER_FOLLOW_CHANGE", ta);
        //多源数据管理器保存关注状态。
        MultiSourceDataChangeObserve.updateFollow(uid, isFollow);
    }

    /**
     * 只更新UI不更新数据
     */
    private void toggleUi() {
        // Flips only the stored and drawn check flag; no request, bean update or broadcast
        // follows.
        isCheck = !isCheck;
        setChecked(isCheck);
    }

    /**
     * Returns the bound user id, not mBuryId.
     */
    public String getBuryId() {
        return uid;
    }

    @Override
    public void toggle() {
        // An empty uid, for example after setupData met an unknown bean type, ends in the
        // invalid-user toast at the bottom.
        if (!TextUtils.isEmpty(uid)) {
            // Sent only for a follow attempt and before the login check, so it goes out even when
            // the user is then asked to log in.
            if (!isFollow())
                EventTracker.create().withEventParam("300322", uid).send();
            //根据当前页面和tab页面 获取点击位置
            if (getContext() instanceof TabActivity_32) {
                TabActivity_32 tabActivity = (TabActivity_32) getContext();
                // On the home bottom tab the id depends on the home fragment's current tab title;
                // if that fragment is null, mBuryId keeps what setBuryId or an earlier click left.
                if (TabActivity_32.Companion.getHxsBottomPos() == TabActivity_32.Companion.getHomeBottomPos()) {
                    Home32Fragment t = tabActivity.getHomeF();
                    if (t != null) {
                        if (TextUtils.equals(t.getCurrTabTitle(), "发现")) {
                            mBuryId = "275023";
                        } else if (TextUtils.equals(t.getCurrTabTitle(), "话题")) {
                            mBuryId = "277020";
                        } else if (TextUtils.equals(t.getCurrTabTitle(), "电台")) {
                            mBuryId = "278006";
                        } else {
                            mBuryId = "279002";
                        }
                    }
                } else if (TabActivity_32.Companion.getHxsBottomPos() == TabActivity_32.Companion.getCommunityBottomPos()) {
                    // The community bottom tab uses one fixed id; on any other bottom tab mBuryId
                    // is left as it was.
                    mBuryId = "282008";
                }
            }

            // These page checks are separate ifs, not else-ifs, and all run before the login
            // check, so their events fire whether or not the user is logged in.
            if (getContext() instanceof ContactActivity) {
                EventTracker.create().setEventId("240106").setTarget(uid).send();
            }

            if (getContext() instanceof DynamicDetailActivity) {
                EventTracker.create().setEventId("240620").setTarget(uid).send();
            }

            if (getContext() instanceof AddFriendActivity) {
                EventTracker.create().setEventId("240115").setTarget(uid).send();
            }

            if (getContext() instanceof RecommentUserListActivity) {
                // The event depends on whether the list shows page index 0 or any other page.
                if (((RecommentUserListActivity) getContext()).pageIndex == 0)
                    EventTracker.create().setEventId("240221").setTarget(uid).send();
                else
                    EventTracker.create().setEventId("240224").setTarget(uid).send();
            }

            if (getContext() instanceof HotTopicInfoActivity) {
                EventTracker.create().setEventId("240232").setTarget(uid).send();
            }

            // Sent only when the fans list belongs to the logged-in user; the next check does the
            // same for the follow list.
            if (getContext() instanceof UserFansListActivity && TextUtils.equals(((UserFansListActivity) getContext()).uid, UserSession.getInstance().getUserId())) {
                EventTracker.create().setEventId("260205").setExtra(uid).send();
            }

            if (getContext() instanceof UserFollowListActivity && TextUtils.equals(((UserFollowListActivity) getContext()).uid, UserSession.getInstance().getUserId())) {
                EventTracker.create().setEventId("260209").setExtra(uid).send();
            }

            // Without a login the method returns here, so no state change or request follows.
            if (SystemUtils.ensureLoggedIn(getContext())) {
                // The position event is sent only when an id was set, by setBuryId or by the tab
                // lookup above.
                if (mBuryId != null) {

                    int pos = ViewPositionUtil.INSTANCE.getPosition(this);
                    //若是首页 则减去一次
                    if (getContext() instanceof TabActivity_32) {
                        TabActivity_32 tabActivity = (TabActivity_32) getContext();
                        // On the tab activity the home index is taken off the position, with
                        // negative values clamped to zero: position 5 with home index 2 reports 3,
                        // with home index -1 it reports 5.
                        int offset = tabActivity.getHomeIndex();
                        if (offset > 0) {

                        } else {
                            offset = 0;
                        }
                        pos -= offset;
                    }

                    EventTracker.create().setEventId(mBuryId).setTarget(uid).setPosition(pos + "").send();
                }
            } else {
                return;
            }

            // While followed, the cancel type picks the outcome: open-user opens the user's page
            // and sends nothing, any type but cancelable shows the invalid-operation toast, and
            // only cancelable sends an unfollow.
            if (isFollow() && cancelType == ModeConfig.CANCEL_TYPE_OPEN_USER) {
                getContext().startActivity(UserDynamicActivity.getIntent(getContext(), uid));
            } else if (isFollow() && cancelType != ModeConfig.CANCEL_TYPE_CANCELABLE) {
                ToastUtils.showAppToastIfNotEmpty("无效操作!");
                return;
            } else if (isFollow()) {
                // The UI and data change before the cancel request is sent. If the request fails,
                // netBaseCallBack changes the state back.
                setFollowUI(false);
                cancelFollowObservable = ApiClient.createTenth(getContext()).create(CommunityApi.class).cancelFollow(uid);
                // cancelFollowObservable is kept so onNetError can tell this request from a follow
                // by reference.
                netObserver = new NetObserver(getContext(), cancelFollowObservable, netBaseCallBack, false, true);
                cancelFollowObservable.subscribe(netObserver);
            } else {
                // Not followed: the follow is applied at once, then the request is sent.
                if (getContext() instanceof NewFansActivity) {
                    EventTracker.create().setEventId("260322").send();
                }
                setFollowUI(true);
                followObservable = ApiClient.createTenth(getContext()).create(CommunityApi.class).follow(uid);
                // The last flag is true for every cancel request but, for follows, only in style 1
                // with the hide cancel type, the same case that plays the animation in
                // setFollowUI.
                netObserver = new NetObserver(getContext(), followObservable, netBaseCallBack, false,
                        style == 1 && cancelType == ModeConfig.CANCEL_TYPE_HIDE);
                followObservable.subscribe(netObserver);
                // Carries the logged-in user's id as extra, unlike the events above, which carry
                // the target uid.
                EventTracker.create().setEventId("300901").setExtra(UserSession.getInstance().getUserId()).send();
            }
        } else {
            ToastUtils.showAppToastIfNotEmpty("无效用户!");
        }
    }

    /**
     * Latest follow and cancel requests; onNetError matches a failed request against them by
     * reference, so an error from an older request that has since been replaced is ignored.
     */
    private Observable followObservable;
    private Observable cancelFollowObservable;
    /**
     * Event id for the position event in toggle; set from outside through setBuryId and
     * overwritten in toggle on the tab activity.
     */
    private String mBuryId;
    /**
     * One of the ModeConfig cancel types; it decides whether a followed button hides, opens the
     * user page, can be cancelled or only shows a toast.
     */
    private int cancelType;

    /**
     * Success needs no work because the state was applied before sending; an error reapplies the
     * opposite state through setFollowUI, which broadcasts it again and writes it back to the
     * bean.
     */
    private NetBaseCallBack netBaseCallBack = new NetBaseCallBack() {
        @Override
        public void onNetSuccess(Observable request, Object data) {
        }

        @Override
        public void onNetError(Observable request, Throwable t) {
            if (request == followObservable) {
                setFollowUI(false);
            } else if (request == cancelFollowObservable) {
                setFollowUI(true);
            }
        }
    };

    public void setBuryId(String buryId) {
        mBuryId = buryId;
    }

    @Override
    public void invokeBuryData(@NonNull BuryData buryData) {
        // title carries the cancel type as text, for example "2", and category the bound user id.
        buryData.title = cancelType + "";
        buryData.category = uid;
    }

    @Override
    @Deprecated
    public boolean isChecked() {
        // Reports the follow flag, so callers asking for the checked state get isCheck.
        return isFollow();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Stored here so onDraw and isFollow stay in step with the superclass state.
        isCheck = checked;
        // With the hide cancel type a followed button becomes invisible and is not redrawn; any
        // other case is shown and redrawn, since label, colours and background all depend on
        // isCheck.
        if (checked && cancelType == ModeConfig.CANCEL_TYPE_HIDE) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            postInvalidate();
        }
    }


    public boolean isFollow() {
        return isCheck;
    }

    private String uid;

    /**
     * Same as the next overload with no forced visibility.
     */
    public void setupData(int type, String uid, boolean isCheck) {
        setupData(null, type, uid, isCheck);
    }

    public void setupData(@Nullable Integer visibility, int cancelType, String uid, boolean isCheck) {
        this.cancelType = cancelType;

        // The logged-in user's own button is hidden, and its uid and check flag are left as they
        // were; only cancelType has been stored.
        if (TextUtils.equals(UserSession.getInstance().getUserId(), uid)) {
            setVisibility(INVISIBLE);
        } else {
            // A forced visibility stores uid and applies that visibility, but sets the check flag
            // only for VISIBLE, so with INVISIBLE or GONE the old isCheck stays.
            if (visibility != null) {
                this.uid = uid;
                setVisibility(visibility);
                if (visibility == VISIBLE) {
                    setChecked(isCheck);
                }
            } else {
                // 完全相同情况下什么也不做
                if (TextUtils.equals(this.uid, uid)) {
                    // The same uid with a changed state falls through and is applied; only the
                    // same uid with the same state returns early.
                    if (isCheck != isFollow()) {
                    } else {
                        return;
                    }
                }
                this.uid = uid;
                setChecked(isCheck);
                // Same rule as setChecked: followed with the hide cancel type stays invisible, and
                // every other case is shown.
                if (isCheck && this.cancelType == ModeConfig.CANCEL_TYPE_HIDE) {
                    setVisibility(INVISIBLE);
                } else {
                    setVisibility(VISIBLE);
                }
            }
        }
    }


    /**
     * Bean that updateData writes the follow flag back to after each change; kept as Object and
     * matched by instanceof.
     */
    private Object userFollowBean;

    public void setupData(int cancelType, Object userFollowBean) {
        setupData(null, cancelType, userFollowBean);
    }

    /**
     * Each known bean type gives a user id and a follow flag to the uid overload; the CaseBean,
     * NoteBean and NoteInfoBean flags count as followed when they equal "yes" ignoring case, so
     * "YES" is true and "no" is false.
     */
    public void setupData(@Nullable Integer visibility, int cancelType, Object userFollowBean) {
        this.userFollowBean = userFollowBean;
        if (this.userFollowBean instanceof CommentInfoBean) {
            CommentInfoBean commentInfoBean = (CommentInfoBean) this.userFollowBean;
            //优先显示回复的人
            setupData(visibility, cancelType, TextUtils.isEmpty(commentInfoBean.from_user_id) ? commentInfoBean.user_id : commentInfoBean.from_user_id, ValidationUtils.isTrueString(commentInfoBean.is_follow));
        } else if (this.userFollowBean instanceof ContactsBean) {
            ContactsBean contactsBean = (ContactsBean) this.userFollowBean;
            setupData(visibility, cancelType, contactsBean.user_id, ValidationUtils.isTrueString(contactsBean.follow));
        } else if (this.userFollowBean instanceof DynamicContentBean) {
            DynamicContentBean dynamicContentBean = (DynamicContentBean) this.userFollowBean;
            setupData(visibility, cancelType, dynamicContentBean.user_id, ValidationUtils.isTrueString(dynamicContentBean.getIsFollow()));
        } else if (this.userFollowBean instanceof DynamicDetailBean) {
            DynamicDetailBean dynamicContentBean = (DynamicDetailBean) this.userFollowBean;
            setupData(visibility, cancelType, dynamicContentBean.user_id, ValidationUtils.isTrueString(dynamicContentBean.is_follow));
        } else if (this.userFollowBean instanceof UserInfoEntity) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) this.userFollowBean;
            setupData(visibility, cancelType, userInfoEntity.user_id, ValidationUtils.isTrueString(userInfoEntity.is_follow));
        } else if (this.userFollowBean instanceof DiaryProvinceBean) {
            DiaryProvinceBean provinceBean = (DiaryProvinceBean) this.userFollowBean;
            setupData(visibility, cancelType, provinceBean.user_id, ValidationUtils.isTrueString(provinceBean.is_follow));

        } else if (this.userFollowBean instanceof DynamicLikeUserBean) {
            DynamicLikeUserBean bean = (DynamicLikeUserBean) this.userFollowBean;
            setupData(visibility, cancelType, bean.user_id, ValidationUtils.isTrueString(bean.is_follow));
        } else if (this.userFollowBean instanceof UserFansBean) {
            UserFansBean bean = (UserFansBean) this.userFollowBean;
            setupData(visibility, cancelType, bean.user_id, ValidationUtils.isTrueString(bean.is_follow));
        } else if (this.userFollowBean instanceof FollowMoreBean.FollowUser) {
            FollowMoreBean.FollowUser data = (FollowMoreBean.FollowUser) this.userFollowBean;
            setupData(visibility, cancelType, data.getUserId(), ValidationUtils.isTrueString(data.isFollow()));
        } else if (this.userFollowBean instanceof CaseBean.Data) {
            CaseBean.Data data = (CaseBean.Data) this.userFollowBean;
            setupData(visibility, cancelType, data.getUser().getId(), data.getUser().isFollowed().equalsIgnoreCase("yes"));
        } else if (this.userFollowBean instanceof NoteBean.Data) {
            NoteBean.Data data = (NoteBean.Data) this.userFollowBean;
            setupData(visibility, cancelType, data.getUserInfo().getId(), data.isFollowed().equalsIgnoreCase("yes"));
        } else if (this.userFollowBean instanceof NoteInfoBean.Data) {
            NoteInfoBean.Data data = (NoteInfoBean.Data) this.userFollowBean;
            setupData(visibility, cancelType, data.getUserInfo().getId(), data.getUserInfo().isFollowed().equalsIgnoreCase("yes"));
        } else {
            // An unknown type is logged and uid and isCheck are cleared, but visibility and
            // drawing are not touched; a later toggle then ends in the invalid-user toast.
            Logger.logError("未定义实体:" + userFollowBean);
            uid = "";
            isCheck = false;
        }
    }

    @Override
    public void postDataUpdate(String key, Object object) {
        // Stamps the current time against this view's activity class in scrollStateMap before
        // broadcasting.
        App.getInstance().scrollStateMap.put(getContext().getClass(), System.currentTimeMillis());
        BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), key, object);
    }

    /**
     * Writes "yes" or "no" into the bound bean so that a later setupData with the same bean shows
     * the new state; a null bean or a type not listed here is left unchanged.
     */
    private void updateData(boolean isFollow) {
        if (this.userFollowBean instanceof CommentInfoBean) {
            CommentInfoBean commentInfoBean = (CommentInfoBean) this.userFollowBean;
            commentInfoBean.is_follow = isFollow ? "yes" : "no";
        } else if (this.userFollowBean instanceof ContactsBean) {
            ContactsBean contactsBean = (ContactsBean) this.userFollowBean;
            contactsBean.follow = isFollow ? "yes" : "no";
        } else if (this.userFollowBean instanceof UserFansBean) {
            UserFansBean contactsBean = (UserFansBean) this.userFollowBean;
            contactsBean.is_follow = isFollow ? "yes" : "no";
        } else if (this.userFollowBean instanceof DynamicContentBean) {
            DynamicContentBean dynamicContentBean = (DynamicContentBean) this.userFollowBean;
            dynamicContentBean.setIsFollow(isFollow ? "yes" : "no");
        } else if (this.userFollowBean instanceof DynamicDetailBean) {
            DynamicDetailBean dynamicContentBean = (DynamicDetailBean) this.userFollowBean;
            dynamicContentBean.is_follow = isFollow ? "yes" : "no";
        } else if (this.userFollowBean instanceof DynamicLikeUserBean) {
            DynamicLikeUserBean dynamicLikeUserBean = (DynamicLikeUserBean) this.userFollowBean;
            dynamicLikeUserBean.is_follow = isFollow ? "yes" : "no";
        } else if (this.userFollowBean instanceof UserInfoEntity) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) this.userFollowBean;
            userInfoEntity.is_follow = isFollow ? "yes" : "no";
        } else if (this.userFollowBean instanceof DiaryProvinceBean) {
            DiaryProvinceBean diaryProvinceBean = (DiaryProvinceBean) this.userFollowBean;
            diaryProvinceBean.is_follow = isFollow ? "yes" : "no";
        } else if (this.userFollowBean instanceof CommentInfoBean) {
            CommentInfoBean commentInfoBean = (CommentInfoBean) this.userFollowBean;
            commentInfoBean.is_follow = isFollow ? "yes" : "no";
        } else if (this.userFollowBean instanceof FollowMoreBean.FollowUser) {
            FollowMoreBean.FollowUser data = (FollowMoreBean.FollowUser) this.userFollowBean;
            data.setFollow(isFollow ? "yes" : "no");
        } else if (this.userFollowBean instanceof CaseBean.Data) {
            CaseBean.Data data = (CaseBean.Data) this.userFollowBean;
            data.getUser().setFollowed(isFollow ? "yes" : "no");
        } else if (this.userFollowBean instanceof NoteBean.Data) {
            NoteBean.Data data = (NoteBean.Data) this.userFollowBean;
            data.setFollowed(isFollow ? "yes" : "no");
        } else if (this.userFollowBean instanceof NoteInfoBean.Data) {
            NoteInfoBean.Data data = (NoteInfoBean.Data) this.userFollowBean;
            data.getUserInfo().setFollowed(isFollow ? "yes" : "no");
        }
    }

    /**
     * Told of each change made through setFollowUI, with the user id and the new state.
     */
    public interface FollowViewCallback {
        void followClick(String user_id, boolean isFollow);
    }

    public FollowViewCallback followViewCallback;

    @Override
    public boolean onDataUpdate(String key, Object object) {
        // Only follow changes for this view's uid are applied, through setChecked and updateData
        // rather than setFollowUI, so no new broadcast is sent and the update cannot loop; every
        // path returns false.
        if (TextUtils.equals(key, "USER_FOLLOW_CHANGE")) {
            // The payload is taken to be the Bundle built in setFollowUI.
            Bundle bundle = (Bundle) object;
            String dataUserId = bundle.getString("userId");
            if (!TextUtils.equals(dataUserId, uid)) return false;

            boolean isFollow = bundle.getBoolean("isFollow", false);
            setChecked(isFollow);
            updateData(isFollow);
        }
        return false;
    }

    /**
     * Left x and baseline y of the label from the latest draw, handed out by getTextXy.
     */
    private float[] textXy = new float[2];

    @Override
    public void onDraw(Canvas canvas) {
        if (stateListDrawable != null) {
            // The state is picked from isCheck, not from the view's drawable state, and the
            // background is drawn here because this onDraw does not call super.
            int[] mStates = isCheck ? STATUS_CHECKED : STATUS_NOMAL;
            stateListDrawable.setState(mStates);
            Drawable drawable = stateListDrawable.getCurrent();
            drawable.draw(canvas);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(followTextSize);
        }

        // Styles 1 and 3 share one followed/unfollowed colour pair and style 2 has its own; every
        // other style uses one colour for both states.
        if (style == 1 || style == 3) {
            if (isCheck) {
                textPaint.setColor(0xffe0e0e0);
            } else {
                textPaint.setColor(0xff818dcf);
            }
        } else if (style == 2) {
            if (isCheck) {
                textPaint.setColor(0x7fe0e0e0);
            } else {
                textPaint.setColor(0xffFFFFFF);
            }
        } else {
            textPaint.setColor(0xffFFFFFF);
        }
        float textWidth;
        String followText;
        if (isCheck) {
            followText = "已关注";
            textWidth = textPaint.measureText(followText);
        } else {
            followText = "关注";
            textWidth = textPaint.measureText(followText);
        }

        // Room taken by the icon and its padding, used only in style 3 while not followed.
        float startX = 0;
        if (style == 3) {
            if (addIcon == null) {
                addIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_btn_120x50, null);
            }

            if (!isCheck) startX = leftIconSize + iconPadding;
        }

        // Icon and text are centred together: with width 120, text width 50, icon 18 and padding
        // 20, startX is 38, x is (120 - 50 - 38) / 2 = 16, the icon spans 16 to 34 and the text
        // runs from 54 to 104, leaving 16 on each side.
        float x = (getWidth() - textWidth - startX) / 2;
        // The baseline sits below the middle by half of ascent minus descent, and getHeight() / 2
        // is integer division; with height 50, ascent -20 and descent 5 it is 25 + (20 - 5) / 2 =
        // 32.5.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        //Key to center of text...
        float y = getHeight() / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        canvas.drawText(followText, x + startX, y, textPaint);

        // Half the measured width, rounded down by integer division, minus the whole text width;
        // with width 120 and text width 50 it is 10.
        textXy[0] = getMeasuredWidth() / 2 - textPaint.measureText(followText);
        textXy[1] = y;

        if (!isCheck && style == 3) {
            float itemHeight = getHeight() / 2f;
            // The icon is a square of leftIconSize, centred vertically and placed at x, in front
            // of the text that was shifted right by startX.
            int startY = (int) (itemHeight - leftIconSize / 2);
            addIcon.setBounds((int) x,
                    startY, (int) (x + leftIconSize),
                    (int) (startY + leftIconSize));
            addIcon.draw(canvas);
        }
    }

    /**
     * Returns the same array instance, which every draw overwrites.
     */
    public float[] getTextXy() {
        return textXy;
    }

    public void setFollowViewCallback(FollowViewCallback followViewCallback) {
        this.followViewCallback = followViewCallback;
    }

    private boolean isSetBackGround;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The background is built only on the first measure, from the height measured then;
        // isSetBackGround is set for every style, so later size changes never rebuild it.
        if (!isSetBackGround) {
            switch (style) {
                case 2:
                    setPinkBg(getMeasuredHeight() * 2);
                    break;
                case 3:
                    setBlueBg(getMeasuredHeight() * 2);
                    break;
                default:
                    break;
            }
            isSetBackGround = true;
        }
    }

    /**
     * The checked state gets the stroke in 0xffe0e0e0 and the normal state the stroke in
     * 0xff818dcf, the same two colours style 3 uses for its text.
     */
    private void setBlueBg(int height) {
        //关注背景
        GradientDrawable followDrawable = RoundDrawableFactory.createStrokeDrawable(height, 2, 0xff818dcf);
        //取消关注背景
        GradientDrawable unFollowDrawable = RoundDrawableFactory.createStrokeDrawable(height, 2, 0xffe0e0e0);
        stateListDrawable = new StateListDrawable();
        // The checked entry must be added before the empty-state entry: a StateListDrawable picks
        // the first matching entry, and the empty set matches every state.
        stateListDrawable.addState(STATUS_CHECKED, unFollowDrawable);
        stateListDrawable.addState(STATUS_NOMAL, followDrawable);
        // setImageDrawable lets ImageView give the drawable its bounds; onDraw then draws it
        // itself.
        setImageDrawable(stateListDrawable);
    }

    private void setPinkBg(int height) {
        if (height <= 0) {
            height = getMeasuredHeight() * 2;
        }

        ShapeDrawable strokeDrawable = RoundDrawableFactory.createRoundShape(height);
        // The fill shades horizontally between two colours across the measured width, so it
        // follows the width measured on the first layout.
        Shader shader = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[]{-2727302, -2728042}, null, Shader.TileMode.REPEAT);
        Paint paint = strokeDrawable.getPaint();
        paint.setShader(shader);
        //已关注背景
        GradientDrawable unFollowDrawable = RoundDrawableFactory.createStrokeDrawable(height, 2, 0x7fe0e0e0);
        stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(STATUS_CHECKED, unFollowDrawable);
        stateListDrawable.addState(STATUS_NOMAL, strokeDrawable);
        setImageDrawable(stateListDrawable);
    }
}
