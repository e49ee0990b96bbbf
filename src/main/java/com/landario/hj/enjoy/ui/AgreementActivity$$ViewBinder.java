/*
 * Finds the required agreement WebView by ID and stores it in the activity's mWvContent field;
 * unbind clears that field again.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mWvContent = (WebView)finder.castView((View)finder.findRequiredView(source, R.id.agreement_WvContent, "field 'mWvContent'"), R.id.agreement_WvContent, "field 'mWvContent'");
    }

    public void unbind(T target) {
        target.mWvContent = null;
    }
}
