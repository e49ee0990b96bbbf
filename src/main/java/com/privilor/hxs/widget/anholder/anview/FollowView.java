package com.privilor.hxs.widget.anholder.anview;

import android.content.Context;
import android.util.AttributeSet;

import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.widget.UserFollowView;

/**
 * Follow button of the author in the note and case lists.
 */
public class FollowView extends UserFollowView {

    public FollowView(Context context) {
        super(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the follow state of the author of a NoteBean.Data or CaseBean.Data; the button hides
     * for the user's own posts.
     */
    public void updateData(Object data) {
        setupData(ModeConfig.followType, data);
    }
}
