/*
 * Wraps a subclass's data rows in a RecyclerView adapter that may add a header at position 0 and
 * one footer after the data, showing loading, load-done or reload. Subclasses supply the rows
 * through getDataCount, createDataViewHolder and bindDataHolder, and every data position shifts by
 * one when a header exists. Callers drive the footer through onDataReady, which inserts, changes
 * or removes it at tempIndex and records footerType. While the load footer shows, laying out its
 * position asks the listener for more data once per onDataReady.
 */
package com.privilor.hxs.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.intf.FooterReloadListener;
import com.privilor.hxs.intf.RequestToLoadMoreListener;
import com.privilor.hxs.widget.holder.ReloadViewHolder;

import java.util.List;
import java.util.Map;

/**
 * App基类 Adapter，提供加载loading布局的加载机制
 */
public abstract class AppBaseAdapter extends RecyclerView.Adapter {

    /**
     * These types sit at the ends of the int range, apart from the values a subclass's
     * getContentType would usually return. TYPE_DEFAULT is both the default content type and the
     * footerType meaning no footer.
     */
    public final static int TYPE_HEADER = Integer.MIN_VALUE;
    public final static int TYPE_DEFAULT = Integer.MIN_VALUE + 1;
    public final static int TYPE_LOAD = Integer.MAX_VALUE - 1;
    public final static int TYPE_LOAD_DONE = Integer.MAX_VALUE - 2;
    public final static int TYPE_RELOAD = Integer.MAX_VALUE - 3;

    private int footerType = TYPE_DEFAULT;

    /**
     * Raised by checkLoadMore when a request goes out and cleared by every onDataReady, so laying
     * out the footer again does not repeat the request.
     */
    private boolean loadingMore = false;
    /**
     * Adapter position of the footer, or -1 when none has been inserted.
     */
    private int tempIndex = -1;

    private static final int loadLayoutId = R.layout.footer_loadmore_app;
    private static final int loadDoneLayoutId = R.layout.footer_loaddone;

    private RequestToLoadMoreListener mRequestToLoadMoreListener;

    private View headerView;
    private View loadView;
    private View loadDoneView;
    private RecyclerView.ViewHolder reloadHolder;

    /**
     * The data holder created most recently; onNetError posts its delayed retry through this
     * holder's view, so it does nothing before any data row exists.
     */
    private RecyclerView.ViewHolder viewHolder;

    public AppBaseAdapter() {
    }

    public void setHeaderView(View view) {
        // Only the first non-null header is announced as an insert at 0; replacing a header, or
        // clearing it with null, sends no notification.
        boolean firstAdd = headerView == null;
        headerView = view;
        if (firstAdd) {
            notifyItemInserted(0);
            notifyItemChanged(0);
        }
    }

    public void setLoadView(View loadView) {
        this.loadView = loadView;
    }

    public void setLoadDoneView(View loadDoneView) {
        this.loadDoneView = loadDoneView;
    }

    @SuppressWarnings("unchecked")
    public <T extends RecyclerView.ViewHolder & FooterReloadListener> T getReloadHolder() {
        return (T) this.reloadHolder;
    }

    public <T extends RecyclerView.ViewHolder & FooterReloadListener> void setReloadHolder(T reloadHolder) {
        this.reloadHolder = reloadHolder;
    }

    public boolean hasFooterView() {
        return footerType == TYPE_LOAD || footerType == TYPE_LOAD_DONE || footerType == TYPE_RELOAD;
    }

    public boolean hasHeaderView() {
        return null != headerView;
    }

