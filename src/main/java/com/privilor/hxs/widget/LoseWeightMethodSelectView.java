/*
 * Builds a selection button for a weight-loss method inside a RelativeLayout. The button sits on
 * the right and can have a participant-count label beside it. The size mode is read once from the
 * layout attributes and decides which children createElement adds: normal mode adds the count
 * label and gives the button a fixed width, while small mode lets the button fill the width.
 * Children are stacked in add order under a right-aligned white label, and clicks are handed to
 * that label. setMethodId compares the id with SelectMethodController's current selection to
 * choose between "使用中" and "选用".
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.RoundDrawableFactory;
import com.privilor.hxs.widget.loseweight.SelectMethodController;

/**
 * des: 减肥方法选择view
 */

public class LoseWeightMethodSelectView extends RelativeLayout {

    /**
     * Values of the integer attribute mLayoutSizeMode; any value other than SIZE_MODE_NORMAL is
     * treated as small by every branch below.
     */
    private static final int SIZE_MODE_SMALL = 0;
    private static final int SIZE_MODE_NORMAL = 1;

    private TextView mSelectTextView;
    private TextView mNumberTextView;
    private int mLayoutSizeMode = SIZE_MODE_NORMAL;//大小模式
    /**
     * Opaque colour of the solid layer in normal mode; it is not read from attributes.
     */
    @ColorInt
    private int mSelectTextBgDefaultColor = 0xffff68b0;

    /**
     * Dimension resource ids; initialize resolves each one to pixels once and stores it in the
     * matching field below.
     */
    private int mNormalWidthResourcesId = R.dimen.x210;
    private int mNormalSelectTextSizeResourcesId = R.dimen.x36;
    private int mSmallSelectTextSizeResourcesId = R.dimen.x28;
    private int mNumberTextSizeResourcesId = R.dimen.x28;

    private int mNormalWidth;
    private float mNormalSelectTextSize;
    private float mSmallSelectTextSize;
    private float mNumberTextSize;

    /**
     * Gradient colour pairs; startColor/endColor paint the default state and the select pair
     * paints the selected-and-enabled state. They are only assigned when attributes are present,
     * so a view built in code keeps 0 (fully transparent) for all four.
     */
    @ColorInt
    private int startColor;
    @ColorInt
    private int endColor;
    @ColorInt
    private int startColorSelect;
    @ColorInt
    private int endColorSelect;

    /**
     * Stored by setMethodId and compared with the controller's selected id there.
     */
    private int methodId;

    private int number;

    /**
     * Solid-colour layer, added after the gradient view so it is drawn on top of it.
     */
    private View selectBackgroundView;

    /**
     * drawableNormal and drawablePressed only live while the state list is built; drawable holds
     * the cached StateListDrawable and also serves as the "already built" check.
     */
    private ShapeDrawable drawableNormal;
    private ShapeDrawable drawablePressed;
    private ShapeDrawable drawableClose;
    private StateListDrawable drawable;
    private Drawable rippleDrawable;

    public LoseWeightMethodSelectView(Context context) {
        super(context);
        initialize(null);
    }

