/*
 * Ties UserInfoActivity to its layout. The constructor looks up each value view by id into the
 * activity's fields and puts a debouncing click listener on every row in ROWS, all of them calling
 * onViewClicked with the tapped view. unbind undoes both, clearing the fields and detaching the
 * listeners, and it may run only once.
 */
package com.privilor.hxs.activity.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppIconTextView;

/**
 * Binds the profile's value views and routes the rows' clicks to onViewClicked.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * These are the clickable rows; aitv_address is also bound below as the tvAddress field.
   */
  private static final int[] ROWS = {R.id.rl_user_vocation, R.id.rl_user_birthday, R.id.rl_user_city,
      R.id.rl_user_nickname, R.id.rl_user_sex, R.id.rl_user_phone_number, R.id.rl_user_descr,
      R.id.rl_user_head_pic, R.id.rl_user_height, R.id.aitv_address};

  private UserInfoActivity target;
  /**
   * This array holds the row views in the same order as ROWS, so unbind can detach each listener.
   */
  private final View[] rows = new View[ROWS.length];

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id, naming the field in the message.
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserVocation = Utils.findRequiredViewAsType(source, R.id.tv_user_vocation, "field 'tvUserVocation'", TextView.class);
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tvUserCity'", TextView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvUserDescr = Utils.findRequiredViewAsType(source, R.id.tv_user_descr, "field 'tvUserDescr'", TextView.class);
    target.tvUserPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_number, "field 'tvUserPhoneNumber'", TextView.class);
    target.ivUserHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_user_head_pic, "field 'ivUserHeadPic'", ImageView.class);
    target.tv_user_height = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tv_user_height'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.aitv_address, "field 'tvAddress'", AppIconTextView.class);
    for (int i = 0; i < ROWS.length; i++) {
      // The message names onViewClicked, so a row missing from the layout reports which binding
      // needs it.
      rows[i] = Utils.findRequiredView(source, ROWS[i], "method 'onViewClicked'");
      // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
      // handled on the main thread.
      rows[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the activity is no longer held once unbinding is done.
    this.target = null;

    target.tvUserSex = null;
    target.tvUserVocation = null;
    target.tvUserBirthday = null;
    target.tvUserCity = null;
    target.tvUserNickname = null;
    target.tvUserDescr = null;
    target.tvUserPhoneNumber = null;
    target.ivUserHeadPic = null;
    target.tv_user_height = null;
    target.tvAddress = null;
    for (int i = 0; i < rows.length; i++) {
      // Removing the listener also drops the anonymous class's reference to target.
      rows[i].setOnClickListener(null);
      rows[i] = null;
    }
  }
}
