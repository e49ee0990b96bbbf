/*
 * Lists foods of one category page by page from the network with a load-more footer, and in custom
 * mode lets the user add and delete their own foods. initView builds the adapter chain and fetches
 * the first page. Each fetch sends lastId, which is 0 for the first page and afterwards the id of
 * the last item of the latest full page. onNetSuccess tells page and delete responses apart by
 * comparing the request with the stored homeOb and deleteOb. Row taps go to the host
 * FoodFactoryActivity, and returning OK from the add screen reloads from the first page.
 */
package com.privilor.hxs.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.AddCustomFoodActivity;
import com.privilor.hxs.activity.FoodFactoryActivity;
import com.privilor.hxs.adapter.FFTabAdapter;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.FoodFactoryBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FFTabFragment extends BaseFragment implements LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    @BindView(R.id.customAdd)
    TextView customAdd;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.tipsView)
    LinearLayout tipsView;

    /**
     * Passed to FFTabAdapter in initView and afterwards only changed in place, never replaced.
     */
    private List<FoodFactoryBean.ListBean> data = new ArrayList<>();
    private LoadMoreAdapterWrapper moreAdapter;
    /**
     * Latest page request. Callbacks match it by identity, so a response to an earlier page
     * request no longer matches once xHttp has run again.
     */
    private Observable homeOb;
    /**
     * Paging cursor: 0 means first page, otherwise the parsed id of the last item of the last
     * 10-item page.
     */
    private int lastId;
    private boolean isCustom;
    private String id;
    /**
     * Null unless the host is a FoodFactoryActivity, which the row tap handler relies on.
     */
    private FoodFactoryActivity activity;
    private Observable deleteOb;
    /**
     * Row index saved when a delete is confirmed. The delete response removes this index from
     * data.
     */
    private int clickPosition;

    /**
     * The values go into both the fields and the arguments bundle, and initView reads them back
     * from the bundle, so they are kept when the system recreates the fragment.
     */
    public static FFTabFragment getInstance(boolean isCustom, String id) {
        FFTabFragment fragment = new FFTabFragment();
        fragment.id = id;
        fragment.isCustom = isCustom;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isCustom", isCustom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FoodFactoryActivity) {
            this.activity = (FoodFactoryActivity) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_food_factory;
    }

    @Override
    public void initView() {
        // Values in the arguments replace the fields set by getInstance.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            isCustom = getArguments().getBoolean("isCustom");
        }
        FFTabAdapter adapter = new FFTabAdapter(data, isCustom);
        customAdd.setVisibility(isCustom ? View.VISIBLE : View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        moreAdapter = new LoadMoreAdapterWrapper(adapter, this);
        // Appending starts off, and loadMoreFillter decides from each page's size whether it turns
        // back on.
        moreAdapter.setKeepOnAppending(false);
        recycler.getItemAnimator().setChangeDuration(0);
        recycler.setAdapter(moreAdapter);
        adapter.setOnFoodListener(new FFTabAdapter.onFoodListener() {
            @Override
            public void onClick(View view, final FoodFactoryBean.ListBean item, final int position) {
                switch (view.getId()) {
                    case R.id.itemView: {
                        // With host type -1, custom foods ignore the tap, and other foods send an
                        // event and open detail by id. Any other type hands the item to the host's
                        // dialog.
                        if (activity.type == -1) {
                            if (isCustom) return;
                            EventTracker.getInstance().event("231104").extra(item.getId()).send();
                            activity.turnToInfo(item.getId());
                        } else {
                            activity.initDialog(item);
                        }
                        break;
                    }
                    case R.id.item_delete: {
                        showMsgDialog(null, null, "确定删除该食物吗?", new AnMsgDialog.MsgListener() {
                            @Override
                            public void onOk(View view) {
                                // The index is stored before the request because the response
                                // callback receives only the request and the body. Position -1
                                // skips the request.
                                clickPosition = position;
                                if (position != -1) deleteHttp(item.getId());
                            }

                            @Override
                            public void onCancel(View view) {
                            }
                        });
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
        // Start from the first page, since onNetSuccess treats lastId 0 as a fresh list.
        lastId = 0;
        xHttp();
    }

    private void xHttp() {
        homeOb = ApiClient.with(getActivity()).create(SlimApi.class).getAllCategory(id, String.valueOf(lastId));
        http(homeOb, this);
    }

    private void deleteHttp(String foodId) {
        // The progress dialog stays up until onNetSuccess for the delete, or onNetError, closes
        // it.
        showProgressDialog("", false);
        deleteOb = ApiClient.with(getActivity()).create(SlimApi.class).deleteCustom(foodId);
        http(deleteOb, this, false, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches the page after lastId, which loadMoreFillter set from the last full page.
        xHttp();
    }

    @Override
    public void onNetSuccess(Observable request, Object response) {
        if (homeOb == request) {
            BaseMapBean bean = (BaseMapBean) response;
            // The first page replaces the list, and later pages append to it.
            if (lastId == 0) {
                if (((FoodFactoryBean) bean.data).getList().size() == 0) {
                    tips.setText(isCustom ? "没有添加任何食物哟" : "暂无数据");
                    customAdd.setText("立即添加");
                    tipsView.setVisibility(View.VISIBLE);
                    data.clear();
                    moreAdapter.notifyDataSetChanged();
                    // Returning here skips the label change at the end, so customAdd keeps the
                    // text set just above.
                    return;
                } else {
                    tipsView.setVisibility(View.GONE);
                    data.clear();
                    data.addAll(((FoodFactoryBean) bean.data).getList());
                    loadMoreFillter(((FoodFactoryBean) bean.data).getList());
                }
            } else {
                data.addAll(((FoodFactoryBean) bean.data).getList());
                loadMoreFillter(((FoodFactoryBean) bean.data).getList());
            }
            // Any non-empty first page, and any later page, switches the add button to this text.
            customAdd.setText("继续添加");
        } else if (deleteOb == request) {
            closeProgressDialog();
            // The index comes from the confirmed row, and the delete response body is not read.
            data.remove(clickPosition);
            moreAdapter.notifyItemRemoved(clickPosition);
            // Deleting the last row shows the same tip as an empty first page.
            if (data.size() == 0) {
                tips.setText(isCustom ? "没有添加任何食物哟" : "暂无数据");
                customAdd.setText("立即添加");
                tipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Page size is 10. A shorter page turns appending off and keeps lastId, and exactly 10 moves
     * lastId and calls onDataReady(true). Example: ids 31 to 40 set lastId to 40, and the next
     * request asks after 40. A page over 10 items changes neither.
     */
    private void loadMoreFillter(List<FoodFactoryBean.ListBean> list) {
        if (list.size() < 10) {
            moreAdapter.setKeepOnAppending(false);
            moreAdapter.notifyDataSetChanged();
        } else if (list.size() == 10) {
            // getId is a string, and parseInt throws NumberFormatException if it is not numeric.
            lastId = Integer.parseInt(list.get(list.size() - 1).getId());
            moreAdapter.onDataReady(true);
            moreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetError(Observable request, Throwable throwable) {
        // Closes the delete progress dialog. A failed page load leaves the list as it was, shows
        // the tip if nothing is loaded, and lets load-more ask again.
        closeProgressDialog();
        if (request == homeOb) {
            if (lastId == 0 && data.isEmpty()) tipsView.setVisibility(View.VISIBLE);
            moreAdapter.onDataReady();
        }
    }

    /**
     * Public reload from the first page. onActivityResult also uses it after a custom food is
     * added.
     */
    public void setRefresh() {
        lastId = 0;
        xHttp();
    }

    @OnClick(R.id.customAdd)
    public void xClick() {
        // Request code 100 is what onActivityResult checks for.
        startActivityForResult(new Intent(getActivity(), AddCustomFoodActivity.class), 100);
        EventTracker.getInstance().event("231111").send();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add screen reloads. A cancel leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            setRefresh();
        }
    }
}
