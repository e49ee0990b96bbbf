/*
 * Lets the user set a current and a target weight on two scales and exposes them through the
 * read-only weight and target properties. The scales start at the 60 and 50 kg defaults. Each time
 * the fragment is shown, the saved target is fetched, and a successful response resets the labels,
 * titles, properties and both scales from it. Scale changes write the properties and labels
 * through the listeners.
 */
package com.privilor.hxs.fragment.bodyset

import android.os.Bundle
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.TargetBean
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.util.MathUtil
import com.privilor.hxs.widget.AnScaleView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_weighttarget_v391.*

class WeightTargetSetFragment : BaseFragment(), NetBaseCallBack {
    // Held so onNetSuccess can match its own response by reference.
    private var getOber: Observable<*>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_weighttarget_v391
    }

    var weight = 60f
        private set
    var target = 50f
        private set

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        scale.setValueChangeListener(AnScaleView.OnValueChangeListener { value ->
            initNum.text = "" + value.toInt() + "kg"
            weight = value
        })
        scaleDestination.setValueChangeListener(AnScaleView.OnValueChangeListener { value ->
            targetNum.text = "" + value.toInt() + "kg"
            target = value
        })
        scale.initViewParam(weight, 1f, 500f, 10)
        scaleDestination.initViewParam(target, 1f, 500f, 10)
    }

    // The fetch repeats on every reshow, so each successful response replaces whatever was set on
    // the scales before.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val alternateApi = RetrofitClient.slim(activitySafety)
            getOber = alternateApi.create(SlimApi::class.java).target
            http(getOber, this, true, true)
        }
    }

    override fun onNetSuccess(call: Observable<*>?, result: Any?) {
        if (call === getOber) {
            result as BaseMapBean<TargetBean>
            val targetBean = result.data
            // Labels show the server strings as they are, but the properties take the integer from
            // MathUtil.toInt. Label and property can therefore differ when the string has a
            // fraction.
            initNum.text = targetBean.initial_weight + "kg"
            targetNum.text = targetBean.target_weight + "kg"
            weight = MathUtil.toInt(targetBean.initial_weight).toFloat()
            target = MathUtil.toInt(targetBean.target_weight).toFloat()
            initTitle.text = targetBean.initial_log
            desTitle.text = targetBean.target_msg
            // Reinitialising the scales moves both of them to the fetched values.
            scale.initViewParam(weight, 1f, 500f, 10)
            scaleDestination.initViewParam(target, 1f, 500f, 10)
        }
    }

    // Failures are ignored, leaving the defaults or the earlier values in place.
    override fun onNetError(call: Observable<*>?, t: Throwable?) {}
}
