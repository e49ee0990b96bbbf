/*
 * Composes and posts a dynamic. The state gathered here is the typed text, picked image paths, at
 * most one video or audio item in media, a topic, a circle, a place, a repost entity and an
 * existing dynamic id. publicDynamic turns that state into a post type, uploads any files to
 * object storage on a worker thread, and hands their URLs to send, which calls saveDiary. Launch
 * extras prefill the state in initView. Picking a video clears the pictures, while picking
 * pictures leaves media untouched.
 */
package com.privilor.hxs.activity.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.georgeyang.compress.ImageCompressor
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.google.gson.Gson
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.MediaChoiceResult
import com.privilor.hxs.activity.TopicChoiceActivity32
import com.privilor.hxs.activity.audio.AudioRecordActivity
import com.privilor.hxs.activity.photo.CoverChoiceActivity
import com.privilor.hxs.activity.photo.PhotoChoiceActivity
import com.privilor.hxs.activity.video.VideoPlayActivity
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.KeyboardActivity
import com.privilor.hxs.bean.AmapPoiInfoBean
import com.privilor.hxs.bean.CircleInfoBean
import com.privilor.hxs.bean.PublicDynamicContentType
import com.privilor.hxs.bean.ShareEntity
import com.privilor.hxs.bean.TagBean
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.FileDirs
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.OssHelper
import com.privilor.hxs.util.OssUploadUtil
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.DynamicRepostView
import io.reactivex.Observable
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Publishes a dynamic: text with pictures, a video or an audio clip, a topic, and optionally a circle,
 * a place (picked on ChoiceLocalActivity), a reposted article or the "only me" flag; sent through
 * CommunityApi.saveDiary. The views come from
 * PublicDynamicActivity32_ViewBinding; picked photos and videos arrive as the picker's
 * MEDIA_CHOICE_FINISH broadcast, topics and recorded audio through onActivityResult.
 */
class PublicDynamicActivity32 : KeyboardActivity(), NetBaseCallBack {

    /**
     * Assigned from outside by the view binding class, so these stay null until it has run and are
     * read with ?. throughout.
     */
    @JvmField var layoutRepost: DynamicRepostView? = null
    @JvmField var edtContent: EditText? = null
    @JvmField var tvTextUsed: TextView? = null
    @JvmField var chkSelfOnly: CheckBox? = null
    @JvmField var tvAddImage: ImageView? = null
    @JvmField var tvAddVideo: ImageView? = null
    @JvmField var tvAddTopic: ImageView? = null
    @JvmField var tvAddAudio: ImageView? = null
    @JvmField var layoutAudio: View? = null
    @JvmField var layoutVideo: View? = null
    @JvmField var layoutRoot: View? = null
    @JvmField var layoutBottom: View? = null
    @JvmField var tvAudioLength: TextView? = null
    @JvmField var tvVideoTime: TextView? = null
    @JvmField var ivAudioBg: ImageView? = null
    @JvmField var ivAudioPlay: ImageView? = null
    @JvmField var ivAudioChoice: TextView? = null

    /**
     * Local paths of the chosen pictures; each picker result replaces the whole list.
     */
    private val imagePaths = ArrayList<String>()
    /**
     * The single video or audio item. Its url, and a video's images, are filled in only during
     * upload.
     */
    private var media: PublicDynamicContentType? = null
    /**
     * Passed to saveDiary as the topic argument. It may hold the topic text from EXTRA_TOPIC, or
     * an id from EXTRA_TOPIC_ID or the topic picker.
     */
    private var topic: String? = null
    private var circleId: String? = null
    /**
     * Set only for a positive EXTRA_DYNAMIC_ID. It makes the post type 2 and is sent as the
     * article id when there is no repost.
     */
    private var nid: String? = null
    private var shareEntity: ShareEntity? = null
    private var poi: AmapPoiInfoBean? = null
    private var player: MediaPlayer? = null
    /**
     * Kept so the callbacks can recognise the publish request.
     */
    private var publicObservable: Observable<*>? = null

