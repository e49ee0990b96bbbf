/*
 * Settings screen for a paired wristband. It reads the bound state from the user session, shows
 * battery and version, and lets the user toggle the band's light, wear position, display style and
 * control mode, and choose which health figures the band shows. initView creates a
 * BongSettingPresenter that does the device reads and most view updates. It also registers a
 * receiver for Bluetooth adapter state changes, which onDestroy unregisters. Each toggle click
 * follows the same order: it sends the command to the band, posts the value to the server, updates
 * the presenter, then writes the new value into the session's BongConfig so later commands build
 * on it.
 */
package com.privilor.hxs.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.bong.readBong.BongCommandSender;
import com.privilor.hxs.activity.bong.BongSearchActivity;
import com.privilor.hxs.activity.bong.BongSettingPresenter;
import com.privilor.hxs.activity.bong.BongShowSettingActivity;
import com.privilor.hxs.activity.bong.BongToastActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.widget.AppSwitchButton;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 
*  手环设置
 */
public class BongSettingActivity extends BaseToolBarActivity implements NetBaseCallBack {
	@BindView(R.id.bong_boundtext)
	public LinearLayout bong_boundtext;
	@BindView(R.id.bong_nubind_tv)
	TextView bong_nubind_tv;
	@BindView(R.id.bong_linear_bounded)
	public LinearLayout bong_linear_bounded;
	@BindView(R.id.bong_linear_brightness)
	public LinearLayout bong_linear_brightness;
	/**
	 * The "0"/"1" tag on each of these switches is what onClick reads to decide which way to
	 * toggle, not the switch's visual state.
	 */
	@BindView(R.id.bong_wear_img)
	public AppSwitchButton bong_wear_img;
	@BindView(R.id.bong_brigh_img)
	public AppSwitchButton bong_brigh_img;
	@BindView(R.id.bong_show_type_img)
	public AppSwitchButton bong_show_type_img;
	@BindView(R.id.bong_control_img)
	public AppSwitchButton bong_control_img;
	/**
	 * These four selector images keep their chosen state in their tag as "0" or "1". The
	 * bong_select_ok case reads all four tags and sends them together.
	 */
	@BindView(R.id.bong_linear_bu_se)
	public ImageView bong_linear_bu_se;
	@BindView(R.id.bong_linear_distance_se)
	public ImageView bong_linear_distance_se;
	@BindView(R.id.bong_linear_kcal_se)
	public ImageView bong_linear_kcal_se;
	@BindView(R.id.bong_linear_head_se)
	public ImageView bong_linear_head_se;
	@BindView(R.id.bong_rela_select)
	public RelativeLayout bong_rela_select;
	@BindView(R.id.bong_tv_battery)
	public TextView bong_tv_battery;
	@BindView(R.id.bong_tv_version)
	public TextView bong_tv_version;
	@BindView(R.id.bong_linear_select)
	public LinearLayout bong_linear_select;
	@BindView(R.id.bong_linear_wear)
	public LinearLayout bong_linear_wear;
	@BindView(R.id.bong_linear_show)
	public LinearLayout bong_linear_show;
	@BindView(R.id.bong_linear_control)
	public LinearLayout bong_linear_control;
	@BindView(R.id.bong_linear_demo)
	public LinearLayout bong_linear_demo;
	@BindView(R.id.bong_linear_help)
	public LinearLayout bong_linear_help;
	@BindView(R.id.bong_linear_remind)
	public LinearLayout bong_linear_remind;
	@BindView(R.id.bong_linear_setting)
	public LinearLayout bong_linear_setting;
	@BindView(R.id.bong_linear_version)
	public LinearLayout bong_linear_version;

	/**
	 * Created in initView before any other use; onDataUpdate, refreshStat and the click handlers
	 * all dereference it without a null check.
	 */
	private BongSettingPresenter presenter;

	/**
	 * Held only so they can be passed to http() as request tags. Each settings click overwrites
	 * setBongValueObservable with the newest request.
	 */
	private Observable saveScreenShowObservable;
	private Observable setBongValueObservable;
	private Observable unbindUserBongObservable;
	private Observable userInfoObservable;

	@Override
	public int getLayoutId() {
		return R.layout.activity_bongsetting_old;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setDefaleBarAndTitletext("");
		EventTracker.getInstance().setEvent("").send();
		presenter = new BongSettingPresenter(BongSettingActivity.this);
		// Starts in the not-connected state; the connected view comes later from onDataUpdate or
		// refreshStat.
		presenter.refreshBongState(false);


		// The receiver must be registered here, after the views are bound, because its onReceive
		// writes straight into them.
		IntentFilter intent = new IntentFilter();
		intent.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		reciver = new MyBroadcastReciver();
		registerReceiver(reciver, intent);

	}

