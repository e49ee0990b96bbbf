/*
 * Home-page panel showing up to two activity images with status labels. onFinishInflate collects
 * the left and right images and labels into parallel lists, sizes the images from screen width,
 * and links the arrow to the activities list. updateView later fills them from a HomePageBean by
 * index 0 and 1, so it relies on those lists being filled first.
 */
package com.privilor.hxs.widget.homeview

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.MyActivitiesActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.bean.ActHomeBean
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.util.ImageLoader

/**
 * @description 首页的活动展示控件
 */
class HomeActionView : ConstraintLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var ivImages = mutableListOf<ImageView>()
    private val ivTags = mutableListOf<TextView>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        val leftImg = findViewById<ImageView>(R.id.iv_left)
        val rightImg = findViewById<ImageView>(R.id.iv_right)
        // If either image is absent, the method returns before filling the lists or sizing
        // anything.
        if (leftImg == null || rightImg == null) return
        ivImages.add(findViewById(R.id.iv_left))
        ivImages.add(findViewById(R.id.iv_right))
        ivTags.add(findViewById(R.id.left_label))
        ivTags.add(findViewById(R.id.right_label))

        //计算出合适的高度
        val screenWidth = context.resources.displayMetrics.widthPixels
        val realImgWidth = screenWidth - resources.getDimension(R.dimen.x80)
        // Height keeps a 2.23 width-to-height ratio per image: on a 1080 px screen with x80 at 80
        // px, 1000 / 2 / 2.23 gives about 224 px.
        val height = realImgWidth / ivImages.size  / 2.23f
        ivImages.forEach {
            it.layoutParams.height = height.toInt()
        }

        findViewById<ImageView>(R.id.view_arrow).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                context.startActivity(MyActivitiesActivity.newIntent(context))
            }
        })

    }

    fun updateView(dataBean: BaseBean?) {
        // Any other BaseBean type, or null, leaves the view untouched.
        if (dataBean is HomePageBean){

            findViewById<TextView>(R.id.tv_title)?.let {
                it.text = dataBean.title
            }

            if (dataBean.actData.isNullOrEmpty()) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE

            if (dataBean.actData!!.size == 1) {
                val b = dataBean.actData!![0]
                // The single-item case loads banner, while the two-item case below loads bgview.
                ImageLoader.loadRoundedImage(b.banner, ivImages[0], 10)
                ivImages[0].setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        TbsWebViewActivity.startDrWebView(context, b.link)
                    }
                })
                //不显示第二个
                ivImages[1].visibility = View.GONE
                ivTags[1].visibility = View.GONE

                handleImageData(0, b)
                return
            }

            //2个及其以上的时候
            if (dataBean.actData!!.size >= 2) {
                // Only the first two entries are shown, and any further entries are ignored.
                for (i in 0..1) {
                    val b = dataBean.actData!![i]
                    ImageLoader.loadRoundedImage(b.bgview, ivImages[i], 10)
                    // Restores visibility in case an earlier single-item update hid the second
                    // image.
                    ivImages[i].visibility = View.VISIBLE
                    ivImages[i].setOnClickListener(object : OnClickListener {
                        override fun onClick(v: View) {
                            TbsWebViewActivity.startDrWebView(context, b.link)
                        }
                    })
                    handleImageData(i, b)
                }
            }
        }
    }

    /**
     * 处理标签值展示
     */
    private fun handleImageData(i: Int, data: ActHomeBean) {
        //首页的活动标签  is_join==1 正在参加    否则 new

        ivTags[i].visibility = View.VISIBLE
        // An is_join of 1 shows the joined label; any other value, including 0, shows NEW.
        ivTags[i].text = if (data.is_join == 1) "正在参加" else "NEW"
    }

}
