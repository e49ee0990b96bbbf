/*
 * Generated view binding for SportStartActivity: bind copies eleven views from the inflated layout
 * into the activity's fields and wires two clickable views to its onClick, and unbind clears those
 * same fields afterwards. bind must run after the layout is set, because every lookup is required.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.view.MySeekBar;

import core.base.views.grid.GridLayoutList;
import core.base.views.imageview.roundedimageview.RoundedImageView;

/**
 * Typed on any subclass of SportStartActivity so the same binder serves the activity and its
 * subclasses.
 */
public class SportStartActivity$$ViewBinder<T extends SportStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from the layout, and the quoted field name is
    // used in that error; castView then casts to the field's declared type, so a layout id of the
    // wrong view type fails here rather than later.
    target.mGlSport = finder.castView(finder.<View>findRequiredView(source, R.id.sport_start_recommend_item_GlSport, "field 'mGlSport'"), R.id.sport_start_recommend_item_GlSport, "field 'mGlSport'");
    target.mTvDate = finder.castView(finder.<View>findRequiredView(source, R.id.sport_start_reviews_TvDate, "field 'mTvDate'"), R.id.sport_start_reviews_TvDate, "field 'mTvDate'");
    target.mTvAdvice = finder.castView(finder.<View>findRequiredView(source, R.id.sport_start_reviews_TvAdvice, "field 'mTvAdvice'"), R.id.sport_start_reviews_TvAdvice, "field 'mTvAdvice'");
    target.mIvIco = finder.castView(finder.<View>findRequiredView(source, R.id.sport_start_recommend_item_IvIco, "field 'mIvIco'"), R.id.sport_start_recommend_item_IvIco, "field 'mIvIco'");
    target.mTvBegTime = finder.castView(finder.<View>findRequiredView(source, R.id.sport_start_recommend_item_TvBegTime, "field 'mTvBegTime'"), R.id.sport_start_recommend_item_TvBegTime, "field 'mTvBegTime'");
    target.mTvEndTime = finder.castView(finder.<View>findRequiredView(source, R.id.sport_start_recommend_item_TvEndTime, "field 'mTvEndTime'"), R.id.sport_start_recommend_item_TvEndTime, "field 'mTvEndTime'");
    target.mTvSportTime = finder.castView(finder.<View>findRequiredView(source, R.id.sport_start_recommend_item_TvSportTime, "field 'mTvSportTime'"), R.id.sport_start_recommend_item_TvSportTime, "field 'mTvSportTime'");
    target.mTvPosition = finder.castView(finder.<View>findRequiredView(source, R.id.seekbar_TvPosition, "field 'mTvPosition'"), R.id.seekbar_TvPosition, "field 'mTvPosition'");
    // The field mSbTime is filled from the seekbar_SbCalory id, so the field name and the layout
    // id differ.
    target.mSbTime = finder.castView(finder.<View>findRequiredView(source, R.id.seekbar_SbCalory, "field 'mSbTime'"), R.id.seekbar_SbCalory, "field 'mSbTime'");
    target.mLlTitle = finder.castView(finder.<View>findRequiredView(source, R.id.sport_start_LlTitle, "field 'mLlTitle'"), R.id.sport_start_LlTitle, "field 'mLlTitle'");
    target.mTvName = finder.castView(finder.<View>findRequiredView(source, R.id.sport_start_TvName, "field 'mTvName'"), R.id.sport_start_TvName, "field 'mTvName'");
    View view;
    // The same local variable is reused for both clickable views; each gets its own listener, and
    // both forward to the single onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.sport_start_recommend_item_TvChange, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sport_start_recommend_item_BtnRecording, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mGlSport = null;
    target.mTvDate = null;
    target.mTvAdvice = null;
    target.mIvIco = null;
    target.mTvBegTime = null;
    target.mTvEndTime = null;
    target.mTvSportTime = null;
    target.mTvPosition = null;
    target.mSbTime = null;
    target.mLlTitle = null;
    target.mTvName = null;
  }
}
