/*
 * Base for the app's screens. onCreate records the screen as live, runs preCreateActivity, sets
 * the layout from getLayoutId when it is non-zero, binds views and calls initView; onDestroy
 * reverses this by dropping the screen, its dialogs and the network requests tagged with it. The
 * http overloads funnel into one that builds a NetObserver tagged with this activity, adds it to
 * the App's shared disposable list and starts it, and that list is what onDestroy scans. A static
 * foreground flag, set in onResume and cleared in onStop, sends the online-time request once per
 * trip into and out of the foreground. The class also shares bury data through BuryDataBroadcaster
 * and offers message, two-line and progress dialogs, each held in one field and reused.
 */
package com.privilor.hxs.base;

import java.util.LinkedHashSet;
import java.util.Set;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.google.gson.Gson;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.mission.MissionCompleteHelper;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.PushNotifyHelper;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.TwoLineDialog;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.BuryWindowCallback;
import com.privilor.sdk.ValueBox;
import com.privilor.sdk.intf.BuryCaller;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class BaseActivity extends HxsCompatActivity implements ClassObserver, BuryCaller {
    /**
     * Shared by showTwoLineMsgDialog and showTwoLineOKDialog; it is non-null while a two-line
     * dialog is held, so only one exists at a time.
     */
    private TwoLineDialog twoPickerDialog;
    /**
     * The current progress dialog, replaced by each showProgressDialog call and nulled by
     * closeProgressDialog.
     */
    private Dialog loadingDialog;
    /**
     * When true, finish opens the tab screen first, by way of needCheckAndReturnTabMainActivity.
     */
    public boolean fromPush;
    /**
     * Static, so it spans all screens: it is false until some screen resumes, and it is reset only
     * when onStop finds the app out of the foreground.
     */
    private static boolean appIsInForground;
    /** The simple names of the app's screens that are alive, oldest first. */
    public static final Set<String> liveScreens = new LinkedHashSet<>();
    /** One entry per live instance, so a name stays in liveScreens while any instance is alive. */
    private static final ArrayList<String> liveScreenInstances = new ArrayList<>();
    /**
     * Shared by both showMsgDialog overloads and showOkDialog; whichever call creates it fixes its
     * text and listener until it is dismissed.
     */
    private AnMsgDialog msgDialog;

    /**
     * Registers with the broadcaster at construction, before onCreate runs; the matching removal
     * is in onDestroy.
     */
    public BaseActivity() {
        BuryDataBroadcaster.getInstance().addObserver(this);
    }

    /**
     * Logs each bury record as JSON, then sends it through EventTracker with report type "1".
     */
    @Override
    public void onBuryCall(BuryData data) {
        Logger.logInfoDefault("json:"+new Gson().toJson(data));
        EventTracker.getInstance().setReportType("1").setBuryData(data).send();
    }

    /**
     * Subclasses override this to react to broadcast codes; the default does nothing and returns
     * false.
     */
    @Override
    public boolean onDataUpdate(String code, @Nullable Object data) {
        return false;
    }

    /**
     * Empty hooks around a bury call; postBuryCall hands the result back unchanged.
     */
    @Override public void preBuryCall(int type, ValueBox<ArrayList<View>> data) {
    }

    @Override public BuryData postBuryCall(int type, ValueBox<ArrayList<View>> data, BuryData result) {
        return result;
    }

    /**
     * Once the window is attached, its callback is set to this activity's BuryWindowCallback.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setCallback(getBuryWindowCallBackKt());
    }

    private BuryWindowCallback buryWindowCallBackKt;

    /**
     * Built on first use and then reused, so the window callback and the tag actions sent from
     * onCreate, onResume and onDestroy share one instance; it gets the window and this activity
     * for both remaining arguments.
     */
    private BuryWindowCallback getBuryWindowCallBackKt() {
        if (buryWindowCallBackKt == null) {
            buryWindowCallBackKt = new BuryWindowCallback(getWindow(), this, this);
        }
        return buryWindowCallBackKt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // liveScreens keeps insertion order and one entry per name; liveScreenInstances keeps
        // duplicates, so onDestroy can tell when the last instance of a class goes.
        liveScreens.add(getClass().getSimpleName());
        liveScreenInstances.add(getClass().getSimpleName());
        // preCreateActivity runs before any layout is set; a getLayoutId of 0 skips
        // setContentView, so no content view is set here.
        preCreateActivity(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding follows setContentView so the annotated views can be found, and initView then
        // sees bound fields.
        ButterKnife.bind(this);
        initView(savedInstanceState);
        getBuryWindowCallBackKt().sendTagAction(this, "onCreate");
    }

    @Override
    protected void onDestroy() {
        // Example: two live DetailActivity instances put the name twice in liveScreenInstances.
        // Destroying one removes a single entry, contains is still true, and the name stays in
        // liveScreens until the second is destroyed.
        liveScreenInstances.remove(getClass().getSimpleName());
        if (!liveScreenInstances.contains(getClass().getSimpleName())) {
            liveScreens.remove(getClass().getSimpleName());
        }
        BuryDataBroadcaster.getInstance().removeObserver(this);
        destroyMsgDialog();
        // Disposes and removes every request whose tag is this activity by identity; the http
        // overloads set that tag through getActivity.
        if (App.getInstance().disposableList != null) {
            for (int i = 0; i < App.getInstance().disposableList.size(); i++) {
                NetObserver netObserver = App.getInstance().disposableList.get(i);
                if (netObserver != null && netObserver.getRequestTag() == getActivity()) {
                    if (!netObserver.isDisposed()) {
                        netObserver.dispose();
                    }
                    App.getInstance().disposableList.remove(netObserver);
                    // Removal shifts later items down by one, so the index steps back to recheck
                    // the same slot. For a list [A, B] where A matches, B moves to index 0 and is
                    // still visited.
                    i--;
                }
            }
        }
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        super.onDestroy();
        MissionCompleteHelper.clearIfSupportedPage(this);
        getBuryWindowCallBackKt().sendTagAction(this, "onDestroy");
    }

    /**
     * Defaults: loading false and alsoTip true.
     */
    public NetObserver http(io.reactivex.Observable observable, NetBaseCallBack callBack) {
        return http(observable, callBack, true);
    }

    public NetObserver http(io.reactivex.Observable observable, NetBaseCallBack callBack, boolean alsoTip) {
        // Loading is always false here.
        return http(observable, callBack, false, alsoTip);
    }

    /**
     * Defaults checkLogin to true.
     */
    public NetObserver http(io.reactivex.Observable observable, NetBaseCallBack callBack, boolean loading, boolean alsoTip) {
        return http(observable, callBack, loading, alsoTip, true);
    }

    /**
     * A null observable shows a toast and returns null without creating or registering anything.
     * The request tag is getActivity(), the value onDestroy compares against to dispose this
     * screen's requests.
     */
    public NetObserver http(io.reactivex.Observable observable, NetBaseCallBack callBack, boolean loading, boolean alsoTip, boolean checkLogin) {
        if (observable == null) {
            ToastUtils.showAppToastIfNotEmpty("无效的网络请求");
            return null;
        }
        NetObserver netObserver = new NetObserver(getActivity(), observable, callBack, loading, alsoTip, checkLogin);
        return http(netObserver);
    }

    /**
     * Adds the observer to the App's shared list before starting it; onDestroy finds it there by
     * its request tag.
     */
    public NetObserver http(NetObserver netObserver) {
        App.getInstance().getDisposableList().add(netObserver);
        if (netObserver == null) {
            ToastUtils.showAppToastIfNotEmpty("无效的网络请求");
        } else {
            netObserver.startRequest();
        }
        return netObserver;
    }


    /**
     * Notified when the progress dialog is closed; it is set through setProgressStatusListener.
     */
    public interface ProgressStatusListener {
        void onDismiss();
    }

    /**
     * Sends the code and data through BuryDataBroadcaster with this activity as the sender.
     */
    @Override
    public void postDataUpdate(String code, @Nullable Object data) {
        BuryDataBroadcaster.getInstance().sendBroadcastData(this, code, data);
    }

    /**
     * Resumes the analytics agents and shows pending mission results. On the first resume after
     * the app comes to the foreground, it reports online time with "1" through a NetObserver with
     * no callback, loading, tip or login check. That observer is not added to the App's list, so
     * onDestroy does not dispose it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        LorvatecMonitorAgent.getInstance().onResume(this);
        TCAgent.onResume(this);
        MissionCompleteHelper.showPending(this);

            // Any screen's resume while the flag is false sends the request, so moving between
            // screens inside the app does not repeat it.
            if (!appIsInForground) {
                BounsApi bounsApi = ApiClient.createSixth(this).create(BounsApi.class);
                io.reactivex.Observable<BaseNetBean> observable = bounsApi.onlineTime("1");
                new NetObserver(this, observable, null, false, false, false).startRequest();
                appIsInForground = true;
            }
            getBuryWindowCallBackKt().sendTagAction(this, "onResume");
    }


    /**
     * Pauses the same analytics agents that onResume resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LorvatecMonitorAgent.getInstance().onPause(this);
        TCAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // the app has left the foreground
        if (!SystemUtils.isAppInForeground(this)) {
            // Sends event 500003 and clears the flag so the next resume reports "1" again; for a
            // logged-in user it also reports online time with "2", using the App instance as both
            // context and tag.
            EventTracker.getInstance().setEventCode("500003").send();
            appIsInForground = false;
            if (UserSession.getInstance().isLoggedIn()) {
                BounsApi bounsApi = ApiClient.createSixth(App.getInstance()).create(BounsApi.class);
                io.reactivex.Observable<BaseNetBean> observable = bounsApi.onlineTime("2");
                new NetObserver(App.getInstance(), observable, null, false, false, false).startRequest();
            }
        }
    }


    /**
     * rightContent picks the right-hand item: null shows the share icon and hides the text, ""
     * hides both, and a non-empty string such as "Edit" shows the text and hides the icon. The
     * layout must contain iconShare, toolTxt, toolTitle and toolBack, because the views are used
     * without null checks.
     */
    public void setToolContent(String title, String rightContent) {
        ImageView iconShare = (ImageView) findViewById(R.id.iconShare);
        TextView toolTxt = (TextView) findViewById(R.id.toolTxt);
        iconShare.setVisibility(rightContent == null ? View.VISIBLE : View.GONE);
        toolTxt.setVisibility(TextUtils.isEmpty(rightContent) ? View.GONE : View.VISIBLE);
        toolTxt.setText(rightContent);
        ((TextView) findViewById(R.id.toolTitle)).setText(title);
        findViewById(R.id.toolBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackClick runs before finish, so overrides still see the screen open.
                onBackClick();
                finish();
            }
        });
        findViewById(R.id.iconShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
    }

    public void onBackClick() {

    }

    public void onShare() {

    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * Hook called in onCreate after super.onCreate and before the content view is set.
     */
    public void preCreateActivity(@Nullable Bundle bundle) {

    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Returns fromPush by default; finish checks it to decide whether to open the tab screen.
     */
    public boolean needCheckAndReturnTabMainActivity() {
        return fromPush;
    }


    @Override
    public void finish() {
        if (needCheckAndReturnTabMainActivity()) {
            PushNotifyHelper.openTabActivity(this);
        }
        super.finish();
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
        // A dialog already held is shown again as it is, so the texts and listener passed to this
        // call are ignored until it is dismissed.
        if (null == msgDialog) {
            msgDialog = new AnMsgDialog(getActivity(), R.style.MyDialog, noTxt, yesTxt, info);
            msgDialog.setListener(msgListener);
            // Dismissal clears the field, so the next call builds a fresh dialog from its own
            // arguments.
            msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != msgDialog) {
                        msgDialog.dismiss();
                    }
                    msgDialog = null;
                }
            });
            msgDialog.setCancelable(true);
            msgDialog.setCanceledOnTouchOutside(true);
        }
        msgDialog.show();
    }

    /**
     * Takes info as an Object and applies no default button texts; it shares msgDialog with the
     * other overloads, so a held dialog of either kind is reshown.
     */
    public void showMsgDialog(Object info, final AnMsgDialog.MsgListener msgListener) {
        if (null == msgDialog) {
            msgDialog = new AnMsgDialog(getActivity(), info);
            msgDialog.setListener(msgListener);
            msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != msgDialog) {
                        msgDialog.dismiss();
                    }
                    msgDialog = null;
                }
            });
            msgDialog.setCancelable(true);
            msgDialog.setCanceledOnTouchOutside(true);
        }
        msgDialog.show();
    }


    /**
     * An empty btLeft falls back to the default confirm text, and btRight is passed as given.
     * Shares twoPickerDialog with showTwoLineOKDialog, so a held dialog is shown unchanged.
     */
    public void showTwoLineMsgDialog(String btLeft, String btRight, String title, String title2, TwoLineDialog.OnTwoLineDialogListener listener) {
        btLeft = TextUtils.isEmpty(btLeft) ? "确定" : btLeft;
        if (null == twoPickerDialog) {
            twoPickerDialog = new TwoLineDialog(getActivity(), R.style.MyDialog,
                    title, title2, btLeft, btRight);
            twoPickerDialog.setListener(listener);
            twoPickerDialog.setCancelable(true);
            twoPickerDialog.setCanceledOnTouchOutside(true);
            twoPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    twoPickerDialog.dismiss();
                    twoPickerDialog = null;
                }
            });
        }
        twoPickerDialog.show();
    }


    /**
     * Builds the dialog without a right button text; a null listener leaves the dialog without
     * one, and the dismiss listener only clears the field.
     */
    public void showTwoLineOKDialog(String btLeft, String title, String title2, TwoLineDialog.OnTwoLineDialogListener listener) {
        btLeft = TextUtils.isEmpty(btLeft) ? "确定" : btLeft;
        if (null == twoPickerDialog) {
            twoPickerDialog = new TwoLineDialog(getActivity(), R.style.MyDialog,
                    title, title2, btLeft);
            twoPickerDialog.setCancelable(true);
            twoPickerDialog.setCanceledOnTouchOutside(true);
            twoPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    twoPickerDialog = null;
                }
            });
            if (listener != null) {
                twoPickerDialog.setListener(listener);
            }
        }
        twoPickerDialog.show();
    }

    /**
     * 自定义弹窗，按钮文字为空时使用默认的确定
     *
     * @param yesTxt         确定
     * @param info           content
     */
    public void showOkDialog(String yesTxt, String info, final AnMsgDialog.MsgListener msgListener) {
        yesTxt = TextUtils.isEmpty(yesTxt) ? "确定" : yesTxt;
        // Passes null for the no-button text; a held msgDialog is reused, as in showMsgDialog.
        if (null == msgDialog) {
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

    /**
     * Called from onDestroy and only dismisses; the dismiss listeners then clear the fields.
     */
    private void destroyMsgDialog() {
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
        if (twoPickerDialog != null) {
            twoPickerDialog.dismiss();
        }
    }

    /**
     * An empty message keeps the layout's own text, and the dialog is cancelable.
     */
    public void showProgressDialog() {
        showProgressDialog("", true);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog("", cancelable);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        // Closing first keeps a single loadingDialog; this also calls the progress listener if one
        // is set.
        closeProgressDialog();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_net_loading, null);
        if (!TextUtils.isEmpty(msg)) {
            TextView message = (TextView) view.findViewById(R.id.loading_msg);
            message.setText(msg);
        }
        loadingDialog = new Dialog(this, R.style.appLoadingDialog);
        // The dismiss hook is attached only if a listener is already set when the dialog is built;
        // a listener set later is reached only through closeProgressDialog.
        if (null != mlistener) {
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mlistener.onDismiss();
                }
            });
        }
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    /**
     * Nulls the field even when nothing was showing, and calls the listener on every call.
     */
    public void closeProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (null != mlistener) {
            mlistener.onDismiss();
        }
    }

    private ProgressStatusListener mlistener;

    public void setProgressStatusListener(ProgressStatusListener listener) {
        this.mlistener = listener;
    }

}
