/*
 * Connects a SlimmingFragment to its inflated layout. bind looks up each required view id in
 * source, casts it to the field's declared type and stores it on the target, then attaches click
 * handlers that send eight views to the fragment's single onClickListener method, which branches
 * on the view id. unbind clears the same nineteen fields so the fragment no longer holds views
 * once its view is destroyed. bind must run before any bound field is read.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

/**
 * The type parameter allows subclasses of SlimmingFragment, so the same field assignments and
 * click routing apply to them.
 */
public class SlimmingFragment$$ViewBinder<T extends SlimmingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is needed only until it is
        // assigned or given its listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.slimming_GlFoodList, "field 'mGLFoodList'");
        target.mGLFoodList = finder.castView(view, R.id.slimming_GlFoodList, "field 'mGLFoodList'");
        view = (View) finder.findRequiredView(source, R.id.adv_refresh, "field 'advRefresh'");
        target.advRefresh = finder.castView(view, R.id.adv_refresh, "field 'advRefresh'");
        view = (View) finder.findRequiredView(source, R.id.slimming_Wv, "field 'mWv'");
        target.mWv = finder.castView(view, R.id.slimming_Wv, "field 'mWv'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvContinueDays, "field 'mTvContinueDays'");
        target.mTvContinueDays = finder.castView(view, R.id.slimming_TvContinueDays, "field 'mTvContinueDays'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvChangeWeight, "field 'mTvChangeWeight'");
        target.mTvChangeWeight = finder.castView(view, R.id.slimming_TvChangeWeight, "field 'mTvChangeWeight'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvTarget, "field 'mTvTarget'");
        target.mTvTarget = finder.castView(view, R.id.slimming_TvTarget, "field 'mTvTarget'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvWeight, "field 'mTvWeight'");
        target.mTvWeight = finder.castView(view, R.id.slimming_TvWeight, "field 'mTvWeight'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvSportOutCalory, "field 'mTvSportOutCalory'");
        target.mTvSportOutCalory = finder.castView(view, R.id.slimming_TvSportOutCalory, "field 'mTvSportOutCalory'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvTotal, "field 'mTvTotal'");
        target.mTvTotal = finder.castView(view, R.id.slimming_TvTotal, "field 'mTvTotal'");
        // mVseekBar is declared as a plain View, so it is assigned directly with no castView step.
        view = (View) finder.findRequiredView(source, R.id.slimming_Vseekbar, "field 'mVseekBar'");
        target.mVseekBar = view;
        view = (View) finder.findRequiredView(source, R.id.slimming_Rl_seekbar, "field 'mRlSeekBar'");
        target.mRlSeekBar = finder.castView(view, R.id.slimming_Rl_seekbar, "field 'mRlSeekBar'");
        view = (View) finder.findRequiredView(source, R.id.seekbar_SbCalory, "field 'mSbCalory'");
        target.mSbCalory = finder.castView(view, R.id.seekbar_SbCalory, "field 'mSbCalory'");
        view = (View) finder.findRequiredView(source, R.id.seekbar_TvPosition, "field 'mTvPosition'");
        target.mTvPosition = finder.castView(view, R.id.seekbar_TvPosition, "field 'mTvPosition'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvDesignCalory, "field 'mTvDesignCalory'");
        target.mTvDesignCalory = finder.castView(view, R.id.slimming_TvDesignCalory, "field 'mTvDesignCalory'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvExcessive, "field 'mTvExcessive'");
        target.mTvExcessive = finder.castView(view, R.id.slimming_TvExcessive, "field 'mTvExcessive'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvBegTime, "field 'mTvBegTime'");
        target.mTvBegTime = finder.castView(view, R.id.slimming_TvBegTime, "field 'mTvBegTime'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvEndTime, "field 'mTvEndTime'");
        target.mTvEndTime = finder.castView(view, R.id.slimming_TvEndTime, "field 'mTvEndTime'");
        view = (View) finder.findRequiredView(source, R.id.slimming_TvLoseState, "field 'mTvLoseState'");
        target.mTvLoseState = finder.castView(view, R.id.slimming_TvLoseState, "field 'mTvLoseState'");
        // The description names both the field and the method because this one view is both stored
        // on the target and wired for clicks.
        view = (View) finder.findRequiredView(source, R.id.slimming_CbMenstruation, "field 'mCbMenstruation' and method 'onClickListener'");
        target.mCbMenstruation = finder.castView(view, R.id.slimming_CbMenstruation, "field 'mCbMenstruation'");
        // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until
        // a reset it posts to the main thread has run. A double tap therefore starts one activity
        // or sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on unchanged, so the fragment's switch on
                // view.getId() can pick the action.
                target.onClickListener(clicked);
            }
        });
        // This view and the six after it have no field. They are looked up only to attach the
        // click listener, and they still make bind throw if the id is missing.
        view = (View) finder.findRequiredView(source, R.id.ll_upload_image, "method 'onClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.gain_image, "method 'onClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_update_plan, "method 'onClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.record_weight_tv, "method 'onClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.eat_record_image, "method 'onClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.slimming_IvSport, "method 'onClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.slimming_IvBluetooth, "method 'onClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
    }

    /**
     * Click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        // Only the nineteen fields assigned in bind are cleared here; views that were used only
        // for listeners were never stored.
        target.mGLFoodList = null;
        target.advRefresh = null;
        target.mWv = null;
        target.mTvContinueDays = null;
        target.mTvChangeWeight = null;
        target.mTvTarget = null;
        target.mTvWeight = null;
        target.mTvSportOutCalory = null;
        target.mTvTotal = null;
        target.mVseekBar = null;
        target.mRlSeekBar = null;
        target.mSbCalory = null;
        target.mTvPosition = null;
        target.mTvDesignCalory = null;
        target.mTvExcessive = null;
        target.mTvBegTime = null;
        target.mTvEndTime = null;
        target.mTvLoseState = null;
        target.mCbMenstruation = null;
    }
}
