/*
 * Builds the food or sport library screen. initCategoryTabs fills the category list and the tab
 * row, and initPages must follow it, since initPages sizes its pages from that list and builds one
 * RecyclerView and adapter per category inside the ViewPager. Pages ask the activity for more rows
 * through load, which derives the next page number from the rows already held; the activity's
 * replies come back through updatePage with the same category index. A tap on a page row or a
 * search result reaches openPanel, which remembers the item, and the confirm button wired in the
 * constructor records that item with the amount the activity holds.
 */
package com.landario.hj.enjoy.ui.presenter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.CateGoryBean;
import com.landario.hj.enjoy.javabean.CateListBean;
import com.landario.hj.enjoy.ui.activity.RecordProfessionActivity;
import com.landario.hj.enjoy.ui.adapter.RecordProfessionRecyclerAdapter;
import com.lsleidongran.drlibrary.utils.DrCallback;
import com.lsleidongran.drlibrary.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The food (titleInt 1) or sport (2) library: a tab and a page per category, pages loaded 20 at a
 * time as they are opened and scrolled; a tapped item opens the amount panel (grams of food,
 * minutes of sport) whose confirm records it.
 */
public class RecordProfessionPresenter {
    /**
     * Rows per request, and the divisor that turns a row count into the next page number.
     */
    private static final int PAGE_SIZE = 20;

    private final RecordProfessionActivity activity;
    /**
     * Filled only by initCategoryTabs; initPages takes its page count from here, not from its own
     * list argument.
     */
    private final List<CateGoryBean> categories = new ArrayList<>();
    /**
     * Index i here, in pages, in categories and among the tabs all refer to the same category.
     */
    private final List<RecordProfessionRecyclerAdapter> adapters = new ArrayList<>();
    private final List<RecyclerView> pages = new ArrayList<>();
    /**
     * Kept so a search tap reads the same list the search adapter shows.
     */
    private List<CateListBean> searchResults = new ArrayList<>();
    /**
     * Null until a panel is opened, and recordSelected does nothing while it is null.
     */
    private CateListBean selected;

