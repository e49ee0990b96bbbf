/*
 * Shows the user's achievements as a horizontally scrolling list. getIntent builds the explicit
 * intent callers use to open the screen. initView, run through the base activity, sets the title
 * from a string resource and attaches an adapter with a fixed count of three items. Each row is
 * inflated from item_achievement and bound with a null bean.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.TopicBean;

public class MyAchievementActivity extends BaseToolBarActivity {
    /**
     * Looked up with a literal numeric id, the same one MyAchievementActivity_ViewBinding passes
     * to findRequiredViewAsType.
     */
    @BindView(2131298224)
    RecyclerView recyclerView;

    public static Intent getIntent(Context context) {
        return new Intent(context, MyAchievementActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myachievement;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext(getResources().getString(R.string.str_user_my_achievement));
        // Horizontal orientation lays the three items side by side in one scrolling row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Adapter adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    class ViewHolder extends AppBaseViewHolder<TopicBean> {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position, TopicBean topicBean) {

        }
    }

    private class Adapter extends AppBaseAdapter {
        @Override
        public int getDataCount() {
            return 3;
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast relies on createDataViewHolder returning only this ViewHolder type.
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(position, null);
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement, parent, false);
            return new ViewHolder(view);
        }
    }
}
