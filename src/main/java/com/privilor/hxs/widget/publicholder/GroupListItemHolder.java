/*
 * Shows a titled home-page section with a 3-column grid of circles, filled either from the user's
 * joined circles (up to 20) or from recommended circles (up to 9). An empty list hides the title,
 * both dividers and the grid. Each bind path creates its own adapter on first use and only swaps
 * its data afterwards. Tapping a cell opens that circle's screen.
 */
package com.privilor.hxs.widget.publicholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.bean.BaseInnerListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CircleInfoBean;
import com.privilor.hxs.bean.MyCircleBean;
import com.privilor.hxs.bean.PopularBean;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ValidationUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Description:    主页版块     适用于  我加入的  和     推荐圈子列表
 */
public class GroupListItemHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final RecyclerView recyclerView;
    private final View line2;
    private final View line;

    public GroupListItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.public_home_group_list_item, (ViewGroup) parent, false));

        title = itemView.findViewById(R.id.title);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        line2 = itemView.findViewById(R.id.line2);
        line = itemView.findViewById(R.id.line);

        // Three columns, so the 9 recommended circles fill three full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
        recyclerView.setFocusableInTouchMode(false);
        // Keeps RecyclerView from reusing this holder for other positions, so the adapter set
        // below stays with this section.
        setIsRecyclable(false);
        itemView.setTag(Integer.valueOf(222));
    }

    /**
     * Expects dataBean.data to be set; its list may be empty.
     */
    public void bindDataMyCircleBean(BaseMapBean<BaseInnerListBean<MyCircleBean>> dataBean) {
        title.setText("我的圈子");
        List<MyCircleBean> myCircleBeans = dataBean.data.list;
        // With nothing to show, every part of the section is hidden, leaving only the empty item
        // view.
        if (ValidationUtils.isEmpty(myCircleBeans)) {
            title.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // Redraws the item view after its children are hidden.
            itemView.invalidate();

        } else {
            title.setVisibility(View.VISIBLE);
            // line2 is hidden for an empty list, so it is shown again here.
            line2.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            List<CircleInfoBean> circleInfoBeans = new ArrayList<>();

            // Only circles with circle info go into the grid list.
            for (MyCircleBean mcb : myCircleBeans) {
                CircleInfoBean circleInfo = mcb.circleInfo;
                if (circleInfo != null) {
                    circleInfoBeans.add(circleInfo);
                }

                // EXTRA "今日热门"
                try {
                    mcb.circleInfo.popularity = new PopularBean();
                    mcb.circleInfo.popularity.today_msg = mcb.popularity.today_msg;
                } catch (Exception e) {

                }

            }

            // For example, 25 joined circles leave the first 20 in the grid.
            removeOtherCircle(circleInfoBeans, 20);

            // The joined list uses reAdapter; the recommended list uses myAdapter.
            if (reAdapter == null) {
                reAdapter = new MyAdapter(circleInfoBeans);
                recyclerView.setAdapter(reAdapter);
            } else {
                reAdapter.updateList(circleInfoBeans);
            }
        }

    }

    public void bindDataCircleInfoBean(BaseMapBean<BaseInnerListBean<CircleInfoBean>> dataBean) {
        // Title for the recommended circles section.
        title.setText("推荐圈子");
        List<CircleInfoBean> circleInfoBeans = dataBean.data.list;
        if (ValidationUtils.isEmpty(circleInfoBeans)) {
            title.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            itemView.invalidate();

        } else {
            title.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // Caps the list at 9 by editing dataBean.data.list in place, so the caller's list
            // shrinks too.
            removeOtherCircle(circleInfoBeans, 9);

            if (myAdapter == null) {
                myAdapter = new MyAdapter(circleInfoBeans);
                recyclerView.setAdapter(myAdapter);
            } else {
                myAdapter.updateList(circleInfoBeans);
            }
        }
    }

    /**
     * 删除n个以后的圈子信息，确保显示的圈子是前n个
     */
    private void removeOtherCircle(List<CircleInfoBean> circleInfoBeans, int index) {
        // Collects every element from index to the end, then calls removeAll, which removes by
        // equals. With 25 items and index 20, items 20 to 24 go and 20 remain; with index at or
        // past size nothing changes. If an earlier element equals one in the tail, it is removed
        // as well.
        List<CircleInfoBean> newL = new LinkedList<>();
        int size = circleInfoBeans.size();
        for (int i = index; i < size; i++) {
            newL.add(circleInfoBeans.get(i));
        }
        circleInfoBeans.removeAll(newL);
    }

    /**
     * One adapter per bind path, created lazily on its first non-empty bind.
     */
    private MyAdapter myAdapter, reAdapter;

    /**
     * Grid adapter that copies the given circles into its own list, so later edits to the caller's
     * list are not seen until updateList.
     */
    static class MyAdapter extends RecyclerView.Adapter {
        private final List<CircleInfoBean> mCircles = new ArrayList<>();

        public MyAdapter(List<CircleInfoBean> r) {
            mCircles.addAll(r);
        }

        /**
         * Replaces every item and redraws the whole grid.
         */
        public void updateList(List<CircleInfoBean> r) {
            mCircles.clear();
            mCircles.addAll(r);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MyHolder) holder).bindData(mCircles.get(position));
        }

        @Override
        public int getItemCount() {
            return mCircles.size();
        }

        /**
         * One grid cell: rounded image with radius 10, title and today's message count.
         */
        static class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final ImageView group_image;
            private final TextView group_name;
            private final TextView today_popularity;
            private CircleInfoBean mCircle;

            public MyHolder(View parent) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.public_home_group_list_groupimage, (ViewGroup) parent, false));
                group_image = itemView.findViewById(R.id.group_image);
                group_name = itemView.findViewById(R.id.group_name);
                today_popularity = itemView.findViewById(R.id.today_popularity);
                itemView.setOnClickListener(this);
            }

            public void bindData(CircleInfoBean r) {
                mCircle = r;
                ImageLoader.loadRoundedImage(r.images, group_image, 10);
                group_name.setText(r.title);
                // Shows an empty count when the circle has no popularity bean.
                today_popularity.setText(r.popularity == null ? "" : r.popularity.today_msg);
            }

            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Opens the circle screen with the id converted by IntParser; the context must be
                // an Activity for the cast.
                context.startActivity(CircleDynamicActivity.Companion.createIntent((Activity) context, IntParser.toInt(mCircle.id)));
            }
        }

    }


}
