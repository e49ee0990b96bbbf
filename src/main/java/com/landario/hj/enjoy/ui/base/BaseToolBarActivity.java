/*
 * Base activity that builds a shared toolbar from four views (left back image, title text, right
 * text, right icon), adds a loading dialog created on first use, and answers network callbacks.
 * onCreate runs the subclass hooks initViews then initToolBar. The toolbar helpers read views from
 * viewMap, which initTooBarView fills through findViewById and which stays null until that call.
 * The setDefale... and setBarTitleAndRightTv presets call initTooBarView themselves, then pass a
 * visibility array and a two-string text array to setToolBar. Network replies hide the loading
 * dialog through handelResult, through onError, or through onSuccess when the result is null.
 */
package com.landario.hj.enjoy.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.util.AppConstants;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.lsleidongran.drlibrary.http.Callback.MyCallback;
import com.lsleidongran.drlibrary.utils.AppManager;
import com.lsleidongran.drlibrary.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 *基类 封装包含 自定义toolbar
 */

public abstract class BaseToolBarActivity extends MyBaseActivity implements MyCallback.CallbackFace {
    /**
     * Created on first use by showLoading and null until then, so getLoadingIsShow reports false
     * if loading was never shown.
     */
    private ACProgressFlower dialog;
    private final int ARRAYVISIABLE_COUNT = 4;
    private final int ARRSTR_COUNT = 2;
    /**
     * Fallback visibilities for setToolBar, in the order left image, title, right text, right
     * icon; all four are hidden by default.
     */
    public int[] defArrVisable = {View.GONE, View.GONE, View.GONE, View.GONE};
    /**
     * Fallback texts for setToolBar, title then right text, both empty.
     */
    public String[] defArrStr = {"", ""};

    /**
     * Keyed by the same resource id used to look each view up. It is null until initTooBarView
     * runs, so any helper that reads it before then throws NullPointerException.
     */
    private Map<Integer, View> viewMap; // view控件 控制Map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure in initViews finishes the activity but does not return, so initToolBar and the
        // AppManager registration below still run.
        try {
            initViews();
        } catch (OutOfMemoryError e) {
            finish();
            e.printStackTrace();
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
        initToolBar();
        AppManager.getInstance().addActivity(this);
    }


    protected abstract void initToolBar();

    protected abstract void initViews();

    /**
     * 初始化默认loading
     */
    private void initLoadingDialog() {
        dialog = new ACProgressFlower.Builder(BaseToolBarActivity.this)
                .sizeDp(100)
                .bgColor(getResources().getColor(R.color.c39dpab))
                .bgCornerRadius(0.0F)
                .themeColor(Color.WHITE).build();
    }

