/*
 * Displays the user's invite-sharing page. initView starts an asynchronous request for the invite
 * code, fills the avatar and nickname from the session right away, records a tracking event and
 * sets the share type. The activity is its own NetBaseCallBack, so the code reaches the screen
 * only later, through onNetSuccess. onNetError leaves the view unchanged.
 */
package com.privilor.hxs.activity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ToastUtils;

public class InviteShareActivity extends ShareActivity implements NetBaseCallBack {

    @BindView(R.id.code)
    ImageView code;
    @BindView(R.id.inviteCode)
    TextView inviteCode;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;

    @Override
    public int getStatBarImageResource() {
        return 0;
    }

    /**
     * The invite-code request goes out first. Everything after it runs synchronously and does not
     * wait for the response.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 请求邀请码
        http(ApiClient.createFifthCached(this).create(AccountApi.class).getInviteCode(UserSession.getInstance().getUserId()), this, true, true);
        code.setBackgroundResource(R.mipmap.invite_code);
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        // Without cached user info, the avatar and name keep their layout defaults and only a
        // toast is shown.
        if(userInfo!=null){
            name.setText(userInfo.nickname);
            ImageLoader.loadAvatar(userInfo.head_img, userInfo.sex, avatar);
        }else{
            ToastUtils.showAppToastIfNotEmpty("获取用户资料失败，请重试!");
        }

        EventTracker.getInstance().onEvent("151102").commit(); // 埋点
        // Share type 5 marks the invite page, while OneShareActivity passes 0 to 4 for its data
        // cards.
        setType(5);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_share_three;
    }
    @Override
    public void onNetSuccess(io.reactivex.Observable observable, Object data) {
        // The unchecked cast relies on getInviteCode being the request this callback receives,
        // with a BaseMapBean body wrapping InviteBeanBase.
        BaseMapBean<InviteBeanBase> baseBean = (BaseMapBean<InviteBeanBase>) data;
        if(TextUtils.isEmpty(baseBean.data.getInvite_code())){
            inviteCode.setText("");
        }else{
            inviteCode.setText(baseBean.data.getInvite_code());
        }

        inviteCode.setText(baseBean.data.getInvite_code());
    }

    @Override
    public void onNetError(io.reactivex.Observable observable, Throwable e) {

    }
}
