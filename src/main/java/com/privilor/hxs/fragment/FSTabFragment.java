/*
 * Lists sports of one category page by page from the network with a load-more footer. When dialogs
 * are enabled, it hands a tapped sport to the host SportFactoryActivity's dialog. Paging works as
 * in FFTabFragment: lastId starts at 0, a page of exactly 10 moves it to the last item's id, and a
 * shorter page stops appending. Responses are matched to the latest request by identity with
 * homeOb.
 */
package com.privilor.hxs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.SportFactoryActivity;
import com.privilor.hxs.adapter.FSTAdapter;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.SportBaseBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FSTabFragment extends BaseFragment implements LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tipsView)
    LinearLayout tipsView;
    private List<SportBaseBean.ListBean> data = new ArrayList<>();
    private LoadMoreAdapterWrapper moreAdapter;
    private Observable homeOb;
    private int lastId;
    private String id;
    /**
     * When false, row taps do nothing. It is set by getInstance and read back from the arguments
     * in initView.
     */
    private boolean isDisplayDialog;
    /**
     * Null unless the host is a SportFactoryActivity, and used only when isDisplayDialog is true.
     */
    private SportFactoryActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SportFactoryActivity) {
            this.activity = (SportFactoryActivity) context;
        }
    }

    /**
     * The values are stored in fields and in arguments, and initView prefers the arguments copy.
     */
    public static FSTabFragment getInstance(String id, boolean isDisplayDialog) {
        FSTabFragment fragment = new FSTabFragment();
        fragment.id = id;
        fragment.isDisplayDialog = isDisplayDialog;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isDisplayDialog", isDisplayDialog);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
            isDisplayDialog = getArguments().getBoolean("isDisplayDialog");
        }
        FSTAdapter adapter = new FSTAdapter(data);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        moreAdapter = new LoadMoreAdapterWrapper(adapter, this);
        moreAdapter.setKeepOnAppending(false);
        recycler.getItemAnimator().setChangeDuration(0);
        recycler.setAdapter(moreAdapter);
        adapter.setOnSportListener(new FSTAdapter.OnSportListener() {
            @Override
            public void onClick(View view, SportBaseBean.ListBean bean) {
                if (isDisplayDialog) activity.initDialog(bean);
            }
        });
        lastId = 0;
        xHttp();
    }

    private void xHttp() {
        // The cursor is sent as a decimal string, "0" for the first page.
        homeOb = ApiClient.with(getActivity()).create(SlimApi.class).getCategory(id, "" + lastId);
        http(homeOb, this);
    }

    @Override
    public void onNetSuccess(Observable request, Object response) {
        if (request == homeOb) {
            BaseMapBean bean = (BaseMapBean) response;
            if (lastId == 0) {
                // An empty first page shows the tip and clears earlier rows. Unlike the other
                // branches, it leaves the appending state alone.
                if (((SportBaseBean) bean.data).getList().size() == 0) {
                    tipsView.setVisibility(View.VISIBLE);
                    data.clear();
                    moreAdapter.notifyDataSetChanged();
                } else {
                    tipsView.setVisibility(View.GONE);
                    data.clear();
                    data.addAll(((SportBaseBean) bean.data).getList());
                    loadMoreFillter(((SportBaseBean) bean.data).getList());
                }
            } else {
                // Later pages only append, and tip visibility stays as the first page set it.
                data.addAll(((SportBaseBean) bean.data).getList());
                loadMoreFillter(((SportBaseBean) bean.data).getList());
            }
        }
    }

    /**
     * Example: a 10-item page whose last id is "57" sets lastId to 57, while a 7-item page turns
     * appending off and keeps lastId. A page over 10 items changes neither.
     */
    private void loadMoreFillter(List<SportBaseBean.ListBean> list) {
        if (list.size() < 10) {
            moreAdapter.setKeepOnAppending(false);
            moreAdapter.notifyDataSetChanged();
        } else if (list.size() == 10) {
            lastId = Integer.parseInt(list.get(list.size() - 1).getId());
            moreAdapter.onDataReady(true);
            moreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetError(Observable request, Throwable throwable) {
        // Failures of earlier page requests are ignored. On a first-page failure with no rows, the
        // tip appears.
        if (request == homeOb) {
            if (lastId == 0 && data.isEmpty()) tipsView.setVisibility(View.VISIBLE);
            moreAdapter.onDataReady();
        }
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as FFTabFragment, which must hold the recycler and tipsView ids
        // that the binding requires.
        return R.layout.fragment_food_factory;
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the current lastId.
        xHttp();
    }

}
