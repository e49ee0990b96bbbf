/*
 * Lets the user write a comment on one order and submit it from the toolbar's save text. The order
 * number comes from the launching intent. initView wires the save click, sets the save text's
 * starting color, reads the order number and opens the keyboard. The comment is sent through the
 * base class's http helper with this activity as the callback. On success it shows a toast and
 * closes the screen.
 */
package com.privilor.hxs.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.OrderCommentRetBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.KeyboardUtils;
import com.privilor.hxs.util.ToastUtils;

import io.reactivex.Observable;

public class OrderCommentActivity extends BaseToolBarActivity implements NetBaseCallBack {
    @BindView(R.id.order_comment_edt_input)
    EditText edtInput;

    private String orderNo;

    /**
     * Builds the launch intent. The order number goes under the "orderNo" extra, which initView
     * reads back, so both keys must stay the same.
     */
    public static Intent getIntent(Context mContext, String orderNo) {
        Intent mIntent = new Intent(mContext, OrderCommentActivity.class);
        mIntent.putExtra("orderNo", orderNo);
        return mIntent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("评价");
        setBarRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edtInput.getText().toString();
                // Empty input returns silently with no toast; the grey save color is the only hint
                // that nothing will happen.
                if (TextUtils.isEmpty(content)) return;
                // The limit counts Java chars (UTF-16 units): exactly 1000 characters is accepted,
                // 1001 shows the toast and nothing is sent.
                if (content.length() > 1000) {
                    ToastUtils.showAppToastIfNotEmpty("亲，你的评价字数超出限制了");
                    return;
                }
                // orderNo is read here at click time, not when the listener is created, so it
                // holds the extra that initView assigns further down.
                Observable<BaseMapBean<OrderCommentRetBean>> observable = ApiClient.createThird(getActivity()).create(StoreApi.class).orderListComment(orderNo, content);
                http(observable, OrderCommentActivity.this, true, true);
            }
        });
        // Starts grey while the input is empty; the watcher below greys the save text whenever
        // the input becomes empty.
        setBarRightTvColor(getResources().getColor(TextUtils.isEmpty(edtInput.getText()) ? R.color.line_gray : R.color.color_333));
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    setBarRightTvColor(getResources().getColor(R.color.line_gray));
                } else {
                    setBarRightTvColor(getResources().getColor(R.color.color_333));
                }
            }
        });
        // Assigned after the save listener is set up; the listener reads the field only when
        // clicked, so the order of steps does not matter. getStringExtra gives null when the extra
        // is absent.
        orderNo = getIntent().getStringExtra("orderNo");
        KeyboardUtils.showKeyboard(edtInput);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ordercomment;
    }

    @Override
    public void onNetSuccess(Observable mobservable, Object data) {
        ToastUtils.showAppToastIfNotEmpty("评价成功");
        finish();
    }

    @Override
    public void onNetError(Observable mobservable, Throwable throwable) {

    }
}
