package com.privilor.hxs.adapter.wapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.HeadViewHolder;
import com.privilor.hxs.util.IntParser;

import java.util.List;

/**
 * 上拉加载更多：包住一个列表 Adapter，在最后加一行 footer。
 * While appending, the footer is the loading row and binding it asks the listener for the next page
 * (once, until onDataReady); when appending has stopped the footer is the end label, if shown, or
 * no row at all.
 */
public class LoadMoreAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 10;
    public static final int TYPE_END_LABEL = Integer.MAX_VALUE - 11;

    public interface RequestToLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final RecyclerView.Adapter adapter;
    private final RequestToLoadMoreListener listener;
    private boolean keepOnAppending;
    private boolean loading;
    private boolean displayEndLabel;
    private int loadMoreLayoutId = R.layout.footer_loadmore_app;

    public LoadMoreAdapterWrapper(RecyclerView.Adapter adapter, RequestToLoadMoreListener listener) {
        this(adapter, listener, true);
    }

    public LoadMoreAdapterWrapper(RecyclerView.Adapter adapter, RequestToLoadMoreListener listener, boolean keepOnAppending) {
        this.adapter = adapter;
        this.listener = listener;
        this.keepOnAppending = keepOnAppending;
        // Changes the wrapped adapter announces itself (a header set, a row changed) reach the list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setKeepOnAppending(boolean keepOnAppending) {
        this.keepOnAppending = keepOnAppending;
        loading = false;
    }

    public void setDisplayEndLabel(boolean displayEndLabel) {
        this.displayEndLabel = displayEndLabel;
    }

    public void setLoadMoreLayoutId(int loadMoreLayoutId) {
        this.loadMoreLayoutId = loadMoreLayoutId;
    }

    /**
     * A page has arrived (or failed): hasMore keeps the loading footer, false ends appending.
     */
    public void onDataReady(boolean hasMore) {
        boolean hadFooter = hasFooter();
        setKeepOnAppending(hasMore);
        if (hadFooter != hasFooter()) {
            notifyDataSetChanged();
        }
    }

    /**
     * A failed page: the footer may ask again, the appending state stays.
     */
    public void onDataReady() {
        loading = false;
    }

    /**
     * A lastId of 0 (or less) is a first page: it replaces what list holds, later pages are appended.
     * An empty page ends appending.
     */
    public <T> void handlerLoadSuccessByLastId(int lastId, List<T> list, List<? extends T> data) {
        if (lastId <= 0) {
            list.clear();
        }
        boolean hasData = data != null && !data.isEmpty();
        if (hasData) {
            list.addAll(data);
        }
        setKeepOnAppending(hasData);
        notifyDataSetChanged();
    }

    /**
     * The cursor as the server's text ("0" for a first page).
     */
    public <T> void handlerLoadSuccessByLastId(String lastId, List<T> list, List<? extends T> data) {
        handlerLoadSuccessByLastId(IntParser.toInt(lastId), list, data);
    }

    /**
     * As handlerLoadSuccessByLastId, with the server's page_depend cursor: an empty cursor is a first
     * page. Returns whether the page brought rows, i.e. whether the cursor should move on.
     */
    public <T> boolean handlerLoadSuccessPageDepend(String pageDepend, List<T> list, List<? extends T> data) {
        handlerLoadSuccessByLastId(pageDepend == null || pageDepend.isEmpty() ? 0 : 1, list, data);
        return data != null && !data.isEmpty();
    }

    /**
     * As handlerLoadSuccessByLastId, but appending goes on only after a full page of pageSize rows.
     */
    public <T> void handleMoreData(int pageSize, int lastId, List<T> list, List<? extends T> data) {
        handlerLoadSuccessByLastId(lastId, list, data);
        setKeepOnAppending(data != null && data.size() >= pageSize);
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return keepOnAppending || displayEndLabel;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= adapter.getItemCount()) {
            return keepOnAppending ? TYPE_LOAD_MORE : TYPE_END_LABEL;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position >= adapter.getItemCount() ? RecyclerView.NO_ID : adapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(loadMoreLayoutId, parent, false));
        }
        if (viewType == TYPE_END_LABEL) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_loaddone, parent, false));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_END_LABEL) {
            return;
        }
        if (holder.getItemViewType() == TYPE_LOAD_MORE) {
            // Only a list that shows rows asks for more; the first page is the caller's own request.
            if (!loading && listener != null && adapter.getItemCount() > 0) {
                loading = true;
                // Posted: the listener may change the list, which it can't while the list lays out.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMoreRequested();
                    }
                });
            }
            return;
        }
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, position, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_LOAD_MORE && holder.getItemViewType() != TYPE_END_LABEL) {
            adapter.onViewRecycled(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_LOAD_MORE && holder.getItemViewType() != TYPE_END_LABEL) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_LOAD_MORE && holder.getItemViewType() != TYPE_END_LABEL) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }
}
