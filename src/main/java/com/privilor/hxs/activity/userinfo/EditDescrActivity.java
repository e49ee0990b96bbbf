/*
 * Edits a personal description, with a live counter that shows its length out of 300. It starts
 * from the "desc" extra that getNewIntent puts in the launch intent. The toolbar's right button
 * returns the text to the caller as "Descr" with RESULT_OK. Back asks for confirmation and
 * finishes without setting a result.
 */
package com.privilor.hxs.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

public class EditDescrActivity extends BaseToolBarActivity {

    @BindView(R.id.et_edit)
    EditText etEdit;

    @BindView(R.id.tv_statistics)
    TextView tvStatistics;

    public static Intent getNewIntent(Context context, String mDesc) {
        Intent intent = new Intent(context, EditDescrActivity.class);
        intent.putExtra("desc", mDesc);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("个人介绍");
        setBarRightTv("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().setEventId("260118").commit();
                ToastUtils.showAppToastIfNotEmpty("请点击保存");
                Intent intent = new Intent();
                intent.putExtra("Descr", etEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        String descr = getIntent().getStringExtra("desc");
        // A missing extra becomes an empty string, so setText never receives null.
        if (descr == null) {
            descr = "";
        }
        etEdit.setText(descr);
    }

    @OnTextChanged(R.id.et_edit)
    public void onTextChanged(CharSequence s) {
        // The counter switches to the highlight color only at exactly 300 characters; for example,
        // 299 characters keep the default color and show "(299/300)".
        if (s.length() == 300) {
            tvStatistics.setTextColor(Color.parseColor("#FF68B0"));
        } else {
            tvStatistics.setTextColor(Color.parseColor("#FF999999"));
        }
        tvStatistics.setText("(" + s.length() + "/300)");
    }

    public String getText() {
        return tvStatistics.getText().toString();
    }

    @Override
    public void back() {
        // Replaces the base back behavior with a confirm dialog; only onOk finishes, and since no
        // result is set the caller receives RESULT_CANCELED.
        showMsgDialog("确认", "取消", "确定要退出此次编辑?", new AnMsgDialog.MsgListener() {
            @Override
            public void onOk(View view) {
                EventTracker.getInstance().setEventId("260117").commit();
                finish();
            }

            // Cancel does nothing here, so editing continues.
            @Override
            public void onCancel(View view) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_descr;
    }
}
