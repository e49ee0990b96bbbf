/*
 * Wires InvitationActivity's four view fields and two click handlers from a root view. The friends
 * row and xButton are kept in their own fields so unbind can remove their listeners; each listener
 * is a DebouncingOnClickListener that forwards to clickView or xClick on the target. A second
 * unbind throws.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.AnCustomLinearLayout;

public class InvitationActivity_ViewBinding implements Unbinder {
    private InvitationActivity target;
    private View friendsLayoutView;
    private View xButtonView;

    @UiThread
    public InvitationActivity_ViewBinding(InvitationActivity target, View source) {
        this.target = target;

        target.inviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCode'", TextView.class);
        View view;
        // friendsView is both a field and a click target, so it is found once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.friendsView, "field 'friendsView' and method 'clickView'");
        target.friendsView = Utils.castView(view, R.id.friendsView, "field 'friendsView'", AnCustomLinearLayout.class);
        friendsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView();
            }
        });
        target.inviteNum = Utils.findRequiredViewAsType(source, R.id.inviteNum, "field 'inviteNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // xButton has no field in the activity; it is looked up only to attach xClick.
        view = Utils.findRequiredView(source, R.id.xButton, "method 'xClick'");
        xButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteCode = null;
        target.friendsView = null;
        target.inviteNum = null;
        target.recyclerView = null;

        // Clearing the listeners removes the anonymous listeners, which still refer to the
        // activity.
        friendsLayoutView.setOnClickListener(null);
        friendsLayoutView = null;
        xButtonView.setOnClickListener(null);
        xButtonView = null;
    }
}