    public boolean getLoadingIsShow() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 显示or隐藏loading
     * <p>
     * isShow 是否显示
     */
    public void showLoading(boolean isShow) {
        // Builds the dialog on the first call, whether that call shows or hides it; any exception
        // from building, show or dismiss is printed and swallowed, so callers never see it.
        try {
            if (dialog == null) {
                initLoadingDialog();
            }
            if (isShow) {
                dialog.show();
            } else {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置toolbar 显示
     *
     * @param visiables        四个控件的显示
     * @param values           字符控件值
     * @param OnviewClickListe 控件点击监听
     */
    protected void setToolBar(int[] visiables, String[] values, View.OnClickListener OnviewClickListe) {
        // Arrays of the wrong size fall back to the defaults instead of failing: a three-element
        // visibility array hides all four views, and a one-element text array blanks both texts.
        if (visiables != null && visiables.length == 4) {
            setViewVisiable(visiables);
        } else {
            setViewVisiable(defArrVisable);
        }
        if (values != null && values.length == ARRSTR_COUNT) {
            setText(values);
        } else {
            setText(defArrStr);
        }
        // A null listener only wires the left image to backClick; the other views keep any
        // listener set earlier.
        setClickListener(OnviewClickListe);
    }

    /**
     * 常用默认  返回键 加参数
     */
    public void setDefaleBarAndTitletext(String Title) {
        // Rebuilds viewMap from the current layout first, so no earlier toolbar call is needed.
        // Example: title "Home" shows the back image and "Home", hides the right text and icon,
        // and the back image closes the activity through backClick.
        initTooBarView();
        int visiables[] = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        String values[] = {Title, ""};
        setToolBar(visiables, values, null);
    }

    /**
     * Like setDefaleBarAndTitletext, but the left back image stays hidden; it still gets backClick
     * because the listener is null.
     */
    public void setDefaleBarAndTitletextNotBack(String Title) {
        initTooBarView();
        int visiables[] = {View.GONE, View.VISIBLE, View.GONE, View.GONE};
        String values[] = {Title, ""};
        setToolBar(visiables, values, null);
    }

    /**
     * Also shows the right text, but with a null listener only the back image gets a click
     * handler; the right text's handler must be set separately, for example with
     * setBarRightTv(String, OnClickListener).
     */
    public void setBarTitleAndRightTv(String Title, String rightTv) {
        initTooBarView();
        int visiables[] = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE};
        String values[] = {Title, rightTv};
        setToolBar(visiables, values, null);
    }

    /**
     * Requires initTooBarView to have run; shows the right text without touching its click
     * listener.
     */
    public void setBarRightTv(String rightTv) {
        TextView barRightTv = (TextView) viewMap.get(R.id.title_bar_right);
        barRightTv.setText(rightTv);
        barRightTv.setVisibility(View.VISIBLE);
    }

    public void setBarRightTv(String rightTv, View.OnClickListener onClickListener) {
        TextView barRightTv = (TextView) viewMap.get(R.id.title_bar_right);
        barRightTv.setText(rightTv);
        barRightTv.setVisibility(View.VISIBLE);
        barRightTv.setOnClickListener(onClickListener);
    }

    /**
     * Transparent background, then hides the pad view and switches the back icon and both texts to
     * white.
     */
    public void setTransparencyBarbg() {
        setToolBarBgColor_ARGB(getResources().getColor(R.color.transparency));
        setTitleBarPadGone();
    }

    /**
     * Uses findViewById directly rather than viewMap, so it works without initTooBarView, though
     * it throws if the layout lacks these ids.
     */
    public void setTitleBarPadGone() {
        findViewById(R.id.title_bar_pad).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.title_bar_left)).setImageResource(R.mipmap.ic_nav_fanhui_white);
        setTitleColor(Color.WHITE);
    }

    /**
     * setToolBarBgColor_ARGB reads viewMap, so initTooBarView or a preset must have run first.
     */
    public void setBgc39bpad() {
        setTitleBarPadGone();
        setToolBarBgColor_ARGB(getResources().getColor(R.color.c39dpab));
        setTitleColor(Color.WHITE);
    }

    /**
     * The title turns white but the right text turns gray, unlike setTitleColor, which gives both
     * the same colour.
     */
    public void setTitleColorWhite() {
        ((TextView) findViewById(R.id.title_tv)).setTextColor(Color.WHITE);
        TextView barRightTv = (TextView) findViewById(R.id.title_bar_right);
        barRightTv.setTextColor(Color.GRAY);
    }

    /**
     * Overrides the Activity method so it colours the custom toolbar's title and right text
     * instead.
     */
    @Override
    public void setTitleColor(int color) {
        ((TextView) findViewById(R.id.title_tv)).setTextColor(color);
        TextView barRightTv = (TextView) findViewById(R.id.title_bar_right);
        barRightTv.setTextColor(color);
    }

    /**
     * Only makes the right text view visible and returns it for further setup by the caller.
     */
    public TextView setBarRightToImage() {
        TextView barRightTv = (TextView) viewMap.get(R.id.title_bar_right);
        barRightTv.setVisibility(View.VISIBLE);
        return barRightTv;
    }

