/*
 * Header banner for a sport schedule: it shows a title and one button. When the user is logged in,
 * the button opens the all-courses screen with the stored schedule item attached and sends a
 * tracking event. addData supplies both the title and the item. A click sends whatever item is
 * held, which is null if addData was never called.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.AllCourseActivity;
import com.privilor.hxs.bean.SportScheduleInfoBean;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class SportScheduleHeader extends RelativeLayout implements View.OnClickListener {

    private TextView title;
    private ColorLinearRoundTexView btn;
    private SportScheduleInfoBean item;

    /**
     * The two shorter constructors pass null attributes and style 0 to the full one, so init runs
     * once.
     */
    public SportScheduleHeader(Context context) {
        this(context, null);
    }

    public SportScheduleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportScheduleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_sport_schedule_header, this);
        // Sets its own full-width layout params, with the height taken from the x268 dimension
        // resource.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.x268)));
        setBackgroundResource(R.mipmap.sport_schedule_bg);
        title = (TextView) findViewById(R.id.title);
        btn = (ColorLinearRoundTexView) findViewById(R.id.btn);
        btn.setOnClickListener(this);
    }

    public void addData(String titleText, SportScheduleInfoBean data) {
        // A null or empty title shows as blank.
        title.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
        this.item = data;
    }

    @Override
    public void onClick(View v) {
        // 判断登录
        if (!SystemUtils.ensureLoggedIn(getContext())) {
            return;
        }

        //跳转所有课程页面
        Intent intent = new Intent(getContext(), AllCourseActivity.class);
        Bundle bundle = new Bundle();
        // The schedule item travels as a Parcelable under the key "item".
        bundle.putParcelable("item", this.item);
        intent.putExtras(bundle);
        getContext().startActivity(intent);

        // 埋点
        EventTracker.getInstance().setEventId("210514").commit();
    }
}
