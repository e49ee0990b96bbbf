/*
 * After a measurement is saved, this page fetches the latest body report and offers two actions.
 * One button shows that report, but only after onNetSuccess has cached it; the other restarts the
 * aerobic-machine weighing page and closes the current activity. Network errors are ignored, so
 * the report button then answers with a toast.
 */
package com.privilor.hxs.fragment.cic;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.scale.BodyReportShowActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BodyReportBeanData;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.ToastUtils;

import io.reactivex.Observable;

/**
 * 称重成功后的操作页面
 *
 * @ClassName CICScaleResultFragment
 */
public class CICScaleResultFragment extends BaseFragment implements NetBaseCallBack {

    /**
     * Stores the flag under the key "hasReport", not under the parameter's name.
     */
    public static Bundle getBundle(boolean showBackBtn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasReport", showBackBtn);
        return bundle;
    }

    /**
     * Filled by onNetSuccess; it stays null until the request succeeds and stays null after a
     * network error.
     */
    private BodyReportBeanData bodyReportBeanData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cicresult;
    }

    @Override
    public void initView() {
        // 网络请求体重数据，查看体重报告
        http(ApiClient.createAlternate(getContext())
                        .create(SlimApi.class).getUserLastReport(null, 0)
                , this, true, true);
    }

    @OnClick({R.id.btnReport, R.id.btnStart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReport:
                // Sends a tracking event for the report button before the data check, so the event
                // is recorded even when no report is cached.
                EventTracker.getInstance().track("230502").send();
                // 身体报告
                if (bodyReportBeanData != null) {
                    startActivity(BodyReportShowActivity.getIntent(getContext(), bodyReportBeanData));
                } else {
                    ToastUtils.showAppToastIfNotEmpty("网络错误，未获取到身体报告数据!");
                }
                break;
            case R.id.btnStart:
                startActivity(FragmentInnerActivity.getIntent(getContext()
                        , "使用有氧运动机", CICWeightScaleFragment.class));
                // The host activity is closed so that the new weighing page replaces this result
                // page.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onNetError(Observable disposable, Throwable throwable) {
    }

    @Override
    public void onNetSuccess(Observable disposable, Object data) {
        BaseMapBean mapData = (BaseMapBean) data;
        // Assumes the payload is a BaseMapBean whose data is a BodyReportBeanData; a null body
        // leaves the cached report null.
        bodyReportBeanData = (BodyReportBeanData) mapData.data;
    }
}
