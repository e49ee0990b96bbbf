/*
 * Shows a questionnaire, one row per question with a radio button for each answer, and records the
 * choices in an answer list shared with the caller. Every question gets an Answer entry whose
 * answer id is -1 until a button is chosen, and choosing one writes that button's answer id into
 * the entry. After each choice the whole list is checked, and once no entry holds -1 the complete
 * listener, if one is set, receives that same list. The adapter only adds or updates entries and
 * never removes them.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.Answer;
import com.landario.hj.enjoy.event.QuestionListEvent;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<QuestionListEvent.QuestionListBean> mData;
    /**
     * This is the caller's list, changed in place; the list handed to CompleteListener is this
     * same object.
     */
    private List<Answer> mAnswer;
    private CompleteListener mCompleteListener;

    /**
     * The answer list gets one unanswered entry per question up front and whenever the adapter is
     * notified of new questions, and while binding.
     */
    public QuestionAdapter(List<QuestionListEvent.QuestionListBean> mData, List<Answer> answer) {
        this.mData = mData;
        this.mAnswer = answer;
        addUnanswered();
        // Only onChanged is overridden, so notifyDataSetChanged adds entries for new questions,
        // but range calls such as notifyItemInserted do not reach this code. For those rows,
        // bingData adds the entry when the row is shown.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                addUnanswered();
            }
        });
    }

    /**
     * Skips null questions and questions that already have an entry, so repeated calls add no
     * duplicates.
     */
    private void addUnanswered() {
        if (mData != null) {
            for (QuestionListEvent.QuestionListBean q : mData) {
                if (q != null && !hasAnswer(q.getId())) {
                    mAnswer.add(new Answer(q.getId(), -1));
                }
            }
        }
    }

    /**
     * A linear scan over all entries by question id.
     */
    private boolean hasAnswer(int questionId) {
        for (Answer a : mAnswer) {
            if (a.getQuestionId() == questionId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_question, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bingData(position, mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        static final int resLayout = R.layout.adapter_question;
        TextView tvTitle;
        RadioGroup rgAnswer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.question_TvTitle);
            rgAnswer = (RadioGroup) itemView.findViewById(R.id.question_RgAnswer);
        }

        /**
         * 动态创建单选按钮
         *
         * @param answerList 相信按钮对应的数据
         */
        public void createRadioButton(List<QuestionListEvent.QuestionListBean.AnswerListBean> answerList) {
            // The old check is cleared without the listener, so a new button with the same id is
            // not unchecked when tapped.
            rgAnswer.setOnCheckedChangeListener(null);
            rgAnswer.clearCheck();
            rgAnswer.removeAllViews();
            if (answerList != null && answerList.size() > 0) {
                for (int i = 0; i < answerList.size(); i++) {
                    RadioButton radioButton = new RadioButton(itemView.getContext());
                    radioButton.setText(answerList.get(i).getContent());
                    radioButton.setTextColor(0xff666666);
                    radioButton.setTextSize(14);
                    // Button ids are the indices 0, 1, 2 and so on within the group, while the tag
                    // carries the real answer id that the listener reads back.
                    radioButton.setId(i);
                    radioButton.setTag(answerList.get(i).getId());
                    // Old buttons are cleared first, so a recycled or rebound row gets one set.
                    rgAnswer.addView(radioButton);
                }
            }
        }

        public void bingData(final int position, QuestionListEvent.QuestionListBean data) {
            if (data != null) {
                tvTitle.setText((position + 1) + ") " + data.getContent());
                // An unanswered entry (-1) is added only if the question has none yet.
                if (!hasAnswer(data.getId())) mAnswer.add(new Answer(data.getId(), -1));
                //为RadioGroup添加Tag
                rgAnswer.setTag(data.getId());
                //创建动态单选按钮
                createRadioButton(data.getAnswerList());
                // Set last, after the group's tag and buttons are in place, because the listener
                // reads both.
                rgAnswer.setOnCheckedChangeListener(mCheckedChangeListener);

            }
        }

        /**
         * 选中监听
         */
        RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The group's tag is the question id set in bingData. For example, if question 7
                // has answers 31 and 32, tapping the second button gives checkedId 1, and its tag
                // 32 becomes the answer id in question 7's entry.
                int questionId = (int) group.getTag();
                for (int i = 0; i < mAnswer.size(); i++) {
                    if (mAnswer.get(i).getQuestionId() == questionId) {
                        int aId = (int) group.findViewById(checkedId).getTag();
                        mAnswer.get(i).setAnswerId(aId);
                    }
                }
                // Checked after every choice, so the listener is called again each time an answer
                // changes once all questions have been answered.
                if (isComplete()) {
                    if (mCompleteListener != null)
                        mCompleteListener.complete(mAnswer);
                }
            }
        };
    }

    /**
     * 判断是不是完成
     */
    public boolean isComplete() {
        // Returns true for an empty answer list, and stops at the first entry still at -1.
        boolean isComplete = true;
        for (Answer a : mAnswer) {
            if (a.getAnswerId() == -1) {
                isComplete = false;
                break;
            }
        }
        return isComplete;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.mCompleteListener = completeListener;
    }

    public interface CompleteListener {
        void complete(List<Answer> mAnswer);
    }
}
