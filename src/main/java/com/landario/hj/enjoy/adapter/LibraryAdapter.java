/*
 * Shows food categories as rows with a name and an image, and reports taps to an optional
 * OnItemClickListener. The listener is read when a row is tapped, not when it is bound, so a
 * listener set at any time also applies to rows already on screen.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.CategoryList;
import com.landario.hj.enjoy.http.ApiConfig;

import core.base.utils.ImageLoader;
import core.base.views.imageview.roundedimageview.RoundedImageView;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list, held without copying; its size and order define the rows.
     */
    private List<CategoryList> mDates;
    public OnItemClickListener mOnItemClickListener;

    public LibraryAdapter(List<CategoryList> datas) {
        this.mDates = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_library_item, parent, false);
        return new FruitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates FruitViewHolder, so this check holds for every row.
        if (holder instanceof FruitViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing; the position passed on is the one
                    // captured at bind time.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            ((FruitViewHolder) holder).bingData(mDates.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class FruitViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private RoundedImageView ivImg;

        public FruitViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.library_item_TvName);
            ivImg = (RoundedImageView) itemView.findViewById(R.id.library_item_IvImg);
        }

        public void bingData(CategoryList category) {
            // A null entry leaves the row's views as they were, so they keep whatever was bound to
            // them before.
            if (category != null) {
                tvName.setText(category.getName());
                ImageLoader.loadImage(ivImg, ApiConfig.getImageUrl(category.getIco()));
            }
        }
    }
}
