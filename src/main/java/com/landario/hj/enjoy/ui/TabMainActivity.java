/*
 * Main tab screen: it links a tab indicator to a pager that cannot be swiped and opens on page 1,
 * and it shows or hides an overlay view, tabmain_yy, in response to three broadcast actions. While
 * the overlay is visible, a tab tap dismisses the overlay instead of changing pages. It also needs
 * two back presses within two seconds to exit, starts DailyService when a reminder time is stored,
 * and keeps a static handle to itself that other screens use to set tab badges.
 */
package com.landario.hj.enjoy.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.MainPagerAdapter;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity;
import com.landario.hj.enjoy.ui.fragment.MainFragement;
import com.landario.hj.enjoy.ui.service.DailyService;
import com.landario.hj.enjoy.util.AppState;
import com.lsleidongran.drlibrary.utils.AppManager;
import com.lsleidongran.drlibrary.utils.ViewAnimator;
import com.lsleidongran.drlibrary.utils.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

import core.base.views.indicator.Indicator;
import core.base.views.indicator.IndicatorViewPager;
import core.base.views.viewpager.SViewPager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 * 首页
 */
public class TabMainActivity extends BaseToolBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabmain);
		// Injects the annotated views and the @Event click method; this must come after
		// setContentView and before setupUI, which uses the indicator and the pager.
		x.view().inject(this);
		// Static handle so other screens can reach this activity, for example to call
		// showMsgPoint. It is cleared in onDestroy.
		tabMainActivity = this;

		setupUI();

		// The full class name fades the overlay in, the simple class name fades it out, and
		// "tabmain_yy" hides it at once; the receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(this.getClass().getName());
		filter.addAction(getClass().getSimpleName());
		filter.addAction("tabmain_yy");
		reciver=new MyBroadcastReciver();
		registerReceiver(reciver, filter);

        // The service is started if any one of the three stored times is present.
        if (SharedPrefsUtil.getString(this, "time_zao") != null
                || SharedPrefsUtil.getString(this, "time_wu") != null
                || SharedPrefsUtil.getString(this, "time_wan") != null)
            startService(new Intent(this, DailyService.class));

    }
	/**
	 * Left empty because onCreate sets up the layout and views itself.
	 */
	@Override
	protected void initViews() {
	}
    @Override
	protected void initToolBar() {
	}
    /**
     * Starting at 0 means the first back press is always far from the last one, so it only shows
     * the hint.
     */
    private long beforeBackTime = 0;
	public static TabMainActivity tabMainActivity=null;
	public static final String BROADCAST_PUSH_ACTION = "com.landario.hj.enjoy.pushmsg";
	private static final String FLAG_NET_INFOMATIONNEWCOUNT = "infomation_new_count";
	private static final String FLAG_NET_MESSAGENEWCOUNT = "MessageNewCount";
    public static final String TAG=TabMainActivity.class.getName();
	@ViewInject(R.id.tabmain_yy)
	public TextView tabmain_yy;
	@ViewInject(R.id.tab_tip)
	public ImageView tab_tip;


	@Event(R.id.tab_tip)
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.tab_tip:
				tab_tip.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	@ViewInject(R.id.tabmain_indicator)
	Indicator indicator;
	@ViewInject(R.id.tabmain_viewPager)
	SViewPager viewPager;
	public IndicatorViewPager indicatorViewPager;
	private MainPagerAdapter mMainAdapter;

	private void setupUI() {

		// 初始化ViewPger与指示器
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		mMainAdapter = new MainPagerAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(mMainAdapter);
		// Swiping is turned off, so pages change only through the indicator; up to three pages on
		// each side of the current one are kept alive.
		viewPager.setCanScroll(false);
		viewPager.setOffscreenPageLimit(3);
		// 点击tab时改变viewPager的item
		indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View view, int position, int prePosition) {
				// While the overlay is showing, a tab tap does not change the page: it notifies
				// MainFragement through a broadcast and fades the overlay from 0.8 to 0 over 600
				// ms, then removes it from layout.
				if (tabmain_yy.getVisibility() == View.VISIBLE) {
					sendBroadcast(new Intent(MainFragement.class.getName()));
					ViewAnimator.animateAlphaWithListener(tabmain_yy, 0.8f, 0f, 600, new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							tabmain_yy.setVisibility(View.GONE);
						}
					});
				} else {
					indicatorViewPager.setCurrentItem(position, true);
				}

			}
		});
		// Opens on the second tab without animation.
		indicatorViewPager.setCurrentItem(1, false);

	}


	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms exit. For example, a press at 0 ms shows the hint, a press at
		// 1500 ms exits, and a press at 2500 ms would show the hint again and restart the window.
		if (System.currentTimeMillis() - beforeBackTime < 2000) {
			AppState.isRunning = false;
			MobclickAgent.onKillProcess(this);
			AppManager.getInstance().appExit((Context) this);
			System.exit(0);
		} else {
			Snackbar.make(viewPager, "再按一次退出程序", Snackbar.LENGTH_SHORT).show();
			beforeBackTime = System.currentTimeMillis();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, TabMainActivity.class);

		// NEW_TASK allows a start from a non-activity context, and CLEAR_TOP removes the
		// activities above an existing instance in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The handle is cleared only if it still points to this instance, so a newer instance
		// keeps its own.
		if (tabMainActivity == this) {
			tabMainActivity = null;
		}
		if(reciver!=null){
			unregisterReceiver(reciver);
		}

	}
	class MyBroadcastReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(TabMainActivity.this.getClass().getName())) {
				tabmain_yy.setVisibility(View.VISIBLE);
				ViewAnimator.animateAlpha(tabmain_yy, 0f, 0.8f, 600);
			} else if (intent.getAction().equals(TabMainActivity.this.getClass().getSimpleName())) {
				// The fade-out from fully visible to 0 takes 320 ms, and only then is the view set
				// to GONE.
				ViewAnimator.animateAlphaWithListener(tabmain_yy, 1f, 0f, 320, new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						tabmain_yy.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
			} else if (intent.getAction().equals("tabmain_yy")) {
				tabmain_yy.setVisibility(View.GONE);
			}
		}
	}

	public MyBroadcastReciver reciver;
	/**
	 * 当跳到指定的界面
	 * @param tag
	 */
	private void go2actByTag(int tag) {
		// Each known negative tag opens its screen and finishes this activity, and any other tag
		// does nothing. For -10003, age 18 and height 160 are used when the stored values are not
		// positive.
		switch (tag) {
			case -10001:
				SelectedPlanActivity.start(mContext,true);
				finish();
				break;
			case -10002:
				QuestionActivity.start(mContext,true);
				finish();
				break;
			case -10003:
				int age=18;int height=160;
				if (UserPrefs.getAge()>0)
					age=UserPrefs.getAge();
				if(UserPrefs.getHeight()>0)
					height=UserPrefs.getHeight();
				BluetoothActivity.start(mContext, UserPrefs.getUserId(), true,
						UserPrefs.getGender(), age, height);
				finish();
				break;

			case -10004:
				EditUserInfoActivity.start(mContext);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 消息标识
	 *
	 * @param size
	 */
	public void showMsgPoint(int size) {
		// The badge is on page 2; a size of zero or less clears it.
		if (size > 0) {
			mMainAdapter.setInfoPoint(2, true);
		} else {
			mMainAdapter.setInfoPoint(2, false);
		}
		LogUtil2.log("showMsgPoint:" + size);
	}

	/**
	 * Sets or clears the badge on any tab position, through the adapter created in setupUI.
	 */
	public void showInfoPoint(int position, boolean show) {
		mMainAdapter.setInfoPoint(position, show);
	}

}
