/*
 * Shows one user's profile page. It reads the uid from intent extras or from a deep-link URI,
 * requests that profile and, when someone is signed in, the viewer's invite code. From the reply
 * it fills the header, builds the tab pager from the returned counts and chooses which bottom
 * buttons appear. Every network reply arrives in onNetSuccess, which tells requests apart by
 * comparing the observable with the field that holds each one. A scroll listener on the app bar
 * fades in the title bar and slides the bottom bar away, and data-update keys from elsewhere
 * refresh the header, the tab counts or the media picker.
 */
package com.privilor.hxs.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.MediaChoiceResult;
import com.privilor.hxs.activity.ChatActivityC2C;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.DialogBean;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.bean.OpenImAccountEntity;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.fragment.dynamic.AddPublicPraiseFragment;
import com.privilor.hxs.fragment.dynamic.PublicPraiseListFragment;
import com.privilor.hxs.fragment.home.CaseFragment;
import com.privilor.hxs.fragment.home.EntranceType;
import com.privilor.hxs.fragment.home.NoteFragment;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.QMUIStatusBarHelper;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.UserDynamicTabBar;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.MediaImageView;
import com.privilor.hxs.view.UserDynamicHeaderView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for every request it starts, and as the analytics getter that reports the
 * shown uid.
 */
public class UserDynamicActivity extends BaseMediaPlayControlTollBarActivity implements NetBaseCallBack, BuryDataGetter {

    private ViewPager mViewPager;
    private ImageView mEdit;//评价
    private LinearLayout mFreeEnquire;
    private View layoutTitle;
    private TextView mTvcontent;
    /**
     * Profile being shown. It comes from the "uid" extra or the URI query, and stays null if
     * neither is present.
     */
    public String uid;
    public int sex;
    /**
     * True when the shown uid matches the signed-in user id. It is recomputed on each intent and
     * gates tab-bar count updates and own-profile refreshes.
     */
    public boolean isSelf;
    /**
     * Stays null when signed out or until the invite-code reply arrives; the share link is built
     * with whatever value it holds at click time.
     */
    private String mInviteCode;
    /**
     * Set only by a normal profile reply, so it is null before that and after an unpacked-profile
     * reply.
     */
    private UserInfoEntity mUserInfoEntity;

    private View share_icon;
    private View bottom_layout;
    private TextView tv_title;
    private View title_bar_left;
    private UserDynamicTabBar user_tab_bar;
    private UserDynamicHeaderView headerView;

    /**
     * Kept so that onNetSuccess can match replies by identity; each loadUserInfo call replaces
     * them.
     */
    Observable userInfoObservable;
    Observable observableInviteCode;

    public String getBuryId() {
        return uid;
    }

    /**
     * Defaults sex to 0.
     */
    public static Intent getIntent(Context mContext, String uid) {
        return getIntent(mContext, uid, 0);
    }

    public static Intent getIntent(Context mContext, String uid, int sex) {
        Intent intent = new Intent(mContext, UserDynamicActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("sex", sex);
        return intent;
    }

    /**
     * Integer.decode also reads hex and leading-zero octal, so "2" gives 2 and "010" gives 8. A
     * non-numeric text throws NumberFormatException, and an empty or null text gives 0.
     */
    public static Intent getIntent(Context mContext, String uid, String sex) {
        int sex_value = 0;
        if (!ValidationUtils.isEmpty(sex))
            sex_value = Integer.decode(sex);
        return getIntent(mContext, uid, sex_value);
    }

    private View star_number;
    private View star_title;

    @Override
    public void initView(Bundle savedInstanceState) {
        QMUIStatusBarHelper.clearDarkStatusBar(getActivity());
        // Sends the launch intent through onNewIntent so a first open and a reused instance take
        // the same path.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initAudioPlayController();
        // A uid extra wins over the URI. On the URI path sex is not read and keeps its earlier
        // value, which is 0 on first launch.
        if (intent.hasExtra("uid")) {
            uid = intent.getStringExtra("uid");
            sex = intent.getIntExtra("sex", 0);
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                uid = uri.getQueryParameter("uid");
                // This event is sent only when the fromPush parameter is absent or empty.
                if (ValidationUtils.isEmpty(uri.getQueryParameter("fromPush"))) {
                    EventTracker.create().setEventId("400008").send();
                }
            }
        }
        // Sent on every intent, with a null value if no uid was found.
        EventTracker.create().setEventId("140601").setValue(uid).send();
        isSelf = TextUtils.equals(uid, UserSession.getInstance().getUserId());

        // Views must be bound before the request starts, because its reply writes into them.
        initFindView();
        loadUserInfo();
    }

