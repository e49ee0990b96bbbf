/*
 * Wires EatRecordFragment to its layout. Six views are looked up by id and stored in the
 * fragment's fields, and the commit and other buttons get click listeners that call the fragment's
 * onClick. unbind nulls the six fields, and onHttpResult checks one of them, mTvCalory, to tell
 * whether the view is still alive.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

import core.base.views.grid.GridLayoutList;

public class EatRecordFragment$$ViewBinder<T extends EatRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eat_grid_list, "field 'eatGridList'");
    target.eatGridList = finder.castView(view, R.id.eat_grid_list, "field 'eatGridList'");
    view = finder.findRequiredView(source, R.id.layout_eat_record, "field 'layoutEatRecord'");
    target.layoutEatRecord = finder.castView(view, R.id.layout_eat_record, "field 'layoutEatRecord'");
    view = finder.findRequiredView(source, R.id.eat_record_TvCalory, "field 'mTvCalory'");
    target.mTvCalory = finder.castView(view, R.id.eat_record_TvCalory, "field 'mTvCalory'");
    view = finder.findRequiredView(source, R.id.eat_record_TvType, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.eat_record_TvType, "field 'mTvType'");
    // The field keeps the spelling mIvTpey, as it is declared in the fragment.
    view = finder.findRequiredView(source, R.id.eat_record_IvType, "field 'mIvTpey'");
    target.mIvTpey = finder.castView(view, R.id.eat_record_IvType, "field 'mIvTpey'");
    view = finder.findRequiredView(source, R.id.eat_record_LlFinish, "field 'mLlFinish'");
    target.mLlFinish = finder.castView(view, R.id.eat_record_LlFinish, "field 'mLlFinish'");
    view = finder.findRequiredView(source, R.id.eat_record_TvCommit, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that lands right after another one, so a quick
    // double tap on commit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // Both buttons share the fragment's onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.eat_record_TvOther, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.eatGridList = null;
    target.layoutEatRecord = null;
    target.mTvCalory = null;
    target.mTvType = null;
    target.mIvTpey = null;
    target.mLlFinish = null;
  }
}
