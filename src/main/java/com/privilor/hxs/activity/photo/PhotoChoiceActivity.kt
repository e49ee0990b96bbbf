/*
 * Lets the user pick photos, or a single video, from device media shown in a grid, and hands the
 * choice back by broadcast. initView reads the launch extras and wires the toolbar buttons. It
 * then loads media on a background thread and fills mPhotoLists on the UI thread, with a camera
 * tile first when showCamera is set. BaseAdapterM renders that list, and tapping a cell's check
 * box runs the selection rules and edits selectFile, the list of chosen paths that the title,
 * preview, gallery handoff and result all read. Finishing, or a shot returned from the camera
 * screen, goes through returnData, which broadcasts a MediaChoiceResult and closes the screen.
 */
package com.privilor.hxs.activity.photo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.lling.photopicker.utils.OtherUtils
import com.privilor.hxs.MediaChoiceResult
import com.privilor.hxs.activity.video.VideoRecordActivity
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.bean.SysMediaBean
import com.privilor.hxs.bean.SysMediaFolderBean
import com.privilor.hxs.callback.AudioCoverManager
import com.privilor.hxs.intf.PermissionRequestCallBack
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.util.AppToastUtils
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.MediaUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.CheckableImageView
import com.privilor.hxs.widget.GridViewWithHeaderAndFooter
import com.privilor.hxs.widget.SquareWithWidthImageView
import com.privilor.hxs.widget.dialog.ToastDialog
import java.io.File

