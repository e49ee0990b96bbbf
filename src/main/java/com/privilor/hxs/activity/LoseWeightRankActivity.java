/*
 * Shows a weight-ranking screen: a toolbar with a share icon, a header area and a vertical list of
 * ranking rows. initView, called through the base activity, sets the title and icon. It also
 * attaches an adapter that reports a fixed count of twelve rows and binds each one with no data
 * object, so each row's look depends only on its position. The first three rows show a medal image
 * instead of a number, and later rows show their 1-based rank.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.TopicBean;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.widget.AppImageView;

public class LoseWeightRankActivity extends BaseToolBarActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.aiv_top_head_pic)
    AppImageView aivTopHeadPic;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.tv_lose_weight_catty)
    TextView tvLoseWeightCatty;
    @BindView(R.id.tv_top_rank)
    TextView tvTopRank;
    @BindView(R.id.rv_lose_weight_rank)
    RecyclerView rvLoseWeightRank;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lose_weight_rank;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("体重排行");
        setToolBarRightIcon(R.mipmap.img_share_small, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "去分享", Toast.LENGTH_SHORT).show();
            }
        });
        // The list is vertical and not reversed, so position 0, the gold-medal row, is at the top.
        rvLoseWeightRank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Adapter adapter = new Adapter();
        rvLoseWeightRank.setAdapter(adapter);
    }


    class Adapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            // The data count is fixed at twelve rows and does not depend on any bean data.
            return 12;
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createDataViewHolder below builds only this ViewHolder type.
            // The bean argument is null, so bindData must not read it.
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(position, null);
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loseweight_rank, parent, false);
            return new ViewHolder(view);
        }

        class ViewHolder extends AppBaseViewHolder<TopicBean> {
            @BindView(R.id.tv_rank)
            TextView tvRank;
            @BindView(R.id.iv_rank_medal_pic)
            ImageView ivRankMedalPic;
            @BindView(R.id.iv_rank_user_pic)
            ImageView ivRankUserPic;
            @BindView(R.id.tv_rank_username)
            TextView tvRankUsername;
            @BindView(R.id.tv_rank_user_loseweight)
            TextView tvRankUserLoseweight;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binds the @BindView fields against this row view, so they are set before
                // bindData runs.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bindData(int position, TopicBean topicBean) {
                Logger.logDebug("position :"+position);
                // The medal cases hide the rank text with INVISIBLE rather than GONE, so the text
                // keeps its space and rows stay aligned. Their text is not set, so a recycled
                // holder may still carry an older number while it is hidden.
                switch (position) {
                    case 0:
                        ivRankMedalPic.setImageResource(R.mipmap.img_rank_goldmedal_small);
                        tvRank.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ivRankMedalPic.setImageResource(R.mipmap.img_rank_silvermedal_small);
                        tvRank.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        ivRankMedalPic.setImageResource(R.mipmap.img_rank_coppermedal_small);
                        tvRank.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        // a recycled top-three holder has the rank text hidden
                        tvRank.setVisibility(View.VISIBLE);
                        // Clears a medal left over from a top-three row this holder showed
                        // earlier. The rank is shown 1-based, so position 3 gives "4".
                        ivRankMedalPic.setImageDrawable(null);
                        tvRank.setText(String.valueOf(position+1));
                        break;
                }
            }
        }
    }
}
