/*
 * Lists the public praise that others gave one user, with stars, comment and tags, paged by the id
 * of the last entry shown. The user id comes in through newInstance's arguments; a blank id shows
 * the empty message and no request is made. Refresh and load-more build the same request from the
 * lastId cursor and store it in praiseObservable. onNetSuccess handles only the response for the
 * observable stored last, passes its entries to the load-more wrapper and advances the cursor.
 * Tapping a rater's avatar opens that rater's dynamic page.
 */
package com.privilor.hxs.fragment.dynamic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.decoration.SimpleDividerDecoration;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.hxs.widget.UserHeadImageView;
import com.privilor.hxs.widget.anholder.anview.PublicPraiseStarView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PublicPraiseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    AppSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyLayout)
    EmptyFrameLayout emptyLayout;
    /**
     * Stays null when the user id is blank, since initView returns before creating it.
     */
    LoadMoreAdapterWrapper loadMoreAdapter;

    private String mUserId;
    private final int type = 4;
    private final int showAll = 0;
    /**
     * Cursor sent with each request: "0" for the first page, then the id of the last entry
     * received.
     */
    private String lastId;

    /**
     * Read by MyAdapter for its count and binding, and handed to the wrapper in onNetSuccess.
     */
    private List<UserInfoEntity.PublicPraise> mPraiseList = new ArrayList<>();

    /**
     * Most recent request; onNetSuccess compares the call with it by identity and ignores any
     * other response.
     */
    private Observable<BaseMapBean<UserInfoEntity>> praiseObservable;

    public PublicPraiseListFragment(){

    }

    /**
     * The id goes through the arguments Bundle, which Android restores when it recreates the
     * fragment; onCreate reads it back under the same key.
     */
    public static PublicPraiseListFragment newInstance(String userId){
        PublicPraiseListFragment fragment = new PublicPraiseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_userId",userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getString("extra_userId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_public_praise;
    }

    @Override
    public void initView() {
        // With no user id nothing else is set up, so the list gets no adapter and the refresh
        // listener is never attached.
        if (StringUtils2.isBlank(mUserId)){
            showEmptyView();
            return;
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        loadMoreAdapter = new LoadMoreAdapterWrapper(new MyAdapter(), this,true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(loadMoreAdapter);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(getActivity(),getResources().getDimensionPixelOffset(R.dimen.x1),0xFF818DCF));
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Same guard as initView; without it a request would go out for a blank id.
        if (StringUtils2.isBlank(mUserId)){
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void showEmptyView(){
        emptyLayout.showNoDataMsg("暂无人给予评价");
    }

    @Override
    public void onRefresh() {
        lastId = "0";
        // Each call builds a new observable, so a response to any earlier one no longer matches
        // praiseObservable.
        praiseObservable = ApiClient.createFifth(getActivity()).createService(AccountApi.class).getHomePageMessage(mUserId,type,0,lastId,null);
        http(praiseObservable, this);
    }

    @Override
    public void onLoadMoreRequested() {
        praiseObservable = ApiClient.createFifth(getActivity()).createService(AccountApi.class).getHomePageMessage(mUserId,type,0,lastId,null);
        http(praiseObservable, this);
    }

    @Override
    public void onNetSuccess(Observable call, Object data) {
        if (call == praiseObservable){
            swipeRefreshLayout.setRefreshing(false);
            // Pull-to-refresh is turned off after the first answer, success or error, so later
            // pages come only through load-more.
            swipeRefreshLayout.setEnabled(false);

            BaseMapBean<UserInfoEntity> res = (BaseMapBean<UserInfoEntity>) data;
            // A missing body ends paging; on the first page (cursor 0) it also shows the empty
            // message.
            if (ValidationUtils.isEmpty(res) || ValidationUtils.isEmpty(res.data)){
                loadMoreAdapter.onDataReady(false);
                if (IntParser.toInt(lastId)<=0){
                    showEmptyView();
                }
                return;
            }
            List<UserInfoEntity.PublicPraise> koubei2 = res.data.koubei2;
            // A first page with no entries shows the empty message and never reaches the wrapper.
            if (IntParser.toInt(lastId)<=0 && ValidationUtils.isEmpty(koubei2)){
                showEmptyView();
                return;
            }
            emptyLayout.hideEmptyView();
            // Called with the cursor the request used, before it is advanced below.
            loadMoreAdapter.handlerLoadSuccessByLastId(lastId,mPraiseList,koubei2);
            if (ValidationUtils.isEmpty(koubei2)){
                return;
            }
            // A page ending in an entry with id "57" makes the next load-more send "57"; an empty
            // later page leaves the cursor unchanged.
            lastId = koubei2.get(koubei2.size()-1).id;
        }
    }

    @Override
    public void onNetError(Observable call, Throwable ex) {
        if (!ActivityNavigator.isFragmentActive(this)) {
            return;
        }

        // Unlike onNetSuccess, this path first checks that the fragment is still active before
        // touching the swipe layout.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
    }

    class MyAdapter extends AppBaseAdapter{

        @Override
        public int getDataCount() {
            return mPraiseList.size();
        }

        /**
         * Positions index mPraiseList directly, so the count and the list must stay in step.
         */
        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder)holder).bindData(position, mPraiseList.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_public_praise,parent,false));
        }
    }

    class ViewHolder extends AppBaseViewHolder<UserInfoEntity.PublicPraise>{

        @BindView(R.id.img_head)
        UserHeadImageView imgHead;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.starView)
        PublicPraiseStarView starView;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.labelView)
        TagContainerLayout labelView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, UserInfoEntity.PublicPraise praise) {
            // The rater's user id is stored as a tag on the avatar, so click can read it back
            // without looking up the holder's position.
            imgHead.setVUser(ValidationUtils.isTrueString(praise.v));
            ImageLoader.loadAvatar(praise.head_img,praise.sex,imgHead);
            imgHead.setTag(R.id.item_data,praise.user_id);
            tvUserName.setText(praise.nickname);
            tvTime.setText(praise.time);
            starView.displayStar(praise.score,praise.score);
            tvComment.setText(praise.comment);

            // Each impression adds its tags string as one label. With none the tag row is hidden,
            // so a recycled row never keeps an earlier entry's labels.
            if (!ValidationUtils.isEmpty(praise.impress)){
                List<String> list = new ArrayList<>();
                for (UserInfoEntity.Impress impress : praise.impress) {
                    list.add(impress.tags);
                }

                labelView.setTags(list);
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.img_head)
        void click(View v){
            switch (v.getId()){
                case R.id.img_head :
                    String userId = (String) v.getTag(R.id.item_data);
                    // A row bound without a user id leaves a null tag, and the tap does nothing.
                    if (userId != null){
                        startActivity(UserDynamicActivity.getIntent(getContext(), userId));
                    }
                    break;
            }
        }
    }
}
