/*
 * Shows VIP rights grouped by grade in a tab-and-pager screen, with a medal image above the pager
 * that follows the selected page. initView reads the grade id from the intent and requests all
 * rights groups. On success, each group yields a tab title, a fragment and a medal image URL, all
 * appended in list order. That order lets a page position index mImgList directly. The tab whose
 * gradeId matches the passed id is selected first.
 */
package com.privilor.hxs.activity.vippage

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DataBean
import com.privilor.hxs.fragment.VipRightsFragment
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.util.QMUIStatusBarHelper
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.widget.AppScrollTabLayout
import com.privilor.hxs.widget.AppViewPager

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_vip_rights.*

class VIPRightsActivity : BaseActivity(), ViewPager.OnPageChangeListener, NetBaseCallBack {
    private var getRightsOb: Observable<*>? = null
    private var mGradeId: String = ""
    private val mImgList: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_rights
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBar()
        // If no group's gradeId matches this id, the initial tab stays at index 0.
        mGradeId = intent.getStringExtra("mGradeId")
        ivBack.setOnClickListener { finish() }
        getAllRights()
    }

    private fun getAllRights() {
        getRightsOb = RetrofitClient.createWithMaxAge(activity, 43200)
                .createService(AccountApi::class.java).getAllVipRights(mGradeId)
        // The response comes back through this activity's onNetSuccess or onNetError.
        http(getRightsOb, this, true, true)
    }

    private fun setStatusBar() {
        QMUIStatusBarHelper.setTranslucentActivity(this)
        viewToolBar.setPadding(0, SystemUtils.getStatusBarHeight(), 0, 0)
    }

    override fun onNetError(call: Observable<*>?, e: Throwable?) {

    }

    override fun onNetSuccess(call: Observable<*>?, data: Any?) {
        // The cast is unchecked because of generic erasure, so a differently shaped payload fails
        // only when its fields are read.
        data as BaseMapBean<DataBean.VipRightsData>
        setViewPager(data.data?.list)
    }

    private fun setViewPager(vipRightsList: List<DataBean.VipRightsGroup>?) {
        // A null list leaves the pager without an adapter.
        vipRightsList?: return
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        var i = 0
        vipRightsList.forEachIndexed { index, vipRightsGroup ->
            titles.add(vipRightsGroup.gradeName)
            mImgList.add(vipRightsGroup.gradeImage)
            // If several groups match, the last one wins; ids A, B, C with mGradeId B give i = 1.
            if (mGradeId == vipRightsGroup.gradeId) i = index
            val frag = VipRightsFragment()
            frag.setData(vipRightsGroup.equityList)
            fragments.add(frag)
        }
        // Five or more groups switch the tabs to scrolling so they are not squeezed.
        if (titles.size > 4) tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        val adapter = SimpleFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        viewPager.offscreenPageLimit = 4
        viewPager.addOnPageChangeListener(this)
        // The listener is registered first, so selecting a non-zero tab fires onPageSelected and
        // loads its medal.
        tabLayout.getTabAt(i)?.select()
        // Selecting the first tab does not trigger onPageSelected, so load its medal here
        if (i == 0 && mImgList.isNotEmpty()) ImageLoader.loadImage(mImgList[0], ivMedal)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // position matches the fragment order, so it indexes the image of the same group.
        ImageLoader.loadImage(mImgList[position], ivMedal)
    }

    override fun getStatBarImageResource(): Int {
        return 0
    }

}
