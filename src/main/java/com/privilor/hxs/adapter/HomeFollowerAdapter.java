/*
 * Feeds a RecyclerView strip of followed users. Each FollowBean in the list becomes one cell, a
 * quarter of the screen wide, showing an avatar with a VIP mark, a name and a sub name. The bean
 * is stored as the tag of the clickable container. A tap reads it back to open that user's dynamic
 * page and to send a tracking event.
 */
package com.privilor.hxs.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.FollowBean;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ScreenUtil;
import com.privilor.hxs.widget.UserHeadImageView;

import java.util.List;

public class HomeFollowerAdapter extends AppBaseAdapter {

    /**
     * Held by reference, not copied, so updateAllData also changes the list the caller passed to
     * the constructor.
     */
    private List<FollowBean> data;

    public HomeFollowerAdapter(List<FollowBean> data) {
        this.data = data;
    }

    /**
     * Replaces the contents in place, then redraws every row. An empty list clears the strip.
     */
    public void updateAllData(List<FollowBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        ((HomeFollowerHolder) holder).bindData(position, data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_vip, parent, false);
        // The fixed width fits four cells across the screen. For example, a 1080 px screen gives
        // 270 px cells after integer division.
        view.getLayoutParams().width = ScreenUtil.getScreenWidth(parent.getContext()) / 4;
        return new HomeFollowerHolder(view);
    }

    /**
     * Takes its views from ButterKnife through the fields below, which the matching ViewBinding
     * fills in and clears.
     */
    class HomeFollowerHolder extends AppBaseViewHolder<FollowBean> {

        @BindView(R.id.img)
        UserHeadImageView img;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.position)
        TextView positionTxt;

        @BindView(R.id.vipView)
        ConstraintLayout vipView;

        public HomeFollowerHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, FollowBean model) {
            img.setVUser(model.isVip());
            ImageLoader.loadAvatar(model.getImage(), model.sex, img);
            name.setText(model.getName());
            positionTxt.setText(model.getSubName());
            // The tag is overwritten on every bind, so a recycled cell opens the user it currently
            // shows rather than an earlier one.
            vipView.setTag(model);
        }

        @OnClick(R.id.vipView)
        public void xClick(View v) {
            // Reads back the bean that bindData stored on this same view.
            FollowBean bean = (FollowBean) v.getTag();
            startActivity(UserDynamicActivity.getIntent(getContext(), bean.userId));
            // The event id is the prefix followed by the adapter position plus two. For example,
            // the first cell (position 0) sends 210702 and the fourth (position 3) sends 210705.
            EventTracker.getInstance().setEventId("21070" + (getAdapterPosition() + 2)).setUserId(bean.userId).send();
        }
    }
}
