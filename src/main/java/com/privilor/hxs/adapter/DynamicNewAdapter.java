/*
 * Shows DynamicDetailBean posts in a RecyclerView through the AppBaseAdapter hooks. getDataCount
 * sizes the data section, createDataViewHolder builds a row, and bindDataHolder hands the item at
 * each position to ViewHolder.bindData. bindData stores the bean as the row's item_data tag, and
 * the shared click listener reads it back, so a click acts on the bean most recently bound to that
 * row. Clicking the avatar opens the author's page. Any other click reaching the listener opens
 * the post detail and reports an event keyed by row position.
 */
package com.privilor.hxs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.DynamicDetailBean;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

import java.util.List;

public class DynamicNewAdapter extends AppBaseAdapter {

    /**
     * Held by reference exactly as passed to setList, not copied. Null reads as zero rows.
     */
    List<DynamicDetailBean> list;

    /**
     * An empty or null list is stored and refreshed like any other, so rows already on screen are
     * cleared while getDataCount reports the new size.
     */
    public void setList(List<DynamicDetailBean> list) {
        if (!ValidationUtils.isEmpty(list)) {
            this.list = list;
            notifyDataSetChanged();
        } else {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The position is used directly as an index into list, so getDataCount and list must stay in
     * step or list.get throws.
     */
    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindData(position, list.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // parent is handed to the holder only so its layout can be inflated against it.
        return new ViewHolder(parent);
    }

    class ViewHolder extends AppBaseViewHolder<DynamicDetailBean> {

        @BindView(R.id.cardView)
        View cardView;
        @BindView(R.id.imgUserHead)
        UserHeadImageView imgUserHead;
        @BindView(R.id.btnFollow)
        UserFollowView btnFollow;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvDynamicTime)
        TextView tvDynamicTime;
        @BindView(R.id.tvDynamicContent)
        TextView tvDynamicContent;

        /**
         * Inflates item_dynamic_new_item without attaching it, because the RecyclerView attaches
         * rows itself. Field initializers have already run once super returns, so onClickListener
         * is non-null when it is registered below.
         */
        public ViewHolder(View parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_new_item, (ViewGroup) parent, false));
            parent.setOnClickListener(onClickListener);
            cardView.setOnClickListener(onClickListener);
            imgUserHead.setOnClickListener(onClickListener);
        }

        @Override
        public void bindData(int position, DynamicDetailBean data) {
            // The bean is stored on itemView so the listener resolves the current item after the
            // holder is recycled for another position.
            itemView.setTag(R.id.item_data, data);
            imgUserHead.setVUser(ValidationUtils.isTrueString(data.v));
            ImageLoader.loadAvatar(data.head_img, data.sex, imgUserHead);
            tvUserName.setText(data.nickname);

            tvDynamicTime.setText(DateUtil.formatTimeAgo(data.create_time));
            tvDynamicContent.setText(SpannableBuilder.trimLeadingNewlines(tvDynamicContent, data.tag_list, data.content));
            btnFollow.setupData(ModeConfig.valueB, data);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTag returns whatever bindData last stored on this row.
                DynamicDetailBean item = (DynamicDetailBean) itemView.getTag(R.id.item_data);
                if (v.getId() == R.id.imgUserHead) {
                    startActivity(UserDynamicActivity.getIntent(v.getContext(), item.user_id));
                } else {
                    startActivity(DynamicDetailActivity.getIntent(v.getContext(), item.id));
                    // If the row is already being removed, getAdapterPosition is -1 and no event
                    // is reported.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        // The event id is 240303 plus the row position: position 0 reports 240303
                        // and position 4 reports 240307.
                        EventTracker.getInstance().setEventId(String.valueOf(240303 + pos)).setTargetId(item.id).report();
                    }
                }
            }
        };
    }
}
