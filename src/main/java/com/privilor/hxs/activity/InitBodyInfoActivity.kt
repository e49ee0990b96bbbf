/*
 * Runs a first-time body-profile setup as a four-step wizard: sex and height, birth date, initial
 * and target weight, then an evaluation result. All four fragments are added to one container once
 * and switched by hiding and showing, so their input survives moving back and forth. The title
 * text shown in title_tv is the navigation state: onClick reads it to decide whether the next
 * button advances, saves or submits, and whether the left text goes back. The birth-date and
 * weight steps each send a request, and onNetSuccess moves to the next step only after the server
 * answers.
 */
package com.privilor.hxs.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.fragment.bodyset.BirthDataFragment
import com.privilor.hxs.fragment.bodyset.EvaluationResultFragment
import com.privilor.hxs.fragment.bodyset.SexHeightFragment
import com.privilor.hxs.fragment.bodyset.WeightTargetSetFragment
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.SpUtil
import com.privilor.hxs.util.ToastUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_sex_weight_height.*

/**
 * @brief 身体基础信息设置
 */
class InitBodyInfoActivity : BaseActivity(), View.OnClickListener, NetBaseCallBack {

    // Each step's fragment is created once and kept for the activity's lifetime. After recreation
    // they are looked up again by their class-name tags.
    private var sexHeightFragment: SexHeightFragment? = null
    private var birthDataFragment: BirthDataFragment? = null // 生日
    private var weightTargetFragment: WeightTargetSetFragment? = null
    private var evaluationResultFragment: EvaluationResultFragment? = null

    // Values from the first step are collected when leaving it and sent together with the birth
    // date by saveData.
    private var mSex: Int? = null
    private var mHeight: String? = null
    private var mBirth: String? = null

    override fun getLayoutId(): Int = R.layout.activity_sex_weight_height

    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // 当系统回收activity的时候，savedInstanceState不为空，获取到存储的fragment
            sexHeightFragment = supportFragmentManager.findFragmentByTag(SexHeightFragment::class.java.name) as SexHeightFragment
            birthDataFragment = supportFragmentManager.findFragmentByTag(BirthDataFragment::class.java.name) as BirthDataFragment
            weightTargetFragment = supportFragmentManager.findFragmentByTag(WeightTargetSetFragment::class.java.name) as WeightTargetSetFragment
            evaluationResultFragment = supportFragmentManager.findFragmentByTag(EvaluationResultFragment::class.java.name) as EvaluationResultFragment

