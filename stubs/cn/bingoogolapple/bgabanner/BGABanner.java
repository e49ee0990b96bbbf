// Stand-in for BGABanner (cn.bingoogolapple.bgabanner, not served): a pager of banner items that
// turns on by itself every few seconds; the adapter fills each item view from its model.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000;
    private final ViewPager pager;
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    /**
     * Tips are stored but never shown, and no page dots are drawn, unlike BGABanner, which
     * displays the current item's tip and indicator over the banner.
     */
    private final List<String> tips = new ArrayList<>();
    private Adapter adapter;
    private boolean autoPlay = true;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps back to the first item by modulo, so with 3 items, item 2 turns to item 0 with
            // a backward scroll, while BGABanner loops on without that jump.
            if (views.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                if (adapter != null) adapter.fillBannerItem(BGABanner.this, view, models.get(position), position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setData(List<? extends Object> data, List<String> tipList) {
        List<View> itemViews = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemViews.add(image);
            }
        }
        setData(itemViews, data, tipList);
    }

    public void setData(int layoutResId, List<? extends Object> data, List<String> tipList) {
        List<View> itemViews = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                itemViews.add(LayoutInflater.from(getContext()).inflate(layoutResId, pager, false));
            }
        }
        setData(itemViews, data, tipList);
    }

    public void setData(List<View> itemViews, List<? extends Object> data, List<String> tipList) {
        views.clear();
        models.clear();
        tips.clear();
        if (itemViews != null) views.addAll(itemViews);
        if (data != null) models.addAll(data);
        if (tipList != null) tips.addAll(tipList);
        while (models.size() < views.size()) models.add(null);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        startAutoPlay();
    }

    public int getItemCount() {
        return views.size();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        autoPlay = autoPlayAble;
        if (!autoPlayAble) stopAutoPlay();
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlay && views.size() > 1) postDelayed(turn, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
