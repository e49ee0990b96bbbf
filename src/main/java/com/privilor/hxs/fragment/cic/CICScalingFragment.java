/*
 * Waiting page while the user stands on the aerobic machine's scale. On view creation it registers
 * for device callbacks and starts a 30-second timer that returns to CICConnectedFragment. Readings
 * that arrive off the main thread are re-posted through the handler. A reading of data type 3 that
 * passes ValidationUtils is saved over the network; on success it broadcasts "WEIGHT_SCALE" with
 * the measurement and opens CICScaleResultFragment. onDestroy interrupts the timer, empties the
 * handler and unregisters.
 */
package com.privilor.hxs.fragment.cic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseWeightScaleFragment;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ReportApi;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.libbodyfat.entity.BodyFatData;

import io.reactivex.Observable;

/**
 * 功能：称重中状态页信息
 *
 * @ClassName CICScalingFragment
 */
public class CICScalingFragment extends BaseWeightScaleFragment implements NetBaseCallBack {

    /**
     * Timeout thread started in onViewCreated; onDestroy interrupts it so that the delayed
     * navigation does not run.
     */
    private Thread timeOutThread;

    private WeightScaleActionInterface cicScale;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cicscaling;
    }

    @Override
    public void initView() {
    }

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed this
     * fragment; onReceivedData uses it to move work onto the main thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeOutThread != null && timeOutThread.isAlive()) {
            // Interrupting the sleep throws InterruptedException, which the empty catch swallows,
            // so a destroyed page never navigates after 30 seconds.
            timeOutThread.interrupt();
        }
        // Drops queued reposts of onReceivedData so none of them run after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (cicScale != null) {
            cicScale.removeCallback(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cicScale = App.getInstance().getCICAction();
        if (cicScale != null) {
            cicScale.addCallback(this);
        }
        // 30秒内未完成称重则返回已连接页
        timeOutThread = new Thread() {
            @Override
            public void run() {
                try {
                    // 1000 * 30 ms = 30 s. The navigation below runs on this background thread.
                    Thread.sleep(1000 * 30);
                    startActivity(FragmentInnerActivity.getIntent(getActivity()
                            , "使用有氧运动机", CICConnectedFragment.class));
                    finish();
                } catch (Exception e) {
                }
            }
        };
        timeOutThread.start();
    }

    @Override
    public void onReceivedData(final int deviceType, final int dataType, final Object extra, final Object data) {
        super.onReceivedData(deviceType, dataType, extra, data);
        // Null readings are ignored, and so is anything that arrives once the fragment is
        // inactive.
        if (data == null || !ActivityNavigator.isFragmentActive(this)) {
            return;
        }
        // Device callbacks may come from another thread; the call re-enters itself on the
        // handler's looper with the same arguments and is processed there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onReceivedData(deviceType, dataType, extra, data);
                }
            });
            return;
        }
        Logger.logDebug("scaleType:" + deviceType);
        Logger.logDebug("status:" + dataType);
        switch (dataType) {
            // Only data type 3 is acted on; all other types are only logged.
            case 3:
                double bodyWeight = SystemUtils.getWeight2(data);
                double adc = SystemUtils.getAdc2(data);
                // Weight and ADC are read from the raw data and checked against the user's age and
                // height from the action object; only a passing reading is saved.
                if (ValidationUtils.validateMeasurement(getActivity(), cicScale, cicScale.getUserAge(),
                        bodyWeight, cicScale.getUserHeight(), adc)) {
                    postData((BodyFatData) data);
                }
                break;
        }
    }

    private void finish() {
        WeightScaleActionInterface cicAction = App.getInstance().getCICAction();
        if (cicAction != null) {
            cicAction.removeCallback(this);
        }
        // Unlike CICConnectedFragment's finish, this one also closes the host activity.
        getActivity().finish();
    }

    private BodyFatData mBodyFatData;

    private void postData(BodyFatData bodyFatData) {
        // Kept so that onNetSuccess can broadcast the measurement that was sent.
        this.mBodyFatData = bodyFatData;
        http(ReportApi.saveBodyFatReport(getActivity(), true, "1", "", bodyFatData), this, true, true);
    }

    @Override
    public void onNetError(Observable disposable, Throwable throwable) {
    }

    @Override
    public void onNetSuccess(Observable disposable, Object data) {
        // Broadcasts the measurement under "WEIGHT_SCALE"; CICConnectedFragment.onDataUpdate
        // listens for this code.
        postDataUpdate("WEIGHT_SCALE", mBodyFatData);
        startActivity(FragmentInnerActivity.getIntent(getContext()
                , "使用有氧运动机", CICScaleResultFragment.class, CICScaleResultFragment.getBundle(true)));
        finish();
    }

}
