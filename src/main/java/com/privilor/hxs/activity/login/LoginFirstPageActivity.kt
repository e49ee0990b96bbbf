/*
 * Runs the first login screen: a phone number entry that hands off to LoginWayActivity, and QQ,
 * WeChat or Weibo authorization that logs in through the account API. A third-party authorization
 * reports back through onMessage, which records the login type and platform and sends
 * thirdPartyLogin. The stored bindObservable lets onNetSuccess and onNetError recognize that
 * request's result. Success caches the account and routes either to body-info setup or to the tab
 * screen. Error code 602 opens BindActivity with the same third-party identity, and this screen
 * finishes once that returns RESULT_OK.
 */
package com.privilor.hxs.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.BindActivity
import com.privilor.hxs.activity.TabActivity_32
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.LoginInfoBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.impl.ShareActionListener
import com.privilor.hxs.intf.PlatformActionCallBack
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.tendcloud.appcpa.TalkingDataAppCpa
import io.reactivex.Observable

class LoginFirstPageActivity : BaseActivity(), TextWatcher, View.OnClickListener, PlatformActionCallBack, NetBaseCallBack {
    /**
     * LOGIN_TYPE_DEF is only the starting value of mCurrentType; the QQ and WeChat values are the
     * type strings sent to thirdPartyLogin and matched in onMessage.
     */
    private val LOGIN_TYPE_DEF = "1"
    private val LOGIN_TYPE_QQ = "qq"
    private val LOGIN_TYPE_WX = "weixin"

