/*
 * Base activity that sets up the status bar before super.onCreate. On KitKat and later it lets the
 * layout extend under a translucent status bar. On ColorOS and MIUI it switches the status icons
 * to dark through vendor-specific flags. When getStatBarImageResource returns a positive resource,
 * it puts an image of status-bar height into the decor view. setContentView then makes the content
 * fit system windows so it starts below that image. Subclasses return 0 or less to skip the image
 * and keep the plain content path.
 */
package com.privilor.hxs.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.OSUtils;
import com.privilor.hxs.util.RomUtils;
import com.privilor.hxs.util.SystemUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏兼容处理
 */
public class HxsCompatActivity extends AppCompatActivity {

    protected View mRootContentView;
    /**
     * Extra visibility bit set on ColorOS for API 21–22 to darken the status icons. API 23 and
     * later use the platform flag instead.
     */
    final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception from the window tweaks is swallowed, and the finally block makes sure
        // super.onCreate still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//  >=SKit4.4
                //布局延伸到整个屏幕
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                //透明状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (OSUtils.getRom() == OSUtils.ROM.ColorOS) {//oppo 修改状态文字颜色(图标为黑色)
                    setOPPOStatusTextColor(true, this);
                }
                // The status image goes straight into the decor view, before any content is set.
                if (getStatBarImageResource() > 0) {
                    View statusView = createStatusView();
                    (((ViewGroup) getWindow().getDecorView())).addView(statusView);
                }

                if (RomUtils.isMiui()) { //miui 修改状态文字颜色(图标为黑色)
                    setStatusBarDarkMode(true, this);
                }
            }
        } catch (Exception d) {

        } finally {
            super.onCreate(savedInstanceState);
        }
    }

    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        // Everything after this is done by reflection on MIUI-only classes. On other ROMs the
        // lookup throws, the error is printed and nothing changes.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: dark mode sets the flag, otherwise the same
            // mask clears it.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改oppo 状态栏颜色
     */
    private void setOPPOStatusTextColor(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Read-modify-write, so every other visibility bit already on the decor view is kept.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // On API 23 and later the public light-status-bar flag is used, on 21–22 the vendor bit,
        // and below 21 the bits stay unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dark) {
                systemUiVisibility |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                systemUiVisibility &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }


    private View createStatusView() {
        ImageView statusView = new ImageView(this);
        statusView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Full width and exactly the status bar height from SystemUtils, so the image covers only
        // the status area.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.getStatusBarHeight()));
        statusView.setImageResource(getStatBarImageResource());
        return statusView;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // With no status image, the layout is set the default way.
        if (getStatBarImageResource() <= 0) {
            super.setContentView(layoutResID);
        } else {
            try {
                // Inflated with no parent so the root can be set up before it is attached.
                // fitsSystemWindows pads it below the status bar, so the added image isn't
                // covered. If the root isn't a ViewGroup or inflation fails, it falls back to the
                // plain call.
                ViewGroup sl = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null);
                sl.setFitsSystemWindows(true);
                sl.setClipToPadding(true);
                mRootContentView = sl;
                super.setContentView(sl);
            } catch (Exception d) {
                super.setContentView(layoutResID);
            }
        }
    }

    /**
     * 非透明全色填色处理
     */
    public int getStatBarImageResource() {
        // White is a positive resource id, so every subclass gets a status image unless it
        // overrides this.
        return R.color.white;
    }
}
