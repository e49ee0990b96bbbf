/*
 * Shows a recommended meal plan and lets the user record it. On start it requests the
 * recommendation with request type 1019. The reply fills the remark, a total-calorie line and four
 * columns of up to six text views, one column per eat type. The OK button sends the plan's id
 * through ApiClient.recordMeal, and a successful 1014 reply closes the screen. The toolbar's right
 * text opens RecordProfessionActivity with request code 1, and a RESULT_OK from it closes this
 * screen too.
 */
package com.landario.hj.enjoy.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.GetRecommendBean;
import com.landario.hj.enjoy.javabean.RecommentItemBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.lsleidongran.drlibrary.Views.DrTextView;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.ParseUtil;
import com.lsleidongran.drlibrary.utils.StringUtil;
import com.lsleidongran.drlibrary.utils.ToastUtil;
import core.base.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecordDefaultActivity extends BaseToolBarActivity {
	@ViewInject(R.id.title_bar_right)
	private DrTextView title_bar_right;
	@ViewInject(R.id.rd_df_allcalory)
	private TextView rd_df_allcalory;
	@ViewInject(R.id.rd_df_remark)
	private TextView rd_df_remark;
	@ViewInject(R.id.rd_df_zc1)
	private TextView rd_df_zc1;
	@ViewInject(R.id.rd_df_zc2)
	private TextView rd_df_zc2;
	@ViewInject(R.id.rd_df_zc3)
	private TextView rd_df_zc3;
	@ViewInject(R.id.rd_df_zc4)
	private TextView rd_df_zc4;
	@ViewInject(R.id.rd_df_zc5)
	private TextView rd_df_zc5;
	@ViewInject(R.id.rd_df_zc6)
	private TextView rd_df_zc6;
	@ViewInject(R.id.rd_df_wc1)
	private TextView rd_df_wc1;
	@ViewInject(R.id.rd_df_wc2)
	private TextView rd_df_wc2;
	@ViewInject(R.id.rd_df_wc3)
	private TextView rd_df_wc3;
	@ViewInject(R.id.rd_df_wc4)
	private TextView rd_df_wc4;
	@ViewInject(R.id.rd_df_wc5)
	private TextView rd_df_wc5;
	@ViewInject(R.id.rd_df_wc6)
	private TextView rd_df_wc6;

	@ViewInject(R.id.rd_df_jc1)
	private TextView rd_df_jc1;
	@ViewInject(R.id.rd_df_jc2)
	private TextView rd_df_jc2;
	@ViewInject(R.id.rd_df_jc3)
	private TextView rd_df_jc3;
	@ViewInject(R.id.rd_df_jc4)
	private TextView rd_df_jc4;
	@ViewInject(R.id.rd_df_jc5)
	private TextView rd_df_jc5;
	@ViewInject(R.id.rd_df_jc6)
	private TextView rd_df_jc6;

	@ViewInject(R.id.rd_df_wanc1)
	private TextView rd_df_wanc1;
	@ViewInject(R.id.rd_df_wanc2)
	private TextView rd_df_wanc2;
	@ViewInject(R.id.rd_df_wanc3)
	private TextView rd_df_wanc3;
	@ViewInject(R.id.rd_df_wanc4)
	private TextView rd_df_wanc4;
	@ViewInject(R.id.rd_df_wanc5)
	private TextView rd_df_wanc5;
	@ViewInject(R.id.rd_df_wanc6)
	private TextView rd_df_wanc6;

	/**
	 * Each array holds the six views of one column in order, so an item's position in its eat-type
	 * list picks its view; they are filled in initViews after injection, because the fields are
	 * null before it.
	 */
	private TextView[] zcTvs;
	private TextView[] wcTvs;
	private TextView[] jcTvs;
	private TextView[] wancTvs;

	/**
	 * Latest parsed recommendation reply. It stays null until the 1019 reply arrives, and the OK
	 * button does nothing while it is null.
	 */
	private GetRecommendBean getRecommendBean;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_record_default);
		x.view().inject(this);
		zcTvs = new TextView[]{rd_df_zc1,rd_df_zc2,rd_df_zc3,rd_df_zc4,rd_df_zc5,rd_df_zc6};
		wcTvs = new TextView[]{rd_df_wc1,rd_df_wc2,rd_df_wc3,rd_df_wc4,rd_df_wc5,rd_df_wc6};
		jcTvs = new TextView[]{rd_df_jc1,rd_df_jc2,rd_df_jc3,rd_df_jc4,rd_df_jc5,rd_df_jc6};
		wancTvs = new TextView[]{rd_df_wanc1,rd_df_wanc2,rd_df_wanc3,rd_df_wanc4,rd_df_wanc5,rd_df_wanc6};
		// 1019 is the request type onSuccess matches to route this reply.
		ApiClient.request(ApiClient.GET_RECOMMEND, 1019, this);
	}

	@Override
	protected void initToolBar() {
		setBarTitleAndRightTv("饮食记录","专业记录");
		setTransparencyBarbg();
	}

	@Event({R.id.title_bar_right,R.id.rd_df_ok})
	private void onClick(View v){
		switch (v.getId()){
			case R.id.title_bar_right:
				 // onActivityResult checks request code 1. No extras are passed, so the opened
				 // screen falls back to its defaults: title 1 and eat type 1.
				 startActivityForResult(new Intent(this, RecordProfessionActivity.class),1);
				break;
			case R.id.rd_df_ok:
				if(getRecommendBean!=null){
					// A reply without data shows its message and sends nothing; otherwise the data
					// id is parsed to a number before recordMeal.
					if(getRecommendBean.getData() == null){
						ToastUtil.show(this, getRecommendBean.getMsg());
						return;
					}
					showLoading(true);
					ApiClient.recordMeal(ParseUtil.parse(getRecommendBean.getData().getId()),this);
				}
				break;
		}
	}

	@Override
	public void onSuccess(Object response, int requestType, Object extraInfo) {
		super.onSuccess(response, requestType, extraInfo);
		if(1019==requestType){
			// The parsed reply replaces any earlier one, so the OK button then records this plan.
			getRecommendBean = CommonUtil.parseJson(response.toString(),GetRecommendBean.class);
			if (handelResult(getRecommendBean)) {
				rd_df_remark.setText(getRecommendBean.getData().getRemark());
				rd_df_allcalory.setText(String.format(getResources().getString(R.string.all_calory), getRecommendBean.getData().getTotal_calory()));
				List<RecommentItemBean> beans = getRecommendBean.getData().getItems();
				List<String> zcbeans = new ArrayList<String>();
				List<String> wcbeans = new ArrayList<String>();
				List<String> jcbeans = new ArrayList<String>();
				List<String> wancbeans = new ArrayList<String>();
				// Items are split by eat type into strings of quantity, unit and name joined with
				// no separator, e.g. quantity 2, unit g and name rice give "2grice". Eat type "0"
				// goes to jc, "1" to zc, "2" to wc and "4" to wanc; any other value, such as "3"
				// or null, is dropped.
				for(int i = 0;i<beans.size();i++){
					RecommentItemBean beanItem = beans.get(i);
					if("0".equals(beanItem.getEat_type())){
						jcbeans.add(beanItem.getQuantity()+beanItem.getFood_unit()+beanItem.getFood_name());
					}else if("1".equals(beanItem.getEat_type())){
						zcbeans.add(beanItem.getQuantity()+beanItem.getFood_unit()+beanItem.getFood_name());
					}else if("2".equals(beanItem.getEat_type())){
						wcbeans.add(beanItem.getQuantity()+beanItem.getFood_unit()+beanItem.getFood_name());
					}else if("4".equals(beanItem.getEat_type())){
						wancbeans.add(beanItem.getQuantity()+beanItem.getFood_unit()+beanItem.getFood_name());
					}
				}
				// Only the first six entries of each list are shown, matching the six views per
				// array; with eight entries, indexes 6 and 7 are skipped. Views are only made
				// visible here, never hidden.
				for(int i = 0;i<zcbeans.size();i++){
					if(i<=5) {
						zcTvs[i].setText(zcbeans.get(i));
						zcTvs[i].setVisibility(View.VISIBLE);
					}
				}
				for(int i = 0;i<wcbeans.size();i++){
					if(i<=5) {
						wcTvs[i].setText(wcbeans.get(i));
						wcTvs[i].setVisibility(View.VISIBLE);
					}
				}
				for(int i = 0;i<jcbeans.size();i++){
					if(i<=5) {
						jcTvs[i].setText(jcbeans.get(i));
						jcTvs[i].setVisibility(View.VISIBLE);
					}
				}
				for(int i = 0;i<wancbeans.size();i++){
					if(i<=5) {
						wancTvs[i].setText(wancbeans.get(i));
						wancTvs[i].setVisibility(View.VISIBLE);
					}
				}
			}else if("600".equals(getRecommendBean.getCode())){
				// A failed reply whose code is "600" has its message shown here.
				ToastUtils.show(this,getRecommendBean.getMsg());
			}
		}else if(requestType == 1014){
			BaseBean base = CommonUtil.parseJson(response.toString(),  BaseBean.class);
			// On success the screen finishes first and then shows the reply's message, skipping
			// the toast when the message is empty.
			if(handelResult(base)){
				finish();
				// The toast shows the record reply's own message; handelResult shows a failure's.
				if(!StringUtil.isEmpty(base.getMsg()))
					ToastUtils.show(this,base.getMsg());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 with RESULT_OK is what RecordProfessionActivity returns from its finish or right
		// button, so this screen closes as well.
		if(requestCode ==1 && resultCode == RESULT_OK){
			finish();
		}
	}
}
