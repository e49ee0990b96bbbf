/*
 * Shows topic tiles (TagBean) in a RecyclerView through AppBaseAdapter's count, create and bind
 * hooks. Each bind styles the tile image with the tag's colours, name and icon, and tags both the
 * row and the image with the bean. Only the image has a click listener. A click opens the topic's
 * info screen, then reports one or two events with the tag id as target.
 */
package com.privilor.hxs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TabActivity;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.TagBean;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.TopicShapeImageView;

import java.util.List;

public class DynamicTopicAdapter extends AppBaseAdapter {

    /**
     * May be null, which getDataCount treats as zero tiles; bindDataHolder indexes it directly by
     * position.
     */
    private List<TagBean> list;

    /**
     * An empty or null list also triggers a refresh, so stale tiles are cleared.
     */
    public void setList(List<TagBean> list) {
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

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindData(position, list.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_hot_item, parent, false));
    }

    class ViewHolder extends AppBaseViewHolder<TagBean> {

        @BindView(R.id.imageView)
        TopicShapeImageView imageView;
        @BindView(R.id.tvTopicName)
        TextView tvTopicName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only imageView gets the listener, so taps elsewhere in the row are not handled here.
            // imageView must already be bound when this line runs.
            imageView.setOnClickListener(tagClick);
        }

        @Override
        public void bindData(int position, TagBean data) {
            itemView.setTag(R.id.item_data, data);
            // The image carries its own tag because onClick reads the tag from the clicked view v,
            // which is the image and not the row.
            imageView.setTag(R.id.item_data, data);
            tvTopicName.setText(data.tag_name);
            imageView.setLinearColor(data.startColor, data.endColor, data.startColorPressed, data.startColorPressed);
            imageView.setUpSource(data.tag_name, itemView.getResources().getDimensionPixelSize(R.dimen.x26), itemView.getResources().getDimensionPixelSize(R.dimen.x10), itemView.getResources().getDimensionPixelSize(R.dimen.x40));
            ImageLoader.loadImage(data.ico, imageView);
        }

        View.OnClickListener tagClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TagBean data = (TagBean)v.getTag(R.id.item_data);
                startActivity(HotTopicInfoActivity.Companion.createIntent(getContext(), data.tag_id));
                // Inside a TabActivity, the fixed event 240235 is reported in addition to the
                // positional one below, so one click can send two events.
                if (getContext() instanceof TabActivity) {
                    EventTracker.getInstance().setEventId("240235").setTargetId(data.tag_id).report();
                }
                int pos = getAdapterPosition();
                if (pos >= 0) {
                    // pos 0 reports 240210 and pos 5 reports 240215. A row with no adapter
                    // position (-1) skips this event, but the topic screen has already been
                    // started.
                    EventTracker.getInstance().setEventId(String.valueOf(240210 + pos)).setTargetId(data.tag_id).report();
                }
            }
        };
    }
}
