/*
 * Shows the date of the user's latest report in each of three categories, and opens the matching
 * report list when a row is tapped. initViews inflates the layout, binds the views, shows the
 * loading state and sends one request tagged 1036. onSuccess parses that response and fills the
 * three date views. The click handler only navigates and does not depend on the response having
 * arrived.
 */
package com.landario.hj.enjoy.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.LastAllReportBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.StringUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyReportHomePageActivity extends BaseToolBarActivity {


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_myreporthomepage);
        // Must run after setContentView: the ViewInject fields and the Event click binding are
        // resolved against the inflated layout and stay unbound before this call.
        x.view().inject(this);
        showLoading(true);
        // The tag 1036 comes back as the method argument of onSuccess, which ignores responses
        // with any other value.
        ApiClient.request(ApiClient.LAST_ALL_REPORT, 1036, this);
    }


    /**
     * xUtils binds this private method to the three row containers. Each id opens a different list
     * screen, and the health row leads to the questionnaire report list.
     */
    @Event({R.id.mp_gene_linear, R.id.mp_body_linear, R.id.mp_health_linear})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.mp_gene_linear:
                go2Act(this, ListGeneReportActivity.class);
                break;
            case R.id.mp_body_linear:
                go2Act(this, ListBodydataReportActivity.class);
                break;
            case R.id.mp_health_linear:
                go2Act(this, ListQuestReportActivity.class);
                break;
        }
    }

    @ViewInject(R.id.mp_gene_datetv)
    private TextView mp_gene_datetv;

    @ViewInject(R.id.mp_body_datetv)
    private TextView mp_body_datetv;

    @ViewInject(R.id.mp_health_datetv)
    private TextView mp_health_datetv;

    @Override
    public void onSuccess(Object response, int method, Object what) {
        // The base handler runs first for every response, whatever its tag.
        super.onSuccess(response, method, what);
        if (method == 1036) {
            LastAllReportBean bean = CommonUtil.fromJson(response.toString(), LastAllReportBean.class);
            // The dates are filled only when handelResult accepts the parsed bean. Otherwise all
            // three date views keep their layout text.
            if (handelResult(bean)) {
                LastAllReportBean.LastAllReportBeanData data = bean.getData();
                if (data != null) {
                    // Each report block is handled on its own. A missing sub-object leaves its
                    // view unchanged, and an empty create_time shows a fixed placeholder text
                    // instead of a date. Because all three blocks share one try, an exception
                    // while formatting the body date skips the gene and summary updates too.
                    try {
                        if (data.getBody_report() != null) {
                            if (StringUtil.isEmpty( data.getBody_report().getCreate_time())){
                                mp_body_datetv.setText("未测量");
                            }else{
                                mp_body_datetv.setText(DateFormatter.formatDate( data.getBody_report().getCreate_time()));
                            }
                        }
                        if (data.getGene_report() != null) {
                            if (StringUtil.isEmpty(data.getGene_report().getCreate_time())){
                                mp_gene_datetv.setText("未测量");
                            }else {
                                mp_gene_datetv.setText(DateFormatter.formatDate( data.getGene_report().getCreate_time()));
                            }

                        }
                        // The summary report's date goes to the health row.
                        if (data.getSummary() != null) {
                            if (StringUtil.isEmpty(data.getSummary().getCreate_time())){
                                mp_health_datetv.setText("未测量");
                            }else {
                                mp_health_datetv.setText(DateFormatter.formatDate(data.getSummary().getCreate_time()));
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }

    }


    @Override
    protected void initToolBar() {
        // The title is set on a transparent bar with white text.
        setDefaleBarAndTitletext("我的报告");
        setTransparencyBarbg();
        setTitleColor(Color.WHITE);
    }
}
