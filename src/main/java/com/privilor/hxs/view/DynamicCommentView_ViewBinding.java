/*
 * Binds DynamicCommentView's @BindView fields and click handler in Butter Knife's generated form;
 * ButterKnife.bind finds this class by the target's class name plus _ViewBinding. The constructor
 * looks up each required view in source and casts it to its field type. For the five clickable
 * ids, it also installs a debouncing listener that forwards to target.click. The clickable views
 * are kept in private fields, so unbind can detach their listeners after clearing the target's
 * fields.
 */
package com.privilor.hxs.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ContentLikeView;
import com.privilor.hxs.widget.UserHeadImageView;
import com.robinhood.ticker.TickerView;

/**
 * binder
 */

@UiThread
public class DynamicCommentView_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind treats null here as a sign of a second
     * call.
     */
    private DynamicCommentView target;
    public DynamicCommentView_ViewBinding(DynamicCommentView target,
                                              View source) {
        this.target = target;

        // findRequiredView throws with the given description if the id is missing, so every listed
        // view must exist in the inflated layout.
        View viewSource = Utils.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'click'");
        target.imgHead = Utils.castView(viewSource,
                R.id.imgHead, "field 'imgHead'", UserHeadImageView.class);
        imgHeadView = viewSource;
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before they reach
        // doClick.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Views that only receive data use findRequiredViewAsType, which looks up and casts in one
        // step.
        target.tvCommentName = Utils.findRequiredViewAsType(source,
                R.id.tvCommentName, "field 'tvCommentName'", TextView.class);
        target.tvCommentTime = Utils.findRequiredViewAsType(source,
                R.id.tvCommentTime, "field 'tvCommentTime'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source,
                R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
        target.tvCommmentCount = Utils.findRequiredViewAsType(source,
                R.id.tvCommmentCount, "field 'tvCommmentCount'", TextView.class);
        target.tvLikeCount = Utils.findRequiredViewAsType(source,
                R.id.tvLikeCount, "field 'tvLikeCount'", TickerView.class);
        // tvDynamicDelete is bound both as a field and as a click source, in the same way as
        // imgHead.
        viewSource = Utils.findRequiredView(source, R.id.tvDynamicDelete, "field 'tvDynamicDelete' and method 'click'");
        target.tvDynamicDelete = Utils.castView(viewSource,
                R.id.tvDynamicDelete, "field 'tvDynamicDelete'", TextView.class);
        tvDynamicDeleteView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.imgAdminHead = Utils.findRequiredViewAsType(source,
                R.id.imgAdminHead, "field 'imgAdminHead'", ImageView.class);
        target.tvAdminName = Utils.findRequiredViewAsType(source,
                R.id.tvAdminName, "field 'tvAdminName'", TextView.class);
        target.tvAdminRepContent = Utils.findRequiredViewAsType(
                source, R.id.tvAdminRepContent, "field 'tvAdminRepContent'", TextView.class);
        target.tvAdminTime = Utils.findRequiredViewAsType(source,
                R.id.tvAdminTime, "field 'tvAdminTime'", TextView.class);
        target.layoutSystemReply = Utils.findRequiredViewAsType(source,
                R.id.layoutSystemReply, "field 'layoutSystemReply'", LinearLayout.class);
        target.imgLike = Utils.findRequiredViewAsType(source,
                R.id.imgLike, "field 'imgLike'", ContentLikeView.class);
        target.layoutCommentList = Utils.findRequiredViewAsType(source,
                R.id.layoutCommentList, "field 'layoutCommentList'", LinearLayout.class);
        // layoutRoot and layoutGoComment are plain View fields, so they are assigned without a
        // cast.
        View tpvw = Utils.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot' and method 'click'");
        target.layoutRoot = tpvw;
        layoutRootView = tpvw;
        tpvw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View tpvw1 = Utils.findRequiredView(source, R.id.layoutGoComment, "field 'layoutGoComment' and method 'click'");
        target.layoutGoComment = tpvw1;
        layoutGoCommentView = tpvw1;
        tpvw1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        // layoutGoLike has no field in the target. Only its listener is installed, and the view is
        // kept here solely so unbind can remove that listener.
        View viewFind = Utils.findRequiredView(source, R.id.layoutGoLike, "method 'click'");
        layoutGoLikeView = viewFind;
        viewFind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.click(arg0);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of clearing the fields twice.
        DynamicCommentView target1 = target;
        if (target1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        target1.imgHead = null;
        target1.tvCommentName = null;
        target1.tvCommentTime = null;
        target1.tvCommentContent = null;
        target1.tvCommmentCount = null;
        target1.tvLikeCount = null;
        target1.tvDynamicDelete = null;
        target1.imgAdminHead = null;
        target1.tvAdminName = null;
        target1.tvAdminRepContent = null;
        target1.tvAdminTime = null;
        target1.layoutSystemReply = null;
        target1.imgLike = null;
        target1.layoutCommentList = null;
        target1.layoutRoot = null;
        target1.layoutGoComment = null;
        // Listeners are removed from the saved click views so they stop forwarding to the released
        // target.
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        tvDynamicDeleteView.setOnClickListener(null);
        tvDynamicDeleteView = null;
        layoutRootView.setOnClickListener(null);
        layoutRootView = null;
        layoutGoCommentView.setOnClickListener(null);
        layoutGoCommentView = null;
        layoutGoLikeView.setOnClickListener(null);
        layoutGoLikeView = null;
    }

    /**
     * Click-source views held so unbind can clear their listeners; each is set in the constructor
     * and nulled in unbind.
     */
    private View imgHeadView,tvDynamicDeleteView,layoutRootView, layoutGoCommentView, layoutGoLikeView;
}
