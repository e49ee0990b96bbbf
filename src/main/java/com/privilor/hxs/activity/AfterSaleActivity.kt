/*
 * Collects an after-sale request for an order: a name and phone number prefilled from intent
 * extras, a description with a live character counter, and up to three photos. Photos come back
 * from PhotoChoiceActivity through onDataUpdate, are size-checked, kept in imageUrls and laid out
 * by setPhotos, which stores each slot's local path in that slot's tag. Sending runs checkInput,
 * then a confirmation dialog, then uploadImageFileAndSubmit. That method compresses and uploads
 * each photo to OSS on a worker thread and then calls submitAfterService with the remote URLs. The
 * network callbacks match the reply against mObservable, close the progress dialog and, on
 * success, open the progress screen and finish; both the toolbar back action and the back key go
 * through a leave-confirmation dialog.
 */
package com.privilor.hxs.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.MediaChoiceBean
import com.privilor.hxs.activity.photo.PhotoChoiceActivity
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.ImgSizeBean
import com.privilor.hxs.intf.PermissionRequestCallBack
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.FileDirs
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.OssHelper
import com.privilor.hxs.util.OssUploadUtil
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.view.filterview.ColorFilterTextView
import com.privilor.hxs.widget.dialog.AnMsgDialog

import io.reactivex.Observable

