/*
 * A Lottie-animated check view that works as a collect toggle for one content item. setupData
 * binds an item and reads its id, type and current state. toggle sends tracking events, fires the
 * doCollect request and flips the checked state at once. netBaseCallBack then either updates the
 * bound bean and broadcasts the change, or reverts the flip on error. While attached to a window,
 * the view is registered with BuryDataBroadcaster, so onDataUpdate can follow broadcasts from
 * other views showing the same item, matched by dataId and likeType.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.MyCollectActivity;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.base.ClassObserver;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.DynamicContentBean;
import com.privilor.hxs.bean.home.NoteInfoBean;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ViewUtilsKt;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

import io.reactivex.Observable;

public class ContentCollectView extends LottieAnimationCheckView implements ClassObserver, BuryDataGetter {
    /**
     * This type code is sent with the collect request, compared against incoming broadcasts, and
     * chooses which tracking events fire.
     */
    private int likeType;
    private String dataId;
    /**
     * This is the bound bean. Only DynamicContentBean, DiraryBean.Diary and NoteInfoBean.Data are
     * handled; any other object is stored but changes nothing.
     */
    private Object data;
    /**
     * This holds the observer of the latest collect request, which toggle checks to refuse
     * overlapping taps.
     */
    private NetObserver netObserver;
    /**
     * This is an extra tracking event id, and toggle sends it only when it is above zero.
     */
    private int buryId;

    public ContentCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRes(R.raw.collect_view);
    }

    public ContentCollectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRes(R.raw.collect_view);
    }

    public ContentCollectView(Context context) {
        super(context);
        setRes(R.raw.collect_view);
    }

    public void setBuryId(int buryId) {
        this.buryId = buryId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow, so updates are only
        // received while the view is attached.
        BuryDataBroadcaster.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BuryDataBroadcaster.getInstance().removeObserver(this);
    }

    @Override
    public void postDataUpdate(String type, Object value) {
        BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), type, value);
    }

    @Override
    public boolean onDataUpdate(String type, Object value) {
        // The value is cast to a Bundle carrying dataId, type and isCollect, and a missing
        // isCollect counts as collected.
        if (TextUtils.equals(type, "DYNAMIC_COLLECT_CHANGE")) {
            Bundle bundle = (Bundle) value;
            String id = bundle.getString("dataId");
            boolean needCollect = bundle.getBoolean("isCollect", true);
            int liketype = bundle.getInt("type");
            // The bean and the checked state are both updated here.
            if (TextUtils.equals(id, dataId) && liketype == likeType) {
                updateData(needCollect);
                setChecked(needCollect);
            }
            Logger.logDebug("onDataUpdate ...");
        }

        // For this broadcast only the bean is updated, and the checked state is left as it is.
        if (TextUtils.equals(type, "NOTE_LIKE_CHANGE")) {
            Bundle bundle = (Bundle) value;
            String id = bundle.getString("dataId");
            boolean needCollect = bundle.getBoolean("isCollect", true);
            int liketype = bundle.getInt("type");
            if (TextUtils.equals(id, dataId) && liketype == likeType) {
                updateData(needCollect);
            }
        }
        // Both branches fall through to false whatever was matched.
        return false;
    }

    /**
     * Only a DynamicContentBean is written to, as "yes" or "no"; other bound beans are left
     * untouched.
     */
    private void updateData(boolean needCollect) {
        if (data instanceof DynamicContentBean) {
            ((DynamicContentBean) data).setIs_collect(needCollect ? "yes" : "no");
        }
    }

    public String getBuryId() {
        return dataId;
    }

    @Override
    public void toggle() {
        // Nothing happens until setupData has supplied an id, and nothing happens if the login
        // check fails.
        if (TextUtils.isEmpty(dataId)) {
            return;
        }

        if (!SystemUtils.ensureLoggedIn(getContext())) {
            return;
        }

        // A second tap while a request is in flight is refused before any tracking events are
        // sent.
        if (netObserver != null && !netObserver.isRequestDone()) {
            ToastUtils.showAppToastIfNotEmpty("请等待上次操作完成!");
            return;
        }

        // This reads the state before the flip further down, so these events fire only on a tap
        // that is about to collect.
        if (!isChecked()) {
            String event = "";
            if (likeType == LimitConfig.TYPE_DYNAMIC) {
                event = "210006";
            } else if (likeType == 5) {
                event = "210007";
            } else if (likeType == 6) {
                event = "210008";
            }
            EventTracker.getInstance().withEventParam(event, dataId).send();
        }

        if (getContext() instanceof MyCollectActivity) {
            EventTracker.getInstance().withEvent("260610").send();
        }

        if (getContext() instanceof HotTopicInfoActivity) {
            EventTracker.getInstance().withEvent("240231").withValue(dataId).send();
        }

        if (buryId > 0) {
            EventTracker.getInstance().withEvent(buryId + "").withValue(dataId).send();
        }

        // netObserver is replaced before subscribing, so the in-flight check above always looks at
        // this latest request.
        Observable observable = ApiClient.createSeventh(getContext()).createService(CommunityApi.class).doCollect(likeType, dataId);
        netObserver = new NetObserver(getContext(), observable, netBaseCallBack, false, false, false);
        observable.subscribe(netObserver);

        // The UI flips at once without waiting for the server reply; onNetError flips it back.
        if (!isChecked()) {
            ViewUtilsKt
                    .playLottieAnimation(this,
                            R.raw.collect,
                            null,
                            getResources().getDimensionPixelSize(R.dimen.p50),
                            null);
            setChecked(true, true);
        } else {
            setChecked(false, true);
        }

        // After the flip, isChecked() returns the newly chosen state, so the bundle carries the
        // value the user just picked.
        if (likeType == LimitConfig.TYPE_STATE_SYNC) {
            Bundle bundle = new Bundle();
            bundle.putString("dataId", dataId);
            bundle.putInt("type", likeType);
            bundle.putBoolean("isCollect", isChecked());
            postDataUpdate("collect_state_change", bundle);
        }

        if (likeType == LimitConfig.TYPE_DYNAMIC) {
            EventTracker.getInstance().withEvent("300202").withExtra(dataId).send();
        }
    }

    public boolean isCollect() {
        return isChecked();
    }

    private NetBaseCallBack netBaseCallBack = new NetBaseCallBack() {
        @Override
        public void onNetSuccess(Observable call, Object response) {
            BaseNetBean baseNetBean = (BaseNetBean) response;
            // The server's action field decides the result: "collect" means collected, and any
            // other value means not collected.
            boolean isCollect = TextUtils.equals(baseNetBean.action, "collect");

            updateData(isCollect);

            // The diary's flag is flipped from its current value, and the new value is published
            // through MultiSourceDataChangeObserve under the code 2.
            if (data instanceof DiraryBean.Diary) {
                DiraryBean.Diary diary = (DiraryBean.Diary) data;
                if ("yes".equals(diary.isCollect())) {
                    diary.setCollect("no");
                } else {
                    diary.setCollect("yes");
                }
                MultiSourceDataChangeObserve.updateCollect(diary.getId(), diary.isCollect(), 2);
            }

            // Only TYPE_DYNAMIC has a broadcast name; for other types the bundle is built but not
            // sent. The broadcast reaches onDataUpdate of attached views with the same id and
            // type.
            String singleContentPage = "";
            if (likeType == LimitConfig.TYPE_DYNAMIC) {
                singleContentPage = "DYNAMIC_COLLECT_CHANGE";
            }

            Bundle bundle = new Bundle();
            bundle.putString("dataId", dataId);
            bundle.putInt("type", likeType);
            bundle.putBoolean("isCollect", isCollect);
            if (!TextUtils.isEmpty(singleContentPage)) {
                postDataUpdate(singleContentPage, bundle);
            }
        }

        @Override
        public void onNetError(Observable call, Throwable t) {
            // This reverses the immediate flip made in toggle, with animation.
            setChecked(!isChecked(), true);
        }
    };

    /**
     * This private overload sets the checked state without the animation flag used in toggle.
     */
    private void setupData(int type, String dataId, boolean isCollect) {
        likeType = type;
        this.dataId = dataId;
        setChecked(isCollect);
    }

    /**
     * A Diary always binds as TYPE_DYNAMIC, whatever likeType is passed, and note data reads its
     * flag from getCommunity(). An unrecognized object leaves the previous id and type in place.
     */
    public void setupData(int likeType, Object data) {
        this.data = data;
        if (data instanceof DynamicContentBean) {
            DynamicContentBean item = (DynamicContentBean) data;
            setupData(likeType, item.id, item.getIsCollect());
        } else if (data instanceof DiraryBean.Diary) {
            DiraryBean.Diary item = (DiraryBean.Diary) data;
            setupData(LimitConfig.TYPE_DYNAMIC, item.getId(), "yes".equals(item.isCollect()) ? true : false);
        } else if (data instanceof NoteInfoBean.Data) {
            NoteInfoBean.Data item = (NoteInfoBean.Data) data;
            setupData(likeType, item.getId(), "yes".equals(item.getCommunity().isCollect()) ? true : false);
        }
    }

    @Override
    public void invokeBuryData(BuryData buryData) {
        // The tracking title is the type code as text; for example, likeType 5 gives "5".
        buryData.title = String.valueOf(likeType);
    }
}