    public RecordProfessionPresenter(RecordProfessionActivity activity) {
        this.activity = activity;
        // Confirm records whichever item opened the panel last.
        activity.rd_pr_kuok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSelected();
            }
        });
    }

    public void initCategoryTabs(List<CateGoryBean> list) {
        // The entries are copied into this class's own list; a null list leaves no tabs.
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        activity.re_pro_sclinear.removeAllViews();
        // 12 dp in pixels; at density 2.0 tabs get 24 px at the sides and 12 px above and below.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < categories.size(); i++) {
            final int index = i;
            TextView tab = new TextView(activity);
            tab.setText(categories.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.rd_pf_viewpage.setCurrentItem(index);
                }
            });
            activity.re_pro_sclinear.addView(tab);
        }
        // The first tab is highlighted; with no categories the loop inside does nothing.
        markTab(0);
    }

    private void markTab(int index) {
        for (int i = 0; i < activity.re_pro_sclinear.getChildCount(); i++) {
            // The chosen tab is fully opaque and the others are drawn at 0.6 alpha.
            activity.re_pro_sclinear.getChildAt(i).setAlpha(i == index ? 1f : 0.6f);
        }
    }

    /** A page per category; the first shows the first list, the others load when opened. */
    public void initPages(List<CateGoryBean> list, List<CateListBean> firstPage, int titleInt) {
        adapters.clear();
        pages.clear();
        // Loops over the stored categories, so initCategoryTabs has to run first.
        for (int i = 0; i < categories.size(); i++) {
            final int index = i;
            RecyclerView page = new RecyclerView(activity);
            page.setLayoutManager(new LinearLayoutManager(activity));
            RecordProfessionRecyclerAdapter adapter = new RecordProfessionRecyclerAdapter(activity,
                    i == 0 && firstPage != null ? new ArrayList<>(firstPage) : new ArrayList<CateListBean>(), titleInt);
            // The load-more row shows until updatePage receives an empty load.
            adapter.setShowLoadMore(true);
            adapter.setOnItemClickListener(new DrCallback() {
                @Override
                public void loadMore(int lastId) {
                    // The captured index says which page to extend; lastId is not used.
                    load(index, false);
                }

                @Override
                public void onItemClick(int position) {
                    // The page index and row go to the activity.
                    activity.onItemClick(index, position);
                }
            });
            page.setAdapter(adapter);
            adapters.add(adapter);
            pages.add(page);
        }
        activity.rd_pf_viewpage.setAdapter(new PagerAdapter() {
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
                // Each page keeps one RecyclerView that is added when shown and removed in
                // destroyItem, so it has no parent when it is added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.rd_pf_viewpage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turning the page also moves the tab highlight.
                markTab(position);
                // Only an empty page loads, so returning to a loaded page keeps its rows.
                if (adapters.get(position).getData().isEmpty()) {
                    load(position, true);
                }
            }
        });
    }

    /** The next rows of the category at the index; the reply names the category by its index. */
    private void load(int index, boolean show) {
        int loaded = adapters.get(index).getData().size();
        // The page number is the row count divided by 20, rounded up: 0 rows ask for page 0, 20
        // rows for page 1, 25 rows for page 2. show is true only for the first load when a page is
        // opened.
        activity.loadPageData((loaded + PAGE_SIZE - 1) / PAGE_SIZE, PAGE_SIZE, index, show);
    }

    /** Adds the loaded rows to the category at the index; an empty load ends its paging. */
    public void updatePage(int index, List<CateListBean> list) {
        // A reply for an index with no page is dropped.
        if (index < 0 || index >= adapters.size()) {
            return;
        }
        RecordProfessionRecyclerAdapter adapter = adapters.get(index);
        // An empty or null load hides the load-more row, so scrolling asks for no more pages.
        if (list == null || list.isEmpty()) {
            adapter.setShowLoadMore(false);
        } else {
            adapter.addData(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void showSearchResult(List<CateListBean> list, int titleInt) {
        // A null result is shown as an empty list.
        searchResults = list == null ? new ArrayList<CateListBean>() : list;
        RecordProfessionRecyclerAdapter adapter = new RecordProfessionRecyclerAdapter(activity, searchResults, titleInt);
        adapter.setOnItemClickListener(new DrCallback() {
            // Search results have no paging.
            @Override
            public void loadMore(int lastId) {
            }

            @Override
            public void onItemClick(int position) {
                openPanel(searchResults.get(position));
            }
        });
        // Each search sets a new layout manager and adapter.
        activity.rd_pf_recyview.setLayoutManager(new LinearLayoutManager(activity));
        activity.rd_pf_recyview.setAdapter(adapter);
    }

    public void onFoodItemClick(int page, int position) {
        openPanel(item(page, position));
    }

    public void onMoveItemClick(int page, int position) {
        openPanel(item(page, position));
    }

    private CateListBean item(int page, int position) {
        // The page and the position must both be in range.
        return adapters.get(page).getData().get(position);
    }

    /**
     * Shows the amount panel for the item: grams of food (its calories per 100 g, so kcal per gram
     * for the panel), minutes of sport (per hour).
     */
    private void openPanel(CateListBean item) {
        // Kept for recordSelected.
        selected = item;
        activity.rd_pr_kdname.setText(item.getName());
        // For food, a calorie value of "250" per 100 g gives the panel 2.5 kcal per gram; for
        // sport, a value of "300" per hour is passed on unchanged.
        double calory = NumberUtil.parseDouble(item.getCalory());
        // titleInt 1 is food; any other value is treated as sport.
        if (activity.titleInt == 1) {
            activity.rd_pr_kdunit.setText("克");
            activity.setKcalPerGram(calory / 100.0);
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.rd_pr_kdunit.setText("分钟");
            activity.setKcal(calory);
            activity.handler.sendEmptyMessage(5);
        }
        // Sent after the food or sport message in both cases.
        activity.handler.sendEmptyMessage(2);
    }

    public void closeDividing() {
        // Both parts of the amount panel are hidden.
        activity.rd_pr_dividing_relat.setVisibility(View.GONE);
        activity.rd_pr_dividing_linear.setVisibility(View.GONE);
    }

    private void recordSelected() {
        // Confirming before any item was chosen sends nothing.
        if (selected == null) {
            return;
        }
        // The activity is passed as the request callback and receives the result.
        activity.showLoading(true);
        if (activity.titleInt == 1) {
            // the gram ruler is heard in tenths of a gram
            ApiClient.addFoodRecord(selected.getId(), activity.getScal() / 10, activity.eat_type, activity);
        } else {
            // Sport amounts are sent as they are, without the division applied to food.
            ApiClient.addSportRecord(selected.getId(), activity.getScal(), activity);
        }
        // The panel closes as soon as the request is sent, and selected keeps the item.
        closeDividing();
    }
}
