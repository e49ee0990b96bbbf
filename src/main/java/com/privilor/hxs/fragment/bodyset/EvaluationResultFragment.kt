/*
 * Loads the user's BMI evaluation each time the fragment is shown and fills in the advice text,
 * the current and target weights, the before and after pictures and a BMI progress scale.
 * onHiddenChanged starts the request, and onNetSuccess stores the returned bean and draws it. The
 * share button reads that stored bean, so sharing does nothing until a load has succeeded. The
 * open button leaves for a web page and closes the host activity.
 */
package com.privilor.hxs.fragment.bodyset

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DataBean.EvaluateBmiBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.FloatParser
import com.privilor.hxs.util.ImageLoader
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_evaluation_result.*

class EvaluationResultFragment : BaseFragment(), View.OnClickListener, NetBaseCallBack {
    // Bean from the last successful load. It stays null, or keeps the earlier bean, when a
    // response carries no data.
    private var evaluateBmiBean: EvaluateBmiBean? = null
    private var observable: Observable<*>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_evaluation_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        clrtv_open.setOnClickListener(this)
        clrtv_share.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            clrtv_open -> {
                //开通方案
                TbsWebViewActivity.startDrWebView(activitySafety, WebUrls.getSneakLogUrl())
                // Finishing right after starting the web view takes this result screen off the
                // back stack.
                activitySafety?.finish()
            }
            clrtv_share -> {
                //分享结果
                evaluateBmiBean?.let {
                    val bundle = Bundle()
                    // The share screen receives the bean as a Serializable under the key "data".
                    bundle.putSerializable("data", it)
                    ActivityNavigator.getInstance().openShareEvaluationResult(activitySafety, bundle)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs on every switch to shown, so the evaluation is fetched again each time the
        // fragment reappears.
        if (!hidden) {
            requestData()
            postDataUpdate("LOGIN_ACTION", null)
        }
    }

    private fun requestData() {
        observable = RetrofitClient
                .createSeventh(activitySafety)
                .create(SlimApi::class.java)
                .evaluateBmi()
        http(observable, this, true, false)
    }

    private fun setupUi(bmiBean: EvaluateBmiBean?) {
        tv_talk.text = bmiBean?.content
        tv_current.text = bmiBean?.initial_weight
        tv_target.text = bmiBean?.target_weight

        // Only sex "1" picks the male pictures; any other value, null included, falls to the
        // female ones.
        if (TextUtils.equals(bmiBean?.sex, "1")) {
            ImageLoader.loadPlainResImage(R.mipmap.icon_male_before, iv_current)
            ImageLoader.loadPlainResImage(R.mipmap.icon_male_after, iv_target)
        } else {
            ImageLoader.loadPlainResImage(R.mipmap.icon_female_before, iv_current)
            ImageLoader.loadPlainResImage(R.mipmap.icon_female_after, iv_target)
        }

        progressBmi.setDisplay(false, true)
        val evaluateBmiValues = this.resources.getStringArray(R.array.evaluateBmi_value)
        val data = evaluateBmiValues.toMutableList()
        // Above 35, one extra value, the BMI plus 3, goes before the last entry of the copied
        // list. For example, a BMI of 38 inserts "41.0", while the resource array itself stays as
        // it was.
        if (FloatParser.toFloat(bmiBean?.bmi) > 35) {
            data.add(data.size - 1, "${FloatParser.toFloat(bmiBean?.bmi) + 3}")
        }
        progressBmi.addData(resources.getStringArray(R.array.evaluateBmi_key).toList(), data, bmiBean?.bmi)
        progressBmi.setmUnit(bmiBean?.bmi_level)
    }

    override fun onNetSuccess(call: Observable<*>?, result: Any?) {
        closeProgressDialog()
        result as BaseMapBean<EvaluateBmiBean>
        // A response without data returns before anything is stored or drawn, so the screen keeps
        // what it showed.
        val evaluateBmiBean = result.data ?: return
        this.evaluateBmiBean = evaluateBmiBean
        setupUi(evaluateBmiBean)
    }

    // Failures are ignored, leaving the screen and the stored bean unchanged.
    override fun onNetError(call: Observable<*>?, t: Throwable?) {}
}
