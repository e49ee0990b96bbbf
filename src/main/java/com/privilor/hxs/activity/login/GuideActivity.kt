/*
 * Shows a five-page image guide in a ViewPager and leads to the main tab screen from the last
 * page. initView builds one sized ImageView per guide image, gives the list to the inner
 * PagerAdapter and registers for page changes. onPageSelected shows the button only on the last
 * page, and tapping the last image starts TabActivity_32 and closes the guide.
 */
package com.privilor.hxs.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TabActivity_32
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.SystemUtils

class GuideActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Holds the guide pages in display order; the adapter, the page listener and the last-page
     * click all index into this same list.
     */
    var list_view: ArrayList<View> = arrayListOf()

    override fun initView(savedInstanceState: Bundle?) {
        var imgview = ImageView(this)
        setImageView(imgview)
        imgview.setScaleType(ImageView.ScaleType.FIT_XY)
        ImageLoader.loadResImageCropped(R.mipmap.img_guide01, imgview)
        list_view.add(imgview)

        imgview = ImageView(this)
        setImageView(imgview)
        ImageLoader.loadResImageCropped(R.mipmap.img_guide02, imgview)
        list_view.add(imgview)

        imgview = ImageView(this)
        setImageView(imgview)
        ImageLoader.loadResImageCropped(R.mipmap.img_guide03, imgview)
        list_view.add(imgview)

        imgview = ImageView(this)
        setImageView(imgview)
        ImageLoader.loadResImageCropped(R.mipmap.img_guide04, imgview)
        list_view.add(imgview)

        imgview = ImageView(this)
        setImageView(imgview)
        ImageLoader.loadResImageCropped(R.mipmap.img_guide05, imgview)
        list_view.add(imgview)
        val adapter = GuideAdapter(list_view)
        this.findViewById<ViewPager>(R.id.viewpager).setAdapter(adapter)
        this.findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(this)
        // The limit equals the page count, so every page stays attached once created and
        // destroyItem is not reached while paging within these five.
        this.findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(list_view.size)
        // Only the last image gets the click listener, so onClick runs for that page alone.
        list_view[list_view.size - 1].setOnClickListener(this)

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_login_guide
    }

    override fun getStatBarImageResource(): Int {
        return 0
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // With five pages the last index is 4. INVISIBLE rather than GONE keeps the button's space
        // in the layout on the other pages.
        if (position == list_view.size - 1) {
            this.findViewById<TextView>(R.id.btn).visibility = View.VISIBLE
        } else {
            this.findViewById<TextView>(R.id.btn).visibility = View.INVISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    inner class GuideAdapter(private val mListViews: List<View>) : PagerAdapter() {

        override fun getCount(): Int {
            return mListViews.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, arg1: Any) {
            container.removeView(mListViews[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each page's view is added at index 0 and returned itself as the page key, which is
            // why isViewFromObject compares by identity.
            container.addView(mListViews[position], 0)
            return mListViews[position]
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }
    }


    fun setImageView(imgview: ImageView) {
        imgview.layoutParams = LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.x720), SystemUtils.getScreenDimension(this, 1))
        // FIT_XY stretches each image to these bounds regardless of its aspect ratio.
        imgview.scaleType = ImageView.ScaleType.FIT_XY
    }

    override fun onClick(v: View) {
        // Finishing after the start removes the guide from the back stack, so pressing back on the
        // tab screen does not return here.
        startActivity(Intent(v.context, TabActivity_32::class.java))
        this.finish()
    }


    companion object {

        /**
         * Builds an explicit intent for this activity; callers start it themselves.
         */
        fun createIntent(context: Context): Intent {
            val i = Intent()
            i.setClass(context, GuideActivity::class.java)
            return i
        }
    }




}