	/**
	 * 蓝牙变化接受广播
	 */
	private MyBroadcastReciver reciver;

	/**
	 * On the connected event it reads battery and version and switches the presenter to connected.
	 * Every tag, matched or not, still goes to the superclass, whose result is returned.
	 */
	@Override
	public boolean onDataUpdate(String tag, @Nullable Object data) {
		if ("BONG_CONNECTED" == tag) {
			getBattery();
			presenter.refreshBongState(true);
		}
		return super.onDataUpdate(tag, data);
	}

	/**
	 * Three outcomes. With no user or no bound band, it shows the bind prompt. With a bound and
	 * connected band, it reads battery and version and refreshes as connected. With a bound but
	 * disconnected band, it enables the bind row and shows the prompt only when Bluetooth is off.
	 */
	private void refreshStat() {
		UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();

		if (userInfoEntity == null || !userInfoEntity.isBongBind()) {
			bong_boundtext.setVisibility(View.VISIBLE);
			bong_nubind_tv.setText("");
			bong_linear_bounded.setEnabled(true);
		} else {
			if (AppConfig.sdkInstance.isConnected()) {
				getBattery();
				presenter.refreshBongState(true);
			} else {
				bong_linear_bounded.setEnabled(true);
				if (BluetoothUtil.isBluetoothEnabled(this)) {
					bong_nubind_tv.setText("");
				} else {
					// 已绑定 页面显示状态处理
					bong_nubind_tv.setText("");
					bong_boundtext.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the screen reflects pairing done in BongSearchActivity after
		// returning from it.
		refreshStat();
		// 申请权限
		SystemUtils.promptNotificationAccess(this);
	}

	/**
	 * 获取手环版本和电量
	 */
	private void getBattery() {
		// The 1000 ms delay on the main looper lets the connection settle before reading. Each
		// value is read only while its label is still empty, so repeated connect events do not
		// query again once a value is shown. Exceptions from posting are swallowed.
		try {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
				
					if (bong_tv_version.getText().toString().equals("")) {
						presenter.readVersion();
					}
				
					if (bong_tv_battery.getText().toString().equals("")) {
						presenter.readBattery();
					}
				}
			}, 1000);
		} catch (Exception e) {
		}
	}

