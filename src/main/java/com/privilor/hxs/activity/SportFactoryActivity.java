/*
 * Shows the sport library in FSTabFragment. With isDisplay set, choosing a sport opens
 * AnSportDialog, and confirming saves a record with the chosen minutes. A successful save sets
 * RESULT_OK and shows the server message, while the screen stays open for more.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.SportBaseBean;
import com.privilor.hxs.bean.SportSelectBean;
import com.privilor.hxs.fragment.FSTabFragment;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.dialog.AnSportDialog;

import io.reactivex.Observable;

/**
 * 运动库：运动列表（FSTabFragment）。带 isDisplay=true 打开时，点选运动弹出时长对话框，确定后存为今天的运动记录，
 * 并以 RESULT_OK 告诉调用方记录变了。
 */
public class SportFactoryActivity extends BaseToolBarActivity implements NetBaseCallBack {

    /**
     * The pending save request, matched by identity in onNetSuccess; each new save replaces it.
     */
    private Observable saveOb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_factory;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("运动库");
        boolean isDisplay = getIntent().getBooleanExtra("isDisplay", false);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FSTabFragment.getInstance("", isDisplay))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Opens the duration dialog for one sport. Only a click on btnEnter saves, and the selection
     * the dialog reports is passed on unchanged.
     */
    public void initDialog(SportBaseBean.ListBean bean) {
        AnSportDialog dialog = new AnSportDialog(getActivity(), R.style.MyDialogAnimation, bean);
        dialog.setListener((view, selection) -> {
            if (view.getId() == R.id.btnEnter) saveHttp(selection);
        });
        dialog.show();
    }

    private void saveHttp(SportSelectBean selection) {
        // The unit is always "min"; the calories, sport id and minutes come from the dialog's
        // selection.
        saveOb = ApiClient.createAlternate(getActivity()).createService(SlimApi.class)
                .saveRecord(selection.getOutCal(), selection.getId(), "min", selection.getMinutes());
        http(saveOb, this, true, true);
    }

    @Override
    public void onNetSuccess(Observable call, Object items) {
        if (call == saveOb) {
            // The result is set but the screen is not finished, so several records can be saved
            // before going back.
            setResult(RESULT_OK);
            ToastUtils.showAppToastIfNotEmpty(((BaseMapBean) items).msg);
        }
    }

    @Override
    public void onNetError(Observable call, Throwable e) {
    }
}
