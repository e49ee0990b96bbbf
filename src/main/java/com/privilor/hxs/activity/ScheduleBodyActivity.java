/*
 * Collects height, sex, weight, age and activity intensity as five list rows, editing each row
 * through a shared picker dialog. When every row has a value, the button sends a body-report
 * request, and its reply is turned into an EvaluteReportBean that is handed to EvaluteActivity.
 * Logged-in users also have their invite code fetched, and sharing adds that code to the share
 * link. The field type remembers the last row tapped and selects the picker setup, the dialog
 * index, and the event ids logged for confirm and cancel.
 */
package com.privilor.hxs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.ScheduleBodyAdapter;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.EvaluateBean;
import com.privilor.hxs.bean.EvaluteReportBean;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.bean.Items;
import com.privilor.hxs.bean.ScheduleBodyBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.dialog.AnPickerDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ScheduleBodyActivity extends BaseActivity implements NetBaseCallBack {

    @BindView(R.id.list)
    ListView listView;

    /**
     * Rows keep a fixed order: 0 height, 1 sex, 2 weight, 3 age, 4 intensity; the code everywhere
     * reads them by these indices.
     */
    private List<ScheduleBodyBean> data = new ArrayList<>();

    private ScheduleBodyAdapter adapter;

    /**
     * A label's 1-based position is the intensity code sent with the report, so the picked text
     * must equal one of these strings exactly.
     */
    private String[] intensities = new String[]{"卧床(全天)", "轻活动生活模式(多坐或缓步)", "一般活跃度", "活动量大的生活模式(重工作者)"};

    /**
     * At most one dialog exists at a time; the dismiss listener nulls it so the next tap builds a
     * new one.
     */
    private AnPickerDialog anDialog;

    private int type;

    Observable observableBodyReport;

    private EvaluteReportBean reportBean;

    Observable observableInviteCode;
    /**
     * Stays null until the invite-code reply arrives.
     */
    private String mInviteCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_body;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills the rows before the adapter is built on the same list.
        customData();

        setToolContent("身体测评", null);

        adapter = new ScheduleBodyAdapter(this, data);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type = position;
                handleByPosition(position);
            }
        });

        // The invite code is requested only for a logged-in user.
        if (UserSession.getInstance().isLoggedIn()) {
            observableInviteCode = ApiClient.createFifth(this).create(AccountApi.class).getInviteCode(UserSession.getInstance().getUserId());
            http(observableInviteCode, this, true, true);
        }

        EventTracker.getInstance()
                .setEventId("121101")
                .send();

    }

    /**
     * initDialog shows the dialog first and this switch then fills it: rows 0, 2 and 3 get numeric
     * setups with a unit suffix, rows 1 and 4 get fixed string lists, and each case logs its own
     * event id.
     */
    private void handleByPosition(int position) {
        initDialog();
        switch (position) {
            case 0:
                anDialog.setData(100, 220, "cm", "170");
                EventTracker.getInstance()
                        .setEventId("231002")
                        .send();
                break;
            case 1:
                anDialog.setStrings(new String[]{"男", "女"});
                EventTracker.getInstance()
                        .setEventId("231005")
                        .send();
                break;
            case 2:
                anDialog.setData(20, 150, "kg", "50");
                EventTracker.getInstance()
                        .setEventId("231008")
                        .send();
                break;
            case 3:
                anDialog.setData(10, 100, "岁", "20");
                EventTracker.getInstance()
                        .setEventId("231011")
                        .send();
                break;
            case 4:
                anDialog.setStrings(intensities);
                EventTracker.getInstance()
                        .setEventId("231014")
                        .send();
                break;
        }
    }

    private void customData() {
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        // Each row shows the stored value plus its unit, e.g. body_high "175" becomes "175cm", or
        // "请选择" when user info is missing or the field is empty; sex "1" shows 男 and any other
        // non-empty value shows 女.
        initData("身高", TextUtils.isEmpty(userInfo == null ? "" : userInfo.getBody_high()) ? "请选择" : userInfo.getBody_high() + "cm");
        initData("性别", TextUtils.isEmpty(userInfo == null ? "" : userInfo.getSex()) ? "请选择" : userInfo.getSex().equals("1") ? "男" : "女");
        initData("体重", TextUtils.isEmpty(userInfo == null ? "" : userInfo.getNow_weight()) ? "请选择" : userInfo.getNow_weight() + "kg");
        initData("年龄", TextUtils.isEmpty(userInfo == null ? "" : userInfo.getAge()) ? "请选择" : userInfo.getAge() + "岁");
        // Intensity always starts unselected, so the user must pick it every time.
        initData("活动强度", "请选择");
    }

    private void initData(String key, String value) {
        ScheduleBodyBean data = new ScheduleBodyBean();
        data.setKey(key);
        data.setValue(value);
        this.data.add(data);

    }

    /**
     * setIndex and the listeners are set only when a new dialog is built; because dismissal nulls
     * the field, each open builds a fresh dialog that carries the current type.
     */
    private void initDialog() {
        if (anDialog == null) {
            anDialog = new AnPickerDialog(this, R.style.MyDialogAnimation);
            anDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    anDialog.dismiss();
                    anDialog = null;
                }
            });

            anDialog.setListener(new AnPickerDialog.PickerListener() {
                @Override
                public void onClick(int position, String option) {
                    // The picker's position is used as the row index, and its option text becomes
                    // the row value as it is.
                    data.get(position).setValue(option);
                    adapter.notifyDataSetChanged();
                    buryOk();
                }

                @Override
                public void onCancel() {
                    buryCancel();
                }
            });
            anDialog.setIndex(type);
            anDialog.setCancelable(true);
            anDialog.setCanceledOnTouchOutside(true);
        }
        anDialog.show();
    }

    private void destroyDialog() {
        if (anDialog != null) {
            anDialog.dismiss();
        }
    }

    /**
     * Event ids match the row index order in handleByPosition; buryCancel below follows the same
     * scheme.
     */
    private void buryOk() {
        switch (type) {
            case 0:
                EventTracker.getInstance()
                        .setEventId("231004")
                        .send();
                break;
            case 1:
                EventTracker.getInstance()
                        .setEventId("231007")
                        .send();
                break;
            case 2:
                EventTracker.getInstance()
                        .setEventId("231010")
                        .send();
                break;
            case 3:
                EventTracker.getInstance()
                        .setEventId("231013")
                        .send();
                break;
            case 4:
                EventTracker.getInstance()
                        .setEventId("231016")
                        .send();
                break;
        }
    }

    private void buryCancel() {
        switch (type) {
            case 0:
                EventTracker.getInstance()
                        .setEventId("231003")
                        .send();
                break;
            case 1:
                EventTracker.getInstance()
                        .setEventId("231006")
                        .send();
                break;
            case 2:
                EventTracker.getInstance()
                        .setEventId("231009")
                        .send();
                break;
            case 3:
                EventTracker.getInstance()
                        .setEventId("231012")
                        .send();
                break;
            case 4:
                EventTracker.getInstance()
                        .setEventId("231015")
                        .send();
                break;
        }
    }

    @OnClick(R.id.btn_do)
    public void xClick() {

        // The report is sent only once no row still shows the placeholder.
        if (handleData()) {
            String inte = "";
            // Picking "一般活跃度", which sits at index 2, gives the code "3"; with no match the code
            // stays empty.
            for (int i = 1; i <= intensities.length; i++) {
                if (intensities[i - 1].equals(data.get(4).getValue())) {
                    inte = i + "";
                    break;
                }
            }
            // Unit suffixes are removed if present, e.g. "175cm" becomes "175"; sex "男" is sent as
            // "1", anything else as "0".
            observableBodyReport = ApiClient.createAlternate(this).create(SlimApi.class)
                    .getBodyReport(data.get(0).getValue().replace("cm", ""),
                            data.get(2).getValue().replace("kg", ""),
                            data.get(3).getValue().replace("岁", ""),
                            data.get(1).getValue().equals("男") ? "1" : "0",
                            inte);
            http(observableBodyReport, this, true, true);
            EventTracker.getInstance()
                    .setEventId("231017")
                    .send();
        }

    }

    /**
     * The first row still showing "请选择" is named in the toast, e.g. "请选择年龄".
     */
    private boolean handleData() {
        for (ScheduleBodyBean bean : data) {
            if (bean.getValue().equals("请选择")) {
                ToastUtils.showAppToastIfNotEmpty("请选择" + bean.getKey());
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog that is still open when the screen is destroyed.
        destroyDialog();
    }

    /**
     * Failures of the report and invite-code requests get no handling here.
     */
    @Override
    public void onNetError(Observable observable, Throwable e) {

    }

    @Override
    public void onNetSuccess(Observable observable, Object res) {
        if (observable == observableBodyReport) {

            BaseMapBean baseBean = (BaseMapBean) res;

            // The report takes three weights, eight figure items in a fixed order, a daily kcal
            // value, a heart rate and the sex.
            reportBean = new EvaluteReportBean();

            EvaluateBean bean = (EvaluateBean) baseBean.data;
            reportBean.eval_id = bean.eval_id;
            reportBean.setOneWeight(bean.getStandardweightExtent().getUser_measure().getWeightExtent().getValue());
            // The woman value is used when present, otherwise the man value; the kcal value below
            // follows the same rule.
            reportBean.setTwoWeight((bean.getStandardweightExtent().getUser_measure().getWoman_weight() == null ?
                    bean.getStandardweightExtent().getUser_measure().getMan_weight()
                    : bean.getStandardweightExtent().getUser_measure().getWoman_weight()).getValue());
            reportBean.setThreeWeight(bean.getStandardweightExtent().getUser_measure().getHealth_weight().getValue());

            ArrayList<Items> list = new ArrayList<>();
            loadData(list, bean.getStandardFigureScale().getUser_measure().getChest().getKey(),
                    bean.getStandardFigureScale().getUser_measure().getChest().getValue());

            loadData(list, bean.getStandardFigureScale().getUser_measure().getHipline().getKey(),
                    bean.getStandardFigureScale().getUser_measure().getHipline().getValue());

            loadData(list, bean.getStandardFigureScale().getUser_measure().getThigh_surround().getKey(),
                    bean.getStandardFigureScale().getUser_measure().getThigh_surround().getValue());

            loadData(list, bean.getStandardFigureScale().getUser_measure().getShank_surround().getKey(),
                    bean.getStandardFigureScale().getUser_measure().getShank_surround().getValue());

            loadData(list, bean.getStandardFigureScale().getUser_measure().getShoulder().getKey(),
                    bean.getStandardFigureScale().getUser_measure().getShoulder().getValue());

            loadData(list, bean.getStandardFigureScale().getUser_measure().getWaistline().getKey(),
                    bean.getStandardFigureScale().getUser_measure().getWaistline().getValue());

            loadData(list, bean.getStandardFigureScale().getUser_measure().getThigh_length().getKey(),
                    bean.getStandardFigureScale().getUser_measure().getThigh_length().getValue());

            loadData(list, bean.getStandardFigureScale().getUser_measure().getShank_length().getKey(),
                    bean.getStandardFigureScale().getUser_measure().getShank_length().getValue());

            reportBean.setHeatVaule((bean.getMaximumDailyIntake().getUser_measure().getWoman_kcal() == null ?
                    bean.getMaximumDailyIntake().getUser_measure().getMan_kcal() :
                    bean.getMaximumDailyIntake().getUser_measure().getWoman_kcal())
                    .getValue());

            reportBean.setHeartVaule(bean.getFatSportsHeartRate().getUser_measure().getHeartRate().getValue());

            // Sex becomes 1 for "1" or "男" and 0 for anything else.
            reportBean.setSex(bean.getUser_content().getSex().equals("1") || bean.getUser_content().getSex().equals("男") ? 1 : 0);

            reportBean.setItemses(list);

            Intent it = new Intent(this, EvaluteActivity.class);

            Bundle bundle = new Bundle();
            // EvaluteActivity receives the report under the key "info".
            bundle.putParcelable("info", reportBean);
            it.putExtras(bundle);
            startActivity(it);
        } else if (observable == observableInviteCode) {
            InviteBeanBase inviteCodeBean = (InviteBeanBase) ((BaseMapBean) res).data;
            mInviteCode = inviteCodeBean.getInvite_code();
        }
    }

    private void loadData(List<Items> lists, String key, String value) {
        Items items = new Items();
        items.setKey(key);
        items.setValue(value);
        lists.add(items);
    }


    @Override
    public void onShare() {
        // With no invite code yet the link ends in "?inviteCode=", and with code "ab12" it ends in
        // "?inviteCode=ab12".
        String shareUrl = WebUrls.bodyTestUrl + "?inviteCode=" + (mInviteCode == null ? "" : mInviteCode);
        // The share result callbacks do nothing.
        ShareHelper.shareSimple(this, "好享瘦身体评测", shareUrl, WebUrls.bodyTestShareImageUrl, "输入身高、性别、体重、年龄为你评测标准体重、标准身材比例、摄入量与减脂心率。", "body_eval", new NetBaseCallBack() {
            @Override
            public void onNetError(Observable observable, Throwable e) {

            }

            @Override
            public void onNetSuccess(Observable observable, Object res) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key and the title-bar back button log the same event id.
        super.onBackPressed();

        EventTracker.getInstance()
                .setEventId("231001")
                .send();
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        EventTracker.getInstance()
                .setEventId("231001")
                .send();
    }
}