	@OnClick({ R.id.bong_linear_bounded, R.id.bong_linear_brightness, R.id.bong_wear_img,
			R.id.bong_brigh_img, R.id.bong_control_img, R.id.bong_rela_select, R.id.bong_linear_bu,
			R.id.bong_linear_distance, R.id.bong_linear_kcal, R.id.bong_linear_head, R.id.bong_select_ok,
			R.id.bong_select_cancel, R.id.bong_linear_select, R.id.bong_linear_wear, R.id.bong_linear_show,R.id.bong_show_type_img,
			R.id.bong_linear_control, R.id.bong_linear_demo, R.id.bong_linear_help, R.id.bong_linear_remind,
			R.id.bong_linear_version, R.id.bong_linear_setting })
	void onClick(View view) {
		// Built fresh per click; each toggle puts exactly one key, so the server save carries only
		// the changed setting.
		Map<String,String>params ;
		params = new HashMap<>();

		switch (view.getId()) {
		case R.id.bong_linear_bounded:
			// The search screen opens only while the prompt is visible and its text is empty.
			if (bong_boundtext.getVisibility() == View.VISIBLE) {
				if (bong_nubind_tv.getText().toString().equals("")) {
					startActivity(new Intent(this, BongSearchActivity.class));
				}
			}
			break;
		// 开关手环闪光
		case R.id.bong_brigh_img:
			// Appending "" turns a null tag into the text "null", which matches neither branch, so
			// the click then does nothing.
			String lightTag = bong_brigh_img.getTag() + "";
			BongConfig bongConfig = UserSession.getInstance().getUserInfo().bongConfig;
			// With tag "0": the band gets the command, the server gets light=1,
			// presenter.setLight("1") runs and the session config's light becomes "1". Tag "1"
			// does the reverse with "0".
			if (lightTag.equals("0")) {
				BongCommandSender.sendBongConfig(bongConfig.getShow_type(), bongConfig.getPosition(), bongConfig.getControl_type(), "");
				params.put("light","1");

				// The result goes to onNetSuccess/onNetError, which are empty, so the local state
				// changes below happen whatever the server answers.
				setBongValueObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
				http(setBongValueObservable, this);

				presenter.setLight("1");
				bongConfig.setLight("1");
			} else if (lightTag.equals("1")) {
				BongCommandSender.sendBongConfig(bongConfig.getShow_type(), bongConfig.getPosition(), bongConfig.getControl_type(), "");

				params.put("light","0");
				setBongValueObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
				http(setBongValueObservable, this);

				presenter.setLight("0");
				bongConfig.setLight("0");
			}

			break;
		// 手环放置位置
		case R.id.bong_wear_img:
			// Same order as the light toggle, applied to position: band command, server save,
			// presenter, then session config.
			String wearTag = bong_wear_img.getTag() + "";
			BongConfig bong_wear_imgConfig = UserSession.getInstance().getUserInfo().bongConfig;
			if (wearTag.equals("0")) {

				BongCommandSender.sendBongConfig(bong_wear_imgConfig.getShow_type(), "", bong_wear_imgConfig.getControl_type(),
						bong_wear_imgConfig.getLight());

				params.put("position","1");

				setBongValueObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
				http(setBongValueObservable, this);

				presenter.setPosition("1");
				bong_wear_imgConfig.setPosition("1");

			} else if (wearTag.equals("1")) {

				BongCommandSender.sendBongConfig(bong_wear_imgConfig.getShow_type(), "", bong_wear_imgConfig.getControl_type(),
						bong_wear_imgConfig.getLight());

				params.put("position","0");
				setBongValueObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
				http(setBongValueObservable, this);

				presenter.setPosition("0");
				bong_wear_imgConfig.setPosition("0");
			}
			break;

		// 显示样式
			case R.id.bong_show_type_img:
				// Same pattern for show_type. The band command takes position, control type and
				// light from the session config.
				String bong_show_type =  bong_show_type_img.getTag() + "";
				BongConfig bongShowType = UserSession.getInstance().getUserInfo().bongConfig;
				if (bong_show_type.equals("0")) {

					BongCommandSender.sendBongConfig("", bongShowType.getPosition(), bongShowType.getControl_type(),
								bongShowType.getLight());
					params.put("show_type","1");
					setBongValueObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
					http(setBongValueObservable, this);

					presenter.setShowType("1");
					bongShowType.setShow_type("1");
				} else if (bong_show_type.equals("1")) {

					BongCommandSender.sendBongConfig("", bongShowType.getPosition(), bongShowType.getControl_type(),
								bongShowType.getLight());

					params.put("show_type","0");
					setBongValueObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
					http(setBongValueObservable, this);

					presenter.setShowType("0");
					bongShowType.setShow_type("0");

				}
				break;

		// 操控设置
		case R.id.bong_control_img:
			// Same pattern for control_type. The other three values in the band command come from
			// the session config.
			String bong_control = bong_control_img.getTag() + "";
			BongConfig bong_controlConfig= UserSession.getInstance().getUserInfo().bongConfig;
			if (bong_control.equals("0")) {
				BongCommandSender.sendBongConfig(bong_controlConfig.getShow_type(), bong_controlConfig.getPosition(), "",
						bong_controlConfig.getLight());

				params.put("control_type","1");
				setBongValueObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
				http(setBongValueObservable, this);
				presenter.setControlType("1");
				bong_controlConfig.setControl_type("1");
			} else if (bong_control.equals("1")) {
				BongCommandSender.sendBongConfig(bong_controlConfig.getShow_type(), bong_controlConfig.getPosition(), "",
						bong_controlConfig.getLight());

				params.put("control_type","0");
				setBongValueObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
				http(setBongValueObservable, this);
				presenter.setControlType("0");
				bong_controlConfig.setControl_type("0");
			}
			break;
		// 健康动画展示设置
		case R.id.bong_rela_select:
			// Closing the selection panel here discards any unconfirmed step, distance, calorie or
			// heart-rate choices; only bong_select_ok sends them.
			presenter.hideSelectLayout();
			break;
		case R.id.bong_linear_bu:
			// These four cases only flip the presenter's selection. getTag().toString() requires
			// the tag to be non-null.
			String bu_se = bong_linear_bu_se.getTag().toString();
			if (bu_se.equals("0")) {
				presenter.setShowStep("1");
			} else {
				presenter.setShowStep("0");
			}
			break;
		case R.id.bong_linear_distance:
			String bu_distance = bong_linear_distance_se.getTag().toString();
			if (bu_distance.equals("0")) {
				presenter.setShowDistance("1");
			} else {
				presenter.setShowDistance("0");
			}
			break;
		case R.id.bong_linear_kcal:
			String bu_kcal = bong_linear_kcal_se.getTag().toString();
			if (bu_kcal.equals("0")) {
				presenter.setShowCalory("1");
			} else {
				presenter.setShowCalory("0");
			}
			break;
		case R.id.bong_linear_head:
			String bu_head = bong_linear_head_se.getTag().toString();
			if (bu_head.equals("0")) {
				presenter.setShowHeartRate("1");
			} else {
				presenter.setShowHeartRate("0");
			}
			break;
		case R.id.bong_select_ok:

			//获取布，距离，卡路里，心率
			String show_step = bong_linear_bu_se.getTag().toString();
			String show_distance = bong_linear_distance_se.getTag().toString();
			String show_calory = bong_linear_kcal_se.getTag().toString();
			String show_heart_rate = bong_linear_head_se.getTag().toString();


			BongCommandSender.sendCommandStrings(show_step,
					 show_distance, show_calory, show_heart_rate);

			saveScreenShowObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).sendSaveScreenShow(show_step,
					 show_distance, show_calory, show_heart_rate);
			http(saveScreenShowObservable, this);
			// The session copy is updated right away, without waiting for the server reply.
			BongConfig sendConfig = UserSession.getInstance().getUserInfo().bongConfig;
			sendConfig.show_step = show_step;
			sendConfig.show_distance = show_distance;
			sendConfig.show_calory = show_calory;
			sendConfig.show_heart_rate = show_heart_rate;

			presenter.hideSelectLayout();
			break;
		case R.id.bong_select_cancel:
			presenter.hideSelectLayout();
			break;

		case R.id.bong_linear_help:

			// The help page is the FAQ list URL with type_id=4 appended as a query parameter.
			TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.getFaqListUrl() + "?type_id=" + 4);

