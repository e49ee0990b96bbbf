/*
 * Shows a health questionnaire report for one day. It fetches the conclusions for the date given
 * in EXTRA_DATE, or for today when none is given, and adds one title/content row per returned
 * entry to qc_linear. A failure reply with code 201 instead swaps the scroll view for the no-data
 * panel. The next button can appear only in the today case, when no ListQuestReportActivity
 * instance is recorded; it moves on to BodyPlanActivity and closes this screen.
 */
package com.landario.hj.enjoy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.QCDataBean;
import com.landario.hj.enjoy.javabean.QCListBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.lsleidongran.drlibrary.Views.DrTextView;
import com.lsleidongran.drlibrary.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class QuestionsConclusionActivity extends BaseToolBarActivity {
    /**
     * Intent extra key for the report date as a yyyyMMdd string; when it is absent, today's date
     * in that format is requested.
     */
    public static final String EXTRA_DATE = "date";
    @ViewInject(R.id.qc_linear)
    private LinearLayout qc_linear;
    @ViewInject(R.id.qc_next_bt)
    private DrTextView qc_next_bt;
    @ViewInject(R.id.quest_con_tvmsg)
    private TextView quest_con_tvmsg;
    @ViewInject(R.id.quest_scrollview)
    private ScrollView quest_scrollview;
    @ViewInject(R.id.quest_notdata)
    private LinearLayout quest_notdata;

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("健康问卷报告");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_quesions_conclusion);
        x.view().inject(this);
        // Builds an eight-digit year-month-day string, used only when no date extra was passed.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String date = getIntent().getStringExtra(EXTRA_DATE);
        if (date == null){
            date = format.format(new Date());
            // The next button keeps its layout default unless no report-list instance is recorded;
            // it is only ever made visible here, never hidden.
            if (ListQuestReportActivity.listQuestReportActivity==null){
                qc_next_bt.setVisibility(View.VISIBLE);
            }
        }
        // The loader is shown before the request, and the reply arrives in onSuccess.
        showLoading(true);
        ApiClient.getQuestionConclusion(date, this);
    }

    @Event(value = {R.id.qc_next_bt})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.qc_next_bt:
                go2Act(this, BodyPlanActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object object, int flag, Object extra) {
        super.onSuccess(object, flag, extra);
        // After the base handling, only replies tagged 1040 are processed.
        if (flag == 1040) {
            QCListBean qcListBean = CommonUtil.fromJson(object.toString(), QCListBean.class);
            if (handelResult(qcListBean)) {
                quest_scrollview.setVisibility(View.VISIBLE);
                List<QCDataBean> dataBeens = qcListBean.getData();
                // Each entry inflates its own parentless row and appends it, so rows pile up in
                // qc_linear in reply order.
                for (int i = 0; i < dataBeens.size(); i++) {
                    if (dataBeens != null) {
                        View v = View.inflate(this, R.layout.item_quest_conclusion, null);
                        TextView title = (TextView) v.findViewById(R.id.item_qc_title);
                        TextView content = (TextView) v.findViewById(R.id.item_qc_content);
                        title.setText(dataBeens.get(i).getQuestion_type_title());
                        content.setText(dataBeens.get(i).getContent());
                        qc_linear.addView(v);
                    }
                }
            } else {
                // A failure code other than 201 leaves both panels unchanged.
                if (qcListBean.getCode().equals("201")) {
                    quest_notdata.setVisibility(View.VISIBLE);
                    quest_scrollview.setVisibility(View.GONE);
                }

            }
        }
    }
}
