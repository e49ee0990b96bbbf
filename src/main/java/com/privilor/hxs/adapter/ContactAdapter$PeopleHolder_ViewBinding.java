/*
 * Connects the ButterKnife-annotated fields of ContactAdapter.PeopleHolder to views in a row. It
 * also routes btnInvite taps through a debouncing listener to the holder's click method. unbind
 * clears those fields and that listener, and a second unbind throws.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.UserFollowView;

public class ContactAdapter$PeopleHolder_ViewBinding implements Unbinder {
  private ContactAdapter.PeopleHolder target;

  private View viewBtnInvite;

  @UiThread
  public ContactAdapter$PeopleHolder_ViewBinding(final ContactAdapter.PeopleHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgAvator = Utils.findRequiredViewAsType(source, R.id.imgAvator, "field 'imgAvator'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    // The button view is kept in viewBtnInvite so that unbind can detach its listener after the
    // target fields are cleared.
    view = Utils.findRequiredView(source, R.id.btnInvite, "field 'btnInvite' and method 'click'");
    target.btnInvite = Utils.castView(view, R.id.btnInvite, "field 'btnInvite'", TextView.class);
    viewBtnInvite = view;
    // DebouncingOnClickListener drops taps that arrive too close to an earlier one before calling
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.check_follow = Utils.findRequiredViewAsType(source, R.id.check_follow, "field 'check_follow'", UserFollowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.PeopleHolder target = this.target;
    // A cleared target marks the bindings as already released, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvator = null;
    target.tvUser = null;
    target.btnInvite = null;
    target.tvContact = null;
    target.check_follow = null;

    viewBtnInvite.setOnClickListener(null);
    viewBtnInvite = null;
  }
}
