/*
 * Supplies rows for an AdapterView from a list of ManageBean, reusing row views through a holder
 * stored as each view's tag. A bean's tag picks which control its row shows: the clickable layout
 * when the tag is 0, the check button otherwise. Taps on either control go to the single
 * OnListener passed in, together with the tapped view and the bean.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.ManageBean;
import com.privilor.hxs.widget.AnPinkCheckBtn;

import java.util.List;

public class ManageItemAdapter extends BaseAdapter {
    private List<ManageBean> data;
    private LayoutInflater inflater;
    /**
     * Receives clicks from both controls of every row. It must be non-null before any row is
     * tapped.
     */
    private OnListener onListener;

    public ManageItemAdapter(Context context, List<ManageBean> data, OnListener onListener) {
        this.data = data;
        this.onListener = onListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ManageBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the beans
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManageItemHolder holder;
        View v = convertView;
        // A null convertView means there is no row to recycle. A new row is inflated, and its
        // child views are found once and cached in the holder.
        if (v == null) {
            holder = new ManageItemHolder();
            v = inflater.inflate(R.layout.item_manage_item, parent, false);
            holder.nameView = v.findViewById(R.id.name);
            holder.layout = v.findViewById(R.id.layout);
            holder.checkBtn = v.findViewById(R.id.addBtn);
            v.setTag(holder);
        } else {
            holder = (ManageItemHolder) v.getTag();
        }
        final ManageBean bean = getItem(position);
        // Visibility is set both ways on every call, because a recycled row may still show the
        // control of its previous bean.
        holder.layout.setVisibility(bean.getTag() == 0 ? View.VISIBLE : View.GONE);
        holder.checkBtn.setVisibility(bean.getTag() == 0 ? View.GONE : View.VISIBLE);
        holder.nameView.setText(bean.getName());
        // Listeners are replaced on each bind so the captured bean matches this position rather
        // than the row's earlier one.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListener.onItemClick(v, bean);
            }
        });
        holder.checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListener.onItemClick(v, bean);
            }
        });
        return v;
    }

    /**
     * Both controls pass the same bean, so implementers tell them apart through the view argument.
     */
    public interface OnListener {
        void onItemClick(View v, ManageBean bean);
    }

    static final class ManageItemHolder {
        public TextView nameView;
        public LinearLayout layout;
        public AnPinkCheckBtn checkBtn;
    }
}