    private var mCurrentType = LOGIN_TYPE_DEF
    /**
     * This field and mCurrentType are set together in onMessage and reused in onNetError to
     * rebuild the same identity for BindActivity.
     */
    private var mplatform: Platform? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_loginfirstpage
    }

    override fun getStatBarImageResource(): Int {
        return 0
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Reaching this screen while logged in clears both the account info and the user info, and
        // broadcasts LOGOUT_ACTION through postDataUpdate before any new login starts.
        if (AppDataManger.getInstance().isLoggedIn) {
            AppDataManger.getInstance().setAccountInfo(null)
            AppDataManger.getInstance().setUserInfo(null)
            postDataUpdate("LOGOUT_ACTION", null)
        }
        EventTracker.create()
                .setEventCode("160001")
                .send()
        (findViewById<ColorLinearRoundTexView>(R.id.clrtv_next) as ColorLinearRoundTexView).setOnClickListener(this as View.OnClickListener?)
        (findViewById<ImageView>(R.id.iv_qq) as ImageView).setOnClickListener(this as View.OnClickListener?)
        (findViewById<ImageView>(R.id.iv_weixin) as ImageView).setOnClickListener(this as View.OnClickListener?)
        (findViewById<ImageView>(R.id.iv_weibo) as ImageView).setOnClickListener(this as View.OnClickListener?)
        (findViewById<ImageView>(R.id.imgClose) as ImageView).setOnClickListener(this as View.OnClickListener?)
        (findViewById<EditText>(R.id.et_reg_phone) as EditText).addTextChangedListener(this)

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The next button is shown only at exactly 11 characters; 10 or 12 hide it, and no other
        // format check is done here.
        if (s != null && s.length == 11) {
            (findViewById<ColorLinearRoundTexView>(R.id.clrtv_next) as ColorLinearRoundTexView).visibility = View.VISIBLE
        } else {
            (findViewById<ColorLinearRoundTexView>(R.id.clrtv_next) as ColorLinearRoundTexView).visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View) {
        // Views are matched by identity against fresh findViewById results, so each branch handles
        // one of the five registered views.
        if (v === findViewById<ColorLinearRoundTexView>(R.id.clrtv_next)) {
            startActivity(
                    LoginWayActivity.createIntentWithPhone(
                            v.context,
                            (findViewById<EditText>(R.id.et_reg_phone) as EditText).text.toString()
                    )
            )
            // This screen finishes when handing off to LoginWayActivity, so back does not return
            // here.
            this.finish()
        } else if (v === findViewById<ImageView>(R.id.iv_qq)) {
            if (SystemUtils.isQQInstalled(v.context)) {
                showProgressDialog()
                val plat = ShareSDK.getPlatform(QQ.NAME)
                // The listener is given this activity and the QQ type string; onMessage accepts
                // only the QQ and WeChat type strings.
                plat.setPlatformActionListener(ShareActionListener(this, LOGIN_TYPE_QQ))
                plat.SSOSetting(false)
                plat.authorize()
            } else {
                ToastUtils.showAppToastIfNotEmpty("请安装最新版本的QQ程序")
            }
        } else if (v === findViewById<ImageView>(R.id.iv_weixin)) {
            if (SystemUtils.isWeChatInstalled(v.context)) {
                showProgressDialog()
                val plat = ShareSDK.getPlatform(Wechat.NAME)
                plat.setPlatformActionListener(ShareActionListener(this, LOGIN_TYPE_WX))
                plat.authorize()
            } else {
                ToastUtils.showAppToastIfNotEmpty("请安装最新版本的微信程序")
            }
        } else if (v === findViewById<ImageView>(R.id.iv_weibo)) {
            if (SystemUtils.isWeiboInstalled(v.context)) {
                showProgressDialog()
                val plat = ShareSDK.getPlatform(SinaWeibo.NAME)
                plat.setPlatformActionListener(ShareActionListener(this, LOGIN_TYPE_WX))
                plat.authorize()
            } else {
                ToastUtils.showAppToastIfNotEmpty("请安装最新版本的微博程序")
            }
        } else if (v === findViewById<ImageView>(R.id.imgClose)) {
            this.finish()
        }
    }


    override fun onError(platform: Platform) {
        ToastUtils.showAppToastIfNotEmpty("授权失败")
        closeProgressDialog()
        // Removing the stored platform account after a failure means the next attempt authorizes
        // from scratch.
        platform.removeAccount(true)
    }

    override fun onCancel() {
        closeProgressDialog()
    }

    override fun onMessage(platform: Platform, type: String) {
        // Only the QQ and WeChat type strings continue. For WeChat the id is the db's unionid
        // entry; for QQ it is the platform user id.
        if (type == LOGIN_TYPE_QQ || type == LOGIN_TYPE_WX) {
            var unionid = ""
            if (type == LOGIN_TYPE_WX) {
                unionid = platform.db.get("unionid")
            } else if (type == LOGIN_TYPE_QQ) {
                unionid = platform.db.userId
            } else {
                ToastUtils.showAppToastIfNotEmpty("无效数据")
            }
            mCurrentType = type
            mplatform = platform
            val accountApi = ApiClient.createFifth(this).createService(AccountApi::class.java)
            // Kept in a field so the network callbacks can pick out this request's result by
            // comparing observables.
            bindObservable = accountApi.thirdPartyLogin("", 0, unionid, type, platform.db.userIcon)
            http(bindObservable, this, true, true)
        }
    }

    private var bindObservable: Observable<*>? = null
    private var checkPhoneObservable: Observable<*>? = null

    override fun onNetSuccess(observable: Observable<*>?, observable1: Any?) {
        // Results for other observables are ignored. When the body or its data is empty nothing
        // happens and the screen stays open.
        if (observable == bindObservable) {
            val body = observable1 as BaseMapBean<LoginInfoBean>
            if (ValidationUtils.isNotEmpty(body) && ValidationUtils.isNotEmpty(body.data)) {
                TalkingDataAppCpa.onLogin(body.data.user_id)
                AppDataManger.getInstance().addToCachedList(SharePreferenceKey.ACCOUNT_INFO, body.data)
                postDataUpdate("LOGIN_ACTION", body.data)
                // An isNeedEvaluate of 1 routes to body-info setup first; any other value,
                // including null, goes straight to the tab screen.
                if (body.data?.isNeedEvaluate == 1) {
                    ActivityNavigator.getInstance().openInitBodyInfo(activity as Context)
                } else {
                    startActivity(Intent(activity as Context, TabActivity_32::class.java))
                }
                finish()
            }
        }
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        if (bindObservable == observable) {
            if (throwable is ApiException) {
                val apiException = throwable
                // 602: the third-party account is not yet bound to a phone number
                if (apiException.code == 602) {
                    // Other error codes, and errors that are not an ApiException, get no handling
                    // here. The union id is read the same way as in onMessage, using the type and
                    // platform saved there.
                    showProgressDialog()
                    val unionid = if (TextUtils.equals(mCurrentType, LOGIN_TYPE_WX))
                        mplatform?.db!!.get("unionid")
                    else
                        mplatform?.db!!.userId

                    // BindActivity receives the same id, type and icon that were sent to
                    // thirdPartyLogin.
                    startActivityForResult(BindActivity.getNewIntent(activity as Context,
                            unionid, mCurrentType, mplatform?.db!!.userIcon), 602)
                    Logger.logDebug("LoginFirst")
                }
            }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any started activity that returns RESULT_OK, such as
        // BindActivity, closes this screen; a cancel keeps it open.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

}
