/*
 * Supplies the intro pages. Each position inflates a page, loads its image with the drawable for
 * that index as the Glide placeholder, and adds the page to the pager. Only the final page shows
 * the go button. Clicking it records that the guide was shown, opens login or the main tabs
 * depending on whether a session token exists, and finishes the hosting activity.
 */
package com.landario.hj.enjoy.ui.introduction.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.ui.LoginActivity;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.util.AppConstants;
import com.landario.hj.enjoy.util.UserSession;
import com.lsleidongran.drlibrary.utils.PreferenceUtils;

public class GuidAdapter extends PagerAdapter {

    /**
     * Page order follows this array, and its length sets getCount, so adding an entry adds a page.
     */
    int[] ids = new int[]{
            R.mipmap.ic_ydy1,
            R.mipmap.ic_ydy2,
            R.mipmap.ic_ydy3,
            R.mipmap.ic_ydy4
    };

    /**
     * Must be an Activity, since the go button casts it in order to finish it.
     */
    Context context;

    public GuidAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the inflated View itself, so the object returned by instantiateItem
        // is matched by identity.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        // Removes the same view that instantiateItem added, keeping the pager's children in step
        // with live pages.
        vp.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_guid, null);
        ImageView image = (ImageView) view.findViewById(R.id.guid_IvImg);
        TextView tv_go = (TextView) view.findViewById(R.id.guid_TvGo2);
        // Requests a fixed string with centerCrop and no animation; the drawable at ids[position]
        // is the placeholder while the request runs.
        Glide.with(context)
                .load("url")
                .apply(new RequestOptions().centerCrop()
                .placeholder(ids[position])
                .dontAnimate())
                .into(image);
        ViewPager vp = (ViewPager) container;
        vp.addView(view);
        // With four images, only position 3 shows the button; every other page hides it.
        if (position == ids.length - 1){
            tv_go.setVisibility(View.VISIBLE);
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored before navigating because this activity finishes right
                    // after.
                    PreferenceUtils.put(context, AppConstants.KEY_GUIDE_SHOWN,true);
                    // TextUtils.isEmpty is true for both null and an empty token, and either sends
                    // the user to login; otherwise the user goes straight to the main tabs.
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        LoginActivity.start(context);
                    }else {
                        TabMainActivity.start(context);
                    }
                    ((Activity) context).finish();
                }
            });
        }else {
            tv_go.setVisibility(View.GONE);
        }
        return view;
    }
}
