package com.privilor.hxs.activity;

import android.content.Intent;
import android.os.Bundle;

import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.CommandClipboardWatcher;

import com.privilor.hxs.activity.login.GuideActivity;
import com.privilor.hxs.activity.login.LoginFirstActivity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.SpUtil;

/**
 * The program's start: the guide pages on the first run, the login page over the main tabs for a
 * signed-out user (the sign-in pages finish back to the tabs), else the main tabs.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        CommandClipboardWatcher.register(getApplication(), true, this);
        Intent next;
        if (SpUtil.getBoolean(this, SharePreferenceKey.VIEW_GUIDE)) {
            SpUtil.putBoolean(this, SharePreferenceKey.VIEW_GUIDE, false);
            next = GuideActivity.Companion.createIntent(this);
        } else if (!UserSession.getInstance().isLoggedIn()) {
            startActivities(new Intent[]{TabActivity_32.Companion.newIntent(this), LoginFirstActivity.getIntent(this)});
            finish();
            return;
        } else {
            next = TabActivity_32.Companion.newIntent(this);
        }
        startActivity(next);
        finish();
    }
}
