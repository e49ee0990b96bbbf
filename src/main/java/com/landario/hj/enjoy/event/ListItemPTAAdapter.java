/*
 * Binds a list of ListItemPTA models to rows inflated from item_list_pic_text_arrow. getView
 * reuses a recycled row when there is one, keeping its ViewHolder in the view tag, and otherwise
 * inflates a new row and caches its holder. The holder's setupUI then writes every visibility, the
 * text and the images from the model at that position. Because each bind sets every view
 * explicitly, a reused row carries no state over from its previous item.
 */
package com.landario.hj.enjoy.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;

import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

public class ListItemPTAAdapter extends GridLayoutAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so items added or removed later show up on the next
     * getCount and getView.
     */
    private List<ListItemPTA> datas;

    public ListItemPTAAdapter(Context context, List<ListItemPTA> datas) {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return datas==null?0:datas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle; otherwise the holder stored
        // in the tag skips repeating the findViewById lookups.
        if(convertView==null){
            // Inflating with a null root means the layout_ attributes on the layout's root view
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_pic_text_arrow, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the model at this position from the live list, so the list must still hold that
        // index when the row is drawn.
        holder.setupUI(datas.get(position));
        return convertView;
    }

    public class ViewHolder{
        public TextView tv_split_type;
        public TextView tv_content;
        public ImageView iv_pic;
        public ImageView iv_right_arrow;
        public TextView tv_line;
        public ImageView ivPoint;
        public ImageView isRuko;

        public ViewHolder(View view){
            tv_split_type = (TextView) view.findViewById(R.id.item_list_tv_split_type);
            tv_content = (TextView) view.findViewById(R.id.item_list_tv_content);
            iv_pic = (ImageView) view.findViewById(R.id.item_list_iv_pic);
            iv_right_arrow = (ImageView) view.findViewById(R.id.item_list_iv_right_arrow);
            tv_line = (TextView) view.findViewById(R.id.item_list_tv_line);
            ivPoint = (ImageView) view.findViewById(R.id.item_list_iv_right_IvPoint);
            isRuko= (ImageView) view.findViewById(R.id.item_list_iv_right_ruko);
        }

        /**
         * Every branch sets both the visible and the gone state, and hidden images are cleared,
         * because a recycled row still shows whatever the last item set.
         */
        public void  setupUI(ListItemPTA pta){
            if(pta.showTv_split_type){
                tv_split_type.setVisibility(View.VISIBLE);
            }else{
                tv_split_type.setVisibility(View.GONE);
            }
            if(pta.showIv_right_arrow){
                iv_right_arrow.setVisibility(View.VISIBLE);
            }else{
                iv_right_arrow.setVisibility(View.GONE);
            }
            if(pta.showTv_line){
                tv_line.setVisibility(View.VISIBLE);
            }else{
                tv_line.setVisibility(View.GONE);
            }
            if(pta.isHasUnread){
                ivPoint.setVisibility(View.VISIBLE);
            }else {
                ivPoint.setVisibility(View.GONE);
            }
            if(pta.isShowRukoImg!=0){
                ImageLoadHelper.display(context, pta.isShowRukoImg, isRuko);
                isRuko.setVisibility(View.VISIBLE);
            }else {
                // Clears the old drawable so that a recycled row does not keep the previous item's
                // image.
                isRuko.setImageResource(0);
                isRuko.setVisibility(View.GONE);
            }
            tv_content.setText(pta.content);
            // A ResId of 0, the default from the no-argument constructor, clears the picture.
            iv_pic.setImageResource(pta.ResId);
        }
    }
}
