package com.privilor.hxs.widget.anholder.anview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star row of one public praise (a user's rating of an adviser) in the praise list.
 */
public class PublicPraiseStarView extends AnStarView {

    public PublicPraiseStarView(Context context) {
        super(context);
    }

    public PublicPraiseStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublicPraiseStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
