/*
 * Shows the users and circles recommended after sign-up, a horizontal list of users and a grid of
 * circles, both filled from a single request started in initView. Tapping enter runs a chain:
 * follow the selected users, then save the selected circles, then finish with RESULT_OK. Each step
 * starts only from the network callback of the step before. onNetSuccess and onNetError tell the
 * requests apart by comparing the returned Observable with the stored fields. A failed follow
 * still moves on to the circle step. Startup also appends the current user id to a comma-separated
 * preference list.
 */
package com.privilor.hxs.activity.login

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.RegisterCircleAdapter
import com.privilor.hxs.adapter.RegisterFollowerAdapter
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.RegisterRecommendBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.SpUtil
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView
import io.reactivex.Observable

/**
 * 类功能：注册成功后的推荐包括推荐用户和推荐圈子
 */
class RegisterRecommendActivity : BaseActivity(), View.OnClickListener, NetBaseCallBack {
    private var recyclerAdapter: RegisterFollowerAdapter? = null;
    private var gridAdapter: RegisterCircleAdapter? = null;
    /**
     * The request Observables are stored so the shared callbacks can match a result to its request
     * by comparing the object itself.
     */
    private var mRecommendFollowServable: Observable<*>? = null
    private var mfollowServable: Observable<*>? = null
    private var mcircleServable: Observable<*>? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_register_commend;
    }

    override fun initView(savedInstanceState: Bundle?) {
        var linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        findViewById<RecyclerView>(R.id.recyclerView_horizontal).layoutManager = linearLayoutManager;
        recyclerAdapter = RegisterFollowerAdapter();
        findViewById<RecyclerView>(R.id.recyclerView_horizontal).adapter = recyclerAdapter;
        gridAdapter =  RegisterCircleAdapter(this);
        findViewById<GridView>(R.id.gv_circle).adapter = gridAdapter;
        findViewById<ColorLinearRoundTexView>(R.id.clrtv_enter).setOnClickListener(this);
        findViewById<TextView>(R.id.tv_skip).setOnClickListener(this);

        // The recommendation request is sent as soon as the views are set up, and its result
        // arrives in onNetSuccess.
        var baseApiService = ApiClient.createSeventh(this).create(BaseApi::class.java);
        mRecommendFollowServable = baseApiService.guidepageRecommend;
        http(mRecommendFollowServable, this, true, false)
        //记录用户是注册后首次登陆
        var userSession = com.privilor.hxs.manger.UserSession.getInstance();
        var userId = userSession.userId;
        if (ValidationUtils.isNotEmpty(userId)) {
            // Builds a comma-joined id list: a stored "12" with userId "34" becomes "12,34", and a
            // missing or empty value becomes just "34".
            var orginCache: String? = SpUtil.get(this, SharePreferenceKey.USER_FIRST_LOGIN_NEW_VERSION);
            if(null==orginCache)orginCache="";
            if (ValidationUtils.isNotEmpty(orginCache)) orginCache+=","
            orginCache+=userId;
            SpUtil.put(this, SharePreferenceKey.USER_FIRST_LOGIN_NEW_VERSION, orginCache);
        }
    }

    override fun onClick(v: View) {
        if (v == findViewById<ColorLinearRoundTexView>(R.id.clrtv_enter)) {
            // With no users selected, the screen finishes here, so the circle-saving step in
            // onNetSuccess is never reached on this path.
            if (ValidationUtils.isNotEmpty(recyclerAdapter?.getSelectData())) {
                mfollowServable = ApiClient.createTenth(v.context).create(CommunityApi::class.java).follow(recyclerAdapter?.getSelectData());
                http(mfollowServable, this, true, false)
            }else{
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (v == findViewById<TextView>(R.id.tv_skip)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    override fun onNetSuccess(e: Observable<*>?, d: Any?) {
        if (mRecommendFollowServable == e) {
            // One response carries both lists: user fills the horizontal list and circle fills the
            // grid.
            var bean = d as BaseMapBean<RegisterRecommendBean>;
            if (ValidationUtils.isNotEmpty(bean))
                if (ValidationUtils.isNotEmpty(bean.data)) {
                    Logger.logDebug("size :" + bean.data.user.size + " bean.data.user :" + bean.data.user.toString());
                    recyclerAdapter?.updateAllData(bean.data.user);
                    gridAdapter?.updateAllData(bean.data.circle);
                }
        } else if (mfollowServable == e) {
            // Following has completed, so the selected circles are saved next. With none selected,
            // the screen finishes at once.
            if (ValidationUtils.isNotEmpty(gridAdapter?.getSelectData())) {
                mcircleServable = ApiClient.createTenth(this).create(CommunityApi::class.java).saveUserCircleInfo(gridAdapter?.getSelectData());
                http(mcircleServable, this, true, false)
            }else{
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (mcircleServable == e) {
            setResult(Activity.RESULT_OK);
            // CIRCLE_SORT_CHANGE is posted only on this path, after the circle save has returned,
            // and not when the chain ends earlier.
            postDataUpdate("CIRCLE_SORT_CHANGE", null);
            finish();
        }
    }

    /**
     * There is no branch for the recommendation request, so if it fails both adapters stay without
     * data. A follow failure is handled the same way as a follow success.
     */
    override fun onNetError(e: Observable<*>?, d: Throwable?) {
        if (mfollowServable == e) {
            if (ValidationUtils.isNotEmpty(gridAdapter?.getSelectData())) {
                mcircleServable = ApiClient.createTenth(this).create(CommunityApi::class.java).saveUserCircleInfo(gridAdapter?.getSelectData());
                http(mcircleServable, this, true, false)
            }else{
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (mcircleServable == e) {
            setResult(Activity.RESULT_OK);
            postDataUpdate("CIRCLE_SORT_CHANGE", null);
            finish();
        }
    }

    override fun onDestroy() {
        super.onDestroy();
        // register_close is posted on every destroy, whether the screen closed through enter, skip
        // or the chain finishing.
        postDataUpdate("register_close",null)
    }

    companion object
}
