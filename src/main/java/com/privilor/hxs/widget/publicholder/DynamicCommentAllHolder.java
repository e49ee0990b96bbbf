/*
 * Row showing like and comment counts plus collect and like controls for a diary, binding both
 * controls with the dynamic item source.
 */
package com.privilor.hxs.widget.publicholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.util.BadgeCountFormatter;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ContentCollectView;
import com.privilor.hxs.widget.ContentLikeView;
import com.robinhood.ticker.TickerView;

public class DynamicCommentAllHolder extends RecyclerView.ViewHolder {

    private final ContentCollectView contentCollectView = itemView.findViewById(R.id.star_icon);
    private final TextView read_number = itemView.findViewById(R.id.read_number);
    private final ContentLikeView imgSimpleLike = itemView.findViewById(R.id.like_icon);
    private final TickerView like_number = itemView.findViewById(R.id.like_number);

    public DynamicCommentAllHolder(View parentView) {
        super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.public_home_dynamic_comment_all_item, (ViewGroup) parentView, false));
    }

    // 绑定数据
    public void bindData(DiraryBean.Diary data) {
        // The like count goes through formatBadgeCount before blanking, while the comment count is
        // shown raw; the second argument, taken from App based on the host activity class,
        // controls whether the ticker animates.
        like_number.setText(getEmptyNumber(BadgeCountFormatter.INSTANCE.formatBadgeCount(data.getCommendNum())), App.getInstance().showShowHolderItemAnim(itemView.getContext().getClass()));
        read_number.setText(getEmptyNumber(data.getCommentNum()));
        // Both controls receive the same Diary, so their state comes from one object.
        contentCollectView.setupData(LimitConfig.DYNAMIC_ITEM_SOURCE, data);
        imgSimpleLike.setupData(LimitConfig.DYNAMIC_ITEM_SOURCE, data);
    }

    private String getEmptyNumber(String strnumber) {
        // Empty or "0" becomes an empty string so zero counts show no number: "0" gives "", while
        // "12" stays "12".
        if (ValidationUtils.isEmpty(strnumber) || "0".equals(strnumber)) {
            strnumber = "";
        }
        return strnumber;
    }
}
