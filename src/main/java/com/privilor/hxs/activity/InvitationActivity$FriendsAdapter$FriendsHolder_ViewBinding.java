/*
 * Binds the avatar ImageView of one FriendsHolder row from its item view, and construction fails
 * if imgView is missing or is not an ImageView. unbind drops the target and the view field;
 * calling it a second time throws because target is already null.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class InvitationActivity$FriendsAdapter$FriendsHolder_ViewBinding implements Unbinder {
    private InvitationActivity.FriendsAdapter.FriendsHolder target;

    @UiThread
    public InvitationActivity$FriendsAdapter$FriendsHolder_ViewBinding(InvitationActivity.FriendsAdapter.FriendsHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationActivity.FriendsAdapter.FriendsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
