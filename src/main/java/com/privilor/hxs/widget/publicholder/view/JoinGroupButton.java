/*
 * Text button that lets the user join the circle held in the bound MyCircleBean. setData shows it
 * only when is_joinCircle is "0", and a tap sends the join request through ApiClient. On success,
 * onNetSuccess marks the bean as joined, hides the button and passes the change to
 * MultiSourceDataChangeObserve.
 */
package com.privilor.hxs.widget.publicholder.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.MyCircleBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;
import com.privilor.hxs.util.ToastUtils;

import io.reactivex.Observable;

public class JoinGroupButton extends AppCompatTextView implements View.OnClickListener, NetBaseCallBack {

    private MyCircleBean myCircleBean;
    private Observable<BaseNetBean> joinCircleObservable;
    private NetObserver netObserver;

    public JoinGroupButton(Context context) {
        super(context);
        init();
    }

    public JoinGroupButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JoinGroupButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.bg_stroke_818dcf_2p_r50);
        setText("加入圈子");
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        setTextColor(0xFF818dcf);

        setOnClickListener(this);
    }

    /**
     * Must be called before any click, since onClick reads the stored bean. INVISIBLE rather than
     * GONE keeps the button's space in the layout when the circle is already joined.
     */
    public void setData(MyCircleBean myCircleBean) {
        this.myCircleBean = myCircleBean;

        if ("0".equals(myCircleBean.circleInfo.is_joinCircle)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if ("0".equals(myCircleBean.circleInfo.is_joinCircle)) {
            postAddGroup();
        }
    }

    private void postAddGroup() {
        joinCircleObservable = ApiClient.createTenth(getContext())
                .createService(CommunityApi.class)
                .saveUserCircleInfo(myCircleBean.circleInfo.id);
        // This view is the callback, and the observable is kept so onNetSuccess can tell this
        // request's result from others.
        netObserver = new NetObserver(getContext(), joinCircleObservable, this , true, true);
        joinCircleObservable.subscribe(netObserver);
    }

    @Override
    public void onNetSuccess(Observable observable, Object object) {
        // Identity check ties the result to the latest join request made by this button.
        if (observable == joinCircleObservable) {
            ToastUtils.showAppToastIfNotEmpty("加入成功");

            setVisibility(INVISIBLE);

            // Updating the shared bean turns later clicks into no-ops and keeps setData consistent
            // if the same bean is bound again.
            myCircleBean.circleInfo.is_joinCircle = "1";

            MultiSourceDataChangeObserve.updateCircleJoin(myCircleBean.circleInfo.id
                    , true
                    , myCircleBean.circleInfo.images
                    , myCircleBean.circleInfo.title
                    , myCircleBean.circleInfo.popularity.total_msg);
        }
    }

    /**
     * Errors change nothing, so the button stays visible and can be tapped again.
     */
    @Override
    public void onNetError(Observable observable, Throwable throwable) {

    }
}
