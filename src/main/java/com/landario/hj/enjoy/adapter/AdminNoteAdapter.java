/*
 * Shows a list of admin note entries in a RecyclerView, with one inflated row for each list
 * element. The constructor keeps the caller's list, and getItemCount and onBindViewHolder read
 * that list directly. onBindViewHolder fills the row from the element at its position: the icon,
 * the new badge, the title, the content, the like and comment counts, and the creation time. When
 * an item click listener is set before a row is bound, clicks on that row go through
 * PositionClickListener with the position the row was bound at.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.event.AdminNoteModel;
import com.landario.hj.enjoy.ui.AdminNoteActivity;

import core.base.utils.ImageLoader;
import core.base.utils.StringUtils;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.List;

public class AdminNoteAdapter extends RecyclerView.Adapter<AdminNoteAdapter.ItemHolder> {

    /**
     * Used only as the context for inflating rows.
     */
    private AdminNoteActivity activity;
    private List<AdminNoteModel.InformationListBean> mData;
    private static final int INFORMATION_TYPE_NUM = 1;
    /**
     * The getIsNew value that shows the new badge; any other value hides it.
     */
    private static final int ISNEW = 1;
    private OnItemClickListener mItemClickListener;

    /**
     * The listener is checked at bind time, so setting it after rows are bound affects only the
     * rows bound afterwards.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    //构造函数
    public AdminNoteAdapter(AdminNoteActivity activity, List<AdminNoteModel.InformationListBean> mData) {
        this.activity = activity;
        this.mData = mData;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row layout params from
        // the RecyclerView, while the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_admin_note, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        if (holder instanceof ItemHolder) {
            if (mItemClickListener != null) {
                // A new listener is made on each bind, so the position it reports is the one this
                // row was last bound to.
                holder.itemView.setOnClickListener(new PositionClickListener(position));
            }
            AdminNoteModel.InformationListBean item = mData.get(position);
            //设置图片icon
            String ico = item.getIco();
            // With an empty icon name no load starts, and the row's load is cleared so a recycled
            // row does not keep the previous row's image.
            if (!StringUtils.isEmpty(ico)) {
                ImageLoader.displayImage(holder.iv_imageIcon, ApiConfig.getImageUrl(ico));
            } else {
                Glide.with(holder.iv_imageIcon.getContext()).clear(holder.iv_imageIcon);
            }

            // Both branches set visibility, so a recycled row never keeps the badge state of the
            // row it showed before.
            if (item.getIsNew() == ISNEW) {
                holder.ivNew.setVisibility(View.VISIBLE);
            }else {
                holder.ivNew.setVisibility(View.GONE);
            }
            //设置说明
            holder.tv_manageTitle.setText(item.getTitle());
            holder.tv_manageContent.setText(item.getContent());
            //热度(点赞数)
            holder.tv_GoodNum.setText(item.getGoodNum() + "");

            //评论
            holder.tv_commentNum.setText(item.getCommentNum() + "");

            //创建时间
            holder.tv_newTime.setText(item.getCreateTime());

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the position fixed at bind time and passes it to the adapter's listener on click,
     * reading mItemClickListener when the click happens.
     */
    class PositionClickListener implements View.OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            mItemClickListener.onItemClick(view, position);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows RecyclerView.ViewHolder's itemView with the same view that is passed to the
         * constructor.
         */
        private View itemView;

        @Bind(R.id.iv_imageIcon)
        ImageView iv_imageIcon;
        @Bind(R.id.tv_manageTitle)
        TextView tv_manageTitle;
        @Bind(R.id.tv_manageContent)
        TextView tv_manageContent;
        @Bind(R.id.tv_newTime)
        TextView tv_newTime;
        @Bind(R.id.tv_GoodNum)
        TextView tv_GoodNum;
        @Bind(R.id.tv_commentNum)
        TextView tv_commentNum;
        @Bind(R.id.admin_note_IvNew)
        ImageView ivNew;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Binding in the constructor fills the @Bind fields once per holder, so
            // onBindViewHolder can use them each time the holder is reused.
            ButterKnife.bind(this, itemView);
        }
    }
}
