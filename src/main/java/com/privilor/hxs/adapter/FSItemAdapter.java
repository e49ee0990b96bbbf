/*
 * Fills an adapter-backed list from FSSubBean items, inflating each row once and reusing it
 * through a holder kept in the row's tag. The item's type picks the detail text: type 1 shows time
 * and cal with no icon, and any other type shows weight and cal and loads the image into the icon.
 * The last row hides its divider.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.FSSubBean;
import com.privilor.hxs.util.ImageLoader;

import java.util.List;

public class FSItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FSSubBean> data;

    public FSItemAdapter(Context context, List<FSSubBean> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FSSubBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FSItemHolder holder;
        View view;

        // A new row caches its view references in the tag, so a recycled row skips the
        // findViewById lookups.
        if (convertView == null) {
            holder = new FSItemHolder();
            view = inflater.inflate(R.layout.item_fs, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.item_image);
            holder.nameView = (TextView) view.findViewById(R.id.item_name);
            holder.detailView = (TextView) view.findViewById(R.id.content);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FSItemHolder) view.getTag();
        }

        FSSubBean object = getItem(position);
        // Icon visibility is set in both branches because a recycled row may come from an item of
        // the other type.
        if (object.getType() == 1) {
            holder.icon.setVisibility(View.GONE);
            // Values are joined with two spaces, a bar and two spaces; for example, time 30 and
            // cal 120 give "30  |  120".
            String str = object.getTime() + "  |  " + object.getCal();
            holder.detailView.setText(str);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            String str = object.getWeight() + "  |  " + object.getCal();
            holder.detailView.setText(str);
            ImageLoader.loadImage(object.getImageUrl(), holder.icon);
        }
        holder.nameView.setText(object.getName());

        // Only position data.size() - 1 hides the divider, so with 5 items only position 4 does.
        // INVISIBLE keeps the divider's layout space, so that row keeps the same height.
        holder.divider.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /**
     * Holds a row's views, stored in the row's tag.
     */
    static final class FSItemHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView detailView;
        public View divider;
    }

}
