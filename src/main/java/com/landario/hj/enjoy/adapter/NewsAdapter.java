/*
 * Lists messages with a title and a push time, colours read and unread ones differently, and
 * forwards row taps to an OnItemClickListener. ViewHolder gets its text fields through
 * ButterKnife, which fills the fields marked @Bind using the matching ViewBinder. Callers map a
 * tapped position back to its message with getItem.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.MessageListEvent;

import core.base.application.ABApplication;
import core.base.utils.StringUtils;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mItemClickListener;
    private List<MessageListEvent.MessageInfo> mDatas;

    public NewsAdapter(List<MessageListEvent.MessageInfo> datas, OnItemClickListener itemClickListener) {
        this.mDatas = datas;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_news, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener is checked when the row is bound, so a listener set later through
        // setOnItemClickListener reaches only rows bound after that call.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        MessageListEvent.MessageInfo info = mDatas.get(position);
        String title = info.getTitle();
        // An empty title or time is written as empty text, so a recycled row does not keep the text
        // of the item it showed before.
        if (!StringUtils.isEmpty((CharSequence) title)) {
            viewHolder.tv_messageTitle.setText(title);
        } else {
            viewHolder.tv_messageTitle.setText("");
        }
        String pushTime = info.getPushTime();
        if (!StringUtils.isEmpty((CharSequence) pushTime)) {
            viewHolder.tv_messageTime.setText(pushTime);
        } else {
            viewHolder.tv_messageTime.setText("");
        }
        // Only an isRead value of 1 counts as read; any other value, such as 0, gets the unread
        // colour.
        viewHolder.setReadedColor(mDatas.get(position).getIsRead() == 1);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public NewsAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * The position must lie within the current list, or the list's get throws.
     */
    public MessageListEvent.MessageInfo getItem(int position) {
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_messageTitle)
        TextView tv_messageTitle;
        @Bind(R.id.tv_messageTime)
        TextView tv_messageTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both texts always get a colour, so a recycled row never keeps the colour of its earlier
         * message; read rows use text_lowgray and unread ones text_gray.
         */
        public void setReadedColor(boolean isReaded) {
            if (isReaded) {
                // Colours are resolved against the application instance, so the holder needs no
                // Activity.
                tv_messageTitle.setTextColor(ContextCompat.getColor(ABApplication.getInstance(), R.color.text_lowgray));
                tv_messageTime.setTextColor(ContextCompat.getColor(ABApplication.getInstance(), R.color.text_lowgray));

            } else {
                tv_messageTitle.setTextColor(ContextCompat.getColor(ABApplication.getInstance(), R.color.text_gray));
                tv_messageTime.setTextColor(ContextCompat.getColor(ABApplication.getInstance(), R.color.text_gray));
            }
        }
    }
}
