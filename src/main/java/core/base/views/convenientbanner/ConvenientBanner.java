/*
 * Shows a list of data as swipeable pages with a row of dots at the bottom. setPages builds every
 * page view at once through the creator's holders and gives the pager an adapter over that fixed
 * list. Both a page change and setPageIndicator redraw the dots. A tap on a page reports its index
 * to whichever listener is set at the moment of the tap.
 */
package core.base.views.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import core.base.views.convenientbanner.holder.CBViewHolderCreator;
import core.base.views.convenientbanner.holder.Holder;
import core.base.views.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of pictures with dots under them; each page is made by the creator's holder when the
 * pages are set.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * The page views in data order. The pager's adapter reads this list, which only setPages
     * rebuilds.
     */
    private final List<View> pages = new ArrayList<>();
    private int[] indicatorRes;
    private OnItemClickListener listener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
            }
        });
    }

    /**
     * The creator returns Object, hence the unchecked cast to a holder of T. A null or empty list
     * leaves no pages and an empty pager.
     */
    @SuppressWarnings("unchecked")
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        pages.clear();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), i, datas.get(i));
                final int position = i;
                // The listener field is read on each tap, so a listener set after the pages still
                // gets the taps; with none set, a tap does nothing.
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                pages.add(page);
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                // Page views outlive adapters, so a view still held by an earlier container is
                // detached first. Adding a view that already has a parent would throw.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showDots(0);
        return this;
    }

    /** The dot pictures: [not selected, selected]. */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        this.indicatorRes = res;
        // Draws the dots at once for the page showing now.
        showDots(pager.getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    private void showDots(int current) {
        dots.removeAllViews();
        // No dots without both pictures or with fewer than two pages. E.g. three pages with
        // current 1 give unselected, selected, unselected.
        if (indicatorRes == null || indicatorRes.length < 2 || pages.size() < 2) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == current ? indicatorRes[1] : indicatorRes[0]);
            // Padding is in pixels, so the gap between dots does not scale with screen density.
            dot.setPadding(6, 6, 6, 6);
            dots.addView(dot);
        }
    }
}
