/*
 * Lists fitness schemes from getSchemeList in a RecyclerView. Each row shows an image, a title and
 * a subtitle, and opens ScheduleInfoActivity with the scheme's id and title. The callback refills
 * the list, and the inner adapter reads that same list directly.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.SportScheduleBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动课程：健身方案列表，点一项打开该方案（ScheduleInfoActivity）。
 */
public class SportScheduleActivity extends BaseToolBarActivity implements NetBaseCallBack {

    /**
     * Backing list of the adapter; it is filled in place so the adapter keeps the same reference.
     */
    private final List<SportScheduleBean> data = new ArrayList<>();
    private Observable listOb;
    private ScheduleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_schedule;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("运动课程");
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter = new ScheduleAdapter());
        listOb = ApiClient.createSeventh(this).createService(HomeApi.class).getSchemeList("0");
        http(listOb, this, true, true);
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        // Only the list request with non-null data replaces the rows; otherwise the old rows stay.
        if (call == listOb && ((BaseListBean<SportScheduleBean>) response).data != null) {
            // Clearing before adding makes a repeated response replace the list instead of
            // appending to it.
            data.clear();
            data.addAll(((BaseListBean<SportScheduleBean>) response).data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetError(Observable call, Throwable throwable) {
    }

    class ScheduleAdapter extends AppBaseAdapter {
        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row, and its views are looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sport_schedule, parent, false)) {
            };
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            // bean is final so the click listener can capture it.
            final SportScheduleBean bean = data.get(position);
            ImageLoader.loadImage(bean.images, (ImageView) holder.itemView.findViewById(R.id.image));
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(bean.title);
            ((TextView) holder.itemView.findViewById(R.id.smallTitle)).setText(bean.small_title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    // The keys id and title are the extras ScheduleInfoActivity reads for its
                    // request and for its title.
                    map.put("id", bean.id);
                    map.put("title", bean.title);
                    ActivityNavigator.startWithParams(v.getContext(), ScheduleInfoActivity.class, map);
                }
            });
        }

        @Override
        public int getDataCount() {
            // The row count comes straight from the shared list, so it reflects each refill.
            return data.size();
        }
    }
}