    public LoseWeightMethodSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public LoseWeightMethodSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    /**
     * The steps run in a fixed order: attributes first, because createElement branches on
     * mLayoutSizeMode, and dimensions before createElement, because the child builders read the
     * pixel sizes.
     */
    private void initialize(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LoseWeightMethodSelectView);
            mLayoutSizeMode = typedArray.getInt(R.styleable.LoseWeightMethodSelectView_mLayoutSizeMode, SIZE_MODE_NORMAL);
            startColor = typedArray.getColor(R.styleable.LoseWeightMethodSelectView_loseWeightMethodSelectView_startColor,0xffff68b0);
            endColor = typedArray.getColor(R.styleable.LoseWeightMethodSelectView_loseWeightMethodSelectView_endColor,0xffff6e8d);
            startColorSelect = typedArray.getColor(R.styleable.LoseWeightMethodSelectView_startColorSelect,0xffd6627a);
            // Both selected colours read startColorSelect, so when that attribute is set the selected
            // gradient has one colour at both ends; the differing defaults apply only when it is
            // absent.
            endColorSelect = typedArray.getColor(R.styleable.LoseWeightMethodSelectView_startColorSelect,0xffd65f96);
            typedArray.recycle();
        }
        // Resolves the theme's selectableItemBackground to a style resource id, then reads that
        // attribute from the style to obtain a Drawable.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] attribute = new int[] {android.R.attr.selectableItemBackground};
        TypedArray array = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        rippleDrawable = array.getDrawable(0);
        array.recycle();

        // getDimension returns float pixels; the width is truncated to int for LayoutParams.
        mNormalWidth = (int) getContext().getResources().getDimension(mNormalWidthResourcesId);
        mNormalSelectTextSize = getContext().getResources().getDimension(mNormalSelectTextSizeResourcesId);
        mSmallSelectTextSize = getContext().getResources().getDimension(mSmallSelectTextSizeResourcesId);
        mNumberTextSize = getContext().getResources().getDimension(mNumberTextSizeResourcesId);
        createElement();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getSelectTextBg();
    }

    /**
     * Clicks are registered on the select label only, not on the container, so taps on the count
     * label area do nothing. In small mode the label fills the whole view.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mSelectTextView.setOnClickListener(l);
    }

    /**
     * Add order is draw order: the count label is at the bottom, then the gradient, then the solid
     * layer, with the text on top. mNumberTextView stays null in small mode.
     */
    private void createElement() {
        if (mLayoutSizeMode == SIZE_MODE_NORMAL) {
            mNumberTextView = getNumberView();
            addView(mNumberTextView);
        }
        mSelectTextView = getSelectTextView();
        addView(getSelectTextBg());
        addView(getSelectBackgroundView());
        addView(mSelectTextView);
    }

    /**
     * Called first from createElement before any measure; both gradients are sized to the
     * drawable bounds whenever those change. The state list is built once and cached in drawable;
     * later calls return a plain view with no background.
     */
    private View getSelectTextBg() {
        View selectTextBg = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(mLayoutSizeMode == SIZE_MODE_NORMAL ? mNormalWidth : LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // RelativeLayout treats any non-zero anchor as true for parent-alignment rules; -1 equals
        // RelativeLayout.TRUE.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        selectTextBg.setLayoutParams(layoutParams);
        if (drawable == null) {
            drawableNormal = RoundDrawableFactory.createShapeDrawable(0);
            drawablePressed = RoundDrawableFactory.createShapeDrawable(0);
            //创建线性渐变
            drawableNormal.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // The gradient runs horizontally from x 0 to the full width. Because it spans
                    // exactly the bounds, CLAMP here and REPEAT below look the same inside the
                    // view.
                    return new LinearGradient(0f, 0f, width, 0f, new int[]{startColor,endColor}, null, Shader.TileMode.CLAMP);
                }
            });
            //创建线性渐变
            drawablePressed.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    return new LinearGradient(0f, 0f, width, 0f, new int[]{startColorSelect,endColorSelect}, null, Shader.TileMode.REPEAT);
                }
            });
            drawable = new StateListDrawable();
            // StateListDrawable uses the first matching entry, so the selected-and-enabled set
            // must come before the empty set, which matches every state.
            drawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, drawablePressed);
            drawable.addState(new int[]{}, drawableNormal);
            drawableNormal = null;
            drawablePressed = null;
            selectTextBg.setClickable(true);
            selectTextBg.setBackground(drawable);
        }
        return selectTextBg;
    }

    /**
     * The label fills the whole layout and is padded by x24 on the left with the text vertically
     * centred, so it reads to the left of the right-aligned button.
     */
    private TextView getNumberView() {
        TextView arrowView = new TextView(getContext());
        arrowView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        arrowView.setGravity(Gravity.CENTER_VERTICAL);
        arrowView.setPadding((int) getContext().getResources().getDimension(R.dimen.x24), 0, 0, 0);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNumberTextSize);
        return arrowView;
    }

    /**
     * The white, centred label sits on top of both background layers; its text size depends on the
     * mode.
     */
    private TextView getSelectTextView() {
        TextView textView = new TextView(getContext());
        LayoutParams selectTextViewLayoutParams = new LayoutParams(mLayoutSizeMode == SIZE_MODE_NORMAL ? mNormalWidth : LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        selectTextViewLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
        textView.setLayoutParams(selectTextViewLayoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutSizeMode == SIZE_MODE_NORMAL) ?
                mNormalSelectTextSize : mSmallSelectTextSize);
        textView.setTextColor(0xffffffff);
        textView.setText("选用");
        return textView;
    }

    /**
     * Normal mode paints mSelectTextBgDefaultColor; small mode uses the btn_29cc96 drawable.
     */
    private View getSelectBackgroundView() {
        selectBackgroundView = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(mLayoutSizeMode == SIZE_MODE_NORMAL ? mNormalWidth : LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        selectBackgroundView.setLayoutParams(layoutParams);
        if (mLayoutSizeMode == SIZE_MODE_NORMAL) {
            selectBackgroundView.setBackgroundColor(mSelectTextBgDefaultColor);
        } else {
            selectBackgroundView.setBackgroundResource(R.drawable.btn_29cc96);
        }
        return selectBackgroundView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * The label reflects the controller's selection at call time, so call this again after the
     * selection changes. For example, with id 3 and selected method 3 it shows "使用中"; with any
     * other id it shows "选用".
     */
    public void setMethodId(int methodId){
        this.methodId = methodId;
        if(SelectMethodController.getSelectedMethod() == methodId){
            mSelectTextView.setText("使用中");
        }else{
            mSelectTextView.setText("选用");
        }
    }

    /**
     * Needs normal size mode, the only mode that creates mNumberTextView. For example, 12 shows
     * "已有12人选用".
     */
    public void setNumber(int number){
        this.number = number;
        mNumberTextView.setText("已有"+number+"人选用");
    }

    public int getNumber(){
        return number;
    }
}
