/*
 * Draws its own rounded-bar tab indicator in place of TabLayout's. With a ViewPager the bar moves
 * in step with the page scroll; without one it jumps to the selected tab. setupWithViewPager makes
 * this view its own followed TabLayout, hides the stock indicator and listens to both tabs and
 * pages. Each page scroll or tab selection rebuilds the shared mShapePath in generatePath and
 * invalidates, and onDraw paints that path. Tab positions come from child 0 of the followed
 * TabLayout, and text widths from a reflected field. A listener copies the followed TabLayout's
 * scroll here and is removed and re-added with the window.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

import java.lang.reflect.Field;

public class AppScrollTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    private Paint mShapePaint;//指示器画笔
    private int mIndicatorColor = Color.GREEN;//指示器色值
    private Path mShapePath;//指示器路径
    private float mIndicatorHeight =  10;//指示器高度
    /**
     * Used only when the text-based width is not set above zero; if this is zero too, the
     * indicator spans the whole tab.
     */
    private float mIndicatorWidth = 0;//指示器宽度（直接设置）
    /**
     * When above zero, takes precedence and makes the indicator the tab's measured text width plus
     * this amount.
     */
    private float mIndicatorWidthAddByText = 0;//指示器宽度（文本宽度+额外宽度）
    private ViewPager mViewPager;//跟随的ViewPager
    private TabLayout mTabLayout;//跟随的TabLayout
    /**
     * Kept so the same listener instance can be removed on detach or when another TabLayout is
     * followed.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;


    public AppScrollTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr, 0);
    }

    public AppScrollTabLayout(Context context) {
        this(context, null);
    }

    public AppScrollTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppScrollTabLayout, defStyleAttr, defStyleRes);
        // Every constructor reaches initViews, so these attribute values always replace the field
        // initializers for colour and height.
        mIndicatorColor = typedArray.getColor(R.styleable.AppScrollTabLayout_mIndicatorColor, 0xFFFF668C);
        mIndicatorHeight = typedArray.getDimension(R.styleable.AppScrollTabLayout_mIndicatorHeight,
                getResources().getDimension(R.dimen.x4));

        mIndicatorWidth = typedArray.getDimension(R.styleable.AppScrollTabLayout_mIndicatorWidth, 0);
        mIndicatorWidthAddByText = typedArray.getDimension(R.styleable.AppScrollTabLayout_mIndicatorWidthAddByText, 0);

        typedArray.recycle();

        //实例化画笔
        mShapePaint = new Paint();
        mShapePaint.setAntiAlias(true);
        mShapePaint.setDither(true);
        mShapePaint.setColor(mIndicatorColor);
        mShapePaint.setStyle(Paint.Style.FILL);
        // Rounds the rectangle's corners by half the indicator height.
        mShapePaint.setPathEffect(new CornerPathEffect(mIndicatorHeight/2));
        mShapePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 设置Tab的样式（不使用MD规范的涟漪，使用背景色来代替涟漪效果）
     */
    private void setTabItemStyle(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Assumes the tab strip is child 0 of the TabLayout; if there is none, nothing is
                // styled.
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                if (mTabStrip != null) {
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // View.setForeground is available on all views from API 23, so older
                        // versions use the background instead.
                        if (Build.VERSION.SDK_INT >= 23) {
                            tabView.setForeground(getResources().getDrawable(R.drawable.selector_effect_foreground));
                        } else {
                            tabView.setBackground(getResources().getDrawable(R.drawable.selector_effect_background));
                        }
                    }
                }
            }
        });

    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        // Removing the old listener first stops a previously followed TabLayout from still driving
        // this view's scroll.
        if (mTabLayout != null && mScrollChangedListener != null) {
            mTabLayout.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        mTabLayout = tabLayout;
        setTabItemStyle(mTabLayout);
        // Fully transparent, so only the path drawn here shows.
        mTabLayout.setSelectedTabIndicatorColor(0x00000000);//去掉TabLayout默认的指示器
        mTabLayout.setOnTabSelectedListener(this);
        //让当前View的滚动位置始终与TabLayout保持一致
        mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Copies both X and Y, but only when the horizontal positions differ.
                if (mTabLayout.getScrollX() != getScrollX()) {
                    scrollTo(mTabLayout.getScrollX(), mTabLayout.getScrollY());
                }
            }
        };
        mTabLayout.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        //与TabLayout保持相同的高度(elevation)
        ViewCompat.setElevation(this, ViewCompat.getElevation(mTabLayout));

        // Clears backgrounds now. The runnable posted by setTabItemStyle runs later and applies
        // its selector drawables on top.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            getTabViewByPosition(i).setBackgroundResource(0);
        }
    }



    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        // Super must run first so the tabs exist before setupWithTabLayout walks them.
        super.setupWithViewPager(viewPager);
        mViewPager = viewPager;
        // Passing this makes the view follow its own tabs, so onTabSelected and the scroll
        // listener refer to itself.
        setupWithTabLayout(this);
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Remove-then-add keeps exactly one registration on the observer after reattachment.
        if (mTabLayout != null && mScrollChangedListener != null) {
            ViewTreeObserver observer = mTabLayout.getViewTreeObserver();
            observer.removeOnScrollChangedListener(mScrollChangedListener);
            observer.addOnScrollChangedListener(mScrollChangedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTabLayout != null && mScrollChangedListener != null) {
            // Removed before super so the observer no longer refers to this view once it is
            // detached.
            mTabLayout.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPath(canvas);//绘制指示器路径
    }

    /**
     * 绘制指示器路径
     */
    private void drawPath(Canvas canvas) {
        // Nothing is drawn until a tab selection or page scroll has built a non-empty path.
        if (mShapePath != null && !mShapePath.isEmpty()) {
            int save = canvas.save();
            canvas.drawPath(mShapePath, mShapePaint);
            canvas.restoreToCount(save);
        }
    }

    /**
     * 计算Indicator当前移动到的位置
     */
    private Path generatePath(int position, float positionOffset) {
        // One Path instance is reused and reset on every call, so the returned object is always
        // the field itself.
        if (mShapePath == null) mShapePath = new Path();

        View selectedView = getTabViewByPosition(position);
        // With no followed TabLayout, no tabs or no child at position, the previous path is kept
        // unchanged.
        if (null == selectedView)
            return mShapePath;

        float width = selectedView.getMeasuredWidth();
        float indicatorWidth;
        if (mIndicatorWidthAddByText > 0) {
            indicatorWidth = getTabTextWidth(selectedView) + mIndicatorWidthAddByText;
        } else {
            //若没有设置宽度，使用Item宽度
            indicatorWidth = mIndicatorWidth > 0 ? mIndicatorWidth : width;
        }

        // Centres the indicator in the tab: a tab at left 0 with width 200 and indicator 100 gives
        // left 50 and right 150.
        float left = (width - indicatorWidth)/2 +  selectedView.getLeft();
        float right = left + indicatorWidth;

        float top;//用于计算View的Top位置
        float bottom;//用于计算View的Bottom位置
        // Interpolates only while a scroll has moved past this tab and a next tab exists.
        if (positionOffset > 0f && position < mTabLayout.getTabCount() - 1) {

            View nextTab = getTabViewByPosition(position + 1);

            float nextTabWidth = nextTab.getMeasuredWidth();

            float nextTabIndicatorWidth;
            if (mIndicatorWidthAddByText > 0) {
                nextTabIndicatorWidth = getTabTextWidth(nextTab) + mIndicatorWidthAddByText;
            } else {
                //若没有设置宽度，使用Item宽度
                nextTabIndicatorWidth = mIndicatorWidth > 0 ? mIndicatorWidth : nextTabWidth;
            }

            float nextTabLeftTemp = (nextTabWidth - nextTabIndicatorWidth)/2 + nextTab.getLeft();
            float nextTabRightTemp = nextTabLeftTemp + nextTabIndicatorWidth;


            //计算当前指示器的Left和Right，利用百分比偏移量结合当前View和下一个View的Left、Right进行线性运算得到
            left = (1 - positionOffset) * left + positionOffset * nextTabLeftTemp;
            // Continuing the example, take a next tab at left 200 with width 300 and indicator
            // 100, so left 300 and right 400. Offset 0.5 gives left 175 and right 275. Offset 0
            // stays on the current tab.
            right = (1 - positionOffset) * right + positionOffset * nextTabRightTemp;
            // Only bottom shapes the path. The bar runs from bottom minus mIndicatorHeight to
            // bottom, inset by this view's bottom padding.
            top = selectedView.getTop() + getPaddingTop();
            bottom = selectedView.getBottom() - getPaddingBottom();
        } else {
            top = selectedView.getTop() + getPaddingTop();
            bottom = selectedView.getBottom() - getPaddingBottom();
        }


        //计算绘制出最终的矩形Path
        mShapePath.reset();
        // 左下角点（起始点）
        mShapePath.moveTo(left, bottom);
        // 左上角点
        mShapePath.lineTo(left, bottom - mIndicatorHeight);
        // 右上角点
        mShapePath.lineTo(right, bottom - mIndicatorHeight);
        // 右下角点
        mShapePath.lineTo(right, bottom);
        // 回到起始点
        mShapePath.close();
        return mShapePath;
    }

    /**
     * 根据position获取相应的TabView
     */
    private View getTabViewByPosition(int position) {

        if (mTabLayout == null || mTabLayout.getTabCount() <= 0) {
            return null;
        }

        View selectedView = null;
        // Same child-0 assumption as setTabItemStyle; a position past the strip's children yields
        // null.
        ViewGroup mTabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        if (mTabStrip != null) {
            selectedView = mTabStrip.getChildAt(position);
        }
        return selectedView;
    }


    private float getTabTextWidth(View tabView) {

        float textWidth = 0f;
        try {
            // getDeclaredField searches only the tab view's own runtime class, not its
            // superclasses.
            Field mTextView = tabView.getClass().getDeclaredField("mTextView");
            mTextView.setAccessible(true);
            TextView textView = (TextView) mTextView.get(tabView);
            // Measured with the TextView's current paint, so text size and typeface count but
            // padding does not.
            textWidth = textView.getPaint().measureText(textView.getText().toString());

        } catch (Exception e) {
            // On any failure the width stays 0, so the indicator is only mIndicatorWidthAddByText
            // wide.
            e.printStackTrace();
        }

        return textWidth;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (mViewPager != null) {
            // With a pager, the indicator moves later through onPageScrolled rather than here; the
            // guard skips switching to the page already shown.
            if(tab.getPosition() != mViewPager.getCurrentItem()){
                mViewPager.setCurrentItem(tab.getPosition());
            }
        } else {
            // Offset 0 places the bar fully under the selected tab.
            generatePath(tab.getPosition(), 0f);
            invalidate();
        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports position as the leftmost visible page and positionOffset as its
        // fraction scrolled toward position + 1.
        generatePath(position, positionOffset);
        invalidate();

    }

    @Override
    public void onPageSelected(int position) {
        // 页面切换时同步选中对应的Tab
        if (mTabLayout.getSelectedTabPosition() != position) {
            // The check before this call avoids reselecting the current tab, which would call
            // onTabSelected again.
            mTabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
