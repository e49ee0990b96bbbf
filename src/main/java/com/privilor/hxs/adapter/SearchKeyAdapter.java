/*
 * Shows a list of food entries as RecyclerView rows and reports row taps to an optional listener.
 * The base adapter gets the row count, holders and bound rows through getDataCount,
 * createDataViewHolder and bindDataHolder, and every row uses a SearchHolder. bindData stores the
 * entry as the tag of the row container, and xClick reads it back from the clicked view, so a tap
 * reports the entry last bound to that row.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.FoodFactoryBean;
import com.privilor.hxs.util.ImageLoader;

import java.util.List;

public class SearchKeyAdapter extends AppBaseAdapter {
    /**
     * Held by reference, not copied, and getDataCount reads its size on each call.
     */
    private List<FoodFactoryBean.ListBean> data;
    /**
     * May stay null, and taps are then ignored.
     */
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public SearchKeyAdapter(List<FoodFactoryBean.ListBean> data) {
        this.data = data;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        ((SearchHolder) holder).bindData(position, data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_factory, parent, false));
    }


    class SearchHolder extends AppBaseViewHolder<FoodFactoryBean.ListBean> {
        @BindView(R.id.item_image)
        ImageView img;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.itemOne)
        TextView itemOne;
        @BindView(R.id.itemTwo)
        TextView itemTwo;
        @BindView(R.id.item_delete)
        ImageView deleteBtn;
        /**
         * Hides ViewHolder's own itemView field; the binding class fills this one with the
         * R.id.itemView container.
         */
        @BindView(R.id.itemView)
        ConstraintLayout itemView;

        private Context context;

        public SearchHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        @OnClick(R.id.itemView)
        public void xClick(View v) {
            FoodFactoryBean.ListBean item = (FoodFactoryBean.ListBean) v.getTag();
            if (onItemListener != null) {
                onItemListener.onClick(v, item);
            }
        }

        @Override
        public void bindData(int position, FoodFactoryBean.ListBean item) {
            name.setText(item.getName());
            // With weight 100 and calory 52 this line reads "100g  |  52kcal".
            itemOne.setText(item.getWeight() + "g  |  " + item.getCalory() + "kcal");
            // Only the first unit is shown; an item with an empty units list leaves this line
            // blank.
            if (item.getUnits().isEmpty()) {
                itemTwo.setText("");
            } else {
                // Uses the same calory value as the first line, so a first unit "bowl" with calory
                // 52 gives "bowl | 52kcal".
                itemTwo.setText(item.getUnits().get(0).getUnit() + " | " + item.getCalory() + "kcal");
            }
            ImageLoader.loadImage(item.getIco(), img);
            // The tag is overwritten on every bind, so a recycled row never reports the entry it
            // showed before.
            itemView.setTag(item);
        }
    }

    public interface OnItemListener {
        void onClick(View v, FoodFactoryBean.ListBean item);
    }
}
