/*
 * Connects LoseWeightDetailsActivity to its inflated layout. The constructor looks up each
 * required view by id in source, checks its type and stores it in the matching activity field. For
 * the four clickable ids it also attaches a debounced listener that forwards to onViewClicked.
 * Those four views are kept so unbind can detach their listeners after clearing every field;
 * unbind works once per binding and throws IllegalStateException on a second call.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.RatingView;

public class LoseWeightDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
     */
    private LoseWeightDetailsActivity target;

    /**
     * These four views are held only so unbind can remove the click listeners set on them.
     */
    private View titleBarLeft1View;
    private View titleBarLeft2View;
    private View methodEverydayView;
    private View selectView;

    @UiThread
    public LoseWeightDetailsActivity_ViewBinding(final LoseWeightDetailsActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener, so the view is looked
        // up once and then cast.
        View view;
        // Throws when the id is absent from source; the description names the field and method so
        // the error message shows which binding failed.
        view = Utils.findRequiredView(source, R.id.title_bar_left1, "field 'mTitleBarLeft' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and throws with the field name if it
        // is not.
        target.mTitleBarLeft = Utils.castView(view, R.id.title_bar_left1, "field 'mTitleBarLeft'", ImageView.class);
        titleBarLeft1View = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap cannot run onViewClicked twice, e.g. finishing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Forwards the clicked view so onViewClicked can switch on its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_left2, "field 'mTitleBarLeft2' and method 'onViewClicked'");
        target.mTitleBarLeft2 = Utils.castView(view, R.id.title_bar_left2, "field 'mTitleBarLeft2'", ImageView.class);
        titleBarLeft2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handlers use findRequiredViewAsType, which looks up and type-checks
        // in one call.
        target.mLoseweightDetailsImage = Utils.findRequiredViewAsType(source, R.id.m_loseweight_details_image, "field 'mLoseweightDetailsImage'", ImageView.class);
        target.mLoseweightLevel = Utils.findRequiredViewAsType(source, R.id.m_loseweight_level, "field 'mLoseweightLevel'", ColorLinearRoundTexView.class);
        target.mLoseweightTitle = Utils.findRequiredViewAsType(source, R.id.m_loseweight_title, "field 'mLoseweightTitle'", TextView.class);
        target.ratingView = Utils.findRequiredViewAsType(source, R.id.ratingView, "field 'ratingView'", RatingView.class);
        target.mLoseweightTipsGood = Utils.findRequiredViewAsType(source, R.id.m_loseweight_tips_good, "field 'mLoseweightTipsGood'", TextView.class);
        target.mLoseweightTipsBad = Utils.findRequiredViewAsType(source, R.id.m_loseweight_tips_bad, "field 'mLoseweightTipsBad'", TextView.class);
        target.mLoseweightMethodTitle = Utils.findRequiredViewAsType(source, R.id.m_loseweight_method_title, "field 'mLoseweightMethodTitle'", TextView.class);
        target.mLoseweightMethodContent = Utils.findRequiredViewAsType(source, R.id.m_loseweight_method_content, "field 'mLoseweightMethodContent'", TextView.class);
        // Third clickable view; its clicks open the daily-food screen through onViewClicked.
        view = Utils.findRequiredView(source, R.id.m_loseweight_method_everyday, "field 'mLoseweightMethodEveryday' and method 'onViewClicked'");
        target.mLoseweightMethodEveryday = Utils.castView(view, R.id.m_loseweight_method_everyday, "field 'mLoseweightMethodEveryday'", ColorLinearRoundTexView.class);
        methodEverydayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLoseweightTheoryTitle = Utils.findRequiredViewAsType(source, R.id.m_loseweight_theory_title, "field 'mLoseweightTheoryTitle'", TextView.class);
        target.mLoseweightTheoryContent = Utils.findRequiredViewAsType(source, R.id.m_loseweight_theory_content, "field 'mLoseweightTheoryContent'", TextView.class);
        target.mLoseweightNoteTitle = Utils.findRequiredViewAsType(source, R.id.m_loseweight_note_title, "field 'mLoseweightNoteTitle'", TextView.class);
        target.mLoseweightNoteContent = Utils.findRequiredViewAsType(source, R.id.m_loseweight_note_content, "field 'mLoseweightNoteContent'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", AppSwipeRefreshLayout.class);
        // Fourth clickable view, the select button; it is kept in selectView for unbind.
        view = Utils.findRequiredView(source, R.id.cltv_select, "field 'cltvSelect' and method 'onViewClicked'");
        target.cltvSelect = Utils.castView(view, R.id.cltv_select, "field 'cltvSelect'", ColorLinearRoundTexView.class);
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleBarShare = Utils.findRequiredViewAsType(source, R.id.title_bar_share, "field 'titleBarShare'", ImageView.class);
        target.titleBarShare2 = Utils.findRequiredViewAsType(source, R.id.title_bar_share2, "field 'titleBarShare2'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.mLoseweightTipsGoodLayout = Utils.findRequiredViewAsType(source, R.id.m_loseweight_tips_good_layout, "field 'mLoseweightTipsGoodLayout'", LinearLayout.class);
        target.mLoseweightTipsBadLayout = Utils.findRequiredViewAsType(source, R.id.m_loseweight_tips_bad_layout, "field 'mLoseweightTipsBadLayout'", LinearLayout.class);
        // The dividers are typed as plain View, so no cast is needed.
        target.dividerLine1 = Utils.findRequiredView(source, R.id.divider_line_1, "field 'dividerLine1'");
        target.dividerLine2 = Utils.findRequiredView(source, R.id.divider_line_2, "field 'dividerLine2'");
        target.tvSelectPersons = Utils.findRequiredViewAsType(source, R.id.tv_select_persons, "field 'tvSelectPersons'", TextView.class);
        target.tvMethodTitle = Utils.findRequiredViewAsType(source, R.id.tv_method_title, "field 'tvMethodTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy so the fields can still be cleared after this.target is set to null.
        LoseWeightDetailsActivity target = this.target;
        // A binding can be cleared once only; a repeat call fails here instead of clearing a new
        // binding's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before clearing, so a later unbind call hits the check above.
        this.target = null;

        // Clearing every field stops the activity from holding on to views after unbind; using
        // them afterwards throws NullPointerException.
        target.mTitleBarLeft = null;
        target.mTitleBarLeft2 = null;
        target.mLoseweightDetailsImage = null;
        target.mLoseweightLevel = null;
        target.mLoseweightTitle = null;
        target.ratingView = null;
        target.mLoseweightTipsGood = null;
        target.mLoseweightTipsBad = null;
        target.mLoseweightMethodTitle = null;
        target.mLoseweightMethodContent = null;
        target.mLoseweightMethodEveryday = null;
        target.mLoseweightTheoryTitle = null;
        target.mLoseweightTheoryContent = null;
        target.mLoseweightNoteTitle = null;
        target.mLoseweightNoteContent = null;
        target.swipeRefreshLayout = null;
        target.cltvSelect = null;
        target.titleBarShare = null;
        target.titleBarShare2 = null;
        target.toolbar = null;
        target.toolbarLayout = null;
        target.appBarLayout = null;
        target.mLoseweightTipsGoodLayout = null;
        target.mLoseweightTipsBadLayout = null;
        target.dividerLine1 = null;
        target.dividerLine2 = null;
        target.tvSelectPersons = null;
        target.tvMethodTitle = null;

        // Each listener captures target, so it is detached before the view reference is dropped;
        // otherwise the views would keep the activity reachable.
        titleBarLeft1View.setOnClickListener(null);
        titleBarLeft1View = null;
        titleBarLeft2View.setOnClickListener(null);
        titleBarLeft2View = null;
        methodEverydayView.setOnClickListener(null);
        methodEverydayView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
