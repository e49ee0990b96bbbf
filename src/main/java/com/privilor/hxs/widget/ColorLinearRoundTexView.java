/*
 * Paints one of nine rounded background styles, chosen by an integer style code, and can act as a
 * get-verification-code button with a countdown of about 61 seconds. The style is applied on every
 * measure: onMeasure calls setViewBg, which dispatches on clrsStyle, so setStyle only stores the
 * code and requests layout, and the new look appears on the next measure. Most styles pair a
 * normal and a pressed drawable in a StateListDrawable and set matching text colours. The
 * countdown path disables the view and shows style 2 while ticking, then the timer's finish
 * restores style 0 and enables the view.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.Gravity;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.RoundDrawableFactory;
import com.privilor.hxs.widget.textsize.SizeChangableTextView;

/**
 * 适用于设置四角圆角，同时具有 点击变色 的UI需求的 TextView
 */

public class ColorLinearRoundTexView extends SizeChangableTextView {

    /**
     * True while the countdown is running; setChecked uses it to skip a second start and
     * onAttachedToWindow uses it to resume.
     */
    private boolean isTick = false;
    private CountDownTimer countDownTimer = null;

    private int startColor, endColor;
    private int startColorPressed, endColorPressed;
    private int textColor, textColorPressed;
    private int radius;
    /**
     * Background cache for style 0; null means showBg rebuilds it on its next call.
     */
    private StateListDrawable drawable;
    /**
     * Scratch fields used only while building the state lists for styles 0 and 4, cleared right
     * after.
     */
    private ShapeDrawable drawableNormal, drawablePressed;


    /**
     * Normal and pressed drawables shared by styles 2, 3, 5, 6, 7 and 8; style 8 overwrites the
     * normal one.
     */
    private Drawable drawableBlueNormal, drawableBluePressed;
    private ShapeDrawable drawableClose;
    private StateListDrawable drawableBlue, drawableCountDown;

    /**
     * Style code read by setViewBg; values 0 to 8 select a background, and any other value leaves
     * the current background as it is.
     */
    private int clrsStyle;
    private int leftIconSize, leftIconPadding;