class PhotoChoiceActivity : BaseToolBarActivity() {
    val REQUEST_CAMERA = 1
    private var mTmpFile: File? = null
    private var showCamera: Boolean = false
    private var includeVideo: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.activity_photochoice
    }
    /**
     * Upper limit on selectFile's size; with no "maxSelectedNum" extra it stays 0, and every add
     * is refused with the limit message.
     */
    private var maxSelectNum: Int = 0
    /**
     * Chosen file paths in selection order, possibly pre-filled from the "selectedFile" extra; the
     * entry at index 0 decides whether photos or a video are being picked.
     */
    private var selectFile: ArrayList<String> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        // Each flag falls back to the default given here when the caller omitted the extra;
        // createIntent sets only four of these extras, so the rest take their defaults unless the
        // caller adds them.
        showCamera = intent.getBooleanExtra("showCamera", true)
        includeVideo = intent.getBooleanExtra("includeVideo", true)
        maxSelectNum = intent.getIntExtra("maxSelectedNum", 0)
        mIsFromGallery = intent.getBooleanExtra("EXTRA_FROM_GALLERY", false)
        isPhotoSelect = intent.getBooleanExtra("key_is_photo_select", true)
        isShowOriImage = intent.getBooleanExtra(KEY_IS_ORI_IMAGE, false)
        isCheckOriImage = intent.getBooleanExtra(KEY_IS_CHECK_ORI_IMAGE, false)
        intentTag = intent.getIntExtra(KEY_TAG, 0)
        val file = intent.getStringArrayListExtra("selectedFile")
        if (ValidationUtils.isNotEmpty(file)) {
            selectFile.addAll(file)
        }
        (findViewById<View>(R.id.title_bar_left) as ImageView).setOnClickListener(View.OnClickListener { v ->
            startRequestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), true, object : PermissionRequestCallBack {
                public override fun onPermissionsAllGiven() {
                    val intent = Intent(this@PhotoChoiceActivity, GalleryPhotoVideoActivity::class.java)
                    intent.putExtra("maxSelectedNum", maxSelectNum)
                    intent.putExtra("selectedFile", selectFile)
                    intent.putExtra(getIsOriImageKey(), isShowOriImage)
                    intent.putExtra(getIsCheckOriImageKey(), isCheckOriImage)
                    intent.putExtra(getTagKey(), intentTag)//标记请求
                    startActivity(intent)
                    finish()
                }

                public override fun onPermissionHasReject(permissionName: String) {

                }
            })
        })
        (findViewById<View>(R.id.tvTitleRight) as TextView).setOnClickListener(View.OnClickListener { v ->
            setResult(RESULT_CANCELED)
            finish()
        })
        (findViewById<View>(R.id.tvDone) as TextView).setOnClickListener(View.OnClickListener { v ->
            if (!ValidationUtils.isEmpty(selectFile)) {
                EventTracker.getInstance().event("260108").report()
                onTvFinishClick()
            }
        })
        (findViewById<View>(R.id.tvPreview) as TextView).setOnClickListener(View.OnClickListener { v ->
            if (!ValidationUtils.isEmpty(selectFile)) {
                // The preview opens on the first selected path, in selection order.
                me.iwf.photopicker.PhotoPreview.builder().setPhotos(selectFile).setCurrentItem(0).start(v.getContext() as Activity)
            }
        })

        val tvTitle = findViewById<View>(R.id.tvTitle) as TextView
        tvTitle.text = "相机胶卷"

        // Without external storage the method returns here, so the footer, the adapter, the media
        // load and the original-image toggle below are never set up.
        if (!OtherUtils.isExternalStorageAvailable()) {
            ToastUtils.showToast(this, "No SD card!")
            return
        }
        // A blank footer, one x100 dimension tall, is appended below the grid's last row.
        val header = View(this)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.x100).toInt())
        header.layoutParams = layoutParams
        (findViewById<View>(R.id.photoGridView) as GridViewWithHeaderAndFooter).addFooterView(header)
        (findViewById<View>(R.id.photoGridView) as GridViewWithHeaderAndFooter).adapter = adapter
        showProgressDialog()
        // Media are read off the UI thread; only the later runOnUiThread block touches mPhotoLists
        // and the adapter.
        App.getInstance().executeThread(object : Runnable {
            override fun run() {
                // A fresh scan (includeVideo decides whether videos join) supplies the ALL_PHOTO
                // folder; coming from the gallery reuses the folder held by AudioCoverManager
                // instead. Either can yield null, which leaves the grid empty apart from the
                // camera tile.
                mPhotoFolders = if (!mIsFromGallery) {
                    mFolderMap = MediaUtils.getMedias(App.getInstance(), true, includeVideo)
                    (mFolderMap)[ALL_PHOTO]
                } else {
                    AudioCoverManager.getInstance().sysMediaFolder
                }
                // Preselected paths get isCheck so their cells render ticked; a path missing from
                // the folder stays in selectFile but has no cell.
                if (mPhotoFolders != null && mPhotoFolders!!.photoList != null) {
                    for (photo in mPhotoFolders!!.photoList) {
                        if (selectFile.contains(photo.path)) {
                            photo.isCheck = true
                        }
                    }
                }
                runOnUiThread {
                    closeProgressDialog()
                    // The list is rebuilt from scratch, so when shown the camera placeholder, an
                    // empty-path bean with isCamera set, sits at position 0.
                    mPhotoLists.clear()
                    if (showCamera) {
                        val bean = SysMediaBean("")
                        bean.isCamera = true
                        mPhotoLists.add(bean)
                    }
                    if (mPhotoFolders?.photoList != null) {
                        mPhotoLists.addAll(mPhotoFolders?.photoList.orEmpty())
                        adapter.notifyDataSetChanged()
                    }
                    resetTitle()
                }
            }
        })
        val tvOriImage = (findViewById<View>(R.id.tvOriImage)) as TextView
        tvOriImage.visibility = (if (isShowOriImage) View.VISIBLE else View.GONE)
        setTvOriImageCheck(tvOriImage, isCheckOriImage)
        (findViewById<View>(R.id.tvOriImage) as TextView).setOnClickListener { v -> setTvOriImageCheck((v as TextView)!!, !isCheckOriImage) }
    }

    /**
     * Swaps the compound drawable between the checked mark and the unchecked shape, and stores the
     * state in isCheckOriImage, which the gallery handoff and returnData read later.
     * setCompoundDrawables draws only within bounds already set, so each drawable first gets
     * bounds at its minimum size.
     */
    private fun setTvOriImageCheck(tvOriImage: TextView, isCheck: Boolean) {
        if (isCheck) {
            var drawable: Drawable? = resources.getDrawable(R.mipmap.check_editdiay_xuangkuang_s)
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvOriImage.setCompoundDrawables(drawable, null, null, null)
            isCheckOriImage = true
        } else {
            var drawable: Drawable? = resources.getDrawable(R.drawable.shape_photo_choice_r2_s40)
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvOriImage.setCompoundDrawables(drawable, null, null, null)
            isCheckOriImage = false
        }
    }

    /**
     * 重置标题的选择数量
     */
    fun resetTitle() {
        // Example: 2 of 9 chosen gives "(2/9) 完成"; an empty selection shows the bare label.
        if (selectFile.size <= 0) {
            (findViewById<View>(R.id.tvDone) as TextView).text = "完成"
        } else {
            (findViewById<View>(R.id.tvDone) as TextView).text = "(" + selectFile.size + "/" + maxSelectNum + ") " + "完成"
        }
    }

    // 按文件后缀判断是否为图片，图片与视频不可混选
    private fun isPhoto(path: String): Boolean {
        // The check ignores case, so ".PNG" or ".JPG" count as photos, and "jpg" is matched
        // even without a dot.
        return path.endsWith(".png", true) || path.endsWith("jpg", true) || path.endsWith("jpeg", true)
    }

    /**
     * Caches a media cell's image and check box so recycled cells skip the lookups; it is stored
     * as the cell's plain tag.
     */
    class GViewHolder {
        var itemImage: SquareWithWidthImageView
        var checkBox: CheckableImageView

        constructor(itemView: View) {
            itemImage = (itemView.findViewById<View>(R.id.imageView) as SquareWithWidthImageView)
            checkBox = (itemView.findViewById<View>(R.id.imgCheck_picker) as CheckableImageView)
        }
    }

    /**
     * Feeds mPhotoLists to the grid with two view types, 0 for the camera tile and 1 for media, so
     * a recycled view is only reused with its own layout.
     */
    internal inner class BaseAdapterM : BaseAdapter() {
        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            val photo = mPhotoLists[position]
            return if (photo.isCamera) {
                0
            } else {
                1
            }
        }

        override fun getCount(): Int {
            if (mPhotoLists == null) return 0
            return mPhotoLists.size;
        }

        override fun getItem(position: Int): Any {
            return mPhotoLists[position];
        }

        override fun getItemId(position: Int): Long {
            return 0
        }


        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val bean = getItem(position) as SysMediaBean
            val itemViewType = getItemViewType(position)
            var convertView: View? = convertView
            when(itemViewType) {
                // The camera tile is inflated once, with its click listener; a recycled tile is
                // returned untouched because it shows no per-item data.
                0 -> if (convertView == null) {
                    convertView = LayoutInflater.from(parent?.context).inflate(R.layout.item_camera_layout_kotlin, parent, false)
                    convertView.setOnClickListener {
                        showCamera()
                    }
                }
                else -> {
                    val item: GViewHolder
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent?.context).inflate(R.layout.item_photo_picker, parent, false)
                        item = GViewHolder(convertView)
                        convertView.setTag(item)
                        // Taps on the cell itself are consumed by NoOpClickListener; only the
                        // check box changes the selection.
                        convertView.setOnClickListener(NoOpClickListener);
                        convertView.findViewById<CheckableImageView>(R.id.imgCheck_picker).setCanToggle(false)
                        // The listener is attached once per inflated cell, so it reads the bean
                        // from the item_data tag that each bind refreshes instead of capturing one
                        // bean.
                        convertView.findViewById<CheckableImageView>(R.id.imgCheck_picker).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val tag = v?.getTag(R.id.item_data)
                                val photo = tag as SysMediaBean
                                val imageview = v as CheckableImageView
                                // Tapping a selected item deselects it and refreshes the title and
                                // grid, skipping every rule below.
                                if (selectFile.contains(photo.path)) {
                                    imageview.isChecked = false
                                    photo.isCheck = false
                                    selectFile.remove(photo.path)
                                    resetTitle()
                                    adapter.notifyDataSetChanged()
                                    return

                                }
                                if (!ValidationUtils.isEmpty(selectFile)) {
                                    // Mixing is refused when the tapped item's kind differs from
                                    // the first chosen path's. A video tapped while selectFile[0]
                                    // ends in .jpg gives true == true and shows the toast; a photo
                                    // tapped while a video is first gives false == false.
                                    if (photo.isVideo == isPhoto(selectFile[0])) {
                                        ToastDialog(this@PhotoChoiceActivity, "照片和视频不能同时选择。", 3000).show()
                                        return
                                    }
                                }
                                if (photo.isVideo) {
                                    // Durations are in milliseconds, truncated to whole seconds:
                                    // 2999 gives 2 and is refused, while 3000 gives 3 and passes.
                                    if (photo.duration / 1000 < 3) {//3秒短视频不让选
                                        ToastDialog(this@PhotoChoiceActivity, "视频长度少于3秒，\n暂不支持。", 3000).show()
                                        return
                                    }
                                    // Float minutes: 300000 ms is exactly 5.0 and passes, while
                                    // 300001 is just above and is refused.
                                    if (photo.duration / (60.0f * 1000) > 5) {
                                        ToastDialog(this@PhotoChoiceActivity, "视频长度大于5分钟，\n暂不支持。", 3000).show()
                                        return
                                    }
                                    // File.length() counts bytes, so any file over 157286400 bytes
                                    // is refused; a missing file reports 0 and passes this check.
                                    if (File(photo.path).length() > 157286400) {
                                        ToastDialog(this@PhotoChoiceActivity, "视频大于150MB，\n暂不支持。", 3000).show()
                                        return
                                    }
                                    // Reached only after the checks above pass, so a non-empty
                                    // selection here means a video is already chosen, because a
                                    // photo in first place would have failed the mixing check.
                                    if (!ValidationUtils.isEmpty(selectFile)) {
                                        ToastDialog(this@PhotoChoiceActivity, "最多选择一个视频。", 3000).show()
                                        return
                                    }
                                }
                                // The cap counts paths: with maxSelectNum 9 and 9 already chosen,
                                // a tenth tap only shows the limit text. resetTitle runs on both
                                // branches.
                                if (selectFile.size >= maxSelectNum) {
                                    AppToastUtils.showAppToastIfNotEmpty("最多只能选择" + maxSelectNum + "张")
                                } else {
                                    imageview.isChecked = true
                                    photo.isCheck = true
                                    adapter.notifyDataSetChanged()
                                    selectFile.add(photo.path)
                                }
                                resetTitle()
                            }
                        })
                    } else {
                        item = convertView.tag as GViewHolder
                    }
                    // Both the cell and its check box are tagged with the current bean on every
                    // bind, which the shared listener relies on.
                    convertView!!.setTag(R.id.item_data, bean);
                    convertView!!.findViewById<CheckableImageView>(R.id.imgCheck_picker).setTag(R.id.item_data, bean);
                    // Checked cells get the fixed top draw color, unchecked ones get 0.
                    item.itemImage.setTopDrawColor(if (bean.isCheck) 2100507443 else 0)
                    ImageLoader.loadImage(bean.path, item.itemImage);
                    item.checkBox.isChecked = bean.isCheck;
                    // A positive duration marks a video; for example, 125000 ms formats as " 2:05"
                    // in the time badge. Other items hide the badge.
                    if (bean.duration > 0) {
                        convertView!!.findViewById<LinearLayout>(R.id.layoutVideo).visibility = View.VISIBLE;
                        convertView!!.findViewById<TextView>(R.id.tvTime).setText(String.format("%2d:%02d", bean.duration / 1000 / 60, bean.duration / 1000 % 60));
                    } else {
                        convertView!!.findViewById<LinearLayout>(R.id.layoutVideo).visibility = View.GONE;
                    }
                }
            }

            return convertView!!
        }
    }


    /**
     * Both camera and audio permission are needed before VideoRecordActivity is launched in photo
     * mode; onActivityResult matches the 233 request code.
     */
    private fun showCamera() {
        startRequestPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), true, object : PermissionRequestCallBack {
            public override fun onPermissionsAllGiven() {
                val intent = VideoRecordActivity.getIntent(getActivity())
                intent.putExtra("key_camera_mode", VideoRecordActivity.CAMERA_MODE_PHOTO)
                intent.putExtra("key_is_from_photo_choice_activity", true)
                intent.putExtra("key_is_photo_select", isPhotoSelect)
                startActivityForResult(intent, 233)
            }

            public override fun onPermissionHasReject(permissionName: String?) {

            }
        })

    }

    /**
     * 完成的事件响应
     */
    private fun onTvFinishClick() {
        returnData(null)
    }

    /**
     * Only a RESULT_OK from request 233 is handled. A nonzero key_camera_mode returns at once with
     * the camera extras, while mode 0 carries a captured file path. A null data gives a null mode,
     * which is not 0, so the current selection is returned as it is.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 233) {
            if (resultCode == RESULT_OK) {
                val mode = data?.getIntExtra("key_camera_mode", 0)
                if (mode != 0) {
                    returnData(data);
                } else {
                    // The shot's path is announced to the media scanner and then replaces the
                    // whole selection; a missing path throws at path!!.
                    val path = data?.getStringExtra(KEY_RESULT)
                    this@PhotoChoiceActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)))
                    selectFile.clear()
                    selectFile.add(path!!)
                    returnData(data)
                }
            }
        }
    }

    /**
     * Packs the selection, its matching beans and the stored flags into a MediaChoiceResult and
     * copies the camera extras when an intent is given. It then broadcasts the result as
     * MEDIA_CHOICE_FINISH and closes the screen.
     */
    private fun returnData(data: Intent?) {
        Logger.logDebug("returnData " + selectFile)
        var result = MediaChoiceResult()
        result.paths = selectFile;
        result.medias = getReturnBeans();
        result.isVideo = isCheckOriImage;
        result.height = intentTag;
        if (data != null) {
            result.selectedIndex = data.getIntExtra("key_camera_mode", 0)
            result.title = data.getStringExtra("EXTRA_FILE")
            result.width = data.getIntExtra("EXTRA_TOTAL_TIME", 0)
        }
        BuryDataBroadcaster.getInstance().sendBroadcastData(this, "MEDIA_CHOICE_FINISH", result)
        finish()

    }

    /**
     * Returns the folder beans whose paths are selected, in folder order rather than selection
     * order, and stops once it has as many beans as paths. The type check also serves as a null
     * check; a camera-shot path that is not in the folder yields fewer beans than paths.
     */
    private fun getReturnBeans(): ArrayList<SysMediaBean> {
        var beans = ArrayList<SysMediaBean>()
        if (mPhotoFolders is SysMediaFolderBean) {
            for (photoBean in mPhotoFolders!!.photoList) {
                if (selectFile.contains(photoBean.path)) {
                    beans.add(photoBean)
                }
                if (beans.size >= selectFile.size) {
                    break
                }
            }
        }
        return beans
    }

    /**
     * Folder loaded by initView's background task and read later by getReturnBeans.
     */
    private var mPhotoFolders: SysMediaFolderBean? = null
    private var mFolderMap: Map<String, SysMediaFolderBean> = HashMap()
    /**
     * Backing list for the adapter: the optional camera placeholder followed by the folder's
     * media.
     */
    private var mPhotoLists: ArrayList<SysMediaBean> = ArrayList()
    /**
     * Key of the all-media folder in the map that MediaUtils.getMedias returns.
     */
    private var ALL_PHOTO: String = "所有"
    private var adapter: BaseAdapterM = BaseAdapterM()
    private var isShowOriImage: Boolean = false//是否显示原图按钮
    private var mIsFromGallery: Boolean = false

    private var intentTag = 0
    /**
     * Current state of the original-image toggle, seeded from the launch extra and flipped by
     * setTvOriImageCheck.
     */
    private var isCheckOriImage: Boolean = false
    private var isPhotoSelect: Boolean = true

    companion object {
        /**
         * Extra keys are fetched once from the package's top-level key functions; the getters
         * below expose them to other callers.
         */
        private val KEY_RESULT = com.privilor.hxs.activity.photo.getResultKey()
        private val KEY_RESULT_LIST = com.privilor.hxs.activity.photo.getResultListKey()
        private val KEY_RESULT_BEAN = com.privilor.hxs.activity.photo.getResultBeanKey()
        private val KEY_IS_ORI_IMAGE = com.privilor.hxs.activity.photo.getIsOriImageKey()
        private val KEY_IS_CHECK_ORI_IMAGE = com.privilor.hxs.activity.photo.getIsCheckOriImageKey()
        private val KEY_TAG = com.privilor.hxs.activity.photo.getTagKey()
        fun getResultKey() = KEY_RESULT
        fun getIsOriImageKey() = KEY_IS_ORI_IMAGE
        fun getIsCheckOriImageKey() = KEY_IS_CHECK_ORI_IMAGE
        fun getTagKey() = KEY_TAG

        /**
         * Builds the launch intent with the four extras initView reads under the same names; the
         * original-image flags, tag, gallery flag and photo-select flag are left out and take
         * initView's defaults.
         */
        fun createIntent(context: Context, showCamera: Boolean, maxSelectNum: Int, includeVideo: Boolean, selectedFile: ArrayList<String>?): Intent {
            val intent = Intent(context, PhotoChoiceActivity::class.java)
            intent.putExtra("showCamera", showCamera)
            intent.putExtra("maxSelectedNum", maxSelectNum)
            intent.putExtra("selectedFile", selectedFile)
            intent.putExtra("includeVideo", includeVideo)
            return intent
        }
    }
}
