/*
 * Draws a horizontal rounded progress bar, with an optional percentage label to its right. The
 * constructor reads styled attributes once and builds three paints: one for the track, one for the
 * fill and one for the text. onMeasure sets the height from the text or the bar, whichever is
 * taller. onSizeChanged works out the track width left after padding and label space, and can
 * install a gradient on the fill. setValue animates the stored fraction mPercent toward a new
 * target, and each animation frame invalidates the view so onDraw repaints the track, fill and
 * label from that fraction.
 */
package com.privilor.hxs.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landario.hj.enjoy.R;

public class AnProgressBar extends View {

  private Paint paint;
  private float fontSize;
  private int fontColor;
  private Paint progressPaint;
  private Resources resources;
  /**
   * Fraction of maxValue currently drawn, written by each animation frame; setValue caps its input
   * at maxValue, so an animation target never exceeds 1.
   */
  private float mPercent;
  private float barHeight;
  private int firstColor;
  private int secondColor;
  /**
   * Corner radius in pixels, shared by the track and fill rectangles.
   */
  private int radius = 10;
  private boolean isDisplayProgress;
  private Paint fontPaint;
  private float fontHeight;
  /**
   * Width of the text "100%", reserved to the right of the track for the label.
   */
  private float fontWidth;
  private boolean isShader;
  private float padding;
  /**
   * 渐变条颜色数组
   */
  private int[] mGradientColors = new int[]{
      Color.parseColor("#FFADC6"),
      Color.parseColor("#FEFFBC")
  };
  private RectF rectF;
  /**
   * Duration in milliseconds used by setValue; changing it affects only animations started
   * afterwards.
   */
  private long mAnimTime = 1200L;
  private float mValue = 0;
  private float maxValue = 100;
  /**
   * Track width in pixels, recomputed in onSizeChanged and read by every draw.
   */
  private int width;
  /**
   * Kept so that a new setValue can cancel an animation still running.
   */
  private ValueAnimator valueAnimator;

  public AnProgressBar(Context context) {
    this(context, null);
  }

  public AnProgressBar(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The two shorter constructors delegate here, so initView runs exactly once per instance.
   */
  public AnProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs) {
    resources = getResources();
    // Each attribute falls back to a resource or literal default when it is absent from the XML;
    // the array must be recycled after the last read.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnProgressBar);
    fontSize = typedArray.getDimension(R.styleable.AnProgressBar_fontSize,
        resources.getDimension(R.dimen.f22));
    fontColor = typedArray.getColor(R.styleable.AnProgressBar_fontColor,
        resources.getColor(R.color.white));
    isDisplayProgress = typedArray.getBoolean(R.styleable.AnProgressBar_isDisplayProgress, true);
    isShader = typedArray.getBoolean(R.styleable.AnProgressBar_isShader, false);
    firstColor = typedArray.getColor(R.styleable.AnProgressBar_firstColor,
        Color.parseColor("#33333333"));
    secondColor = typedArray.getColor(R.styleable.AnProgressBar_secondColor,
        resources.getColor(R.color.calendar_line_color));
    barHeight = typedArray.getDimension(R.styleable.AnProgressBar_anProgressBar_barHeight,
        resources.getDimension(R.dimen.x8));
    padding = typedArray.getDimension(R.styleable.AnProgressBar_anProgressBar_padding,
        resources.getDimension(R.dimen.x5));
    typedArray.recycle();
    fontPaint = new Paint();
    fontPaint.setAntiAlias(true);
    fontPaint.setTextSize(fontSize);
    fontPaint.setColor(fontColor);
    fontPaint.setStyle(Paint.Style.FILL);
    fontPaint.setTextAlign(Paint.Align.CENTER);
    // Computed once from the font metrics and used only by onMeasure.
    fontHeight = getMeHeight(fontPaint);
    fontWidth = fontPaint.measureText("100%");
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(firstColor);
    paint.setStyle(Paint.Style.FILL);
    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setColor(secondColor);
    progressPaint.setStyle(Paint.Style.FILL);
    // A single rectangle reused for the track and the fill, so onDraw allocates nothing.
    rectF = new RectF();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float left = getPaddingLeft();
    float height = getHeight();
    // The track and fill are drawn first so the label is painted over them.
    drawLine(canvas, left, height);
    drawText(canvas, left, height);
  }

