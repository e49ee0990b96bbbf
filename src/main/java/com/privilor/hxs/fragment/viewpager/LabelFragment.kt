/*
 * Fills the circle list widget with seven copies of one thumbnail URL; initView searches for the
 * widget in the view inflated from the layout that getLayoutId returns.
 */
package com.privilor.hxs.fragment.viewpager

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.widget.AnCircleList

class LabelFragment : BaseFragment() {
    companion object {}

    override fun getLayoutId(): Int = R.layout.fragment_home_viewpager_label_v32

    override fun initView() {
        val circleList = ArrayList<String>().apply {
            repeat(7) {
                add("https://images.example/2017-09-27/2b65b505cec4e13fd16a57bb04e3b703.jpg?x-oss-process=style/thumb")
            }
        }
        circleList.let{ list ->
            view.findViewById<AnCircleList>(R.id.circleList).add(list)
        }


    }
}