    public void setRequestToLoadMoreListener(RequestToLoadMoreListener listener) {
        this.mRequestToLoadMoreListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeadViewHolder(headerView);
            case TYPE_LOAD_DONE:
                // Load and load-done views are inflated once and reused, so every later holder of
                // that type wraps the same View.
                if (loadDoneView == null) {
                    loadDoneView = LayoutInflater.from(parent.getContext()).inflate(getLoadDoneLayoutId(), parent, false);
                }
                return new HeadViewHolder(loadDoneView);
            case AppBaseAdapter.TYPE_LOAD:
                if (loadView == null) {
                    loadView = LayoutInflater.from(parent.getContext()).inflate(getLoadLayoutId(), parent, false);
                }
                return new HeadViewHolder(loadView);
            case AppBaseAdapter.TYPE_RELOAD:
                // Built once with the listener set at that moment, then returned again for every
                // later reload row.
                if (getReloadHolder() == null) {
                    reloadHolder = new ReloadViewHolder(parent, mRequestToLoadMoreListener);
                }
                return reloadHolder;
            default:
                viewHolder = createDataViewHolder(parent, viewType);
                return viewHolder;
        }
    }

    /**
     * Removes the footer at once, then after 1500 ms restores the load footer, so checkLoadMore
     * can ask for data again when it is laid out.
     */
    public void onNetError() {
        onDataReady(false);
        if (null != viewHolder) {
            viewHolder.itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onDataReady(true);
                }
            }, 1500);
        }
    }

    public void onDataReady(boolean enable) {
        onDataReady(enable ? TYPE_LOAD : TYPE_DEFAULT);
    }

    /**
     * 由外部调用更新加载的状态。
     */
    public final void onDataReady(int loadType) {

        // Before the state switches, a reload footer is told its request has ended, but only when
        // a footer position is recorded.
        if (footerType == TYPE_RELOAD) {
            if (reloadHolder instanceof FooterReloadListener && tempIndex != -1) {
                FooterReloadListener reloadListener = ((FooterReloadListener) reloadHolder);
                reloadListener.onRequestDataFinish();
            }
        }

        switch (loadType) {
            case AppBaseAdapter.TYPE_RELOAD:
            case AppBaseAdapter.TYPE_LOAD_DONE:
            case AppBaseAdapter.TYPE_LOAD:
                // 如果初始没加载数据，那就添加loading的UI，数据加进了再删除
                if (tempIndex == -1) {
                    // Computed as data count plus header, which is the last position getItemCount
                    // will give once the footer exists; for 5 items and a header this is 6.
                    tempIndex = getDataCount() + ((headerView == null) ? 0 : 1);
                    notifyItemInserted(tempIndex);
                } else { // 不然就是状态变化了
                    // 当设置了头部从null->1就先不进入这里装载改变
                    // 只有footer状态改变了，头size不变情况下就需要我来进行加载了
                    if (loadType != footerType) {
                        notifyItemChanged(tempIndex);
                    }
                }
                break;
            case AppBaseAdapter.TYPE_DEFAULT:
            default:
                // loading要存在才删除
                if (hasFooterView() && tempIndex >= 0) {
                    // hasFooterView above still reads the old footerType, which is stored only at
                    // the end.
                    notifyItemRemoved(tempIndex);
                    tempIndex = -1;
                }
                break;
        }

        // 保存最终状态
        loadingMore = false;
        // Stored last so the checks above compare against the previous state. Once a footer is
        // placed, sending the same type again triggers no notification.
        footerType = loadType;
    }

    @Override
    public int getItemViewType(int position) {
        // 当没头没脚
        if (!hasHeaderView() && !hasFooterView()) {
            return getContentType(position);
        }

        // 有头没脚
        if (hasHeaderView() && !hasFooterView()) {
            return position == 0 ? AppBaseAdapter.TYPE_HEADER : getContentType(position - 1);
        }

        // 没头有脚
        if (!hasHeaderView() && hasFooterView()) {
            checkLoadMore(position);
            // With a footer and no header, 5 rows give a count of 6, and position 5 returns
            // footerType.
            return position == getItemCount() - 1 ? footerType : getContentType(position);
        }

        // 有头有脚
        checkLoadMore(position);
        // 当超过0，且为数据最后一条
        return position == 0 ? AppBaseAdapter.TYPE_HEADER :
                position == getItemCount() - 1 ? footerType : getContentType(position - 1);
    }

    /**
     * Fires only for the load footer's own position, with data present and no request pending. It
     * records that position and raises loadingMore so the same row does not ask again.
     */
    private final void checkLoadMore(int index) {
        if (mRequestToLoadMoreListener != null && !loadingMore
                && footerType == TYPE_LOAD && hasFooterView()
                && index == getItemCount() - 1 && getDataCount() > 0) {
            tempIndex = index;
            mRequestToLoadMoreListener.onLoadMoreRequested();
            loadingMore = true;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // 当没头没脚
        if (!hasHeaderView() && !hasFooterView()) {
            bindDataHolder(holder, position);
            return;
        }
        // 有头没脚
        if (hasHeaderView() && !hasFooterView()) {
            // header left
            if (position == 0) {
                return;
            }
            // 获取逻辑数据
            bindDataHolder(holder, position - 1);
            return;
        }
        // 没头有脚
        if (!hasHeaderView() && hasFooterView()) {
            // footer right
            if (position == getItemCount() - 1) {
                return;
            }
            // 获取逻辑数据
            bindDataHolder(holder, position);
            return;
        }
        // 有头有脚
        // header  left
        if (position == 0) {
            return;
        }
        // With both header and footer, the footer sits at getDataCount()+1 and is not bound as
        // data; for 5 rows that is position 6.
        if (position >= getDataCount() + 1) {
            return;
        }

        // 获取逻辑数据
        bindDataHolder(holder, position - 1);
    }

    @Override
    public int getItemCount() {
        // header
        // data
        // reloading
        return getDataCount() + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0);
    }

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    public abstract void bindDataHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataCount();

    /**
     * 获取内容的ViewType,position 是已经除去加载View的位置了，也就是逻辑数据支持的
     */
    public int getContentType(int position) {
        return TYPE_DEFAULT;
    }

    public int getLoadLayoutId() {
        return loadLayoutId;
    }

    public int getLoadDoneLayoutId() {
        return loadDoneLayoutId;
    }

    /**
     * Map and List give their size; null and any other object give 0.
     */
    public int getDataSize(Object data) {
        if (null == data) {
            return 0;
        } else if (data instanceof Map) {
            return ((Map) data).size();
        } else if (data instanceof List) {
            return ((List) data).size();
        }
        return 0;
    }
}
