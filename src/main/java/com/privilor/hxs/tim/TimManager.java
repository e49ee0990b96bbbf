package com.privilor.hxs.tim;

import android.text.TextUtils;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.OpenImAccountEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.tim.presentation.ImMessageSubject;
import com.privilor.hxs.util.Logger;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 即时通讯(客服、运营、售后等服务号的会话)：IM 账号、服务号、未读数
 */
public class TimManager implements TIMMessageListener {
    public static final String logTag = "TIM";

    /**
     * 服务号类型(accountType)
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_OPERATE = 4;
    public static final int TYPE_AFTER_SALE = 7;

    private static final String BRM_PREFIX = "brm-";

    private static TimManager instance;

    private OpenImAccountEntity account;
    private boolean loggedIn;
    private boolean chatActivityOpen;
    private String userTag;
    private String pushToken;
    private final ImMessageListener notifyListener = new ImMessageListener();
    /**
     * 每个会话(对方账号)的未读数
     */
    private final Map<String, Integer> unreadCounts = new HashMap<>();

    public static synchronized TimManager getInstance() {
        if (instance == null) {
            instance = new TimManager();
        }
        return instance;
    }

    private OpenImAccountEntity getAccount() {
        if (account == null) {
            account = UserSession.getInstance().get(SharePreferenceKey.IM_ACCOUNT_INFO);
        }
        return account;
    }

    /**
     * 取 IM 账号，取到后开始接收消息
     */
    public void startImSession() {
        Observable call = ApiClient.createFifth(App.getInstance()).createService(AccountApi.class).getOpenIMAccount();
        NetObserver observer = new NetObserver(App.getInstance(), call, new NetBaseCallBack() {
            @Override
            public void onNetSuccess(Observable observable, Object response) {
                OpenImAccountEntity entity = (OpenImAccountEntity) ((BaseMapBean) response).data;
                if (entity == null) {
                    return;
                }
                account = entity;
                UserSession.getInstance().setImAccount(entity);
                if (!loggedIn) {
                    TIMManager.getInstance().addMessageListener(TimManager.this);
                    notifyListener.register();
                    ImMessageObserver.getInstance();
                    loggedIn = true;
                }
                Logger.logTagInfo(logTag, "im session started:" + entity.openim_account);
            }

            @Override
            public void onNetError(Observable observable, Throwable throwable) {
                Logger.logTagInfo(logTag, "im session failed:" + throwable);
            }
        }, false, false, false);
        App.getInstance().getDisposableList().add(observer);
        observer.startRequest();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 当前用户的 IM 账号
     */
    public String getIdentifier() {
        OpenImAccountEntity a = getAccount();
        return a == null ? "" : a.openim_account;
    }

    /**
     * IM 登录签名；服务端下发的 IM 账号(OpenImAccountEntity)不带签名，所以为空
     */
    public String getSig() {
        return "";
    }

    /**
     * 当前用户本身是否客服账号
     */
    public boolean isCustomerAccount() {
        OpenImAccountEntity a = getAccount();
        return a != null && !TextUtils.isEmpty(a.openim_account)
                && TextUtils.equals(a.openim_account, a.service_openim_account);
    }

    /**
     * 服务号账号，未取到账号时为 ""
     */
    public String getServerId(int accountType) {
        String id = getOriginServerId(accountType);
        return id == null ? "" : encodeIdentifier(id);
    }

    public String getOriginServerId(int accountType) {
        OpenImAccountEntity a = getAccount();
        if (a == null) {
            return "";
        }
        switch (accountType) {
            case TYPE_SERVICE:
                return a.service_openim_account;
            case TYPE_OPERATE:
                return a.operate_server;
            case TYPE_AFTER_SALE:
                return a.after_sale_server;
            default:
                return a.default_server;
        }
    }

    public String encodeIdentifier(String identify) {
        return identify == null ? "" : identify.trim();
    }

    /**
     * 去掉售后单号前的 "brm-"
     */
    public String stripIdentifierPrefix(String identify) {
        if (identify != null && identify.startsWith(BRM_PREFIX)) {
            return identify.substring(BRM_PREFIX.length());
        }
        return identify;
    }

    /**
     * 服务号的问候语
     */
    public String getGreetings(String identify) {
        OpenImAccountEntity a = getAccount();
        return a == null || TextUtils.isEmpty(identify) ? "" : a.greetings;
    }

    public void setChatActivityOpen(boolean open) {
        this.chatActivityOpen = open;
    }

    /**
     * 从通知栏点开的会话
     */
    public void setUserTag(String identify) {
        this.userTag = identify;
    }

    public void setPushToken(String token) {
        this.pushToken = token;
    }

    // ---- 未读数 ----
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        if (msgs == null) {
            return false;
        }
        for (TIMMessage message : msgs) {
            if (message == null || message.isSelf() || message.getConversation() == null) {
                continue;
            }
            String peer = message.getConversation().getPeer();
            synchronized (unreadCounts) {
                Integer count = unreadCounts.get(peer);
                unreadCounts.put(peer, count == null ? 1 : count + 1);
            }
            ImMessageSubject.getInstance().onNewMessage(message);
        }
        return false;
    }

    public int getUnreadMessageCount(String peer) {
        synchronized (unreadCounts) {
            Integer count = unreadCounts.get(peer);
            return count == null ? 0 : count;
        }
    }

    public int getUnreadTotal() {
        int total = 0;
        synchronized (unreadCounts) {
            for (Integer count : unreadCounts.values()) {
                total += count;
            }
        }
        return total;
    }

    /**
     * 客服和运营两个服务号的未读数
     */
    public int getSystemUnreadCount() {
        return getUnreadMessageCount(getServerId(TYPE_SERVICE)) + getUnreadMessageCount(getServerId(TYPE_OPERATE));
    }

    public void markConversationRead(String peer) {
        synchronized (unreadCounts) {
            unreadCounts.remove(peer);
        }
        BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(), "IM_NEWS_CALLBACK", 0);
    }
}
