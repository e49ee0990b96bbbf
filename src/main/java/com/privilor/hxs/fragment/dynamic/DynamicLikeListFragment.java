/*
 * Lists the users who liked one post, given by the id argument, paging by the last user id
 * received. initView loads the first page with cursor 0, the load-more wrapper calls
 * onLoadMoreRequested for later pages, and onNetSuccess appends rows to list and moves lastId to
 * the last row's id. Like events from elsewhere add or remove the current user at the top of the
 * list without a request. Each row's avatar opens that user's dynamic page.
 */
package com.privilor.hxs.fragment.dynamic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.DynamicLikeUserBean;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态点赞用户列表
 */
public class DynamicLikeListFragment extends BaseFragment implements LoadMoreAdapterWrapper.RequestToLoadMoreListener,
        NetBaseCallBack {

    /**
     * Uses "-1" as the post id.
     */
    @Deprecated
    public static DynamicLikeListFragment newInstance() {
        return newInstance("-1");
    }

    /**
     * The id is stored in the arguments and read back in initView.
     */
    public static DynamicLikeListFragment newInstance(String dynamicId) {
        Bundle args = new Bundle();
        args.putString("id", dynamicId);

        DynamicLikeListFragment fragment = new DynamicLikeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recy_base)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyFrameLayout emptyFrameLayout;

    private LoadMoreAdapterWrapper loadMoreAdapter;
    private List<DynamicLikeUserBean> list = new ArrayList<>();
    /**
     * Paging cursor: 0 until the first page succeeds, then the id of the last user received; it
     * decides whether an empty result or an error is handled as a first-page one.
     */
    private int lastId;
    private String dynamicId;


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        Adapter adapter = new Adapter();
        loadMoreAdapter = new LoadMoreAdapterWrapper(adapter, this);
        recyclerView.setAdapter(loadMoreAdapter);

        dynamicId = getArguments().getString("id");
        // First page, with cursor 0.
        http(ApiClient.createLegacy(getContext()).create(CommunityApi.class).getOneCommendUserList(2, dynamicId, 0), this);
    }

    @Override
    public void onLoadMoreRequested() {
        http(ApiClient.createLegacy(getContext()).create(CommunityApi.class).getOneCommendUserList(2, dynamicId, lastId), this);
    }

    @Override
    public void onNetSuccess(Observable taskObservable, Object responseData) {
        @SuppressWarnings("unchecked") BaseListBean<DynamicLikeUserBean> dynamicLikeUserBeanBaseListBean = (BaseListBean<DynamicLikeUserBean>) responseData;

        // A null or empty page ends paging. The placeholder text appears only when the first page
        // is empty, so an empty later page leaves the shown rows in place.
        if (ValidationUtils.isEmpty(dynamicLikeUserBeanBaseListBean) || ValidationUtils.isEmpty(dynamicLikeUserBeanBaseListBean.data)) {
            loadMoreAdapter.onDataReady(false);
            if (lastId <= 0) {
                emptyFrameLayout.showNoDataMsg("快来点赞成为第一个点赞的人吧!");
            }
            return;
        }

        emptyFrameLayout.hideEmptyView();
        loadMoreAdapter.handlerLoadSuccessByLastId(lastId, list, dynamicLikeUserBeanBaseListBean.data);

        // The cursor becomes the last user's id parsed as an int; the data list is known to be
        // non-empty here.
        lastId = IntParser.toInt(dynamicLikeUserBeanBaseListBean.data.get(dynamicLikeUserBeanBaseListBean.data.size() - 1).id);
    }

    @Override
    public void onNetError(Observable taskObservable, Throwable e) {
        // A failed first page stops paging and shows a message in the empty layout; no retry is
        // offered.
        if (lastId <= 0) {
            loadMoreAdapter.onDataReady(false);
            emptyFrameLayout.showNoDataMsg("加载失败，请检查网络后重试");
        } else {
            // A failed later page keeps paging on: the footer asks again when shown anew.
            loadMoreAdapter.onDataReady();
            Toast.makeText(getContext(), "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recyclerview_empty;
    }

    @Override
    public boolean onDataUpdate(String dataAction, Object dataBundle) {
        switch (dataAction) {
            case "DYNAMIC_LIKE_CHANGE":
                Bundle bundle = (Bundle) dataBundle;
                String dynamicId = bundle.getString("dataId");
                // Only events for this post apply. The current user is looked up by id, so a like
                // never adds a duplicate and an unlike removes only an existing row; lastId is
                // left as is, because the local row did not come from the server.
                if (TextUtils.equals(dynamicId, this.dynamicId)) {
                    boolean isLike = bundle.getBoolean("isLike", false);

                    String userId = UserSession.getInstance().getUserId();

                    int existedPosition = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.equals(list.get(i).user_id, userId)) {
                            existedPosition = i;
                            break;
                        }
                    }
                    if (isLike && existedPosition <= -1) {
                        DynamicLikeUserBean newAdd = new DynamicLikeUserBean();
                        newAdd.user_id = userId;
                        newAdd.is_mine = 1;
                        newAdd.v = UserSession.getInstance().getUserInfo().v;
                        newAdd.nickname = UserSession.getInstance().getUserInfo().nickname;
                        newAdd.head_img = UserSession.getInstance().getUserInfo().head_img;

                        list.add(0, newAdd);
                        loadMoreAdapter.notifyItemInserted(0);
                    } else if (!isLike && existedPosition >= 0) {
                        list.remove(existedPosition);
                        loadMoreAdapter.notifyItemRemoved(existedPosition);
                    }

                    // The empty state follows the list after the change, e.g. unliking the only
                    // like shows the placeholder again.
                    if (ValidationUtils.isEmpty(list)) {
                        emptyFrameLayout.showNoDataMsg("快来点赞成为第一个点赞的人吧!");
                    } else {
                        emptyFrameLayout.hideEmptyView();
                    }
                }
                break;

            default:
                break;
        }
        return super.onDataUpdate(dataAction, dataBundle);
    }

    /**
     * Reads list directly; the wrapper around it adds the load-more footer.
     */
    private class Adapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            return list.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(position, list.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_likeuser, parent, false));
        }
    }

    class ViewHolder extends AppBaseViewHolder<DynamicLikeUserBean> {

        @BindView(R.id.img_user_head)
        UserHeadImageView imgUserHead;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.follow_view)
        UserFollowView followView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, DynamicLikeUserBean data) {
            imgUserHead.setVUser(ValidationUtils.isTrueString(data.v));
            ImageLoader.loadAvatar(data.head_img, data.sex, imgUserHead);
            // Stores the bean on the avatar so click can find the tapped user without a position.
            imgUserHead.setTag(R.id.item_data, data);
            tvUserName.setText(data.nickname);
            followView.setupData(ModeConfig.FOLLOW_MODE, data);
        }

        @OnClick(R.id.img_user_head)
        void click(View v) {
            switch (v.getId()) {
                case R.id.img_user_head:
                    DynamicLikeUserBean dynamicLikeUserBean = (DynamicLikeUserBean) v.getTag(R.id.item_data);
                    // A null tag means the view was never bound, so nothing is opened.
                    if (dynamicLikeUserBean != null) {
                        startActivity(UserDynamicActivity.getIntent(getContext(), dynamicLikeUserBean.user_id));
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
