/*
 * Binds the views of OneShareActivity's layout into its fields by id and nulls them on unbind,
 * holding the activity in target between the two calls. The constructor has to run before initView
 * touches any field, since every bound field is null until then. After unbind, all seventeen view
 * fields are null again.
 */
package com.privilor.hxs.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class OneShareActivity_ViewBinding implements Unbinder {
  private OneShareActivity target;

  @UiThread
  public OneShareActivity_ViewBinding(OneShareActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so the source
    // view must contain every id listed here.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.oneName = Utils.findRequiredViewAsType(source, R.id.oneName, "field 'oneName'", TextView.class);
    target.oneContent = Utils.findRequiredViewAsType(source, R.id.oneContent, "field 'oneContent'", TextView.class);
    target.oneInfo = Utils.findRequiredViewAsType(source, R.id.oneInfo, "field 'oneInfo'", TextView.class);
    target.subView = Utils.findRequiredViewAsType(source, R.id.subView, "field 'subView'", LinearLayout.class);
    target.subOneImg = Utils.findRequiredViewAsType(source, R.id.subOneImg, "field 'subOneImg'", ImageView.class);
    target.subOneContent = Utils.findRequiredViewAsType(source, R.id.subOneContent, "field 'subOneContent'", TextView.class);
    target.subOneInfo = Utils.findRequiredViewAsType(source, R.id.subOneInfo, "field 'subOneInfo'", TextView.class);
    target.subTwoImg = Utils.findRequiredViewAsType(source, R.id.subTwoImg, "field 'subTwoImg'", ImageView.class);
    target.subTwoContent = Utils.findRequiredViewAsType(source, R.id.subTwoContent, "field 'subTwoContent'", TextView.class);
    target.subTwoInfo = Utils.findRequiredViewAsType(source, R.id.subTwoInfo, "field 'subTwoInfo'", TextView.class);
    target.subThreeImg = Utils.findRequiredViewAsType(source, R.id.subThreeImg, "field 'subThreeImg'", ImageView.class);
    target.subThreeContent = Utils.findRequiredViewAsType(source, R.id.subThreeContent, "field 'subThreeContent'", TextView.class);
    target.subThreeInfo = Utils.findRequiredViewAsType(source, R.id.subThreeInfo, "field 'subThreeInfo'", TextView.class);
    target.deepParentView = Utils.findRequiredViewAsType(source, R.id.deepParentView, "field 'deepParentView'", LinearLayout.class);
    // line is declared as a plain View, so it uses the uncast lookup.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OneShareActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first means this binding object no longer keeps the activity
    // reachable.
    this.target = null;

    // Every bound field is reset, including line, so the activity does not keep views from the
    // discarded layout alive.
    target.avatar = null;
    target.name = null;
    target.oneName = null;
    target.oneContent = null;
    target.oneInfo = null;
    target.subView = null;
    target.subOneImg = null;
    target.subOneContent = null;
    target.subOneInfo = null;
    target.subTwoImg = null;
    target.subTwoContent = null;
    target.subTwoInfo = null;
    target.subThreeImg = null;
    target.subThreeContent = null;
    target.subThreeInfo = null;
    target.deepParentView = null;
    target.line = null;
  }
}
