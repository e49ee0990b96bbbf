/*
 * Builds an empty-state panel in code, made of an icon, a message and an optional button, and lays
 * it over a container, finding it again later by its view tag. showEmptyView removes any earlier
 * panel first, so a container holds at most one, and hideEmptyView removes it by tag. show and
 * hide look up the page's emptyLayout and do nothing when the activity or that view is missing.
 * hideLoading only removes the empty panel.
 */
package com.privilor.hxs.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

/**
 * 空布局：图片、文案和可选的按钮，盖在容器(EmptyFrameLayout)上
 */
public class EmptyViewHelper {
    private static final String TAG_EMPTY = "empty_view";

    /**
     * @param bgColor 背景色，-1 即 0xFFFFFFFF 白色（页面的底色），盖住下面的列表
     */
    public static void showEmptyView(ViewGroup container, int topOffset, int emptyImgId, String msg, String btnMsg,
                                     View.OnClickListener onClickView, int bgColor) {
        hideEmptyView(container);
        LinearLayout emptyView = new LinearLayout(container.getContext());
        // The tag is the only link hideEmptyView uses to find this panel.
        emptyView.setTag(TAG_EMPTY);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        // topOffset pushes the content down from the top edge, in pixels.
        emptyView.setPadding(0, topOffset, 0, 0);
        emptyView.setBackgroundColor(bgColor);
        // The panel is clickable, so taps on it stop here instead of reaching the views beneath
        // it.
        emptyView.setClickable(true);

        ImageView image = new ImageView(container.getContext());
        image.setImageResource(emptyImgId);
        emptyView.addView(image);

        TextView text = new TextView(container.getContext());
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        emptyView.addView(text);

        // An empty or null button text adds no button, and onClickView is then not used.
        if (!TextUtils.isEmpty(btnMsg)) {
            Button button = new Button(container.getContext());
            button.setText(btnMsg);
            button.setOnClickListener(onClickView);
            emptyView.addView(button);
        }
        container.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The container is made visible here; removing the panel later does not hide the container
        // again.
        container.setVisibility(View.VISIBLE);
    }

    public static void hideEmptyView(ViewGroup container) {
        View emptyView = container.findViewWithTag(TAG_EMPTY);
        if (emptyView != null) {
            container.removeView(emptyView);
        }
    }

    /**
     * 在页面的 emptyLayout 上显示空布局
     */
    public static void show(Activity activity, int topOffset, int emptyImgId, String msg, String btnMsg,
                            View.OnClickListener onClickView) {
        // A null activity, or a layout without emptyLayout, skips the call.
        ViewGroup container = activity == null ? null : (ViewGroup) activity.findViewById(R.id.emptyLayout);
        if (container != null) {
            showEmptyView(container, topOffset, emptyImgId, msg, btnMsg, onClickView, -1);
        }
    }

    public static void hide(Activity activity) {
        ViewGroup container = activity == null ? null : (ViewGroup) activity.findViewById(R.id.emptyLayout);
        if (container != null) {
            hideEmptyView(container);
        }
    }

    public static void hideLoading(Activity activity) {
        hide(activity);
    }
}
