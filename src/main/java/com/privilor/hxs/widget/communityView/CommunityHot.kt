/*
 * Shows one user's card with an avatar, name, image strip and follow button. setData fills the
 * views from a CommunityFavorite and works out the follow state. Tapping the button calls
 * startHttp, whose success callback flips the button through changeBtnState. isUserFollow is the
 * state shared between the click handler and those callbacks.
 */
package com.privilor.hxs.widget.communityView

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.bean.CommunityFavorite
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.ImageLoader
import io.reactivex.Observable

class CommunityHot : ConstraintLayout {


    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    private fun initView(context: Context?) {
        inflate(context, R.layout.view_community_hot, this)
    }


    fun setData(b: CommunityFavorite?) {
        if (b == null)
            // A null entry hides the whole card.
            visibility = View.GONE
        else {

            visibility = View.VISIBLE

            findViewById<CommunityHorizonalView>(R.id.multiImg).addSomeData(b)

            ImageLoader.loadTransformedImage(b.head_img ?: "", findViewById<ImageView>(R.id.hotAvatar), 2, -1)
            ImageLoader.loadImage(b.head_img ?: "", findViewById<ImageView>(R.id.hotImage))
            // The listener reads isUserFollow at tap time, not when it is set, so it sees the
            // value assigned just below and any later change from a network reply.
            findViewById<TextView>(R.id.btn).setOnClickListener {
                val e = isUserFollow
                startHttp(e, b.user_id ?: "")
            }
            // Counts as followed when is_follow is "yes" or is_mine is "1"; either case hides the
            // button.
            isUserFollow = ((b.is_follow == "yes") or (b.is_mine == "1"))
            findViewById<TextView>(R.id.hotName).text = b.nickname ?: ""

            changeBtnState(isUserFollow)
        }
    }

    private var isUserFollow = false

    /**
     * The followed state hides the button but keeps its space (INVISIBLE). The other state
     * restyles it as the white-text follow button. Both branches also store the state in
     * isUserFollow.
     */
    private fun changeBtnState(isFollow: Boolean) {

        if (isFollow) {
            findViewById<TextView>(R.id.btn).visibility = View.INVISIBLE
            isUserFollow = true
        } else {
            findViewById<TextView>(R.id.btn).setBackgroundResource(R.drawable.bg_community_follow_style)
            findViewById<TextView>(R.id.btn).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.btn).text = "关注"
            isUserFollow = false
            findViewById<TextView>(R.id.btn).visibility = View.VISIBLE
        }
    }


    private fun startHttp(b: Boolean, uid: String) {

        // Without a user id no request is sent, and the button stays as it is.
        if (uid.isEmpty())
            return

        // true means the user is currently followed, so the request unfollows; false sends a
        // follow.
        val e = if (b) {
            ApiClient.createTenth(context).createService(CommunityApi::class.java).cancelFollow(uid)
        } else {
            ApiClient.createTenth(context).createService(CommunityApi::class.java).follow(uid)
        }
        e.subscribe(NetObserver(context, e, object : NetBaseCallBack {
            override fun onNetSuccess(o: Observable<*>?, data: Any?) {
                // Only a successful reply flips the button. Errors are ignored, so the state stays
                // unchanged.
                changeBtnState(!b)
            }

            override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {

            }

        }, true, false))

    }


}
