/*
 * Lets the user pick one image from device media, or take a new one, and hands the choice to the
 * food photo screen. initView loads the media folders on a background thread and marks entries
 * whose paths are in selectFile. Back on the UI thread it fills mPhotoLists with an optional
 * leading camera tile and then the "all" folder's entries. Tapping an image opens the food photo
 * screen under request code 100. The camera tile asks for permissions and opens the recorder under
 * 233. A 233 result sends the new image to the food photo screen, and a 100 result is passed
 * unchanged to this screen's caller.
 */
package com.privilor.hxs.activity.photo

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.lling.photopicker.utils.SdCardUtils
import com.privilor.hxs.activity.video.VideoRecordActivity
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.SysMediaBean
import com.privilor.hxs.bean.SysMediaFolderBean
import com.privilor.hxs.callback.AudioCoverManager
import com.privilor.hxs.intf.PermissionRequestCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.MediaUtils
import com.privilor.hxs.util.showToast
import com.privilor.hxs.widget.CheckableImageView
import kotlinx.android.synthetic.main.activity_photoselect.*
import java.io.File

class PhotoSelectActivity: BaseToolBarActivity(){


    /*===================================== 布局内部数据 =======================================*/

    private var showCamera = true  //是否显示相机item
    /**
     * Passed to MediaUtils.getMedias as its include-video flag.
     */
    private var includeVideo = false
    /**
     * Key looked up in the scanned folder map to get the folder holding all media.
     */
    private var ALL_PHOTO = "所有"
    private var maxSelectNum = 0   //最大照片选择数量
    /**
     * When true, the folder comes from AudioCoverManager instead of a fresh media scan.
     */
    private var mIsFromGallery = false //是否从相册选择
    /**
     * Paths that should show as checked; any loaded entry whose path is in this list gets isCheck
     * set.
     */
    private var selectFile = ArrayList<String>()
    private var mPhotoFolders: SysMediaFolderBean? = null
    private var mTmpFile: File? = null
    private var mFolderMap: Map<String, SysMediaFolderBean> = HashMap<String, SysMediaFolderBean>()
    private var mPhotoLists: ArrayList<SysMediaBean> = ArrayList<SysMediaBean>()
    private var adapter: BaseAdapterM = BaseAdapterM()

    override fun getLayoutId(): Int =
        R.layout.activity_photoselect
    private var isPhotoSelect: Boolean = true
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("所有照片")
        // Without an SD card, the method returns before the adapter is attached or any media is
        // loaded.
        if (!SdCardUtils.isSdCardAvailable()) {
            showToast("No SD card!")
            return
        }

