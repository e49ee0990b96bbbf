/*
 * Looks up the five views of one ranking row and stores them on the row holder. unbind clears
 * those fields; a repeat call throws IllegalStateException. This row has no click handling.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class RankActivity$RankAdapter$RankHolder_ViewBinding implements Unbinder {
  private RankActivity.RankAdapter.RankHolder target;

  @UiThread
  public RankActivity$RankAdapter$RankHolder_ViewBinding(RankActivity.RankAdapter.RankHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the binding is built if the row layout lacks that id, so layout edits
    // must keep all five ids.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    // The row's avatar id is bound to the holder field named image, so the layout id and the field
    // name differ here.
    target.image = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'image'", ImageView.class);
    target.rankName = Utils.findRequiredViewAsType(source, R.id.rankName, "field 'rankName'", TextView.class);
    target.rankContent = Utils.findRequiredViewAsType(source, R.id.rankContent, "field 'rankContent'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.numberText, "field 'numberText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity.RankAdapter.RankHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.image = null;
    target.rankName = null;
    target.rankContent = null;
    target.numberText = null;
  }
}
