/*
 * Connects BluetoothActivity's annotated fields and its click handler to the inflated layout. bind
 * looks up each id with findRequiredView, casts the view to the field's type and stores it, and
 * gives the three clickable ids a debouncing listener that forwards to target.onClick. unbind
 * nulls the fields again so the activity no longer holds the views. The generic bound lets the
 * same binder serve any subclass of BluetoothActivity.
 */
package com.landario.hj.enjoy.ui.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class BluetoothActivity$$ViewBinder<T extends BluetoothActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted description names the
   * field or method in that failure message. Each id here must therefore exist in the layout the
   * activity set before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTvtitle'");
    target.mTvtitle = finder.castView(view, R.id.title_tv, "field 'mTvtitle'");
    view = finder.findRequiredView(source, R.id.blue_tvkg, "field 'blue_tvkg'");
    target.blue_tvkg = finder.castView(view, R.id.blue_tvkg, "field 'blue_tvkg'");
    view = finder.findRequiredView(source, R.id.blue_tv_uuit, "field 'blue_tv_uuit'");
    target.blue_tv_uuit = finder.castView(view, R.id.blue_tv_uuit, "field 'blue_tv_uuit'");
    view = finder.findRequiredView(source, R.id.blue_kgdian, "field 'blue_kgdian'");
    target.blue_kgdian = finder.castView(view, R.id.blue_kgdian, "field 'blue_kgdian'");
    view = finder.findRequiredView(source, R.id.bluetooth_connect_TvContent, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.bluetooth_connect_TvContent, "field 'mTvContent'");
    // This view is both a field and a click target, so one lookup serves both uses, and the
    // description string names both.
    view = finder.findRequiredView(source, R.id.bluetooth_connect_DvConnect, "field 'mDvConnect' and method 'onClick'");
    target.mDvConnect = finder.castView(view, R.id.bluetooth_connect_DvConnect, "field 'mDvConnect'");
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main looper has
    // run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bluetooth_connect_BtnEdit, "field 'mBtnEidt' and method 'onClick'");
    target.mBtnEidt = finder.castView(view, R.id.bluetooth_connect_BtnEdit, "field 'mBtnEidt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bluetooth_connect_TvCheck, "field 'mTvCheck'");
    target.mTvCheck = finder.castView(view, R.id.bluetooth_connect_TvCheck, "field 'mTvCheck'");
    view = finder.findRequiredView(source, R.id.blut_showtest, "field 'blut_showtest'");
    target.blut_showtest = finder.castView(view, R.id.blut_showtest, "field 'blut_showtest'");
    view = finder.findRequiredView(source, R.id.blut_tvtitle, "field 'blut_tvtitle'");
    target.blut_tvtitle = finder.castView(view, R.id.blut_tvtitle, "field 'blut_tvtitle'");
    view = finder.findRequiredView(source, R.id.blue_err_tip, "field 'blue_err_tip'");
    target.blue_err_tip = finder.castView(view, R.id.blue_err_tip, "field 'blue_err_tip'");
    // The title bar's back button gets only a listener and no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvtitle = null;
    target.blue_tvkg = null;
    target.blue_tv_uuit = null;
    target.blue_kgdian = null;
    target.mTvContent = null;
    target.mDvConnect = null;
    target.mBtnEidt = null;
    target.mTvCheck = null;
    target.blut_showtest = null;
    target.blut_tvtitle = null;
    target.blue_err_tip = null;
  }
}
