/*
 * A checkable like or follow button that reports analytics when tapped, sends a commend, follow or
 * cancel-follow request, and keeps every attached copy showing the same item in step through a
 * shared broadcaster. Callers first bind it with setupData, which fixes likeType and dataId.
 * toggle then picks event ids from the host screen and, for likes, broadcasts the new state before
 * the request returns. The view registers with BuryDataBroadcaster only while attached to a
 * window, and onDataUpdate matches each broadcast by action, type and id. It then updates the
 * bound bean's counters and the checked state.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.MyCollectActivity;
import com.privilor.hxs.activity.TabActivity;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.dynamic.AllSubCommentActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.ClassObserver;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.bean.DynamicContentBean;
import com.privilor.hxs.bean.HotDynamicBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.fragment.Home32Fragment;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;
import com.privilor.hxs.util.ViewPositionUtil;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ViewUtilsKt;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

import io.reactivex.Observable;

/**
 * Implements ClassObserver to receive broadcasts through onDataUpdate, and BuryDataGetter to fill
 * analytics fields in invokeBuryData.
 */
public class ContentLikeView extends LottieAnimationCheckView implements ClassObserver, BuryDataGetter {

    /**
     * Selects the request toggle sends and the broadcast action. Any non-follow value outside the
     * five types handled in setLikeUI makes toggle throw a RuntimeException.
     */
    private int likeType;

    /**
     * The content id, or the user id for the follow type. When it is empty, toggle stops after
     * reporting analytics and sends no request.
     */
    private String dataId;
    /**
     * Reported on each toggle when positive. toggle overwrites it on the host screens it checks,
     * so a value from setBuryId is used only elsewhere.
     */
    private int buryId;

    /**
     * Both requests are kept so the shared callback can tell, by object identity, which kind of
     * request finished.
     */
    private Observable followObservable;
    private Observable cancelFollowObservable;

    /**
     * The bean given to the deprecated setupData. updateData changes its counters in place.
     */
    private Object data;

    private NetBaseCallBack mNetCallBack = null;
    /**
     * The request currently running. It is disposed before a new one starts, so only the latest
     * tap delivers a result.
     */
    private NetObserver netObserver;

    private boolean isSubComment; //false is a comment,true is a subComment

    public ContentLikeView(Context context) {
        this(context, null);
    }

    public ContentLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentLikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBuryId(int buryId) {
        this.buryId = buryId;
    }

    /**
     * Created on first use and then reused for every request from this view. Its result branch
     * depends on likeType at the time the request finishes.
     */
    private NetBaseCallBack getNetBaseCallBack() {
        if (mNetCallBack == null) {
            mNetCallBack = new NetBaseCallBack() {
                @Override
                public void onNetSuccess(Observable ob, Object ret) {
                    // Only follow results are broadcast here. Like changes were already broadcast
                    // by setLikeUI when the request was sent.
                    if (likeType == LimitConfig.TYPE_FOLLOW) {
                        // If the finished request is the latest follow request, this gives true; a
                        // cancel-follow result gives false.
                        boolean isFollow = ob == followObservable;
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", dataId);
                        bundle.putBoolean("isFollow", isFollow);
                        postDataUpdate("USER_FOLLOW_CHANGE", bundle);
                    } else {
                        TextUtils.equals(((BaseNetBean) ret).action, "commend");
                    }

                }

                @Override
                public void onNetError(Observable ob, Throwable throwable) {

                }
            };
        }

        return mNetCallBack;
    }

