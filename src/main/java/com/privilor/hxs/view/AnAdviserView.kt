/*
 * Card showing the logged-in user's adviser. Inflating the view builds its layout and calls
 * refreshUi, which hides the card when logged out and otherwise requests the adviser card from
 * AccountApi. On success updateItemView fills in the avatar, name, service count, stars,
 * impression labels, description and up to three medals, and attaches the click handler. A network
 * error hides the card, and refreshUi can be called again to reload it.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.home.AdvisorBean
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.widget.anholder.anview.AnStarView
import io.reactivex.Observable
import java.util.ArrayList

class AnAdviserView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Holds the three medal slots in layout order; the medal loop below indexes 0..2 and relies on
     * exactly three entries.
     */
    private val images: ArrayList<ImageView> = ArrayList()

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.item_advistor, this)
        setBackgroundColor(Color.parseColor("#F5F5F8"))
        setPadding(0, resources.getDimensionPixelOffset(R.dimen.x20), 0, resources.getDimensionPixelOffset(R.dimen.x6))
        images.addAll(arrayOf(findViewById<ImageView>(R.id.icon_one), findViewById<ImageView>(R.id.icon_two),
                findViewById<ImageView>(R.id.icon_three)))

        // Runs last in setup, so the medal slots are collected before any response can reach
        // updateItemView.
        refreshUi()
    }

    private fun startHttp() {
        val adviserCard = ApiClient.createFifth(context).createService<AccountApi>(AccountApi::class.java)
                .getAdviserCard()
        adviserCard.subscribe(NetObserver(context, adviserCard, object : NetBaseCallBack {
                    override fun onNetSuccess(onservable: Observable<*>?, obj: Any?) {
                        obj?.let {
                            it as BaseMapBean<*>
                            // A null payload leads to an early return in updateItemView, so the
                            // card keeps its current visibility and content instead of being
                            // hidden.
                            val advisorItem = it.data as AdvisorBean.AdvisorItem?
                            updateItemView(advisorItem)
                        }

                    }

                    override fun onNetError(onservable: Observable<*>?, throwable: Throwable?) {
                        visibility = View.GONE
                    }
                }))
    }

    private fun updateItemView(advisorItem: AdvisorBean.AdvisorItem?) {
        advisorItem ?: return
        visibility = View.VISIBLE
        ImageLoader.loadPlainImage(advisorItem.head_img, findViewById(R.id.avatarIcon))
        findViewById<TextView>(R.id.name).text = advisorItem.nickname
        findViewById<TextView>(R.id.label).text = "已服务${advisorItem.service_num}人"
        findViewById<AnStarView>(R.id.startView).displayStar(advisorItem.star, advisorItem.score)

        val advisorLabel = findViewById<AnLabelGroup>(R.id.labelView)
        advisorLabel.addView(advisorItem.impression)
        // The label group is hidden when the adviser has no impressions.
        advisorLabel.visibility = if (advisorItem.impression.isEmpty()) View.GONE else View.VISIBLE
        val introduce = findViewById<TextView>(R.id.introduce)
        introduce.visibility = if (advisorItem.descr.isEmpty()) View.GONE else {
            introduce.text = advisorItem.descr
            View.VISIBLE
        }

        //加载勋章
        for (index in 0..2) {
            // Medals beyond three are ignored, and empty slots become INVISIBLE, keeping their
            // space. With two medals, slots 0 and 1 load images and slot 2 is blank.
            if (index < advisorItem.medal.size) {
                images[index].visibility = View.VISIBLE
                ImageLoader.loadImage(advisorItem.medal.get(index),images[index])
            } else images[index].visibility = View.INVISIBLE

        }


        // The button shows only for user id "0", the same case in which AdviserClickListener opens
        // a chat.
        findViewById<TextView>(R.id.advisorBtn).visibility = if (advisorItem.user_id != "0") View.GONE else View.VISIBLE
        // Each update replaces the click listener, so a click always uses the latest item.
        setOnClickListener(AdviserClickListener(advisorItem))
    }

    fun refreshUi() {
        if (UserSession.getInstance().isLoggedIn) {
            //获取数据
            startHttp()
        } else {
            visibility = View.GONE
        }
    }
}
