/*
 * Renders a survey as a vertical stack of question blocks. Each block holds a numbered title and
 * one row per answer, and works as a single choice. Tapping a row resets every answer icon in that
 * block, marks the tapped one, and reports its question id, answer id and the question entry's id
 * through QuestionsBack. getView appends blocks, so calling it twice shows every question twice.
 */
package com.landario.hj.enjoy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.AnswerBean;
import com.landario.hj.enjoy.javabean.QuestionsListBean;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.util.List;

/**
 * 自定义调研答题
 */

public class QuestionsItemView extends LinearLayout{
    private QuestionsBack back;

    public interface QuestionsBack{
        void onClickBaak(String questionId, String answerId, String listId);
    }

    public QuestionsItemView(Context context) {
        this(context,null);
    }

    public QuestionsItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuestionsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);

    }

    public void getView(List<QuestionsListBean> list){

        // Each question gets its own vertical container with a 40dp bottom margin to separate it
        // from the next.
        for (int i = 0; i< list.size(); i++){

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(VERTICAL);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,CommonUtil.dip2px(getContext(),40));
            linearLayout.setLayoutParams(layoutParams);
            myAddView(linearLayout,list.get(i),i);

            addView(linearLayout);

        }

    }

    /**
     * The child order in group is relied on by the click handler: the title is child 0 and answer
     * j is child j + 1.
     */
    private void myAddView( LinearLayout group, QuestionsListBean questionsListBeen,int i){

        TextView textView = new TextView(getContext());
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);
        // Numbering starts at 1, so index 0 shows "1、" followed by the question text.
        textView.setText((i + 1) +"、"+ questionsListBeen.getContent());
        group.addView(textView);

        List<AnswerBean> answerBeens = questionsListBeen.getAnswer();

        for (int j = 0; j<answerBeens.size(); j++){
            final AnswerBean answerBean = answerBeens.get(j);

            LinearLayout qustionLinear = new LinearLayout(getContext());

            qustionLinear.setOrientation(HORIZONTAL);
            qustionLinear.setGravity(Gravity.CENTER_VERTICAL);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(CommonUtil.dip2px(getContext(),22),CommonUtil.dip2px(getContext(),15),0,0);
            qustionLinear.setLayoutParams(layoutParams);
            // The row's answer index; the click handler reads it back to pick the matching answer
            // bean.
            qustionLinear.setTag(j);

            ImageView imageView = new ImageView(getContext());
            LayoutParams layoutParams1 = new LayoutParams(CommonUtil.dip2px(getContext(),16), CommonUtil.dip2px(getContext(),16));
            layoutParams1.setMargins(0,0,CommonUtil.dip2px(getContext(),4),0);
            imageView.setLayoutParams(layoutParams1);
            imageView.setImageResource(R.drawable.common_round_white_bg);

            qustionLinear.addView(imageView);

            TextView textView1 = new TextView(getContext());
            textView1.setTextSize(14);
            textView1.setTextColor(Color.parseColor("#666666"));
            textView1.setText(answerBean.getContent());

            qustionLinear.addView(textView1);

            qustionLinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   // k + 1 skips the title, so the loop visits exactly the answer rows of this
                   // question and leaves other blocks alone.
                   for (int k = 0; k<answerBeens.size();k++){
                       ((ImageView)((LinearLayout)group.getChildAt(k+1)).getChildAt(0)).setImageResource(R.drawable.common_round_white_bg);
                   }
                    ((ImageView)((LinearLayout)v).getChildAt(0)).setImageResource(R.mipmap.icon_xz);
                    // The icon changes happen before this check, so the selection shows even when
                    // no listener is set.
                    if (back != null){
                        int tag = ParseUtil.toInt(v.getTag());
                        // The question id comes from the answer bean, while the last argument is
                        // the id of the question entry itself.
                        back.onClickBaak(answerBeens.get(tag).getQuestion_id(),answerBeens.get(tag).getId(),questionsListBeen.getId());
                    }
                }
            });
            group.addView(qustionLinear);
        }

    }

    public QuestionsBack getBack() {
        return back;
    }

    public void setBack(QuestionsBack back) {
        this.back = back;
    }
}
