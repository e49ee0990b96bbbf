/*
 * Lets the user choose one image as a cover from a photo grid, or take a new photo, and hands the
 * chosen path back. initView reads the intent extras and seeds selectFile with any preselected
 * paths. It then loads a photo folder on a background thread, either from the device photos or
 * from AudioCoverManager when opened from the gallery flow, and fills mPhotoLists on the UI
 * thread, with an optional camera cell first. BaseAdapterM draws mPhotoLists and toggles entries
 * in selectFile, the shared selection state that preview and finish both read. onTvFinishClick
 * delivers selectFile[0] either through AudioCoverManager or as an activity result, depending on
 * the flags read at start.
 */
package com.privilor.hxs.activity.photo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.lling.photopicker.utils.OtherUtils
import com.lling.photopicker.utils.PhotoUtils
import com.lling.photopicker.beans.Photo
import com.lling.photopicker.beans.PhotoFolder
import com.privilor.hxs.activity.video.VideoRecordActivity
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.callback.AudioCoverManager
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.util.showToast
import com.privilor.hxs.widget.CheckableImageView
import com.privilor.hxs.widget.GridViewWithHeaderAndFooter
import com.privilor.hxs.widget.SquareWithWidthImageView
import java.io.File

class CoverChoiceActivity : BaseToolBarActivity(), View.OnClickListener {

    /**
     * When true, a camera cell is placed at position 0 of the grid; it comes from the "showCamera"
     * extra and defaults to true.
     */
    private var showCamera = false
    private var maxSelectNum: Int = 0
    /**
     * Paths of the chosen images; the click handlers only add to it while it is empty, and index 0
     * is what preview and finish use.
     */
    private var selectFile: ArrayList<String> = arrayListOf()
    /**
     * Folder name to folder, filled only when not opened from the gallery flow, and looked up with
     * ALL_PHOTO.
     */
    private var mFolderMap: Map<String, PhotoFolder> = HashMap()
    /**
     * Backing list of the adapter; it is cleared and refilled only inside runOnUiThread.
     */
    private var mPhotoLists: ArrayList<Photo> = arrayListOf()

    private var ALL_PHOTO = "所有图片"

    private var adapter: BaseAdapterM = BaseAdapterM()

    private var mAudioTotalTime = 0
    /**
     * Decides both where the photos come from and how the chosen cover is delivered.
     */
    private var mIsFromGallery = false
    private var mIsChoiceCover = false
    private var mTmpFile: File? = null

