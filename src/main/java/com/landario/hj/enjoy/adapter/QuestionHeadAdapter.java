/*
 * Shows a list of HealthListBean items as a chain of nodes, each row holding the item's name, a
 * point icon and a left and a right connector segment. onBindViewHolder passes each row's position
 * and bean to ItemViewHolder.bingData. bingData compares the position with the size of the
 * adapter's own list to find the ends of the chain, then sets the segments' visibility and colours
 * and the point icon. A click listener is attached on each bind and forwards the row view and
 * position to the item click listener, if one is set.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.HealthListEvent;

import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.List;

/**
 * 题库Adapter
 */
public class QuestionHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference and must be non-null, since getItemCount and the inner holder
     * call size() on it directly.
     */
    private List<HealthListEvent.HealthListBean> mData;

    OnItemClickListener mItemClickListener;

    public QuestionHeadAdapter(List<HealthListEvent.HealthListBean> data) {
        mData = data;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ItemViewHolder.resLayout, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only one row type is ever created, so this check holds for every holder built by
        // onCreateViewHolder.
        if (holder instanceof  ItemViewHolder) {
            ((ItemViewHolder) holder).bingData(position, mData.get(position));

            // The listener captures the position given to this bind, so a click reports the
            // position the row had when it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return mItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        static final int resLayout = R.layout.adapter_question_head;

        TextView tvTitle;

        ImageView ivPoint;

        TextView tvLeft;

        TextView tvRight;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.question_head_TvTitle);

            ivPoint = (ImageView) itemView.findViewById(R.id.question_head_IvPoint);

            tvLeft = (TextView) itemView.findViewById(R.id.question_head_line_Tvleft);

            tvRight = (TextView) itemView.findViewById(R.id.question_head_line_Tvright);
        }

        public void bingData(int position, HealthListEvent.HealthListBean bean) {
            // A null bean returns before any view is touched, so a recycled row keeps the text and
            // colours of whatever it showed before.
            if (bean == null)
                return;

            tvTitle.setText(bean.getName());

            // With three items, position 0 hides its left segment and position 2 hides its right
            // one; a single item is both first and last, so both segments are hidden.
            boolean isFirst = (position  == 0);
            boolean isLast = (position  == mData.size() - 1);
            boolean isComplete = (bean.isComplete());
            boolean isRight = (bean.isRight());

            showUnderLine(isFirst, isLast, isComplete, isRight);
        }

        private void showLineColor(boolean isComplete, boolean isRight) {
            // The left segment follows the completion flag and the right segment follows the
            // correctness flag, so each can be green while the other is gray.
            tvLeft.setBackgroundResource(isComplete ? R.color.bg_green : R.color.bg_gray);
            tvRight.setBackgroundResource(isRight ? R.color.bg_green : R.color.bg_gray);
        }

        private void showLeft(boolean isShow) {
            // INVISIBLE rather than GONE keeps the segment's space in the layout, so the point
            // stays in the same place on first and last rows.
            tvLeft.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }

        private void showRight(boolean isShow) {
            tvRight.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }

        private void changePointColor(boolean isComplete) {
            // The point shows one of two icons, chosen by the completion flag alone.
            ivPoint.setImageResource(isComplete ? R.mipmap.ic_a12_01 : R.mipmap.ic_a12_02);
        }

        private void showUnderLine(boolean isFirst, boolean isLast, boolean isComplete, boolean isRight) {
            showLeft(!isFirst);
            showRight(!isLast);

            changePointColor(isComplete);

            showLineColor(isComplete, isRight);

        }
    }
}
