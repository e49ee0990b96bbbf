/*
 * Lets the user pick one of four fixed weight-loss plans while showing a plan recommended by the
 * server. onCreate binds the views, fills the plan list and sends the recommendation request. The
 * adapter's callback enables the begin button. The click handler either opens the advisor flow for
 * the fourth plan or posts the chosen plan id. Both network replies come back through
 * onHttpResult, which tells them apart by the first flag. The isReg extra, read once in initData,
 * changes both the back action and the confirm request.
 */
package com.landario.hj.enjoy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.SelectedPlanAdapter;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.ListPlanItem;
import com.landario.hj.enjoy.event.SystemRecommendEvent;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.application.BaseActivity;
import core.base.toast.ToastUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.ImageLoader;
import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;

public class SelectedPlanActivity extends BaseActivity implements HttpResultListener {

    /**
     * A stored VIP flag equal to this value marks a VIP user; any other value counts as non-VIP.
     */
    private static final int IS_VIP = 1;

    @Bind(R.id.title_tv)
    TextView title;
    @Bind(R.id.selected_plan_list)
    GridLayoutList selectedPlanList;
    @Bind(R.id.select_plan_BtnBegin)
    Button mBtnBegin;
    @Bind(R.id.plan_IvImg)
    ImageView mIvImg;
    @Bind(R.id.plan_TvDesc)
    TextView mTvDesc;
    /**
     * Ids of the four plans. PLAN_ITEM_4 is handled on the device and is never sent to the confirm
     * endpoint.
     */
    public static final int PLAN_ITEM_1 = 1;
    public static final int PLAN_ITEM_2 = 2;
    public static final int PLAN_ITEM_3 = 3;
    public static final int PLAN_ITEM_4 = 4;

    /**
     * These request tags arrive as flags[0], which is how onHttpResult routes each reply.
     */
    private static final String FLAG_NET_SYSTEM_RECOMMEND = "systemRecommend";
    private static final String FLAG_NET_CONFIRMP_PROJECT = "confirmpProject";

    /**
     * Backing list for the adapter, filled once in initData.
     */
    private ArrayList<ListPlanItem> data = new ArrayList<>();

