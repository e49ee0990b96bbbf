/*
 * Shows an expert column, where one request by column id returns both the column info for the
 * header and its course list. The adapter is built on the same list object the callback refills,
 * so a notify after refilling is all the update needs.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.WKInfoAdapter;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.SubSortNetBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.WKInfoHeader;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家专栏：栏目 id 由 "id" 带来；头部是栏目和专家（WKInfoHeader，可关注），下面是栏目的课程（WKInfoAdapter）。
 */
public class WKInfoActivity extends BaseToolBarActivity implements NetBaseCallBack {

    /**
     * Shared with WKInfoAdapter by reference, so it must be changed in place and never replaced.
     */
    private final List<SubSortNetBean.Content> data = new ArrayList<>();
    private Observable listOb;
    private WKInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wk_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("专栏");
        String id = getIntent().getStringExtra("id");
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter = new WKInfoAdapter(data, id));
        // Uses the same id the adapter got, so the header, the rows and the request all refer to
        // one column.
        listOb = ApiClient.createSeventh(this).createService(HomeApi.class).getListByTypeId(id, "0", 0);
        http(listOb, this, true, true);
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        SubSortNetBean bean = ((BaseMapBean<SubSortNetBean>) response).data;
        // Responses from other requests, and empty data, are ignored.
        if (call != listOb || bean == null) return;
        // Without type_info the header is left as it is and only the list updates.
        if (bean.type_info != null) {
            WKInfoHeader.HeaderInfo info = new WKInfoHeader.HeaderInfo();
            info.setImageUrl(bean.type_info.images);
            info.setTitle(bean.type_info.name);
            // A column with no author shows an empty name.
            info.setName(bean.type_info.author == null ? "" : bean.type_info.author.nickname);
            info.setViewCount(bean.type_info.views_num);
            info.setInfo(bean.type_info.descr);
            info.setUserId(bean.type_info.uid);
            info.setFollowed(ValidationUtils.isTrueString(bean.type_info.is_follow));
            // The follow button is hidden when is_mine marks the column as the user's own.
            info.setFollowHidden(ValidationUtils.isTrueString(bean.type_info.is_mine));
            ((WKInfoHeader) findViewById(R.id.header)).addData(info);
        }
        // Clearing first means a null list leaves the section empty rather than showing old rows.
        data.clear();
        if (bean.list != null) data.addAll(bean.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetError(Observable call, Throwable throwable) {
    }
}
