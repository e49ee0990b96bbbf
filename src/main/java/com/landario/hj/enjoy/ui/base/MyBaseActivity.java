/*
 * Base activity that points mContext and mActivity at itself in onCreate, reports resume and pause
 * to MobclickAgent, and offers static helpers that start another activity with optional Bundle
 * extras, either plainly or for a result.
 */
package com.landario.hj.enjoy.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import core.base.utils.LogUtils;

public class MyBaseActivity extends AppCompatActivity {
    /**
     * Both stay null until onCreate runs.
     */
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Holds the runtime class name, so a subclass logs under its own name through le.
     */
    protected String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
    }

    protected void le(String msg) {
        LogUtils.log(TAG, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static void go2Act(Context context, Class<? extends Activity> targetActivity, Bundle bundle) {
        Intent intent = new Intent(context, targetActivity);
        // A null bundle just means the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);

    }

    public static void startForResult(Activity context, Class<? extends Activity> targetActivity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, requestCode);

    }

    /**
     * Shortcut with no extras; requestCode is the value the calling activity gets back in
     * onActivityResult.
     */
    public static void startForResult(Activity context, Class<? extends Activity> targetActivity, int requestCode) {
        startForResult(context, targetActivity, requestCode, null);
    }

    public static void go2Act(Context context, Class<? extends Activity> targetActivity) {
        go2Act(context, targetActivity, null);
    }
}