    /**
     * 设置显示
     */
    private void setViewVisiable(int[] visiables) {
        // Indexes 0 to 3 map to left image, title, right text, right icon; an exception at one
        // view is printed and stops the views after it from being updated.
        try {
            viewMap.get(R.id.title_bar_left).setVisibility(visiables[0]);
            viewMap.get(R.id.title_tv).setVisibility(visiables[1]);
            viewMap.get(R.id.title_bar_right).setVisibility(visiables[2]);
            viewMap.get(R.id.title_bar_IvRight).setVisibility(visiables[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListener(View.OnClickListener listener) {
        if (listener != null) {
            viewMap.get(R.id.title_bar_left).setOnClickListener(listener);
            viewMap.get(R.id.title_tv).setOnClickListener(listener);
            viewMap.get(R.id.title_bar_right).setOnClickListener(listener);
            viewMap.get(R.id.title_bar_IvRight).setOnClickListener(listener);
        } else {
            viewMap.get(R.id.title_bar_left).setOnClickListener(backClick);
        }
    }

    /**
     * 显示控件值
     */
    private void setText(String[] values) {
        ((TextView) viewMap.get(R.id.title_tv)).setText(values[0]);
        ((TextView) viewMap.get(R.id.title_bar_right)).setText(values[1]);
    }

    /**
     * 初始化 控件
     */
    protected void initTooBarView() {
        // Creates a fresh map on each call, so views are re-read from the current content view; an
        // id missing from the layout maps to null.
        viewMap = new HashMap<>();
        viewMap.put(R.id.title_bar_left, findViewById(R.id.title_bar_left));
        viewMap.put(R.id.title_tv, findViewById(R.id.title_tv));
        viewMap.put(R.id.title_bar_right, findViewById(R.id.title_bar_right));
        viewMap.put(R.id.toolbar, findViewById(R.id.toolbar));
        viewMap.put(R.id.title_bar_IvRight, findViewById(R.id.title_bar_IvRight));
    }

    /**
     * 设置右侧Icon
     */
    public void setToolBarRightIcon(int drawableId) {
        ImageView barrightIcon = (ImageView) viewMap.get(R.id.title_bar_IvRight);
        barrightIcon.setImageResource(drawableId);
        barrightIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 设置icon显示 和点击监听
     */
    public void setToolBarRightIcon(int drawableId, View.OnClickListener listener) {
        ImageView barrightIcon = (ImageView) viewMap.get(R.id.title_bar_IvRight);
        barrightIcon.setImageResource(drawableId);
        barrightIcon.setVisibility(View.VISIBLE);
        barrightIcon.setOnClickListener(listener);
    }

    /**
     * Takes a drawable or colour resource id, not a colour value; use setToolBarBgColor_ARGB for a
     * packed ARGB int such as 0xFF000000.
     */
    public void setToolBarBgColor(int color) {
        View toolbar = viewMap.get(R.id.toolbar);
        toolbar.setBackgroundResource(color);
    }

    public void setToolBarBgColor_ARGB(int color) {
        View toolbar = viewMap.get(R.id.toolbar);
        toolbar.setBackgroundColor(color);
    }

    /**
     * Default left-image handler that setClickListener sets when no listener is given; it routes
     * through back(), so a subclass that overrides back() also changes the toolbar button.
     */
    View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    public Map<Integer, View> getViewMap() {
        return viewMap;
    }

    public void back() {
        finish();
    }

    /**
     * The hardware back key goes through the same back() as the toolbar button.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 统一处理返回结果
     *
     * @param result 返回结果
     * @return true成功，false 失败
     */
    public boolean handelResult(BaseBean result) {
        // Hides the loading dialog, then returns the boolean from ActivityNavigator.checkResult.
        try {
            showLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ActivityNavigator.checkResult(this, result);
    }

    /**
     * Unlike the one-argument form, this leaves the loading dialog as it is.
     */
    public boolean handelResult(BaseBean result, boolean needTips) {
        return ActivityNavigator.checkResult(this, result);
    }


    @Override
    public void onSuccess(Object result, int api, Object R_Flag) {
        // A null result shows a toast and hides loading; a non-null one is only logged when
        // AppConstants.isDebug is set, and the dialog is left as it is.
        if (result == null) {
            ToastUtil.showToast(this, "数据出错");
            showLoading(false);
            return;
        }
        if (AppConstants.isDebug)
            LogUtil.i("apiInt : " + api + " ,  , " + result.toString());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback, int api, Object R_Flag, String ErrorMassage, String errorMsg) {
        // ex is dereferenced, so callers must pass a non-null throwable; the user sees the net_err
        // string and loading is hidden.
        LogUtil.i(ex.toString());
        ToastUtil.showToast(this, R.string.net_err);
        showLoading(false);
    }

    /**
     * No-op, so a cancelled request leaves the loading dialog as it is.
     */
    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex, int api, Object R_Flag) {
    }

    @Override
    public void onFinished(int api, Object R_Flag) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
