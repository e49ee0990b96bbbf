/*
 * Hosts a password login fragment and a verification-code login fragment in one container, showing
 * one and hiding the other. initView adds both, or finds them again after recreation, with the
 * password one visible. setupUI wires two tab labels whose clicks restyle the labels, swap the
 * visible fragment through switchContent and hand the phone number to the fragment being shown.
 * The phone number comes from the launching intent, or else is read from the fragment being left.
 */
package com.privilor.hxs.activity.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.TypedValue

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.fragment.login.IndentifyLoginFragment
import com.privilor.hxs.fragment.login.PasswdLoginFragment

import kotlinx.android.synthetic.main.activity_loginway.*

class LoginWayActivity : BaseActivity() {
    private var mPhone: String? = null
    // Fragment most recently shown by switchContent; it starts null, so the first tab click always
    // runs a transaction.
    private var mFragment: Fragment? = null
    private var passwdloginfragment: Fragment = PasswdLoginFragment()  // 密码登录Fragment
    private var indentifyloginfragment: Fragment = IndentifyLoginFragment() // 验证码Fragment

    private val selectColor = Color.parseColor("#333333")
    private val noselectColor = Color.parseColor("#999999")

    override fun getLayoutId(): Int {
        return R.layout.activity_loginway
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Null when launched through createIntent, which puts no phone extra.
        mPhone = intent.getStringExtra("phone");

        //fragment 切换
        if (savedInstanceState != null) {
            //获取到被销毁时的Fragment
            indentifyloginfragment = supportFragmentManager.findFragmentByTag(IndentifyLoginFragment::class.java.name) as IndentifyLoginFragment
            // After recreation the fragment manager has restored both fragments under the
            // class-name tags given below, so they are looked up rather than created again, and
            // the password one is shown as on first launch.
            passwdloginfragment = supportFragmentManager.findFragmentByTag(PasswdLoginFragment::class.java.name) as PasswdLoginFragment
            if (indentifyloginfragment != null && passwdloginfragment != null) {
                supportFragmentManager.beginTransaction()
                        .show(passwdloginfragment)
                        .hide(indentifyloginfragment)
                        .commitAllowingStateLoss()
            }
        } else {
            indentifyloginfragment = IndentifyLoginFragment()
            passwdloginfragment = PasswdLoginFragment()
            // Both fragments are added now with their class names as tags, which the restore
            // branch looks them up by. The code fragment is hidden, so later switches find it
            // already added and only show and hide.
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_fragment, passwdloginfragment, PasswdLoginFragment::class.java.name)
                    .add(R.id.fl_fragment, indentifyloginfragment, IndentifyLoginFragment::class.java.name)
                    .hide(indentifyloginfragment)
                    .commitAllowingStateLoss();
        }

        setupUI()

    }

    private fun setupUI() {
        // The password tab starts highlighted, matching the fragment initView leaves visible.
        tv_passwd_login.setTextColor(selectColor)
        tv_identify_login.setTextColor(noselectColor)

        tv_identify_login.setOnClickListener {
            //修改字体颜色和大小
            tv_identify_login.setTextColor(selectColor);
            // The chosen tab grows to the f48 dimension and the other shrinks to f36, both applied
            // in raw pixels.
            tv_identify_login.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.f48).toFloat());

            tv_passwd_login.setTextColor(noselectColor);
            tv_passwd_login.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.f36).toFloat());

            //fragment切换
            switchContent(passwdloginfragment, indentifyloginfragment);
            // With no phone from the intent, the number typed in the password fragment is read
            // into mPhone and then given to the code fragment; once mPhone is set it is reused on
            // every later switch.
            if (TextUtils.isEmpty(mPhone)) {
                 mPhone=(passwdloginfragment as PasswdLoginFragment).getLoginPhone()
            }
            (indentifyloginfragment as IndentifyLoginFragment).setLoginPhone(mPhone!!)
        }

        tv_passwd_login.setOnClickListener {
            //修改字体颜色和大小
            tv_passwd_login.setTextColor(selectColor);
            tv_passwd_login.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.f48).toFloat());

            tv_identify_login.setTextColor(noselectColor);
            tv_identify_login.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.f36).toFloat());

            //fragment切换
            switchContent(indentifyloginfragment, passwdloginfragment);

            // Mirror of the code tab: an empty mPhone is filled from the code fragment before the
            // password fragment receives it.
            if (TextUtils.isEmpty(mPhone)) {
                mPhone=(indentifyloginfragment as IndentifyLoginFragment).getLoginPhone()
            }
            (passwdloginfragment as PasswdLoginFragment).setLoginPhone(mPhone!!)

        }

        //关闭
        iv_Close.setOnClickListener {
            finish()
        }
    }

    /**
     * 切换Fragment
     */
    private fun switchContent(from: Fragment, to: Fragment) {
        // The identity check makes a click on the tab already shown do nothing.
        if (mFragment !== to) {
            mFragment = to
            val transaction = supportFragmentManager.beginTransaction()
            // Fragments added by initView are already added, so the show branch is the one
            // normally taken.
            if (!to.isAdded) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.fl_fragment, to, to::class.simpleName).commit() // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit() // 隐藏当前的fragment，显示下一个
            }
        }
    }

    companion object LoginWayLauncher {
        fun createIntent(context: Context): Intent {
            val intent = Intent()
            intent.setClass(context, LoginWayActivity::class.java)
            return intent
        }

        /**
         * Stores the number under the "phone" extra that initView reads.
         */
        fun createIntentWithPhone(context: Context, phone: String): Intent {
            var intent = Intent()
            intent.putExtra("phone", phone)
            intent.setClass(context, LoginWayActivity::class.java)
            return intent
        }
    }
}
