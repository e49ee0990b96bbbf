/*
 * Binds one circle row: its image, title, total and yesterday message counts and a join button,
 * using either the normal or the big layout. A tap on the row opens the circle screen for the id
 * taken from the bound bean, so bindData must run first.
 */
package com.privilor.hxs.widget.publicholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.bean.MyCircleBean;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.widget.publicholder.view.JoinGroupButton;

import org.jetbrains.annotations.NotNull;

public class GroupItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView group_image;
    private final TextView group_name;
    private final TextView group_hot_number;
    private final TextView group_read_number;
    private final JoinGroupButton joinGroupButton;
    private MyCircleBean myCircleBean;
    /**
     * Circle id kept as a string from bindData; onClick parses it with Integer.parseInt, which
     * throws if it is not a whole number.
     */
    private String   id;

    public GroupItemHolder(View parent) {
        this(parent, false);
    }

    /**
     * bigtype only selects the layout; both layouts must contain all five view ids looked up
     * below.
     */
    public GroupItemHolder(View parent, boolean bigtype) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(bigtype ? R.layout.public_home_group_item_bigtype : R.layout.public_home_group_item, (ViewGroup) parent, false));
        group_image = itemView.findViewById(R.id.group_image);
        group_name = itemView.findViewById(R.id.group_name);
        group_hot_number = itemView.findViewById(R.id.group_hot_number);
        group_read_number = itemView.findViewById(R.id.group_read_number);
        joinGroupButton = itemView.findViewById(R.id.joinGroupButton);
        itemView.setOnClickListener(this);
    }

    /**
     * Hides the join button and returns this for chaining after the constructor.
     */
    public GroupItemHolder formNoJoinType() {
        joinGroupButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * Reads bean.circleInfo and bean.popularity without checks, so both must be set.
     */
    public void bindData(@NotNull MyCircleBean bean) {
        this.id = bean.circle_id;
        myCircleBean = bean;
        // The join button gets the whole bean to show and change the joined state itself.
        joinGroupButton.setData(myCircleBean);
        ImageLoader.loadImage(bean.circleInfo.images, group_image);
        group_name.setText(bean.circleInfo.title);
        group_hot_number.setText(bean.popularity.total_msg);
        group_read_number.setText(bean.popularity.yesterday_msg);
    }

    @Override
    public void onClick(View v) {
        // Taps whose view id is the join button's are ignored here; any other view opens the
        // circle screen.
        if(v.getId() != R.id.joinGroupButton){
            Context context = v.getContext();
            // The context is cast to Activity for createIntent, so the row must live inside an
            // Activity.
            context.startActivity(CircleDynamicActivity.Companion.createIntent((Activity) context, Integer.parseInt(id)));
        }

    }
}