    public ColorLinearRoundTexView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ColorLinearRoundTexView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorLinearRoundTexView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void initCountDownTimer() {
        // Runs 61050 ms with one tick per second. The (int) cast applies before the division, so
        // near the start a remaining time just under 61050 gives 61 - 1 = 60 and the text reads
        // 60s; a tick at roughly 1050 ms left shows 0s.
        countDownTimer = new CountDownTimer(61 * 1000 + 50, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String countDown = String.format("%ds", (int) millisUntilFinished / 1000 - 1);
                setText(countDown);
                isTick = true;
            }

            @Override
            public void onFinish() {
                // The view is enabled again and set to style 0, whose look applies on the next
                // measure because setStyle requests layout.
                setText("获取验证码");
                setEnabled(true);
                setStyle(0);
                isTick = false;
            }
        };
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorLinearRoundStyle);
        // Defaults apply only when an attribute is missing; a radius of 0 makes the show methods
        // derive it from the measured height on first use.
        startColor = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrStartColor, 0xffff68b0);
        endColor = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrEndColor, 0xffff6e8d);
        startColorPressed = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrStartColorPressed, 0xffd6627a);
        endColorPressed = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrEndColorPressed, 0xffd65f96);
        textColor = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrTextColor, 0xffffffff);
        textColorPressed = typedArray.getColor(R.styleable.ColorLinearRoundStyle_clrTextColorPressed, -android.R.attr.dial);
        radius = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundStyle_clrRadiusSidelength, 0);
        clrsStyle = typedArray.getInt(R.styleable.ColorLinearRoundStyle_clrStyle, 0);

        // Icon size and padding are used only by style 3, which applies them to its left compound
        // drawable.
        leftIconSize = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundStyle_clrsLeftIconSize,
            getResources().getDimensionPixelSize(R.dimen.x30));
        leftIconPadding = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundStyle_clrsLeftIconPadding,
                getResources().getDimensionPixelSize(R.dimen.x5));
        typedArray.recycle();
    }

    /**
     * 设置文本颜色，同时带选择。
     *
     * @param normalColor  normal时的颜色
     * @param pressedColor press时的颜色
     */
    private void setTextColor(int normalColor, int pressedColor) {
        // Colours are listed in the same order as the state sets below; a ColorStateList picks the
        // first set that matches, so the empty set, which matches any state, must stay last as the
        // fallback.
        int[] textColors = new int[]{
            pressedColor, normalColor};
        int[][] states = new int[][]{
            {android.R.attr.state_pressed, android.R.attr.state_enabled}, new int[0]};
        ColorStateList mColorList = new ColorStateList(states, textColors);
        setTextColor(mColorList);
    }

    public void setLinearColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;

        // Dropping the cached drawable makes showBg rebuild the gradients, but setViewBg reaches
        // showBg only when the style is 0.
        drawable = null;
        setViewBg();
    }

    private void showBg() {
        // A non-positive radius is replaced once by twice the measured height and kept from then
        // on; e.g. a 40 px tall view gets 80.
        if (radius <= 0)
            radius = 2 * getMeasuredHeight();
        if (drawable == null) {
            drawableNormal = RoundDrawableFactory.create(radius);
            drawablePressed = RoundDrawableFactory.create(radius);

            // The gradient spans the measured width at build time and is not rebuilt on later size
            // changes until setLinearColor clears the cache.
            LinearGradient quadGradient = new LinearGradient(
                    0, 0,
                    getMeasuredWidth(), 0,
                    new int[]{startColor, endColor},
                    null,
                    Shader.TileMode.CLAMP);
            drawableNormal.getPaint().setShader(quadGradient);

            LinearGradient quadGradient2 = new LinearGradient(
                    0, 0,
                    getMeasuredWidth(), 0,
                    new int[]{startColorPressed, endColorPressed},
                    null,
                    Shader.TileMode.REPEAT);
            drawablePressed.getPaint().setShader(quadGradient2);

            drawable = new StateListDrawable();
            // The pressed-and-enabled entry is added first because a StateListDrawable uses the
            // first matching entry, and the empty entry matches every state.
            drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    drawablePressed);
            drawable.addState(new int[]{}, drawableNormal);
            drawableNormal = null;
            drawablePressed = null;
        }
        setTextColor(textColor, textColorPressed);
        setBackground(drawable);
    }

    /**
     * add bg start
     */
    private void showAddBg() {
        Drawable topDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_btn_120x50, null);
        topDrawable.setBounds(0, 0, leftIconSize, leftIconSize);

        // The bounds set above are what onDraw reads for the icon width, since
        // setCompoundDrawables uses the drawable's existing bounds.
        setCompoundDrawables(topDrawable, null, null, null);
        setCompoundDrawablePadding(leftIconPadding);
        setGravity(Gravity.CENTER_VERTICAL);
        showBlueBg();
    }

    /**
     * blue bg start
     */
    private void showBlueBg() {
        if (radius <= 0)
            radius = 2 * getMeasuredHeight();

        // The pair is created only while drawableBlue is null, and drawableBlue is assigned below
        // on every call, so once any of styles 2, 3, 5, 6 or 7 has run, later calls of these
        // methods reuse the first pair built.
        if (drawableBlue == null) {
            drawableBlueNormal = RoundDrawableFactory.create(radius, 2, 0xff818dcf);
            drawableBluePressed = RoundDrawableFactory.create(radius, 2, 0xffc0c6e7);
        }
        drawableBlue = new StateListDrawable();
        drawableBlue.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                drawableBluePressed);
        drawableBlue.addState(new int[]{}, drawableBlueNormal);
        setBackground(drawableBlue);
        setTextColor(0xff818dcf, 0xffc0c6e7);
    }

    private void showBlackBg() {
        if (radius <= 0)
            radius = 2 * getMeasuredHeight();

        if (drawableBlue == null) {
            drawableBlueNormal = RoundDrawableFactory.create(radius, 2, 0xff999999);
            drawableBluePressed = RoundDrawableFactory.create(radius, 2, 0xffc0c6e7);
        }
        drawableBlue = new StateListDrawable();
        drawableBlue.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                drawableBluePressed);
        drawableBlue.addState(new int[]{}, drawableBlueNormal);
        setBackground(drawableBlue);
        setTextColor(0xff999999, 0xffc0c6e7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            Drawable leftDrawable = compoundDrawables[0];
            if (leftDrawable != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                // Uses the bounds width rather than the intrinsic width, so the size set in
                // showAddBg is what gets centred.
                int drawableWidth = leftDrawable.getBounds().width();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // For a 300 px view, 120 px of text, a 30 px icon and 5 px padding the body is 155
                // px and the canvas moves right by 72.5.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    private void showCloseBg() {
        // This style uses the measured height itself as the radius, not twice it.
        if (radius <= 0)
            radius = getMeasuredHeight();

        if (drawableClose == null) {
            drawableClose = RoundDrawableFactory.create(radius);
            drawableClose.getPaint().setColor(0xffe0e0e0);
        }
        setBackground(drawableClose);
    }

    private void showCountDownBg() {
        if (radius <= 0)
            radius = 2 * getMeasuredHeight();

        if (drawableCountDown == null) {
            drawableNormal = RoundDrawableFactory.create(radius);
            drawablePressed = RoundDrawableFactory.create(radius);

            LinearGradient quadGradient = new LinearGradient(
                    0, 0,
                    getMeasuredWidth(), 0,
                    new int[]{startColor, endColor},
                    null,
                    Shader.TileMode.CLAMP);
            drawableNormal.getPaint().setShader(quadGradient);

            LinearGradient quadGradient2 = new LinearGradient(
                    0, 0,
                    getMeasuredWidth(), 0,
                    new int[]{0xffc0c6e7, 0xffc0c6e7},
                    null,
                    Shader.TileMode.REPEAT);
            drawablePressed.getPaint().setShader(quadGradient2);

            drawableCountDown = new StateListDrawable();
            // The lighter drawable shows on state_focused rather than on press.
            drawableCountDown.addState(new int[]{android.R.attr.state_focused},
                    drawablePressed);
            drawableCountDown.addState(new int[]{}, drawableNormal);
            drawableNormal = null;
            drawablePressed = null;
        }
        setTextColor(textColor, textColorPressed);
        setBackground(drawableCountDown);
    }

    private void showWhiteBg() {
        if (radius <= 0)
            radius = 2 * getMeasuredHeight();

        if (drawableBlue == null) {
            drawableBlueNormal = RoundDrawableFactory.create(radius, 2, 0xffffffff);
            drawableBluePressed = RoundDrawableFactory.create(radius, 2, 0xffc0c6e7);
        }
        drawableBlue = new StateListDrawable();
        drawableBlue.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                drawableBluePressed);
        drawableBlue.addState(new int[]{}, drawableBlueNormal);
        setBackground(drawableBlue);
        setTextColor(0xffffffff);
    }

    private void showAlphaWhiteBg() {
        if (radius <= 0)
            radius = 2 * getMeasuredHeight();

        if (drawableBlue == null) {
            drawableBlueNormal = RoundDrawableFactory.create(radius, 2, 0x33ffffff);
            drawableBluePressed = RoundDrawableFactory.create(radius, 2, 0xffc0c6e7);
        }
        drawableBlue = new StateListDrawable();
        drawableBlue.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                drawableBluePressed);
        drawableBlue.addState(new int[]{}, drawableBlueNormal);
        setBackground(drawableBlue);
        setTextColor(0xffffffff);
    }

    private void showd8d8d8Bg() {
        if (radius <= 0)
            radius = 2 * getMeasuredHeight();

        // A new drawable is built on every call; the radius follows the same rule as the other
        // styles.
        drawableBlueNormal = RoundDrawableFactory.create(radius);
        ((ShapeDrawable) drawableBlueNormal).getPaint().setColor(Color.parseColor("#ffd8d8d8"));

        setBackground(drawableBlueNormal);
        setTextColor(0xffffffff);
    }

    public void setChecked(boolean checked) {
        // Starts the countdown only when not already ticking; the timer runs only if
        // initCountDownTimer was called first, but the view is disabled and switched to style 2
        // either way.
        if (checked && !isTick) {
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            setEnabled(false);
            setStyle(2);
        } else {
            // Unchecking, or checking while ticking, returns to style 0 without stopping a running
            // timer.
            setStyle(0);
        }
    }

    public void setStyle(int style) {
        this.clrsStyle = style;
        // The background changes on the next measure, because setViewBg runs from onMeasure.
        requestLayout();
    }

    public int getClrsStyle() {
        return clrsStyle;
    }

    private void setViewBg() {

        switch (clrsStyle) {
            case 0:
                showBg();
                break;
            case 1:
                showCloseBg();
                break;
            case 2:
                showBlueBg();
                break;
            case 3:
                showAddBg();
                break;
            case 4:
                showCountDownBg();
                break;
            case 5:
                showWhiteBg();
                break;
            case 6:
                showBlackBg();
                break;
            case 7:
                showAlphaWhiteBg();
                break;
            case 8:
                showd8d8d8Bg();
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, so the current style's background is applied again whenever
        // layout happens.
        setViewBg();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            // cancel does not call onFinish, so isTick stays true and the view keeps its countdown
            // text and style until it is attached again.
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the countdown again if it was still ticking when the view was detached.
        if (isTick && countDownTimer != null) {
            // start begins again from the full 61050 ms, not from where the cancelled run stopped.
            countDownTimer.start();
        }
    }

}
