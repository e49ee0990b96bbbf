/*
 * Shows the weight scale the user has bound and lets them either unbind it or go straight to
 * weighing. createIntent packs the scale bean and a first-bind flag into the intent, and initView
 * reads them back and fills the image and title. The top button asks for confirmation, then sends
 * the unbind request through http with this activity as the callback. On success, onNetSuccess
 * clears the stored scale name and description, broadcasts the change with empty values, and
 * closes the page. The page also closes itself when a "CLOSE_SCALE_PAGE" update arrives while it
 * is active.
 */
package com.privilor.hxs.activity.scale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.bean.WeightScaleTagBean
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.ActivityUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.privilor.hxs.widget.dialog.AnMsgDialog
import io.reactivex.Observable
import java.io.Serializable

/**
 * 描述：绑定体脂称
 */
class BindWeightScaleActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    companion object {

        /**
         * 创建意图
         *
         * @param context 上下文
         * @return 意图
         */
        fun createIntent(context: Context, bean: WeightScaleTagBean?, isFirstBind: Boolean): Intent {
            val intent = Intent(context, BindWeightScaleActivity::class.java)
            // The cast to Serializable selects the Serializable overload of putExtra, so a null
            // bean is stored as null and initView then finishes the page; the keys "data" and
            // "isFirstBind" must match the reads in initView.
            intent.putExtra("data", bean as Serializable?)
            intent.putExtra("isFirstBind", isFirstBind)
            return intent
        }

    }

    private var isFirstBind:Boolean = false
    private var bean: WeightScaleTagBean? = null
    private var version: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("绑定体脂秤")
        EventTracker.getInstance().onEvent("150405").commit()
        // This uses a safe cast, so a missing or null extra yields null and the null check below
        // finishes the page.
        bean = intent.getSerializableExtra("data") as? WeightScaleTagBean
        if (bean == null) {
            finish()
            return
        }
        // The default of true applies only when the intent was built without this extra.
        isFirstBind = intent.getBooleanExtra("isFirstBind", true)
        // The early return above guarantees the bean is non-null here.
        setupUI(bean!!)
        initListener()
    }

    private fun setupUI(device: WeightScaleTagBean) {
        if (ValidationUtils.isEmpty(device)) {
            return
        }
        // For an image id that matches none of the branches, the title stays empty, so the title
        // view is cleared while the image is still set.
        var title = ""
        var imageId = device.imageId
        when (imageId) {
            R.mipmap.img_smart_scale_g1_l -> {
                title = device.descName ?:""
            }
            // Only the text before the first "(" is kept, so "Scale(x)" becomes "Scale"; a name
            // without "(" is left unchanged.
            R.mipmap.img_smart_scale_w2_l -> {
                title = device.descName ?:""
                    if (title.contains("(")) {
                        val index = title.indexOf("(")
                        title = title.substring(0, index)
                    }
            }
            // For the two 3-series images, the colour suffix is chosen by the exact image id, and
            // an empty name stays empty without a suffix.
            R.mipmap.img_smart_scale_g3_l, R.mipmap.img_smart_scale_w3_l -> {
                title = device.descName ?:""
                    if (!TextUtils.isEmpty(title)) {
                        if (device.imageId == R.mipmap.img_smart_scale_g3_l) {
                            title += "(绿色)"
                        } else if (device.imageId == R.mipmap.img_smart_scale_w3_l) {
                            title+= "(白色)"
                        }
                    }
            }
        }
        findViewById<ImageView>(R.id.iv_device).setImageResource(device.imageId)
        findViewById<TextView>(R.id.tv_title).text =title
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_weight_scale
    }

    private fun initListener() {
        findViewById<ColorLinearRoundTexView>(R.id.clrtv_topbtn).setOnClickListener(this)
        findViewById<ColorLinearRoundTexView>(R.id.clrtv_bottombtn).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The branches compare against ids read from the views at click time, which match
            // R.id.clrtv_topbtn and R.id.clrtv_bottombtn.
            findViewById<ColorLinearRoundTexView>(R.id.clrtv_topbtn).id -> {
                //确定解绑
                showMsgDialog("确定", "取消", "确认解绑", object : AnMsgDialog.MsgListener {
                    override fun onOk(v: View?) {
                        //解绑体脂称
                        val bindOb = ApiClient.createFifth(activity)
                                .createService(AccountApi::class.java)
                                .bindWeightScale("-1", "-1")
                        // The response comes back to this activity through onNetSuccess or
                        // onNetError.
                        http(bindOb, this@BindWeightScaleActivity, true, true)
                    }

                    override fun onCancel(v: View?) {}
                })
            }
            findViewById<ColorLinearRoundTexView>(R.id.clrtv_bottombtn).id -> {
                // 前往称重
                ActivityNavigator.getInstance().openToWeight(this)
                // Finishing after opening the weighing page keeps Back from returning here.
                finish()
            }
        }
    }

    /**
     * On failure nothing is cleared or broadcast, and the page stays open.
     */
    override fun onNetError(helper: Observable<*>?, error: Throwable?) {}

    override fun onNetSuccess(helper: Observable<*>?, `object`: Any?) {
        App.getInstance().clearWeightScaleAction()
        val instance = AppDataManger.getInstance()
        var info = instance.userInfo
        // When no user info is cached, a fresh entity is created so that the cleared scale fields
        // are still saved.
        if (info == null) info = UserInfoEntity()
        info!!.scale_name = ""
        info.scale_descr = ""
        AppDataManger.getInstance().saveUserInfoAsync(info)
        val bun = Bundle()
        bun.putString("deviceName", "")
        bun.putString("deviceDescr", "")
        // Listeners receive empty deviceName and deviceDescr values, which signal that no scale is
        // bound.
        postDataUpdate("WEIGHT_SCALE_BINGING_CHANGE", bun)
        finish()
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        // The page finishes only when it is active and the action matches, and the update is
        // always passed on to super.
        if (ActivityUtils.isActivityActive(activity)) {
            if (TextUtils.equals(action, "CLOSE_SCALE_PAGE")) {
                finish()
            }
        }
        return super.onDataUpdate(action, data)
    }
}
