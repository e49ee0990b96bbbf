/*
 * Runs a paged health questionnaire. On start it requests the whole question-group list, then
 * builds one QuestionFragment per group in the pager and fills a horizontal progress header from
 * the same list. The public completePage marks a header entry and moves the pager forward after a
 * successful submit. getAnswer exposes the live answer list that getAnswerByJson serializes.
 * Header taps may jump back freely, but forward only when the current page and the one before the
 * target are complete. Back press and the toolbar back item lead to confirmation dialogs that
 * share the single mDialog field, so onClick dismisses whichever dialog was built last.
 */
package com.landario.hj.enjoy.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.QuestionHeadAdapter;
import com.landario.hj.enjoy.adapter.VpAdapter;
import com.landario.hj.enjoy.event.Answer;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.HealthListEvent;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.fragment.QuestionFragment;
import com.landario.hj.enjoy.util.DialogUtil;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.toast.ToastUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.views.recyclerview.listener.OnItemClickListener;
import core.base.views.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ description:健康问卷调查
 */

public class QuestionActivity extends BaseToolBarActivity implements View.OnClickListener, HttpResultListener {
    private static final String FLAG_NET_HEALTH_LIST = "health_List";
    private static final String BUNDLE_IS_REG = "isReg";
    @Bind(R.id.question_RvProgress)
    RecyclerView mRvProgress;
    @Bind(R.id.question_VpQuestion)
    SViewPager mVpQuestion;
    @Bind(R.id.question_Ll)
    LinearLayout mLlIndex;
    private QuestionHeadAdapter mHeadAdapter;
    private List<QuestionFragment> mFragments;
    private List<HealthListEvent.HealthListBean> mHealthList;
    private List<Answer> mAnswer;
    private Dialog mDialog;
    private boolean mIsReg;

