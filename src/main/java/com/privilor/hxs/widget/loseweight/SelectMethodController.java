/*
 * Asks the user to confirm a method choice and, on confirmation, sends it to the server through
 * the host activity's http helper, reporting the result to an optional response listener. The
 * current selection lives in a static field shared by every instance and set from outside through
 * setSelectedMethod; a server success does not change it here. Dialog button presses also send
 * tracking events whose ids depend on actionType.
 */
package com.privilor.hxs.widget.loseweight;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

public class SelectMethodController implements NetBaseCallBack {
    private BaseToolBarActivity activity;
    private AnMsgDialog dialog;
    private int methodId;
    /**
     * -1 means no method is selected.
     */
    private static int selectedMethod = -1;
    private int actionType;

    public SelectMethodController(BaseToolBarActivity baseToolBarActivity) {
        this.activity = baseToolBarActivity;
    }

    public void selectMethod(int methodId) {
        this.methodId = methodId;
        // No selection gives a plain confirm prompt, a different method gives a switch prompt, and
        // choosing the method already selected shows nothing; e.g. with selectedMethod 3,
        // selectMethod(3) only stores methodId.
        if (-1 == getSelectedMethod()) {
            showConfirmDialog("取消", "确定", "你确认使用这种方法吗？");
        } else if (methodId != getSelectedMethod()) {
            showConfirmDialog("取消", "确定", "你有正在使用的方法，确定要更换方法吗？");
        }
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    private void showConfirmDialog(String qx, String qd, String msg) {
        // The dialog is built once and reused while it exists; the dismiss listener clears the
        // field so the next call builds a new one with the new message. A call while one still
        // exists shows the old dialog with its old message.
        if (dialog == null) {
            dialog = new AnMsgDialog(activity, R.style.MyDialog, qx, qd, msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SelectMethodController.this.dialog = null;
                }
            });
            dialog.setListener(new AnMsgDialog.MsgListener() {
                @Override
                public void onOk(View v) {
                    submitMethod();
                    // actionType 0 selects one pair of event ids and any other value selects the
                    // other pair; methodId is sent along as the value.
                    if (actionType == 0) {
                        EventTracker.getInstance().setEventId("230411").setValue(""+methodId).send();
                    }else {
                        EventTracker.getInstance().setEventId("230428").setValue(""+methodId).send();
                    }
                }

                @Override
                public void onCancel(View v) {
                    if (actionType == 0) {
                        EventTracker.getInstance().setEventId("230412").setValue(""+methodId).send();
                    }else {
                        EventTracker.getInstance().setEventId("230427").setValue(""+methodId).send();
                    }
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
    }

    private void submitMethod() {
        // methodId is read when the request is built, so a later selectMethod call does not change
        // a request already sent.
        dialog.dismiss();
        io.reactivex.Observable<BaseMapBean> resultBaseBeanObservable = ApiClient.createAlternate(activity)
                .createService(SlimApi.class).updateMyWays(methodId);
        activity.http(resultBaseBeanObservable, this, true, true);
    }

    @Override
    public void onNetError(io.reactivex.Observable observable, Throwable e) {
        if (null != listener) {
            listener.onSelectError(e);
        }
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable observable, Object baseBean) {
        // The cast assumes the response is a BaseMapBean, matching the updateMyWays observable
        // this controller sends.
        BaseMapBean bean = (BaseMapBean) baseBean;
        Logger.logDebug(bean.msg + " " + bean.code);
        if (null != listener) {
            listener.onSelectSuccess(bean.code, bean.msg);
        }
    }

    public interface OnResponseSatusListener {
        void onSelectSuccess(String code, String msg);

        void onSelectError(Throwable e);
    }

    private OnResponseSatusListener listener;

    public void setResponseListener(OnResponseSatusListener onResponseSatusListener) {
        listener = onResponseSatusListener;
    }

    public static void setSelectedMethod(@Nullable Integer data) {
        // null maps to -1, the no-selection value.
        SelectMethodController.selectedMethod =  (data != null) ? data : -1 ;
    }

    public static int getSelectedMethod() {
        return SelectMethodController.selectedMethod;
    }
}
