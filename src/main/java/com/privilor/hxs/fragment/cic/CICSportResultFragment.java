/*
 * Result page after an aerobic session. initView reads the duration in seconds and the consumption
 * value "k" from the arguments. It shows the duration as minutes:seconds and the value divided by
 * 1000. The restart button reopens the weighing page only while the machine is still in connect
 * state 2.
 */
package com.privilor.hxs.fragment.cic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ToastUtils;

import io.reactivex.Observable;

/**
 * 功能：有氧运动结果页
 *
 * @ClassName CICSportResultFragment
 */
public class CICSportResultFragment extends BaseFragment implements NetBaseCallBack {

    @BindView(R.id.tvSportKcal)
    TextView tvSportKcal;
    @BindView(R.id.tvSportTime)
    TextView tvSportTime;

    //times 运动时长(秒) k 消耗量
    public static Bundle getBundle(int times, int rotationTimes, int k) {
        // rotationTimes is stored alongside times and k, but initView reads only times and k.
        Bundle bundle = new Bundle();
        bundle.putInt("times", times);
        bundle.putInt("rotationTimes", rotationTimes);
        bundle.putInt("k", k);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cicsportresult;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Without arguments there is nothing to show, so the user is told and the activity closes.
        if (bundle == null) {
            ToastUtils.showAppToastIfNotEmpty("暂无运动报告数据");
            getActivity().finish();
            return;
        }
        // A missing key reads as 0, which shows "00:00".
        int times = bundle.getInt("times");
        int k = bundle.getInt("k");
        if (times >= 0) {
            // Minutes and seconds with two digits each, e.g. 125 s gives "02:05"; minutes are not
            // wrapped into hours, so 3725 s gives "62:05".
            tvSportTime.setText(String.format("%02d:%02d", times / 60, times % 60));
        } else {
            tvSportTime.setText("--:--");
        }
        // Integer division truncates, e.g. k = 45600 shows "45" and any k below 1000 shows "0".
        tvSportKcal.setText(k / 1000 + "");
    }

    @OnClick(R.id.btnReStart)
    void onClick(View view) {
        EventTracker.getInstance().track("230512").send();
        WeightScaleActionInterface cicAction = App.getInstance().getCICAction();
        // A new session needs the machine still in connect state 2; otherwise the page stays and a
        // disconnect toast is shown.
        if (cicAction != null && cicAction.getConnectStat() == 2) {
            startActivity(FragmentInnerActivity.getIntent(getContext()
                    , "使用有氧运动机", CICWeightScaleFragment.class));
            // Closes this result page so that the weighing page replaces it.
            getActivity().finish();
        } else {
            ToastUtils.showAppToastIfNotEmpty("有氧机连接已断开");
        }
    }

    @Override
    public void onNetError(Observable disposable, Throwable throwable) {
    }

    @Override
    public void onNetSuccess(Observable disposable, Object data) {
    }

}
