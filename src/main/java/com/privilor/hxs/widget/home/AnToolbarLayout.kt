/*
 * Collapsing toolbar for the home page that, during construction, creates a header RecyclerView
 * and reads two dimension resources into private fields.
 */
package com.privilor.hxs.widget.home

import android.content.Context
import android.content.res.Resources
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

import com.landario.hj.enjoy.R

/**
 * @description 首页的折叠toolbar布局
 */
class AnToolbarLayout : CollapsingToolbarLayout {

    private val cusResource : Resources by lazy { resources }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView(){
        headerRecycler = RecyclerView(context)
        headerRecycler?.layoutParams?.height = cusResource.getDimensionPixelOffset(R.dimen.x210)

        normalHeight = cusResource.getDimensionPixelOffset(R.dimen.x385)

    }


    /**
     * Property initializers run after super() and before the constructor body, so this null
     * default is set before initView assigns the field.
     */
    private var headerRecycler : RecyclerView? = null

    //普通状态下的高度
    private var normalHeight = 0

}