    private SelectedPlanAdapter adapter;
    public static final String BUNLDE_IS_REG = "isReg";
    private boolean mIsReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_plan);
        // Views must be bound before initData runs, because initData disables mBtnBegin and sets
        // the adapter on selectedPlanList.
        ButterKnife.bind(this);
        title.setText("选择计划");
        initData();
        systemRecommend();
    }

    private void initData() {
        Intent intent = getIntent();
        // If the activity is started without the extra, mIsReg stays false.
        if (intent!=null){
            mIsReg = intent.getBooleanExtra(BUNLDE_IS_REG,false);
        }
        data.add(new ListPlanItem(PLAN_ITEM_1, "轻松减重计划", R.mipmap.ic_a14_02));
        data.add(new ListPlanItem(PLAN_ITEM_2, "标准减重计划", R.mipmap.ic_a14_03));
        data.add(new ListPlanItem(PLAN_ITEM_3, "强力减重计划", R.mipmap.ic_a14_04));
        data.add(new ListPlanItem(PLAN_ITEM_4, "体重管理顾问定制计划", R.mipmap.ic_a14_05));
        // Begin stays disabled until the adapter reports a selection through selectCallback.
        mBtnBegin.setEnabled(false);
        adapter = new SelectedPlanAdapter(this, data);
        adapter.setSelectCallback(selectCallback);
        selectedPlanList.setAdapter(adapter);
    }

    /**
     * Only enables the button. The position is ignored; the chosen item is read from the adapter
     * when the button is clicked.
     */
    SelectedPlanAdapter.SelectCallback selectCallback = new SelectedPlanAdapter.SelectCallback() {
        @Override
        public void selectItem(int positon) {
            mBtnBegin.setEnabled(true);
        }
    };

    private void systemRecommend() {
        HttpParams params = ApiConfig.createParams(true);
        RequestHelper.getInstance().params(params).flags(FLAG_NET_SYSTEM_RECOMMEND).request(ApiConfig.URL_SYSTEM_RECOMMEND, this);
    }

    /**
     * Sends the chosen plan id, plus regInfoTag during registration. The id also goes out as a
     * second flag, but onHttpResult reads only flags[0].
     */
    private void confirmpProject(int projectId){
        HttpParams params = ApiConfig.createParams(true);
        if (mIsReg){
            //注册流程中附带注册信息标识
            params.put("regInfoTag",-10000);
        }
        params.put("thinProjectId", projectId);
        RequestHelper.getInstance().params(params).flags(FLAG_NET_CONFIRMP_PROJECT,String.valueOf(projectId)).request(ApiConfig.URL_CONFIRM_PROJECT, this);
    }

    /**
     * Null data, as from a reply without a data field, shows the fallback text and leaves the
     * image unchanged.
     */
    private void bingData(SystemRecommendEvent data) {
        if (data!=null){
            mTvDesc.setText(data.getRemark());
            ImageLoader.display(mIvImg, ApiConfig.getImageUrl(data.getIco()));
        }else {
            mTvDesc.setText("暂无方案推荐！");
        }
    }

    @OnClick({R.id.title_bar_left, R.id.select_plan_BtnBegin})
    public void onClickListener(View view){
        switch (view.getId()){
            case R.id.title_bar_left:
                finish();
                // finish() only schedules the close, so this context can still start the login
                // screen afterwards.
                if (mIsReg){
                    LoginActivity.start(SelectedPlanActivity.this);
                }
                break;
            case R.id.select_plan_BtnBegin:
                ListPlanItem item = adapter.getSelectedItem();
                if (item != null) {
                    // Example: if the stored VIP flag is 1, isVip is true; if it is 0 or any other
                    // value, isVip is false. In both cases no confirm request is sent for this
                    // plan.
                    if(PLAN_ITEM_4==item.id){
                        boolean isVip = false; //是否是vip
                        if (UserPrefs.getVipFlag()!=IS_VIP){
                            isVip = false;
                        }else{
                            isVip = true;
                        }
                        WeightManagerActivity.startA36(SelectedPlanActivity.this,mIsReg,isVip);
                    }else {
                        confirmpProject(item.id);
                    }
                } else {
                    ToastUtils.show(mContext,"请选择瘦身计划");
                }
                break;
        }
    }


    public static void start(Context context, boolean isReg) {
        Intent intent = new Intent(context,SelectedPlanActivity.class);
        intent.putExtra(BUNLDE_IS_REG, isReg);
        context.startActivity(intent);
    }

    /**
     * Fragment variant. The requestCode pairs with setResult(RESULT_OK), which is called after a
     * successful confirm.
     */
    public static void start(Fragment fragment, boolean isReg, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(),SelectedPlanActivity.class);
        intent.putExtra(BUNLDE_IS_REG, isReg);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onHttpResult(String result, int errorNo, String[] flags, String strMsg) {
        if (FLAG_NET_CONFIRMP_PROJECT.equals(flags[0])) {
            if (ResultChecker.check(mActivity, result, errorNo, strMsg)) {
                // The result is set before the main tabs open, so a fragment caller launched
                // through start(Fragment, ...) receives RESULT_OK when this activity closes.
                setResult(RESULT_OK);
                UserPrefs.setRegInfoTag(-10000);
                TabMainActivity.start(mContext);
            }
        } else if (FLAG_NET_SYSTEM_RECOMMEND.equals(flags[0])) {
            if (ResultChecker.check(mActivity, result, errorNo, strMsg)) {
                // The TypeReference keeps the generic type, so fastjson builds data as a
                // SystemRecommendEvent instead of a raw map.
                TypeReference<BaseBean<SystemRecommendEvent>> typeReference = new TypeReference<BaseBean<SystemRecommendEvent>>(){};
                BaseBean<SystemRecommendEvent> baseBean = JSON.parseObject(result, typeReference.getType());
                SystemRecommendEvent data = baseBean.getData();
                bingData(data);
            }
        }
    }
}
