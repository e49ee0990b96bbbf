/*
 * A ConstraintLayout header row for a feed item that shows the author's avatar, nickname, time
 * text and a follow control, and handles taps on them. Callers fill it through the setters, and
 * onClick later reads that shared state: head and name taps open the author's page, group_manager
 * opens a bottom dialog of moderation actions, and manager opens a ManagerDialogFragment built
 * from the same fields. Moderation requests are sent through NetObserver with this view as the
 * callback. onNetSuccess tells the requests apart by comparing the finished observable with the
 * fields each one was stored in.
 */
package com.privilor.hxs.widget.publicholder.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.HomeArticle;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.BuryTracker;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.widget.AnBottomDialog;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

import io.reactivex.Observable;

import org.jetbrains.annotations.Nullable;

public class UserInfoView extends ConstraintLayout implements View.OnClickListener, NetBaseCallBack {

    private UserHeadImageView imgUserHead;
    private TextView tvUserName;
    private TextView tvTime;
    private UserFollowView tvFollow;
    /**
     * Set only by setUserInfo, which also attaches the click listeners, so it is already assigned
     * whenever onClick runs.
     */
    private DiraryBean.UserInfo mUserInfoEntity;
    private DiraryBean.Diary diary;
    /**
     * True only when the view sits in CircleDynamicActivity and the circle info flag is "1"; it is
     * passed on to the manager dialog.
     */
    private boolean isCircleMain;
    private DiraryBean.CircleInfo circleInfo;
    /**
     * Holds both the 1-day and the 7-day gag requests, so onNetSuccess gives them the same success
     * toast.
     */
    private Observable<BaseMapBean> savePowerLogObservable;
    private Observable<BaseMapBean> deleteObservable;
    private Observable<BaseMapBean> topObservable;
    private View group_manager;
    private View manager;
    private AnBottomDialog anBottomDialog;
    private String data_id;
    /**
     * "0" marks an article (setArticleInfo) and "2" a diary (setDiaryInfo); the manager tap maps
     * these to page types 400 and 200 outside circle pages.
     */
    private String data_type;
    /**
     * The item that moderation requests and the manager dialog act on; the manager tap creates it
     * if it is still null.
     */
    private DiraryBean.Diary dynamic;
    /**
     * When this is "1", the first dialog entry is labelled as cancelling the pin instead of
     * pinning.
     */
    private String mIsTop = "";
    private HomeArticle.Art mArticleInfo;
    /**
     * Passed to BuryTracker.trackHome when the avatar or name is tapped.
     */
    private int buryIndex = 0;

    /**
     * Shows the manager button only for a non-null id. It also overwrites data_type, so whichever
     * of this, setArticleInfo or setDiaryInfo runs last decides the manager page type.
     */
    public void setAccusation(String dataId, String dataType) {
        data_id = dataId;
        data_type = dataType;
        if (dataId != null) {
            manager.setVisibility(VISIBLE);
        } else {
            manager.setVisibility(GONE);
        }
    }

