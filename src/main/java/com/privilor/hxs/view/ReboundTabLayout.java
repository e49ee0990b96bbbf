/*
 * A tab strip that moves its selection with an animated indicator, built from two
 * StretchRoundRectView shapes, plus a dot in each tab that fades and scales in. onFinishInflate
 * inflates the outer layout and finds the item container and both rect views. addTabItem then
 * wraps each supplied view in an item layout, and initTabItem rebuilds the parallel tvViews and
 * dotViews lists and selects tab 0 without animation. A click reads the item's index tag and calls
 * selectTab, which notifies the listener and starts the dot and rect-view animations together.
 * preDotView, isAnimFinish and isSetRectViewXY hold the current selection, block overlapping
 * animated selections, and make sure the rect views are placed only once.
 */
package com.privilor.hxs.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.landario.hj.enjoy.R;

import java.util.ArrayList;
import java.util.List;

public class ReboundTabLayout extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ReboundTabLayout";

    /**
     * Created in init and used by addTabItem to inflate item wrappers into the container.
     */
    private LayoutInflater mInflater;

    /**
     * The first child of the inflated outer layout. Its children are the tab item groups, and each
     * child's position is also its tag.
     */
    private ViewGroup container;
    private StretchRoundRectView rectViewOne, rectViewTwo;
    private int layoutId = R.layout.layout_rebound_tablayout;
    private int itemLayoutId = R.layout.layout_rebound_tablayout_item;
    /**
     * Index i holds child 1 of the i-th item group, and tvViews at the same index holds child 0.
     */
    private List<View> dotViews = new ArrayList<>();
    private List<View> tvViews = new ArrayList<>();
    /**
     * The dot of the selected tab. selectTab compares it by identity to detect a repeat selection.
     */
    private View preDotView;
    /**
     * Stays false until initRectViewXY has offset the rect views onto a dot. resetTransXY clears
     * it.
     */
    private boolean isSetRectViewXY;
    /**
     * Cleared when a selection starts. It is set again when a forced dot animation ends or when
     * step three's level animation ends. While it is false, animated selections are dropped.
     */
    private boolean isAnimFinish = true;
    /**
     * Durations in milliseconds. Step three's translation uses a third of rectViewTwoAnimTimes3,
     * which is 50 ms.
     */
    private long rectViewOneAnimTimes = 300, rectViewTwoAnimTimes1 = 200,
            rectViewTwoAnimTimes2 = 200, rectViewTwoAnimTimes3 = 150, dotViewAnimTimes = 400;
    /**
     * Distance in pixels that rectViewTwo overshoots past the target and then returns.
     */
    private int transOffsetX = 20;
    private OnTabSelectListener onTabSelectListener;

    public ReboundTabLayout(Context context) {
        super(context);
        init();
    }

    public ReboundTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReboundTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * layoutId is read only in onFinishInflate, so this has effect only when called before that.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    protected void init() {
        mInflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        addView(view);

        ViewGroup viewGroup = (ViewGroup) view;

        // The container must be the root's first child, and it is null until inflation finishes.
        // Because of this, tabs can only be added after onFinishInflate.
        container = (ViewGroup) viewGroup.getChildAt(0);

        rectViewOne = (StretchRoundRectView) viewGroup.findViewById(R.id.stretch_round_rectview_1);
        rectViewTwo = (StretchRoundRectView) viewGroup.findViewById(R.id.stretch_round_rectview_2);

    }

    /**
     * 点击切换tab
     */
    public void onTabSelectClick(View entryView) {
        // The tag is the Integer position that initTabItem stored on the item group.
        int tabIndex = (int) ((ViewGroup) entryView).getTag();
        selectTab(tabIndex, true, false);
    }

    /**
     * 设置默认选中的tab
     */
    public void setDefaultSelectTab(int selectedIndex) {
        selectTab(selectedIndex, false, true);
    }

    /**
     * hasAnim picks real durations or zero. isForceSet runs only the dot animation, and it does so
     * even when the tab is already selected.
     */
    protected void selectTab(int selectedIndex, boolean hasAnim, boolean isForceSet) {
        if (dotViews == null || dotViews.isEmpty()) {
            return;
        }

        // selectedIndex must lie between 0 and dotViews.size() - 1, or the list lookup throws.
        View lastView = dotViews.get(selectedIndex);
        // Ignores the current tab unless forced, and drops animated selections while one is
        // running. Non-animated selections still pass mid-animation.
        if ((preDotView == lastView && !isForceSet) || (!isAnimFinish && hasAnim)) {
            return;
        }
        // Cleared before the listener runs. Only the end callbacks set it back to true.
        isAnimFinish = false;

        if(onTabSelectListener != null){
            // The listener fires before any animation starts, and it gets the whole tvViews list.
            onTabSelectListener.onTabSelect(selectedIndex, tvViews);
        }

        // A forced selection skips the rect views. initTabItem sets preDotView to dot 0 and then
        // forces tab 0, so dot 0 only scales from 0 to 1 with zero duration.
        if (isForceSet) {
            startDotViewAnim(preDotView, lastView, hasAnim, true);
        } else {

            // Moves the rect views onto the previous dot before they slide.
            initRectViewXY(preDotView);

            startTabSelectAnimation(preDotView, lastView, hasAnim);
        }

        // Updated right away rather than at the animation's end, so a following call compares
        // against the new tab.
        preDotView = lastView;

    }

    /**
     * Both rect views are driven by the screen-x gap between the two dots. For example, a previous
     * dot at x=100 and a new one at 300 give a distance of 200 to the right.
     */
    protected void startTabSelectAnimation(View preView, View lastView, boolean hasAnim) {
        int[] preXY = new int[2];
        preView.getLocationOnScreen(preXY);
        int startDis = preXY[0];
        int[] lastXY = new int[2];
        lastView.getLocationOnScreen(lastXY);
        int endDis = lastXY[0];

        startRectViewOneAnim(endDis, startDis, hasAnim);

        startRectViewTwoAnim(endDis, startDis, hasAnim);

        startDotViewAnim(preView, lastView, hasAnim, false);

    }

    /**
     * Makes both rect views visible. On first use it shifts their layout position so they sit on
     * the previous dot.
     */
    protected void initRectViewXY(View preView) {
        int[] preXY = new int[2];
        preView.getLocationOnScreen(preXY);
        int startDis = preXY[0];
        int startDisY = preXY[1];
        int[] lastXY = new int[2];
        rectViewTwo.getLocationOnScreen(lastXY);

        rectViewOne.setVisibility(View.VISIBLE);
        rectViewTwo.setVisibility(View.VISIBLE);
        if (!isSetRectViewXY) {
            // This centres the rect horizontally on the dot. For a dot at x=100 and rectViewTwo at
            // x=40, with a rect width of 60 and a dot width of 20: 100 - 40 - 20 = 40, so the
            // rect's left edge moves to 80 and its centre is 110, which matches the dot's centre.
            // Both views get the offset measured from rectViewTwo.
            int trxX = startDis - lastXY[0] - (rectViewOne.getWidth() - preView.getWidth()) / 2;
            rectViewOne.offsetLeftAndRight(trxX);
            rectViewTwo.offsetLeftAndRight(trxX);
            // Lines up the top edges of the rects with the dot.
            int trxY = startDisY - lastXY[1];
            rectViewOne.offsetTopAndBottom(trxY);
            rectViewTwo.offsetTopAndBottom(trxY);
            isSetRectViewXY = true;
        }
    }

    /**
     * The new dot's alpha and scale go from 0 to 1, and the old dot's go from 1 to 0. When both
     * are the same view, only the fade-in runs.
     */
    protected void startDotViewAnim(final View preView, final View lastView, boolean hasAnim, boolean isForceSet) {
        lastView.setVisibility(View.VISIBLE);
        preView.setVisibility(View.VISIBLE);

        ValueAnimator dotOneAnim = ValueAnimator.ofFloat(0, 1f);
        // A zero duration still reaches onAnimationEnd, so the end-state code runs either way.
        dotOneAnim.setDuration(!hasAnim ? 0 : dotViewAnimTimes);
        final boolean finalIsForceSet = isForceSet;
        dotOneAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float level = (Float) animation.getAnimatedValue();
                lastView.setAlpha(level);
                lastView.setScaleX(level);
                lastView.setScaleY(level);

                if (preView != lastView) {
                    preView.setAlpha(1f - level);
                    preView.setScaleX(1f - level);
                    preView.setScaleY(1f - level);
                }
            }
        });
        dotOneAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lastView.setScaleX(1.0f);
                lastView.setScaleY(1.0f);
                if (preView != lastView) {
                    // The old dot is hidden and its scale reset, so it starts at full size the
                    // next time it is shown.
                    preView.setVisibility(View.INVISIBLE);
                    preView.setScaleX(1.0f);
                    preView.setScaleY(1.0f);
                }

                // Only forced selections finish here. Unforced ones wait until the rectViewTwo
                // chain ends.
                if (finalIsForceSet) {
                    isAnimFinish = true;
                }
            }
        });
        dotOneAnim.start();
    }

    /**
     * Slides rectViewOne from its current translation by the full distance over 300 ms. It fades
     * the view out and passes 0..1 to setLevel, then hides it. For a distance of 200, at level 0.5
     * the view is at startTransX + 100.
     */
    protected void startRectViewOneAnim(int endDis, int startDis, boolean hasAnim) {
        ValueAnimator rectViewOneAnim = ValueAnimator.ofFloat(0, 1f);
        rectViewOneAnim.setDuration(!hasAnim ? 0 : rectViewOneAnimTimes);
        final float distance = endDis - startDis;
        final float startTransX = rectViewOne.getTranslationX();
        rectViewOneAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float level = (Float) animation.getAnimatedValue();
                float transX = startTransX + distance * level;
                rectViewOne.setTranslationX(transX);
                rectViewOne.setAlpha(1f - level);
                rectViewOne.setLevel(level);
                rectViewOne.invalidate();
            }
        });
        rectViewOneAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rectViewOne.setVisibility(View.INVISIBLE);
            }
        });
        rectViewOneAnim.start();
    }

    /**
     * Three chained steps, where each step starts the next from its own onAnimationEnd.
     */
    protected void startRectViewTwoAnim(final int endDis, final int startDis, boolean hasAnim) {
        startRectViewTwoAnimStepOne(endDis, startDis, hasAnim);

    }

    /**
     * Step one overshoots the target by the rect's own width in the direction of travel. For a
     * distance of 200, a width of 60 and a translation of 0, endX is 260. For a distance of -150,
     * endX is -210.
     */
    protected void startRectViewTwoAnimStepOne(final int endDis, final int startDis, final boolean hasAnim) {
        float endX;
        int midOffsetDis = endDis - startDis;
        final boolean isToRight = midOffsetDis > 0;
        if (isToRight) {
            endX = (midOffsetDis + rectViewTwo.getWidth()) + rectViewTwo.getTranslationX();
        } else {
            endX = -(-midOffsetDis + rectViewTwo.getWidth()) + rectViewTwo.getTranslationX();
        }
        ValueAnimator rectViewTwoAnim1 = ValueAnimator.ofFloat(rectViewTwo.getTranslationX(),
                endX);
        rectViewTwoAnim1.setDuration(!hasAnim ? 0 : rectViewTwoAnimTimes1);
        rectViewTwoAnim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float transX = (Float) animation.getAnimatedValue();
                rectViewTwo.setTranslationX(transX);
            }
        });
        final float finalEndX = endX;
        rectViewTwoAnim1.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The overshoot position becomes step two's start. endDis and startDis become step
                // two's endDis and preDis.
                startRectViewTwoAnimStepTwo((int) finalEndX, endDis, startDis, hasAnim);
            }
        });
        rectViewTwoAnim1.start();

        // Runs alongside the slide for the same duration, holding the level at 1 while alpha fades
        // in.
        ValueAnimator levelAnim = ValueAnimator.ofFloat(0, 1f);
        levelAnim.setDuration(hasAnim ? rectViewTwoAnimTimes1 : 0);
        levelAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float level = (Float) animation.getAnimatedValue();
                rectViewTwo.setLevel(1f);
                rectViewTwo.setAlpha(level);
                rectViewTwo.invalidate();
            }
        });
        levelAnim.start();
    }

    /**
     * startDis here is a translationX. The step moves back against the direction of travel by the
     * width plus transOffsetX. Continuing the example: 260 - 60 - 20 = 180.
     */
    protected void startRectViewTwoAnimStepTwo(final int startDis, final int endDis, final int preDis, final boolean hasAnim) {
        float endX;
        int midDis = endDis - preDis;
        if (midDis > 0) {
            endX = (float) (-rectViewTwo.getWidth() - transOffsetX);
        } else {
            endX = (float) (rectViewTwo.getWidth() + transOffsetX);
        }
        endX += startDis;
        final float finalEndX = endX;
        ValueAnimator rectViewTwoAnim2 = ValueAnimator.ofFloat(startDis, endX);
        rectViewTwoAnim2.setDuration(!hasAnim ? 0 : rectViewTwoAnimTimes2);
        rectViewTwoAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float transX = (float) animation.getAnimatedValue();
                rectViewTwo.setTranslationX(transX);
                rectViewTwo.invalidate();
            }
        });
        rectViewTwoAnim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startRectViewTwoAnimStepThree((int) finalEndX, endDis, preDis, hasAnim);
            }
        });
        rectViewTwoAnim2.start();
    }

    /**
     * The step moves forward by transOffsetX, from 180 to 200. That brings the total shift to
     * exactly the distance in either direction, apart from int truncation.
     */
    protected void startRectViewTwoAnimStepThree(int startDis, int endDis, int preDis, final boolean hasAnim) {
        float endX;
        int midDis = endDis - preDis;
        final boolean isToRight = midDis > 0;
        if (isToRight) {
            endX = transOffsetX;
        } else {
            endX = -transOffsetX;
        }
        endX += startDis;
        ValueAnimator rectViewTwoAnim3 = ValueAnimator.ofFloat(startDis, endX);
        // With integer division, 150 / 3 gives a 50 ms slide. The level animation below runs the
        // full 150 ms.
        rectViewTwoAnim3.setDuration(!hasAnim ? 0 : rectViewTwoAnimTimes3 / 3);
        rectViewTwoAnim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float transX = (float) animation.getAnimatedValue();
                rectViewTwo.setTranslationX(transX);
            }
        });
        rectViewTwoAnim3.start();

        ValueAnimator levelAnim = ValueAnimator.ofFloat(1f, 0);
        levelAnim.setDuration(hasAnim ? rectViewTwoAnimTimes3 : 0);
        levelAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float level = (Float) animation.getAnimatedValue();
                rectViewTwo.setLevel(level);
                rectViewTwo.invalidate();
            }
        });
        levelAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of this level animation marks an unforced selection as finished.
                isAnimFinish = true;
                rectViewTwo.setVisibility(View.INVISIBLE);
            }
        });
        levelAnim.start();

    }

    /**
     * 设置item 布局id
     */
    public void setItemLayoutId(int layoutId) {
        this.itemLayoutId = layoutId;
    }

    /**
     * 添加tab item, 添加需要显示的view
     */
    public void addTabItem(View itemView) {
        if (itemView == null)
            return;

        // Passing the container as parent lets the item's layout params be resolved without
        // attaching it. It is added explicitly below.
        ViewGroup viewGroup = (ViewGroup) mInflater.inflate(itemLayoutId, container, false);

        viewGroup.addView(itemView, 0);

        container.addView(viewGroup);

        // Each single add reruns initTabItem, which resets the selection to tab 0.
        initTabItem();
    }

    /**
     * 添加多个tab
     */
    public void addTabItem(List<View> itemViewList) {
        // A null or empty list does nothing. Otherwise the items are rebuilt and tab 0 selected
        // once, after all of them are added.
        if (itemViewList != null && !itemViewList.isEmpty()) {
            for (View itemView : itemViewList) {
                ViewGroup viewGroup = (ViewGroup) mInflater.inflate(itemLayoutId, container, false);
                viewGroup.addView(itemView, 0);
                container.addView(viewGroup);
            }
            initTabItem();
        }
    }

    /**
     * Tags each item with its position and makes this layout its click listener. Item groups must
     * have at least two children.
     */
    protected void initTabItem() {
        // 重新收集所有tab, 避免多次添加时重复
        tvViews.clear();
        dotViews.clear();
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) container.getChildAt(i);
            child.setTag(i);
            tvViews.add(child.getChildAt(0));
            dotViews.add(child.getChildAt(1));
            child.setOnClickListener(this);
        }
        // 设置第一个view 为选中
        preDotView = dotViews.get(0);
        // Selects tab 0 with no animation and with isForceSet true, so the repeat check does not
        // skip it.
        setDefaultSelectTab(0);
    }

    /**
     * 设置 on tab selected listener
     */
    public void setOnTabSelectListener(OnTabSelectListener listener){
        onTabSelectListener = listener;
    }

    /**
     * 重置平移拉伸矩形视图位移
     */
    public void resetTransXY() {
        // Lets the next unforced selection recompute the rect offset from the current screen
        // positions. The new offset is added to the earlier one.
        isSetRectViewXY = false;
    }


    @Override
    public void onClick(View v) {
        // v is a tab item group registered in initTabItem.
        onTabSelectClick(v);
    }


    /**
     * The position passed is the selected item's index in the container, counted left to right.
     */
    public interface OnTabSelectListener {

        /**
         * callback, when tab selected, view from left to right
         */
        void onTabSelect(int dotViewPosition, List<View> tvViewList);
    }
}
