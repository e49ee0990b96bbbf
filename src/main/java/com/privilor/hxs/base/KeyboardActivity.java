/*
 * Detects the soft keyboard opening or closing by watching the bottom of the content view change
 * between layouts. The threshold is a fifth of the screen height, and each change is reported
 * through onKeyBoardStatChange, which subclasses override.
 */
package com.privilor.hxs.base;

import android.view.View;

/**
 * 所有带键盘的都可以继承
 */

public abstract class KeyboardActivity extends BaseToolBarActivity implements View.OnLayoutChangeListener {

    private View activityRootView;
    private int screenHeight = 0;
    private int keyHeight = 0; //高度不低于屏幕的1/5

    @Override
    protected void onResume() {
        super.onResume();

        // Setup runs on the first resume only, so later resumes don't add the listener a second
        // time.
        if (activityRootView == null) {
            activityRootView = findViewById(android.R.id.content);
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            // For example, a 1920 px screen gives a 384 px threshold. The bottom must move by more
            // than that to count.
            keyHeight = screenHeight / 5;
            activityRootView.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
//键盘弹出(软键盘和输入法在同一个页面中)
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            onKeyBoardStatChange(true);
        }
//键盘收起(软键盘和输入法在同一个页面中)
        else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            onKeyBoardStatChange(false);
        }
    }

    /**
     * 键盘状态改变
     *
     * @param isKeyUp true:键盘向上,false:键盘向下
     */
    public void onKeyBoardStatChange(boolean isKeyUp) {

    }
}
