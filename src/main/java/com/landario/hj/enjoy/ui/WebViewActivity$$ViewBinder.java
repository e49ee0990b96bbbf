/*
 * Copies each required view from the WebViewActivity layout into the matching field of the
 * activity, and nulls the same fields again on unbind. ButterKnife calls bind while the activity
 * binds itself and unbind when that binding is released. The field list here therefore has to
 * match the activity's @Bind fields one for one.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class WebViewActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source with findRequiredView, which fails with the quoted field
   * description when the id is absent from the inflated layout. castView then converts the view to
   * the declared type of the target field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.checkbox_area, "field 'checkbox_area'");
    target.checkbox_area = finder.castView(view, R.id.checkbox_area, "field 'checkbox_area'");
    view = finder.findRequiredView(source, R.id.layout_check_contains, "field 'layout_check_contains'");
    target.layout_check_contains = finder.castView(view, R.id.layout_check_contains, "field 'layout_check_contains'");
    view = finder.findRequiredView(source, R.id.webList_advRefresh, "field 'webListAdvRefresh'");
    target.webListAdvRefresh = finder.castView(view, R.id.webList_advRefresh, "field 'webListAdvRefresh'");
    // Field names do not always follow the ids: webView_LlMain fills mLlMain and webView_BtnGo
    // fills mBtnGo. Renaming either side means changing both this binder and the activity.
    view = finder.findRequiredView(source, R.id.webView_LlMain, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.webView_LlMain, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.webView_BtnGo, "field 'mBtnGo'");
    target.mBtnGo = finder.castView(view, R.id.webView_BtnGo, "field 'mBtnGo'");
    view = finder.findRequiredView(source, R.id.layout_msm, "field 'layout_msm'");
    target.layout_msm = finder.castView(view, R.id.layout_msm, "field 'layout_msm'");
    view = finder.findRequiredView(source, R.id.et_MessageContent, "field 'et_MessageContent'");
    target.et_MessageContent = finder.castView(view, R.id.et_MessageContent, "field 'et_MessageContent'");
    view = finder.findRequiredView(source, R.id.tv_submitMessage, "field 'tv_submitMessage'");
    target.tv_submitMessage = finder.castView(view, R.id.tv_submitMessage, "field 'tv_submitMessage'");
    view = finder.findRequiredView(source, R.id.iv_information_weight, "field 'iv_information_weight'");
    target.iv_information_weight = finder.castView(view, R.id.iv_information_weight, "field 'iv_information_weight'");
    view = finder.findRequiredView(source, R.id.relative_webvie_contains, "field 'relative_webvie_contains'");
    target.relative_webvie_contains = finder.castView(view, R.id.relative_webvie_contains, "field 'relative_webvie_contains'");
  }

  /**
   * Nulls all twelve bound fields so the target stops holding references to its views; any field
   * added to bind must be cleared here too.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.checkbox_area = null;
    target.layout_check_contains = null;
    target.webListAdvRefresh = null;
    target.mLlMain = null;
    target.mBtnGo = null;
    target.layout_msm = null;
    target.et_MessageContent = null;
    target.tv_submitMessage = null;
    target.iv_information_weight = null;
    target.relative_webvie_contains = null;
  }
}
