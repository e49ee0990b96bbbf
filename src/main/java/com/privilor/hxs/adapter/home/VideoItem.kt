/*
 * Shows a home-page video card inside a multi-type list. convert binds the row's views and asks
 * the host activity to fetch the video info, with this item as the callback, until a response has
 * arrived. onNetSuccess stores the response in res and attaches every click handler, so playback
 * cannot begin before it has run. startPlayback creates the player on first use and resumes it
 * after that, while pausePlayback and the completion listener bring back the cover and start
 * button. onNetError removes the first video-type entry from the fragment's list and refreshes the
 * adapter.
 */
package com.privilor.hxs.adapter.home

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.VideoData
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.fragment.ShopSecondFragment
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.nim.util.TimeFormat
import com.privilor.hxs.util.DialogHelper
import com.privilor.hxs.util.NetworkUtils
import com.privilor.hxs.widget.dialog.AnMsgDialog
import com.privilor.hxs.widget.video.MediaController
import com.privilor.hxs.widget.video.VideoView
import com.pili.pldroid.player.PlayerState

/**
 * 首页视频单品
 */
class VideoItem(val shopSecondFragment: ShopSecondFragment) : BaseItem(), MultiItemEntity, NetBaseCallBack {

    /**
     * Wrapper view from the bound row. Its inner mVideoView stays null until startPlayback sets up
     * the player, and that null check is how a first start is told apart from a resume.
     */
    var videoView: VideoView? = null
        private set
    lateinit var previewPic: ImageView
    lateinit var startButton: ImageView
    lateinit var videoController: MediaController
    lateinit var controllerButton: ImageView
    lateinit var voiceControl: ImageView
    lateinit var videoProgress: TextView
    lateinit var controllerProgress: LinearLayout
    lateinit var knowDetail: TextView
    lateinit var horiProgress: SeekBar// 横向进度条
    /**
     * Set only in onNetSuccess. Reading it earlier, through startPlayback or the detail link,
     * throws because it is lateinit.
     */
    lateinit var res: BaseMapBean<VideoData>
    private var request: io.reactivex.Observable<*>? = null
    /**
     * Set true on success and false on error, so rebinding the row sends a new request only while
     * no successful response has arrived.
     */
    private var dataLoaded = false
    /**
     * Last position passed to setProgress2: the playback time from the info listener, reset to 0
     * on completion.
     */
    private var progress: Int = 0
    private var videoUrl = "http://hc.yinyuetai.com/uploads/videos/common/7C03016A25022D89886C3928DBD67F50.mp4?sc=f6fb5494f233c6a2&br=779&vid=3375488&aid=69&area=HT&vst=0"
    private lateinit var context: BaseActivity

    override fun getItemType(): Int {
        return ShopSecondAdapter.VIDEO_ENTITY
    }

    override fun convert(mContext: Context, helper: BaseViewHolder, item: Any) {
        videoView = helper.getView(R.id.videoView)
        previewPic = helper.getView(R.id.video_preview_pic)
        startButton = helper.getView(R.id.video_start_btn)
        videoController = helper.getView(R.id.video_controller)
        controllerButton = helper.getView(R.id.btn_video_controller)
        voiceControl = helper.getView(R.id.voice_control)
        videoProgress = helper.getView(R.id.video_progress)
        controllerProgress = helper.getView(R.id.controllerProgress)
        knowDetail = helper.getView(R.id.know_detail)
        horiProgress = helper.getView(R.id.video_hori_progress)
        // The seek bar only displays progress, and these flags keep the user from dragging,
        // focusing or clicking it.
        horiProgress.isEnabled = false
        horiProgress.isSelected = false
        horiProgress.isFocusable = false
        horiProgress.isClickable = false

        // The cast throws if the list is hosted outside a BaseActivity. context is later used by
        // Glide, the drawable comparison and the Wi-Fi dialog.
        context = mContext as BaseActivity

        if (!dataLoaded) {// 请求过接口就不重新请求
            requestVideoInfo(mContext)
        }
    }

    /**
     * 视频暂停并显示预览和开始按钮
     */
    fun pausePlayback() {
        // Has no effect unless the inner player exists and reports PLAYING.
        if (videoView != null && videoView?.mVideoView != null &&
                (videoView?.mVideoView?.getPlayerState()) == PlayerState.PLAYING) {// 播放中，点击按钮暂停
            videoView?.mVideoView?.pause()
            controllerButton.setImageResource(R.mipmap.view_video_paly)
            showPreview()
        }
    }

