/*
 * Shows a grid of plan items, each with an icon, a text and a selection mark, and lets at most one
 * item be selected at a time. The selected array runs parallel to items, and getView draws each
 * cell's mark from it. Tapping a mark clears every flag, sets the tapped one, refreshes the grid
 * and reports the position to the SelectCallback. getSelectedItem returns the first item whose
 * flag is set, or null when there is none.
 */
package com.landario.hj.enjoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.ListPlanItem;

import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

/**
 * Description:选择的计划的Adapter
 */
public class SelectedPlanAdapter extends GridLayoutAdapter {

    private Context context;
    /**
     * Holds one flag per item in items, at the same index; SelectClickListener keeps at most one
     * flag true.
     */
    private boolean[] selected;
    private List<ListPlanItem> items;
    private SelectCallback selectCallback;

    public SelectedPlanAdapter(Context context, List<ListPlanItem> items) {
        this.context = context;
        this.items = items;
        // With null or empty items, selected stays null, so getView and clearSelection
        // would fail on it.
        if (getCount() > 0){
            selected = new boolean[items.size()];
            // Starts with nothing selected, so getSelectedItem returns null until a mark is
            // tapped.
            for (int i = 0; i < getCount(); i++){
                selected[i] = false;
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (view == null){
            // Inflated with a null parent, so the cell's root layout parameters come from the grid
            // rather than from this layout.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_plan, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        holder.planIv.setImageResource(items.get(i).ResId);
        holder.planTv.setText(items.get(i).content);

        // The mark shows one icon for the selected item and another for all the rest.
        if (selected[i]){
            holder.ivSelect.setImageResource(R.mipmap.ic_a2_03);
        }else {
            holder.ivSelect.setImageResource(R.mipmap.ic_a14_01);
        }

        // A new listener is made on each bind, so the position it carries matches the item this
        // view now shows.
        holder.ivSelect.setOnClickListener(new SelectClickListener(i));
        return view;
    }

    private void clearSelection(){
        for (int i = 0; i < selected.length; i++){
            selected[i] = false;
        }
    }

    public ListPlanItem getSelectedItem(){
        // The null check lets this return null when the adapter was built with no items.
        for (int i = 0; selected != null && i < selected.length; i++){
            if (selected[i]){
                return items.get(i);
            }
        }
        return null;
    }

    class SelectClickListener implements View.OnClickListener {

        int position;

        public SelectClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is set only on the select icon, so this case is the one that runs.
            switch (v.getId()){
                case R.id.item_plan_IvSelect:
                    // Clearing before setting keeps the selection single: tapping item 2 after
                    // item 0 leaves only index 2 true.
                    clearSelection();
                    selected[position] = true;
                    // The grid is redrawn so the old and new marks both change.
                    notifyDataSetChanged(false);

                    if (selectCallback != null){
                        // The callback gets the position the listener was built with.
                        selectCallback.selectItem(position);
                    }
                    break;
            }
        }
    }

    public class ViewHolder{
        @Bind(R.id.plan_iv)
        ImageView planIv;

        @Bind(R.id.plan_tv)
        TextView planTv;

        @Bind(R.id.item_plan_IvSelect)
        ImageView ivSelect;

        public ViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }

    public interface SelectCallback{
        void selectItem(int position);
    }

    /**
     * Can be set at any time; taps made while it is null still change the selection but report
     * nothing.
     */
    public void setSelectCallback(SelectCallback selectCallback){
        this.selectCallback = selectCallback;
    }
}
