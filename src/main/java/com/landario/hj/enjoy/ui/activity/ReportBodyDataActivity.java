/*
 * Shows a body-composition report, either for a fresh scale measurement passed in the Intent or
 * for a stored record, and lets the user page through stored records day by day. initViews reads
 * the Intent extras, fills the screen through showBodyData, uploads a fresh measurement and sets
 * up the date header. setBodyFatData turns a stored record into a BodyFatData, adding sex, age and
 * height from the profile, and hands it to showBodyData. showBodyData grades each of ten
 * indicators into a text view and stores a ReportDetailSave for each in the static saveMap, under
 * the same index that onClick passes as "current_item". Server replies in onSuccess update
 * report_id, which the toolbar share button needs, and replace the shown data after a day change.
 */
package com.landario.hj.enjoy.ui.activity;

import com.landario.hj.enjoy.javabean.BodyReportBeanData;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.FamilyBean;
import com.landario.hj.enjoy.javabean.ReportDetailSave;
import com.landario.hj.enjoy.javabean.SelfUserInfo;
import com.landario.hj.enjoy.javabean.TodayWeightBean;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.fragment.MainFragement;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.landario.hj.enjoy.util.AppConstants;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.NumberUtil;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.lsleidongran.drlibrary.utils.ParseUtil;
import com.lsleidongran.drlibrary.utils.StringUtil;
import com.lsleidongran.drlibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 身体数据报告
 */
public class ReportBodyDataActivity extends BaseToolBarActivity {
	/**
	 * Arrow that steps the shown date back one day and queries that day's record. It is hidden for
	 * userType 3.
	 */
	@ViewInject(R.id.rd_date_goblack)
	private ImageView rd_date_goblack;// 返回前一天
	/**
	 * Arrow that steps the shown date forward. It is made unclickable whenever the shown date is
	 * today.
	 */
	@ViewInject(R.id.rd_date_goto)
	private ImageView rd_date_goto;// 向后日期

	@ViewInject(R.id.rpdt_weight_tv)
	private TextView rpdt_weight_tv;// 体重
	/**
	 * Holds the shown date as text, and onClick parses that text to find the previous or next day,
	 * so it must keep the DateFormatter format.
	 */
	@ViewInject(R.id.rd_date)
	private TextView rd_date;// 日期

	/**
	 * Id of the shown record, appended to the share URL. It is set from a save reply, from
	 * EXTRA_NET_DATA or from a by-date reply, and set to null when a by-date query finds no
	 * record.
	 */
	private String report_id;// 报告ID
	@ViewInject(R.id.rpdt_user_head)
	private ImageView rpdt_user_head;// 头像

	@ViewInject(R.id.rpdt_stzlzs_tv)
	private TextView rpdt_stzlzs_tv;// 身体质量指数
	@ViewInject(R.id.rpdt_jrl_tv)
	private TextView rpdt_jrl_tv;// 肌肉量
	@ViewInject(R.id.rpdt_sfl_tv)
	private TextView rpdt_sfl_tv;// 水分率
	@ViewInject(R.id.rpdt_nzzfzs_tv)
	private TextView rpdt_nzzfzs_tv;// 内脏脂肪
	@ViewInject(R.id.rpdt_zfl_tv)
	private TextView rpdt_zfl_tv;// 脂肪率
	@ViewInject(R.id.rpdt_gl_tv)
	private TextView rpdt_gl_tv;// 骨量
	@ViewInject(R.id.rpdt_ggjl_tv)
	private TextView rpdt_ggjl_tv;// 骨骼肌率
	@ViewInject(R.id.rpdt_jcdxl_tv)
	private TextView rpdt_jcdxl_tv;// 基础代谢率
	@ViewInject(R.id.rpdt_pxzfl_tv)
	private TextView rpdt_pxzfl_tv;// 皮下脂肪率
	@ViewInject(R.id.rpdt_dbl_tv)
	private TextView rpdt_dbl_tv;// 蛋白率
	@ViewInject(R.id.rpdt_slnl_tv)
	private TextView rpdt_slnl_tv;// 生理年龄
	@ViewInject(R.id.rpdt_leve)
	private TextView rpdt_leve;// 等级

	/**
	 * Keys for the Intent extras read in initViews. The values are cast to BodyReportBeanData,
	 * BodyFatData and UserInfos, so callers must put those Serializable types under these keys.
	 */
	public static final String EXTRA_NET_DATA = "EXTRA_NET_DATA";// 网络数据
	public static final String EXTRA_BodyFatData = "EXTRA_BodyFatData";// 测量数据
	public static final String EXTRA_USERINFO = "EXTRA_USERINFO";// 测量用户信息
	/**
	 * Stored record passed in the Intent, or null when the screen opens for a fresh measurement.
	 */
	private BodyReportBeanData fatDataBean;// 网络数据
	/**
	 * Fresh measurement passed in the Intent. When it is not null, the date header starts at today
	 * with the forward arrow disabled.
	 */
	private BodyFatData bodyFatData;

