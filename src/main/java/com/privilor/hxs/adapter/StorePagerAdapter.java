/*
 * Pages a list of AdBean images in a ViewPager. instantiateItem creates a stretched, rounded
 * ImageView for each page, adds it to the container and returns the view itself as the page key,
 * which isViewFromObject compares by identity and destroyItem removes. A touch listener on each
 * image treats a short press-and-release as a tap, hands the ad to AdJumpHandler and commits
 * tracking events chosen by butyType.
 */
package com.privilor.hxs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.AdJumpHandler;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.MathUtil;

import java.util.List;

public class StorePagerAdapter extends PagerAdapter {
    private Context context;
    private List<AdBean> data;
    /**
     * Picks the extra event a tap commits: 0 and 1 choose one of two position-based ids, 2 a fixed
     * id, and any other value adds none.
     */
    private int butyType = 0;

    public StorePagerAdapter(Context context, List<AdBean> data, int butyType) {
        this.context = context;
        this.data = data;
        this.butyType = butyType;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Shared by every page's listener; the release is measured against the latest press, and
     * because each listener returns true, the press and release of one gesture reach the same
     * image.
     */
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadRoundedImage(data.get(position).image, iv, container.getResources().getDimensionPixelOffset(R.dimen.x10));
        container.addView(iv);
        final AdBean adBean = data.get(position);
        final AdJumpHandler adJumpHandler = new AdJumpHandler();
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = (int) event.getX();
                        endY = (int) event.getY();
                        // Example: a press at (100, 40) released at (130, 70) moves 30 on each
                        // axis and counts as a tap; a move of 50 or more on either axis is treated
                        // as a swipe and ignored.
                        if (Math.abs(endX - startX) < 50 && Math.abs(endY - startY) < 50) {
                            adJumpHandler.handleAdJump(context, adBean);
                            EventTracker.getInstance().setEventId("2620" + MathUtil.padTwoDigits(position + 2)).setValue(data.get(position).id).commit();
                            if (butyType ==0){
                                EventTracker.getInstance().setEventId("2103" + MathUtil.padTwoDigits(position + 1)).setValue(data.get(position).id).commit();
                            }else if (butyType == 1){
                                EventTracker.getInstance().setEventId("2203" + MathUtil.padTwoDigits(position + 1)).setValue(data.get(position).id).commit();
                            }else if (butyType == 2){
                                EventTracker.getInstance().setEventId("281001").commit();
                            }

                        }
                        break;
                }
                return true;
            }
        });

        return iv;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page when the data set changes, so edits to
        // the list show up.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
