/*
 * Looks up the six views of one food row in the given source view, stores them in the holder's
 * fields, and routes taps on the delete icon and on the whole row to the holder's xClick. The
 * constructor does all the binding at once; unbind reverses it by nulling those fields and
 * detaching both listeners, and it may run only once per binding object.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class FFTabAdapter$FFHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it becomes null after unbind, which is how a second unbind is detected.
     */
    private FFTabAdapter.FFHolder holder;
    private View deleteClickView;
    private View itemClickView;

    @UiThread
    public FFTabAdapter$FFHolder_ViewBinding(final FFTabAdapter.FFHolder holder, View source) {
        this.holder = holder;
        holder.img = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'img'",
                ImageView.class);
        holder.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'",
                TextView.class);
        holder.itemOne = Utils.findRequiredViewAsType(source, R.id.itemOne, "field 'itemOne'",
                TextView.class);
        holder.itemTwo = Utils.findRequiredViewAsType(source, R.id.itemTwo, "field 'itemTwo'",
                TextView.class);
        View view;
        // One lookup serves both the deleteBtn field and the click listener; if the id is missing,
        // the lookup throws with the quoted description.
        view = Utils.findRequiredView(source, R.id.item_delete, "field 'deleteBtn' and method 'xClick'");
        holder.deleteBtn = Utils.castView(view, R.id.item_delete, "field 'deleteBtn'",
                ImageView.class);
        deleteClickView = view;
        // ButterKnife's debouncing listener drops a repeat tap that comes before its reset runs on
        // the main thread, so a quick double tap calls xClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.xClick(p0);
            }
        });
        // The row root gets the same handler, and xClick can tell the two apart only by the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.itemView, "field 'itemView' and method 'xClick'");
        holder.itemView = Utils.castView(view, R.id.itemView, "field 'itemView'",
                ConstraintLayout.class);
        itemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.xClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FFTabAdapter.FFHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.img = null;
        holder.name = null;
        holder.itemOne = null;
        holder.itemTwo = null;
        holder.deleteBtn = null;
        holder.itemView = null;
        // Detaching the listeners releases the anonymous classes' reference to the holder.
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
