/*
 * Lets the user crop an image whose path comes in the PATH extra, or swap it for a newly taken
 * photo, then saves the crop as a JPEG, uploads it to object storage and saves the returned object
 * key as the user's avatar. Control runs from initView to onClick on tv_select, then to
 * setTakePhotoResult, then to updatePhoto, and ends in onNetSuccess, which finishes with
 * RESULT_OK. Retaking goes through a camera screen started with request code 233 and comes back in
 * onActivityResult. observableNet is the one field shared between updatePhoto and onNetSuccess,
 * and it is how the response is matched to its request.
 */
package com.privilor.hxs.activity.userinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.photo.getResultKey
import com.privilor.hxs.activity.video.VideoRecordActivity
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.BitmapUtils
import com.privilor.hxs.util.FileDirs
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.OssUploadUtil
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_clippicture.*

import java.io.File

// 照片剪切界面
class ClipPictureActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {
    override fun getLayoutId() = R.layout.activity_clippicture

    /**
     * Set only in updatePhoto; onNetSuccess ignores any callback whose tag is not this request.
     */
    private var observableNet: Observable<*>? = null

    override fun initView(savedInstanceState: Bundle?) {
        val imagePath = intent.getStringExtra("PATH")
        // A path with no file behind it ends the screen before anything is decoded.
        if (!File(imagePath).exists()) {
            ToastUtils.showAppToastIfNotEmpty("图片文件不存在")
            finish()
            return
        }
        // FLAG true swaps the cancel action for retake; INVISIBLE keeps cancel's layout space.
        if (intent.getBooleanExtra("FLAG", false)) {
            tv_retake.visibility = View.VISIBLE
            tv_cancel.visibility = View.INVISIBLE
        }
        val bitmap = ImageLoader.decodeSampledBitmap(imagePath, resources.getDimensionPixelOffset(R.dimen.x700)
                , resources.getDimensionPixelOffset(R.dimen.x700))

        // clip_image must be given the bitmap here before clip() is called on select.
        clip_image.init(this, bitmap)
        tv_select.setOnClickListener(this)
        tv_retake.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == tv_cancel) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else if (v == tv_retake) {
            // Opens the camera in photo mode with mode switching hidden; the result returns under
            // request code 233.
            val intent = VideoRecordActivity.getIntent(getActivity())
            intent.putExtra("key_camera_mode", VideoRecordActivity.CAMERA_MODE_PHOTO)
            intent.putExtra("key_show_camera_mode", false)
            intent.putExtra("key_is_photo_select", true)
            startActivityForResult(intent, 233)
        } else if (v == tv_select) {
            // Only a successful JPEG write starts the upload; on failure the user gets a toast and
            // stays on this screen.
            val imgFileName = FileDirs.getUploadImagePath(this, 0)
            if (BitmapUtils.saveBitmapAsJpeg(clip_image.clip(), imgFileName))
                setTakePhotoResult(imgFileName)
            else
                ToastUtils.showAppToastIfNotEmpty("照片保存失败")
        }
    }

    /**
     * 上传用户头像并应用
     */
    private fun setTakePhotoResult(path: String) {
        // onFailure closes this dialog; on success it stays open while updatePhoto's request runs.
        showProgressDialog()
        OssUploadUtil.uploadFile(getActivity(), path, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                // runOnUiThread keeps the toast and the follow-up request on the main thread,
                // whichever thread the callback uses.
                runOnUiThread {
                    ToastUtils.showAppToastIfNotEmpty("上传成功")
                    // The storage object key, not the local file path, is what gets saved as the
                    // avatar.
                    updatePhoto(request.objectKey)
                }
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                runOnUiThread {
                    ToastUtils.showAppToastIfNotEmpty("上传失败~")
                    closeProgressDialog()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancelled camera, leaves the current image in place.
        if (Activity.RESULT_OK == resultCode && requestCode == 233) {
            val pathList = data?.getStringArrayListExtra(getResultKey())
            if (pathList != null && pathList.size > 0) {
                val bitmap = ImageLoader.decodeSampledBitmap(pathList[0], resources.getDimensionPixelOffset(R.dimen.x700)
                        , resources.getDimensionPixelOffset(R.dimen.x700))
                // Only the first returned path is used; it replaces the image being cropped.
                clip_image.setZoomImageView(bitmap)
            } else {
                ToastUtils.showAppToastIfNotEmpty("没有选取图片")
            }
        }
    }

    /**
     * 更新用户头像
     */
    private fun updatePhoto(path: String) {
        val testApi = ApiClient.createFifth(this).createService(AccountApi::class.java)
        val userInfo = UserSession.getInstance().userInfo
        // Sex is copied from the session user and falls back to 0 when there is none; the other
        // arguments are fixed values.
        observableNet = testApi.saveInfo(path, "", userInfo?.sex?.toInt() ?: 0, "", "",
                "", "", "", 1, "", "")
        http(observableNet, this, true, true)
    }

    override fun onNetSuccess(tag: Observable<*>?, data: Any?) {
        if (tag == observableNet) {
            @Suppress("UNCHECKED_CAST")
            val response = data as BaseMapBean<UserInfoEntity>
            // The code is compared as a string, and both branches end with RESULT_OK and finish.
            if (response.code == "200") {
                // The session user is replaced only when the response carries data, but the update
                // event is posted either way.
                if (ValidationUtils.isNotEmpty(response.data)) UserSession.getInstance().userInfo = response.data
                ToastUtils.showAppToastIfNotEmpty(response.msg)
                postDataUpdate("USER_OR_FAMILY_PROFILE_MODIFY", response.data)
            } else {
                ToastUtils.showAppToastIfNotEmpty(response.msg)
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onNetError(tag: Observable<*>?, e: Throwable?) {}

    override public fun getStatBarImageResource() = 0

}
