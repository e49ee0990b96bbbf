/*
 * Shows waistline and hipline records in a RecyclerView, and each row is a swipe layout that
 * reveals a delete button. The shared swipe delegate keeps itemSet, the set of rows currently
 * open, and closes every open row when another one starts to open. Tapping delete first closes the
 * open rows, then passes the record's id and the row position to the WebViewActivity. Row taps go
 * to the OnItemClickListener.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.GirthListModel;
import com.landario.hj.enjoy.ui.WebViewActivity;

import core.base.views.recyclerview.listener.OnItemClickListener;
import core.base.views.recyclerview.swipe.BGASwipeItemLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GirthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private WebViewActivity webViewActivity;
    /**
     * Holds whichever holder was bound last, since each onBindViewHolder overwrites it.
     */
    private ViewHolder viewHolder;
    private List<GirthListModel.WaistHipListBean> mDatas;
    private OnItemClickListener mItemClickListener;
    /**
     * Rows currently opened, kept up to date by the delegate's opened and closed callbacks.
     */
    private Set<BGASwipeItemLayout> itemSet;

    public GirthAdapter(List<GirthListModel.WaistHipListBean> mDatas, OnItemClickListener mItemClickListener, WebViewActivity webViewActivity) {
        this.mDatas = mDatas;
        itemSet = new HashSet<>();
        this.mItemClickListener = mItemClickListener;
        this.webViewActivity = webViewActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_girth, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        viewHolder = (ViewHolder) holder;
        final GirthListModel.WaistHipListBean bean = mDatas.get(position);
        viewHolder.tv_create_time.setText(bean.getCreateTime());
        viewHolder.tv_hipline.setText("臀围: " + bean.getHipline() + "cm");
        viewHolder.tv_waistline.setText("腰围: " + bean.getWaistline() + "cm");
        // Every row shares one delegate, so all rows update the same itemSet.
        viewHolder.swipeItem.setDelegate(delegate);
        // Both click listeners, including the delete button's, are set only when an item listener
        // was given.
        if (mItemClickListener != null) {
            viewHolder.swipeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(view, position);

                }
            });
            viewHolder.tv_delete_girth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //先关闭已经打开的滑块
                    for (BGASwipeItemLayout item : itemSet) {
                        if (item.isOpened()) {
                            item.closeWithAnim();
                        }
                    }

                    // The delete goes through the activity with the record's id and the position
                    // this row was bound at.
                    int id = bean.getId();
                    webViewActivity.deleteFamilyUser(id, position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.girth_SwipeItem)
        BGASwipeItemLayout swipeItem;
        @Bind(R.id.tv_delete_girth)
        TextView tv_delete_girth;
        @Bind(R.id.tv_waistline)
        TextView tv_waistline;
        @Bind(R.id.tv_hipline)
        TextView tv_hipline;
        @Bind(R.id.tv_create_time)
        TextView tv_create_time;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A field initializer, so it exists before the constructor body runs. Its callbacks read
     * itemSet only when a row opens or closes, which happens after the constructor has created the
     * set.
     */
    BGASwipeItemLayout.BGASwipeItemLayoutDelegate delegate = new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
        @Override
        public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
            itemSet.add(swipeItemLayout);
        }

        @Override
        public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
            itemSet.remove(swipeItemLayout);
        }

        @Override
        public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
            // Closes every open row as soon as another row begins to open.
            for (BGASwipeItemLayout item : itemSet) {
                item.closeWithAnim();
            }
        }
    };

}
