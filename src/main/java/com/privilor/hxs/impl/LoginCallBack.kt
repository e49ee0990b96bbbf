/*
 * Fetches the user's info after login and acts on the reply. requestUserInfo stores the context
 * and sends the request through the hosting BaseActivity's http helper, with this object as the
 * callback. On success for that same request, the user is saved, a LOGIN_ACTION update is posted,
 * and the next screen is chosen; the activity is then finished with RESULT_OK. On error, only the
 * progress dialog is closed.
 */
package com.privilor.hxs.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.privilor.hxs.activity.TabActivity_32
import com.privilor.hxs.activity.login.LoginFirstActivity
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.ValidationUtils

class LoginCallBack : NetBaseCallBack {
    /**
     * Kept so that onNetSuccess can ignore replies to any other request.
     */
    private var call: io.reactivex.Observable<*>? = null
    private var context: Context? = null

    /**
     * @param context 需为 BaseActivity 或 BaseFragment
     */
    fun requestUserInfo(context: Context?) {
        // Without a context, nothing is stored or sent.
        if (ValidationUtils.isEmpty(context)) {
            Logger.logWarn("未设置上下文环境")
            return
        }
        this.context = context
        val service = ApiClient.createFifth(this.context).createService(AccountApi::class.java)
        call = service.userInfo
        resolveActivity(this.context)?.http(call, this, false, true)
    }

    /**
     * Accepts a BaseFragment, mapped to its host activity, or a BaseActivity itself; any other
     * context gives null, and the callbacks then do nothing.
     */
    private fun resolveActivity(context: Context?): BaseActivity? {
        val activity: BaseActivity? = if (context is BaseFragment) {
            context.activity as BaseActivity
        } else if (context is BaseActivity) {
            context
        } else {
            Logger.logWarn("未定义!")
            null
        }
        return activity
    }

    override fun onNetSuccess(call: io.reactivex.Observable<*>?, data: Any?) {
        if (resolveActivity(context) == null) {
            return
        }
        resolveActivity(context)?.closeProgressDialog()
        // A reference comparison of the observable picks out the user-info request.
        if (this.call == call) {
            val response = data as BaseMapBean<UserInfoEntity>
            UserSession.getInstance().saveUserInfoAsync(response?.data)
            resolveActivity(context)?.postDataUpdate("LOGIN_ACTION", response?.data)
            // When isNeedEvaluate is "1", the user goes to body-info setup; otherwise only
            // LoginFirstActivity goes on to the tab screen.
            if (response?.data?.isNeedEvaluate == "1") {
                ActivityNavigator.getInstance().openInitBodyInfo(context)
            } else if (resolveActivity(context) is LoginFirstActivity) {
                resolveActivity(context)?.let {
                    it.startActivity(Intent(it, TabActivity_32::class.java))
                }
            }
            // Runs after either branch, so a matching reply with a resolvable activity always ends
            // that activity with RESULT_OK.
            resolveActivity(context)?.let {
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }

        }
    }

    override fun onNetError(call: io.reactivex.Observable<*>?, e: Throwable?) {
        resolveActivity(context)?.closeProgressDialog()
    }
}
