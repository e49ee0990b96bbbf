/*
 * Wires the four view fields of a course row holder to views found in the row's inflated layout,
 * and clears them again on unbind. The constructor fills every field before the holder is used,
 * and unbind may run only once.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class CourseFragment$CourseAdapter$CourseHolder_ViewBinding implements Unbinder {
  private CourseFragment.CourseAdapter.CourseHolder target;

  @UiThread
  public CourseFragment$CourseAdapter$CourseHolder_ViewBinding(
      CourseFragment.CourseAdapter.CourseHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.courseView = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.courseView, "field 'courseView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment.CourseAdapter.CourseHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.info = null;
    target.courseView = null;
  }
}
