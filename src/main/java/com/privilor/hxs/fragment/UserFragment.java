package com.privilor.hxs.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.HealthReportActivity;
import com.privilor.hxs.activity.InvitationActivity;
import com.privilor.hxs.activity.MainTabActivity;
import com.privilor.hxs.activity.MyActivitiesActivity;
import com.privilor.hxs.activity.MyAddressActivity;
import com.privilor.hxs.activity.MyCollectActivity;
import com.privilor.hxs.activity.MyFlowActivity;
import com.privilor.hxs.activity.MyLVHardwareActivity;
import com.privilor.hxs.activity.MyOrderActivity;
import com.landario.hj.enjoy.ui.mine.SettingsActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.activity.message.MyMessageActivity;
import com.privilor.hxs.activity.shop.ShopActivity;
import com.privilor.hxs.activity.userinfo.ResetPasswdActivity;
import com.privilor.hxs.activity.wallet.MyWalletActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.DialogHelper;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppIconTextView;
import com.privilor.hxs.widget.UserHeadImageView;

import io.reactivex.Observable;

import java.util.Map;

@Deprecated
public class UserFragment extends BaseFragment implements NetBaseCallBack {

    @BindView(R.id.ivUserHeadimg) UserHeadImageView ivUserHeadimg;
    @BindView(R.id.tvUserName) TextView tvUserName;
    @BindView(R.id.tvUserFollows) TextView tvUserFollows;
    @BindView(R.id.tvUserFans) TextView tvUserFans;
    @BindView(2131297735) ViewGroup layoutSetPwd;
    @BindView(R.id.tvLvCoin) TextView tvLvCoin;

    @BindView(2131299349) ImageView userTlSetting;

    @BindView(R.id.rl_user_service) AppIconTextView tvItemIm;
    @BindView(R.id.rl_message) AppIconTextView tvItemMessage;

    @BindView(R.id.user_topbg) ImageView userTopbg;
    @BindView(2131298550) LinearLayout subTitle;

    private Observable coinObservable;
    private Observable numberObr;
    private Observable hasPwdObservable;

    private int unReadMsgCount = 0;

