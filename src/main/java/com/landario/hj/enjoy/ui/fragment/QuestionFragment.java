/*
 * Shows one page of a health questionnaire inside QuestionActivity. newInstance packs the page
 * position, health ID, registration flag and title into arguments, and lazy view creation reads
 * them back, builds the list and fetches that health ID's questions. The adapter gets the
 * activity's shared answer object, and its completion callback marks the page done and reports it
 * to the activity by position. The commit button sends the activity's answers as JSON; on success
 * the fragment opens the health report page, saves the registration tag and finishes the activity.
 * Both requests come back through onHttpResult, told apart by a flag string.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.QuestionAdapter;
import com.landario.hj.enjoy.event.Answer;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.HealthReportResultEvent;
import com.landario.hj.enjoy.event.QuestionListEvent;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.ui.QuestionActivity;
import com.landario.hj.enjoy.ui.WebViewActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.fragment.LazyFragment;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends LazyFragment implements HttpResultListener {

    private static final String BUNDLE_HEALTHID = "healthId";
    private static final String BUNDLE_SHOW_FOR_NEM = "showForNember";
    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_POSITION = "position";
    private static final String BUNDLE_IS_REG = "isReg";
    private static final String FLAG_NET_QUESTION_LIST = "question_List";
    private static final String FLAG_NET_HEALTH_OVER = "healthOver";
    private static final int ANSWER_NOT_NULL = 0;
    /**
     * Asks for every question in a single page, since questionList is called with page 1 and this
     * row count.
     */
    private static final int ROW_DEF = Integer.MAX_VALUE;
    @Bind(R.id.list_AsrList)
    RecyclerView mAsrList;
    @Bind(R.id.list_TvTitle)
    TextView mTvTitle;
    @Bind(R.id.question_BtnCommit)
    Button mBtnCommit;
    private List<QuestionListEvent.QuestionListBean> mQuestionList;
    private QuestionAdapter mQuestionAdapter;
    private QuestionActivity mQuestionActivity;
    private int mHealthId = -1;
    private String mTitle = "";
    private int showForNum = 0;
    private int mPosition = -1;
    private boolean mIsCompleted = false;
    private boolean mIsReg = false;
    /**
     * Set on the adapter in initList. Once it fires, mIsCompleted stays true until a new question
     * list arrives, and the activity is told only when a position was passed in.
     */
    QuestionAdapter.CompleteListener mCompleteListener = new QuestionAdapter.CompleteListener() {
        @Override
        public void complete(List<Answer> answers) {
            mIsCompleted = true;
            if (mPosition != -1) {
                mQuestionActivity.completePage(mPosition, mIsCompleted);
            }
        }
    };

    /**
     * Values go through the arguments Bundle so they survive fragment re-creation; initData reads
     * them back with defaults of -1 or false.
     */
    public static QuestionFragment newInstance(boolean isReg, int position, int healthId, int showForNumber, String title) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_POSITION, position);
        args.putInt(BUNDLE_HEALTHID, healthId);
        args.putBoolean(BUNDLE_IS_REG, isReg);
        args.putInt(BUNDLE_SHOW_FOR_NEM, showForNumber);
        args.putString(BUNDLE_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_list_notitlebar, null);
        setContentView(view);
        // Binding must come before setupUI, which uses mAsrList and mTvTitle.
        ButterKnife.bind(this, view);
        // The host must be a QuestionActivity or this cast throws; initList, the completion
        // callback and the commit path all use it.
        mQuestionActivity = (QuestionActivity) getActivity();
        initData();
        setupUI();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the fields keep their initial values. With them, a missing health
            // ID gives -1, which setupUI treats as no fetch.
            mHealthId = bundle.getInt(BUNDLE_HEALTHID, -1);
            showForNum = bundle.getInt(BUNDLE_SHOW_FOR_NEM, -1);
            mTitle = bundle.getString(BUNDLE_TITLE);
            mPosition = bundle.getInt(BUNDLE_POSITION, -1);
            mIsReg = bundle.getBoolean(BUNDLE_IS_REG, false);
        }
    }

    private void initList() {
        mQuestionList = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mAsrList.setLayoutManager(lm);
        // The adapter gets mQuestionList itself, which bingData later appends to before notifying,
        // plus the activity's answer object.
        mQuestionAdapter = new QuestionAdapter(mQuestionList, mQuestionActivity.getAnswer());
        mQuestionAdapter.setCompleteListener(mCompleteListener);
        mAsrList.setAdapter(mQuestionAdapter);
    }

    private void setupUI() {
        initList();
        // Only a positive health ID triggers a fetch, so -1 or 0 leaves the list empty.
        if (mHealthId > 0) {
            questionList(1, ROW_DEF, mHealthId);
        }
        // Positions are zero-based, so position 0 with title "Diet" shows "1、Diet".
        mTvTitle.setText((mPosition + 1) + "、" + mTitle);
    }

    private void questionList(int page, int row, int healthId) {
        HttpParams params = ApiConfig.newParams(true);
        params.put("page", page);
        params.put("rows", row);
        params.put("healthId", healthId);
        // The flag comes back in onHttpResult's params[0], which routes the response to the
        // question-list branch.
        RequestHelper.getInstance().setParams(params).setFlags(new String[]{FLAG_NET_QUESTION_LIST}).request(ApiConfig.URL_QUESTION_LIST, this);
    }

    private void healthOver(String data) {
        HttpParams params = ApiConfig.newParams(true);
        // Only the registration flow sends regInfoTag, with the same -10001 that is saved to
        // UserPrefs on success.
        if (mIsReg) {
            params.put("regInfoTag", -10001);
        }
        params.put("data", data);
        // Sends 1 only if the adapter has reported completion since the last list load, otherwise
        // 0.
        params.put("isComplete", mIsCompleted ? 1 : 0);
        RequestHelper.getInstance().setParams(params).setFlags(new String[]{FLAG_NET_HEALTH_OVER}).setLoading(getActivity(), false).request(ApiConfig.URL_HEALTH_OVER, this);
    }

    private void bingData(List<QuestionListEvent.QuestionListBean> list) {
        // ANSWER_NOT_NULL is 0, so any non-empty list is appended. A null or empty list leaves the
        // list and adapter as they were.
        if (list != null && list.size() > ANSWER_NOT_NULL) {
            mQuestionList.addAll(list);
            mQuestionAdapter.notifyDataSetChanged();
        }
    }

    public void showBtn(boolean showBtn) {
        // GONE also drops the button's layout space. mBtnCommit is null after onDestroyViewLazy,
        // so this needs a live view.
        mBtnCommit.setVisibility(showBtn ? View.VISIBLE : View.GONE);
    }

    public boolean isCompleted() {
        return mIsCompleted;
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onHttpResult(String json, int resultCode, String[] params, String errorMessage) {
        // Each request here sets a single flag, so each response goes to one branch; other flags
        // are ignored.
        if (FLAG_NET_QUESTION_LIST.equals(params[0])) {
            if (ResultChecker.check(getActivity(), json, resultCode, errorMessage)) {
                BaseBean<QuestionListEvent> result = JSON.parseObject(json,
                        new TypeReference<BaseBean<QuestionListEvent>>() {
                        }.getType());
                if (result.getData() != null) {
                    List<QuestionListEvent.QuestionListBean> list =
                            result.getData().getQuestionList();
                    // The page counts as completed only once the user has answered it, whatever
                    // isRequired says.
                    mIsCompleted = false;
                    bingData(list);
                }
            } else {
                ToastUtils.show(mContext, errorMessage);
            }
        } else if (FLAG_NET_HEALTH_OVER.equals(params[0])) {
            if (ResultChecker.check(getActivity(), json, resultCode, errorMessage)) {
                BaseBean<HealthReportResultEvent> result =
                        JSON.parseObject(json, new TypeReference<BaseBean<HealthReportResultEvent>>() {
                        }.getType());
                HealthReportResultEvent bean = result.getData();
                HttpParams params1 = ApiConfig.newParams(true);
                // With no data in the response, the report URL is built without healthReportId.
                if (bean != null) params1.put("healthReportId", bean.getHealthReportId());
                WebViewActivity.start(mContext, getString(R.string.title_health_report), ApiConfig.buildUrl(ApiConfig.URL_HEALTH_REPORT, params1));
                // The tag is saved and the activity finished only after the report page has been
                // started.
                UserPrefs.saveRegInfoTag(-10001);
                mQuestionActivity.finish();
            } else {
                ToastUtils.show(mContext, errorMessage);
            }
        }
    }

    @OnClick(R.id.question_BtnCommit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_BtnCommit:
                ToastUtils.show(mContext, "提交");
                // The payload is whatever the activity serialises from its answer object, the one
                // this page's adapter was given in initList.
                healthOver(mQuestionActivity.getAnswerByJson());
                break;
            default:
                break;
        }
    }
}
