/*
 * Connects one cart-row holder to its inflated row view. The constructor looks up each required
 * child view by id and stores it in the holder's fields. Three of those views (the row body, the
 * decrease button and the increase button) get debounced click listeners that all forward to the
 * holder's xClick, and are also kept in this object's own fields so that unbind can later detach
 * them. unbind may run only once: it clears the holder's view fields, then removes and drops the
 * three listeners.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class StoreCartNewActivity$StoreAdapter$StoreHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private StoreCartNewActivity.StoreAdapter.StoreHolder target;

  /**
   * Row body view, kept only so unbind can remove its click listener.
   */
  private View view2131298538;

  /**
   * Decrease button, kept for listener removal in unbind.
   */
  private View view2131296950;

  /**
   * Increase button, kept for listener removal in unbind.
   */
  private View view2131296315;

  @UiThread
  public StoreCartNewActivity$StoreAdapter$StoreHolder_ViewBinding(
      final StoreCartNewActivity.StoreAdapter.StoreHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // so a layout missing any of these views fails here at bind time instead of leaving a null
    // field.
    target.storeCheck = Utils.findRequiredViewAsType(source, R.id.storeCheck, "field 'storeCheck'", CheckBox.class);
    target.storeImg = Utils.findRequiredViewAsType(source, R.id.storeImg, "field 'storeImg'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.goodColor = Utils.findRequiredViewAsType(source, R.id.goodColor, "field 'goodColor'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.goodPrice, "field 'goodPrice'", TextView.class);
    target.numberTxt = Utils.findRequiredViewAsType(source, R.id.numberTxt, "field 'numberTxt'", TextView.class);
    // Clickable views are first fetched as plain View so the same reference can be cast into the
    // holder field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.storeView, "field 'storeView' and method 'xClick'");
    target.storeView = Utils.castView(view, R.id.storeView, "field 'storeView'", RelativeLayout.class);
    view2131298538 = view;
    // All three listeners call the same xClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deBtn, "field 'deBtn' and method 'xClick'");
    target.deBtn = Utils.castView(view, R.id.deBtn, "field 'deBtn'", TextView.class);
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn' and method 'xClick'");
    target.addBtn = Utils.castView(view, R.id.addBtn, "field 'addBtn'", TextView.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvFailure = Utils.findRequiredViewAsType(source, R.id.tv_failure, "field 'tvFailure'", TextView.class);
    target.tvOutStock = Utils.findRequiredViewAsType(source, R.id.tv_out_stock, "field 'tvOutStock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCartNewActivity.StoreAdapter.StoreHolder target = this.target;
    // A second call fails here instead of reaching the listener fields, which are already null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeCheck = null;
    target.storeImg = null;
    target.storeName = null;
    target.goodColor = null;
    target.goodPrice = null;
    target.numberTxt = null;
    target.storeView = null;
    target.deBtn = null;
    target.addBtn = null;
    target.line = null;
    target.tvFailure = null;
    target.tvOutStock = null;

    // The listeners are removed from the views, not just dropped, because each anonymous listener
    // holds the holder through target.
    view2131298538.setOnClickListener(null);
    view2131298538 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
