/*
 * Lays out TV categories as a RecyclerView with two row kinds, chosen for each entry by its type:
 * 1 is a category title and 2 is a row of up to three videos. getContentType reports the type,
 * createDataViewHolder builds the matching holder, and the cast in bindDataHolder relies on that
 * same type deciding both steps. Tapping a title opens the category screen with its id and name,
 * and tapping a video opens its article page in a web view. Each tap also sends a tracking event.
 */
package com.privilor.hxs.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TVSubSortActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.HomeTitle;
import com.privilor.hxs.bean.TVBaseItem;
import com.privilor.hxs.bean.TVSortBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.view.SuperscriptView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortTvAdapter extends AppBaseAdapter {
    /**
     * Only getTitle is read for type 1 entries, and only getVideos for type 2 entries.
     */
    private List<TVSortBean> data;

    public SortTvAdapter(List<TVSortBean> data) {
        this.data = data;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getContentType(position)) {
            case 1:
                TitleHolder h1 = (TitleHolder) holder;
                h1.bindData(position, data.get(position).getTitle());
                break;
            case 2:
                ContentHolder h2 = (ContentHolder) holder;
                h2.bindData(position, data.get(position).getVideos());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_tv_title, parent, false));
            case 2:
                return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_tv, parent, false));
        }
        return null;
    }

    @Override
    public int getContentType(int position) {
        return data.get(position).getType();
    }

    /**
     * Shows one category name; its click handler is wired by
     * SortTvAdapter$TitleHolder_ViewBinding.
     */
    class TitleHolder extends AppBaseViewHolder<HomeTitle> {
        @BindView(R.id.storeName)
        TextView name;
        @BindView(R.id.titleView)
        ConstraintLayout titleView;

        private int position;

        public TitleHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, HomeTitle homeTitle) {
            name.setText(homeTitle.getName());
            // The tag carries the title to xClick, which reads it from the clicked view rather
            // than from a field.
            titleView.setTag(homeTitle);
            this.position = position;
        }

        @OnClick(R.id.titleView)
        public void xClick(View v) {
            HomeTitle info = (HomeTitle) v.getTag();
            Map<String, Object> map = new HashMap<>();
            map.put("id", info.getId());
            map.put("title", info.getName());
            ActivityNavigator.startActivity(getContext(), TVSubSortActivity.class, map);
            // Only indices below 14 are tracked, each with its own event id: index 0 sends
            // "210907" and index 13 sends "210920".
            if (info.index < 14) {
                EventTracker.getInstance().event((210907 + info.index) + "").send();
            }
        }
    }

    class ContentHolder extends AppBaseViewHolder<List<TVBaseItem>> {

        @BindView(R.id.oneView)
        RelativeLayout oneView;
        @BindView(R.id.twoView)
        RelativeLayout twoView;
        @BindView(R.id.threeView)
        RelativeLayout threeView;

        @BindViews({R.id.oneImage, R.id.twoImage, R.id.threeImage})
        List<ImageView> images;
        @BindViews({R.id.tvTxtOne, R.id.tvTxtTwo, R.id.tvTxtThree})
        List<TextView> textViews;
        @BindViews({R.id.tvSSOne, R.id.tvSSTwo, R.id.tvSSThree})
        List<SuperscriptView> superscriptViews;
        @BindViews({R.id.oneView, R.id.twoView, R.id.threeView})
        List<RelativeLayout> views;

        public ContentHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, List<TVBaseItem> items) {
            // INVISIBLE rather than GONE keeps the space of empty cells, so filled cells keep
            // their positions. Visibilities are set on every bind because a recycled holder may
            // still show the cells of a previous row.
            switch (items.size()) {
                case 1:
                    oneView.setVisibility(View.VISIBLE);
                    twoView.setVisibility(View.INVISIBLE);
                    threeView.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    oneView.setVisibility(View.VISIBLE);
                    twoView.setVisibility(View.VISIBLE);
                    threeView.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    oneView.setVisibility(View.VISIBLE);
                    twoView.setVisibility(View.VISIBLE);
                    threeView.setVisibility(View.VISIBLE);
                    break;
            }


            // i indexes the parallel view lists, so a row may hold at most three items.
            for (int i = 0; i < items.size(); i++) {
                final TVBaseItem item = items.get(i);

                // Only the first image is shown; when the image list is null or empty, null is
                // passed to ImageLoader.
                String img = null;
                if (item.images != null && item.images.size() != 0) {
                    img = item.images.get(0);
                }

                ImageLoader.loadImage(img, images.get(i));
                textViews.get(i).setText(item.title);
                superscriptViews.get(i).addData(item.views_num, true);

                // A new listener replaces the previous one on every bind, and the final `item`
                // captured here ties each cell to the video bound to it now.
                views.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The article page is addressed by the video's id, and every video tap
                        // sends the same event id.
                        TbsWebViewActivity.startDrWebView(getContext(), WebUrls.getArticleDetailUrl(item.id));
                        EventTracker.getInstance().event("210921").send();
                    }
                });
            }
        }
    }
}
