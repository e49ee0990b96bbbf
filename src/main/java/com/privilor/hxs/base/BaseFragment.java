/*
 * Base for the app's fragments. onCreateView inflates getLayoutId, binds views and registers with
 * BuryDataBroadcaster; onActivityCreated then calls both initView hooks; onDestroyView unbinds,
 * dismisses the message dialog, unregisters and passes this fragment to App.stopNetRequest. The
 * http overloads match BaseActivity's, but they tag each NetObserver with the fragment and
 * subscribe it to the observable directly. Progress dialogs are shown on the host BaseActivity.
 * The host activity is kept from onAttach to onDetach as a fallback for getActivitySafety.
 */
package com.privilor.hxs.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

public abstract class BaseFragment extends LazyFragment implements ClassObserver {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views always belong to the
     * current view.
     */
    private Unbinder unbinder;
    private AnMsgDialog msgDialog;
    /**
     * The host activity, cached in onAttach and cleared in onDetach.
     */
    private Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the container supplies only the layout parameters.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration follows the view, not the fragment: onDestroyView removes it, and a
        // recreated view registers again.
        BuryDataBroadcaster.getInstance().addObserver(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Bundle hook runs first, then the deprecated no-argument one; both are empty by
        // default.
        initView(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        destroyMsgDialog();
        BuryDataBroadcaster.getInstance().removeObserver(this);
        // Requests made through http are tagged with this fragment, the same object passed here.
        App.getInstance().stopNetRequest(this);
    }

    public abstract int getLayoutId();

    @Deprecated
    public void initView() {

    }

    public void initView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 自定义弹窗，按钮文字为空时使用默认的确定、取消
     *
     * @param yesTxt         确定
     * @param noTxt          取消
     * @param info           content
     */
    public void showMsgDialog(String yesTxt, String noTxt, String info, final AnMsgDialog.MsgListener msgListener) {
        yesTxt = TextUtils.isEmpty(yesTxt) ? "确定" : yesTxt;
        noTxt = TextUtils.isEmpty(noTxt) ? "取消" : noTxt;
        // A held dialog is reshown as it is, ignoring this call's texts and listener; dismissal
        // clears the field.
        if (null == msgDialog) {
            msgDialog = new AnMsgDialog(getActivity(), R.style.MyDialog, noTxt, yesTxt, info);
            msgDialog.setListener(msgListener);
            msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    msgDialog.dismiss();
                    msgDialog = null;
                }
            });
            msgDialog.setCancelable(true);
            msgDialog.setCanceledOnTouchOutside(true);
        }
        msgDialog.show();
    }


    /**
     * 自定义弹窗，按钮文字为空时使用默认的确定
     *
     * @param yesTxt         确定
     * @param info           content
     */
    public void showOkDialog(String yesTxt, String info, final AnMsgDialog.MsgListener msgListener) {
        yesTxt = TextUtils.isEmpty(yesTxt) ? "确定" : yesTxt;
        if (null == msgDialog) {
            // Passes null as the no-button text and shares msgDialog with showMsgDialog.
            msgDialog = new AnMsgDialog(getActivity(), R.style.MyDialog, null, yesTxt, info);
            msgDialog.setListener(msgListener);
            msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    msgDialog.dismiss();
                    msgDialog = null;
                }
            });
            msgDialog.setCancelable(true);
            msgDialog.setCanceledOnTouchOutside(true);
        }
        msgDialog.show();
    }

    private void destroyMsgDialog() {
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
    }

    @Override
    public boolean onDataUpdate(String code, @Nullable Object data) {
        return false;
    }

    /**
     * Sends through the broadcaster with the fragment's context as sender; getContext() returns
     * null before attach and after detach.
     */
    @Override
    public void postDataUpdate(String code, @Nullable Object data) {
        BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), code, data);
    }


    public NetObserver http(io.reactivex.Observable observable, NetBaseCallBack callBack) {
        return http(observable, callBack, true);
    }

    public NetObserver http(io.reactivex.Observable observable, NetBaseCallBack callBack, boolean alsoTip) {
        // Loading is always false here, as in BaseActivity.
        return http(observable, callBack, false, alsoTip);
    }

    public NetObserver http(io.reactivex.Observable observable, NetBaseCallBack callBack, boolean loading, boolean alsoTip) {
        return http(observable, callBack, loading, alsoTip, true);
    }

    /**
     * A null observable shows a toast and returns null. Unlike BaseActivity, the observer is
     * subscribed here instead of through startRequest, and its tag is this fragment.
     */
    public NetObserver http(io.reactivex.Observable observable, NetBaseCallBack callBack, boolean loading, boolean alsoTip, boolean checkLogin) {
        if (observable == null) {
            ToastUtils.showAppToastIfNotEmpty("无效的网络请求");
            return null;
        }
        NetObserver netObserver = new NetObserver(this, observable, callBack, loading, alsoTip, checkLogin);
        App.getInstance().getDisposableList().add(netObserver);
        observable.subscribe(netObserver);
        return netObserver;
    }


    public void showProgressDialog() {
        showProgressDialog("", true);
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * Works only inside a BaseActivity host; otherwise, including when detached, it logs an error
     * and shows nothing.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(msg, cancelable);
        } else {
            Logger.logError("无效activity");
        }
    }

    public void closeProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeProgressDialog();
        } else {
            Logger.logError("无效activity");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity; any other context throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mActivity = null;
    }

    /**
     * Falls back to the cached activity when getActivity() returns null; both are null after
     * onDetach.
     */
    public Activity getActivitySafety(){
        return getActivity() == null ? mActivity : getActivity();
    }
}