    /**
     * Builds the like broadcast for the target state. The action comes from likeType, and for
     * comments also from isSubComment. Unliking an article goes out under the dynamic action,
     * while liking it uses the article action. Receivers still match on the type and dataId
     * carried in the bundle.
     */
    private void setLikeUI(boolean isLike) {
        String action = "";
        Bundle bundle = null;
        if (isLike) {
            if (likeType == LimitConfig.TYPE_DYNAMIC) {
                //点赞主贴
                action = "DYNAMIC_LIKE_CHANGE";
                bundle = new Bundle();
                bundle.putBoolean("isLike", true);

            } else if (likeType == LimitConfig.TYPE_ARTICLE) {
                action = "ARTICLE_LIKE_CHANGE";
                bundle = new Bundle();
                bundle.putBoolean("isLike", true);
            } else if (likeType == LimitConfig.TYPE_COMMENT) {
                //点赞评论、二级评论
                if (isSubComment) {
                    action = "SUBCOMMENT_LIKE_CHANGE";
                } else {

                    action = "COMMENT_LIKE_CHANGE";


                }
                bundle = new Bundle();
                bundle.putBoolean("isLike", true);
            } else if (likeType == LimitConfig.TYPE_NOTE) {
                action = "NOTE_LIKE_CHANGE";
                bundle = new Bundle();
                bundle.putBoolean("isLike", true);
            } else if (likeType == LimitConfig.TYPE_PROGRAM) {
                action = "PROGRAM_LIKE_CHANGE";
                bundle = new Bundle();
                bundle.putBoolean("isLike", true);
            } else {
                throw new RuntimeException("unknow type");
            }
        } else {
            if (likeType == LimitConfig.TYPE_DYNAMIC || likeType == LimitConfig.TYPE_ARTICLE) {
                //点赞主贴
                action = "DYNAMIC_LIKE_CHANGE";
                bundle = new Bundle();
                bundle.putBoolean("isLike", false);
            } else if (likeType == LimitConfig.TYPE_NOTE) {
                action = "NOTE_LIKE_CHANGE";
                bundle = new Bundle();
                bundle.putBoolean("isLike", false);
            } else if (likeType == LimitConfig.TYPE_PROGRAM) {
                action = "PROGRAM_LIKE_CHANGE";
                bundle = new Bundle();
                bundle.putBoolean("isLike", false);
            } else if (likeType == LimitConfig.TYPE_COMMENT) {
                //点赞评论、二级评论
                if (isSubComment) {
                    action = "SUBCOMMENT_LIKE_CHANGE";
                } else {
                    action = "COMMENT_LIKE_CHANGE";
                }
                bundle = new Bundle();
                bundle.putBoolean("isLike", false);
            } else {
                throw new RuntimeException("unknow type");
            }
        }
        if (!TextUtils.isEmpty(action)) {
            bundle.putString("dataId", dataId);
            bundle.putInt("type", likeType);
            // Carries this view's hashCode so onDataUpdate can play the full-screen animation only
            // on the view that was tapped.
            bundle.putInt("from", hashCode());
            postDataUpdate(action, bundle);
            // Also passes the new state, keyed by dataId, to MultiSourceDataChangeObserve.
            MultiSourceDataChangeObserve.updateCommend(dataId, isLike);
        }
    }

