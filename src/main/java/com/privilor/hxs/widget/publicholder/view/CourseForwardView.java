/*
 * Shows a course card with an image and a title inflated from a layout, and makes the card itself
 * clickable. setData fills the image, title and target link; a click opens that link in
 * TbsWebViewActivity and reports the index set through setBuryIndex.
 */
package com.privilor.hxs.widget.publicholder.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.network.BuryTracker;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;

public class CourseForwardView extends ConstraintLayout implements View.OnClickListener {

    private ImageView course_image;
    private TextView course_title;
    /**
     * Starts empty, so a click before setData opens nothing.
     */
    private String link = "";
    private int buryIndex = 0;

    public CourseForwardView(Context context) {
        super(context);
        init();
    }

    public CourseForwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseForwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.public_home_course_forwardview, this);
        course_image = findViewById(R.id.course_image);
        course_title = findViewById(R.id.course_title);


        setOnClickListener(this);
    }

    public void setBuryIndex(int buryIndex) {
        this.buryIndex = buryIndex;
    }

    /**
     * Replaces any earlier link, so a reused card opens the course it last received.
     */
    public void setData(String imageUrl, String title, String link) {
        ImageLoader.loadImage(imageUrl, course_image);

        course_title.setText(title);

        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // Empty or missing links are ignored, and tracking is recorded only when a page is
        // actually opened.
        if (ValidationUtils.isNotEmpty(link)) {
            TbsWebViewActivity.startDrWebView(v.getContext(), link);
            BuryTracker.trackTopic(v.getContext(), buryIndex);
        }
    }
}
