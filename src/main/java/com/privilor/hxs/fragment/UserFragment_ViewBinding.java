/*
 * Connects a UserFragment to the views of its inflated layout. The constructor looks up each view
 * by id in source and stores eleven of them in the fragment's fields. It also attaches a click
 * listener to twenty-two views, and every listener forwards to the fragment's single click(View)
 * method. Each clicked view is kept in a field of this binder so unbind() can later detach its
 * listener. Construct once after the layout exists, then call unbind() exactly once; after that
 * the fragment's view fields are null and a second unbind() throws.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppIconTextView;
import com.privilor.hxs.widget.UserHeadImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and cleared first thing in unbind(), so
   * null here means the bindings were already released.
   */
  private UserFragment target;

  /**
   * Each View field below holds one clickable view found in the constructor, kept only so unbind()
   * can remove its listener and drop the reference; the names are used as they stand.
   */
  private View view2131299349;

  private View view2131297669;

  private View view2131299038;

  private View view2131299037;

  private View view2131299039;

  private View viewRlMessage;

  private View viewRlUserService;

  private View view2131298301;

  private View view2131298309;

  private View viewRlUserShop;

  private View view2131298858;

  private View viewRlUserActvity;

  private View viewRlUserAchievement;

  private View viewRlUserAddress;

  private View viewRlUserCollect;

  private View viewRlUserOrder;

  private View viewRlUserFlow;

  private View viewRlUserWallet;

  private View viewRlUserInvite;

  private View view2131299036;

  private View view2131297402;

  private View viewRlFeedback;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout has no view with this id or the view is not an
    // ImageView; the quoted text names the field in that error.
    target.userTopbg = Utils.findRequiredViewAsType(source, R.id.user_topbg, "field 'userTopbg'", ImageView.class);
    // For views that are both a field and a click target, the view is found once and then cast to
    // the field's type, so a missing id and a wrong type fail with separate errors.
    view = Utils.findRequiredView(source, R.id.user_tl_setting, "field 'userTlSetting' and method 'click'");
    target.userTlSetting = Utils.castView(view, R.id.user_tl_setting, "field 'userTlSetting'", ImageView.class);
    view2131299349 = view;
    // DebouncingOnClickListener drops a click that follows another too closely and otherwise calls
    // doClick. Every listener here forwards to target.click(v), so that one method receives all
    // twenty-two views and must tell them apart from v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_headimg, "field 'ivUserHeadimg' and method 'click'");
    target.ivUserHeadimg = Utils.castView(view, R.id.iv_user_headimg, "field 'ivUserHeadimg'", UserHeadImageView.class);
    view2131297669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_follows, "field 'tvUserFollows' and method 'click'");
    target.tvUserFollows = Utils.castView(view, R.id.tv_user_follows, "field 'tvUserFollows'", TextView.class);
    view2131299038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_fans, "field 'tvUserFans' and method 'click'");
    target.tvUserFans = Utils.castView(view, R.id.tv_user_fans, "field 'tvUserFans'", TextView.class);
    view2131299037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvLvCoin = Utils.findRequiredViewAsType(source, R.id.tvLvCoin, "field 'tvLvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'click'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view2131299039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // layoutSetPwd is checked only as a ViewGroup, so any ViewGroup at this id passes the type
    // check.
    target.layoutSetPwd = Utils.findRequiredViewAsType(source, R.id.layout_set_pwd, "field 'layoutSetPwd'", ViewGroup.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", LinearLayout.class);
    // The id is rl_message but the field is tvItemMessage, so the view at rl_message must be an
    // AppIconTextView or the cast throws; the same holds for rl_user_service below.
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'tvItemMessage' and method 'click'");
    target.tvItemMessage = Utils.castView(view, R.id.rl_message, "field 'tvItemMessage'", AppIconTextView.class);
    viewRlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_service, "field 'tvItemIm' and method 'click'");
    target.tvItemIm = Utils.castView(view, R.id.rl_user_service, "field 'tvItemIm'", AppIconTextView.class);
    viewRlUserService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // From here on, views get only a listener and no fragment field, so a missing view is reported
    // against method 'click'. Some lookups use literal integer ids instead of R.id names, and
    // these must still match ids in the inflated layout.
    view = Utils.findRequiredView(source, 2131298301, "method 'click'");
    view2131298301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298309, "method 'click'");
    view2131298309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_shop, "method 'click'");
    viewRlUserShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298858, "method 'click'");
    view2131298858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_actvity, "method 'click'");
    viewRlUserActvity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_achievement, "method 'click'");
    viewRlUserAchievement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_address, "method 'click'");
    viewRlUserAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_collect, "method 'click'");
    viewRlUserCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_order, "method 'click'");
    viewRlUserOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_flow, "method 'click'");
    viewRlUserFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_wallet, "method 'click'");
    viewRlUserWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_invite, "method 'click'");
    viewRlUserInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131299036, "method 'click'");
    view2131299036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297402, "method 'click'");
    view2131297402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This is the last of the fifteen listener-only views. Adding a view means adding its field,
    // its lookup here and the matching clear in unbind().
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'click'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared before any other work, so a second call
    // finds null and throws instead of clearing twice.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the fragment outlive its view without holding onto
    // it. Fragment code that runs after this must check those fields for null.
    target.userTopbg = null;
    target.userTlSetting = null;
    target.ivUserHeadimg = null;
    target.tvUserFollows = null;
    target.tvUserFans = null;
    target.tvLvCoin = null;
    target.tvUserName = null;
    target.layoutSetPwd = null;
    target.subTitle = null;
    target.tvItemMessage = null;
    target.tvItemIm = null;

    // Each listener is removed before its field is nulled, because the listener holds the captured
    // target and would otherwise keep the view pointing at the fragment. None of these fields is
    // null here, since the constructor either set every one or threw.
    view2131299349.setOnClickListener(null);
    view2131299349 = null;
    view2131297669.setOnClickListener(null);
    view2131297669 = null;
    view2131299038.setOnClickListener(null);
    view2131299038 = null;
    view2131299037.setOnClickListener(null);
    view2131299037 = null;
    view2131299039.setOnClickListener(null);
    view2131299039 = null;
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;
    viewRlUserService.setOnClickListener(null);
    viewRlUserService = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131298309.setOnClickListener(null);
    view2131298309 = null;
    viewRlUserShop.setOnClickListener(null);
    viewRlUserShop = null;
    view2131298858.setOnClickListener(null);
    view2131298858 = null;
    viewRlUserActvity.setOnClickListener(null);
    viewRlUserActvity = null;
    viewRlUserAchievement.setOnClickListener(null);
    viewRlUserAchievement = null;
    viewRlUserAddress.setOnClickListener(null);
    viewRlUserAddress = null;
    viewRlUserCollect.setOnClickListener(null);
    viewRlUserCollect = null;
    viewRlUserOrder.setOnClickListener(null);
    viewRlUserOrder = null;
    viewRlUserFlow.setOnClickListener(null);
    viewRlUserFlow = null;
    viewRlUserWallet.setOnClickListener(null);
    viewRlUserWallet = null;
    viewRlUserInvite.setOnClickListener(null);
    viewRlUserInvite = null;
    view2131299036.setOnClickListener(null);
    view2131299036 = null;
    view2131297402.setOnClickListener(null);
    view2131297402 = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
  }
}
