/*
 * Lays its children out left to right and wraps them into rows, with no scrolling. onMeasure
 * pushes tagHorPadding and tagVerPadding onto every child as padding, measures each child against
 * the row width and sums the row heights. onLayout then repeats the same wrapping arithmetic on
 * the measured sizes to place each child, so the two loops must stay in step or children land
 * outside the measured height. textMargin is both the gap between neighbours in a row and the gap
 * between rows, and maxLine caps the number of rows in both passes.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;

/**
 * 不可滚动的ViewGroup布局
 * 对子布局进行平铺
 * 支持设置左右 上下 缝隙
 * 支持设置行数
 */
public class NoScrollViewGroup extends ViewGroup {

    private static final int SIDE_MARGIN = 0;
    private static final int TEXT_MARGIN = 0;
    private static final int PADDING_VERTICAL = 0;
    private static final int PADDING_HOR = 0;
    private static final int MAXLINE = Integer.MAX_VALUE;

    /**
     * Applied to every child as left and right padding on each onMeasure, replacing whatever
     * padding the child had; tagVerPadding does the same for top and bottom.
     */
    private int tagHorPadding;
    private int tagVerPadding;
    /**
     * Taken off both sides of the width spec, so a row may use the spec width minus twice this
     * value.
     */
    private int sideMargin;
    /**
     * Used as the gap between neighbours in a row, between rows, and once more below the last row.
     */
    private int textMargin;
    /**
     * A child that would start a row past this count, and every child after it, adds nothing to
     * the measured height and is not laid out.
     */
    private int maxLine = MAXLINE;

    /**
     * Skips init, so a view built in code keeps zero paddings and margins and no row limit until
     * setHVPadding is called.
     */
    public NoScrollViewGroup(Context context) {
        super(context, (AttributeSet) null);
    }


    public NoScrollViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NoScrollViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Only the attribute constructors get here, and with no attrs every field keeps its
        // default.
        if (attrs == null) return;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NoScrollViewGroup);
        // 按 R.styleable.NoScrollViewGroup 中的属性索引读取
        tagHorPadding = array.getDimensionPixelSize(2, PADDING_HOR);
        tagVerPadding = array.getDimensionPixelSize(3, PADDING_VERTICAL);
        sideMargin = array.getDimensionPixelSize(1, SIDE_MARGIN);
        textMargin = array.getDimensionPixelSize(4, TEXT_MARGIN);
        // Falls back to MAXLINE, so leaving this attribute out means no row limit.
        maxLine = array.getInt(0, MAXLINE);
        // Returns the TypedArray to the framework, so it must not be read after this line.
        array.recycle();

    }

    /**
     * Only stores the values; they reach the children at the next onMeasure, and nothing here
     * requests a new layout pass.
     */
    public void setHVPadding(int HPadding, int VPadding) {
        tagHorPadding = HPadding;
        tagVerPadding = VPadding;
    }

    /**
     * Places the already measured children by replaying onMeasure's wrapping; each child's top is
     * the running total of finished row heights plus gaps.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int lWidth = r - l;
        int lMarginLeft = 0;
        int temp_left;
        int temp_top;


        int line = 1;
        int roundH = 0; //每排暂时的高度
        int rHeight = 0; //每排总的的高度
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            temp_top = rHeight;
            // lMarginLeft is the right edge of the row so far plus one trailing gap. With
            // textMargin 10 and widths 50 then 30 it becomes 60 then 100, and after the first-row
            // shift of 10 the children span 0–50 and 60–90.
            lMarginLeft += childWidth + textMargin;

            // 换行
            if (lMarginLeft > lWidth) {
                // The running edge passed the width, so a new row starts unless that would exceed
                // maxLine.
                line++;
                if (line > maxLine) {
                    // Leaves this child and all later ones unplaced, matching onMeasure, which
                    // stops counting at the same child.
                    break;
                }
                // A new row has no leading gap, so this child's left edge becomes 0 and needs no
                // shift.
                lMarginLeft = childWidth;
                // Moves below the finished row by its tallest child plus one textMargin.
                rHeight += roundH + textMargin;
                roundH = childHeight;
                temp_top = rHeight;
            } else {
                if (roundH <= childHeight) {
                    roundH = childHeight;
                }
            }

            // 定位
            temp_left = lMarginLeft - childWidth;

            // On the first row, lMarginLeft already includes a leading textMargin, so shifting by
            // it puts the first child at x 0 and keeps single gaps between the others.
            if (line == 1) {
                childView.layout(temp_left - textMargin, temp_top, lMarginLeft - textMargin, temp_top + childHeight);
            } else {
                childView.layout(temp_left, temp_top, lMarginLeft, temp_top + childHeight);
            }


        }

    }

    /**
     * The reported width is always the width spec size minus both side margins, whatever the spec
     * mode; the height is the stacked row heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //父控件的size
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - sideMargin * 2;
        //子控件个数
        int childCount = this.getChildCount();
        //每行的宽度
        int lWidth = 0;
        //ViewGroup的总高度
        int rHeight = 0;
        //每行的高度
        int roundH = 0;
        int line = 1;
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            // Resets each child's padding on every measure pass.
            childView.setPadding(tagHorPadding, tagVerPadding, tagHorPadding, tagVerPadding);
            // A child may be at most one row wide; the height spec is the UNSPECIFIED constant, so
            // height is not limited.
            childView.measure(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            //child的width加上margin
            lWidth += childWidth + textMargin;
            //每一行的高度，也就是最高的那个child的height
            if (lWidth > sizeWidth) {
                // Same wrap test as onLayout: the first row's width includes a leading textMargin
                // that later rows do not.
                line++;
                if (line > maxLine) {
                    break;
                }
                //每行都加上垂直方向margin
                rHeight += roundH + textMargin;
                roundH = childHeight;
                //新起一行的宽度为当前child的宽度
                lWidth = childWidth;
            } else {
                if (roundH <= childHeight) {
                    roundH = childHeight;
                }
            }
        }
        // Adds the last row and a trailing gap. For two rows whose tallest children are 40 and 50,
        // with textMargin 10, the height is 40+10+50+10 = 110.
        setMeasuredDimension(sizeWidth, rHeight + roundH + textMargin);
    }

    /**
     * Reads the item position from the clicked view's R.id.item_data tag and the listener from its
     * R.id.item_delete tag; the position tag must hold an Integer, because a missing one fails
     * when it is unboxed.
     */
    OnClickListener viewClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.item_data);
            OnTagActionListener onTagActionListener = (OnTagActionListener) v.getTag(R.id.item_delete);
            if (onTagActionListener != null) {
                onTagActionListener.onTagClick(v, position);
            }
        }
    };

    public interface OnTagActionListener {
        void onTagClick(View v, int position);
    }

}
