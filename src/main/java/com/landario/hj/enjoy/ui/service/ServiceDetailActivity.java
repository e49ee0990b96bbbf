/*
 * Builds a service detail screen: it reads an integer id from the launching intent, wires the
 * header, send and advisory views to one shared click listener, and puts a list fragment or an
 * empty fragment in the content frame depending on the data list. The send button creates a dialog
 * lazily, and the dialog's confirm view dismisses it through the same listener. The advisory
 * button opens WeightManagerActivity.
 */
package com.landario.hj.enjoy.ui.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.ui.WeightManagerActivity;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.fragment.service.EmptyFragment;
import com.landario.hj.enjoy.ui.fragment.service.ServiceDetailListFragment;
import com.landario.hj.enjoy.util.DialogUtil;

import java.util.ArrayList;

public class ServiceDetailActivity extends BaseToolBarActivity {

    /**
     * Holds -1 when the launching intent has no "id" extra; set in initDatas.
     */
    private int id;
    /**
     * Created on the first send click and reused after that.
     */
    private Dialog mDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);
        initDatas();
    }

    private void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
        }
        findViewById(R.id.service_detail_header_TvCollect).setOnClickListener(mClickListener);
        findViewById(R.id.service_detail_header_TvTalk).setOnClickListener(mClickListener);
        findViewById(R.id.service_detail_header_TvShare).setOnClickListener(mClickListener);

        findViewById(R.id.service_detail_send_btnSend).setOnClickListener(mClickListener);

        findViewById(R.id.service_detail_FBtnAdvisory).setOnClickListener(mClickListener);
        // getDatas always returns four empty strings, so the list-fragment branch is the one
        // taken.
        showTalk(getDatas());
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        setToolBar(new int[]{0, 0, View.GONE, View.GONE}
                , new String[]{getString(R.string.title_service_detail), ""}, null);
    }

    private ArrayList<String> getDatas() {
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        return list;
    }

    private void showTalk(ArrayList<String> strings) {
        FragmentManager manager = getSupportFragmentManager();
        // A null or empty list falls back to EmptyFragment; replace removes whatever fragment the
        // frame held before.
        if (strings != null && strings.size() > 0) {
            manager.beginTransaction().replace(R.id.service_detail_FlContent
                    , ServiceDetailListFragment.getIntance(strings)).commit();
        } else {
            manager.beginTransaction().replace(R.id.service_detail_FlContent
                    , EmptyFragment.getInstance(null)).commit();
        }
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.service_detail_send_btnSend:
                    // The first click builds the dialog through createDialog; later clicks show
                    // the cached instance again.
                    if (mDialog == null) {
                        createDialog();
                    } else {
                        mDialog.show();
                    }
                    break;
                // Only reachable from the dialog's confirm view, which createDialog wires to this
                // same listener.
                case R.id.service_detail_TvEnter:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    break;
                case R.id.service_detail_FBtnAdvisory:
                    WeightManagerActivity.startB10(mContext, true);
                    break;

            }
        }
    };

    private void createDialog() {
        if (mDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_service_detail, null);
            mDialog = DialogUtil.create(this, view);
            // Routing the confirm view to the shared listener lets the service_detail_TvEnter case
            // close the dialog.
            view.findViewById(R.id.service_detail_TvEnter).setOnClickListener(mClickListener);
        }
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        // The id string must be a decimal integer, otherwise Integer.parseInt throws
        // NumberFormatException; for example, "12" is sent as the int 12.
        intent.putExtra("id", Integer.parseInt(id));
        context.startActivity(intent);
    }
}