    private var mTvPreView: TextView? = null
    private var mTvFinish: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_coverchoice
    }

    override fun initView(savedInstanceState: Bundle?) {
        showCamera = intent.getBooleanExtra("showCamera", true)
        maxSelectNum = intent.getIntExtra("maxSelectedNum", 0)
        mAudioPath = intent.getStringExtra("EXTRA_FILE")
        mAudioTotalTime = intent.getIntExtra("EXTRA_TOTAL_TIME", 0)
        mIsFromGallery = intent.getBooleanExtra("EXTRA_FROM_GALLERY", false)
        mIsFromUpdateCover = intent.getBooleanExtra("EXTRA_FROM_UPDATE_COVER", false)

        // Preselected paths are kept so matching photos can be marked checked once the folder has
        // loaded.
        val tmpSelectedList = intent.getStringArrayListExtra("selectedFile")
        if (ValidationUtils.isNotEmpty(tmpSelectedList)) {
            selectFile.addAll(tmpSelectedList)
        }

        mTvPreView = findViewById(R.id.tv_preview) as TextView
        mTvFinish = findViewById(R.id.tv_finish) as TextView

        mTvPreView!!.setOnClickListener(this)
        mTvFinish!!.setOnClickListener(this)

        // The back arrow reopens GalleryPhotoActivity and forwards the audio extras, so that
        // screen can continue with the same audio.
        findViewById<ImageView>(R.id.title_bar_left).setOnClickListener {
            startActivity(Intent(this, GalleryPhotoActivity::class.java).also {
                it.putExtra("EXTRA_TOTAL_TIME", mAudioTotalTime)
                it.putExtra("EXTRA_FILE", mAudioPath)
            })
            finish()
        }
        findViewById<TextView>(R.id.tvTitleRight).setText(R.string.text_cancel)
        // Cancel reports an event and then closes with RESULT_CANCELED.
        findViewById<TextView>(R.id.tvTitleRight).setOnClickListener {
            EventTracker.create().setEventId("260108").report()
            setResult(RESULT_CANCELED)
            finish()
        }

        findViewById<TextView>(R.id.tvTitle).also { it.text = "相机胶卷" }

        // Without external storage it returns here, so the grid gets no adapter and no photos are
        // loaded.
        if (!OtherUtils.isExternalStorageAvailable()) {
            showToast("No SD card!")
            return
        }
        val footerView = View(this)
        // An empty footer as tall as the x100 dimension leaves space below the last row of the
        // grid.
        footerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.x100).toInt())

        findViewById<GridViewWithHeaderAndFooter>(R.id.photoGridView).also {
            it.addFooterView(footerView)
        }.also {
            it.adapter = adapter
        }

        // The dialog is closed from inside the runOnUiThread block once loading has finished.
        showProgressDialog()

        App.getInstance().executeThread(Runnable {
            var folder: PhotoFolder?
            if (!mIsFromGallery) {
                mFolderMap = PhotoUtils.getPhotos(App.getInstance())
                folder = mFolderMap[ALL_PHOTO]!!
            } else {
                folder = AudioCoverManager.getInstance().photoFolder
            }

            if (folder != null) {
                // Setting isCheck on the Photo objects themselves is what lets the adapter draw
                // the preselected state when it binds them.
                val photos = folder.photoList

                for (item in photos) {
                    if (selectFile.contains(item.path)) {
                        item.isCheck = true
                    }
                }
            }

            // mPhotoLists and notifyDataSetChanged are touched only here, on the UI thread,
            // because the adapter reads the list from that thread.
            runOnUiThread {
                closeProgressDialog()
                mPhotoLists.clear()

                if (showCamera) {
                    // The camera cell is a Photo with an empty path flagged as camera;
                    // getItemViewType maps it to view type 0.
                    val photo = Photo("")
                    photo.setIsCamera(true)
                    mPhotoLists.add(photo)
                }
                // folder is non-null only if it was found; a null folder adds no photos.
                folder?.photoList?.let { mPhotoLists.addAll(it) }
                adapter.notifyDataSetChanged()
            }
        })
    }

    private var mAudioPath: String = ""
    private var mCoverPath: String = ""
    private var mIsFromUpdateCover = false

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_preview -> {
                onTvPreviewClick(v)
            }
            R.id.tv_finish -> {
                onTvFinishClick()
            }
        }
    }

    /**
     * Needs a non-empty selection, or it shows a toast and stays open. Gallery flow: the path goes
     * to AudioCoverManager. Update-cover flow: a result with audio file, total time and cover
     * path. Otherwise: a result with the cover path only.
     */
    private fun onTvFinishClick() {
        if (selectFile.isEmpty()) {
            ToastUtils.showAppToastIfNotEmpty("为你的音频选择一张图片做为封面吧~")
            return
        }
        if (mIsFromGallery) {
            AudioCoverManager.getInstance().notifyUpdate(selectFile[0])
        } else if (mIsFromUpdateCover) {
            (Intent()).also {
                it.putExtra("EXTRA_TOTAL_TIME", mAudioTotalTime)
                it.putExtra("EXTRA_FILE", mAudioPath)
                it.putExtra("EXTRA_COVER_PATH", selectFile[0])
                setResult(Activity.RESULT_OK, it)
            }
        } else {
            (Intent()).also {
                it.putExtra("EXTRA_COVER_PATH", selectFile[0])
                setResult(Activity.RESULT_OK, it)
            }
        }
        finish()
    }

    private fun onTvPreviewClick(v: View) {
        if (selectFile.isEmpty()) {
            ToastUtils.showAppToastIfNotEmpty("请选择预览图片")
            return
        }
        // Preview opens on the first selected image.
        me.iwf.photopicker.PhotoPreview.builder().setPhotos(selectFile).setCurrentItem(0).start(this)
    }

    val REQUEST_CAMERA = 1

    /**
     * Opens VideoRecordActivity in photo mode; request code 233 is the one onActivityResult
     * matches.
     */
    private fun showCamera() {
        startActivityForResult(VideoRecordActivity.getIntent(activity).also {
            it.putExtra("key_camera_mode", VideoRecordActivity.CAMERA_MODE_PHOTO)
        }, 233)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 233 && resultCode == RESULT_OK) {
            val picFilePath = data!!.getStringExtra("picker_result")
            // The media scanner broadcast makes the new picture file visible to other apps that
            // read the media store.
            this@CoverChoiceActivity.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://$picFilePath")))

            // The selection is cleared before adding, so a captured photo replaces any earlier
            // choice instead of hitting the one-image limit.
            selectFile.clear()
            selectFile.add(picFilePath)

            returnData()
        }
    }
    private fun returnData() {
        // The captured picture is handed back the same way as in onTvFinishClick.
        onTvFinishClick()
    }

    /**
     * Uses two view types: the camera cell (type 0), which opens the camera on click, and photo
     * cells (type 1), which use a ViewHolder and toggle selection.
     */
    inner class BaseAdapterM : BaseAdapter() {
        override fun getViewTypeCount(): Int {
            return 2
        }

        /**
         * For example, with the camera cell shown, position 0 is type 0 and every later position
         * is type 1.
         */
        override fun getItemViewType(position: Int): Int {
            return if (mPhotoLists[position].isCamera) 0 else 1
        }

        override fun getCount(): Int {
            return if (mPhotoLists == null) 0 else mPhotoLists.size
        }

        override fun getItem(position: Int): Any {
            return mPhotoLists[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Listeners are attached only when a view is first inflated. Recycled views show other
         * photos, so the listeners read the current Photo from the R.id.item_data tag, which is
         * set again on every bind below.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val data = getItem(position) as Photo

            val itemViewType = getItemViewType(position)
            var root: View
            if (itemViewType == 0) {
                if (convertView == null) {
                    root = LayoutInflater.from(parent?.context).inflate(R.layout.item_camera_layout_kotlin, parent, false)
                    root.setOnClickListener {
                        showCamera()
                    }
                } else {
                    root = convertView
                }
            } else {
                val holder: ViewHolder
                if (convertView == null) {
                    root = LayoutInflater.from(parent?.context).inflate(R.layout.item_photo_picker_cover, parent, false)
                    holder = ViewHolder(root)
                    root.tag = holder
                    // Toggle rule: a selected photo is unselected; otherwise it is added only when
                    // nothing is selected yet. For example, with A selected, tapping B shows a
                    // toast and A stays selected.
                    root.setOnClickListener { v ->
                        val temp = v.getTag(R.id.item_data) as Photo
                        if (selectFile.contains(temp.path)) {
                            val imgCheckPicker = v.findViewById<View>(R.id.imgCheck_picker) as CheckableImageView
                            imgCheckPicker.isChecked = false
                            temp.isCheck = false
                            selectFile.remove(temp.path)
                        } else {
                            if (selectFile.size < 1) {
                                val imgCheckPicker = v.findViewById<View>(R.id.imgCheck_picker) as CheckableImageView
                                imgCheckPicker.isChecked = true
                                temp.isCheck = true
                                selectFile.add(temp.path)
                            } else {
                                ToastUtils.showAppToastIfNotEmpty("只能选择一张照片")
                            }
                        }
                        // The shadow follows temp.isCheck, so a refused tap leaves it as it was.
                        root.findViewById<View>(R.id.select_shadow).visibility = if (temp.isCheck) View.VISIBLE else View.GONE
                    }
                    // The check icon has its own listener with the same toggle rule, so a tap on
                    // the icon behaves like a tap on the cell.
                    val imgCheckPicker = root.findViewById<View>(R.id.imgCheck_picker) as CheckableImageView
                    imgCheckPicker.setCanToggle(false)
                    imgCheckPicker.setOnClickListener(View.OnClickListener { v ->
                        val temp = v.getTag(R.id.item_data) as Photo
                        val checkableImageView = v as CheckableImageView
                        if (selectFile.contains(temp.path)) {
                            checkableImageView.isChecked = false
                            temp.isCheck = false
                            selectFile.remove(temp.path)
                        } else {
                            if (selectFile.size < 1) {
                                checkableImageView.isChecked = true
                                temp.isCheck = true
                                selectFile.add(temp.path)
                            } else {
                                ToastUtils.showAppToastIfNotEmpty("只能选择一张照片")
                            }
                        }
                        root.findViewById<View>(R.id.select_shadow).visibility = if (temp.isCheck) View.VISIBLE else View.GONE
                    })
                } else {
                    root = convertView
                    holder = root.tag as ViewHolder
                }
                // Both the cell and its check icon are tagged with the bound Photo, because each
                // of their listeners reads the photo from its own view.
                root.setTag(R.id.item_data, data)
                val imgCheckPicker = root.findViewById<View>(R.id.imgCheck_picker) as CheckableImageView
                imgCheckPicker.setTag(R.id.item_data, data)
                val imgUrl = data.path
                ImageLoader.loadImage(imgUrl, holder.imageView)
                // The checked state and the shadow are reset from data.isCheck on every bind, so a
                // recycled view does not keep the previous photo's state.
                holder.checkableImageView.isChecked = data.isCheck
                holder.shadowView.visibility = if (data.isCheck) View.VISIBLE else View.GONE
            }
            return root
        }
    }

    /**
     * Caches the image, check icon and shadow views of a photo cell; it is stored in the root
     * view's tag and reused when the view is recycled.
     */
    class ViewHolder(itemView: View) {
        val imageView: ImageView
        val checkableImageView: CheckableImageView
        val shadowView: View

        init {
            imageView = itemView.findViewById<View>(R.id.imageView) as SquareWithWidthImageView
            checkableImageView = itemView.findViewById<View>(R.id.imgCheck_picker) as CheckableImageView
            shadowView = itemView.findViewById(R.id.select_shadow)
        }
    }

    companion object

}
