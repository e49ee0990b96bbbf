/*
 * Lists follow relations on two tabs, 关注 and 粉丝, each a RelationFragment told which list it shows
 * by the isFollowList argument. The fragments, titles and adapter are built lazily on first use,
 * and the adapter hands out those prebuilt instances by position. initView attaches the adapter to
 * the view pager and links a fixed-mode tab layout to it, so titles come from getPageTitle.
 */
package com.privilor.hxs.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.fragment.RelationFragment
import com.privilor.hxs.widget.AppScrollTabLayout

class RelationListActivity : BaseToolBarActivity() {

    /**
     * tab内容
     */
    val fragments by lazy {
        mutableListOf<Fragment>().apply {
            // Position 0 is the follow list (isFollowList true) and position 1 is the fans list;
            // this order must match titles.
            add(0, RelationFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isFollowList", true)
                }
            })
            add(1, RelationFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isFollowList", false)
                }
            })
        }
    }

    /**
     * tab标题
     */
    val titles by lazy {
        // Indexed by the same positions as fragments, so both lists need the same length and
        // order.
        listOf("关注","粉丝")
    }

    /**
     * viewpager适配器s
     */
    private val mAdapter by lazy {
        // getItem returns the prebuilt fragment for each position rather than creating a new one,
        // so getCount is always the size of fragments.
        object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
            override fun getCount(): Int {
                return fragments.size
            }
            override fun getPageTitle(position: Int): CharSequence {
                return titles[position]
            }
        }
    }
    /**
     * 内容布局id
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_relationlist
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The left title bar icon closes the screen.
        findViewById<ImageView>(R.id.title_bar_left).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })


        // A safe call is used here, so without a view pager in the layout no adapter is set.
        findViewById<ViewPager>(R.id.viewPager)?.adapter = mAdapter

        findViewById<AppScrollTabLayout>(R.id.tabLayout)
                .apply {
                    // Fixed mode is set before linking, so the two tabs share the width instead of
                    // scrolling.
                    tabMode = AppScrollTabLayout.MODE_FIXED
                    setupWithViewPager(this@RelationListActivity.findViewById<ViewPager>(R.id.viewPager))
                }

    }


    override fun getStatBarImageResource(): Int {
        return 0
    }

}