    /**
     * 显示上传视频dialog
     */
    @Override
    public void back() {
        // While a photo-wall upload runs, leaving requires confirmation. onOk does nothing so the
        // page stays, and onCancel stops the uploads and then leaves.
        if (headerView != null && headerView.checkoutPhotoWallIsUploading()) {
            showMsgDialog("是", "否", "视频上传中，退出当前页面将导致上传中断，是否继续等待上传?", new AnMsgDialog.MsgListener() {
                @Override
                public void onOk(View v) { }

                @Override
                public void onCancel(View v) {
                    //退出
                    headerView.stopAllMiss();
                    // The qualified super call reaches the base back() from inside the listener,
                    // instead of this override, which would prompt again.
                    UserDynamicActivity.super.back();
                }
            });
        } else
            super.back();
    }

    private AppBarLayout appBarLayout;
    /**
     * initFindView runs on every onNewIntent, so this flag keeps the status-bar padding and the
     * offset listener from being applied more than once.
     */
    private boolean titleBarSetUp;

    private void initFindView() {
        headerView = findViewById(R.id.UserDynamicHeaderView);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        user_tab_bar = findViewById(R.id.user_tab_bar);
        layoutTitle = findViewById(R.id.layoutTitle);
        mEdit = findViewById(R.id.iv_evaluate);
        mFreeEnquire = findViewById(R.id.rl_free_enquire);
        mTvcontent = findViewById(R.id.tv_content);
        share_icon = findViewById(R.id.share_icon);
        bottom_layout = findViewById(R.id.bottom_layout);
        star_number = findViewById(R.id.star_number);
        star_title = findViewById(R.id.star_title);
        tv_title = findViewById(R.id.tv_title);
        title_bar_left = findViewById(R.id.title_bar_left);
        title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        // The title bar grows by the status bar height once; later runs through onNewIntent
        // leave it as it is.
        if (!titleBarSetUp) {
            ViewGroup.LayoutParams ll = layoutTitle.getLayoutParams();
            ll.height += SystemUtils.getStatusBarHeight();
            layoutTitle.setLayoutParams(ll);
        }
        mEdit = findViewById(R.id.iv_evaluate);
        mFreeEnquire = findViewById(R.id.rl_free_enquire);
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A review needs the adviser's user_id. Once the dialog reports a result the
                // evaluate button is hidden, whatever the success value.
                if (ValidationUtils.isNotEmpty(mUserInfoEntity.adviser_info)
                        && ValidationUtils.isNotEmpty(mUserInfoEntity.adviser_info.user_id)) {
                    AddPublicPraiseFragment detailFragment = AddPublicPraiseFragment.newInstance(mUserInfoEntity.adviser_info.user_id, new AddPublicPraiseFragment.onCommentResultListener() {
                        @Override
                        public void onCommentResult(boolean success) {
                            mEdit.setVisibility(View.GONE);
                        }
                    });
                    detailFragment.show(getSupportFragmentManager(), AddPublicPraiseFragment.class.getSimpleName());
                } else
                    ToastUtils.showAppToastIfNotEmpty("缺少顾问user_id!");
            }
        });
        mFreeEnquire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat request starts only when ensureLoggedIn returns true.
                if (SystemUtils.ensureLoggedIn(v.getContext()))
                    openIMAction();
            }
        });

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Added only once; without the guard each new intent would stack another listener, and
        // each one would slide the bottom bar again.
        if (!titleBarSetUp) appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Scroll distance in pixels at which the title bar becomes opaque and the bottom bar
            // hides.
            private final double totalScroll = 150;
            public double mDistanceY;

            // Records whether the bottom bar is currently slid away, so each relative translation
            // runs once per threshold crossing.
            boolean istranslationY = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                mDistanceY = Math.abs(verticalOffset);

                if (0 == mDistanceY) {
                    layoutTitle.setBackgroundColor(Color.argb(0, 167, 170, 255));
                } else {
                    // Alpha grows linearly with the offset. For example, 75 gives 75/150*255 =
                    // 127, and 300 gives 510, which is clamped to 255.
                    int alpha = (int) ((mDistanceY / totalScroll) * 255);
                    layoutTitle.setBackgroundColor(Color.argb(alpha > 255 ? 255 : alpha, 141, 130, 187));
                }

                // translationYBy is relative, so hiding moves the bar down by its height and
                // showing moves it back by the same amount. An offset of exactly 150 matches
                // neither branch and leaves the state as it is.
                if (mDistanceY > totalScroll && istranslationY == false) {
                    bottom_layout.animate().translationYBy(bottom_layout.getHeight()).setDuration(100).start();
                    tv_title.setVisibility(View.VISIBLE);
                    istranslationY = true;
                } else if (mDistanceY < totalScroll && istranslationY) {
                    tv_title.setVisibility(View.INVISIBLE);
                    bottom_layout.animate().translationYBy(-bottom_layout.getHeight()).setDuration(100).start();
                    istranslationY = false;
                }

            }
        });
        titleBarSetUp = true;
    }

    private Observable observableGetOpenIMAccount;

    // 打开咨询页面
    private void openIMAction() {
        // Ignores taps while a chat-account request is in flight. The field is cleared when that
        // request succeeds or when any request fails.
        if (observableGetOpenIMAccount != null) return;
        // Uses mUserInfoEntity.user_id, so it depends on the profile having loaded; the button
        // only becomes visible after setLayoutInfo.
        observableGetOpenIMAccount = ApiClient.createFifthCached(this)
                .createService(AccountApi.class).userTimAccount(mUserInfoEntity.user_id);
        http(observableGetOpenIMAccount, this, true, true);
    }

    /**
     * 请求数据信息
     */
    private void loadUserInfo() {
        userInfoObservable = ApiClient.createFifth(getActivity()).createService(AccountApi.class).getUserInfo(uid, "1");
        http(userInfoObservable, this, true, true);

        // The invite code is fetched only for a signed-in viewer. It is sent with both flags
        // false, unlike the profile request.
        if (UserSession.getInstance().isLoggedIn()) {
            observableInviteCode = ApiClient.createFifthCached(this)
                    .createService(AccountApi.class).getInviteCode(UserSession.getInstance().getUserId());
            http(observableInviteCode, this, false, false);
        }
    }

    /**
     * 处理底部按钮布局
     */
    public void setLayoutInfo(UserInfoEntity userInfoEntity) {
        // A null or empty entity leaves the bottom bar untouched.
        if (ValidationUtils.isEmpty(userInfoEntity)) {
            return;
        }
        // Signed-out viewers get an invisible bottom bar that still takes up its space, and no
        // buttons are configured.
        if (!UserSession.getInstance().isLoggedIn()) {
            bottom_layout.setVisibility(View.INVISIBLE);
            return;
        } else {
            bottom_layout.setVisibility(View.VISIBLE);
        }

        // Cases are checked in order: own profile hides both buttons; an adviser; a plain user who
        // allows chat; otherwise a toast appears if user_id is missing.
        if (TextUtils.equals(userInfoEntity.user_id, UserSession.getInstance().getUserId())) {
            mFreeEnquire.setVisibility(View.GONE);
            mEdit.setVisibility(View.GONE);
        } else if (ValidationUtils.isNotEmpty(userInfoEntity.adviser_info)) {//顾问
            mTvcontent.setText(getResources().getString(R.string.str_free_enquire));
            // Adviser chat needs can_im "1" and a brm_id. The evaluate button also needs
            // is_my_adviser "1" and comments not forbidden, meaning koubei is absent or forbidCMNT
            // is 0.
            if (ValidationUtils.isNotEmpty(userInfoEntity.can_im) && TextUtils.equals(userInfoEntity.can_im, "1")
                    && ValidationUtils.isNotEmpty(userInfoEntity.adviser_info.brm_id)) {
                mFreeEnquire.setVisibility(View.VISIBLE);
                if (TextUtils.equals(userInfoEntity.is_my_adviser, "1")) {
                    if (ValidationUtils.isEmpty(userInfoEntity.koubei) || userInfoEntity.koubei.forbidCMNT == 0) {
                        mEdit.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ValidationUtils.isNotEmpty(UserSession.getInstance().getUserInfo()) && ValidationUtils.isNotEmpty(UserSession.getInstance().getUserInfo().adviser_info)) {
                        mTvcontent.setText(getResources().getString(R.string.str_free_enquire));
                    }
                }
                mFreeEnquire.setTag(userInfoEntity.adviser_info.brm_id);
            } else {
                // When chat is off but brm_id is present, nothing is shown and no toast appears.
                if (ValidationUtils.isEmpty(userInfoEntity.adviser_info.brm_id)) {
                    ToastUtils.showAppToastIfNotEmpty("缺少顾问信息");
                }
            }
        } else if (ValidationUtils.isNotEmpty(userInfoEntity.can_im) && TextUtils.equals(userInfoEntity.can_im, "1") && ValidationUtils.isNotEmpty(userInfoEntity.user_id)) {
            mFreeEnquire.setVisibility(View.VISIBLE);
            // For example, user_id "42" gives the tag "hxs-42".
            mFreeEnquire.setTag("hxs-" + userInfoEntity.user_id);
            mTvcontent.setText(getResources().getString(R.string.str_liji_chat));
        } else if (ValidationUtils.isEmpty(userInfoEntity.user_id)) {
            ToastUtils.showAppToastIfNotEmpty("缺少用户信息");
        }
    }

    @Override
    public void onNetSuccess(Observable observable, Object result) {
        // These checks are not exclusive; each reply is compared with all three request fields.
        if (observable == userInfoObservable) {
            final BaseMapBean<UserInfoEntity> baseMap = (BaseMapBean<UserInfoEntity>) result;
            // A non-empty unpacked value means the page cannot be shown. OK opens a chat unless
            // can_im is "0" and then closes the page, but does nothing when can_im is null; Cancel
            // just closes. The return skips filling the page.
            if (baseMap.data.unpacked != null && !baseMap.data.unpacked.isEmpty()) {//判断不能拆包
                String title = new String("发消息");
                String btnText = new String("取消");
                DialogBean.ItemBean bean = new DialogBean.ItemBean(title, btnText, baseMap.data.can_im, "该用户尚未开通个人主页");
                showMsgDialog(bean, new AnMsgDialog.MsgListener() {
                    @Override
                    public void onOk(View v) {
                        if (baseMap.data.can_im != null) {
                            if (!baseMap.data.can_im.equals("0")) {
                                ChatActivityC2C.navToChat(UserDynamicActivity.this, baseMap.data.chat_account, baseMap.data.nickname, baseMap.data.head_img, "");
                            }
                            UserDynamicActivity.this.finish();
                        }
                    }

                    @Override
                    public void onCancel(View v) {
                        UserDynamicActivity.this.finish();
                    }
                });
                return;
            }
            // The normal path stores the entity first, because the listeners and setLayoutInfo
            // below read it.
            mUserInfoEntity = baseMap.data;
            headerView.setupUserInfo(mUserInfoEntity);
            tv_title.setText(mUserInfoEntity.nickname);
            setupViewPager(mUserInfoEntity);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapses the app bar and jumps to the last tab. That is the praise tab for
                    // advisers and the notes tab otherwise.
                    appBarLayout.setExpanded(false);
                    mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
                }
            };
            star_number.setOnClickListener(listener);
            star_title.setOnClickListener(listener);
            share_icon.setVisibility(View.VISIBLE);
            share_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback passed to shareSimple does nothing with success or error.
                    ShareHelper.shareSimple(v.getContext(),
                            mUserInfoEntity.nickname + "的个人主页：我变美的秘诀，只偷偷告诉你！",
                            WebUrls.buildPersonalHomeUrl(mUserInfoEntity.user_id, mInviteCode),
                            mUserInfoEntity.getHead_img(),
                            "我瘦了，你随意。和完美的距离就差这一点点！",
                            "personal_homepage", new NetBaseCallBack() {
                                @Override
                                public void onNetSuccess(Observable observable, Object result) {

                                }

                                @Override
                                public void onNetError(Observable observable, Throwable error) {

                                }
                            });
                }
            });

            setLayoutInfo(mUserInfoEntity);
        }

        if (observable == observableInviteCode){
            BaseMapBean<InviteBeanBase> response = (BaseMapBean) result;
            mInviteCode = response.data.getInvite_code();
        }

        if (observable == observableGetOpenIMAccount) {
            BaseMapBean<OpenImAccountEntity> response = (BaseMapBean) result;
            // A chat opens only when the account is non-empty. The guard field is cleared either
            // way, so the button works again.
            if (ValidationUtils.isNotEmpty(response.data.openim_account)) {
                ChatActivityC2C.navToChat(this,
                        response.data.openim_account,
                        mUserInfoEntity.getNickname(),
                        mUserInfoEntity.getHead_img(),
                        "");
            }
            observableGetOpenIMAccount = null;
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable error) {
        error.printStackTrace();
        // Any failed request clears the chat guard, not only the chat request. A failed profile
        // request leaves the page unfilled.
        observableGetOpenIMAccount = null;
    }

    /**
     * 设置适配器
     */
    public void setupViewPager(final UserInfoEntity userInfoEntity) {
        // Each tab entry is an array of title, count and fragment. The adapter reads index 2, and
        // the tab bar receives the whole list.
        final List<Object[]> tabList = new ArrayList<>();
        Object[] caseItem = new Object[]{userInfoEntity.adviser_info == null ? "案例" : "成功案例", userInfoEntity.userCaseTotal, CaseFragment.Companion.newInstanceOfType(EntranceType.USER)};
        Object[] noteItem = new Object[]{userInfoEntity.adviser_info == null ? "日记" : "客户日记", userInfoEntity.userNoteTotal, NoteFragment.Companion.newInstance(EntranceType.USER)};
        Object[] statusItem = new Object[]{"动态", userInfoEntity.userDiaryTotal, new UserDynamicListFragment()};
        // All four fragments are created even when their tab is left out.
        Object[] publicPraiseItem = new Object[]{"口碑", userInfoEntity.koubei2Total, PublicPraiseListFragment.newInstance(this.uid)};

        // Count tabs are hidden only when the count equals the text "0"; a null count keeps the
        // tab. For example, a non-adviser with userCaseTotal "0" gets dynamic then notes, while an
        // adviser with both counts "3" gets cases, notes, dynamic, praise.
        if (userInfoEntity.adviser_info == null) {
            if (!"0".equals(userInfoEntity.userCaseTotal))
                tabList.add(caseItem);
            tabList.add(statusItem);
            tabList.add(noteItem);
        } else {
            if (!"0".equals(userInfoEntity.userCaseTotal))
                tabList.add(caseItem);
            if (!"0".equals(userInfoEntity.userNoteTotal))
                tabList.add(noteItem);
            tabList.add(statusItem);
            tabList.add(publicPraiseItem);
        }

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override   //实例化Item
            public Fragment getItem(int position) {
                return (Fragment) tabList.get(position)[2];
            }

            @Override //获取当前窗体数
            public int getCount() {
                return tabList.size();
            }
        });

        // Four is the largest possible tab count, so every created page stays alive.
        mViewPager.setOffscreenPageLimit(4);
        user_tab_bar.setup(tabList, mViewPager);
    }

    /** 接收更新 */
    @Override
    public boolean onDataUpdate(String key, Object o) {
        // On the viewer's own page, publishing or deleting a dynamic updates the tab bar's count.
        if (TextUtils.equals(key, "PUBLIC_DYNAMIC_DONE")
                || TextUtils.equals(key, "delete_state_success")) {
            if (isSelf) {
                user_tab_bar.onNoteDel();
            }
        }

        switch (key) {
            // On the viewer's own page this case falls through to SEND_USERINFO and refreshes the
            // header.
            case "USER_OR_FAMILY_PROFILE_MODIFY":
                // the profile saved is the signed-in user's: another user's page keeps theirs
                if (!isSelf) break;
            case "SEND_USERINFO":
                UserInfoEntity userInfoEntity = null;
                if (o instanceof UserInfoEntity) {
                    userInfoEntity = (UserInfoEntity) o;
                }
                // Copies only description, nickname, sex and avatar onto the loaded entity, then
                // redraws the header.
                mUserInfoEntity.descr = userInfoEntity.descr;
                mUserInfoEntity.nickname = userInfoEntity.nickname;
                mUserInfoEntity.sex = userInfoEntity.sex;
                mUserInfoEntity.head_img = userInfoEntity.head_img;
                headerView.setupUserInfo(mUserInfoEntity);
                break;
            case "MEDIA_CHOICE_FINISH":
                // Offers the picker result to each MediaImageView in the list, in order. The first
                // one that accepts it ends handling with false and skips the super call.
                int childCount = ((LinearLayout) findViewById(R.id.media_image_list_layout)).getChildCount();
                MediaImageView mediaItem;
                for (int i = 0; i < childCount; i++) {
                    mediaItem = (MediaImageView) ((LinearLayout) findViewById(R.id.media_image_list_layout)).getChildAt(i);
                    if (mediaItem.onActivityResult((MediaChoiceResult) o)) {
                        return false;
                    }
                }
                break;
        }
        // Unhandled keys, and media results no child accepted, reach the base class.
        return super.onDataUpdate(key, o);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userdynamic;
    }

    @Override
    public int getStatBarImageResource() {
        return 0;
    }

    /**
     * Forwards a deleted dynamic to the tab bar so it can adjust its count.
     */
    public void ONDynamicDel() {
        user_tab_bar.onDynamicDel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void invokeBuryData(@NonNull BuryData buryData) {
        // Session id is the shown uid. The label is the profile's adviser value, or empty before
        // the profile loads.
        buryData.sessionId = uid;
        buryData.label = mUserInfoEntity == null ? "" : mUserInfoEntity.adviser;
    }
}