    public UserInfoView(Context context) {
        super(context);
        init();
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the child views are found before any setter runs; each
     * lookup depends on the inflated layout containing that id.
     */
    private void init() {
        inflate(getContext(), R.layout.public_home_userinfoview, this);
        imgUserHead = findViewById(R.id.imgUserHead);
        tvUserName = findViewById(R.id.tvUserName);
        tvTime = findViewById(R.id.tvTime);
        tvFollow = findViewById(R.id.tvFollow);
        group_manager = findViewById(R.id.group_manager);
        manager = findViewById(R.id.manager);
    }

    public void setArticleInfo(HomeArticle.Art artInfo) {
        mArticleInfo = artInfo;
        data_type = "0";
    }

    public void setDiaryInfo(DiraryBean.Diary diaryBean) {
        this.diary = diaryBean;
        data_type = "2";
    }

    public void setUserInfo(DiraryBean.UserInfo userInfo, String timeString, String followFlag) {
        this.mUserInfoEntity = userInfo;

        // A non-empty user id gets the real avatar, loaded by head image and sex. A "1" from getV
        // takes priority over a "1" adviser flag when picking the badge, and any other case resets
        // the badge.
        if (ValidationUtils.isNotEmpty(userInfo.getUserId())) {
            ImageLoader.loadAvatar(userInfo.getHeadImg(), userInfo.getSex(), imgUserHead);
            if ("1".equals(userInfo.getV())) {
                imgUserHead.setVUser(true);
            } else if ("1".equals(userInfo.isAdviser())) {
                imgUserHead.setAUser(true);
            } else {
                imgUserHead.resetUser();
            }
            tvUserName.setText(userInfo.getNickname());
            tvTime.setText(timeString);

            // The follow control gets 0, the author's id and followFlag read through isTrueString.
            tvFollow.setupData(0, mUserInfoEntity.getUserId(), ValidationUtils.isTrueString(followFlag));
        } else {
            // Without a user id the row shows the launcher icon, a fixed assistant name and no
            // follow control.
            ImageLoader.loadPlainResImage(R.mipmap.ic_launcher, imgUserHead);
            imgUserHead.setVUser(false);
            tvUserName.setText("轻体助手");
            tvTime.setText(timeString);
            tvFollow.setVisibility(GONE);
        }

        // Listeners are attached in both branches, so clicks are handled only after the first
        // setUserInfo call.
        tvUserName.setOnClickListener(this);
        imgUserHead.setOnClickListener(this);

        group_manager.setOnClickListener(this);
        manager.setOnClickListener(this);

        //屏蔽个人关注
        if (getContext() instanceof UserDynamicActivity) { // 个人中心 发布日志
            // This runs after the branches above, so it overrides their follow state. INVISIBLE
            // keeps the control's space in the layout, whereas GONE would collapse it.
            tvFollow.setVisibility(INVISIBLE);
        }
    }

    public void setCircleInfo(DiraryBean.CircleInfo circleInfo, DiraryBean.Diary dynamic) {
        Logger.logDebug("1 dynamic :" + dynamic);
        this.dynamic = dynamic;
        this.circleInfo = circleInfo;
        // Reset on each call, so the flag reflects only the latest circle info.
        isCircleMain = false;
        if (getContext() instanceof CircleDynamicActivity) {
            if ("1".equals(circleInfo.isCircleMain())) {
                isCircleMain = true;
            }
        } else if (getContext() instanceof DynamicDetailActivity32) {
            // In DynamicDetailActivity32 this hides the manager button, even if setAccusation
            // showed it earlier.
            manager.setVisibility(GONE);
        }
    }

    public void setUserInfoForSearchPage(DiraryBean.UserInfo info, String followFlag) {
        // setUserInfo runs first with an empty time, so the description written below replaces it
        // instead of being overwritten.
        setUserInfo(info, "", followFlag);
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) imgUserHead.getLayoutParams();
        int radiusAndSize = (int) getResources().getDimension(R.dimen.x120);
        // The avatar becomes square, with both sides set to the x120 dimension.
        layoutParams.width = layoutParams.height = radiusAndSize;
        imgUserHead.setLayoutParams(layoutParams);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.f26));
        tvTime.setText(info.getDescr());
    }

    public void setIsTop(String isTop) {
        mIsTop = isTop;
    }

    public void setBuryIndex(int i) {
        buryIndex = i;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgUserHead:
            case R.id.tvUserName:
                // Placeholder authors with an empty id do not navigate when tapped.
                if (ValidationUtils.isNotEmpty(mUserInfoEntity.getUserId())) {
                    BuryTracker.trackHome(getContext(), buryIndex);
                    view.getContext().startActivity(UserDynamicActivity.getIntent(view.getContext(), mUserInfoEntity.getUserId(), mUserInfoEntity.getSex()));
                }
                break;
            case R.id.group_manager:
                // A new dialog is built on each tap and replaces the field, so onNetSuccess
                // dismisses the most recent one. Items are told apart by view id, not by position
                // in this label array.
                anBottomDialog = new AnBottomDialog(view.getContext(), new String[]{"1".equals(mIsTop) ? "取消置顶" : "置顶", "删除", "禁言1天", "禁言7天"});
                anBottomDialog.setOnItemListener(new AnBottomDialog.OnItemListener() {
                    @Override
                    public void onClick(@Nullable View view1) {
                        switch (view1.getId()) {
                            case R.id.tvDelete: //删除
                                // Every action calls savePowerLog with an action type, a day count
                                // (0 for non-gag actions), the dynamic id and the circle id, so
                                // setCircleInfo must have supplied dynamic and circleInfo. The
                                // observable is stored in a field before subscribing so the
                                // callback can match it by reference.
                                deleteObservable = ApiClient.createTenth(getContext()).create(CommunityApi.class).savePowerLog("diary", 0, dynamic.getId(), circleInfo.getId());
                                NetObserver deleteObserver = new NetObserver(getContext(), deleteObservable, UserInfoView.this, true, true);
                                deleteObservable.subscribe(deleteObserver);
                                break;
                            case R.id.tvBlockUpdateForOneday: //禁言1天
                                savePowerLogObservable = ApiClient.createTenth(getContext()).create(CommunityApi.class).savePowerLog("gag", 1, dynamic.getId(), circleInfo.getId());
                                NetObserver gagObserver = new NetObserver(getContext(), savePowerLogObservable, UserInfoView.this, true, true);
                                savePowerLogObservable.subscribe(gagObserver);
                                break;
                            case R.id.tvBlockUpdateForSevenday: //禁言7天
                                savePowerLogObservable = ApiClient.createTenth(getContext()).create(CommunityApi.class).savePowerLog("gag", 7, dynamic.getId(), circleInfo.getId());
                                NetObserver gagobserver = new NetObserver(getContext(), savePowerLogObservable, UserInfoView.this, true, true);
                                savePowerLogObservable.subscribe(gagobserver);
                                break;
                            case R.id.tvTop: //置顶
                                // Pinning and unpinning both send "diary_top"; only the dialog
                                // label differs.
                                topObservable = ApiClient.createTenth(getContext()).create(CommunityApi.class).savePowerLog("diary_top", 0, dynamic.getId(), circleInfo.getId());
                                NetObserver topobserver = new NetObserver(getContext(), topObservable, UserInfoView.this, true, true);
                                topObservable.subscribe(topobserver);
                                break;
                        }
                    }
                });
                anBottomDialog.show();
                break;
            case R.id.manager:
                // Nothing happens unless ensureLoggedIn returns true.
                if (SystemUtils.ensureLoggedIn(view.getContext())) {
                    Logger.logDebug("2 dynamic :" + dynamic);
                    // For articles and diaries, the collect flag, id and author id are copied into
                    // dynamic, and the content type is set to "0" in both cases.
                    if (TextUtils.equals(data_type, "0")) {
                        if (dynamic == null) {
                            dynamic = new DiraryBean.Diary();
                        }
                        if (mArticleInfo != null) {
                            dynamic.setCollect(mArticleInfo.isCollect());
                            dynamic.setId(mArticleInfo.getId());
                            dynamic.setUserId(mArticleInfo.getUserId());
                            dynamic.setTypeContent("0");
                        }

                    }
                    if (TextUtils.equals(data_type, "2")) {
                        if (dynamic == null) {
                            dynamic = new DiraryBean.Diary();
                        }
                        if (diary != null) {
                            dynamic.setCollect(diary.isCollect());
                            dynamic.setId(diary.getId());
                            dynamic.setUserId(diary.getUserId());
                            dynamic.setTypeContent("0");
                        }
                    }
                    // Both the author id and the item id are required; otherwise the tap only logs
                    // and returns.
                    if (ValidationUtils.isNotEmpty(mUserInfoEntity) && ValidationUtils.isNotEmpty(mUserInfoEntity.getUserId())
                            && ValidationUtils.isNotEmpty(dynamic) && ValidationUtils.isNotEmpty(dynamic.getId())) {
                        String managerRole = "";
                        int pageType = -1;
                        String circleId = "";
                        // On a circle page the page type is 100. A circle main flag of "1" gives
                        // the role "manager" only when the current user's id is in the activity's
                        // circle main map, and an empty role otherwise. Any other flag gives
                        // "user".
                        if (getContext() instanceof CircleDynamicActivity) {
                            if ("1".equals(circleInfo.isCircleMain())) {
                                if (((CircleDynamicActivity) getContext()).getCircleMainMap().contains(UserSession.getInstance().getUserId())) {
                                    managerRole = "manager";
                                }
                            } else {
                                managerRole = "user";
                            }
                            circleId = circleInfo.getId();
                            pageType = 100;
                        } else {
                            Logger.logDebug("data_type :" + data_type);
                            // Example: an article on the home feed has data_type "0", so pageType
                            // is 400, with an empty role and circle id. An unknown type shows a
                            // toast and opens no dialog.
                            switch (data_type) {
                                case "0":
                                    pageType = 400;
                                    break;
                                case "2":
                                    pageType = 200;
                                    break;
                                default:
                                    ToastUtils.showAppToastIfNotEmpty("UserInfoView 内的未定义类型!");
                                    return;
                            }
                        }
                        // The cast requires the view to be hosted in an AppCompatActivity, whose
                        // support fragment manager shows the dialog.
                        ManagerDialogFragment.Companion.newInstance().isCollect(dynamic.isCollect())
                                .setContentType(data_type)
                                .setUserId(dynamic.getUserId())
                                .setDataId(dynamic.getId())
                                .setIsCircledMain(isCircleMain)
                                .setRole(managerRole)
                                .setCircleId(circleId)
                                .setTop(dynamic.isTop())
                                .setPageType(pageType)
                                .showDialog(((AppCompatActivity) UserInfoView.this.getContext()).getSupportFragmentManager(), "");
                        return;
                    }
                    Logger.logDebug("缺少 userID 或 dynamicid");
                }
                return;
            default:
                break;
        }
    }

    @Override
    public void onNetSuccess(Observable observable, Object response) {
        if (observable == savePowerLogObservable) {
            ToastUtils.showAppToastIfNotEmpty("提交成功");
        } else if (observable == deleteObservable) {
            ToastUtils.showAppToastIfNotEmpty("删除成功");
            MultiSourceDataChangeObserve.removeDiary(dynamic.getId());
        } else if (observable == topObservable) {
            if (getContext() instanceof CircleDynamicActivity) {
                ((CircleDynamicActivity) getContext()).refresh();
            }
            ToastUtils.showAppToastIfNotEmpty("操作成功");
        }
        // Runs after any success, matched or not, and closes the dialog that started the request.
        anBottomDialog.dismiss();
    }

    /**
     * Failures get no handling here, so the dialog stays open.
     */
    @Override
    public void onNetError(Observable observable, Throwable e) {
    }


}