    /**
     * Does not call super.toggle. For likes, the checked state changes when the broadcast from
     * setLikeUI comes back through onDataUpdate. For follows, it changes when the success
     * broadcast arrives. The analytics steps run before the dataId and login checks, so they fire
     * even when no request is sent.
     */
    @Override
    public void toggle() {
        // Chooses buryId from the host activity and, on the home tab, from the current tab title.
        // The checks run in order, so a later match replaces an earlier one.
        if (getContext() instanceof TabActivity_32) {
            TabActivity_32 tab = (TabActivity_32) getContext();
            if (TabActivity_32.Companion.getCurrentTabIndex() == TabActivity_32.Companion.getTabHome()) {
                Home32Fragment f = tab.getHomeF();
                if (f != null) {
                    if (TextUtils.equals(f.getCurrTabTitle(), "关注")) {
                        if (likeType == LimitConfig.TYPE_DYNAMIC) {
                            buryId = 274_020;
                        }
                        if (likeType == LimitConfig.TYPE_ARTICLE) {
                            buryId = 274_022;
                        }
                    } else if (TextUtils.equals(f.getCurrTabTitle(), "发现")) {
                        if (likeType == LimitConfig.TYPE_DYNAMIC) {
                            buryId = 275_020;
                        }
                        if (likeType == LimitConfig.TYPE_ARTICLE) {
                            buryId = 275_022;
                        }
                    } else if (TextUtils.equals(f.getCurrTabTitle(),"话题")) {
                        buryId = 277_017;
                    } else if (TextUtils.equals(f.getCurrTabTitle(),"电台")) {
                        buryId = 278_004;
                    } else {
                        // Any other home tab title ends here, whatever the likeType.
                        buryId = 279_007;
                    }
                }

            } else if (TabActivity_32.Companion.getCurrentTabIndex() == TabActivity_32.Companion.getTabDynamic() && likeType == LimitConfig.TYPE_DYNAMIC) {
                buryId = 282_007;
            }
        }
        if (getContext() instanceof CircleDynamicActivity) {
            if (likeType == LimitConfig.TYPE_DYNAMIC) {
                buryId = 283_014;
            } else if (likeType == LimitConfig.TYPE_ARTICLE) {
                buryId = 283_016;
            }
        }
        // These per-screen events are uploaded alongside the buryId event, not instead of it.
        if(getContext() instanceof MyCollectActivity){
           EventTracker.getInstance().setEventId("260608").upload();
        }
        if(getContext() instanceof TabActivity){
            EventTracker.getInstance().setEventId("240234").setDataId(dataId).upload();
        }
        if(getContext() instanceof HotTopicInfoActivity){
            EventTracker.getInstance().setEventId("240229").setDataId(dataId).upload();
        }

        if(getContext() instanceof AllSubCommentActivity){
            EventTracker.getInstance().setEventId("240609").setDataId(dataId).upload();
        }
        if(getContext() instanceof UserDynamicActivity && ((UserDynamicActivity) getContext()).isSelf){
            EventTracker.getInstance().setEventId("260213").setDataId(dataId).upload();
        }
        if (buryId > 0) {
            // Inside TabActivity_32 the reported position becomes either 0 or the offset from the
            // home index. For example, position 2 with start 5 gives 3 - 5 <= 0, so 0 is reported.
            int position = ViewPositionUtil.INSTANCE.getPosition(this);
            if (getContext() instanceof TabActivity_32) {
                int start = ((TabActivity_32) getContext()).getHomeIndex();
                position++;

                if (position - start <= 0) {
                    position = 0;
                } else {
                    position = position - start;
                }
            }

            EventTracker.getInstance().setEventId(buryId + "").setDataId(dataId).setPosition(position + "").upload();
        }
        if (TextUtils.isEmpty(dataId)) {
            return;
        }

        // Stops when the user is not logged in. The analytics above have already been uploaded.
        if (!SystemUtils.ensureLoggedIn(getContext())) {
            return;
        }

        // This event is sent only when going from unliked to liked. The comment and follow types
        // get no id here.
        if (!isLike()) {
            // This local variable shadows the buryId field, so the field keeps its value.
            String buryId = "";
            if (likeType == LimitConfig.TYPE_ARTICLE) {
                buryId = "210001";
            } else if (likeType == LimitConfig.TYPE_DYNAMIC) {
                buryId = "210002";
            } else if (likeType == LimitConfig.TYPE_NOTE) {
                buryId = "210003";
            } else if (likeType == LimitConfig.TYPE_PROGRAM) {
                buryId = "210004";
            }
            EventTracker.getInstance().withEventParam(buryId, dataId).upload();
        }

        Observable observable;

        // The current checked state means "already following", so a checked view sends
        // cancelFollow and an unchecked one sends follow.
        if (likeType == LimitConfig.TYPE_FOLLOW) {
            if (isLike()) {
                observable = ApiClient.createTenth(getContext()).create(CommunityApi.class).cancelFollow(dataId);
                this.cancelFollowObservable = observable;
            } else {
                observable = ApiClient.createTenth(getContext()).create(CommunityApi.class).follow(dataId);
                this.followObservable = observable;
            }

        } else {
            // doCommend gets only the type and id, so the same request is built for a like and for
            // an unlike.
            observable = ApiClient.createTenth(getContext()).create(CommunityApi.class).doCommend(likeType, dataId);

            if (likeType == LimitConfig.TYPE_DYNAMIC && !isLike()) {
                EventTracker.getInstance().setEventId("300103").setContentId(dataId).upload();
            }

            // Broadcasts the target state at once, before the server answers, so every matching
            // view updates immediately.
            setLikeUI(!isLike());
        }
        if (netObserver != null) {
            netObserver.dispose();
        }
        netObserver = new NetObserver(getContext(), observable, getNetBaseCallBack(), false, false, false);
        observable.subscribe(netObserver);
    }

