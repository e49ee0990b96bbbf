/*
 * Holder whose item view is a DynamicCommentView built in code rather than inflated; parentView
 * only supplies the context.
 */
package com.privilor.hxs.widget.publicholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.view.DynamicCommentView;

public class DynamicCommentItemHolder extends RecyclerView.ViewHolder {

    private DynamicCommentView dynamicCommentView;

    public DynamicCommentItemHolder(View parentView) {
        super(new DynamicCommentView(parentView.getContext()));
        dynamicCommentView = (DynamicCommentView) itemView;
    }

    public void bindData(DynamicCommentBean dynamicCommentBean) {
        // Every bind sets the same fixed tracking id before passing the bean with both flags true.
        dynamicCommentView.setBuryId(240615);
        dynamicCommentView.setupData(true, true, dynamicCommentBean);
    }
}
