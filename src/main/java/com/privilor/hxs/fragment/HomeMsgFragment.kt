/*
 * Hosts the message screen as a ViewPager that always holds a ChatConversationFragment. When
 * isdviser() returns true, it also adds an AddressBooksFragment as a second page and shows a tab
 * strip in place of the plain title. initView builds the page list, hands it with the two titles
 * to SimpleFragmentPagerAdapter, and routes the invite and attention buttons to onClick.
 * requestMsgData passes a data request on to the chat page, so it only has an effect after
 * initView has created chatFragment.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.AddFriendActivity
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ValidationUtils

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_home_message.*

class HomeMsgFragment : BaseFragment(), View.OnClickListener, NetBaseCallBack {

    // Kept apart from the page list so requestMsgData can reach the chat page; it stays null until
    // initView runs.
    private var chatFragment: ChatConversationFragment? = null //聊天页fragment
    private val fragments: MutableList<Fragment> = ArrayList() //可滑动Fragment的List集合
    private var fragmentAdapter: SimpleFragmentPagerAdapter? = null
    // Tab labels in page order; both are passed to the adapter even when only the chat page is
    // added.
    private val titles = arrayOf("聊天", "通讯录")

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_message
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        homeMsgContainer.setPadding(0, SystemUtils.getStatusBarHeight(), 0, 0)

        //聊天Fragment
        chatFragment = ChatConversationFragment()
        fragments.add(chatFragment!!)

        // Each call to isdviser reads the session afresh, and the same check later decides whether
        // the tab strip is linked to the pager.
        if (isdviser()) {
            fragments.add(AddressBooksFragment()) //加入通讯录页
            tabLayout.visibility = View.VISIBLE
            tv_title.visibility = View.GONE
        }
        fragmentAdapter = SimpleFragmentPagerAdapter(childFragmentManager, fragments, titles) //设置适配器
        viewPager.adapter = fragmentAdapter
        // A limit of 5 is above the two pages this pager can hold, so neither page is destroyed
        // while off screen.
        viewPager.offscreenPageLimit = 5
        viewPager.setPagingEnabled(false)
        if (isdviser()) tabLayout.setupWithViewPager(viewPager)

        btnInvite.setOnClickListener(this)
        btnAttention.setOnClickListener(this)

    }

    /**
     * 请求消息页数据
     */
    fun requestMsgData() {
        chatFragment?.requestData()
    }

    /**
     * 判断是否是分销商
     */
    private fun isdviser(): Boolean {
        // Gives true only for a non-null user whose adviser or innerV is empty; e.g. empty adviser
        // with innerV set gives true, both set gives false, and no user gives false.
        val userInfo = UserSession.getInstance().userInfo
        if (userInfo != null) {
            if (ValidationUtils.isEmpty(userInfo.adviser) || ValidationUtils.isEmpty(userInfo.innerV)) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    /**
     * 按钮点击事件
     */
    override fun onClick(v: View?) {
        // Views are compared against the synthetic button references, and a click from any other
        // view does nothing.
        if (v == btnInvite) {
            startActivity(AddFriendActivity.getIntent(context), null)
        } else if (v == btnAttention) {
            ActivityNavigator.getInstance().openRelationList(context)
        }
    }

    override fun onNetSuccess(obs: Observable<*>?, data: Any?) {

    }

    override fun onNetError(obs: Observable<*>?, error: Throwable?) {

    }
}
