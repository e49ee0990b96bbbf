package com.privilor.hxs.widget.anholder.anview;

import android.content.Context;
import android.util.AttributeSet;

import com.privilor.hxs.bean.home.NoteBean;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.widget.UserFollowView;

/**
 * Follow button of a note's author in the note list.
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

    /** Shows the follow state of the note's author; the button hides for the user's own notes. */
    public void updateData(NoteBean.Data data) {
        setupData(ModeConfig.followType, data);
    }
}
