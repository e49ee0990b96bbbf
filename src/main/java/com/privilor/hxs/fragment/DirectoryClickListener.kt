/*
 * Handles a tap on a directory result by opening a one-to-one chat with that customer. The chat
 * opens only if the bean has a user id, the customer is registered, the binding and status rule
 * allows it, and user_info is present; otherwise the tap does nothing or shows a toast.
 */
package com.privilor.hxs.fragment

import android.view.View

import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.bean.IMBean
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils

internal class DirectoryClickListener(private val bean: IMBean.DirectoryBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (bean?.brm_user_id == null || bean.brm_user_id.isNullOrEmpty()) {
            return
        }
        if (bean.isRegistered == "0") {
            ToastUtils.showAppToastIfNotEmpty("该客户尚未注册App,无法发送消息")
            return
        }
        // An unbound customer is blocked only while status equals this one status text; unbound
        // customers in any other status go on to the user_info check.
        if (bean.is_bind_customer == "0") {
            if (bean.status == "一线已分配") {
                ToastUtils.showAppToastIfNotEmpty("该客户处于一线已分配状态，只有其专属顾问才可以发消息。")
                return
            }
        }
        if (ValidationUtils.isNotEmpty(bean.user_info)) {
            ChatActivityC2C.navToChat(v.context, bean.user_info?.chatAccount, bean.brm_username, bean.head_img, "");
        } else {
            ToastUtils.showAppToastIfNotEmpty("该客户尚未注册App,无法发送消息")
        }

    }

}
