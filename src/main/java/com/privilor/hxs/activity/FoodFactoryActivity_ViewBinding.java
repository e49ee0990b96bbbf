/*
 * Binds FoodFactoryActivity's layout views into its fields and sends clicks on four views (title,
 * done, delete button and back button) to its xClick method. The constructor looks up each view in
 * the source view and casts it to the field's type. It keeps its own reference to every clickable
 * view so unbind can later detach their listeners. unbind works once only: it clears the stored
 * target first, then nulls the activity's fields and removes the click listeners.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class FoodFactoryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private FoodFactoryActivity target;

  /**
   * Held only so unbind can remove the click listener; the matching field on the activity is
   * nulled separately.
   */
  private View viewTitle;

  private View viewDone;

  private View viewDeleteBtn;

  private View viewToolBack;

  @UiThread
  public FoodFactoryActivity_ViewBinding(final FoodFactoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent from the layout or the
    // view has the wrong type, so a layout that drops one of these ids fails at binding time.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.vp_content, "field 'viewPager'", ViewPager.class);
    target.header = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.header, "field 'header'", RelativeLayout.class);
    // For a view that is both a field and a click target, the plain view is found first and then
    // cast, so the same reference can be kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'xClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    viewTitle = view;
    // The debouncing listener drops further clicks until the next frame, so a quick double tap
    // calls xClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.pointView = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.pointView, "field 'pointView'", TextView.class);
    view = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.done, "field 'done' and method 'xClick'");
    target.done = Utils.castView(view, com.landario.hj.enjoy.R.id.done, "field 'done'", TextView.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.angleImg = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.angleImg, "field 'angleImg'", ImageView.class);
    view = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.deleteBtn, "field 'deleteBtn' and method 'xClick'");
    target.deleteBtn = Utils.castView(view, com.landario.hj.enjoy.R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.searchEdt = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.searchEdt, "field 'searchEdt'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The back button has no field on the activity and is bound only for its click, so unbind has
    // just this listener reference to clear for it.
    view = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.toolBack, "method 'xClick'");
    viewToolBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodFactoryActivity target = this.target;
    // A second unbind call lands here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.header = null;
    target.title = null;
    target.pointView = null;
    target.done = null;
    target.angleImg = null;
    target.deleteBtn = null;
    target.searchEdt = null;
    target.recycler = null;

    // Listeners are removed so the views stop holding anonymous listeners that reference the
    // activity.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewToolBack.setOnClickListener(null);
    viewToolBack = null;
  }
}
