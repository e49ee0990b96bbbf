/*
 * Frame layout that shows or hides an empty-state overlay, with all drawing done by
 * EmptyViewHelper. The convenience methods only pick an image and texts, and every show path ends
 * in EmptyViewHelper.showEmptyView. The four-argument showEmptyMsgView supplies the stored
 * topOffset and a fixed background value, while showEmptyViewWithBg supplies the caller's colour.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.EmptyViewHelper;

/**
 * 空布局 EmptyFrameLayout
 */
public class EmptyFrameLayout extends FrameLayout {
    /**
     * These are the values showNoDataMsgForType recognises; any other value makes those methods
     * show nothing.
     */
    public static final int TYPE_OTHER = 0;//其他类型
    public static final int TYPE_NOTICE = 8;//消息通知
    public static final int TYPE_REPORT = 9;//跟踪报告
    public static final int TYPE_ORDER = 10;//商品

    /**
     * Zero until setTopOffset is called, and read only by the four-argument showEmptyMsgView.
     */
    private int topOffset;

    public EmptyFrameLayout(@NonNull Context context) {
        super(context);
    }

    public EmptyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param msg         文案
     * @param btnMsg      按钮文案
     * @param onClickView 按钮点击回调
     */
    public void showNoDataMsg(String msg, String btnMsg, View.OnClickListener onClickView) {
        // Pairs the generic no-data image with a button text and action from the caller.
        showEmptyMsgView(R.mipmap.img_empty_nodata, msg, btnMsg, onClickView);
    }

    public void showNoDataMsg(String msg) {
        showEmptyMsgView(R.mipmap.img_empty_nodata, msg, null, null);
    }

    /**
     * 根据空布局类型显示不同文案
     *
     * @param emptyType 空布局类型
     * @param msg       文案
     */
    public void showNoDataMsgForType(int emptyType, String msg) {
        // TYPE_NOTICE uses the no-message image here, as in the four-argument version.
        switch (emptyType) {
            // There is no default branch, so an unlisted type such as 3 calls nothing and leaves
            // the current overlay as it is.
            case TYPE_OTHER:
                showEmptyMsgView(R.mipmap.img_empty_nodata, msg, null, null);
                break;
            case TYPE_NOTICE:
                showEmptyMsgView(R.mipmap.img_empty_nomsg, msg, null, null);
                break;
            // Reports get their own image here, while the four-argument overload groups them with
            // notices.
            case TYPE_REPORT:
                showEmptyMsgView(R.mipmap.img_empty_report, msg, null, null);
                break;
            case TYPE_ORDER:
                showEmptyMsgView(R.mipmap.img_empty_pay, msg, null, null);
                break;
        }
    }

    /**
     * 根据空布局类型显示不同文案
     *
     * @param emptyType   空布局类型
     * @param msg         文案
     * @param btnMsg      按钮文案
     * @param onClickView 按钮点击回调
     */
    public void showNoDataMsgForType(int emptyType, String msg, String btnMsg, View.OnClickListener onClickView) {
        switch (emptyType) {
            case TYPE_OTHER:
                showEmptyMsgView(R.mipmap.img_empty_nodata, msg, btnMsg, onClickView);
                break;
            // TYPE_REPORT falls through and shares the notice image and call.
            case TYPE_REPORT:
            case TYPE_NOTICE:
                showEmptyMsgView(R.mipmap.img_empty_nomsg, msg, btnMsg, onClickView);
                break;
            case TYPE_ORDER:
                showEmptyMsgView(R.mipmap.img_empty_pay, msg, btnMsg, onClickView);
                break;
        }
    }

    /**
     * 网络请求错误的情况
     *
     * @param onClickView 刷新按钮点击回调
     */
    public void showNetErrorMsg(View.OnClickListener onClickView) {
        // Image, message and button text are fixed; only the refresh action comes from the caller.
        showEmptyMsgView(R.mipmap.img_empty_error, "网络好像连接到月球了", "刷新试试", onClickView);
    }

    /**
     * Only affects later show calls made through the four-argument showEmptyMsgView; an overlay
     * that is already shown is not moved.
     */
    public void setTopOffset(int offset) {
        topOffset = offset;
    }

    /**
     * 显示空布局
     */
    public void showEmptyMsgView(@DrawableRes int emptyImgId, String msg, String btnMsg, View.OnClickListener onClickView) {
        showEmptyMsgView(this.topOffset, emptyImgId, msg, btnMsg, onClickView);
    }

    /**
     * 显示空布局
     */
    public void showEmptyMsgView(int topOffset, @DrawableRes int emptyImgId, String msg, String btnMsg, View.OnClickListener onClickView) {
        // -1 (0xFFFFFFFF, the page's white) is passed for the plain variant, while
        // showEmptyViewWithBg passes the caller's colour.
        EmptyViewHelper.showEmptyView(this, topOffset, emptyImgId, msg, btnMsg, onClickView, -1);
    }

    /**
     * Same as the five-argument showEmptyMsgView, but passes the caller's background colour in
     * place of the fixed value.
     */
    public void showEmptyViewWithBg(int bgColor, int topOffset, @DrawableRes int emptyImgId, String msg, String btnMsg, View.OnClickListener onClickView) {
        EmptyViewHelper.showEmptyView(this, topOffset, emptyImgId, msg, btnMsg, onClickView, bgColor);
    }

    /**
     * 隐藏空布局
     */
    public void hideEmptyView() {
        EmptyViewHelper.hideEmptyView(this);
    }
}
