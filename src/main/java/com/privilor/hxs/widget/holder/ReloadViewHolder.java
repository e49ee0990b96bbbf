/*
 * Footer row for a RecyclerView that offers a tap-to-load-more label: tapping it switches the
 * label to a loading text and forwards the request to the load-more listener, and
 * onRequestDataFinish switches the label back.
 */
package com.privilor.hxs.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.intf.FooterReloadListener;
import com.privilor.hxs.intf.RequestToLoadMoreListener;

public class ReloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, FooterReloadListener {
    private RequestToLoadMoreListener requestToLoadMoreListener;
    private TextView loadName;

    public ReloadViewHolder(View parentView, RequestToLoadMoreListener requestToLoadMoreListener) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself;
        // parentView must be a ViewGroup or the cast fails.
        super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.footer_reload, (ViewGroup) parentView, false));
        this.requestToLoadMoreListener = requestToLoadMoreListener;
        try {
            loadName = itemView.findViewById(R.id.loadName);
            loadName.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loadName) {
            onRequestReloadData();
        }
    }

    @Override
    public void onRequestReloadData() {
        // The label changes before the callback, so it reads as loading even when no listener is
        // set.
        loadName.setText("正在加载...");
        if (requestToLoadMoreListener != null) {
            requestToLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public void onRequestDataFinish() {
        loadName.setText("点击加载更多");
    }
}
