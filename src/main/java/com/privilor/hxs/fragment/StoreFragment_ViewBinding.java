/*
 * Binds StoreFragment's views and click handlers to a root view and releases them again in unbind.
 * The constructor looks up each required id, assigns the typed fields on the target, and attaches
 * debounced click listeners to ll_balance, shopCart and back, all of which call xClick. The three
 * clickable views are kept in fields so unbind can detach their listeners. unbind works once; a
 * second call throws.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.yan.pullrefreshlayout.PullRefreshLayout;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  private View llBalanceView;
  private View shopCartView;
  private View backView;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", PullRefreshLayout.class);
    target.tvLvdou = Utils.findRequiredViewAsType(source, R.id.tv_lvdou, "field 'tvLvdou'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // ll_balance is both a field and a click target, so the same view is cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'xClick'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", ViewGroup.class);
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.stBarEmptyView = Utils.findRequiredView(source, R.id.stBarEmptyView, "field 'stBarEmptyView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.shopCart, "method 'xClick'");
    shopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'xClick'");
    backView = view;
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
    StoreFragment target = this.target;
    // target is nulled first, so a second unbind finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swipeRefresh = null;
    target.tvLvdou = null;
    target.tvBalance = null;
    target.llBalance = null;
    target.stBarEmptyView = null;
    target.titleBar = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    shopCartView.setOnClickListener(null);
    shopCartView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
