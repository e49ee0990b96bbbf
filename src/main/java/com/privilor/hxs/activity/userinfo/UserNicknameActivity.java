/*
 * Edits the nickname, which arrives and leaves under the same "name" extra. The save button in the
 * bar trims the text, refuses it if empty, and otherwise returns it with RESULT_OK.
 */
package com.privilor.hxs.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.util.ToastUtils;

/**
 * Edits the nickname; returns it under "name" to the profile screen, which saves it with the rest.
 */
public class UserNicknameActivity extends BaseToolBarActivity {

    /**
     * The caller passes the current nickname under "name" and reads the result back under the same
     * key.
     */
    public static Intent getNewIntent(Context context, String nickname) {
        Intent intent = new Intent(context, UserNicknameActivity.class);
        intent.putExtra("name", nickname);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_nickname;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("昵称");
        final EditText etNickname = (EditText) findViewById(R.id.et_nickname);
        String name = getIntent().getStringExtra("name");
        // A missing extra shows an empty field instead of the text "null".
        etNickname.setText(name == null ? "" : name);
        setBarRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before checking, so a name of only spaces is refused and "
                // Tom " comes back as "Tom".
                String nickname = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showAppToastIfNotEmpty("昵称不能为空");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", nickname);
                // RESULT_OK is set only on a valid save; leaving by back leaves the caller's
                // result unset.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
