/*
 * Lists the user's slimming diary entries page by page in a RecyclerView, shows an empty panel
 * when there are none, and supports adding and deleting entries. The first page loads when the
 * screen opens, later pages load through the adapter's loadMore callback, and every reply arrives
 * in onSuccess, where a null diaryAdapter means the reply is a first page. The toolbar icon opens
 * EditDiaryActivity for result 6666, and an OK result reloads the list from the start. Deletion is
 * confirmed in a dialog, and the item is removed locally only after the server accepts the delete.
 */
package com.landario.hj.enjoy.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.ThinListBean;
import com.landario.hj.enjoy.ui.adapter.ThinBodyDiaryAdapter;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.base.MyBaseActivity;
import com.lsleidongran.drlibrary.dialog.CommonDialog;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DrCallback;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 瘦身日记
 */

public class ThinBodyDiaryActivity extends BaseToolBarActivity {

    @ViewInject(R.id.notdata)
    private LinearLayout notdata;

    @ViewInject(R.id.tbd_recyclerview)
    private RecyclerView tbd_recyclerview;
    @ViewInject(R.id.title_bar_IvRight)
    private ImageView title_bar_IvRight;

    private ThinBodyDiaryAdapter diaryAdapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_thinbodydiary);
        x.view().inject(this);
        tbd_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        showLoading(true);
        // Requests the list from item 0. loadMore later passes the adapter's current item count so
        // the next page continues from there.
        ApiClient.getDiaryList(0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6666 && resultCode == RESULT_OK) {
            // Nulling the adapter makes onSuccess treat the next reply as a fresh first page and
            // build a new adapter, instead of appending to the old list.
            diaryAdapter = null;
            showLoading(true);
            ApiClient.getDiaryList(0, this);
        }
    }

    @Override
    public void onSuccess(Object response, int apiIdentifier, Object obj) {
        super.onSuccess(response, apiIdentifier, obj);
        if (apiIdentifier == 1029) {//瘦身列表
            ThinListBean thinListBean = CommonUtil.parseJson(response.toString(), ThinListBean.class);
            if (handelResult(thinListBean)) {
                // Three cases follow. No data on a first page shows the empty panel. A first page
                // with data creates the adapter with load-more on. A later page either appends its
                // items or, when empty, turns load-more off to end paging.
                if (CollectionUtil.isEmpty(thinListBean.getData()) && diaryAdapter == null) {
                    notdata.setVisibility(View.VISIBLE);//没有数据
                } else if (diaryAdapter == null) {
                    diaryAdapter = new ThinBodyDiaryAdapter(this, thinListBean.getData());
                    tbd_recyclerview.setAdapter(diaryAdapter);
                    diaryAdapter.setDrCallback(drCallback);
                    diaryAdapter.setShowLoadMore(true);
                    notdata.setVisibility(View.GONE);
                } else {
                    if(!CollectionUtil.isEmpty(thinListBean.getData())){
                        diaryAdapter.addListData(thinListBean.getData());
                        diaryAdapter.notifyDataSetChanged();
                    }else{
                        diaryAdapter.setShowLoadMore(false);
                        diaryAdapter.notifyDataSetChanged();
                    }

                }
            }
        } else if (apiIdentifier == 1031) {//删除瘦身日记
            BaseBean bean = CommonUtil.parseJson(response.toString(), BaseBean.class);
            if (handelResult(bean)) {
                // pendingDelete was recorded when the delete was confirmed, and that same object
                // is removed here. It is reset afterwards whether or not the server accepted the
                // delete.
                if (diaryAdapter != null && pendingDelete != null) {
                    diaryAdapter.getDataBeen().remove(pendingDelete);
                    diaryAdapter.notifyDataSetChanged();
                }
            }
            pendingDelete = null;
        }

    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("瘦身日记");
        setToolBarRightIcon(R.mipmap.icon_tjrj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 6666 is matched in onActivityResult to reload the list after a new
                // entry is saved.
                MyBaseActivity.startForResult(ThinBodyDiaryActivity.this, EditDiaryActivity.class, 6666);
            }
        });
    }

    /**
     * Passed to the adapter. onItemClick is its delete request for a row, and loadMore asks for
     * the page that starts at the given item.
     */
    DrCallback drCallback = new DrCallback() {
        @Override
        public void onItemClick(final int position) {//删除
            LogUtil.w("position :" + position);
            dialog = CommonDialog.showConfirmDialog(ThinBodyDiaryActivity.this, "确定删除吗？", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                    // The entry is recorded before the request so the success handler knows
                    // exactly which object to remove.
                    pendingDelete = diaryAdapter.getDataBeen().get(position);
                    ApiClient.deleteDiary(diaryAdapter.getDataBeen().get(position).getId(), ThinBodyDiaryActivity.this);
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
        }

        @Override
        public void loadMore(int curtItem) {
            ApiClient.getDiaryList(curtItem, ThinBodyDiaryActivity.this);
        }
    };

    /**
     * Holds the confirm dialog currently showing so its button listeners can dismiss it.
     */
    CommonDialog dialog;

    private Object pendingDelete;
}
