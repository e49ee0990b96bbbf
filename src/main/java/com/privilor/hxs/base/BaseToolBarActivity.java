/*
 * Drives the title bar that each page's layout carries, looking each view up by id on every call
 * instead of keeping it. Both default setters go through setBar, which sets the back view's
 * visibility, shows the title and hides both right-side views. A page therefore calls a default
 * setter first and only then setBarRightTv or setToolBarRightIcon; the other way round, the
 * default hides them again. The back icon and the system back key both end in back(), so a
 * subclass that overrides back() changes both at once.
 */
package com.privilor.hxs.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

/**
 * 带标题栏的页面基类。标题栏的控件在各页面的布局里：
 * title_bar_left(返回)、title_tv(标题)、title_bar_right(右侧文字)、title_bar_IvRight(右侧图标)。
 * 布局里没有的控件跳过不处理。
 */
public abstract class BaseToolBarActivity extends PermissionCheckActivity {

    /**
     * One listener shared by every setBar call. It calls back() rather than finish(), so an
     * override of back() also applies to the icon.
     */
    private final View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * 常用默认：返回键 + 标题
     */
    public void setDefaleBarAndTitletext(String title) {
        setBar(View.VISIBLE, title);
    }

    /**
     * 只有标题，没有返回键
     */
    public void setDefaultBarAndTitleTextNotBack(String title) {
        setBar(View.GONE, title);
    }

    /**
     * backVisibility is View.VISIBLE or View.GONE from the two default setters. The click listener
     * is attached even when the back view is hidden, so making it visible later with
     * setLeftVisible needs no new listener.
     */
    private void setBar(int backVisibility, String title) {
        View left = findViewById(R.id.title_bar_left);
        if (left != null) {
            left.setVisibility(backVisibility);
            left.setOnClickListener(backClick);
        }
        setTitleAfterInitBar(title);
        setBarRightVisibility(View.GONE);
        View rightIcon = findViewById(R.id.title_bar_IvRight);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Forces the title visible as well as setting its text, so it works after setBar or on its own
     * to change the title later.
     */
    public void setTitleAfterInitBar(String title) {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        if (titleTv != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    /**
     * 隐藏标题栏的占位条，返回键和标题换成白色（深色或透明的标题栏）
     */
    public void setTitleBarPadGone() {
        View pad = findViewById(R.id.title_bar_pad);
        if (pad != null) {
            pad.setVisibility(View.GONE);
        }
        View left = findViewById(R.id.title_bar_left);
        // Only an ImageView back view gets the white icon; any other kind of view is left
        // unchanged.
        if (left instanceof ImageView) {
            ((ImageView) left).setImageResource(R.mipmap.ic_nav_fanhui_white);
        }
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        if (titleTv != null) {
            titleTv.setTextColor(android.graphics.Color.WHITE);
        }
    }

    /**
     * Changes only visibility; the listener that setBar or setToolBarLeftIcon attached stays in
     * place.
     */
    public void setLeftVisible(int visibility) {
        View left = findViewById(R.id.title_bar_left);
        if (left != null) {
            left.setVisibility(visibility);
        }
    }

    /**
     * The given listener replaces backClick, so tapping the icon calls back() only if the listener
     * does; the system back key still goes through back().
     */
    public void setToolBarLeftIcon(int drawableId, View.OnClickListener listener) {
        ImageView left = (ImageView) findViewById(R.id.title_bar_left);
        if (left != null) {
            left.setImageResource(drawableId);
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(listener);
        }
    }

    public void setBarRightTv(String rightTv, View.OnClickListener listener) {
        TextView right = (TextView) findViewById(R.id.title_bar_right);
        if (right != null) {
            right.setText(rightTv);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(listener);
        }
    }

    /**
     * Text and listener are set first, then the colour; setBarRightTvColor changes the colour
     * alone.
     */
    public void setBarRightTv(String rightTv, int color, View.OnClickListener listener) {
        setBarRightTv(rightTv, listener);
        setBarRightTvColor(color);
    }

    public void setBarRightTvColor(int color) {
        TextView right = (TextView) findViewById(R.id.title_bar_right);
        if (right != null) {
            right.setTextColor(color);
        }
    }

    public void setBarRightVisibility(int visibility) {
        View right = findViewById(R.id.title_bar_right);
        if (right != null) {
            right.setVisibility(visibility);
        }
    }

    /**
     * 右侧图标；0 隐藏图标
     */
    public void setToolBarRightIcon(int drawableId) {
        // Passes a null listener, which clears any listener set earlier, so tapping the icon does
        // nothing.
        setToolBarRightIcon(drawableId, null);
    }

    public void setToolBarRightIcon(int drawableId, View.OnClickListener listener) {
        ImageView right = (ImageView) findViewById(R.id.title_bar_IvRight);
        if (right != null) {
            // 0 hides the icon and returns before touching the image or listener, so the old
            // listener stays on the hidden view.
            if (drawableId == 0) {
                right.setVisibility(View.GONE);
                return;
            }
            right.setImageResource(drawableId);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(listener);
        }
    }

    /**
     * 返回图标和系统返回键都走这里
     */
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
