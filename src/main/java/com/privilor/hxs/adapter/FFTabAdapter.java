/*
 * Shows food entries in a RecyclerView through the app's base adapter, which asks it for the data
 * count, new row holders and per-row binding. Each row is inflated from one layout and filled by
 * FFHolder from the bean at its position. The isCustom flag, fixed at construction, chooses
 * between a weight-and-calory line and a unit-and-calory line with a delete icon. Taps on the row
 * or on the delete icon reach the optional onFoodListener with the row's bean and layout position.
 */
package com.privilor.hxs.adapter;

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

public class FFTabAdapter extends AppBaseAdapter {

    /**
     * Backing list, read by index, with one row per element.
     */
    private List<FoodFactoryBean.ListBean> data;
    /**
     * Decides, for every row, which detail line shows and whether the delete icon appears.
     */
    private boolean isCustom;

    /**
     * May be null, in which case row and delete taps do nothing.
     */
    private onFoodListener onFoodListener;
    
    public void setOnFoodListener(onFoodListener onFoodListener) {
        this.onFoodListener = onFoodListener;
    }

    public FFTabAdapter(List<FoodFactoryBean.ListBean> data, boolean isCustom) {
        this.data = data;
        this.isCustom = isCustom;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        FFHolder tmp = (FFHolder) holder;
        // The cast holds because createDataViewHolder returns only FFHolder instances.
        tmp.bindData(position, data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_food_factory, parent, false);
        return new FFHolder(view);
    }

    class FFHolder extends AppBaseViewHolder<FoodFactoryBean.ListBean>{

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
        @BindView(R.id.itemView)
        ConstraintLayout itemView;

        public FFHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(final int position, FoodFactoryBean.ListBean listBean) {
            // Custom lists show the delete icon and itemTwo and hide itemOne; other lists do the
            // reverse.
            deleteBtn.setVisibility(isCustom ? View.VISIBLE : View.GONE);
            itemOne.setVisibility(isCustom ? View.GONE : View.VISIBLE);
            itemTwo.setVisibility(isCustom ? View.VISIBLE : View.GONE);
            name.setText(listBean.getName());
            // For example, weight 100 and calory 52 give "100g  |  52kcal".
            String itemOneStr = listBean.getWeight()+"g" + "  |  " + listBean.getCalory() + "kcal";
            itemOne.setText(itemOneStr);
            // Only the custom layout shows itemTwo, so its unit text is built for custom rows only.
            if (isCustom) {
                // Uses the first entry of the bean's unit list, so a custom row needs at least one
                // unit.
                String custom = listBean.getUnits().get(0).getUnit();
                String itemTwoStr = custom + " | " + listBean.getCalory() + "kcal";
                itemTwo.setText(itemTwoStr);
            }
            ImageLoader.loadFoodImage(listBean.getIco(), img);
            // Both views carry the bean as their tag, and xClick reads it back from whichever view
            // was tapped.
            itemView.setTag(listBean);
            deleteBtn.setTag(listBean);
        }


        @OnClick({R.id.item_delete, R.id.itemView})
        public void xClick(View view){
            // The tag set in bindData yields the tapped row's bean; getLayoutPosition gives the
            // row's position as currently laid out.
            FoodFactoryBean.ListBean bean = (FoodFactoryBean.ListBean) view.getTag();
            if (onFoodListener != null)
                onFoodListener.onClick(view, bean, getLayoutPosition());
        }

    }

    /**
     * Callback for row and delete taps; the view argument tells which one was tapped.
     */
    public interface onFoodListener{
        void onClick(View view, FoodFactoryBean.ListBean bean, int position);
    }
}
