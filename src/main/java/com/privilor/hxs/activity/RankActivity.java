/*
 * Shows a top-ten ranking screen in one of two modes, chosen by the int "type" extra: 0 gives the
 * weight ranking and any other value the step ranking. initView sets up the header for the mode,
 * installs the list adapter and starts one request. onNetSuccess fills the header and appends the
 * returned rows to data, which the nested RankAdapter reads by position. Each row's own type picks
 * its holder: 1 for a ranked user, 2 for a footer that opens the step ranking in a new instance of
 * this screen.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.RankBean;
import com.privilor.hxs.bean.RankItemBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankActivity extends BaseActivity implements NetBaseCallBack {

    /**
     * Read once from the "type" extra. 0 selects the weight layout and request, and any other
     * value selects the step ones. FootView passes 2, which buryBack tracks apart from 1.
     */
    private int type;
    @BindView(R.id.headerView)
    RelativeLayout headerView;
    @BindView(R.id.weightOne)
    TextView weightOne;
    @BindView(R.id.weightTwo)
    TextView weightTwo;
    @BindView(R.id.weightThree)
    TextView weightThree;
    @BindView(R.id.walkOne)
    TextView walkOne;
    @BindView(R.id.walkTwo)
    TextView walkTwo;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.rankId)
    TextView rankId;
    @BindView(R.id.rankTime)
    TextView rankTime;
    @BindView(R.id.name)
    TextView name;

    private RankAdapter adapter;
    /**
     * Shared backing list for the adapter. It is only ever appended to, and the footer entry, when
     * added, goes last.
     */
    private List<RankItemBean> data = new ArrayList<>();

    private Observable observable;
    /**
     * Comes from the "isDisplay" extra, which defaults to false. When true in step mode, the
     * request passes null and a footer row is appended. When false, the request passes "yesterday"
     * and no footer is added.
     */
    private boolean isDisplayFooter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        isDisplayFooter = getIntent().getBooleanExtra("isDisplay",false);
        if (type == 0) {
            // Weight mode sets the header height to the x260 dimension; step mode keeps the height
            // from the layout file.
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.x260);
            headerView.setLayoutParams(layoutParams);
            setToolContent("体重排行", "");
            // Without a "rank" extra the whole header is hidden. The empty checks below also turn
            // a missing (null) extra into an empty string.
            if (TextUtils.isEmpty(intent.getStringExtra("rank"))) {
                headerView.setVisibility(View.GONE);
            } else {
                rankId.setText(TextUtils.isEmpty(intent.getStringExtra("rank")) ? "" : intent.getStringExtra("rank"));
                weightTwo.setText(TextUtils.isEmpty(intent.getStringExtra("loss")) ? "" : intent.getStringExtra("loss"));
                weightOne.setText(TextUtils.isEmpty(intent.getStringExtra("label")) ? "" : intent.getStringExtra("label"));
            }
        } else {
            // Step mode swaps the three weight labels for the two step labels, which onNetSuccess
            // fills later.
            weightOne.setVisibility(View.GONE);
            weightTwo.setVisibility(View.GONE);
            weightThree.setVisibility(View.GONE);
            walkOne.setVisibility(View.VISIBLE);
            walkTwo.setVisibility(View.VISIBLE);
            setToolContent("步数排行", "");
        }

        adapter = new RankAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);


        if (type == 0) {
            observable = ApiClient.createAlternate(this).createService(SlimApi.class).getRankTen();
        } else {
            // "yesterday" is passed only when no footer will be shown, so the copy opened from
            // FootView requests with it.
            observable = ApiClient.createAlternate(this).createService(SlimApi.class).getStepRankTen(isDisplayFooter ? null : "yesterday");
        }
        http(observable, this, true, true);
    }

    @OnClick({R.id.question, R.id.toolBack})
    public void xClick(View view) {
        switch (view.getId()) {
            case R.id.toolBack:
                finish();
                break;
            case R.id.question:
                // The rule page URL depends on the mode, and the tracked event differs between
                // weight (0) and step (non-zero).
                TbsWebViewActivity.startDrWebView(RankActivity.this, WebUrls.getRankRuleUrl(type));
                if (type == 0) {
                    EventTracker.getInstance().event("230615").track();
                } else {
                    EventTracker.getInstance().event("230914").track();
                }
                break;
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {

    }

    @Override
    public void onNetSuccess(Observable observable, Object obj) {
        BaseMapBean bean = (BaseMapBean) obj;
        // In weight mode the avatar and name come from the signed-in user's session; in step mode
        // they come from the response. The record date and the row list always come from the
        // response.
        ImageLoader.loadAvatar(type != 0 ? ((RankBean) bean.data).getHead_img() : UserSession.getInstance().getUserInfo().head_img,
                type != 0 ? ((RankBean) bean.data).sex : UserSession.getInstance().getUserInfo().sex, avatar);
        name.setText(type != 0 ? ((RankBean) bean.data).getNickname() : UserSession.getInstance().getUserInfo().nickname);
        rankTime.setText(((RankBean) bean.data).getRecord_date());
        // Rows are added to whatever data already holds; with one request per screen, the list
        // starts empty.
        data.addAll(((RankBean) bean.data).getList());
        if (type != 0) {
            // A rank of "0" hides the label but keeps its space (INVISIBLE, not GONE). Otherwise a
            // rank such as "7" is shown inside the 第…名 wording.
            rankId.setVisibility(((RankBean) bean.data).getRank().equals("0") ? View.INVISIBLE : View.VISIBLE);
            rankId.setText("第" + ((RankBean) bean.data).getRank() + "名");
            walkOne.setText(((RankBean) bean.data).getTop_text());
            walkTwo.setText(((RankBean) bean.data).getNums());
        }
        if (isDisplayFooter && type != 0) {
            // The footer is a synthetic row: type 2 makes the adapter use FootView, and its
            // nickname field carries the button text that FootView displays.
            RankItemBean rankItemBean = new RankItemBean();
            rankItemBean.setType(2);
            rankItemBean.setNickname(((RankBean) bean.data).getBtn_text());
            data.add(rankItemBean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        buryBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        buryBack();
    }

    /**
     * 埋点
     */
    private void buryBack(){
        // Picks the event by mode: one for 0, one for 1, and a third for anything else, such as
        // the 2 that FootView passes. It runs after super in both the toolbar back and the system
        // back paths.
        if(type==0){
            EventTracker.getInstance().event("230614").track();
        }else if(type==1){
            EventTracker.getInstance().event("230913").track();
        }else{
            EventTracker.getInstance().event("230917").track();
        }

    }

    class RankAdapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            return data.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            // This local type is the row's view type (1 or 2), and it shadows the activity's mode
            // field.
            int type = getContentType(position);
            switch (type) {
                case 1:
                    ((RankHolder) holder).bindData(position, data.get(position));
                    break;

                case 2:
                    ((FootView) holder).bindData(position, data.get(position));
                    break;
            }


        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                // View types match the row types returned by getContentType: 1 inflates a ranked
                // row and 2 the footer.
                case 1:
                    return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false));
                case 2:
                    return new FootView(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rank, parent, false));
            }
            return null;
        }

        @Override
        public int getContentType(int position) {
            return data.get(position).getType();
        }

        class RankHolder extends AppBaseViewHolder {

            @BindView(R.id.number)
            TextView number;
            @BindView(R.id.avatar)
            ImageView image;
            @BindView(R.id.rankName)
            TextView rankName;
            @BindView(R.id.rankContent)
            TextView rankContent;
            @BindView(R.id.numberText)
            TextView numberText;

            public RankHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(int position, Object data) {
                RankItemBean rankItemBean = (RankItemBean) data;
                // The first three positions show a medal background on number. From position 3 on,
                // the medal view is hidden and numberText shows the 1-based rank; for example,
                // position 4 shows "5".
                switch (position) {
                    case 0:
                        number.setVisibility(View.VISIBLE);
                        number.setBackgroundResource(R.mipmap.rank_one);
                        break;
                    case 1:
                        number.setVisibility(View.VISIBLE);
                        number.setBackgroundResource(R.mipmap.rank_two);
                        break;
                    case 2:
                        number.setVisibility(View.VISIBLE);
                        number.setBackgroundResource(R.mipmap.rank_three);
                        break;
                    default:
                        numberText.setText((position + 1) + "");
                        number.setVisibility(View.GONE);
                        break;
                }
                ImageLoader.loadAvatar(rankItemBean.getHead_img(), rankItemBean.sex, image);
                rankName.setText(rankItemBean.getNickname());
                // Here type is the activity's mode field, so weight rows show the loss value and
                // step rows the step count.
                rankContent.setText(type == 0 ? rankItemBean.getLoss() : rankItemBean.getNums());
            }
        }

        class FootView extends AppBaseViewHolder<RankItemBean> {


            @BindView(R.id.yesterdayRank)
            TextView yesterdayRank;
            @BindView(R.id.giftTitle)
            TextView giftTitle;

            @BindView(R.id.giftView)
            RelativeLayout giftView;

            public FootView(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(int position, RankItemBean data) {
                // The text comes from the nickname field that onNetSuccess filled with the button
                // text.
                yesterdayRank.setText(data.getNickname());
            }

            @OnClick(R.id.yesterdayRank)
            public void xClick(){
                // Opens a new RankActivity with type 2 and isDisplay false. That copy runs in step
                // mode, passes "yesterday" to the request and adds no footer, so it offers no
                // further link. The event is tracked only when this screen's mode is 1.
                Map<String, Object> params= new HashMap<>();
                params.put("type", 2);
                params.put("isDisplay", false);
                ActivityNavigator.startActivity(RankActivity.this.getActivity(), RankActivity.class, params);
                if(type==1){
                    EventTracker.getInstance().event("230916").track();
                }
            }
        }
    }
}