    @Override
    protected void initViews() {
        // The layout is set and bound first because initHeadList uses mRvProgress.
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        // initData must come before the request: it sets mIsReg, which initViewPager passes to
        // every fragment, and it creates mAnswer.
        initData();
        initHeadList();
        // Asks for page 1 with Integer.MAX_VALUE rows so the whole list arrives in one response.
        // The header list and adapter already exist by the time onHttpResult fills them.
        healthList(1, Integer.MAX_VALUE);
    }

    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Defaults to false when the extra is absent; with no intent at all, mIsReg keeps its
            // default of false.
            mIsReg = mIntent.getBooleanExtra(BUNDLE_IS_REG, false);
        }
        mAnswer = new ArrayList<>();
    }

    private void healthList(int mCurrPage, int mPageSize) {
        HttpParams mParams = ApiConfig.createParams(true);
        mParams.put("page", mCurrPage);
        mParams.put("rows", mPageSize);
        // The flag string comes back as args[0] in onHttpResult, and that is how the reply is
        // matched to this request.
        RequestHelper.getInstance().params(mParams).flags(new String[]{FLAG_NET_HEALTH_LIST}).loading(this, false).request(ApiConfig.HEALTH_LIST_URL, this);
    }

    private void initHeadList() {
        mHealthList = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvProgress.setLayoutManager(mLinearLayoutManager);
        // The adapter holds mHealthList itself, so bingHeadList only appends to that list and
        // notifies.
        mHeadAdapter = new QuestionHeadAdapter(mHealthList);
        mRvProgress.setAdapter(mHeadAdapter);
        mHeadAdapter.setOnItemClickListener(mItemClickListener);
    }

    /**
     * 头部选项按钮的点击效果
     */
    OnItemClickListener mItemClickListener =new OnItemClickListener(){

        @Override
        public void onItemClick(View view, final int position) {
            // Jumps are limited to indexes below the number of questionnaire pages.
            if(mFragments.size()>position){
               // A forward jump needs both the current page and the page just before the target to
               // be complete. For example, from page 0 a tap on 2 needs pages 0 and 1 done.
               // position is at least 1 here because it is greater than the current index.
               if(position>mVpQuestion.getCurrentItem()){
                   if(mFragments.get(mVpQuestion.getCurrentItem()).isCompleted()
                           &&(mFragments.get(position-1).isCompleted())){
                       mVpQuestion.setCurrentItem(position);
                   }else {
                       createDialog_2();
                   }
               }else{
                   // A tap on the current page or an earlier one always moves.
                   mVpQuestion.setCurrentItem(position);
               }
            }
            // Runs even after a refused or out-of-range tap. The submit button shows only on the
            // last page once that page is complete, and is hidden on every other page.
            if(mVpQuestion.getCurrentItem() == mFragments.size()-1
                    && mFragments.get(mVpQuestion.getCurrentItem()).isCompleted()){
                mFragments.get(mVpQuestion.getCurrentItem()).showBtn(true);
            }else {
                mFragments.get(mVpQuestion.getCurrentItem()).showBtn(false);
            }
        }
    };


    /**
     * @param mContext
     * @param mIsReg2  为true时点击返回会跳转到登录页
     */
    public static void start(Context mContext, boolean mIsReg2) {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean(BUNDLE_IS_REG, mIsReg2);
        // The extra key matches the one initData reads back.
        go2Act(mContext, QuestionActivity.class, mBundle);
    }

    private void initViewPager(List<HealthListEvent.HealthListBean> data) {
        // A null or empty list builds no fragments and leaves mFragments unset.
        if (data != null && data.size() > 0) {
            mFragments = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // Each fragment gets its index, which equals both its pager position and its
                // header row, plus the group's id, showForMember and name.
                mFragments.add(QuestionFragment.newInstance(mIsReg, i, data.get(i).getId(), data.get(i).getShowForMember(), data.get(i).getName()));
            }
            VpAdapter mVpAdapter = new VpAdapter(getSupportFragmentManager(), mFragments);
            mVpQuestion.setAdapter(mVpAdapter);
            mVpQuestion.setCanScroll(false);
            // A limit of 3 keeps up to three pages on each side of the current one alive, so
            // nearby fragments keep their state while the user moves between pages.
            mVpQuestion.setOffscreenPageLimit(3);
        }
    }

    /**
     * 提交完一项设置为已完成，登记完成的变量
     *
     * @param position
     */
    public void completePage(final int position, boolean isOk) {
        // position indexes both mHealthList and mFragments, which are built from the same response
        // in the same order.
        mHealthList.get(position).setIsComplete(isOk);
        if (position > 0) {
            // The previous entry gets its isRight flag set whenever a later page reports, whatever
            // the value of isOk.
            mHealthList.get(position - 1).setIsRight(true);
        }
        mHeadAdapter.notifyDataSetChanged();
        if (isOk) {
            // After a successful submit, advances after a 300 ms delay. The move is skipped on the
            // last page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (position < (mFragments.size() - 1)) {
                        mVpQuestion.setCurrentItem(position + 1);
                    }
                    if (mVpQuestion.getCurrentItem() == mFragments.size() - 1) {
                        mFragments.get(mVpQuestion.getCurrentItem()).showBtn(true);
                    } else {
                        mFragments.get(mVpQuestion.getCurrentItem()).showBtn(false);
                    }
                }
            }, 300);
        }
    }



    /**
     * 将全部问卷的答案转换为JSON字符串
     *
     * @return
     */
    public String getAnswerByJson() {
        // fastjson serializes the live list, so the string holds every answer added up to this
        // call.
        String mJson = JSON.toJSONString(mAnswer);
        LogUtil2.log("json:" + mJson);
        return mJson;
    }

    private void bingHeadList(List<HealthListEvent.HealthListBean> data) {
        if (data != null && data.size() > 0) {
            // Appends rather than replaces, so a second successful response would add its entries
            // after the first ones.
            mHealthList.addAll(data);
            mHeadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        // This activity is passed along as the listener; onClick handles the title_bar_left id.
        setToolBar(new int[]{0, 0, View.GONE, View.GONE}, new String[]{getString(R.string.title_health_question), ""}, this);
    }

    @Override
    public void onHttpResult(String result, int tag, String[] args, String msg) {
        // args[0] is the flag set in healthList; replies carrying other flags are ignored.
        if (FLAG_NET_HEALTH_LIST.equals(args[0])) {
            if (ResultChecker.isSuccess(mActivity, result, tag, msg)) {
                // The anonymous TypeReference keeps the generic BaseBean<HealthListEvent> type at
                // runtime, so fastjson builds the nested data object.
                BaseBean<HealthListEvent> mBaseBean = JSON.parseObject(result, new TypeReference<BaseBean<HealthListEvent>>() {
                }.getType());
                if (mBaseBean.getData() != null) {
                    List<HealthListEvent.HealthListBean> mHealthList = mBaseBean.getData().getHealthList();
                    // The pager is built before the header is filled, so once header rows exist a
                    // tap can index mFragments.
                    initViewPager(mHealthList);
                    bingHeadList(mHealthList);
                }
            } else {
                // On failure the message is shown and neither the pager nor the header is built.
                ToastUtils.show(mContext, msg);
            }
        }
    }

    /**
     * 当前部分未完成时提示不能跳转下一页
     */
    private void createDialog_2() {
        View mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_service_detail, null);
        // Overwrites mDialog, so onClick dismisses this dialog when its enter button is tapped.
        mDialog = DialogUtil.createDialog(this, mDialogView);

        TextView mTvTitle = (TextView) mDialogView.findViewById(R.id.dialog_TvTitle);
        TextView mTvContent = (TextView) mDialogView.findViewById(R.id.dialog_TvContent);

        mTvTitle.setText("温馨提示");
        mTvContent.setText("抱歉！您还没有完成该部分问题，不能回答下一个问题~");

        mDialogView.findViewById(R.id.service_detail_TvEnter).setOnClickListener(this);
    }


    /**
     * 未完整的退出，需提示退出
     *
     * @param title
     * @param content
     * @param cansel
     * @param confirm
     * @param tag
     */
    private void createDialog_1(String title, String content, String cansel, String confirm, int tag) {
        //设置自定义布局、
        View mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_tips, null);
        // Shares mDialog with createDialog_2. The cancel button dismisses it and the confirm
        // button finishes the activity.
        mDialog = DialogUtil.createDialog(this, mDialogView);

        TextView mTvTitle = (TextView) mDialogView.findViewById(R.id.dialog_TvTitle);
        TextView mTvContent = (TextView) mDialogView.findViewById(R.id.dialog_TvContent);
        TextView mTvCancle = (TextView) mDialogView.findViewById(R.id.dialog_TvCancle);
        TextView mTvConfirm = (TextView) mDialogView.findViewById(R.id.dialog_TvConfirm);

        mTvTitle.setTag(tag);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mTvCancle.setText(cansel);
        mTvConfirm.setText(confirm);

        mTvCancle.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * fragment中添加的答案集合
     *
     * @return
     */
    public List<Answer> getAnswer() {
        // Returns the live list, not a copy, so additions made through it land in what
        // getAnswerByJson serializes.
        return mAnswer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                // In registration mode the back item leaves at once for the login screen without
                // asking.
                if (mIsReg) {
                    finish();
                    LoginActivity.start(mContext);
                } else {
                    // 需询问是否退出
                    createDialog_1("温馨提示", "您正在进行健康问卷调查，退出该健康问卷将无效，确定退出吗？", "取消", "确认", 0);
                }
                break;
            case R.id.dialog_TvCancle:  //取消
                mDialog.dismiss();
                break;
            case R.id.dialog_TvConfirm:
                finish();
                break;
            case R.id.service_detail_TvEnter:
                mDialog.dismiss();
                break;
        }
    }

    /**
     * 返回键先询问是否退出问卷
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the system back key never closes the screen directly, even when
        // mIsReg is true. Leaving goes through the dialog's confirm button.
        createDialog_1("温馨提示", "您正在进行健康问卷调查，退出该健康问卷将无效，确定退出吗？", "取消", "确认", 0);
    }
}
