/*
 * Binds the @BindView fields of UserDynamicHeaderView to views found under a source view; this is
 * the binding class ButterKnife.bind locates by class name. The constructor looks up each id and
 * casts it to the field's type. unbind drops the target reference and nulls every field, and it
 * may be called only once. Only the listed fields are covered here; views the header finds itself,
 * such as the media image list, are outside this binding.
 */
package com.privilor.hxs.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.UserDescTextView;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

public class UserDynamicHeaderView_ViewBinding implements Unbinder {
    /**
     * Target of the binding; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private UserDynamicHeaderView header;

    /**
     * Each required lookup throws, naming the field, if the id is absent or the view has another
     * type, so the layout must contain every id used here.
     */
    @UiThread
    public UserDynamicHeaderView_ViewBinding(UserDynamicHeaderView target, View source) {
        this.header = target;
        target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.imgUserHead, "field 'imgUserHead'", UserHeadImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvUserDesc = Utils.findRequiredViewAsType(source, R.id.tvUserDesc, "field 'tvUserDesc'", UserDescTextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", UserFollowView.class);
        target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
        target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
        // user_edit, sound_title_layout, service_layout and photo_wall_layout are bound as plain
        // View, so no cast is applied to them.
        target.user_edit = Utils.findRequiredView(source, R.id.user_edit, "field 'user_edit'");


        target.m_background_img = Utils.findRequiredViewAsType(source, R.id.m_background_img, "field 'm_background_img'", ImageView.class);
        target.medal_list_layout = Utils.findRequiredViewAsType(source, R.id.medal_list_layout, "field 'medal_list_layout'", LinearLayout.class);
        target.service_number = Utils.findRequiredViewAsType(source, R.id.service_number, "field 'service_number'", TextView.class);
        target.sound_head_img = Utils.findRequiredViewAsType(source, R.id.sound_head_img, "field 'sound_head_img'", ImageView.class);
        target.sound_title_layout = Utils.findRequiredView(source, R.id.sound_title_layout, "field 'sound_title_layout'");
        target.sound_layout = Utils.findRequiredViewAsType(source, R.id.sound_layout, "field 'sound_layout'", ConstraintLayout.class);
        target.service_layout = Utils.findRequiredView(source, R.id.service_layout, "field 'service_layout'");
        target.sound_second = Utils.findRequiredViewAsType(source, R.id.sound_second, "field 'sound_second'", TextView.class);
        target.sound_play_img = Utils.findRequiredViewAsType(source, R.id.sound_play_img, "field 'sound_play_img'", ImageView.class);
        target.photo_wall_layout = Utils.findRequiredView(source, R.id.photo_wall_layout, "field 'photo_wall_layout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        UserDynamicHeaderView target = this.header;
        // Because header is cleared right after this check, any later unbind fails here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.header = null;

        target.imgUserHead = null;
        target.tvUserName = null;
        target.tvUserDesc = null;
        target.tvFollow = null;
        target.tvFansCount = null;
        target.tvFollowCount = null;
        target.user_edit = null;

        target.m_background_img = null;
        target.medal_list_layout = null;
        target.service_number = null;
        target.sound_head_img = null;
        target.sound_title_layout = null;
        target.sound_layout = null;
        target.service_layout = null;
        target.sound_second = null;
        target.sound_play_img = null;
        target.photo_wall_layout = null;
    }
}