            // Restoring resets which fragment is visible, along with the title and the left text,
            // because navigation is driven by the title text.
            if (sexHeightFragment != null && birthDataFragment != null && weightTargetFragment != null) {
                // After recreation the wizard always starts again at the first step, whichever
                // step was showing before.
                supportFragmentManager.beginTransaction()
                            .show(sexHeightFragment)
                            .hide(birthDataFragment)
                            .hide(weightTargetFragment)
                            .hide(evaluationResultFragment)
                            .commitAllowingStateLoss()
                setTitle(resources.getString(R.string.str_sex_height))
                title_bar_left_text.visibility = View.INVISIBLE
            }
        } else {
            sexHeightFragment = SexHeightFragment()
            birthDataFragment = BirthDataFragment()
            weightTargetFragment = WeightTargetSetFragment()
            evaluationResultFragment = EvaluationResultFragment()
            // 没有集合被回收，正常创建fragment并给fragment对象分别设置不同的tag
            supportFragmentManager.beginTransaction()
                .add(R.id.container, sexHeightFragment, SexHeightFragment::class.java.name)
                .add(R.id.container, birthDataFragment, BirthDataFragment::class.java.name)
                .add(R.id.container, weightTargetFragment, WeightTargetSetFragment::class.java.name)
                .add(R.id.container, evaluationResultFragment, EvaluationResultFragment::class.java.name)
                .hide(birthDataFragment).hide(weightTargetFragment).hide(evaluationResultFragment)
                .show(sexHeightFragment)
                .commitAllowingStateLoss()
            setTitle(resources.getString(R.string.str_sex_height))
            title_bar_left_text.visibility = View.INVISIBLE
        }
        // The activity itself handles clicks for both the next button and the left title text, and
        // onClick tells them apart.
        next_button.setOnClickListener(this)
        title_bar_left_text.setOnClickListener(this)
    }

    // Hides all four fragments and then shows the argument, so exactly one step is visible. It
    // then sets the title and back visibility for that step, which overrides anything the caller
    // set just before.
    private fun switchFragment(fragment: BaseFragment) {
        supportFragmentManager
            .beginTransaction()
            .hide(sexHeightFragment)
            .hide(birthDataFragment)
            .hide(weightTargetFragment)
            .hide(evaluationResultFragment)
            .show(fragment)
            .commitAllowingStateLoss()

        // Matches by equality against the four fields, so only those exact instances change the
        // title bar.
        when (fragment) {
            // set the left text of the title, title and editing
            sexHeightFragment -> {
                setTitle(resources.getString(R.string.str_sex_height))
                title_bar_left_text.visibility = View.INVISIBLE
            }
            birthDataFragment -> {
                setTitle(resources.getString(R.string.str_birth_date))
                title_bar_left_text.visibility = View.VISIBLE
            }
            weightTargetFragment -> {
                setTitle(resources.getString(R.string.str_weight_target))
                title_bar_left_text.visibility = View.VISIBLE
            }
            evaluationResultFragment -> {
                // The result step hides the whole title bar and the next button, leaving no way to
                // go back or forward from it.
                title_bar_left_text.visibility = View.GONE
                title_tv.visibility = View.GONE
                next_button.visibility = View.GONE
            }
        }
    }

    private fun setTitle(title: String) {
        title_tv.text = title
    }

    // Navigation relies on the step titles being distinct strings, because the current step is
    // identified only by comparing title_tv's text.
    override fun onClick(v: View?) {
        if (v == next_button) {
            val currentTitle = title_tv.text.toString()
            when {
                currentTitle == resources.getString(R.string.str_sex_height) -> {
                    //set title
                    setTitle(resources.getString(R.string.str_weight_target))
                    //set left title
                    title_bar_left_text.visibility = View.INVISIBLE
                    // switchFragment then sets the title to the birth-date string, replacing the
                    // weight-target title set above. The wizard therefore goes from sex/height to
                    // birth date.
                    switchFragment(birthDataFragment as BaseFragment)
                    // Falls back to -1 for sex and "160" for height when the fragment or its
                    // values are null.
                    mSex = sexHeightFragment?.sex ?: -1
                    mHeight = sexHeightFragment?.height?.toString() ?: "160"
                }
                // This step does not switch fragments itself. The move to the weight step happens
                // in onNetSuccess once saveRequest succeeds, so a failed save leaves the user
                // here.
                currentTitle == resources.getString(R.string.str_birth_date) -> {
                    mBirth = birthDataFragment?.getBirthDate()
                    saveData(mSex ?: -1, mBirth ?: "", mHeight ?: "160")
                }
                currentTitle == resources.getString(R.string.str_weight_target) -> {
                    val initWeight = weightTargetFragment?.weight ?: 0f
                    val targetWeight = weightTargetFragment?.target ?: 0f
                    // The target must be strictly below the initial weight. For example, 70 and 70
                    // shows the toast and stays on this step. If both values are missing they
                    // default to 0 and 0, which is also rejected.
                    if (targetWeight >= initWeight) {
                        ToastUtils.showAppToastIfNotEmpty("目标体重必须小于初始体重")
                        return
                    }
                    // The move to the result step waits for saveOber to succeed in onNetSuccess.
                    submitInfo(initWeight,targetWeight)
                }
            }
        } else if (v == title_bar_left_text) {
            // Back only works from the weight and birth-date steps. On the first step the left
            // text is invisible, and on the result step it is gone.
            val currentTitle = title_tv.text.toString()
            when (currentTitle) {
                resources.getString(R.string.str_weight_target) -> {
                    setTitle(resources.getString(R.string.str_birth_date))
                    title_bar_left_text.visibility = View.VISIBLE
                    switchFragment(birthDataFragment as BaseFragment)
                }
                resources.getString(R.string.str_birth_date) -> {
                    setTitle(resources.getString(R.string.str_sex_height))
                    title_bar_left_text.visibility = View.INVISIBLE
                    switchFragment(sexHeightFragment as BaseFragment)
                }
            }
        }
    }

    private fun saveData(sex: Int, birthday: String, body_high: String) {
        // The first argument is always 1. Height is sent as the string captured from the first
        // step.
        saveRequest = ApiClient.createFifth(activity)
            .createService(AccountApi::class.java)
            .saveInfo(1, sex, birthday, body_high)
        http(saveRequest, this, true, true)
    }

    // Weights are sent as their Float string form, for example 65.5f becomes "65.5".
    private fun submitInfo(initWeight:Float,targetWeight:Float) {
        saveOber = ApiClient.createAlternate(this)
            .createService(SlimApi::class.java)
            .setTarget("".plus(initWeight.toString()), "".plus(targetWeight.toString()))
        http(saveOber, this, true, true)
    }


    // These hold the last requests so onNetSuccess can tell the responses apart by reference.
    private var saveRequest: Observable<*>? = null
    private var saveOber: Observable<*>? = null

    override fun onNetSuccess(observable: Observable<*>?, `object`: Any?) {
        if (observable == saveOber) {
            // On a successful target submit, the plan display flag is stored and "schedule_plan"
            // is broadcast before showing the evaluation result.
            SpUtil.write(App.getInstance(),SharePreferenceKey.PLAN_DISPLAY,true)
            postDataUpdate("schedule_plan", null)
            title_bar_left_text.visibility = View.GONE
            title_tv.visibility = View.GONE
            switchFragment(evaluationResultFragment as BaseFragment)
        } else if (observable == saveRequest) {
            @Suppress("UNCHECKED_CAST")
            (`object` as BaseMapBean<UserInfoEntity>?)?.data?.let { UserSession.getInstance().saveUserInfoAsync(it) }
            setTitle(resources.getString(R.string.str_weight_target))
            title_bar_left_text.visibility = View.VISIBLE
            switchFragment(weightTargetFragment as BaseFragment)
        }
    }

    // Errors are ignored, so the user stays on the current step and can press next again to retry.
    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {

    }

    // The back key is consumed so it cannot leave the wizard. Every other key returns false
    // without calling the superclass.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = keyCode == KeyEvent.KEYCODE_BACK // back key disabled
}
