/*
 * Reports each fragment's resume and pause to the Umeng MobclickAgent with the fragment's context,
 * after the framework's own lifecycle work.
 */
package com.landario.hj.enjoy.ui.base;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
