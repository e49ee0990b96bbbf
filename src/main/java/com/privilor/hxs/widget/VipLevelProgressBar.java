/*
 * Draws a horizontal rounded track with a gradient fill and a two-circle thumb at the current
 * position, and lays out two children over it: a level label along the bottom and a speech bubble
 * holding a message above the thumb. onSizeChanged sets the usable track width and the bubble
 * metrics, so positions computed before it use a width of zero. setProgressValue caps the value,
 * moves the label and bubble by left margins so they follow the thumb but stay inside the track,
 * and then redraws. The horizontal padding equals the outer thumb radius so the thumb fits at both
 * ends.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

import org.jetbrains.annotations.Nullable;

public class VipLevelProgressBar extends FrameLayout {

    private TextView textView;
    private Paint paint;
    /**
     * Bar thickness in pixels; this default holds unless the barHeight attribute is given.
     */
    private float barHeight = 8f;
    private RectF mRectF;
    /**
     * Track width excluding horizontal padding, set in onSizeChanged; it stays zero until the
     * first size change.
     */
    private float width;
    private int radius = 10;
    private Paint PaintProcess;
    private int maxProgress = 100;
    private TextView tvLevel;
    private FrameLayout.LayoutParams levelParams;
    private BubbleLayout bubbleLayout;
    private FrameLayout.LayoutParams bubbleParams;
    /**
     * Measured widths used to keep the label and the bubble inside the track when centring them on
     * the thumb.
     */
    private int levelWidth;
    private int bubbleWidth;
    private int smallRadius;
    private int bigRadius;
    private Paint circlePaint;


    public VipLevelProgressBar(Context context) {
        // With no attribute set, initView falls back to the default bar height and max progress.
        super(context);
        initView(context, null);
    }

    public VipLevelProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VipLevelProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // FrameLayout skips onDraw by default; this turns drawing on so the track and thumb are
        // painted.
        setWillNotDraw(false);
        bigRadius = getPx(R.dimen.x12);
        smallRadius = getPx(R.dimen.x7);
        // Padding on both sides equals the outer thumb radius, so a thumb centred at either end of
        // the track is not cut off.
        setPadding(bigRadius, 0, bigRadius, 0);
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.VipLevelProgressBar);
        barHeight = ty.getDimension(R.styleable.VipLevelProgressBar_vipLevelProgressBar_barHeight, barHeight);
        maxProgress = ty.getInt(R.styleable.VipLevelProgressBar_maxProgress, maxProgress);
        ty.recycle();

        circlePaint = new Paint();
        mRectF = new RectF();


        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F4E6C8"));
        paint.setStyle(Paint.Style.FILL);

        PaintProcess = new Paint();
        PaintProcess.setAntiAlias(true);
        PaintProcess.setColor(Color.parseColor("#FF79A3"));
        PaintProcess.setStyle(Paint.Style.FILL);

        initLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(getPaddingLeft(), getHeight(), canvas);
        drawPoint(canvas);
    }

    private void drawLine(float paddingLeft, float height, Canvas canvas) {
        // The full-width background track is drawn first, then the fill over it, whose right edge
        // is the progress fraction of the width; for example, width 200 and progress 30 of 100
        // give a 60 px fill.
        mRectF.set(paddingLeft, height / 2 - barHeight / 2, width + paddingLeft, height / 2 + barHeight / 2);
        canvas.drawRoundRect(mRectF, radius, radius, paint);
        mRectF.set(paddingLeft, height / 2 - barHeight / 2, width * progressValue / maxProgress + paddingLeft, height / 2 + barHeight / 2);
        canvas.drawRoundRect(mRectF, radius, radius, PaintProcess);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void startVipLevelAnimation() {
        // initLayout starts the label fully transparent, so it only becomes visible through this
        // 800 ms fade-in.
        tvLevel.animate()
                .alpha(1)
                .setDuration(800)
                .start();
    }

    public void setProgressValue(int progressValue) {
        // Only non-negative values reveal the bubble, which initLayout hides while progress is 0.
        // The label and any tv_msg child are shown again here because hideOverlapTextView may have
        // hidden them on an earlier call.
        if (bubbleLayout != null && progressValue >= 0) {
            bubbleLayout.setVisibility(VISIBLE);
        }
        tvLevel.setVisibility(VISIBLE);
        View viewById = findViewById(R.id.tv_msg);
        if (viewById != null) {
            viewById.setVisibility(VISIBLE);
        }
        // Values above the maximum are capped; for example, 150 with a max of 100 becomes 100.
        // Negative values are stored as given.
        if (progressValue > maxProgress) {
            this.progressValue = maxProgress;
        } else {
            this.progressValue = progressValue;
        }

        // The margins change first, then the redraw, then the overlap check. That check reads
        // child bounds from the last completed layout, not from the margins just set.
        moveBubbleOffset();
        moveLevelText();
        invalidate();
        hideOverlapTextView();
    }

    private void moveLevelText() {
        // progressValue is a float, so this gives a real fraction, not an integer division.
        float per = (progressValue / maxProgress) * width;
        // There are three cases. Too close to the start to centre, the label is pinned left. Too
        // close to the end, it is right-aligned with the track. Otherwise it is centred under the
        // thumb; for example, width 200, levelWidth 20 and progress 50 of 100 give per 100 and a
        // margin of 90.
        if (per < levelWidth / 2) {
            levelParams.leftMargin = 0;
            tvLevel.setLayoutParams(levelParams);
        } else if (width - per <= levelWidth / 2) {
            levelParams.leftMargin = (int) (width - levelWidth);
            tvLevel.setLayoutParams(levelParams);
        } else {
            levelParams.leftMargin = (int) (per - levelWidth / 2);
            tvLevel.setLayoutParams(levelParams);
        }
    }

    private void moveBubbleOffset() {
        float per = (progressValue / maxProgress) * width;
        if (per < bubbleWidth / 2) {
            bubbleParams.leftMargin = 0;
            // Near either end the bubble cannot sit centred over the thumb, so its pointer length
            // is set to 0; only the middle case draws a centred 4 dp pointer.
            bubbleLayout.setLookLength(0);

        } else if (width - per <= bubbleWidth / 2) {
            bubbleParams.leftMargin = (int) (width - bubbleWidth);
            // Removing and re-adding reattaches the bubble with the updated params and appends it
            // as the last child, so it is drawn above the label.
            removeView(bubbleLayout);
            addView(bubbleLayout, bubbleParams);
            bubbleLayout.setLookLength(0);
        } else {
            bubbleParams.leftMargin = (int) (per - bubbleWidth / 2);
            removeView(bubbleLayout);
            addView(bubbleLayout, bubbleParams);
            bubbleLayout.setPositionCenter();
            bubbleLayout.setLookLength(dpToPx(4));
        }
        bubbleLayout.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Unspecified specs let the bubble report its natural size whatever this view's size is.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        bubbleLayout.measure(widthSpec, heightSpec);
        int bubbleHeight = bubbleLayout.getMeasuredHeight();
        bubbleWidth = bubbleLayout.getMeasuredWidth();
        int height = getHeight();
        // Puts the bubble's bottom at the bar centre minus the outer thumb radius, just above the
        // thumb; for example, height 100, bubble height 30 and radius 12 give a top margin of 8.
        bubbleParams.topMargin = height / 2 - bubbleHeight - bigRadius;
        levelParams.bottomMargin = getPx(R.dimen.x26);
        levelWidth = tvLevel.getMeasuredWidth();
        // The gradient spans the whole track, so the fill shows only the part of it up to the
        // progress point. It is rebuilt on each size change because it depends on the width and
        // height.
        LinearGradient linearGradient = new LinearGradient(getPaddingLeft(), height / 2 - barHeight / 2,
                getPaddingLeft() + width, height / 2 + barHeight / 2,
                Color.parseColor("#FF7FAA"), Color.parseColor("#FF658B"), Shader.TileMode.MIRROR);
        PaintProcess.setShader(linearGradient);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public int dpToPx(float dp) {
        final float scale = getContext().getApplicationContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 3 dp at density 1.5 gives 4.5 + 0.5, cast to
        // 5.
        return (int) (dp * scale + 0.5f);
    }

    public int getPx(int dimenId) {
        return getResources().getDimensionPixelOffset(dimenId);
    }

    private void initLayout() {

        tvLevel = new TextView(getContext());
        tvLevel.setText("v2");
        tvLevel.setAlpha(0);
        tvLevel.setTextSize(11);
        tvLevel.setTextColor(Color.parseColor("#ff666666"));
        tvLevel.setIncludeFontPadding(false);

        levelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        levelParams.gravity = Gravity.BOTTOM;
        // Added first, so the label is drawn below the bubble; bottom gravity plus the
        // bottomMargin from onSizeChanged keeps it under the track.
        addView(tvLevel, levelParams);

        textView = new TextView(getContext());
        textView.setIncludeFontPadding(false);
        textView.setText("还剩12经验");
        int padding = getPx(R.dimen.x16);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPaddingRelative(padding, 0, padding, 0);
        int dimension = getPx(R.dimen.x22);
        // The size is in raw pixels taken from a dimension, unlike setTextSize, which uses sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        textView.setInputType(InputType.TYPE_NULL);
        textView.setMaxLines(1);

        FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        bubbleLayout = new BubbleLayout(getContext());
        bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
        bubbleLayout.setPositionCenter();
        bubbleLayout.setLookLength(dpToPx(4));
        bubbleLayout.setLookWidth(dpToPx(2));
        bubbleLayout.setShadowColor(Color.parseColor("#00000000"));
        bubbleLayout.setShadowX(0);
        bubbleLayout.setShadowY(0);
        bubbleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The message text lives inside the bubble, not as a direct child of this layout.
        bubbleLayout.addView(textView, textViewParams);
        addView(bubbleLayout, bubbleParams);
        if (progressValue == 0) {
            bubbleLayout.setVisibility(GONE);
        }
    }

    private float progressValue = 0;

    private void drawPoint(Canvas canvas) {
        int centerY = getHeight() / 2;
        // Uses the same x formula as the fill's right edge, so the thumb sits on the end of the
        // fill.
        int newX = (int) (getPaddingLeft() + progressValue / maxProgress * width);
        LinearGradient lg = new LinearGradient(newX - smallRadius, centerY - smallRadius,
                newX + smallRadius, centerY + smallRadius,
                Color.parseColor("#FF7FAA"), Color.parseColor("#FF658B"), Shader.TileMode.MIRROR);
        circlePaint.setShader(lg);
        // Shifts the thumb right by the outer radius when it would fall left of it, keeping the
        // circle inside the view.
        if (newX < bigRadius) {
            newX += bigRadius;
        }
        // With a shader set, the paint takes its colours from the gradient and only this colour's
        // alpha still applies. The outer ring is therefore a faint copy of the gradient and the
        // inner dot is opaque.
        circlePaint.setColor(Color.parseColor("#4cff7faa"));
        canvas.drawCircle(newX, centerY, bigRadius, circlePaint);

        circlePaint.setColor(Color.parseColor("#FF7FAA"));
        canvas.drawCircle(newX, centerY, smallRadius, circlePaint);
    }

    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
            // The bubble width is the text's drawn width plus its horizontal padding. It goes into
            // both the params and the cached width, so positioning uses the new size.
            float messageWidth = textView.getPaint().measureText(textView.getText().toString()) + textView.getPaddingLeft() + textView.getPaddingRight();
            bubbleParams.width = (int) messageWidth;
            bubbleWidth = (int) messageWidth;
            // Reapplies the current value to re-centre the bubble for its new width; the float
            // progress is truncated to int here.
            setProgressValue((int) progressValue);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextSize(float size) {
        if (textView != null) {
            textView.setTextSize(size);
        }
    }

    public void setTextColor(@ColorInt int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setLevelText(CharSequence text) {
        if (tvLevel != null) {
            tvLevel.setText(text);
        }
    }

    private void hideOverlapTextView() {
        int childCount = getChildCount();
        // Only direct children are checked, and a child counts as overlapping when its horizontal
        // span meets the label's, touching edges included.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof TextView) {
                if (childAt != tvLevel) {
                    if ((tvLevel.getLeft() <= childAt.getRight() && tvLevel.getRight() >= childAt.getLeft())
                            || (tvLevel.getRight() >= childAt.getLeft() && tvLevel.getLeft() <= childAt.getRight())) {
                        // An overlapping sibling with the tv_msg id is hidden, while an
                        // overlapping sibling with the tv_level id hides the label itself instead.
                        if (childAt.getId() == R.id.tv_msg) {
                            childAt.setVisibility(INVISIBLE);
                        }
                        if (childAt.getId() == R.id.tv_level) {
                            tvLevel.setVisibility(INVISIBLE);
                        }
                    }
                }
            }
        }

    }



}
