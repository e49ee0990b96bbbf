/*
 * Runs a multi-page health questionnaire and submits the collected answers. The 1024 response
 * delivers the question groups; the first group is shown at once and later groups are shown by
 * handler message 0. The answer callback stores answers in map and decides when to advance or when
 * to reveal the submit button. Shared state: pos is the index of the next group to show, size is
 * the total question count of all groups shown so far, and map holds one answer per question id.
 * The 1025 response closes the questionnaire and opens the conclusion screen.
 */
package com.landario.hj.enjoy.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.QuestionsBean;
import com.landario.hj.enjoy.javabean.QuestionsDataBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.view.QuestionsItemView;
import com.lsleidongran.drlibrary.utils.AnimationUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import core.base.toast.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class QuestionsActivity2 extends BaseToolBarActivity {
    @ViewInject(R.id.qs_title1)
    private TextView qs_title1;

    @ViewInject(R.id.qs_title2)
    private TextView qs_title2;

    @ViewInject(R.id.qs_title3)
    private TextView qs_title3;

    @ViewInject(R.id.qs_title4)
    private TextView qs_title4;

    @ViewInject(R.id.qs_dian33)
    private TextView qs_dian33;

    @ViewInject(R.id.qs_dian44)
    private TextView qs_dian44;

    @ViewInject(R.id.qs_line33)
    private TextView qs_line33;

    @ViewInject(R.id.qs_line44)
    private TextView qs_line44;

    @ViewInject(R.id.qu2_next)
    private TextView qu2_next;

    @ViewInject(R.id.qus_title_scroll)
    private HorizontalScrollView qus_title_scroll;

    /**
     * Four step headers indexed by group position 0 to 3. They are built after injection, because
     * the fields are null before it.
     */
    private TextView[] titles;
    @ViewInject(R.id.quest_itemview)
    public QuestionsItemView quest_itemview;
     //滚动条和点点
    @ViewInject(R.id.qs_line2)
    private TextView qs_line2;

    @ViewInject(R.id.qs_line3)
    private TextView qs_line3;

    @ViewInject(R.id.qs_line4)
    private TextView qs_line4;

    @ViewInject(R.id.qs_line22)
    private TextView qs_line22;

    @ViewInject(R.id.qs_line333)
    private TextView qs_line333;



    @ViewInject(R.id.qs_dian2)
    private TextView qs_dian2;//下边小圆点

    @ViewInject(R.id.qs_dian3)
    private TextView qs_dian3;

    private QuestionsBean questionsBean;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_questions2);
        x.view().inject(this);
        ApiClient.request(ApiClient.QUESTIONS, 1024, this);
        titles = new TextView[]{qs_title1, qs_title2, qs_title3, qs_title4};
        // Re-answering a question overwrites its entry, so map.size counts distinct answered
        // questions. When that equals size, either the next group is scheduled or the submit
        // button appears. Example with groups of 3 and 4 questions: the third distinct answer
        // finds pos = 1 < 2 and schedules group 1, which raises size to 7. The seventh answer
        // finds pos = 2, which is not below 2, so the button appears.
        quest_itemview.setBack(new QuestionsItemView.QuestionsBack() {
            @Override
            public void onClickBaak(String que, String ction, String mark) {
                map.put(que, ction);
                if (map.size() == size) {
                    if (questionsBean.getData().size() > pos) {//还有下一个问卷
                        // Pending advances are removed first. Changing an answer fires the
                        // callback again while the counts are still equal, and without this two
                        // groups could be queued.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 600);
                    } else {
                        qu2_next.setVisibility(View.VISIBLE);//显示下一步的布局
                    }
                }
                LogUtil.w("question_id :" + que+" ,  answer_id: "+ction+" map.size : " +map.size());
            }
        });

    }

    /**
     * Cumulative number of questions across all groups displayed so far.
     */
    private int size;

    /**
     * Shows only header pos for positions 0 to 3, and scrolls the header strip 200dp at position
     * 3. For positions 4 and above, the fourth header is reused with that group's title. Positions
     * 1 to 3 colour their connector lines and dots, and nothing resets those colours, so the
     * progress marks accumulate.
     */
    private void setTltleVisbile(int pos) {
        for (int i = 0; i < 4; i++) {
            if (pos == i) {
                titles[i].setVisibility(View.VISIBLE);
            } else {
                titles[i].setVisibility(View.GONE);
            }
        }
        if (pos == 3) {//滚动上标题
            qus_title_scroll.smoothScrollTo(CommonUtil.dpToPx(this, 200.0F), 0);
        }

        // pos is a valid index here, because message 0 is sent only while the group count is
        // greater than pos.
        if (pos>=4){
            titles[3].setVisibility(View.VISIBLE);
            titles[3].setText(questionsBean.getData().get(pos).getTitle());
        }
        if (pos==1) {
            qs_line2.setBackgroundColor(getResources().getColor(R.color.c39dpab));
            qs_line22.setBackgroundColor(getResources().getColor(R.color.c39dpab));
            qs_dian2.setBackgroundResource(R.drawable.common_round_39d9ab);
        }
        if (pos==2) {
            qs_line3.setBackgroundColor(getResources().getColor(R.color.c39dpab));
            qs_line333.setBackgroundColor(getResources().getColor(R.color.c39dpab));
            qs_dian3.setBackgroundResource(R.drawable.common_round_39d9ab);
        }
        if (pos==3){
            qs_line4.setBackgroundColor(getResources().getColor(R.color.c39dpab));
            qs_line44.setBackgroundColor(getResources().getColor(R.color.c39dpab));
            qs_line33.setBackgroundColor(getResources().getColor(R.color.c39dpab));
            qs_dian33.setBackgroundResource(R.drawable.common_round_39d9ab);
            qs_dian44.setBackgroundResource(R.drawable.common_round_39d9ab);
        }

    }

    /**
     * Maps question id to answer id. HashMap iteration order is not answer order, but keys and
     * values are read from the same entry, so the two submitted lists stay aligned by position.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Set to 1 after the first group is shown, then raised by one on each handler advance.
     */
    private int pos = 0;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A failure while updating the headers is caught, so the next group is still
                    // loaded.
                    try {
                        setTltleVisbile(pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The previous group's views are removed before the next group is inflated
                    // into the same container.
                    quest_itemview.removeAllViews();
                    quest_itemview.getView(questionsBean.getData().get(pos).getQuestions());
                    AnimationUtil.translate(quest_itemview, CommonUtil.toPx(QuestionsActivity2.this, 0), 0.0F, 500, 0);
                    // size is added to rather than reset, because map still holds the answers of
                    // earlier groups.
                    size = size + questionsBean.getData().get(pos).getQuestions().size();
                    pos++;
                    break;
            }
        }
    };

    @Event({R.id.qu2_next})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.qu2_next:
                // Builds parallel comma-joined id and answer strings, then cuts the trailing
                // comma. For example, the entries 5→9 and 7→2 give "5,7," and "9,2,", which are
                // trimmed to "5,7" and "9,2". The trimming needs at least one entry, and the
                // button is made visible only from the answer callback.
                StringBuffer buffer1 = new StringBuffer();
                StringBuffer buffer2 = new StringBuffer();
                Iterator iterator = map.entrySet().iterator();
                Map.Entry entry;
                while (iterator.hasNext()) {
                    entry = (Map.Entry) iterator.next();
                    buffer1.append(entry.getKey() + ",");
                    buffer2.append(entry.getValue() + ",");
                }
                showLoading(true);
                ApiClient.submitAnswers(buffer1.substring(0, buffer1.length() - 1), buffer2.substring(0, buffer2.length() - 1), this);
                LogUtil.w("key :" + buffer1.substring(0, buffer1.length() - 1)+" ,  value: "+buffer2);
                break;
        }
    }

    @Override
    public void onSuccess(Object response, int method, Object what) {
        super.onSuccess(response, method, what);
        if (method == 1024) {
            questionsBean = CommonUtil.fromJson(response.toString(), QuestionsBean.class);
            if (handelResult(questionsBean)) {
                List<QuestionsDataBean> list = questionsBean.getData();

                // Only the first four group titles fit the headers. Titles of later groups are set
                // when setTltleVisbile reaches them.
                for (int i = 0; i < list.size(); i++) {
                    if (i <= 3) {
                        titles[i].setText(list.get(i).getTitle());
                    }
                }
                titles[0].setVisibility(View.VISIBLE);
                // The first group is shown directly rather than through the handler, so
                // setTltleVisbile is not called for position 0, and size is initialised to that
                // group's question count instead of added to.
                quest_itemview.getView(questionsBean.getData().get(pos).getQuestions());

                size = questionsBean.getData().get(pos).getQuestions().size();
                pos++;
            }
        } else if (method == 1025) {
            BaseBean base = CommonUtil.fromJson(response.toString(), BaseBean.class);
            // On acceptance the server message is shown, this screen finishes and the conclusion
            // screen opens.
            if (handelResult(base)) {
                ToastUtils.show(this, base.getMsg());
                finish();
                go2Act(this, QuestionsConclusionActivity.class);
            }
        }
    }

    @Override
    protected void initToolBar() {
        // The title is set with the base class's colored bar.
        setDefaleBarAndTitletext("健康问卷");
        setBgc39bpad();
    }
}
