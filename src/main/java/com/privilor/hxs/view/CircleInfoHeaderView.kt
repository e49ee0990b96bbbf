/*
 * Shows a circle's header (picture, name, popularity, admin, notice and up to three active users)
 * from the data handed to setupData, and turns taps into screen launches or a join request. The
 * latest data is kept in circleInfo, which every click handler reads, so taps before setupData
 * read nulls. While attached to a window, the view is registered with BuryDataBroadcaster, so
 * notice edits broadcast elsewhere update the shown notice. Detaching unregisters it and disposes
 * the pending join request.
 */
package com.privilor.hxs.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.circle.CircleNoticeActivity
import com.privilor.hxs.activity.circle.EditCircleNoticeActivity
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.base.ClassObserver
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.MCircleBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.privilor.hxs.widget.UserHeadImageView
import io.reactivex.Observable

class CircleInfoHeaderView : RelativeLayout, View.OnClickListener, ClassObserver {

    /**
     * Last data passed to setupData. It is null until then, and a null bean leaves it unchanged.
     */
    var circleInfo: MCircleBean.CircleHomeInfo? = null
    /**
     * Holds the latest join request so onDetachedFromWindow can dispose it.
     */
    var netObserver: NetObserver? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // Inflates the layout into this view itself, so every findViewById here and in the methods
        // searches its children. All seven clickable children share this view as their listener,
        // and onClick tells them apart by identity.
        View.inflate(context, R.layout.header_circle_info, this)
        findViewById<TextView>(R.id.tvNoticeEdit).setOnClickListener(this)
        findViewById<ColorLinearRoundTexView>(R.id.btnJoinCircle).setOnClickListener(this)
        findViewById<UserHeadImageView>(R.id.imgCircleAdmin).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNotice).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgActive1).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgActive2).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgActive3).setOnClickListener(this)

    }

    override fun postDataUpdate(action: String?, data: Any?) {
        // Broadcasts through the shared broadcaster. onDataUpdate treats the CIRCLE_JOIN action
        // sent from here as a no-op.
        BuryDataBroadcaster.getInstance().sendBroadcastData(context,action,data)
    }

    /**
     * Only a notice edit is handled. Given a Bundle with id and content, the stored description
     * takes the new content, and the notice text is redrawn only when the Bundle's id equals this
     * circle's id. Always returns false.
     */
    override fun onDataUpdate(action: String?, data: Any?):Boolean {

        when(action){
            "CIRCLE_NOTICE_EDIT" ->{
                if(data is Bundle) {
                    val string = data.getString("id")
                    circleInfo?.circleInfo?.descr = data.getString("content")
                    if (TextUtils.equals(string, circleInfo?.circleInfo?.id)) {
                        findViewById<TextView>(R.id.tvNotice).text = "公告:${circleInfo?.circleInfo?.descr}"
                    }
                }
            }
            "CIRCLE_EXIT","CIRCLE_JOIN" ->{
                //空处理
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        when {
            // The full notice screen opens only when a circle is loaded and its description is
            // non-empty, which keeps the later not-null assertion from throwing.
            v ==findViewById<TextView>(R.id.tvNotice) -> {        // 点击公告
                if(circleInfo?.circleInfo != null){
                    val content = circleInfo?.circleInfo?.descr
                    if(!TextUtils.isEmpty(content)){
                        context.startActivity(CircleNoticeActivity.newIntent(context,content!!))
                    }
                }
            }

            // Editing needs a non-empty circle id. The current description may be null and is
            // passed on as is. setupData shows this button only to a manager.
            v == findViewById<TextView>(R.id.tvNoticeEdit) -> {         // 编辑公告
                if(circleInfo?.circleInfo != null){
                    val id = circleInfo?.circleInfo?.id
                    if(!TextUtils.isEmpty(id)){
                        val descr=circleInfo?.circleInfo?.descr
                        context.startActivity(EditCircleNoticeActivity.newIntent(context,id!!, descr))
                    }
                }
            }

            v == findViewById<ColorLinearRoundTexView>(R.id.btnJoinCircle) -> {     // 加入圈子
                // Sends the join request for the current circle id. On success the id is broadcast
                // as CIRCLE_JOIN so other observers can react.
                val service = ApiClient.createTenth(context).createService(CommunityApi::class.java)
                service.saveUserCircleInfo(circleInfo?.circleInfo?.id).also {
                    if(it != null){
                        netObserver = NetObserver(context,it,object :NetBaseCallBack{
                            override fun onNetSuccess(e: Observable<*>?, o: Any?) {
                                postDataUpdate("CIRCLE_JOIN",circleInfo?.circleInfo?.id)
                            }

                            override fun onNetError(e: Observable<*>?, throwable: Throwable?) {
                            }
                        },true,true)
                        netObserver?.startRequest()
                    }
                }
            }

            // The admin is the first entry of circleMainInfo, the same entry setupData draws. The
            // tap is reported as a tracking event before that user's page opens.
            v == findViewById<UserHeadImageView>(R.id.imgCircleAdmin) -> {     // 群管理
                if(circleInfo?.circleMainInfo != null && !ValidationUtils.isEmpty(circleInfo?.circleMainInfo)){
                    EventTracker.getInstance().eventId("283002").report()
                    val info = circleInfo?.circleMainInfo?.getOrNull(0)
                    val user_id = info?.user_id
                    goUserInfo(user_id)
                }
            }

            // Indices run opposite to the view names because setupData fills imgActive3,
            // imgActive2 and imgActive1 from list entries 0, 1 and 2. So imgActive1 shows and
            // opens user 2.
            v == findViewById<ImageView>(R.id.imgActive1) -> {     // 活跃用户1
                goActiveUserInfo(2)
            }

            v == findViewById<ImageView>(R.id.imgActive2) -> {     // 活跃用户2
                goActiveUserInfo(1)
            }

            v == findViewById<ImageView>(R.id.imgActive3) -> {     // 活跃用户3
                goActiveUserInfo(0)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach limits broadcast callbacks to the time the
        // view is attached to a window.
        BuryDataBroadcaster.getInstance().addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BuryDataBroadcaster.getInstance().removeObserver(this)
        // Disposes the last join request so it does not outlive the view.
        netObserver?.dispose()
    }

    /**
     * 点击活跃用户信息
     * @param index 点击的索引
     */
    fun goActiveUserInfo(index:Int){
        EventTracker.getInstance().eventId("283003").report()
        // getOrNull turns an out-of-range index or a missing list into a null id, which is still
        // passed on to goUserInfo.
        val user = circleInfo?.circleActiveUser?.getOrNull(index)
        val user_id = user?.user_id
        goUserInfo(user_id)
    }

    /**
     * 跳转到用户/
     */
    fun goUserInfo(uid:String?){
        // Opens the dynamic page for uid even when uid is null.
        context.startActivity(UserDynamicActivity.getIntent(context,uid))
    }

    fun setupData(bean: BaseMapBean<MCircleBean.CircleHomeInfo>?){
        // A null bean returns early, keeping the previous circleInfo and the views as they were.
        if(bean == null){
            return
        }
        this.circleInfo = bean.data
        val data = bean.data
        val images = data?.circleInfo?.images
        ImageLoader.loadImage(images, findViewById<ImageView>(R.id.imgCircle))     // 加载圈子图片
        findViewById<TextView>(R.id.tvCircleName).text = data?.circleInfo?.title
        findViewById<TextView>(R.id.tvPopularityTotal).text = data?.popularity?.today_msg     // 热度总计
        // Yesterday's figure is always set to empty text.
        findViewById<TextView>(R.id.tvPopularityYesterday).text = ""                 // 昨日热度

        // 主信息
        val info = data?.circleMainInfo?.getOrNull(0)
        ImageLoader.loadAvatar(info?.head_img,info?.sex, findViewById<UserHeadImageView>(R.id.imgCircleAdmin))
        findViewById<UserHeadImageView>(R.id.imgCircleAdmin).isVUser = ValidationUtils.isTrueString(info?.v)
        findViewById<TextView>(R.id.tvCircleAdminName).text = info?.nickname
        findViewById<TextView>(R.id.tvNotice).text = "公告:${data?.circleInfo?.descr}"

        // 当前圈子是否是自己管理的
        val isManager = ValidationUtils.isTrueString(data?.myCircle?.is_circleMain)
        // The edit entry shows only when myCircle.is_circleMain passes isTrueString. Otherwise it
        // is GONE and takes no space.
        findViewById<TextView>(R.id.tvNoticeEdit).visibility = if(isManager)View.VISIBLE else View.GONE

        // 活跃用户
        val arrayOf = arrayOf(findViewById<ImageView>(R.id.imgActive3), findViewById<ImageView>(R.id.imgActive2), findViewById<ImageView>(R.id.imgActive1))
        val views = arrayOf.toList()
        val list = data?.circleActiveUser

        // Slot i shows active-user entry i when that entry exists and is hidden otherwise. For
        // example, with two users, imgActive3 and imgActive2 show entries 0 and 1 and imgActive1
        // is GONE.
        for(i in 0..2){
            if(list != null && i < list.size){
                views[i].visibility = View.VISIBLE
                val headImg = data?.circleActiveUser?.getOrNull(i)?.head_img
                // The colour literal is a Long in Kotlin, so toInt turns it into the ARGB int -1,
                // opaque white. The size is the x3 dimension converted to pixels.
                ImageLoader.loadTransformedImage(headImg,views[i],resources.getDimensionPixelSize(R.dimen.x3),0xffffffff.toInt())
            }else{
                views[i].visibility = View.GONE
            }
        }

    }
}
