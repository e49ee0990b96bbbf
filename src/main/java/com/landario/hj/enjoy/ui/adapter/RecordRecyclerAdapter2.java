/*
 * Backs a swipe-menu list of EatTypeBean entries, binding each into an item_rd_recycle row as a
 * name, an amount and calories. The swipe adapter takes the content view from onCreateContentView
 * and passes it back as realContentView to build the holder. titleInt is set at construction and
 * chooses, on every bind, between the bean's food fields and its sport fields. Row clicks reach
 * the DrCallback given to setOnItemClickListener.
 */
package com.landario.hj.enjoy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.EatTypeBean;
import com.lsleidongran.drlibrary.utils.DrCallback;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class RecordRecyclerAdapter2 extends SwipeMenuAdapter<RecordRecyclerAdapter2.DefaultViewHolder> {

    private Context context;
    private DrCallback drCallback;
    private List<EatTypeBean> data;
    private int titleInt=1;//1饮食，其他为运动
    public RecordRecyclerAdapter2(Context context, List<EatTypeBean> data) {
        this.data = data;
        this.context = context;
    }
    public RecordRecyclerAdapter2(Context context, List<EatTypeBean> data,int titleInt) {
        this.data = data;
        this.context = context;
        this.titleInt=titleInt;
    }
    /**
     * Only rows bound after this call get the new callback, because each holder receives its copy
     * in onBindViewHolder.
     */
    public void setOnItemClickListener(DrCallback drCallback) {
        this.drCallback = drCallback;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rd_recycle,
                parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The holder is built on the view the swipe adapter returns, which is the inflated
        // item_rd_recycle content.
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // Renewed on each bind so recycled holders follow the current callback.
        holder.setOnItemClickListener(drCallback);
        // The value 1 picks the food overload; every other value picks the sport overload.
        if(titleInt==1) {
            holder.setData(data.get(position));
        }else{
            holder.setData(data.get(position),titleInt);
        }
    }

    @Override
    public int getItemCount() {
        // Each EatTypeBean is one row; there is no footer or header slot.
        return data.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvUnit;
        TextView tvKcal;
        DrCallback drCallback;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvName = (TextView) itemView.findViewById(R.id.item_rd_food_name);
            tvUnit = (TextView) itemView.findViewById(R.id.item_rd_food_unit);
            tvKcal = (TextView) itemView.findViewById(R.id.item_rd_kacl);
        }

        public void setOnItemClickListener(DrCallback drCallback) {
            this.drCallback = drCallback;
        }

        public void setData(EatTypeBean bean) {
            tvName.setText(bean.getFood_name());
            tvUnit.setText(bean.getQuantity() + bean.getFood_unit());
            // Calories get the 千卡 suffix, for example 120 becomes 120千卡.
            tvKcal.setText(bean.getIn_calory() + "千卡");
        }

        /**
         * Taken for any titleInt except 1; fills the row from sport_name, sport_unit and
         * out_calory.
         */
        public void setData(EatTypeBean bean,int titleInt) {
            tvName.setText(bean.getSport_name());
            tvUnit.setText(bean.getQuantity() + bean.getSport_unit());
            tvKcal.setText(bean.getOut_calory() + "千卡");
        }

        @Override
        public void onClick(View v) {
            // The position is read when the row is tapped, so it reflects moves made since
            // binding.
            if (drCallback != null) {
                drCallback.onItemClick(getAdapterPosition());
            }
        }
    }
}
