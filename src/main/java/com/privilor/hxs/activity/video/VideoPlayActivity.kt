package com.privilor.hxs.activity.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.widget.video.VideoView

/**
 * Plays one video full screen, from a local path or a url; opened from the tapped thumbnail, which it
 * grows out of. The id names the dynamic the video belongs to ("" for a local file).
 */
class VideoPlayActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_video_play

    override fun initView(savedInstanceState: Bundle?) {
        val videoView = findViewById<VideoView>(R.id.videoView)
        videoView.setupPlay(intent.getStringExtra(EXTRA_URL), true, false)
        videoView.startPlay()
        findViewById<View>(R.id.ivClose).setOnClickListener { finish() }
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.videoView).pause()
    }

    override fun onDestroy() {
        findViewById<VideoView>(R.id.videoView).release()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_ID = "id"

        @JvmStatic
        fun start(context: Context?, view: View?, url: String?, id: String?) {
            context ?: return
            val intent = Intent(context, VideoPlayActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_ID, id)
            if (view != null) {
                context.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle())
            } else {
                context.startActivity(intent)
            }
        }
    }
}
