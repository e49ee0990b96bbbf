/*
 * Binds the fragment's two text views and six checkable buttons from the layout. Clicks on all
 * nine buttons go to the fragment's single onClick, which dispatches on the view id. Each view is
 * required, so a layout without one of these ids fails when the binding is created. unbind clears
 * the fields and listeners, and a second call throws.
 */
package com.privilor.hxs.fragment.cic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.CheckableTextView;

public class CICWeightScaleFragment_ViewBinding implements Unbinder {
  private CICWeightScaleFragment target;

  /**
   * All nine buttons are held here, including the three that have no fragment field, so unbind can
   * detach every listener.
   */
  private View btnStrongAdd;

  private View btnShutdown;

  private View btnStrongReduce;

  private View btnMode1;

  private View btnMode2;

  private View btnMode3;

  private View btnTime10;

  private View btnTime15;

  private View btnTime5;

  @UiThread
  public CICWeightScaleFragment_ViewBinding(final CICWeightScaleFragment target, View source) {
    this.target = target;

    View view;
    target.tvStrong = Utils.findRequiredViewAsType(source, R.id.tvStrong, "field 'tvStrong'", TextView.class);
    target.tip_paddTime = Utils.findRequiredViewAsType(source, R.id.tip_paddTime, "field 'tip_paddTime'", TextView.class);
    // findRequiredView fails when the id is missing; castView then requires a CheckableTextView.
    // The same view serves as the fragment field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_mode1, "field 'btn_mode1' and method 'onClick'");
    target.btn_mode1 = Utils.castView(view, R.id.btn_mode1, "field 'btn_mode1'", CheckableTextView.class);
    btnMode1 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mode2, "field 'btn_mode2' and method 'onClick'");
    target.btn_mode2 = Utils.castView(view, R.id.btn_mode2, "field 'btn_mode2'", CheckableTextView.class);
    btnMode2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mode3, "field 'btn_mode3' and method 'onClick'");
    target.btn_mode3 = Utils.castView(view, R.id.btn_mode3, "field 'btn_mode3'", CheckableTextView.class);
    btnMode3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time5, "field 'btn_time5' and method 'onClick'");
    target.btn_time5 = Utils.castView(view, R.id.btn_time5, "field 'btn_time5'", CheckableTextView.class);
    btnTime5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time10, "field 'btn_time10' and method 'onClick'");
    target.btn_time10 = Utils.castView(view, R.id.btn_time10, "field 'btn_time10'", CheckableTextView.class);
    btnTime10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time15, "field 'btn_time15' and method 'onClick'");
    target.btn_time15 = Utils.castView(view, R.id.btn_time15, "field 'btn_time15'", CheckableTextView.class);
    btnTime15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three ids route to onClick as well, but no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.btn_strongAdd, "method 'onClick'");
    btnStrongAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_strongReduce, "method 'onClick'");
    btnStrongReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shutdown, "method 'onClick'");
    btnShutdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CICWeightScaleFragment target = this.target;
    // Same guard as in every unbind: the first call clears target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are cleared first. Then each held button loses its listener, so no click
    // can reach the fragment after unbinding.
    target.tvStrong = null;
    target.tip_paddTime = null;
    target.btn_mode1 = null;
    target.btn_mode2 = null;
    target.btn_mode3 = null;
    target.btn_time5 = null;
    target.btn_time10 = null;
    target.btn_time15 = null;

    btnMode1.setOnClickListener(null);
    btnMode1 = null;
    btnMode2.setOnClickListener(null);
    btnMode2 = null;
    btnMode3.setOnClickListener(null);
    btnMode3 = null;
    btnTime5.setOnClickListener(null);
    btnTime5 = null;
    btnTime10.setOnClickListener(null);
    btnTime10 = null;
    btnTime15.setOnClickListener(null);
    btnTime15 = null;
    btnStrongAdd.setOnClickListener(null);
    btnStrongAdd = null;
    btnStrongReduce.setOnClickListener(null);
    btnStrongReduce = null;
    btnShutdown.setOnClickListener(null);
    btnShutdown = null;
  }
}