	@Override
	protected void initViews() {
		// setContentView must run before inject, or the @ViewInject fields would stay null and the
		// @Event handler would not be bound.
		setContentView(R.layout.activity_reportbodydata);
		x.view().inject(this);// 绑定view
		// Avatar URL. It stays empty when userType is neither 1 nor 2, or when no family member
		// matches memberId.
		String url = "";
		// 获取自己的个人信息
		SelfUserInfo.Data.UserInfo userInfo = SelfUserInfo.getInstance()
				.getData().getUserInfo();
		if (AppConstants.userType == 1) {
			url = userInfo.getHead_img();

		} else if (AppConstants.userType == 2) {
			List<FamilyBean> family = userInfo.getFamily();
			// The loop does not break, so if several family entries share memberId, the last one's
			// head image wins.
			for (int i = 0; i < family.size(); i++) {
				if (family.get(i).getId().equals(AppConstants.memberId)) {
					url = family.get(i).getHead_img();
				}
			}
		}
		ImageLoadHelper.loadAvatar(this, url, rpdt_user_head);

		// A fresh measurement from the scale. It is shown and uploaded only when this extra is
		// present.
		bodyFatData = (BodyFatData) getIntent().getSerializableExtra(
				EXTRA_BodyFatData);
		if (bodyFatData != null) {
			UserInfos userInfos = (UserInfos) getIntent().getSerializableExtra(
					EXTRA_USERINFO);
			if (userInfos != null) {
				// Sex, height and age are copied in before showBodyData runs, because the
				// fat-rate, muscle and bone grades depend on sex, and the metabolism reference
				// uses height and getAge1.
				bodyFatData.setSex(userInfos.getSex());
				bodyFatData.setHeight(userInfos.getHeight());
				bodyFatData.setAge1(userInfos.getAge());
			}
			showBodyData(bodyFatData);// 显示体脂界面UI展示
			// The upload needs UserInfos, so a measurement without it is shown but not saved.
			if (userInfos != null) {
				if (AppConstants.userType == 1) {
					// 保存数据
					ApiClient.saveMeasureData(1, 0, "" + bodyFatData.getWeight(), "" + bodyFatData.getBmi(),
									"" + bodyFatData.getBfr(), "" + bodyFatData.getSfr(),
									"" + bodyFatData.getUvi(), "" + bodyFatData.getRom(),
									"" + bodyFatData.getBmr(), "" + bodyFatData.getBm(),
									"" + bodyFatData.getVwc(), "" + bodyFatData.getAge(),
									bodyFatData.getPp() + "", "" + bodyFatData.getSmr(),
									bodyFatData.getAdc() + "", this);
				} else if (AppConstants.userType == 2) {
					// Saves for the family member, whose id is parsed from the string memberId.
					ApiClient.saveMeasureData(2, ParseUtil.toInt(AppConstants.memberId),
									"" + bodyFatData.getWeight(), "" + bodyFatData.getBmi(),
									"" + bodyFatData.getBfr(), "" + bodyFatData.getSfr(),
									"" + bodyFatData.getUvi(), "" + bodyFatData.getRom(),
									"" + bodyFatData.getBmr(), "" + bodyFatData.getBm(),
									"" + bodyFatData.getVwc(), "" + bodyFatData.getAge(),
									bodyFatData.getPp() + "", "" + bodyFatData.getSmr(),
									bodyFatData.getAdc() + "", this);
				} else if (AppConstants.userType == 3) {
					// Sends a broadcast whose action is DrWebViewActivity's simple class name,
					// before the guest upload.
					sendBroadcast(new Intent(DrWebViewActivity.class.getSimpleName()));
					// The guest save carries sex and height from UserInfos and the age from
					// MainFragement.guestAge, since a guest has no stored profile.
					ApiClient.saveGuestMeasureData("" + bodyFatData.getWeight(),
									"" + bodyFatData.getBmi(),
									"" + bodyFatData.getBfr(),
									"" + bodyFatData.getSfr(),
									"" + bodyFatData.getUvi(),
									"" + bodyFatData.getRom(),
									"" + bodyFatData.getBmr(),
									"" + bodyFatData.getBm(),
									"" + bodyFatData.getVwc(),
									"" + bodyFatData.getAge(),
									"" + bodyFatData.getPp(),
									"" + bodyFatData.getSmr(),
									bodyFatData.getAdc() + "",
									"" + userInfos.getSex(),
									MainFragement.guestAge,
									userInfos.getHeight() + "", this);
				}
			}
		}
		// When both extras are present, this runs after the measurement was drawn, so the stored
		// record's values and id replace the shown ones and every saveMap entry.
		fatDataBean = (BodyReportBeanData) getIntent().getSerializableExtra(
				EXTRA_NET_DATA);
		if (fatDataBean != null) {
			report_id = fatDataBean.getId();
			setBodyFatData(fatDataBean);
		}

		// Sets up the date header. For userType 1 and 2, a fresh measurement is always dated
		// today, and a stored record uses its own create time.
		if (AppConstants.userType != 3) {
			if (bodyFatData != null) {
				rd_date.setText(DateFormatter.getToday());
				rd_date_goto.setClickable(false);
			} else if (fatDataBean != null) {
				// Both sides are produced by DateFormatter, so the comparison only holds while
				// formatDate and getToday return the same format.
				if (DateFormatter.formatDate(fatDataBean.getCreate_time()).equals(
								DateFormatter.getToday())) {
					rd_date.setText(DateFormatter.formatDate(fatDataBean
							.getCreate_time()));
					rd_date_goto.setClickable(false);
				} else {
					rd_date.setText(DateFormatter.formatDate(fatDataBean
							.getCreate_time()));
					// A past record keeps the forward arrow clickable and swaps its image to show
					// it as active.
					rd_date_goto.setImageResource(R.mipmap.goto2);
				}
			}
		} else if (AppConstants.userType == 3) {
			// A guest sees only today's measurement, so both arrows are hidden and no by-date
			// query can be started.
			rd_date.setText(DateFormatter.getToday());
			rd_date_goto.setVisibility(View.INVISIBLE);
			rd_date_goblack.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onSuccess(Object result, int apiId, Object extra) {
		super.onSuccess(result, apiId, extra);
		LogUtil.w("result : " + result.toString());
		// Ids 1027 and 1048 answer the two save calls, and each returns the id of the new record
		// for sharing. Id 1043 answers a by-date query and replaces the shown data. When
		// bean.getData() is null, the shown report and its id are cleared.
		if (apiId == 1027) {
			// 解析并处理
			BaseBean bean = CommonUtil.fromJson(result.toString(),
							BaseBean.class);
			// report_id is only replaced when handelResult accepts the reply, so a failed save
			// leaves the share button blocked if no id was set before.
			if (handelResult(bean)) {
				report_id = bean.getData_id();
			}
		} else if (apiId == 1048) {
			// 解析并处理
			BaseBean bean = CommonUtil.fromJson(result.toString(),
							BaseBean.class);
			if (handelResult(bean)) {
				report_id = bean.getData_id();
			}
		} else if (apiId == 1053) {
			BaseBean bean = CommonUtil.fromJson(result.toString(),
							BaseBean.class);
			if (handelResult(bean)) {
			}
		} else if (apiId == 1043) {
			// 解析并处理
			TodayWeightBean bean = CommonUtil.fromJson(
							result.toString(), TodayWeightBean.class);
			// A reply with no record for the chosen day falls to the else branch.
			if (handelResult(bean) && bean.getData() != null) {
				report_id = bean.getData().getId();
				setBodyFatData(bean.getData());
			} else {
				// Clearing report_id makes the share button show the empty-report toast for that
				// day.
				report_id = null;
				rpdt_weight_tv.setText("");
				rpdt_slnl_tv.setText("");
				rpdt_stzlzs_tv.setText("");
				rpdt_zfl_tv.setText("");
				rpdt_leve.setText("");
				rpdt_pxzfl_tv.setText("");
				rpdt_nzzfzs_tv.setText("");
				rpdt_jrl_tv.setText("");
				rpdt_jcdxl_tv.setText("");
				rpdt_gl_tv.setText("");
				rpdt_sfl_tv.setText("");
				rpdt_dbl_tv.setText("");
				rpdt_ggjl_tv.setText("");
			}
		}

	}

	/**
	 * 设置网络数据
	 * 
	 * @param data
	 */
	private void setBodyFatData(BodyReportBeanData data) {
		// Sex, age and height default to 0 when userType is neither 1 nor 2 or no family member
		// matches. With a sex of 0, showBodyData takes the non-1 branches.
		int sex = 0;
		int age = 0;
		float height = 0;
		if (AppConstants.userType == 1) {
			SelfUserInfo.Data.UserInfo userInfo = SelfUserInfo.getInstance().getData()
					.getUserInfo();
			// Profile sex "0" maps to 1 and any other value to 2. showBodyData tests for 1, so
			// this mapping decides which threshold set is used.
			sex = userInfo.getSex().equals("0") ? 1 : 2;
			age = ActivityNavigator.getAge(userInfo.getBirthday());
			// Float.valueOf throws NumberFormatException when body_high is not numeric, and
			// NullPointerException when it is null.
			height = Float.valueOf(userInfo.getBody_high());
		} else if (AppConstants.userType == 2) {
			List<FamilyBean> family = SelfUserInfo.getInstance().getData()
					.getUserInfo().getFamily();
			// Same member lookup as in initViews, but it stops at the first match.
			for (int i = 0; i < family.size(); i++) {
				FamilyBean bean = family.get(i);
				if (bean.getId().equals(AppConstants.memberId)) {
					sex = bean.getSex().equals("0") ? 1 : 2;
					age = ActivityNavigator.getAge(bean.getBirthday());
					height = Float.valueOf(bean.getBody_high());
					break;
				}
			}
		}

		// 设置数据：后台数据类型转换
		showBodyData(new BodyFatData(NumberUtil.parseNumber(data.getWeight()).doubleValue(),
						NumberUtil.parseNumber(data.getBmi()).doubleValue(), NumberUtil.parseNumber(data.getBfr()).doubleValue(),
						NumberUtil.parseNumber(data.getSfr()).doubleValue(), NumberUtil.parseNumber(data.getUvi()).doubleValue(),
						NumberUtil.parseNumber(data.getRom()).doubleValue(), NumberUtil.parseNumber(data.getBmr()).doubleValue(),
						NumberUtil.parseNumber(data.getBm()).doubleValue(), NumberUtil.parseNumber(data.getMoi()).doubleValue(),
						NumberUtil.parseNumber(data.getPa()).doubleValue(), NumberUtil.parseNumber(data.getPp()).doubleValue(),
						NumberUtil.parseNumber(data.getRosm()).doubleValue(), sex, age, height));

	}

	/**
	 * 设置数据显示控件
	 * 
	 * @param fatData
	 */
	private void showBodyData(BodyFatData fatData) {
		// The same text variable is rewritten by each indicator section before it is shown. leve
		// is set only in the fat-rate section.
		String text = "";
		String leve = "";
		// 设置体重和年龄
		rpdt_weight_tv.setText("体重:" + fatData.getWeight() + "kg");
		// The cast drops the fraction, so 25.8 shows as 25.
		rpdt_slnl_tv.setText("生理年龄:" + (int) fatData.getAge() + "岁");

		// 对内容进行判断
		// ----------------身体质量指数-------------------------------------------
		ReportDetailSave d5 = new ReportDetailSave();
		d5.setLevel(4);
		d5.setData(fatData.getBmi() + "");
		d5.setDes(new String[] { "偏瘦", "正常", "偏胖", "肥胖" });
		d5.setName("身体质量指数");
		// The bands are below 18.5, then 18.5 up to but not including 24.0, then 24.0 to 27.9
		// inclusive, then everything else. For example, 23.9 gives 正常 at index 1, and 27.95 falls
		// through to 肥胖 at index 3.
		if (fatData.getBmi() < 18.5) {
			text = String.format(
							getResources().getString(R.string.body_data_di),
							fatData.getBmi(), "偏瘦");
			d5.setLocedes(0);

		} else if (18.5 <= fatData.getBmi() && fatData.getBmi() < 24.0) {
			text = String.format(
							getResources().getString(R.string.body_data_zhong),
							fatData.getBmi(), "正常");
			d5.setLocedes(1);

		} else if (24.0 <= fatData.getBmi() && fatData.getBmi() <= 27.9) {
			text = String.format(
							getResources().getString(R.string.body_data_gao),
							fatData.getBmi(), "偏胖");
			d5.setLocedes(2);

		} else {
			text = String.format(
							getResources().getString(R.string.body_data_gao2),
							fatData.getBmi(), "肥胖");
			d5.setLocedes(3);

		}
		// Each section stores its entry under the same index that onClick sends as current_item
		// for that indicator. Here BMI uses 5.
		saveMap.put(5, d5);
		rpdt_stzlzs_tv.setText(Html.fromHtml(text));

		// -------------------脂肪率------------------------------------------
		ReportDetailSave d6 = new ReportDetailSave();
		d6.setLevel(4);
		d6.setData(fatData.getBfr() + "%");
		d6.setDes(new String[] { "偏瘦", "正常", "偏胖", "肥胖" });
		d6.setName("脂肪率");
		// With sex 1 the bands are below 17, 17 to under 25, 25 to 30 inclusive, and above 30.
		// Otherwise they are below 14, 14 to under 21, 21 to 25 inclusive, and above 25. For
		// example, 26% with sex 1 gives 偏胖 at index 2 and the level 微胖界.
		if (fatData.getSex() == 1) {
			if (fatData.getBfr() < 17) {
				text = String.format(
								getResources().getString(R.string.body_data_di),
								fatData.getBfr() + "%", "偏瘦");
				leve = "骨感级";
				d6.setLocedes(0);

			} else if (17.0 <= fatData.getBfr() && fatData.getBfr() < 25.0) {
				text = String.format(
								getResources().getString(
												R.string.body_data_zhong),
								fatData.getBfr() + "%", "正常");
				leve = "女神级";
				d6.setLocedes(1);

			} else if (25.0 <= fatData.getBfr() && fatData.getBfr() <= 30.0) {
				text = String.format(
								getResources().getString(R.string.body_data_gao),
								fatData.getBfr() + "%", "偏胖");
				leve = "微胖界";
				d6.setLocedes(2);

			} else if (30 < fatData.getBfr()) {
				text = String.format(getResources().getString(
								R.string.body_data_gao2), fatData.getBfr()
								+ "%", "肥胖");
				leve = "富态级";
				d6.setLocedes(3);

			}
		} else {
			if (fatData.getBfr() < 14) {
				text = String.format(
								getResources().getString(R.string.body_data_di),
								fatData.getBfr() + "%", "偏瘦");
				leve = "精悍型";
				d6.setLocedes(0);

			} else if (14.0 <= fatData.getBfr() && fatData.getBfr() < 21) {
				text = String.format(
								getResources().getString(
												R.string.body_data_zhong),
								fatData.getBfr() + "%", "正常");
				leve = "男神级";
				d6.setLocedes(1);

			} else if (21.0 <= fatData.getBfr() && fatData.getBfr() <= 25) {
				text = String.format(
								getResources().getString(R.string.body_data_gao),
								fatData.getBfr() + "%", "偏胖");
				leve = "敦实型";
				d6.setLocedes(2);

			} else if (25 < fatData.getBfr()) {
				text = String.format(getResources().getString(
								R.string.body_data_gao2), fatData.getBfr()
								+ "%", "肥胖");
				leve = "肥硕型";
				d6.setLocedes(3);

			}
		}
		saveMap.put(7, d6);
		rpdt_zfl_tv.setText(Html.fromHtml(text));
		// The level label comes from the fat-rate band chosen above.
		rpdt_leve.setText(leve);

		// --------------------------皮下脂肪率--------------------------------------
		ReportDetailSave d7 = new ReportDetailSave();
		d7.setLevel(4);
		d7.setData(fatData.getSfr() + "%");
		d7.setDes(new String[] { "偏瘦", "正常", "偏胖", "肥胖" });
		d7.setName("皮下脂肪率");
		// Subcutaneous fat is graded with the same sex-specific bands as the fat rate, but it sets
		// no level label.
		if (fatData.getSex() == 1) {
			if (fatData.getSfr() < 17) {
				text = String.format(
								getResources().getString(R.string.body_data_di),
								fatData.getSfr() + "%", "偏瘦");
				d7.setLocedes(0);

			} else if (17.0 <= fatData.getSfr() && fatData.getSfr() < 25.0) {
				text = String.format(
								getResources().getString(
												R.string.body_data_zhong),
								fatData.getSfr() + "%", "正常");
				d7.setLocedes(1);

			} else if (25.0 <= fatData.getSfr() && fatData.getSfr() <= 30.0) {
				text = String.format(
								getResources().getString(R.string.body_data_gao),
								fatData.getSfr() + "%", "偏胖");
				d7.setLocedes(2);

			} else if (30 < fatData.getSfr()) {
				text = String.format(getResources().getString(
								R.string.body_data_gao2), fatData.getSfr()
								+ "%", "肥胖");
				d7.setLocedes(3);

			}
		} else {
			if (fatData.getSfr() < 14) {
				text = String.format(
								getResources().getString(R.string.body_data_di),
								fatData.getSfr() + "%", "偏瘦");
				d7.setLocedes(0);

			} else if (14.0 <= fatData.getSfr() && fatData.getSfr() < 21) {
				text = String.format(
								getResources().getString(
												R.string.body_data_zhong),
								fatData.getSfr() + "%", "正常");
				d7.setLocedes(1);

			} else if (21.0 <= fatData.getSfr() && fatData.getSfr() <= 25) {
				text = String.format(
								getResources().getString(R.string.body_data_gao),
								fatData.getSfr() + "%", "偏胖");
				d7.setLocedes(2);

			} else if (25 < fatData.getSfr()) {
				text = String.format(getResources().getString(
								R.string.body_data_gao2), fatData.getSfr()
								+ "%", "肥胖");
				d7.setLocedes(3);

			}
		}
		saveMap.put(8, d7);
		rpdt_pxzfl_tv.setText(Html.fromHtml(text));

		// ------------内脏脂肪指数------
		ReportDetailSave d4 = new ReportDetailSave();
		d4.setLevel(3);
		d4.setData(fatData.getUvi() + "");
		d4.setDes(new String[] { "标准", "偏高", "严重超标" });
		d4.setName("内脏脂肪指数");
		// Visceral fat bands: 9 or less is 标准, 9 up to 14 inclusive is 偏高, and above 14 is 严重超标.
		// For example, 14 gives index 1 and 14.1 gives index 2.
		if (fatData.getUvi() <= 9) {
			text = String.format(
							getResources().getString(R.string.body_data_zhong),
							fatData.getUvi(), "标准");
			d4.setLocedes(0);

		} else if (9 < fatData.getUvi() && fatData.getUvi() <= 14) {
			text = String.format(
							getResources().getString(R.string.body_data_gao),
							fatData.getUvi(), "偏高");
			d4.setLocedes(1);

		} else if (14 < fatData.getUvi()) {
			text = String.format(
							getResources().getString(R.string.body_data_gao2),
							fatData.getUvi(), "严重超标");
			d4.setLocedes(2);

		}
		saveMap.put(3, d4);
		rpdt_nzzfzs_tv.setText(Html.fromHtml(text));

		// --------肌肉量--------
		ReportDetailSave d3 = new ReportDetailSave();
		d3.setLevel(2);
		d3.setData(fatData.getRom() + "kg");
		d3.setDes(new String[] { "偏低", "标准", "偏高" });
		d3.setName("肌肉量");
		// Muscle mass is standard from 25 to 27 kg inclusive when sex is 1, and from 31 to 34 kg
		// inclusive otherwise. Below the band is index 0 and above it is index 2.
		if (fatData.getSex() == 1) {
			if (fatData.getRom() < 25) {
				text = String.format(
								getResources().getString(R.string.body_data_di),
								fatData.getRom() + "kg", "偏低");
				d3.setLocedes(0);

			} else if (25 <= fatData.getRom() && fatData.getRom() <= 27) {
				text = String.format(
								getResources().getString(
												R.string.body_data_zhong),
								fatData.getRom() + "kg", "标准");
				d3.setLocedes(1);

			} else if (27 < fatData.getRom()) {
				text = String.format(
								getResources().getString(R.string.body_data_gao),
								fatData.getRom() + "kg", "偏高");
				d3.setLocedes(2);

			}
		} else {
			if (fatData.getRom() < 31) {
				text = String
								.format(getResources().getString(
												R.string.body_data_di),
												fatData.getRom() + "kg", "偏低");
				d3.setLocedes(0);

			} else if (31 <= fatData.getRom() && fatData.getRom() <= 34) {
				text = String.format(
								getResources().getString(
												R.string.body_data_zhong),
								fatData.getRom() + "kg", "标准");
				d3.setLocedes(1);

			} else if (34 < fatData.getRom()) {
				text = String.format(
								getResources().getString(R.string.body_data_gao),
								fatData.getRom() + "kg", "偏高");
				d3.setLocedes(2);

			}
		}
		saveMap.put(4, d3);
		rpdt_jrl_tv.setText(Html.fromHtml(text));

		// ---------基础代谢-----------------------
		ReportDetailSave d2 = new ReportDetailSave();
		d2.setLevel(1);
		d2.setData(fatData.getBmr() + "Kcal");
		d2.setDes(new String[] { "偏低", "正常" });
		d2.setName("基础代谢率");
		if (fatData.getSex() == 1) {
			// The measured metabolism is compared with a reference built from weight, height and
			// age1. For example, with sex 1, weight 50, height 160 and age1 30, the reference is
			// 655 + 480 + 288 − 141 = 1282, so a BMR below 1153.8 is 偏低.
			double hb1 = 655.0 + 9.6 * fatData.getWeight() + 1.8
							* fatData.getHeight() - 4.7 * fatData.getAge1();
			// The result is low only when the measured BMR falls more than a tenth below that
			// reference. Any other result, including exactly a tenth below, counts as normal.
			if (hb1 - fatData.getBmr() > hb1 * 0.1) {
				text = String.format(
								getResources().getString(R.string.body_data_di),
								fatData.getBmr() + "Kcal", "偏低");
				d2.setLocedes(0);
			} else {
				text = String.format(
								getResources().getString(
												R.string.body_data_zhong),
								fatData.getBmr() + "Kcal", "正常");
				d2.setLocedes(1);
			}
		} else {
			// Same test with other coefficients. For example, weight 70, height 175 and age1 30
			// give 66 + 959 + 875 − 204 = 1696, so a BMR below 1526.4 is 偏低.
			double hb1 = 66.0 + 13.7 * fatData.getWeight() + 5.0F
							* fatData.getHeight() - 6.8 * fatData.getAge1();
			if (hb1 - fatData.getBmr() > hb1 * 0.1) {
				text = String.format(
								getResources().getString(R.string.body_data_di),
								fatData.getBmr() + "Kcal", "偏低");
				d2.setLocedes(0);

			} else {
				text = String.format(
								getResources().getString(
												R.string.body_data_zhong),
								fatData.getBmr() + "Kcal", "正常");
				d2.setLocedes(1);

			}
		}
		saveMap.put(2, d2);
		rpdt_jcdxl_tv.setText(Html.fromHtml(text));

		// ------骨量--------------------------------
		ReportDetailSave d1 = new ReportDetailSave();
		d1.setLevel(1);
		d1.setData(fatData.getBm() + "kg");
		d1.setDes(new String[] { "缺乏", "标准" });
		d1.setName("骨量");
		if (fatData.getSex() == 1) {
			// The bone-mass minimum depends on the weight band. With sex 1 it is 1.8 kg under 45
			// kg body weight, 2.2 kg from 45 to 60, and 2.5 kg above 60. For example, 50 kg with
			// bone mass 2.0 is 缺乏. Anything at or above the minimum is 标准.
			if (fatData.getWeight() < 45 && fatData.getBm() < 1.8) {
				text = String.format(
								getResources().getString(
												R.string.body_data_di),
								fatData.getBm() + "kg", "缺乏");
				d1.setLocedes(0);

			} else if (45 <= fatData.getWeight() && fatData.getWeight() <= 60
							&& fatData.getBm() < 2.2) {
				text = String.format(
								getResources().getString(
												R.string.body_data_di),
								fatData.getBm() + "kg", "缺乏");
				d1.setLocedes(0);

			} else if (60 < fatData.getWeight() && fatData.getBm() < 2.5) {
				text = String.format(
								getResources().getString(
												R.string.body_data_di),
								fatData.getBm() + "kg", "缺乏");
				d1.setLocedes(0);

			} else {
				text = String
								.format(getResources().getString(
												R.string.body_data_zhong),
												fatData.getBm() + "kg", "标准");
				d1.setLocedes(1);

			}
		} else {
			// Otherwise the minimums are 2.5 kg under 60 kg body weight, 2.9 kg from 60 to 75, and
			// 3.2 kg above 75.
			if (fatData.getWeight() < 60 && fatData.getBm() < 2.5) {
				text = String.format(
								getResources().getString(
												R.string.body_data_di),
								fatData.getBm() + "kg", "缺乏");
				d1.setLocedes(0);

			} else if (60 <= fatData.getWeight() && fatData.getWeight() <= 75
							&& fatData.getBm() < 2.9) {
				text = String.format(
								getResources().getString(
												R.string.body_data_di),
								fatData.getBm() + "kg", "缺乏");
				d1.setLocedes(0);

			} else if (75 < fatData.getWeight() && fatData.getBm() < 3.2) {
				text = String.format(
								getResources().getString(
												R.string.body_data_di),
								fatData.getBm() + "kg", "缺乏");
				d1.setLocedes(0);

			} else {
				text = String
								.format(getResources().getString(
												R.string.body_data_zhong),
												fatData.getBm() + "kg", "标准");
				d1.setLocedes(1);

			}
		}
		saveMap.put(0, d1);
		rpdt_gl_tv.setText(Html.fromHtml(text));

		// ---------水分率-----------------------
		ReportDetailSave d0 = new ReportDetailSave();
		d0.setLevel(2);
		d0.setData(fatData.getVwc() + "%");
		d0.setDes(new String[] { "偏低", "标准", "偏高" });
		d0.setName("水分率");
		// Water rate is standard from 45 to 61 inclusive for both sexes.
		if (fatData.getVwc() < 45) {
			text = String.format(
							getResources().getString(R.string.body_data_di),
							fatData.getVwc() + "%", "偏低");
			d0.setLocedes(0);

		} else if (45 <= fatData.getVwc() && fatData.getVwc() <= 61) {
			text = String.format(
							getResources().getString(R.string.body_data_zhong),
							fatData.getVwc() + "%", "标准");
			d0.setLocedes(1);

		} else if (61 < fatData.getVwc()) {
			text = String.format(
							getResources().getString(R.string.body_data_gao),
							fatData.getVwc() + "%", "偏高");
			d0.setLocedes(2);

		}
		saveMap.put(1, d0);
		rpdt_sfl_tv.setText(Html.fromHtml(text));

		// ---------蛋白率-----------------------
		ReportDetailSave d8 = new ReportDetailSave();
		d8.setLevel(2);
		d8.setData(fatData.getPp() + "%");
		d8.setDes(new String[] { "不足", "正常", "偏高" });
		d8.setName("蛋白率");
		// High is tested first, against 20% of body weight, then low, against 16%. For example, at
		// 60 kg a value above 12 is 偏高, below 9.6 is 不足, and 9.6 to 12 is 正常.
		if (fatData.getPp() > fatData.getWeight() * 0.2) {
			text = String.format(
							getResources().getString(R.string.body_data_gao),
							fatData.getPp() + "%", "偏高");
			d8.setLocedes(2);

		} else if (fatData.getPp() < fatData.getWeight() * 0.16) {
			text = String.format(
							getResources().getString(R.string.body_data_di),
							fatData.getPp() + "%", "不足");
			d8.setLocedes(0);

		} else {
			text = String.format(
							getResources().getString(R.string.body_data_zhong),
							fatData.getPp() + "%", "正常");
			d8.setLocedes(1);

		}
		saveMap.put(6, d8);
		rpdt_dbl_tv.setText(Html.fromHtml(text));

		// ----------骨骼肌率------------------------
		ReportDetailSave d9 = new ReportDetailSave();
		d9.setLevel(1);
		d9.setData(fatData.getSmr() + "%");
		d9.setDes(new String[] { "偏低", "正常" });
		d9.setName("骨骼肌率");
		// Skeletal muscle rate has one cut. Under 40 is 偏低, and anything else, including 40, is
		// 正常.
		if (fatData.getSmr() < 40) {
			text = String.format(
							getResources().getString(R.string.body_data_di),
							fatData.getSmr() + "%", "偏低");
			d9.setLocedes(0);

		} else {
			text = String.format(
							getResources().getString(R.string.body_data_zhong),
							fatData.getSmr() + "%", "正常");
			d9.setLocedes(1);

		}
		saveMap.put(9, d9);
		rpdt_ggjl_tv.setText(Html.fromHtml(text));

	}

	// 事件
	@Event({ R.id.rpdt_gl_linear, R.id.rpdt_sfl_linear, R.id.rpdt_jcdxl_linear,
					R.id.rpdt_nzzfzs_linear, R.id.rpdt_jrl_linear,
					R.id.rpdt_stzlzs_linear, R.id.rpdt_dbl_linear,
					R.id.rpdt_zfl_linear, R.id.rpdt_pxzfl_linear,
					R.id.rpdt_ggjl_linear, R.id.rpdt_gl_linear,
					R.id.rd_date_goblack, R.id.rd_date_goto })
	private void onClick(View v) {
		// Built for every click but started only by the indicator rows. The date arrows reuse this
		// handler without it.
		Intent intent = new Intent(ReportBodyDataActivity.this,
						BodyCompositionActivity.class);
		switch (v.getId()) {
			case R.id.rd_date_goblack :// 向前一天
				// The new date is derived from the text currently shown, so repeated taps walk one
				// day at a time from whatever date is on screen.
				String namese = rd_date.getText().toString();
				namese = DateFormatter.previousDay(namese);
				rd_date.setText(namese);
				// Going back always leaves a later day to return to, so the forward arrow is
				// re-enabled.
				rd_date_goto.setImageResource(R.mipmap.goto2);
				rd_date_goto.setClickable(true);
				// The reply arrives in onSuccess as apiId 1043, which redraws the report or blanks
				// it. No request is made when userType is neither 1 nor 2.
				showLoading(true);
				if (AppConstants.userType == 1) {
					ApiClient.getMeasureData(0, DateFormatter.toQueryDate(namese), this);
				} else if (AppConstants.userType == 2) {
					ApiClient.getMeasureData(ParseUtil.toInt(AppConstants.memberId),
									DateFormatter.toQueryDate(namese), this);
				}
				break;
			case R.id.rd_date_goto:// 向后一天
				String name = rd_date.getText().toString();
				name = DateFormatter.nextDay(name);
				rd_date.setText(name);
				// Forward stays enabled until the new date equals today, so the user cannot step
				// past today.
				if (name.equals(DateFormatter.getToday())) {
					rd_date_goto.setImageResource(R.mipmap.goto_not);
					rd_date_goto.setClickable(false);
				}
				showLoading(true);
				if (AppConstants.userType == 1) {
					ApiClient.getMeasureData(0, DateFormatter.toQueryDate(name), this);
				} else if (AppConstants.userType == 2) {
					ApiClient.getMeasureData(ParseUtil.toInt(AppConstants.memberId),
									DateFormatter.toQueryDate(name), this);
				}
				break;
			case R.id.rpdt_gl_linear:// 骨量
				// Each row passes its indicator's index, which is the saveMap key stored for that
				// indicator in showBodyData, from 0 for bone mass to 9 for skeletal muscle rate.
				intent.putExtra("current_item", 0);
				startActivity(intent);
				break;
			case R.id.rpdt_sfl_linear:// 水分率
				intent.putExtra("current_item", 1);
				startActivity(intent);
				break;
			case R.id.rpdt_jcdxl_linear:// 基础代谢率
				intent.putExtra("current_item", 2);
				startActivity(intent);
				break;
			case R.id.rpdt_nzzfzs_linear:// 内脏脂肪指数
				intent.putExtra("current_item", 3);
				startActivity(intent);
				break;
			case R.id.rpdt_jrl_linear:// 肌肉量
				intent.putExtra("current_item", 4);
				startActivity(intent);
				break;
			case R.id.rpdt_stzlzs_linear:// 身体质量指数
				intent.putExtra("current_item", 5);
				startActivity(intent);
				break;
			case R.id.rpdt_dbl_linear:// 蛋白率
				intent.putExtra("current_item", 6);
				startActivity(intent);
				break;
			case R.id.rpdt_zfl_linear:// 脂肪率
				intent.putExtra("current_item", 7);
				startActivity(intent);
				break;
			case R.id.rpdt_pxzfl_linear:// 皮下脂肪率
				intent.putExtra("current_item", 8);
				startActivity(intent);
				break;
			case R.id.rpdt_ggjl_linear:// 骨骼肌率
				intent.putExtra("current_item", 9);
				startActivity(intent);
				break;
			default :
				break;
		}
	}

	/**
	 * Static, so it is shared by every instance and outlives this screen. Each showBodyData call
	 * overwrites all ten entries, keys 0 to 9, with the latest graded values.
	 */
	public static Map<Integer, ReportDetailSave> saveMap = new HashMap<>();

	@Override
	protected void initToolBar() {
		setDefaleBarAndTitletext("身体数据报告");
		setToolBarRightIcon(R.mipmap.details_icon_share,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Sharing needs a record id, which exists only after a save reply,
								// a passed-in stored record or a successful by-date query.
								if (!StringUtil.isEmpty(report_id)) {
									// The share link is REPORT_SHARE_URL with report_id appended
									// directly.
									ActivityNavigator.share(
													ReportBodyDataActivity.this,
													"身体数据报告", ApiClient.REPORT_SHARE_URL
																	+ report_id,
													"report",
													ReportBodyDataActivity.this);
								}else{
									ToastUtil.show(ReportBodyDataActivity.this, "报告为空，不能分享");
								}
							}
						});
	}

}
