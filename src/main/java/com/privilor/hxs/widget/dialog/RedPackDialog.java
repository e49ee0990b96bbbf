/*
 * Shows a red-packet popup whose front face is filled from a RedPackBean. Tapping the open button
 * makes the button pulse while the packet is requested from BounsApi through NetObserver. The
 * dialog is its own network callback: a success stores the returned bean, and error code 601 sets
 * requestFailed. Both outcomes then run one cross-fade that hides the front face and slides in
 * either the result layout or the failure layout. The result's check link goes to a web page or an
 * in-app screen, chosen by jump type and jump location. On dismissal, OnCloseListener is told
 * whether the close icon or code closed the dialog.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.activity.wallet.MyWalletActivity;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.base.BaseDialog;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.RedPackBean;
import com.privilor.hxs.manger.UserPowerChecker;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.SystemUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import io.reactivex.Observable;

public class RedPackDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener, NetBaseCallBack {

    @BindView(R.id.tvShowTitle)
    TextView tvShowTitle;
    @BindView(R.id.tvShowDesc)
    TextView tvShowDesc;
    @BindView(R.id.tvShowDesc2)
    TextView tvShowDesc2;
    @BindView(R.id.tvResultTitle)
    TextView tvResultTitle;
    @BindView(R.id.tvResultTotal)
    TextView tvResultTotal;
    @BindView(R.id.tvResultDesc)
    TextView tvResultDesc;
    @BindView(R.id.tvResultCheck)
    TextView tvResultCheck;
    @BindView(R.id.imgShow)
    ImageView imgShow;
    @BindView(R.id.btnOpen)
    View btnOpen;
    @BindView(R.id.layoutShow)
    View layoutShow;
    @BindView(R.id.layoutResult)
    View layoutResult;
    @BindView(R.id.layoutFail)
    View layoutFail;

    /**
     * Holds the latest open request. While it exists and isRequestDone() is false, taps on btnOpen
     * are ignored, and the pulse animation polls it to know when to stop.
     */
    private NetObserver netObserver;
    /**
     * The current button animation: either the endless pulse, or the one-shot grow-back that
     * replaces the pulse when it is cancelled.
     */
    private ValueAnimator openAnimator;

    /**
     * sourceBean supplies the front texts and the bonus id for the request; resultBean is the
     * server reply that fills the back texts and drives the check link.
     */
    private RedPackBean sourceBean;
    private RedPackBean resultBean;
    /**
     * Set only by error code 601 and never cleared, so from then on the result animation always
     * targets the failure layout.
     */
    private boolean requestFailed;
    /**
     * Set only by the close icon. Every other dismissal, including the jumps and a 401 error,
     * leaves it false and is reported as a code close.
     */
    private boolean userClosed;
    private OnCloseListener closeListener;


    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public RedPackDialog(@NonNull Context context) {
        this(context, R.style.dialog_hint);
    }

    public RedPackDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Copied to a local so that the null check and the call use the same reference.
        OnCloseListener closeListener = this.closeListener;
        if (closeListener != null) {
            if (userClosed) {
                closeListener.onUserClose();
            } else {
                closeListener.onCodeClose();
            }
        }
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads sourceBean once to
     * fill the front texts. A later call only changes the bonus id used by the next open request.
     */
    public void setRedPackBean(RedPackBean bean) {
        sourceBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_rebpack);
        // Fills the @BindView fields from the content view just set, so it has to come after
        // setContentView and before any bound field is used.
        ButterKnife.bind(this, this);
        if (sourceBean != null) {
            tvShowTitle.setText(sourceBean.getFront_title());
            tvShowDesc.setText(sourceBean.getFront_subtitle());
            tvShowDesc2.setText(sourceBean.getFront_descr());
        }
        tvResultCheck.setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        btnOpen.setOnClickListener(this);
        // Registers the dialog itself so that onDismiss runs for every dismissal path, not only
        // the close icon.
        setOnDismissListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                userClosed = true;
                dismiss();
                break;
            case R.id.tvResultCheck:
                // Until a reply arrives, resultBean is null and a tap here does nothing.
                if (resultBean != null) {
                    // Type 2 opens the jump link in a web view and leaves the dialog open; an
                    // empty link does nothing. Type 1 closes the dialog and opens the screen for
                    // jump location 1 to 6. Any other type or location does nothing.
                    int type = IntParser.toInt(resultBean.getJump_type());
                    if (type == 2) {
                        if (!TextUtils.isEmpty(resultBean.getJump_link())) {
                            TbsWebViewActivity.startDrWebView(getContext(), resultBean.getJump_link());
                        }
                    } else if (type == 1) {
                        switch (IntParser.toInt(resultBean.getJump_location())) {
                            case 1:
                                dismiss();
                                getContext().startActivity(MyWalletActivity.getNewIntent(getContext()));
                                break;
                            case 2:
                                dismiss();
                                getContext().startActivity(TabActivity_32.Companion.newIntent(getContext()));
                                break;
                            case 3:
                                dismiss();
                                getContext().startActivity(TabActivity_32.Companion.newTabIntent(getContext(), TabActivity_32.Companion.getLocationThreeTab()));
                                break;
                            case 4:
                                dismiss();
                                getContext().startActivity(TabActivity_32.Companion.newTabIntent(getContext(), TabActivity_32.Companion.getLocationFourTab()));
                                break;
                            case 5:
                                dismiss();
                                getContext().startActivity(UserDynamicActivity.getIntent(getContext(), UserSession.getInstance().getUserId()));
                                break;
                            case 6:
                                dismiss();
                                // The dialog is already dismissed before the login check, so it
                                // closes even when the user is not logged in. The screen opens
                                // only from onGranted, using the dialog's context after dismissal.
                                if (SystemUtils.ensureLoggedIn(getContext())) {
                                    UserPowerChecker.checkPower(getOwnerActivity(), new UserPowerChecker.OnPowerCheckedListener() {
                                        @Override
                                        public void onGranted(String place) {
                                            RedPackDialog.this.getContext().startActivity(PublicDynamicActivity32.Companion.newIntent(RedPackDialog.this.getContext()));
                                        }
                                    });
                                }
                                break;
                        }
                    }
                }
                break;
            case R.id.btnOpen:
                // While a request is in flight, taps are no-ops. Once it is done, a tap sends a
                // fresh request.
                if (netObserver != null && !netObserver.isRequestDone()) {
                    return;
                }
                // A new pulse starts only when none is running, so taps after a finished request
                // do not stack animators. The pulse takes scaleX from 1 to 0 in 500 ms and back,
                // repeating until the repeat listener cancels it.
                if (null == openAnimator || !openAnimator.isRunning()) {
                    openAnimator = ObjectAnimator.ofFloat(btnOpen, "scaleX", 1.0f, 0.0f);
                    openAnimator.setDuration(500);
                    openAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    openAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    openAnimator.addListener(openAnimatorListener);
                    openAnimator.start();
                }
                // Without a source bean, the request is sent with an empty bonus id.
                String bounsId = sourceBean == null ? "" : sourceBean.getBonus_id();
                BounsApi bounsApi = ApiClient.createSixth(getContext()).createService(BounsApi.class);
                Observable<BaseMapBean<RedPackBean>> o = bounsApi.getRedPack(bounsId);
                // This dialog is passed as the callback, so the reply arrives in onNetSuccess or
                // onNetError.
                netObserver = new NetObserver(getContext(), o, this);
                netObserver.startRequest();
                break;
        }
    }

    private Animator.AnimatorListener openAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        // Replaces the cancelled pulse with a single 500 ms grow from scaleX 0 to 1, so the button
        // ends at full width. The new animator has no repeat count, so onAnimationRepeat never
        // fires for it and it is never cancelled from there.
        @Override
        public void onAnimationCancel(Animator animation) {
            openAnimator = ObjectAnimator.ofFloat(btnOpen, "scaleX", 0.0f, 1.0f);
            openAnimator.addListener(openAnimatorListener);
            openAnimator.setDuration(500);
            openAnimator.start();
        }

        // Runs at each half-cycle of the pulse, every 500 ms. For example, a reply that arrives at
        // 1.2 s stops the pulse at the 1.5 s repeat.
        @Override
        public void onAnimationRepeat(Animator animation) {
            // 可以停止了
            if (netObserver == null || netObserver.isRequestDone()) {
                openAnimator.cancel();
            }
        }
    };

    @Override
    public void onNetSuccess(Observable observable, Object object) {
        // The cast relies on getRedPack delivering BaseMapBean<RedPackBean>. If data is null, the
        // result layout still appears but its texts stay unchanged.
        BaseMapBean<RedPackBean> bean = (BaseMapBean<RedPackBean>) object;
        resultBean = bean.data;
        playResultAnimation();
    }

    @Override
    public void onNetError(Observable observable, Throwable apiError) {
        // Only ApiException is handled: 601 plays the failure layout, and 401 closes the dialog,
        // which is reported as a code close. Any other error leaves the front face in place, and
        // the pulse stops at its next repeat.
        if (apiError instanceof ApiException) {
            ApiException exception = (ApiException) apiError;
            if (exception.getCode() == 601) {
                requestFailed = true;
                playResultAnimation();
            } else if (TextUtils.equals("" + exception.getCode(), "401")) {
                dismiss();
            }
        }
    }

    /**
     * Fades btnOpen out over 500 ms. In a 1000 ms set, it fades the front face out while the
     * chosen result or failure layout fades in and rises from the x100 dimension offset to its
     * resting position. Visibility changes happen in resultAnimatorListener.
     */
    private void playResultAnimation() {
        ObjectAnimator alphaBtnOpen = ObjectAnimator.ofFloat(btnOpen, "alpha", 1f, 0f);
        alphaBtnOpen.setDuration(500);
        alphaBtnOpen.start();
        // 最开始状态内容不可见
        ObjectAnimator alphaResult = ObjectAnimator.ofFloat(requestFailed ? layoutFail : layoutResult, "alpha", 0.0f, 1.0f);
        ObjectAnimator translationResult = ObjectAnimator.ofFloat(requestFailed ? layoutFail : layoutResult, "translationY"
                , getContext().getResources().getDimension(R.dimen.x100), 0f);
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(layoutShow, "alpha", 1.0f, 0f);
        AnimatorSet translationSet = new AnimatorSet();
        translationSet.addListener(resultAnimatorListener);
        translationSet.playTogether(alphaResult, alphaShow, translationResult);
        translationSet.setDuration(1000);
        translationSet.start();
    }

    private Animator.AnimatorListener resultAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // The target layout is made visible when the set starts so that its fade-in can be
            // seen; the back texts are filled from resultBean at the same moment.
            if (requestFailed) {
                layoutFail.setVisibility(View.VISIBLE);
            } else {
                layoutResult.setVisibility(View.VISIBLE);
                if (resultBean != null) {
                    tvResultTitle.setText(resultBean.getBack_title());
                    tvResultDesc.setText(resultBean.getBack_subtitle());
                    tvResultTotal.setText(resultBean.getFace_value());
                    tvResultCheck.setText(resultBean.getBack_descr());
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The front face and button are removed only after the set ends, so they stay visible
            // throughout the cross-fade.
            btnOpen.setVisibility(View.GONE);
            layoutShow.setVisibility(View.GONE);

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Receives dismissal events from onDismiss: onUserClose after the close icon, onCodeClose
     * after any other dismissal.
     */
    public interface OnCloseListener {
        void onUserClose();

        void onCodeClose();
    }
}
