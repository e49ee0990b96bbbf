/*
 * Shows collected items in a swipe-menu list. The swipe library asks onCreateContentView for the
 * row content, then onCompatCreateViewHolder wraps the view it passes in as an item or footer
 * holder. Footer handling follows the same isLoadSize and isShowLoadMore rule as
 * BaseRecyclerAdapter but is kept here. The click callback is handed to each item holder when it
 * is bound.
 */
package com.landario.hj.enjoy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.CollectListBean;
import com.lsleidongran.drlibrary.utils.DrCallback;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class CollectRecyclerAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    public static final int        TYPE_ITEM      = 0;
    public static final int        TYPE_FOOTER    = 1;

    /**
     * The footer slot appears only when the list is longer than this value.
     */
    public int                     isLoadSize     = 9;

    public boolean                 isShowLoadMore = false;

    private DrCallback             drCallback;
    private List<CollectListBean>  data;
    private Context                context;

    public CollectRecyclerAdapter(Context context, List<CollectListBean> data) {
        this.data = data;
        this.context = context;
    }

    public List<CollectListBean> getData() {
        return data;
    }

    public void setData(List<CollectListBean> data) {
        this.data = data;
    }
    /**
     * Appends in order with no notify call; the list held in data must support add.
     */
    public void addData(List<CollectListBean> data) {
        for (int i = 0; i < data.size(); i++) {
            this.data.add(data.get(i));
        }
    }

    /**
     * Stored here and passed to each holder on bind, so rows bound before this call keep the old
     * callback until they are bound again.
     */
    public void setOnItemClickListener(DrCallback onItemClickListener) {
        this.drCallback = onItemClickListener;
    }


    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: item rows use item_collect and everything else
        // uses the load-more layout.
        return viewType == TYPE_ITEM ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Builds the holder around the content view the swipe library passes in; the item holder
        // also keeps the adapter's context for image loading.
        if(viewType == TYPE_ITEM) {
            return new DefaultViewHolder(context, realContentView);
        } else {
            return new FooterViewHolder(realContentView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders bind nothing, and no loadMore call is made from this adapter.
        if (holder instanceof DefaultViewHolder) {
            DefaultViewHolder drIntegralViewHolder = (DefaultViewHolder) holder;
            // The callback is reassigned on every bind because holders are recycled between
            // positions.
            drIntegralViewHolder.setOnItemClickListener(drCallback);
            drIntegralViewHolder.setData(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 items, isLoadSize 9 and load-more on give 11 positions; 9 items give 9.
        return data.size() > isLoadSize && isShowLoadMore ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 11 positions, only position 10 is the footer.
        if (getItemCount() > isLoadSize && isShowLoadMore && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        TextView                item_cl_name;
        TextView                item_cl_time;
        ImageView               item_cl_uesriv;
        ImageView               item_ct_iv;
        TextView                item_ct_context;
        DrCallback drCallback;

        public DefaultViewHolder(Context context, android.view.View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.context = context;
            item_cl_name = (TextView) itemView.findViewById(R.id.item_cl_name);
            item_cl_time = (TextView) itemView.findViewById(R.id.item_cl_time);
            item_cl_uesriv = (ImageView) itemView.findViewById(R.id.item_cl_uesriv);
            item_ct_iv = (ImageView) itemView.findViewById(R.id.item_ct_iv);
            item_ct_context = (TextView) itemView.findViewById(R.id.item_ct_context);
        }

        public void setOnItemClickListener(DrCallback onItemClickListener) {
            this.drCallback = onItemClickListener;
        }

        public void setData(final CollectListBean data) {
            item_cl_name.setText(data.getAuthor_nickname());
            ImageLoadHelper.loadHeadImage(context, data.getAuthor_head_img(), item_cl_uesriv);
            ImageLoadHelper.loadImage(context, data.getCollection_image(), item_ct_iv);
            item_ct_context.setText(data.getCollection_title());
            // The creation time is formatted with the date-time variant, not the date-only one the
            // article list uses.
            item_cl_time.setText(DateFormatter.formatDateTime(data.getCreate_time()));
        }

        @Override
        public void onClick(View v) {
            if (drCallback != null) {
                // Reports the adapter position only when a callback was set at bind time.
                drCallback.onItemClick(getAdapterPosition());
            }
        }
    }

    public boolean isShowLoadMore() {
        return isShowLoadMore;
    }

    public void setShowLoadMore(boolean showLoadMore) {
        isShowLoadMore = showLoadMore;
    }
}