    /**
     * 开始或继续播放视频
     */
    fun startPlayback() {
        if (videoView != null && null == videoView?.mVideoView) {// 第一次点开，点击按钮，开始播放
            // Needs res from onNetSuccess. Playback starts muted, and voiceControl raises the
            // volume to 0.5.
            videoView?.setupPlay(res.data.video_url, false, false)
            controllerProgress.visibility = View.VISIBLE
            videoView?.mVideoView?.setVolume(0f, 0f)

            // 设置回控制器
            videoController.setAnchorView(videoView)
            videoView?.mVideoView?.setOnInfoListener { what, extra ->
                if (what == 10005) {// 当前正在播放的时间 ms
                    hidePreview()
                    setProgress2(extra)
                    // Shows the remaining time in whole seconds: a duration of 200000 ms and extra
                    // of 50000 ms give 150 s. The !! calls throw if the inner player has gone
                    // null.
                    videoProgress.text = TimeFormat.formatDuration(((videoView?.mVideoView?.getDuration()!! - extra) / 1000).toInt())
                    if (videoView?.mVideoView?.getDuration()!! > 0) {
                        // Percent played plus one: 50000 of 200000 ms gives 25, so the bar shows
                        // 26.
                        horiProgress.progress = ((extra * 100L / videoView?.mVideoView?.getDuration()!!).toInt()) + 1
                    }
                }
            }
            videoView?.mVideoView?.setMediaController(videoController)
            // On completion the stored progress resets to 0 and the cover and start button return.
            videoView?.mVideoView?.setOnCompletionListener {
                setProgress2(0)
                showPreview()
            }

            videoView?.startPlay()
            // Hides the cover at once, and the position updates above keep it hidden.
            hidePreview()
        } else if (null != videoView && null != videoView?.mVideoView) {// 不是第一次点开，点击按钮，继续播放
            // Resume branch: the player already exists, so it is restarted rather than set up
            // again.
            videoView?.mVideoView?.start()
            controllerButton.setImageResource(R.mipmap.view_video_continue)
            hidePreview()
        }
    }

    private fun showPreview() {
        previewPic.visibility = View.VISIBLE// 预览图
        startButton.visibility = View.VISIBLE// 开始按钮
    }

    private fun hidePreview() {
        previewPic.visibility = View.GONE// 预览图
        startButton.visibility = View.GONE// 开始按钮
    }

    fun requestVideoInfo(activity: BaseActivity) {// 请求视频信息
        // The Observable is kept in request and handed to the activity's http helper, which
        // reports back through onNetSuccess or onNetError.
        request = ApiClient.createThird(activity).createService(MallApi::class.java).getVideoInfo()
        activity.http(request, this, false, false, false)
    }

    fun setProgress2(p: Int) {
        progress = p
    }

    override fun onNetSuccess(call: io.reactivex.Observable<*>?, response: Any?) {
        dataLoaded = true
        // Unchecked cast: a response of another type throws here.
        res = response as BaseMapBean<VideoData>

        Glide.with(context).load(res.data.video_cover).into(previewPic)// 视频预览图

        // 控制按钮，点击继续/暂停播放
        controllerButton.setOnClickListener {
            // Toggles on the live player state. Before the player exists the state is null, so a
            // click starts playback.
            if ((videoView?.mVideoView?.getPlayerState()) == PlayerState.PLAYING) {
                pausePlayback()
            } else {
                startPlayback()
            }
        }

        voiceControl.setOnClickListener {
            val currentDrawable = voiceControl.drawable.current
            // The icon doubles as the sound state. If the open-sound icon is showing, the player
            // is muted and the icon switched; otherwise the volume is set to half and the
            // open-sound icon shown.
            if (currentDrawable.constantState.equals((ContextCompat.getDrawable(context, R.mipmap.icon_a_dkyy)).constantState)) {
                videoView?.mVideoView?.setVolume(0f, 0f)
                voiceControl.setImageResource(R.mipmap.icon_a_jzyy)
            } else {
                videoView?.mVideoView?.setVolume(0.5f, 0.5f)
                voiceControl.setImageResource(R.mipmap.icon_a_dkyy)
            }
        }

        // The detail link is hidden when goods_id is empty or "0".
        if (TextUtils.isEmpty(res.data.goods_id) || "0" == res.data.goods_id) {
            knowDetail.visibility = View.GONE
        } else {
            knowDetail.visibility = View.VISIBLE
            knowDetail.setOnClickListener {
                // Pauses before leaving only if the player exists. It calls pause directly, so the
                // cover does not reappear.
                if (null != videoView?.mVideoView) {
                    videoView?.mVideoView?.pause()
                    controllerButton.setImageResource(R.mipmap.view_video_paly)
                }

                TbsWebViewActivity.startDrWebView(it.context, WebUrls.getShopDetail2Url(res.data.goods_id))
            }
        }

        previewPic.setOnClickListener {
            // 处理弹出框的出现和事件
            if (!NetworkUtils.isWifiConnected(context)) {
                DialogHelper.getInstance().showWifiDataDialog(context, object : AnMsgDialog.MsgListener {
                    override fun onOk(v: View?) {
                        startPlayback()
                    }

                    override fun onCancel(v: View?) {
                    }
                })
            } else {
                startPlayback()
            }
        }

    }

    override fun onNetError(call: io.reactivex.Observable<*>?, e: Throwable?) {
        dataLoaded = false
        // videoView is null if convert never ran, and in that case the entry stays in the list.
        if (videoView != null) {

            // Runs the removal 100 ms later. It deletes the first entry in the fragment's list
            // whose type is the video type.
            videoView?.postDelayed({// 服务器有问题，移除本item
                var delIndex = -1
                for (it in shopSecondFragment.list) {
                    if (it.itemType == ShopSecondAdapter.VIDEO_ENTITY) {
                        delIndex = shopSecondFragment.list.indexOf(it)
                        break
                    }
                }
                // -1 means no video-type entry was found, so nothing is removed.
                if (-1 != delIndex) {
                    shopSecondFragment.list.removeAt(delIndex)
                    shopSecondFragment.adapter.notifyDataSetChanged()
                }
            }, 100)
        }
    }
}
