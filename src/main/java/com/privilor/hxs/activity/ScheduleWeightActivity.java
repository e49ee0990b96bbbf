/*
 * Shows the user's recent weight history on a chart with the latest value, a ranking summary and a
 * share entry, and lets the user enter a new weight through a scale dialog. initView loads the
 * history through xHttp. onNetSuccess fills the chart and text views and caches the rank, purchase
 * link and share data that xClick and onShare read later. Saving a weight from the dialog sends
 * saveOb, and its success reloads the history; when the screen was opened with the clockin extra,
 * the same value also goes out as setWeightObr, whose result shows a dialog or toast and sets
 * RESULT_OK. All three requests report back to this activity and are told apart by comparing the
 * callback tag with the stored Observable.
 */
package com.privilor.hxs.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.share.OneShareActivity;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.ScheduleWeightBean;
import com.privilor.hxs.bean.ShareBean;
import com.privilor.hxs.bean.ShareWeightBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.body.BodyMissionResult;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.DialogHelper;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.ClockWeightChart;
import com.privilor.hxs.widget.dialog.AnScaleDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleWeightActivity extends BaseActivity implements NetBaseCallBack {
    /**
     * Each holds the Observable last passed to http; the callbacks match by reference, so the
     * field must be assigned before http is called and the same instance passed in.
     */
    private Observable homeObr;
    private Observable saveOb;
    private Observable setWeightObr;
    @BindView(R.id.dateTxt)
    TextView dateTxt;
    @BindView(R.id.buyView)
    RelativeLayout buyView;
    @BindView(R.id.weightTitle)
    TextView weightTitle;
    @BindView(R.id.weightRank)
    RelativeLayout weightRank;
    @BindView(R.id.weightRandId)
    TextView weightRandId;
    @BindView(R.id.chart)
    ClockWeightChart chart;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_buy)
    LinearLayout ll_buy;
    @BindView(R.id.weightNotData)
    TextView noData;
    /**
     * Reused across reloads: cleared at the start of each history response, then refilled from
     * oldest to newest.
     */
    private List<ClockWeightChart.ChartPoint> data = new ArrayList<>();
    private boolean isScaleConnect;
    private boolean isScaleBind;
    private AnScaleDialog scaleDialog;
    private View.OnClickListener gobuyListener;
    private ScheduleWeightBean.Rank rank;
    private String url;
    /**
     * Newest weight from the last history load, rounded; -1 means none has loaded yet, and the add
     * button then opens the dialog at 0.
     */
    private float lastPoint = -1;
    private Boolean mClockin = false;//是否从任务入口
    /**
     * Null until the first history response arrives, so onShare reports no data before then.
     */
    private ShareBean shareBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_weight;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolContent("体重记录", null);
        UserInfoEntity infoEntity = UserSession.getInstance().getUserInfo();
        // A non-empty scale_name counts as a bound scale and hides the purchase row; a missing
        // user or an empty name shows it.
        if (infoEntity != null) {
            if (!TextUtils.isEmpty(infoEntity.scale_name)) {
                isScaleBind = true;
                ll_buy.setVisibility(View.GONE);
            } else {
                isScaleBind = false;
                ll_buy.setVisibility(View.VISIBLE);
            }
        } else {
            isScaleBind = false;
            ll_buy.setVisibility(View.VISIBLE);
        }
        xHttp();

        EventTracker.getInstance().setEventCode("120501")
                .send();
        // Read after the first request has started; only the dialog's confirm handler reads
        // mClockin.
        mClockin = getIntent().getBooleanExtra("clockin", false);

    }

    private void xHttp() {
        // Each call creates a new Observable and replaces homeObr, so only the latest history
        // request matches in onNetSuccess.
        homeObr = ApiClient.createAlternate(this).createService(SlimApi.class).getUserWeightLastXDays();
        http(homeObr, this, true, true);
    }


    @OnClick({R.id.weightRank, R.id.buy, R.id.addBtn})
    public void xClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                // The weight is truncated, not rounded: a lastPoint of 62.7 opens the dialog at
                // 62.
                initDialog("体重", lastPoint != -1 ? (int) (lastPoint) : 0);
                EventTracker.getInstance().setEventCode("230609").send();
                break;
            case R.id.weightRank: {
                // type is always 0; loss, rank and label are added only after a history response
                // with a rank has arrived, so an early tap passes type alone.
                Map<String, Object> map = new HashMap<>();
                map.put("type", 0);
                if (rank != null) {
                    map.put("loss", rank.getWeight_loss());
                    map.put("rank", "第 " + rank.getRank() + " 名");
                    map.put("label", rank.getLabel());
                }
                ActivityNavigator.startActivity(getActivity(), RankActivity.class, map);
                EventTracker.getInstance().setEventCode("230613").send();
                break;
            }
            case R.id.buy:
                // url comes from the last history response; before one arrives, or when it had no
                // link, the tap does nothing.
                if(!TextUtils.isEmpty(url)) TbsWebViewActivity.startDrWebView(getActivity(),url);
                break;
        }
    }

    /**
     * 分享
     */
    @Override
    public void onShare() {
        super.onShare();
        if (shareBean == null || shareBean.weightBean == null) {
            ToastUtils.showAppToastIfNotEmpty("暂无数据");
            return;
        }
        startActivity(OneShareActivity.getCustom(this, shareBean,OneShareActivity.WEIGHT));
    }

    @Override
    public void onNetSuccess(Observable tag, Object obj) {
        // The list comes newest first and is walked from its last item to its first, so the chart
        // runs from the oldest weight to the newest; lastPoint, like the title, takes item 0.
        if (tag == homeObr) {
            data.clear();
            BaseMapBean<ScheduleWeightBean> tBaseMapBean = (BaseMapBean<ScheduleWeightBean>) obj;
            ScheduleWeightBean tScheduleWeightBean = tBaseMapBean.data;
            for (int i = tScheduleWeightBean.getList().size() - 1; i >= 0; i--) {
                ClockWeightChart.ChartPoint tChartPoint = new ClockWeightChart.ChartPoint();
                // Each point takes the rounded weight and a date parsed from record_date.
                tChartPoint.setValue(MathUtil.toRoundedFloat(tScheduleWeightBean.getList().get(i).getWeight()));
                tChartPoint.setDate(DateUtil.compactToDate(tScheduleWeightBean.getList().get(i).getRecord_date()));
                data.add(tChartPoint);
                if (i == 0) {
                    lastPoint = MathUtil.toRoundedFloat(tScheduleWeightBean.getList().get(i).getWeight());
                }
            }
            chart.isShowLastPoint = true;
            chart.addData(data, data.size());
            dateTxt.setText(tScheduleWeightBean.getInfo());
            // An empty list shows the no-data text and sets the title to "0", but leaves lastPoint
            // at its previous value, so the add button keeps the old weight.
            noData.setVisibility(tScheduleWeightBean.getList().size() == 0 ?
                    View.VISIBLE : View.GONE);
            title.setText(tScheduleWeightBean.getList().size() == 0 ?
                    "0" : (MathUtil.toRoundedFloat(tScheduleWeightBean.getList().get(0).getWeight()) + ""));

            // rank is only ever replaced and never cleared, so a later response without a rank
            // keeps the old one for the rank screen while the title falls back to fixed text.
            if (tScheduleWeightBean.getRank() != null) {
                rank = tScheduleWeightBean.getRank();
                weightTitle.setText(tScheduleWeightBean.getRank().getTop_text() + " " + tScheduleWeightBean.getRank().getWeight_loss() + "kg");
                weightRandId.setText("第" + tScheduleWeightBean.getRank().getRank() + "名");
            } else {
                weightTitle.setText("瘦身排行");
            }
            // May be null or empty; both buy paths check it when tapped.
            url = tScheduleWeightBean.getScale_link();

            shareBean = new ShareBean();
            ShareWeightBean shareWeightBean = new ShareWeightBean();
            // Sharing uses the raw weight string of the newest item, not rounded, or "0" for an
            // empty list.
            shareWeightBean.weight = tScheduleWeightBean.getList().size() > 0 ?
                    tScheduleWeightBean.getList().get(0).getWeight() : "0";
            shareBean.weightBean = shareWeightBean;

        } else if (tag == saveOb) {
            // A successful save reloads the history so the chart and title show the new value,
            // then broadcasts schedule_plan.
            xHttp();
            BuryDataBroadcaster.getInstance().sendBroadcastData(getActivity(), "schedule_plan", null);
        } else if (tag == setWeightObr) {
            BaseMapBean<BodyMissionResult> tBaseMapBean = (BaseMapBean<BodyMissionResult>) obj;
            if (ValidationUtils.isNotEmpty(tBaseMapBean) && ValidationUtils.isNotEmpty(tBaseMapBean.data)) {
                // has_clock "0" together with is_done "1" shows the finish dialog with the clocked
                // days and reward; any other pair shows the server message.
                if ("0".equals(tBaseMapBean.data.getHas_clock()) && "1".equals(tBaseMapBean.data.getIs_done())) {
                    DialogHelper.getInstance().showMissionFinishTextAltDialog(this, "称重卡", tBaseMapBean.data.getClocked_day(), tBaseMapBean.data.getReward_bean());
                } else {
                    ToastUtils.showAppToastIfNotEmpty(tBaseMapBean.msg);
                }
                // RESULT_OK is set whenever a non-empty result arrives, whichever branch ran; a
                // response with empty data sets nothing.
                setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onNetError(Observable tag, Throwable t) {
        // Only the clock-in request shows its error here; failures of the history load or the save
        // show nothing from this method.
        if (tag == setWeightObr) {
            if (ValidationUtils.isNotEmpty(t) && ValidationUtils.isNotEmpty(t.getMessage())) {
                ToastUtils.showAppToastIfNotEmpty(t.getMessage());
            }
        }
    }

    private void initDialog(String type, int weight) {
        // The dialog is built once per showing: the dismiss listener drops it, so the next tap
        // builds a new one that starts from the current lastPoint.
        if (scaleDialog == null) {
            scaleDialog = new AnScaleDialog(this, R.style.MyDialogAnimation, type, weight);
            scaleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    scaleDialog.dismiss();
                    scaleDialog = null;
                }
            });
            scaleDialog.setListener(new AnScaleDialog.ScaleListener() {
                @Override
                public void onClick(View v, String type, String value) {
                    //保存记录
                    if (v.getId() == R.id.btnEnter) {
                        // The save always runs; with the clockin extra the same value is also sent
                        // as a separate request, and the two complete independently.
                        saveHttp(value);

                        EventTracker.getInstance().setEventCode("230611")
                                .send();
                        if (mClockin) {
                            setWeightObr = ApiClient.createSixth(ScheduleWeightActivity.this).createService(BounsApi.class).setUserWeigh(value);
                            http(setWeightObr, ScheduleWeightActivity.this, true, false);
                        }
                    }
                    if (v.getId() == R.id.btnCancel) {
                        EventTracker.getInstance().setEventCode("230610").send();
                    }
                }
            });
            scaleDialog.setCancelable(true);
            scaleDialog.setCanceledOnTouchOutside(true);
        }
        // Built once and reused across dialogs; it reads url when tapped, so it follows the latest
        // history response.
        if (ValidationUtils.isEmpty(gobuyListener)) {
            gobuyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(url)) TbsWebViewActivity.startDrWebView(getActivity(),url);
                }
            };
        }
        scaleDialog.show();
        scaleDialog.setTitleText("购买体脂秤，自动录入体重", gobuyListener);
    }

    private void saveHttp(String value) {
        // The entered value goes in the fourth argument; the first and third are fixed to "1" and
        // the rest are null.
        saveOb = ApiClient.createAlternate(getActivity()).createService(SlimApi.class).saveReport("" + 1, null, "" + 1, value, null, null, null, null, null, null,null, null, null, null, null, null);
        http(saveOb, this, true, true);
    }

    @Override
    public void onBackPressed() {
        // Both back paths send the same event code after the base handling.
        super.onBackPressed();
        EventTracker.getInstance().setEventCode("230602")
                .send();
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        EventTracker.getInstance().setEventCode("230602")
                .send();
    }
}
