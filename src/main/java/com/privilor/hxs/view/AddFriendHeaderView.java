/*
 * Builds a header with two tappable areas: one opens the contact screen, the other shares a link
 * to the current user's personal home page through ShareHelper. onCreate inflates the layout and
 * registers this view as the click listener for both areas, so onClick tells them apart by view
 * id. Each tap, and each share platform the user picks, also sends an analytics event through the
 * EventTracker singleton.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.ContactActivity;
import com.privilor.hxs.base.BaseViewController;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.intf.ShareCallback;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.share.ShareHelper;

import io.reactivex.Observable;

public class AddFriendHeaderView extends BaseViewController implements View.OnClickListener {
    public AddFriendHeaderView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        // Inflating with this view as root attaches the layout's children to it, which is what
        // lets the findViewById calls below find both areas.
        inflate(context, R.layout.header_addfriend, this);

        findViewById(R.id.layoutContact).setOnClickListener(this);
        findViewById(R.id.layoutInvite).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than these two falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.layoutContact:
                ContactActivity.go(getContext());
                EventTracker.getInstance().event("240103").send();
                break;
            case R.id.layoutInvite:
                // The link is built from the id held in UserSession, so the invite always points
                // at the sharer's own page.
                String personalHomeUrl = WebUrls.getPersonalHomeUrl(UserSession.getInstance().getUserId());
                // netResult is the field declared below; field initialisers run during
                // construction, so it is already set when a click arrives.
                ShareHelper.shareContent(getContext(), "好享瘦—移动专+减脂平台", personalHomeUrl, null,
                        "看看我的个人主页，来一起努力一起瘦吧！", "shareInvitedFans", netResult, new ShareCallback() {
                            @Override
                            public boolean preShare(String platName) {
                                // Each SDK name constant is passed through
                                // ShareHelper.translatePlatformName before comparing, so platName
                                // is matched against the translated form; a name matching none of
                                // the five sends no event, and true is returned in every case.
                                if (TextUtils.equals(ShareHelper.translatePlatformName(Wechat.NAME), platName)) {
                                    EventTracker.getInstance().event("240108").send();
                                } else if (TextUtils.equals(ShareHelper.translatePlatformName(WechatMoments.NAME), platName)) {
                                    EventTracker.getInstance().event("240109").send();
                                } else if (TextUtils.equals(ShareHelper.translatePlatformName(QQ.NAME), platName)) {
                                    EventTracker.getInstance().event("240110").send();
                                } else if (TextUtils.equals(ShareHelper.translatePlatformName(QZone.NAME), platName)) {
                                    EventTracker.getInstance().event("240111").send();
                                } else if (TextUtils.equals(ShareHelper.translatePlatformName(SinaWeibo.NAME), platName)) {
                                    EventTracker.getInstance().event("240112").send();
                                }
                                return true;
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public boolean preCancel() {
                                // Sends one analytics event when the share is about to be
                                // cancelled, then returns true.
                                EventTracker.getInstance().event("240113").send();
                                return true;
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }

                            @Override
                            public void onComplete(String platName) {

                            }
                        });

                break;
        }
    }

    NetBaseCallBack netResult = new NetBaseCallBack() {
        @Override
        public void onNetSuccess(Observable type, Object resultBean) {

        }

        @Override
        public void onNetError(Observable type, Throwable throwable) {

        }
    };
}