    public boolean isLike() {
        return isChecked();
    }


    /**
     * Returns dataId, not the buryId field.
     */
    public String getBuryId() {
        return dataId;
    }

    /**
     * Main binding call, needed before toggle. It leaves data and isSubComment as they were.
     */
    public void setupData(int likeType, String dataId, boolean isLike) {
        this.likeType = likeType;
        this.dataId = dataId;
        setChecked(isLike);
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }


    /**
     * Derives the type, id and liked flag from the bean. Comments always use TYPE_COMMENT and
     * diaries always use TYPE_DYNAMIC, whatever type is passed. A UserInfoEntity binds only when
     * type is TYPE_FOLLOW. Other beans store data but keep the earlier binding.
     */
    @Deprecated
    public void setupData(int type, Object data) {
        this.data = data;
        if (data instanceof HotDynamicBean) {
            HotDynamicBean b = (HotDynamicBean) data;
            this.setupData(type, b.did, ValidationUtils.isTrueString(b.is_commend));
        } else if (data instanceof DynamicCommentBean) {
            DynamicCommentBean b = (DynamicCommentBean) data;
            // The only place isSubComment is set. For example, a parent_comment_id of "12" gives
            // true and "0" gives false.
            isSubComment = IntParser.toInt(b.parent_comment_id) > 0;
            this.setupData(LimitConfig.TYPE_COMMENT, b.id, TextUtils.equals(b.is_commend, "yes"));
        } else if (data instanceof DynamicContentBean) {
            DynamicContentBean b = (DynamicContentBean) data;
            this.setupData(type, b.id, b.getIsLike());

        } else if (data instanceof UserInfoEntity) {
            UserInfoEntity b = (UserInfoEntity) data;
            if (type == LimitConfig.TYPE_FOLLOW) {
                this.setupData(type, b.user_id, ValidationUtils.isTrueString(b.is_follow));
            }
        } else if (data instanceof DiraryBean.Diary) {
            DiraryBean.Diary b = (DiraryBean.Diary) data;
            this.setupData(LimitConfig.TYPE_DYNAMIC, b.getId(), "yes".equals(b.isCommend()));
        }
    }