			break;
		case R.id.bong_linear_remind:
			startActivity(new Intent(this, BongToastActivity.class));
			break;
		case R.id.bong_linear_setting:
			startActivity(new Intent(getActivity(), BongShowSettingActivity.class));
			break;
		case R.id.bong_linear_demo:

			ActivityNavigator.getInstance().openBongUsage(this,"1");
			break;
		default:
			break;
		}

	}

	/**
	 * An inner class so onReceive can reach the activity's views and presenter directly.
	 */
	class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
				// Integer.MIN_VALUE is the fallback when the state extra is missing; it matches no
				// case, so such broadcasts are ignored.
				int blueState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
				switch (blueState) {
				// When Bluetooth turns on, the battery text is cleared, the bind row is enabled
				// and the prompt is shown. A user counts as unbound when the user, the config or
				// its mac is missing.
				case BluetoothAdapter.STATE_ON:
					// 已经打开
					UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
					if (userInfoEntity == null || userInfoEntity.bongConfig == null || TextUtils.isEmpty(userInfoEntity.bongConfig.mac) ) {
						bong_tv_battery.setText("");

						bong_linear_bounded.setEnabled(true);
						bong_nubind_tv.setText("");

						bong_boundtext.setVisibility(View.VISIBLE);

					} else {
						bong_tv_battery.setText("");


						bong_linear_bounded.setEnabled(true);
						bong_nubind_tv.setText("");
						bong_boundtext.setVisibility(View.VISIBLE);

					}
					break;
				// Turning Bluetooth off also puts the presenter back into the not-connected state,
				// besides resetting the same views.
				case BluetoothAdapter.STATE_OFF:
					// 已经关闭
					bong_tv_battery.setText("");
					presenter.refreshBongState(false);
					bong_linear_bounded.setEnabled(true);
					bong_nubind_tv.setText("");
					bong_boundtext.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * 返回键响应
	 */
	@Override
	public void onBackPressed() {
		// Back first closes the selection panel if it is not GONE. An INVISIBLE panel also counts
		// as open; only a GONE panel lets the activity close.
		if (bong_rela_select.getVisibility() == View.GONE) {
			super.onBackPressed();
		} else {
			presenter.hideSelectLayout();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so it is wrapped in try and
		// any exception is dropped.
		try {
			if (reciver != null) {
				unregisterReceiver(reciver);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Left empty: both server outcomes are ignored, and nothing is rolled back on failure.
	 */
	@Override
	public void onNetError(Observable tag, Throwable t) {
	}

	@Override
	public void onNetSuccess(Observable tag, Object data) {
	}

}
