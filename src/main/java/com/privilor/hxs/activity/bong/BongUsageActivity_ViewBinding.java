/*
 * Binds BongUsageActivity's pager, page indicator and two guide text views from the inflated
 * layout and sends back-view clicks to onEvent. unbind clears those fields and detaches the click
 * listener, and it may run only once per binding.
 */
package com.privilor.hxs.activity.bong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AnPointView;
import com.privilor.hxs.widget.AppViewPager;

public class BongUsageActivity_ViewBinding implements Unbinder {
  private BongUsageActivity target;

  private View viewBackView;

  @UiThread
  public BongUsageActivity_ViewBinding(final BongUsageActivity target, View source) {
    this.target = target;

    View view;
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", AnPointView.class);
    target.guideTitle = Utils.findRequiredViewAsType(source, R.id.guideTitle, "field 'guideTitle'", TextView.class);
    target.guideSubTitle = Utils.findRequiredViewAsType(source, R.id.guideSubTitle, "field 'guideSubTitle'", TextView.class);
    target.privilor_viewpage = Utils.findRequiredViewAsType(source, R.id.privilor_viewpage, "field 'privilor_viewpage'", AppViewPager.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onEvent'");
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BongUsageActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleView = null;
    target.guideTitle = null;
    target.guideSubTitle = null;
    target.privilor_viewpage = null;

    viewBackView.setOnClickListener(null);
    viewBackView = null;
  }
}