    override fun getLayoutId(): Int = R.layout.activity_public_dynamic

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("发布动态")
        setBarRightTv("发布", View.OnClickListener { publicDynamic() })
        edtContent?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Counts characters, so 12 typed characters show "12/500".
                tvTextUsed?.text = "${s?.length ?: 0}/$MAX_TEXT"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        edtContent?.setText(intent.getStringExtra(EXTRA_CONTENT) ?: "")
        topic = intent.getStringExtra(EXTRA_TOPIC)
        // Runs after the content extra is set, so the topic ends up in front: content "hi" with
        // topic "run" becomes "#run#hi".
        if (!TextUtils.isEmpty(topic)) edtContent?.setText("#$topic#${edtContent?.text}")
        chkSelfOnly?.isChecked = intent.getBooleanExtra(EXTRA_SELF_ONLY, false)
        circleId = intent.getParcelableExtra<CircleInfoBean>(EXTRA_CIRCLE)?.id
        // The topic-id extra is used only when no topic text came in.
        if (TextUtils.isEmpty(topic)) topic = intent.getStringExtra(EXTRA_TOPIC_ID)
        // A missing extra or 0 leaves nid null.
        nid = intent.getIntExtra(EXTRA_DYNAMIC_ID, 0).takeIf { it > 0 }?.toString()
        intent.getStringExtra(EXTRA_IMAGE)?.let { imagePaths.add(it) }
        shareEntity = intent.getStringExtra(EXTRA_SHARE)?.let { Gson().fromJson(it, ShareEntity::class.java) }
        layoutRepost?.visibility = if (shareEntity == null) View.GONE else View.VISIBLE
        shareEntity?.let { layoutRepost?.setupRepostData(it) }
        // TYPE_IMAGE opens the picker only when no image came with the intent; TYPE_TEXT and
        // unknown values open nothing.
        when (intent.getIntExtra(EXTRA_TYPE, TYPE_TEXT)) {
            TYPE_IMAGE -> if (imagePaths.isEmpty()) click(tvAddImage!!)
            TYPE_VIDEO -> click(tvAddVideo!!)
            TYPE_AUDIO -> click(tvAddAudio!!)
        }
        findViewById<TextView>(R.id.tvLocation).setOnClickListener {
            startActivityForResult(ChoiceLocalActivity.newIntent(this), REQUEST_LOCATION)
        }
        // Draws the media area for the starting state; media is still null here, so both layouts
        // are hidden.
        showMedia()
    }

    fun click(v: View) {
        when (v.id) {
            // The current paths go to the picker along with the limit of MAX_IMAGES.
            R.id.tvAddImage -> startActivity(PhotoChoiceActivity.createIntent(this, true, MAX_IMAGES, false, imagePaths))
            R.id.tvAddVideo -> startActivity(PhotoChoiceActivity.createIntent(this, true, 1, true, null))
            R.id.tvAddTopic -> startActivityForResult(Intent(this, TopicChoiceActivity32::class.java), REQUEST_TOPIC)
            R.id.tvAddAudio -> startActivityForResult(AudioRecordActivity.getIntent(this), REQUEST_AUDIO)
            // The cover chooser gets the audio's length and file; a time that is not a number is
            // sent as 0.
            R.id.ivAudioChoice -> startActivityForResult(Intent(this, CoverChoiceActivity::class.java)
                    .putExtra("showCamera", false)
                    .putExtra(AudioRecordActivity.EXTRA_TOTAL_TIME, media?.time?.toIntOrNull() ?: 0)
                    .putExtra(AudioRecordActivity.EXTRA_FILE, media?.filePath), REQUEST_COVER)
            R.id.ivAudioPlay -> playAudio()
            // Either close button drops whichever media item is set. Playback is stopped first so
            // the player is released.
            R.id.ivAudioClose, R.id.ivVideoClose -> {
                stopAudio()
                media = null
                showMedia()
            }
            R.id.videoView -> VideoPlayActivity.start(this, v, media?.filePath, "")
        }
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        if ("MEDIA_CHOICE_FINISH" == action && data is MediaChoiceResult) {
            val paths = data.paths ?: ArrayList()
            // A recorded video comes back as its file and length; a picked one as a path with a duration.
            val video = data.medias?.firstOrNull { it.isVideo }
            // With selectedIndex 1, the path comes from title and the length from width. Otherwise
            // the first video in medias supplies the path, and its duration divided by 1000 gives
            // the length, so 15000 becomes "15".
            if (data.selectedIndex == 1 || video != null) {
                media = PublicDynamicContentType().also {
                    it.isVideo = true
                    it.filePath = if (data.selectedIndex == 1) data.title else video!!.path
                    it.time = "${if (data.selectedIndex == 1) data.width else video!!.duration / 1000}"
                }
                imagePaths.clear()
            } else {
                // Pictures replace the previous list and leave any video or audio in media as it
                // is.
                imagePaths.clear()
                imagePaths.addAll(paths)
            }
            showMedia()
        }
        return super.onDataUpdate(action, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen or an empty reply changes nothing, the place included.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_LOCATION -> {
                // No place in the reply means "don't show where".
                poi = data.getParcelableExtra("data")
                findViewById<TextView>(R.id.tvLocation).text = poi?.name ?: "所在位置"
            }
            REQUEST_TOPIC -> data.getParcelableExtra<TagBean>("data")?.let {
                // tag_id wins over id when both are set. The tag name is prepended even when the
                // text already starts with a topic.
                topic = it.tag_id ?: it.id
                edtContent?.text?.insert(0, "#${it.tag_name}#")
            }
            REQUEST_COVER -> {
                // With no media set, the chosen cover is dropped.
                media?.audioCover = data.getStringExtra(AudioRecordActivity.EXTRA_COVER_PATH)
                showMedia()
            }
            REQUEST_AUDIO -> {
                media = PublicDynamicContentType().also {
                    it.isAudio = true
                    it.filePath = data.getStringExtra(AudioRecordActivity.EXTRA_FILE)
                    it.time = "${data.getIntExtra(AudioRecordActivity.EXTRA_TOTAL_TIME, 0)}"
                    it.audioCover = data.getStringExtra(AudioRecordActivity.EXTRA_COVER_PATH)
                }
                showMedia()
            }
        }
    }

    private fun showMedia() {
        // With media null, both layouts hide and the audio length reads 0"; a time of "15" shows
        // as 15".
        layoutVideo?.visibility = if (media?.isVideo == true) View.VISIBLE else View.GONE
        layoutAudio?.visibility = if (media?.isAudio == true) View.VISIBLE else View.GONE
        tvVideoTime?.text = media?.time ?: ""
        tvAudioLength?.text = "${media?.time ?: 0}\""
        if (media?.isAudio == true) ImageLoader.loadImage(media?.audioCover, ivAudioBg)
    }

    private fun playAudio() {
        // Works as a toggle: tapping while a clip plays stops and releases the player instead of
        // restarting it.
        if (player != null) {
            stopAudio()
            return
        }
        player = MediaPlayer().apply {
            setDataSource(media?.filePath)
            setOnCompletionListener { stopAudio() }
            // prepare is synchronous, so the file is loaded on the calling thread before start.
            prepare()
            start()
        }
    }

    private fun stopAudio() {
        // Nulling the field after release is what lets playAudio create a fresh player next time.
        player?.release()
        player = null
    }

    private fun publicDynamic() {
        val content = edtContent?.text?.toString() ?: ""
        // A post needs at least one of text, pictures, media or a repost; whitespace-only text
        // counts as empty.
        if (TextUtils.isEmpty(content.trim()) && imagePaths.isEmpty() && media == null && shareEntity == null) {
            ToastUtils.showCenterToast("请输入内容")
            return
        }
        // Text and pictures are a normal dynamic (1), the type the list and detail holders show as one.
        val type = when {
            // A repost or an existing id wins over media, so a repost that also carries a video
            // still gets type 2.
            shareEntity != null || nid != null -> 2
            media?.isVideo == true -> 3
            media?.isAudio == true -> 4
            else -> 1
        }
        // With nothing to upload, the post is sent at once with an empty image string.
        if (imagePaths.isEmpty() && media == null) {
            send(content, type, "")
            return
        }
        // The pictures, or the video or audio, go up first; the post names their URLs.
        showProgressDialog(false)
        // The uploads block, so they run off the UI thread, and the result is handed back to the
        // UI thread for the dialog and send.
        App.getInstance().executeThread {
            val urls = try {
                // uploadMedia fills media.url, and a video's images, in place; send later
                // serialises media with those values.
                media?.let { uploadMedia(it) }
                // One URL per picture, in list order; the index keeps keys and temporary files
                // apart.
                imagePaths.mapIndexed { index, path -> uploadImage(index, path) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            runOnUiThread {
                closeProgressDialog()
                // An empty URL list, as in a media-only post, is sent as an empty string rather
                // than "[]"; otherwise the URLs go as a JSON array.
                if (urls == null) ToastUtils.showAppToastIfNotEmpty("发布失败，请重试!") else send(content, type, if (urls.isEmpty()) "" else Gson().toJson(urls))
            }
        }
    }

    /** Compresses the picture, puts it into the upload bucket and gives its URL. */
    private fun uploadImage(index: Int, path: String): String {
        // The key is a day folder followed by the millisecond time, the user id and the index run
        // together, ending in .jpg.
        val key = SimpleDateFormat("yyyy-MM-dd/", Locale.CHINA).format(Date()) + System.currentTimeMillis() + UserSession.getInstance().userId + index + ".jpg"
        val compressed = FileDirs.getUploadImagePath(this, index)
        // A false result from the compressor aborts the whole upload through the catch in
        // publicDynamic.
        if (!ImageCompressor.compressImage(path, compressed, 500, 1000, 1000)) throw IOException("图片压缩失败")
        // putObject blocks until the upload finishes, which is why this runs on the worker thread.
        OssHelper.createOssClient().putObject(PutObjectRequest("hxsupload", key, compressed))
        return OssUploadUtil.ossPictureServer + key
    }

    /** Puts the video or audio into the media bucket, as the diary screen does; it then names its URL (a video also its snapshot). */
    private fun uploadMedia(media: PublicDynamicContentType) {
        // The same name is used for the upload key and for both URL lookups, so all three calls
        // must agree.
        val name = "${if (media.isVideo) "video" else "audio"}_${System.currentTimeMillis()}_${UserSession.getInstance().userId}"
        // Videos go under videos/ as .mp4, and audio goes under audios/ as .amr.
        OssHelper.createOssClient().putObject(PutObjectRequest("hxsapp-user-media-in", if (media.isVideo) "videos/$name.mp4" else "audios/$name.amr", media.filePath))
        media.url = OssHelper.getMediaUrl(media.isVideo, name)
        if (media.isVideo) media.images = OssHelper.getSnapshotUrl(name)
    }

    private fun send(content: String, type: Int, images: String) {
        // A repost carries the article as its content type; a video or audio its media, named by its URL.
        val typeContent = when {
            // A repost's entity wins over media here, matching the order used to pick the type.
            shareEntity != null -> Gson().toJson(shareEntity)
            media != null -> Gson().toJson(media)
            else -> ""
        }
        // The place's location comes as "lng,lat".
        val lngLat = poi?.location?.split(",") ?: emptyList()
        // The article id is the repost's, else the existing dynamic id, else empty; the self-only
        // box is sent as 1 or 0.
        publicObservable = ApiClient.createTenth(this).createService(CommunityApi::class.java)
                .saveDiary(content, type, shareEntity?.articleId ?: nid ?: "", typeContent, images, topic ?: "",
                        if (chkSelfOnly?.isChecked == true) 1 else 0, circleId ?: "", poi?.pname ?: "", poi?.cityname ?: "",
                        poi?.adname ?: "", poi?.address ?: "", poi?.name ?: "", lngLat.getOrElse(0) { "" }, lngLat.getOrElse(1) { "" })
        http(publicObservable, this, true, false)
    }

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        // Only the publish request is handled; any other observable is ignored.
        if (observable === publicObservable) {
            ToastUtils.showAppToastIfNotEmpty("发布成功")
            // the circle's page, the user's page and the community tab reload on it (the circle's page only for its own circle)
            postDataUpdate("PUBLIC_DYNAMIC_DONE", Bundle().apply { putString("circleId", circleId) })
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        // Falls back to the generic failure text when the error carries no message.
        if (observable === publicObservable) ToastUtils.showAppToastIfNotEmpty(throwable?.message ?: "发布失败，请重试!")
    }

    override fun onDestroy() {
        // Releases any playing clip so it stops with the screen.
        stopAudio()
        super.onDestroy()
    }

    companion object {
        /**
         * Used only in the character counter text.
         */
        private const val MAX_TEXT = 500
        private const val MAX_IMAGES = 9
        private const val REQUEST_TOPIC = 11
        private const val REQUEST_AUDIO = 12
        private const val REQUEST_LOCATION = 13
        private const val REQUEST_COVER = 14
        /**
         * The TYPE_ values are launch modes read from EXTRA_TYPE, not the post type computed in
         * publicDynamic, where 1 means text and pictures.
         */
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 3
        const val TYPE_AUDIO = 4
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_CONTENT = "content"
        private const val EXTRA_TOPIC = "topic"
        private const val EXTRA_TOPIC_ID = "topic_id"
        private const val EXTRA_CIRCLE = "circle"
        private const val EXTRA_IMAGE = "image"
        private const val EXTRA_SHARE = "share"
        private const val EXTRA_SELF_ONLY = "self_only"
        private const val EXTRA_DYNAMIC_ID = "dynamic_id"

        /**
         * Every entry point builds on this bare intent; newIntent and getStartIntent return the
         * same intent.
         */
        @JvmStatic
        fun getIntent(context: Context?): Intent = Intent(context, PublicDynamicActivity32::class.java)

        @JvmStatic
        fun newIntent(context: Context?): Intent = getIntent(context)

        @JvmStatic
        fun getStartIntent(context: Context?): Intent = getIntent(context)

        @JvmStatic
        fun start(context: Context?) {
            context?.startActivity(getIntent(context))
        }

        @JvmStatic
        fun launchIfLoggedIn(activity: Activity?) {
            // Starts only when ensureLoggedIn returns true.
            if (SystemUtils.ensureLoggedIn(activity)) start(activity)
        }

        /** With a picture already chosen, e.g. a shared report's image file. */
        @JvmStatic
        fun start(context: Context?, imagePath: String?) {
            context?.startActivity(getIntent(context).putExtra(EXTRA_IMAGE, imagePath))
        }

        @JvmStatic
        fun startWithImage(context: Context?, imagePath: String?) = start(context, imagePath)

        /** Reposts a shared article. */
        @JvmStatic
        fun start(context: Context?, entity: ShareEntity?) {
            context?.startActivity(getIntent(context).putExtra(EXTRA_SHARE, Gson().toJson(entity)))
        }

        /**
         * The id is stored as a string because initView reads it back with getStringExtra.
         */
        @JvmStatic
        fun createIntent(context: Context?, topicId: Int): Intent = getIntent(context).putExtra(EXTRA_TOPIC_ID, "$topicId")

        @JvmStatic
        fun createCircleIntent(context: Context?, circle: CircleInfoBean?, selfOnly: Boolean): Intent =
                getIntent(context).putExtra(EXTRA_CIRCLE, circle).putExtra(EXTRA_SELF_ONLY, selfOnly)

        @JvmStatic
        fun startTopic(activity: Activity?, topic: String?) {
            activity?.startActivity(getIntent(activity).putExtra(EXTRA_TOPIC, topic))
        }

        @JvmStatic
        fun startOpen(activity: Activity?, type: Int) {
            activity?.startActivity(getIntent(activity).putExtra(EXTRA_TYPE, type))
        }

        @JvmStatic
        fun startPost(activity: Activity?, type: Int, text: String?, selfOnly: Boolean) {
            activity?.startActivity(getIntent(activity).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_CONTENT, text).putExtra(EXTRA_SELF_ONLY, selfOnly))
        }

        @JvmStatic
        fun startWithId(activity: Activity?, dynamicId: Int) {
            // Stored as an Int and read with getIntExtra; values of 0 or below are ignored.
            activity?.startActivity(getIntent(activity).putExtra(EXTRA_DYNAMIC_ID, dynamicId))
        }

        @JvmStatic
        fun startWithContent(activity: Activity?, topicId: Int, content: String?, selfOnly: Boolean) {
            activity?.startActivity(createIntent(activity, topicId).putExtra(EXTRA_CONTENT, content).putExtra(EXTRA_SELF_ONLY, selfOnly))
        }
    }
}
