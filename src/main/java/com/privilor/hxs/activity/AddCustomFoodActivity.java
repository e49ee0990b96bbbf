/*
 * Checks the food form when save is tapped and posts it; the screen closes only when that same
 * request succeeds.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ToastUtils;

import io.reactivex.Observable;

/**
 * 添加自定义食物：名称、热量、单位、重量和三大营养素，名称、热量和重量必填（食物库的份量框按重量折算热量）；存好后以 RESULT_OK 返回，食物库的“自定义”页刷新。
 */
public class AddCustomFoodActivity extends BaseToolBarActivity implements View.OnClickListener, NetBaseCallBack {

    /**
     * Kept so that onNetSuccess can match the reply to this request by identity.
     */
    private Observable saveOb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_custom_food;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("添加自定义食物");
        findViewById(R.id.save).setOnClickListener(this);
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        String name = text(R.id.foodName);
        String calory = text(R.id.foodCalory);
        // Checks run name, calorie, weight in that order and stop at the first empty field, so
        // only one toast shows at a time.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showAppToastIfNotEmpty("请输入食物名称");
            return;
        }
        if (TextUtils.isEmpty(calory)) {
            ToastUtils.showAppToastIfNotEmpty("请输入食物热量");
            return;
        }
        if (TextUtils.isEmpty(text(R.id.foodWeight))) {
            ToastUtils.showAppToastIfNotEmpty("请输入食物重量");
            return;
        }
        // Unit, protein, carbohydrate and fat may be empty strings; the fifth argument is always
        // sent empty.
        saveOb = ApiClient.createAlternate(getActivity()).createService(SlimApi.class)
                .saveCustom(name, calory, text(R.id.foodUnit), text(R.id.foodWeight), "",
                        text(R.id.foodProtein), text(R.id.foodCarbo), text(R.id.foodFat));
        http(saveOb, this, true, true);
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        if (call == saveOb) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Nothing is done on failure, so the form stays filled and the user can tap save again.
     */
    @Override
    public void onNetError(Observable call, Throwable throwable) {
    }
}
