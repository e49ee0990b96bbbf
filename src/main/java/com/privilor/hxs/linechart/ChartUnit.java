/*
 * A single line-chart point holding a value, a label, a screen position and a drawing progress
 * from 0 to 1. startAnimation drives progress with the unit's own ValueAnimator, and
 * finishAnimation cancels it and forces progress to 1. Units order by value alone, while equality
 * needs both value and label, and the hash comes from the label only. Cloning is shallow, so a
 * copy shares the same PointF and ValueAnimator objects as the original.
 */
package com.privilor.hxs.linechart;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.text.TextUtils;

public class ChartUnit implements Cloneable, Comparable {

  /**
   * Static and mutable, in milliseconds; it is read each time an animation starts, so a change
   * affects only later starts.
   */
  static long ANIMATION_DURATION = 800;

  private float value;
  private String label;
  private PointF xy;
  /**
   * 0 means not started; once progress is above 0, startAnimation does nothing.
   */
  private float progress;
  private ValueAnimator animator = new ValueAnimator();

  @Override
  protected Object clone() throws CloneNotSupportedException {
    return copyUnit();
  }

  @Override
  public int compareTo(Object other) {
    return compareValue((ChartUnit) other);
  }

  public float getValue() {
    return value;
  }

  void setXy(PointF xy) {
    this.xy = xy;
  }

  PointF getXy() {
    return xy;
  }

  void setProgress(float progress) {
    this.progress = progress;
  }

  float getProgress() {
    return progress;
  }

  String getLabel() {
    return label;
  }

  /**
   * animator is created together with the unit.
   */
  void finishAnimation (){
    if(animator.isRunning()){
      animator.cancel();
    }
    setProgress(1);
  }

  void startAnimation(TimeInterpolator interpolator) {
    // Example: with progress already at 0.5, or an animation running, a second call returns at
    // once instead of restarting.
    if (getProgress() > 0 || animator.isRunning()) {
      return;
    }
    // Anything with magnitude below 0.1 jumps straight to full progress.
    if (Math.abs(value) < 0.1) {
      setProgress(1);
      return;
    }
    // Each run goes from 0 to 1 over ANIMATION_DURATION, and every frame writes the animated value
    // into progress.
    animator.setFloatValues(0, 1);
    animator.setDuration(ANIMATION_DURATION);
    animator.setInterpolator(interpolator);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setProgress((float) animation.getAnimatedValue());
      }
    });
    animator.start();
  }

  public int compareValue(ChartUnit other) {
    // Example: comparing 2.0 with 3.5 returns -1, and 3.5 with 2.0 returns 1.
    if (this.value == other.value) {
      return 0;
    } else {
      return (this.value > other.value) ? 1 : -1;
    }
  }

  @Override
  public boolean equals(Object object2) {
    if (!(object2 instanceof ChartUnit)) {
      return false;
    }
    ChartUnit compareTo = (ChartUnit) object2;
    // Equal values and equal labels (both null counts as equal).
    return this.value == compareTo.value && TextUtils.equals(this.label, compareTo.label);
  }

  @Override
  public int hashCode() {
    // Units that are equal share a label and so share a hash; a null label hashes to 0.
    return label != null ? label.hashCode() : 0;
  }

  @Override
  public String toString() {
    // Shows only the screen position, not the value or the label.
    return "Unit{" +
        "xy=" + xy +
        '}';
  }

  protected ChartUnit copyUnit() {
    try {
      // The class implements Cloneable, so the field-by-field copy succeeds and the catch
      // returning null is not reached.
      return (ChartUnit) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      return null;
    }
  }
}
