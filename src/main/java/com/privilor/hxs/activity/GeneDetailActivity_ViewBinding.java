/*
 * Binds the views of the gene detail layout into fields of a GeneDetailActivity and wires its
 * click handling. The constructor looks up each view by id inside source, casts it to the declared
 * type and stores it on the target. For open_iv3, open_iv4, open_iv5 and gene_pftv it also
 * attaches a debouncing listener that forwards to target.onClick, and it keeps those four views in
 * private fields. unbind nulls every target field, detaches the four listeners and drops the
 * references; a second call throws IllegalStateException.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class GeneDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private GeneDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the target's open_iv3 field holds the same
   * view cast to TextView.
   */
  private View viewOpenIv3;

  private View viewOpenIv4;

  private View viewOpenIv5;

  /**
   * gene_pftv has no field on the target, so this reference is the only handle for detaching its
   * listener.
   */
  private View viewGenePftv;

  @UiThread
  public GeneDetailActivity_ViewBinding(final GeneDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks this id or the view is not the requested
    // class; the quoted text names the field in that error message.
    target.tv_gene_none = Utils.findRequiredViewAsType(source, R.id.tv_gene_none, "field 'tv_gene_none'", TextView.class);
    target.gene_xingming = Utils.findRequiredViewAsType(source, R.id.gene_xingming, "field 'gene_xingming'", TextView.class);
    target.gene_name = Utils.findRequiredViewAsType(source, R.id.gene_name, "field 'gene_name'", TextView.class);
    target.gene_sexname = Utils.findRequiredViewAsType(source, R.id.gene_sexname, "field 'gene_sexname'", TextView.class);
    target.gene_sex = Utils.findRequiredViewAsType(source, R.id.gene_sex, "field 'gene_sex'", TextView.class);
    target.gene_agename = Utils.findRequiredViewAsType(source, R.id.gene_agename, "field 'gene_agename'", TextView.class);
    target.gene_age = Utils.findRequiredViewAsType(source, R.id.gene_age, "field 'gene_age'", TextView.class);
    target.gene_bmi = Utils.findRequiredViewAsType(source, R.id.gene_bmi, "field 'gene_bmi'", TextView.class);
    target.gene_collect_time = Utils.findRequiredViewAsType(source, R.id.gene_collect_time, "field 'gene_collect_time'", TextView.class);
    target.gene_receive_time = Utils.findRequiredViewAsType(source, R.id.gene_receive_time, "field 'gene_receive_time'", TextView.class);
    target.gene_report_time = Utils.findRequiredViewAsType(source, R.id.gene_report_time, "field 'gene_report_time'", TextView.class);
    target.gene_check_num = Utils.findRequiredViewAsType(source, R.id.gene_check_num, "field 'gene_check_num'", TextView.class);
    target.gene_bottom_iv1 = Utils.findRequiredViewAsType(source, R.id.gene_bottom_iv1, "field 'gene_bottom_iv1'", ImageView.class);
    target.gene_bottom_iv2 = Utils.findRequiredViewAsType(source, R.id.gene_bottom_iv2, "field 'gene_bottom_iv2'", ImageView.class);
    // Lookup and cast are split so the same View can be stored as a field and also given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.open_iv3, "field 'open_iv3' and method 'onClick'");
    target.open_iv3 = Utils.castView(view, R.id.open_iv3, "field 'open_iv3'", TextView.class);
    viewOpenIv3 = view;
    // All four listeners call the same target.onClick, so the View argument is the only thing that
    // tells the clicked views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gene_bottom_iv3 = Utils.findRequiredViewAsType(source, R.id.gene_bottom_iv3, "field 'gene_bottom_iv3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.open_iv4, "field 'open_iv4' and method 'onClick'");
    target.open_iv4 = Utils.castView(view, R.id.open_iv4, "field 'open_iv4'", TextView.class);
    viewOpenIv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gene_bottom_iv4 = Utils.findRequiredViewAsType(source, R.id.gene_bottom_iv4, "field 'gene_bottom_iv4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.open_iv5, "field 'open_iv5' and method 'onClick'");
    target.open_iv5 = Utils.castView(view, R.id.open_iv5, "field 'open_iv5'", TextView.class);
    viewOpenIv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gene_bottom_iv5 = Utils.findRequiredViewAsType(source, R.id.gene_bottom_iv5, "field 'gene_bottom_iv5'", ImageView.class);
    // Only a listener is bound here; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.gene_pftv, "method 'onClick'");
    viewGenePftv = view;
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
    GeneDetailActivity target = this.target;
    // A repeated unbind fails here, before it would dereference listener views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gene_none = null;
    target.gene_xingming = null;
    target.gene_name = null;
    target.gene_sexname = null;
    target.gene_sex = null;
    target.gene_agename = null;
    target.gene_age = null;
    target.gene_bmi = null;
    target.gene_collect_time = null;
    target.gene_receive_time = null;
    target.gene_report_time = null;
    target.gene_check_num = null;
    target.gene_bottom_iv1 = null;
    target.gene_bottom_iv2 = null;
    target.open_iv3 = null;
    target.gene_bottom_iv3 = null;
    target.open_iv4 = null;
    target.gene_bottom_iv4 = null;
    target.open_iv5 = null;
    target.gene_bottom_iv5 = null;

    // Each listener is removed because the anonymous listeners capture target; the gene_pftv view
    // needs this as well even though it has no field.
    viewOpenIv3.setOnClickListener(null);
    viewOpenIv3 = null;
    viewOpenIv4.setOnClickListener(null);
    viewOpenIv4 = null;
    viewOpenIv5.setOnClickListener(null);
    viewOpenIv5 = null;
    viewGenePftv.setOnClickListener(null);
    viewGenePftv = null;
  }
}