  private void drawText(Canvas canvas, float left, float height) {
    if (!isDisplayProgress) {
      return;
    }
    // The text is centre-aligned, so its centre sits a 10 px gap plus half the label width past
    // the track end; for example, left 0, width 200 and fontWidth 40 give x = 230.
    float x = left + width + 10 + fontWidth / 2;
    float y = (height / 2) + getMeHeight(fontPaint) / 2;
    // The cast truncates: mPercent 0.456 with maxValue 100 shows "45%".
    canvas.drawText(((int) (mPercent * maxValue)) + "%", x, y, fontPaint);
  }

  private void drawLine(Canvas canvas, float left, float height) {
    // The full track is centred vertically and is barHeight tall.
    rectF.set(left, (height / 2) - barHeight / 2, width + left, (height / 2) + barHeight / 2);
    canvas.drawRoundRect(rectF, radius, radius, paint);
    // The fill percent on a 0..maxValue scale (0.5 -> 50).
    float percent = (this.mPercent * maxValue);
    // Right edge is the left offset plus fill percent times width over 100, so the fill ends
    // where the track ends at 100%.
    rectF.set(left, (height / 2) - barHeight / 2, left + percent * this.width / 100,
        (height / 2) + barHeight / 2);
    canvas.drawRoundRect(rectF, radius, radius, progressPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    // Height is the taller of text and bar plus padding above and below; for example, fontHeight
    // 20, barHeight 8 and padding 5 measure 30. Width is taken from the spec size in every mode.
    int height = (int) Math.max(fontHeight, barHeight);
    setMeasuredDimension(widthSize, height + (int) (padding * 2));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    width = getWidth() - getPaddingLeft() - getPaddingRight();
    if (isDisplayProgress) {
      // Compound assignment narrows the float result back to int.
      width -= fontWidth + 10;
    }
    if (isShader) {
      // The gradient spans width, so it is rebuilt on every size change.
      addShader();
    }
  }

  private float getMeHeight(Paint paint) {
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    // Ascent is negative in Paint metrics, so this is the ascent magnitude minus the descent; for
    // example, ascent -20 and descent 5 give 15.
    return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
  }

  /**
   * 设置百分比显示值
   */
  public void setValue(float percent) {
    // Values above maxValue are clamped; setValue(150) with maxValue 100 animates to 1.0.
    if (percent > maxValue) {
      percent = maxValue;
    }

    // Starts from the fraction shown now, so an interrupted animation continues from where the bar
    // is instead of jumping.
    startAnimation(mPercent, percent / maxValue, mAnimTime);
  }

  private void startAnimation(float start, float end, long value) {
    if (valueAnimator != null) {
      // Cancelling first keeps two animators from writing mPercent at once.
      valueAnimator.cancel();
    }
    valueAnimator = ValueAnimator.ofFloat(start, end);
    valueAnimator.setDuration(value);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        mPercent = (float) animation.getAnimatedValue();
        mValue = mPercent * maxValue;
        invalidate();
      }
    });
    valueAnimator.start();
  }

  /**
   * 设置动画时长
   */
  public void setAnimTime(long time) {
    this.mAnimTime = time;
  }

  /**
   * 设置渐变画笔
   */
  private void addShader() {
    // Runs from x 0 to width with mirror tiling, and the two colours are spread evenly because
    // positions is null.
    Shader shader = new LinearGradient(0, 0, width, barHeight, mGradientColors, null,
        Shader.TileMode.MIRROR);
    progressPaint.setShader(shader);
  }

}
