/*
 * Shows a swipeable tutorial for a body-fat scale. initView builds a fixed list of six CoursesBean
 * entries (title, text, image resource), hands it to the MyViewPager adapter, and registers the
 * activity as the page-change listener. The adapter builds one ItemView per page when the pager
 * asks for it, fills it from the entry at that position, and removes it when the pager discards
 * it. The AnPointView indicator is sized to the entry count once, then moved to each selected
 * page.
 */
package com.privilor.hxs.activity.scale

import android.content.Context
import android.os.Bundle
import android.support.annotation.Keep
import android.support.constraint.ConstraintLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.widget.AnPointView

class ScaleCoursesActivity : BaseToolBarActivity(), ViewPager.OnPageChangeListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_scalecourses
    }


    override fun initView(bundle: Bundle?) {
        setDefaleBarAndTitletext("")
        // Entry order is page order, and index 1 must keep the title that ItemView.setData checks
        // to left-align its numbered steps.
        val data = arrayListOf<CoursesBean>()
        data.add(CoursesBean("如何开关体脂秤", "体脂秤不需要开机，只要安装电池使用后，站上去即开机工作，称重结束离开即待机休眠。 ", R.mipmap.img_scale_onoff))
        data.add(CoursesBean("如何使用体脂秤", "1.打开APP中【瘦身】或【智能硬件】入口，去绑定体脂秤;\n" +
                "\n" +
                "2.选择已购买的体脂秤型号，点击底部绑定按钮;\n" +
                "\n" +
                "3.绑定成功后，点击去称重，光脚站在体脂秤上即可称重。",R.mipmap.img_scale_use))
        data.add(CoursesBean("蓝牙连接状态", "体脂秤上的蓝牙图标闪烁时说明未连接\n蓝牙图标常亮说明已连接", R.mipmap.img_scale_bluetooth))
        data.add(CoursesBean("测量状态提示", "体重数字跳动说明正在测量体重\n出现oooo轮播说明正在测量体脂", R.mipmap.img_scale_scaling))
        data.add(CoursesBean("分析状态提示", "体脂秤出现Err1，说明未获取阻抗值\n需要用正确站姿站在体脂秤上", R.mipmap.img_scale_analy))
        data.add(CoursesBean("电量不足提示", "体脂秤上出现LO，说明需要更换电池", R.mipmap.img_scale_nopower))


        // The adapter is set before the listener, and the indicator total comes from the same
        // list, so dots and pages stay equal in number (six here).
        findViewById<ViewPager>(R.id.viewpager).adapter = MyViewPager(this, data)
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(this)
        // The safe call skips the indicator if the layout has no circleView.
        findViewById<AnPointView>(R.id.circleView)?.setTotal(data.size)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Only the selected index is forwarded; e.g. swiping to the third page passes 2 to the
     * indicator.
     */
    override fun onPageSelected(position: Int) {
        findViewById<AnPointView>(R.id.circleView)?.setPosition(position)
    }

    @Keep
    data class CoursesBean(var title: String, var content: String, var img: Int)

    class MyViewPager(var context: Context, val mListViews: List<CoursesBean>) : PagerAdapter() {

        override fun getCount(): Int {
            return mListViews.size
        }



        /**
         * The returned key is the view itself, which is why isViewFromObject compares by identity
         * and destroyItem casts the key back to ItemView.
         */
        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            val view = ItemView(context)
            view.setData(mListViews!![position])
            container?.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
            container?.removeView(obj as ItemView)
        }

        override fun isViewFromObject(view: View?, arg: Any?): Boolean {
            return view === arg
        }


        class ItemView : ConstraintLayout {


            constructor(context: Context?) : super(context) {
                ItemView(context, null)
            }

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
                ItemView(context, attrs, 0)
            }

            constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

            /**
             * Inflates the item layout into this view first, so the findViewById calls below
             * resolve its children.
             */
            fun setData(bean: CoursesBean) {
                LayoutInflater.from(context).inflate(R.layout.item_scale_course, this)
                findViewById<TextView>(R.id.tv_title).text = bean.title
                // The multi-line numbered instructions read better left-aligned; every other entry
                // is centred.
                if (TextUtils.equals(bean.title, "如何使用体脂秤")) {
                    findViewById<TextView>(R.id.tv_content).gravity = Gravity.LEFT
                } else {
                    findViewById<TextView>(R.id.tv_content).gravity = Gravity.CENTER
                }
                findViewById<TextView>(R.id.tv_content).text = bean.content
                ImageLoader.loadResImage(bean.img, findViewById<ImageView>(R.id.iv_img))


            }
        }
    }
}