import me.iwf.photopicker.PhotoPreview

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class AfterSaleActivity : BaseToolBarActivity(), TextWatcher, View.OnClickListener, NetBaseCallBack {

    private var orderName: String = ""
    private var orderPhoneNumber: String = ""
    private var orderNumber: String = ""
    /**
     * Local file paths of the chosen photos, in slot order. A new picker result replaces the whole
     * list, and a close button removes one entry; its size decides how many slots setPhotos fills.
     */
    private var imageUrls = ArrayList<String>()
    /**
     * Filled in initView in the same order as btnCloses, so index i here pairs with close button
     * i.
     */
    private var imageViews = ArrayList<ImageView>()
    private var btnCloses = ArrayList<ImageView>()
    /**
     * Set to the tapped slot in onClick; a picker result still replaces the whole list rather than
     * just this slot.
     */
    private var currentImageIndex = 0

    /**
     * Latest submission request; onNetSuccess and onNetError compare against it so replies to
     * other requests are ignored.
     */
    private var mObservable: Observable<*>? = null

    /**
     * Created on the first upload and reused by later attempts in the same activity.
     */
    private var oss: OSS? = null

    /**
     * Only MEDIA_CHOICE_FINISH is handled. A non-empty list that passes checkPhotosSize replaces
     * the selection; an empty or rejected list leaves the current photos unchanged. The return
     * value always comes from super.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "MEDIA_CHOICE_FINISH" -> {
                val result = data as MediaChoiceBean
                if (result.paths != null && result.paths.isNotEmpty()) {
                    if (checkPhotosSize(result.paths)) {
                        imageUrls = result.paths
                        setPhotos(imageUrls)
                    }
                }
            }
        }
        return super.onDataUpdate(action, data)
    }

    /**
     * Rejects the whole batch if any file exceeds 5 * 1024 * 1024 = 5,242,880 bytes, showing a
     * toast. A path with no file reports length 0 and passes.
     */
    private fun checkPhotosSize(paths: ArrayList<String>): Boolean {
        for (path in paths) {
            val file = File(path)
            if (file.length() > 5 * 1024 * 1024) {
                ToastUtils.showAppToastIfNotEmpty("图片不能超过5M")
                return false
            }
        }
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("申请售后")
        orderName = intent.getStringExtra(KEY_NAME)
        orderPhoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER)
        orderNumber = intent.getStringExtra(KEY_ORDER_NUMBER)
        // Each field is prefilled only when its extra is non-empty.
        if (!TextUtils.isEmpty(orderName)) {
            findViewById<EditText>(R.id.et_name).setText(orderName)
        }
        if (!TextUtils.isEmpty(orderPhoneNumber)) {
            findViewById<EditText>(R.id.et_phone_number).setText(orderPhoneNumber)
        }
        // The add order here defines slot indices 0 to 2.
        imageViews.add(findViewById(R.id.iv_upload_1))
        imageViews.add(findViewById(R.id.iv_upload_2))
        imageViews.add(findViewById(R.id.iv_upload_3))
        for (v in imageViews) {
            v.setOnClickListener(this)
        }
        btnCloses.add(findViewById(R.id.imgClose1))
        btnCloses.add(findViewById(R.id.imgClose2))
        btnCloses.add(findViewById(R.id.imgClose3))
        for (v in btnCloses) {
            v.setOnClickListener(this)
        }
        findViewById<ColorFilterTextView>(R.id.btn_send).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_call).setOnClickListener(this)
        // Only the description field drives the counter in afterTextChanged.
        findViewById<EditText>(R.id.et_desc).addTextChangedListener(this)
    }

    override fun onClick(view: View?) {
        if (view == findViewById<ColorFilterTextView>(R.id.btn_send)) {
            if (checkInput()) {
                showConfimDialog()
            }
        } else if (view == findViewById<ImageView>(R.id.iv_upload_1) || view == findViewById<ImageView>(R.id.iv_upload_2) || view == findViewById<ImageView>(R.id.iv_upload_3)) {
            currentImageIndex = imageViews.indexOfFirst { it == view }
            var imageView = imageViews[currentImageIndex]
            // A slot with no tag is the add button and opens the picker, passing 3 and the current
            // paths. A tagged slot previews only its own photo.
            if (imageView.tag == null) {
                startActivity(PhotoChoiceActivity.createIntent(this@AfterSaleActivity, false, 3, false, imageUrls))
            } else {
                var photoList = ArrayList<String>()
                photoList.add(imageViews[currentImageIndex].tag as String)
                PhotoPreview.builder().setFromView((view as ImageView))
                        .setPhotos(photoList)
                        .setCurrentItem(0)
                        .start(this)
            }
        } else if (view == findViewById<ImageView>(R.id.imgClose1) || view == findViewById<ImageView>(R.id.imgClose2) || view == findViewById<ImageView>(R.id.imgClose3)) {
            // Close button i is visible only when i < imageUrls.size, so the index is a valid
            // photo index. Removing it shifts later photos down one slot, and setPhotos lays them
            // out again.
            var index = btnCloses.indexOfFirst { it == view }
            imageUrls.removeAt(index)
            setPhotos(imageUrls)
        } else if (view == findViewById<TextView>(R.id.tv_call)) {
            // Dials only after CALL_PHONE is granted; a refusal shows a toast.
            startRequestPermission(arrayOf(android.Manifest.permission.CALL_PHONE), true,
                    object : PermissionRequestCallBack {
                        override fun onPermissionsAllGiven() {
                            SystemUtils.callPhone(this@AfterSaleActivity, "5550100")
                        }

                        override fun onPermissionHasReject(permissionName: String) {
                            ToastUtils.showAppToastIfNotEmpty("请打开打电话权限")
                        }

                    })
        }
    }

    /**
     * Resets every slot to the placeholder, hidden and untagged, then fills the first urls.size
     * slots. For example, with 2 paths, slots 0 and 1 show photos and close buttons, and slot 2
     * shows the placeholder with no close button. With 3 paths, no add slot remains.
     */
    private fun setPhotos(urls: ArrayList<String>) {
        for (v in imageViews) {
            v.setImageResource(R.mipmap.bg_aftersale_upload_image)
            v.visibility = View.GONE
            v.tag = null
        }
        for (btn in btnCloses) {
            btn.visibility = View.GONE
        }
        for (i in urls.indices) {
            ImageLoader.loadFileImage(File(urls[i]), imageViews[i])
            imageViews[i].tag = urls[i]
            imageViews[i].visibility = View.VISIBLE
            btnCloses[i].visibility = View.VISIBLE
        }
        // Reveals the next empty slot as the add button.
        if (urls.size < imageViews.size) {
            val view = imageViews[urls.size]
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the fields' text at the moment the confirmation is accepted.
     */
    private fun onBtnSendClick() {
        uploadImageFileAndSubmit(orderNumber, findViewById<EditText>(R.id.et_name).text.toString(),
                findViewById<EditText>(R.id.et_desc).text.toString(),
                findViewById<EditText>(R.id.et_phone_number).text.toString(),
                imageUrls)
    }

    /**
     * Runs on the worker thread started by uploadImageFileAndSubmit. It joins URLs with commas and
     * no trailing comma: ["a","b"] gives "a,b", and an empty list gives "".
     */
    private fun submitAfterService(orderId: String, name: String, description: String, phone: String, imageUrls: ArrayList<String>) {
        var urls = StringBuilder()
        for (index in imageUrls.indices) {
            urls.append(imageUrls[index])
            if (index < imageUrls.size - 1) {
                urls.append(",")
            }
        }
        mObservable = ApiClient.createSeventh(this)
                .createService(MallApi::class.java)
                .afterService(name, phone, description, urls.toString(), orderId)
        http(mObservable, this, true)
    }

    /**
     * closeProgressDialog is called before navigating so the dialog does not outlive the screen.
     */
    override fun onNetSuccess(o: Observable<*>?, result: Any?) {
        if (o == mObservable) {
            closeProgressDialog()
            ActivityNavigator.getInstance().openAfterSaleProgress(this, orderNumber)
            App.getInstance().post {
                finish()
            }
        }
    }

    override fun onNetError(o: Observable<*>?, err: Throwable?) {
        if (o == mObservable) {
            closeProgressDialog()
        }
    }

    /**
     * The progress dialog is shown on the UI thread before the background work starts.
     */
    private fun uploadImageFileAndSubmit(orderId: String, name: String, description: String, phone: String, imageUrls: ArrayList<String>) {
        showProgressDialog()
        App.getInstance().executeThread(Runnable {
            kotlin.run {
                // A copy, so uploadImageFileImpl overwrites entries in the copy while imageUrls
                // keeps the local paths for a retry.
                val ossKeys = ArrayList<String>(imageUrls)
                try {
                    uploadImageFileImpl(ossKeys)
                    // Entries left empty by a failed compression are dropped, so only uploaded
                    // URLs are submitted.
                    submitAfterService(orderId, name, description, phone, ArrayList<String>(ossKeys.filter { it.isNotEmpty() }))
                } catch (e: Exception) {
                    App.getInstance().post {
                        closeProgressDialog()
                        ToastUtils.showAppToastIfNotEmpty("图片上传失败")
                    }
                }
            }
        })
    }

    /**
     * Replaces, in place, each non-empty path with OssUploadUtil.ossPictureServer plus its object
     * key, or with "" when compression fails, so the positions match the slots. putObject is the
     * SDK's blocking call, so this must stay off the UI thread.
     */
    private fun uploadImageFileImpl(localPaths: ArrayList<String>) {
        if (oss == null) {
            oss = OssHelper.createOssClient()
        }
        var dateFormat = SimpleDateFormat("yyyy-MM-dd/")
        for (localPath in localPaths.withIndex()) {
            if (!TextUtils.isEmpty(localPath.value)) {
                // The key is a date folder, then the millisecond time, user id and list index,
                // then ".jpg". For index 1 it ends in userId + "1.jpg". The index keeps keys
                // distinct when two photos get the same millisecond.
                val pathInOss = dateFormat.format(Date()) + System.currentTimeMillis() + AppDataManger.getInstance().userId + localPath.index + ".jpg"
                // Each index gets its own compressed output path, so photos in one batch do not
                // overwrite each other.
                val imgUpload = FileDirs.getUploadImagePath(this@AfterSaleActivity, localPath.index)
                if (cn.georgeyang.compress.ImageCompressor.compress(localPath.value, imgUpload, 5000, 1000, 1000)) {
                    val bitmap = BitmapFactory.decodeFile(imgUpload)
                    val bean = ImgSizeBean()
                    bean.height = bitmap.height
                    bean.width = bitmap.width
                    bitmap.recycle()
                    val put = PutObjectRequest("hxsupload", pathInOss, imgUpload)
                    var putResult: PutObjectResult? = oss?.putObject(put)
                    Logger.logDebug("result:" + putResult?.serverCallbackReturnBody)
                    localPaths[localPath.index] = OssUploadUtil.ossPictureServer + pathInOss
                } else {
                    localPaths[localPath.index] = ""
                }
            }
        }
    }

    /**
     * The toolbar back action also asks for confirmation instead of leaving.
     */
    override fun back() {
        showExitDialog()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            // Returning true consumes the back key, so the activity stays open until the dialog's
            // OK calls finish.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Checks name, then phone, then description. Trimming makes whitespace-only input fail, and
     * only the first failure shows a toast.
     */
    private fun checkInput(): Boolean {
        if (findViewById<EditText>(R.id.et_name).text.trim().isEmpty()) {
            ToastUtils.showAppToastIfNotEmpty("请输入姓名")
            return false
        } else if (findViewById<EditText>(R.id.et_phone_number).text.trim().isEmpty()) {
            ToastUtils.showAppToastIfNotEmpty("请输入订购电话")
            return false
        } else if (findViewById<EditText>(R.id.et_desc).text.trim().isEmpty()) {
            ToastUtils.showAppToastIfNotEmpty("请输入问题描述")
            return false
        }
        return true
    }

    /**
     * Only OK finishes the activity; cancel just closes the dialog.
     */
    private fun showExitDialog() {
        showMsgDialog("确定", "取消", "确认离开申请页面吗？",
                object : AnMsgDialog.MsgListener {
                    override fun onOk(view: View?) {
                        finish()
                    }

                    override fun onCancel(view: View?) {
                    }
                })
    }

    /**
     * OK starts the upload and submission; cancel leaves the form untouched.
     */
    private fun showConfimDialog() {
        showMsgDialog("确定", "取消", "售后申请提交后不可修改，请确认。",
                object : AnMsgDialog.MsgListener {
                    override fun onOk(view: View?) {
                        onBtnSendClick()
                    }

                    override fun onCancel(view: View?) {
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_after_sale
    }

    /**
     * Shows the current length over 500; for example, 12 characters gives "(12/500)".
     */
    override fun afterTextChanged(s: Editable?) {
        findViewById<TextView>(R.id.tv_text_count).text = "(" + s?.toString()?.length + "/500)"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Intent extra keys read in initView.
     */
    companion object {
        const val KEY_NAME = "KEY_NAME"
        const val KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER"
        const val KEY_ORDER_NUMBER = "KEY_ORDER_NUMBER"
    }

}