    /**
     * Moves the bean's count by one only when its stored flag differs from isLike, so the same
     * broadcast arriving twice is counted once. For example, commend_num "5" with is_commend "no"
     * and isLike true becomes "6" and "yes"; a second call with true changes nothing. The comment
     * bean keeps a numeric count, and the user bean changes only its follow flag.
     */
    public void updateData(boolean isLike) {
        // With no bean, or a bean of another class, nothing changes.
        if (data != null && data instanceof HotDynamicBean) {
            HotDynamicBean b = (HotDynamicBean) data;
            if (isLike != ValidationUtils.isTrueString(b.is_commend)) {
                b.commend_num = (IntParser.toInt(b.commend_num) + (isLike ? 1 : -1)) + "";
                b.is_commend = isLike ? "yes" : "no";
            }
        } else if (data != null && data instanceof DynamicCommentBean) {
            DynamicCommentBean b = (DynamicCommentBean) data;
            if (isLike != ValidationUtils.isTrueString(b.is_commend)) {
                b.commend_num = IntParser.toInt(b.commend_num) + (isLike ? 1 : -1);
                b.is_commend = isLike ? "yes" : "no";
            }
        } else if (data != null && data instanceof DynamicContentBean) {
            DynamicContentBean b = (DynamicContentBean) data;
            if (isLike != b.getIsLike()) {
                b.commend_num = (IntParser.toInt(b.commend_num) + (isLike ? 1 : -1)) + "";
                b.setIsLike(isLike);
            }
        } else if (data != null && data instanceof DiraryBean.Diary) {
            DiraryBean.Diary b = (DiraryBean.Diary) data;
            if (isLike != ValidationUtils.isTrueString(b.isCommend())) {
                b.setCommendNum((IntParser.toInt(b.getCommendNum()) + (isLike ? 1 : -1)) + "");
                b.setCommend(isLike ? "yes" : "no");
            }
        } else if (data != null && data instanceof UserInfoEntity) {
            UserInfoEntity b = (UserInfoEntity) data;
            if (isLike != ValidationUtils.isTrueString(b.is_follow)) {
                b.is_follow = isLike ? "yes" : "no";
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, so a detached view misses broadcasts
        // and keeps its old state until it is bound again.
        BuryDataBroadcaster.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BuryDataBroadcaster.getInstance().removeObserver(this);
    }

    @Override
    public void postDataUpdate(String action, Object data) {
        BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), action, data);
    }

    /**
     * Ignores broadcasts for another type or id, so views bound to other items are unaffected.
     * Every path returns false.
     */
    @Override
    public boolean onDataUpdate(String action, Object data) {
        if (TextUtils.equals(action, "DYNAMIC_LIKE_CHANGE") ||
                TextUtils.equals(action, "COMMENT_LIKE_CHANGE") || TextUtils.equals(action, "SUBCOMMENT_LIKE_CHANGE") ||
                TextUtils.equals(action, "ARTICLE_LIKE_CHANGE") || TextUtils.equals(action, "NOTE_LIKE_CHANGE")
                || TextUtils.equals(action, "PROGRAM_LIKE_CHANGE")
        ) {
            Bundle bundle = (Bundle) data;
            String dataId = bundle.getString("dataId");
            int type = bundle.getInt("type");
            if (type != likeType || !TextUtils.equals(dataId, this.dataId)) {
                return false;
            }
            // A like bundle without the flag counts as a like.
            boolean isLike = bundle.getBoolean("isLike", true);
            int from = bundle.getInt("from", 0);
            updateData(isLike);

            // play the full-screen animation only on the view that triggered the like
            if (isLike && from == hashCode()) {
                ViewUtilsKt.playLottieAnimation(this, R.raw.like_fullscreen, null, getResources().getDimensionPixelSize(R.dimen.p50), null);
            }

            // Like changes use the two-argument setChecked, while follow changes below use the
            // one-argument form.
            setChecked(isLike, true);
        } else if (TextUtils.equals(action, "USER_FOLLOW_CHANGE")) {
            if (likeType != LimitConfig.TYPE_FOLLOW) {
                return false;
            }
            Bundle bundle = (Bundle) data;
            String userId = bundle.getString("userId");
            if (!TextUtils.equals(userId, this.dataId)) {
                return false;
            }
            boolean isFollow = bundle.getBoolean("isFollow", false);
            // The bean's follow flag is updated before the checked state, so both show the
            // broadcast value.
            updateData(isFollow);
            setChecked(isFollow);
        } else {
            return false;
        }

        return false;
    }


    @Override
    public void invokeBuryData(BuryData bury) {
        bury.title =  likeType + "";

        bury.category = dataId;
    }


}
