package com.privilor.hxs.activity.message;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.ChatActivityC2C;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.ImUserStatusBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.tim.TimeFormatter;
import com.privilor.hxs.tim.model.ImConversationBean;
import com.privilor.hxs.tim.model.MessageElemFactory;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.UserHeadImageView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import io.reactivex.Observable;

import java.util.List;

/**
 * One row of the chat conversation list. Text and time come from the bean when both are cached,
 * otherwise from the IM SDK. Phone numbers in the text are masked unless the peer's showPhone is a
 * true string.
 */
public class TimMessageItemView extends ConstraintLayout implements View.OnClickListener, NetBaseCallBack {
    private Observable observableUserStatus;

    private String mPeer;
    private ImConversationBean mConversationBean;
    private TextView name;
    private com.privilor.hxs.widget.UserHeadImageView image;
    private String imageUrl;
    private TextView time;
    private TextView content;
    private String accountType;
    private TextView tvReddot;
    private String mContentText;

    public TimMessageItemView(Context context) {
        super(context);
        init();
    }

    public TimMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.activity_mymessage_tim_itme, this);
        image = (UserHeadImageView) findViewById(com.airbnb.lottie.R.id.image);
        name = (TextView) findViewById(R.id.name);
        content = (TextView) findViewById(R.id.content);
        time = (TextView) findViewById(com.airbnb.lottie.R.id.time);
        tvReddot = (TextView) findViewById(R.id.tv_msg_reddot);
    }


    public String getPeer() {
        return mPeer;
    }

    /**
     * Rows are reused, so mPeer is updated first; the async SDK result is compared against it and
     * dropped if the row now shows another peer.
     */
    public void setData(final ImConversationBean bean) {
        mPeer = bean.peer;
        mConversationBean = bean;
        setOnClickListener(this);
        name.setText(bean.nickName);
        imageUrl = bean.avatarUrl;
        ImageLoader.loadPlainImage(imageUrl, image);
        setHeadImageV();
        // Both cached text and time are needed to skip the SDK lookup; either one empty fetches
        // the latest message.
        if (!TextUtils.isEmpty(bean.lastMessageText) && !TextUtils.isEmpty(bean.timeText)) {
            time.setText(bean.timeText);
            content.setText(bean.lastMessageText);
            setReddot(TimManager.getInstance().getUnreadMessageCount(getPeer()));

        } else {
            //初始化会话
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mPeer);
            //新建会话扩展实例
            TIMConversationExt conversationExt = new TIMConversationExt(conversation);
            //获取消息
            conversationExt.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {//获取此会话最近的1条信息
                @Override
                public void onError(int code, String desc) {
                    // Falls back to whatever the bean holds, which may be empty.
                    content.setText(bean.lastMessageText);
                    time.setText(bean.timeText);
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    loadLastMessage(bean, timMessages);
                }
            });

        }
    }

    private void loadLastMessage(ImConversationBean bean, List<TIMMessage> data) {
        // A conversation with no messages hides the whole row.
        if (ValidationUtils.isEmpty(data)) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }
        TIMMessage message = data.get(0);
        Logger.logError("getpeer:" + message.getConversation().getPeer());
        if (!mPeer.equals(message.getConversation().getPeer())) {//视图已显示其他会话时忽略该结果
            return;
        }
        // 判断消息类型，根据消息类型展示不同的信息
        switch (message.getElement(0).getType()) {
            case Text:
            case Invalid:
            case Face:
                mContentText = MessageElemFactory.create(message).getSummary();
                break;
            case Image:
                mContentText = "[图片]";
                break;
            case Custom:
            default:
                mContentText = "[其他]";
                break;
        }
        // A revoked message replaces the summary, whatever its type.
        if (message.status() == TIMMessageStatus.HasRevoked) {
            if (message.isSelf()) {
                mContentText = "你撤回了一条消息";
            } else {
                mContentText = message.getSenderProfile().getNickName() + "撤回了一条消息";
            }
        }
        time.setText(TimeFormatter.formatChatTime(message.timestamp()));
        setReddot(TimManager.getInstance().getUnreadMessageCount(getPeer()));

        // Time is cached at once, but the text only after masking is decided. A row still waiting
        // on user status therefore goes back to the SDK on its next bind.
        bean.timeText = time.getText().toString();
        if (TextUtils.isEmpty(bean.showPhone) && ValidationUtils.findValidPhoneMatch(mContentText) != null) {//内容含手机号且显示权限未知时，先查询用户状态
            requestUserStatus();
        } else {
            // Any showPhone value other than a true string masks the numbers.
            if (!ValidationUtils.isTrueString(bean.showPhone)) {
                mContentText = ValidationUtils.maskPhone(mContentText);
            }
            content.setText(mContentText);
            mConversationBean.lastMessageText = mContentText;
        }

    }

    private void resetItem() {
        name.setText("");
        imageUrl = null;
        image.setImageDrawable(null);
        time.setText("");
        content.setText("");
    }


    private void setHeadImageV() {

        // "3" and "2" mark an A user and "4" a V user; anything else, null included, resets the
        // badge. setAccountType must run before setData for this to apply.
        if ("3".equals(accountType) || "2".equals(accountType)) {
            image.setAUser(true);
        } else if ("4".equals(accountType)) {
            image.setVUser(true);
        } else {
            image.resetUser();
        }


    }



    /**
     * Counts above 99 show as "99+"; zero or below hides the dot.
     */
    public void setReddot(int tmpConunt) {
        if (tmpConunt > 0) {
            tvReddot.setVisibility(View.VISIBLE);
            tvReddot.setText((tmpConunt > 99 ? "99+" : tmpConunt + ""));
        } else {
            tvReddot.setVisibility(View.GONE);
        }
    }


    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    @Override
    public void onClick(View v) {
        // A click before setData has given a peer does nothing.
        if(ValidationUtils.isNotEmpty(mPeer)){
            ChatActivityC2C.navToChat(this.mConversationBean.accountId,v.getContext(),mPeer, this.mConversationBean.nickName, this.mConversationBean.avatarUrl);
            TimManager.getInstance().markConversationRead(mPeer);
            setReddot(0);
            // Tells listeners of IM_ALL_UNREAD_MSG_COUNT_CHANGE that the total unread count
            // changed.
            BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), "IM_ALL_UNREAD_MSG_COUNT_CHANGE",null);

        }

    }
    private void requestUserStatus() {
        observableUserStatus = ApiClient.createSeventh(getContext()).create(AccountApi.class).getUserStatusByOpenImAccount(mPeer);
        // Runs silently: no interrupt, no loading indicator, not cancelable.
        http(observableUserStatus, this, false, false, false);
    }

    /**
     * A null observable shows a toast and returns null without subscribing. Otherwise the observer
     * is added to the app-wide disposable list before subscribing.
     */
    public NetObserver http(Observable observable, NetBaseCallBack callBack, boolean interrupt, boolean showLoading, boolean cancelable) {
        if (null == observable) {
            ToastUtils.showAppToastIfNotEmpty("无效的网络请求");
            return null;
        }
        NetObserver netObserver = new NetObserver(this, observable, callBack, interrupt,
                showLoading, cancelable);
        App.getInstance().getDisposableList().add(netObserver);
        observable.subscribe(netObserver);
        return netObserver;
    }

    @Override
    public void onNetSuccess(Observable observable, Object data) throws Exception {
        // Identity check: only the latest status request of this row is applied.
        if (observable == observableUserStatus) {
            ImUserStatusBean bean = ((BaseMapBean<ImUserStatusBean>) data).data;
            this.mConversationBean.showPhone = bean.showPhone;
            if(!ValidationUtils.isTrueString(mConversationBean.showPhone)){
                mContentText = ValidationUtils.maskPhone(mContentText);
            }
            content.setText(mContentText);
            mConversationBean.lastMessageText = content.getText().toString();

        }

    }

    @Override
    public void onNetError(Observable observable, Throwable e) {
        // On failure the text is shown unmasked and showPhone becomes "true", so later binds leave
        // numbers unmasked too.
        if (observable == observableUserStatus) {
            content.setText(mContentText);
            mConversationBean.showPhone = "true";
            mConversationBean.lastMessageText = content.getText().toString();
        }
    }
}
