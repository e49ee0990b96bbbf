/*
 * Settings screen. It fills a grid list with four entries and routes each tap by the icon resource
 * id of the tapped entry, not by its position. A logout button sits behind a confirm dialog that
 * clears the user session, opens login and closes both the main tab activity and this one.
 */
package com.landario.hj.enjoy.ui.activity;

import android.content.Intent;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.event.ListItemPTA;
import com.landario.hj.enjoy.event.ListItemPTAAdapter;
import com.landario.hj.enjoy.ui.LoginActivity;
import com.landario.hj.enjoy.ui.RegisterActivity;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.base.MyBaseActivity;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.landario.hj.enjoy.util.UserSession;
import com.lsleidongran.drlibrary.dialog.TipDialog;

import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DrSettionActivity extends BaseToolBarActivity {
    @ViewInject(R.id.grid_list)
    private GridLayoutList gridList;

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("设置");
    }

    ListItemPTAAdapter listItemPTAAdapter;
    /**
     * Backing list shared with the adapter. Items are appended after setAdapter, so the adapter is
     * told to refresh once they are in.
     */
    private List<ListItemPTA> datas = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_drsetting);
        x.view().inject(this);
        listItemPTAAdapter = new ListItemPTAAdapter(this, datas);
        gridList.setAdapter(listItemPTAAdapter);
        gridList.setOnItemClickListener(new GridLayoutList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routing keys on ResId, so reordering the add calls below does not change what a
                // tap does. An entry whose icon has no case does nothing. The "帮助与反馈" entry uses
                // the settings_icon_cjwt icon, so it opens the FAQ page.
                switch (datas.get(position).ResId) {
                    case R.mipmap.icon_mrtx://每日提醒
                        Intent intent = new Intent(DrSettionActivity.this, DailyReminderActivity.class);
                        startActivity(intent);
                        break;
                    case R.mipmap.settings_icon_yjfk://意见反馈
                        ActivityNavigator.openWeb(DrSettionActivity.this, ApiClient.getFeedbackUrl());
                        break;
                    case R.mipmap.settings_icon_cjwt://常见问题
                        ActivityNavigator.openWeb(DrSettionActivity.this, ApiClient.getFaqUrl());
                        break;
                    case R.mipmap.settings_icon_gywm://关于我们
                        MyBaseActivity.go2Act(DrSettionActivity.this, AboutActivity.class);
                        break;
                    case R.mipmap.settings_ico_xgmm://修改密码
                        // Reuses the register screen, passing 2 and the title "修改密码".
                        RegisterActivity.start(DrSettionActivity.this, 2, "修改密码");
                        break;
                }
            }
        });
        // Four entries are added; the "帮助与反馈" entry is the only one whose first flag is true.
        datas.add(new ListItemPTA(false, true, true, false, "每日提醒", R.mipmap.icon_mrtx));
        datas.add(new ListItemPTA(false, true, true, false, "修改密码", R.mipmap.settings_ico_xgmm));
        datas.add(new ListItemPTA(true, true, true, false, "帮助与反馈", R.mipmap.settings_icon_cjwt));
        datas.add(new ListItemPTA(false, true, true, false, "关于我们", R.mipmap.settings_icon_gywm));
        this.listItemPTAAdapter.notifyDataSetChanged(false);

    }

    @Event(R.id.drset_logout)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.drset_logout:
                final TipDialog dialog = new TipDialog(this);
                dialog.setMessage("你确定退出账号吗？");
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order: drop the session user, start login, finish the main tab activity
                        // through its static reference, then finish this screen. That static field
                        // is dereferenced directly, so this path expects the main tab activity to
                        // exist.
                        UserSession.getInstance().setUser(null);
                        LoginActivity.start(DrSettionActivity.this.mContext);
                        TabMainActivity.tabMainActivity.finish();
                        finish();
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }


}