        //底部留白
        val view = View(this)
        // A footer of height x100 leaves blank space below the last row of the grid.
        view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimension( R.dimen.x100).toInt())
        photoGridView.addFooterView(view)

        photoGridView.setAdapter(adapter)
        showProgressDialog()
        // The media scan runs off the UI thread; only the runOnUiThread block touches mPhotoLists
        // and the adapter.
        App.getInstance().executeThread(java.lang.Runnable {
            mPhotoFolders = if (!mIsFromGallery) {
                mFolderMap =
                        MediaUtils.getMedias(App.getInstance(),true, includeVideo)
                mFolderMap[ALL_PHOTO]
            } else {
                AudioCoverManager.getInstance().sysMediaFolder
            }
            mPhotoFolders?.photoList?.forEach { `object` ->
                if (selectFile.contains(`object`.path)) {
                    `object`.isCheck = true
                }
            }
            runOnUiThread(Runnable {
                closeProgressDialog()
                mPhotoLists.clear()

                // The camera tile is a bean with an empty path and isCamera set, placed first so
                // it renders as view type 0.
                if (showCamera) {
                    val bgBean = SysMediaBean("")
                    bgBean.isCamera = true
                    mPhotoLists.add(bgBean)
                }
                // For example, with showCamera true and 5 images, the grid gets 6 cells, with the
                // camera at position 0.
                if (mPhotoFolders?.photoList != null) {
                    mPhotoLists.addAll(mPhotoFolders?.photoList!!)
                    adapter.notifyDataSetChanged()
                }
            })
        })

    }

    private fun isPhoto(toString: String): Boolean {
        return toString.endsWith(".png") || toString.endsWith("jpg") || toString.endsWith("jpeg")
    }

    /**
     * Adapter over mPhotoLists with two view types: 0 for the camera tile and 1 for image tiles.
     */
    internal inner class BaseAdapterM : BaseAdapter() {

        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getCount(): Int {
            return if (null == mPhotoLists) 0 else mPhotoLists!!.size
        }

        override fun getItem(position: Int): Any {
            return mPhotoLists?.get(position) as Any
        }

        override fun getItemId(position: Int): Long {
            return 0L
        }

        /**
         * Because the type comes from isCamera, a recycled convertView is always of the matching
         * kind, so getView inflates each kind only when no view is handed in.
         */
        override fun getItemViewType(position: Int): Int {
            return if (mPhotoLists?.get(position)?.isCamera!!)
                0
            else
                1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            val vh: PhotoChoiceActivity.GViewHolder
            val data = getItem(position) as SysMediaBean
            when (getItemViewType(position)) {

                0 -> {
                    if (null == view) {
                        // The click listener is attached only at inflation; recycled camera views
                        // keep it.
                        view = parent?.context.let { LayoutInflater.from(it) }.inflate(R.layout.item_camera_layout_bg, parent, false)
                        view?.setOnClickListener {
                            showCamera()
                        }
                    }
                }
                else -> {
                    if (null == view) {
                        view = LayoutInflater.from(parent?.context).inflate(R.layout.item_photo_picker, parent, false)
                        // The holder is kept as the default tag, and the bound bean under
                        // R.id.item_data is refreshed on every bind. The click listener, set once,
                        // therefore reads the bean currently shown rather than the first one.
                        vh = PhotoChoiceActivity.GViewHolder(view!!)
                        view.setTag(vh)
                        view.setOnClickListener { v ->
                            val data = v.getTag(R.id.item_data) as SysMediaBean
                            ActivityNavigator.getInstance().openFoodPhotoForResult(v.context,data.path,100)
                        }
                        val imgCheck = view.findViewById<CheckableImageView>(R.id.imgCheck_picker)
                        // The check marker is hidden because a tap opens the photo directly
                        // instead of toggling selection.
                        imgCheck.visibility = View.GONE
                    } else {
                        vh = view.getTag() as PhotoChoiceActivity.GViewHolder
                    }
                    view!!.setTag(R.id.item_data, data)
                    ImageLoader.loadImage(data.path,vh.itemImage)
                    // The video badge is hidden on every image tile.
                    view.findViewById<LinearLayout>(R.id.layoutVideo).visibility = View.GONE
                }
            }

            return view!!
        }
    }


    private fun showCamera() {
        // The recorder is opened only from onPermissionsAllGiven, that is, once camera and audio
        // permissions are both granted.
        startRequestPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), true, object : PermissionRequestCallBack {
            override fun onPermissionsAllGiven() {
                val intent = VideoRecordActivity.getIntent(getActivity())
                // Starts the recorder in photo mode and asks for the result under request code 233.
                intent.putExtra("key_camera_mode", VideoRecordActivity.CAMERA_MODE_PHOTO)
                intent.putExtra("key_is_from_photo_choice_activity", true)
                intent.putExtra("key_is_photo_select", isPhotoSelect)
                startActivityForResult(intent, 233)
            }

            override fun onPermissionHasReject(permissionName: String?) {

            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that carry no intent are ignored for both request codes.
        if(data != null) {
            when (requestCode) {
                100 -> {
                    // Forwards the title and path extras from the food photo screen to this
                    // screen's caller, then closes.
                    setResult(RESULT_OK, data)
                    finish()
                }
                233 -> {
                    // The new photo is previewed under request code 100, so confirming it there
                    // comes back through the 100 branch and closes this screen too.
                    val mImgePath = data.getStringExtra(PhotoChoiceActivity.getResultKey())
                    ActivityNavigator.getInstance().openFoodPhotoForResult(this,mImgePath,100)
                }
            }
        }
    }
}