    /**
     * The count is stored before the views are touched, so later recalculations keep it. Any
     * exception, for example from views that are not yet bound, is ignored.
     */
    public void showMsgRedPoint(int unReadMsgCount) {
        try {
            this.unReadMsgCount = unReadMsgCount;
            if (unReadMsgCount <= 0) {
                tvItemMessage.setReddotVisibility(View.GONE);
            } else {
                tvItemMessage.setReddotVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Coins are refreshed on every resume, but only for a logged-in user while the fragment is
        // still alive.
        if (UserSession.getInstance().isLoggedIn() && ActivityNavigator.isFragmentAlive(this)) {
            getUserCoin();
        }
    }

    @Override
    public void initView() {
        UserInfoEntity info = UserSession.getInstance().getUserInfo();
        if (info != null) {
            setupData(info);
        }
        // The starting unread count is only available when the host is MainTabActivity. Otherwise
        // the stored count stays at its previous value.
        if (getContext() instanceof MainTabActivity){
            MainTabActivity activity = (MainTabActivity) getContext();
            showMsgRedPoint(activity.getUnReadCount());
        }
        // The dots are recomputed from IM state after the initial count, so IM unread is included
        // from the start.
        OnUnReadMsgCountChange();
    }


    @OnClick({R.id.iv_user_headimg, 2131299349, R.id.rl_user_address, R.id.rl_user_shop, R.id.rl_user_order, R.id.rl_feedback
            , 2131298309, 2131298301, 2131298858, R.id.rl_user_service, R.id.rl_message, R.id.rl_user_actvity, R.id.rl_user_achievement
            , R.id.tv_user_name, R.id.tv_user_follows, R.id.tv_user_fans, 2131299036, R.id.ivClose, R.id.rl_user_collect
            , R.id.rl_user_wallet, R.id.rl_user_invite, R.id.rl_user_flow})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_user_headimg:
            case R.id.tv_user_name:
            case R.id.tv_user_follows:
            case R.id.tv_user_fans:
            case 2131299036:
                EventTracker.getInstance().event("260201").send();
                if (SystemUtils.checkLogin(getActivity())) {

                    UserInfoEntity info = UserSession.getInstance().getUserInfo();
                    if (info != null) {
                        startActivity(UserDynamicActivity.getIntent(getActivity(),
                                info.user_id, IntParser.toInt(info.sex)));
                    }
                }
                break;
            case 2131299349:
                EventTracker.getInstance().event("260101").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                }
                break;
            case R.id.rl_user_actvity:
                EventTracker.getInstance().event("260701").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(MyActivitiesActivity.Companion.newIntent(getActivity()));
                }
                break;
            case R.id.rl_feedback:
                EventTracker.getInstance().event("260144").send();
                // Request code 85 is not handled in onActivityResult here.
                TbsWebViewActivity.startDrWebViewNoPinWithResult(getActivity(),
                        WebUrls.getFeedBackUrl(), 85, false);
                break;
            case 2131298309:
                EventTracker.getInstance().event("260501").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(HealthReportActivity.getIntent(getActivity()));
                }
                break;
            case 2131298301:
                EventTracker.getInstance().event("260401").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), MyLVHardwareActivity.class));
                }
                break;
            // This entry only checks the session. It does not open the login flow and sends no
            // tracking event.
            case 2131298858:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(ResetPasswdActivity.Companion.createIntent(view.getContext()));
                }
                break;
            case R.id.rl_user_shop:
                EventTracker.getInstance().event("262001").send();
                // The shop opens without a login check.
                startActivity(new Intent(getActivitySafety(), ShopActivity.class));
                break;
            case R.id.rl_user_wallet:
                EventTracker.getInstance().event("263001").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(MyWalletActivity.getNewIntent(getActivity()));
                }
                break;
            case R.id.rl_message:
                EventTracker.getInstance().event("260301").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(MyMessageActivity.getIntent(getActivity()));
                }
                break;
            case R.id.rl_user_invite:
                EventTracker.getInstance().event("261301").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(InvitationActivity.getIntent(getActivity()));
                }
                break;
            case R.id.rl_user_service:
                EventTracker.getInstance().event("261001").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    DialogHelper.getInstance().showSelectImDialog((Context) getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The dialog puts the chosen conversation's session id in the
                                // clicked view's tag.
                                String sessionId = (String) view.getTag();
                                if (TextUtils.equals(sessionId, TimManager.getInstance().getServerId(4))) {
                                    EventTracker.getInstance().event("261002").send();
                                }
                                if (TextUtils.equals(sessionId, TimManager.getInstance().getServerId(1))) {
                                    EventTracker.getInstance().event("261003").send();
                                }
                                EventTracker.getInstance().event("151001").param(sessionId).send();
                                tvItemIm.setReddotVisibility(View.GONE);
                                // Both service conversations are marked read whichever one was
                                // picked. The broadcast then lets listeners, this fragment
                                // included, recompute their dots.
                                TimManager.getInstance().markConversationRead(TimManager.getInstance().getServerId(4));
                                TimManager.getInstance().markConversationRead(TimManager.getInstance().getServerId(1));
                                postDataUpdate("IM_UNREAD_MSG_COUNT_CHANGE", null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.rl_user_flow:
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), MyFlowActivity.class));
                }
                break;
            case R.id.rl_user_collect:
                EventTracker.getInstance().event("260601").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(MyCollectActivity.getNewIntent(getActivity()));
                }
                break;
            case R.id.rl_user_order:
                EventTracker.getInstance().event("261101").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(MyOrderActivity.getNewIntent(getActivity()));
                }
                break;
            case R.id.rl_user_address:
                EventTracker.getInstance().event("261201").send();
                if (SystemUtils.checkLogin(getActivity())) {
                    startActivity(MyAddressActivity.getNewIntent(getActivity(), false));
                }
                break;
            case R.id.ivClose:
                // slide the set-password hint out, then hide it
                Animation mAnimation = new TranslateAnimation(0f,
                        getResources().getDimension(R.dimen.x50), 1f, 1f);
                layoutSetPwd.startAnimation(mAnimation);
                // Attaching the listener after startAnimation still works, because the animation
                // only begins on a later frame.
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layoutSetPwd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case R.id.rl_user_achievement:
                EventTracker.getInstance().event("260901").send();
                if (SystemUtils.checkLogin(getActivity())){
                    // Request code 246 must match the check in onActivityResult, which sends the
                    // follow-up event.
                    TbsWebViewActivity.startDrWebViewNoPinWithResult(
                            getActivity(),
                            AppConfig.getAppWebUrl() + "achieve?",
                            246,
                            false);
                    EventTracker.getInstance().event("150901").send();
                }

                break;
        }
    }

    private void getFollowNum() {
        UserInfoEntity info = UserSession.getInstance().getUserInfo();
        if (info == null) {
            return;
        }
        // The request is stored in numberObr so that onNetSuccess can recognise its reply.
        numberObr = ApiClient.createTenth(getActivitySafety())
                .create(CommunityApi.class)
                .getUserFollows(info.user_id);
        http(numberObr, this, false, false);
    }

    @Override
    public boolean onDataUpdate(String dataKey, Object objData) {
        switch (dataKey) {
            case "LOGIN_ACTION":
                // Coins are loaded for the newly logged-in user before the header is redrawn.
                getUserCoin();
                // 这里不break, 但后续的功能一样
            case "SEND_USERINFO":
            case "USER_OR_FAMILY_PROFILE_MODIFY": {
                // Payloads that are not a UserInfoEntity become null, which makes setupData draw
                // the logged-out header.
                UserInfoEntity entity = null;
                if (objData instanceof UserInfoEntity) {
                    entity = (UserInfoEntity) objData;
                }
                setupData(entity);
                break;
            }
            case "USER_COIN_CHANGE": {
                showCoinCount(objData + "");
                break;
            }
            case "LOGOUT_ACTION": {
                // On logout the subtitle and the password hint are hidden before the header is
                // reset. Both message dots are cleared as well.
                subTitle.setVisibility(View.GONE);

                if (layoutSetPwd.getVisibility() == View.VISIBLE) {
                    layoutSetPwd.setVisibility(View.GONE);
                }
                UserInfoEntity entity = null;
                if (objData instanceof UserInfoEntity) {
                    entity = (UserInfoEntity) objData;
                }
                setupData(entity);
                tvItemMessage.setReddotVisibility(View.GONE);
                tvItemIm.setReddotVisibility(View.GONE);
                break;
            }
            case "IM_NEWS_MSG": {
                boolean isUm = false;
                boolean isTz = false;
                // An empty or null sender matches neither server id. isUm marks the id for server
                // 1 and isTz the id for server 4.
                if (!TextUtils.isEmpty((String)objData) && ((String) objData).equals(TimManager.getInstance().getServerId(1))) {
                    isUm = true;
                }
                if (!TextUtils.isEmpty((String)objData) && ((String) objData).equals(TimManager.getInstance().getServerId(4))) {
                    isTz = true;
                }

                UserInfoEntity entity = UserSession.getInstance().getUserInfo();
                // Any IM news lights the message dot for users whose ls_customer flag is not true.
                // This happens even when the sender is not one of the two service ids.
                if (entity != null && !ValidationUtils.isTrueString(entity.ls_customer)) {
                    tvItemMessage.setReddotVisibility(View.VISIBLE);
                }
                if (isUm || isTz) {
                    tvItemIm.setReddotVisibility(View.VISIBLE);
                }
                break;
            }
            case "UNREAD_MSG_COUNT_CHANGE": {
                // objData must be a boxed Integer for this key, since the cast unboxes it
                // directly. The value is stored so that OnUnReadMsgCountChange can add it back
                // later.
                unReadMsgCount = (int)objData;
                int lsImUnReadCount = TimManager.getInstance().getUnreadTotal();
                if (TimManager.getInstance().isCustomerAccount()){
                    lsImUnReadCount = 0;
                }
                // The dot reflects app messages plus IM unread, but IM unread counts as zero for
                // customer accounts. For example, 0 app messages and 3 IM unread shows the dot for
                // a normal account and hides it for a customer account.
                tvItemMessage.setReddotVisibility((unReadMsgCount + lsImUnReadCount) <= 0 ? View.GONE : View.VISIBLE);
                break;
            }
            case "USER_FOLLOW_CHANGE":
            case "register_close":{
                // Both keys only refresh the follow count. The method returns early when no user
                // info is cached.
                getFollowNum();
                break;
            }
            case "USER_PWD_CHANGE": {
                layoutSetPwd.setVisibility(View.GONE);
                break;
            }
            case "IM_ALL_UNREAD_MSG_COUNT_CHANGE":
            case "IM_UNREAD_MSG_COUNT_CHANGE":
                OnUnReadMsgCountChange();
                break;
        }
        // Every key, handled or not, is still passed to the base class, and its result is
        // returned.
        return super.onDataUpdate(dataKey, objData);
    }

    private void OnUnReadMsgCountChange() {
        int systemMsgCount = TimManager.getInstance().getSystemUnreadCount();
        // INVISIBLE hides the service dot but keeps its layout space. The message dot below uses
        // GONE.
        tvItemIm.setReddotVisibility(systemMsgCount > 0 ? View.VISIBLE : View.INVISIBLE);
        int unReadMsg = TimManager.getInstance().getUnreadTotal();
        if (TimManager.getInstance().isCustomerAccount()){
            unReadMsg = 0;
        }
        // This uses the same rule as UNREAD_MSG_COUNT_CHANGE: the stored app count plus IM unread,
        // with IM ignored for customer accounts.
        tvItemMessage.setReddotVisibility((unReadMsgCount + unReadMsg) <= 0 ? View.GONE : View.VISIBLE);
    }

    private void getUserCoin() {
        coinObservable = ApiClient.createSixth(getActivitySafety())
                .create(BounsApi.class)
                .getUserBean(UserSession.getInstance().getUserId());
        http(coinObservable, this, false, false);
    }

    private void setupData(UserInfoEntity entity) {
        // Only a user whose id parses to a positive number counts as logged in here. A null entity
        // or a zero id shows the login prompt instead.
        if (entity != null && IntParser.toInt(entity.user_id) > 0) {

            tvUserName.setText(entity.nickname == null ? "" : entity.nickname);
            tvUserName.requestLayout();
            // The parent is asked to lay out again as well, so the row is measured for the new
            // name's width.
            tvUserName.getParent().requestLayout();

            subTitle.setVisibility(View.VISIBLE);
            tvLvCoin.setVisibility(View.VISIBLE);
            ivUserHeadimg.setVUser(ValidationUtils.isTrueString(entity.v));
            ImageLoader.loadAvatar(entity.head_img, entity.sex, ivUserHeadimg);

            tvUserFollows.setText(entity.follows_num == null ? "" : getResources().getString(R.string.str_user_follow_num) + entity.follows_num);
            tvUserFans.setText(entity.fans_num == null ? "" : getResources().getString(R.string.str_user_fans_num) + entity.fans_num);

            // Every valid setupData call starts a fresh has-password query. Its answer decides
            // whether the hint is visible.
            hasPwdObservable = ApiClient.createFifth(getActivitySafety())
                    .create(AccountApi.class).hasPwd();
            http(hasPwdObservable, this, false, false);

        } else {
            subTitle.setVisibility(View.GONE);
            tvUserName.setText("点击登录");
            tvUserName.requestLayout();
            tvUserName.getParent().requestLayout();

            tvLvCoin.setVisibility(View.GONE);
            ivUserHeadimg.setVUser(false);
            ivUserHeadimg.setImageResource(R.mipmap.img_default_girl);
            tvUserFollows.setText("");
            tvUserFans.setText("");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches the achievement page launched with 246.
        if (requestCode == 246){
            EventTracker.getInstance().event("260902").send();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void onNetSuccess(Observable observable, Object data) {
        // Responses are told apart by reference identity against the last observable stored in
        // each field. A request that is started again replaces its field, so a reply from an
        // earlier request of the same kind matches no branch and is dropped.
        if (observable == hasPwdObservable) {
            BaseMapBean<Map<String, Object>> bean = (BaseMapBean<Map<String, Object>>) data;
            // The set-password hint is shown only when a body with data arrives and has_pwd is not
            // a true string. A null bean or null data hides the hint.
            boolean noPwd = bean != null && bean.data != null
                    && !ValidationUtils.isTrueString((String) bean.data.get("has_pwd"));
            if (noPwd) {
                layoutSetPwd.setVisibility(View.VISIBLE);
            } else {
                layoutSetPwd.setVisibility(View.GONE);
            }
        }

        if (observable == coinObservable) {
            BaseMapBean<Map<String, Integer>> bean = (BaseMapBean) data;
            Map<String, Integer> map = bean.data;
            // Coin totals come back as a map keyed by the current user id. If that key is missing,
            // the string "null" is passed on.
            showCoinCount(map.get(UserSession.getInstance().getUserId()) + "");
        }
        if (observable == numberObr) {
            // The follow count arrives as a plain string. If it is empty, the follow label is
            // cleared instead of showing the bare prefix.
            BaseMapBean<String> bean = (BaseMapBean) data;
            tvUserFollows.setText(TextUtils.isEmpty(bean.data) ? "" : getResources().getString(R.string.str_user_follow_num) + bean.data);
        }
    }

    private void showCoinCount(String s) {
        tvLvCoin.setText(s);
    }

    @Override
    public void onNetError(Observable observable, Throwable throwable) {

    }
}
