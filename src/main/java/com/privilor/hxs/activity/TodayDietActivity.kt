/*
 * Shows recommended foods for one meal and records a check-in for that meal, either from the foods
 * the user ticks or from a photo. The meal comes from the "title" extra and drives the screen
 * title, which server list is shown, the calorie total and the type code sent on sign-in.
 * requestData loads the lists, and onNetSuccess tells its reply apart from a sign-in reply by
 * comparing the observable it receives with the stored references. For a photo, onActivityResult
 * starts uploadRunnable, which compresses and uploads a thumbnail. onSuccess then uploads the
 * original and submits mdietbean alone.
 */
package com.privilor.hxs.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.georgeyang.compress.ImageCompressor

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.photo.FoodPhotoActivity
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.ImgSizeBean
import com.privilor.hxs.bean.TodayDiet
import com.privilor.hxs.bean.body.BodyMissionResult
import com.privilor.hxs.intf.PermissionRequestCallBack
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.FileDirs
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.util.OssHelper
import com.privilor.hxs.util.OssUploadUtil
import com.privilor.hxs.util.DialogHelper

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_breakfastrec.*
import kotlinx.android.synthetic.main.item_foodrec.view.*

class TodayDietActivity : BaseToolBarActivity(), View.OnClickListener, OSSCompletedCallback<PutObjectRequest, PutObjectResult>, NetBaseCallBack {

    private val REQUEST_CODE = 100 //拍照或选择图片
    private var uploadImg: String? = null // 上传的图片
    private var uploadThumbImg: String? = null // 上传的缩略图
    // The photo entry is filled in step by step by onActivityResult (title) and onSuccess (thumb,
    // img). Its from value of "3" is kept when a row checkbox selects it.
    private val mdietbean by lazy { TodayDiet.DietBean("", "", "", "", "", "", "3", "", "", "", "") }

    private val BREAKFAST = "breakfast"
    private val LUNCH = "lunch"
    private val DINNER = "dinner"
    // Holds one of the three meal constants, or whatever title string was passed in. Any other
    // value gives an empty meal name, no food list and type "1" on sign-in.
    private var mDiet = BREAKFAST // 当前记录餐类型
    private var userdietObs: Observable<*>? = null// 获取营养膳食订阅
    private var suserdietObs: Observable<*>? = null// 上传饮食签到订阅
    // Set while a photo is being compressed and uploaded. It is cleared only on the compression
    // failure paths.
    private var isUpload = false // 是否正在上传中

    // Foods ticked in the list, filled by FoodHolder's checkbox listener. It is sent as the
    // sign-in payload.
    private val mSelectList by lazy { mutableListOf<TodayDiet.DietBean>() }
    // Holds only mdietbean, so a photo sign-in submits just the photo and not the ticked foods.
    private val mTakePhotoList by lazy { mutableListOf<TodayDiet.DietBean>() }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val title = intent?.getStringExtra("title")
        if (ValidationUtils.isNotEmpty(title)) {
            // An unknown title is still stored, so getDietTitle returns "" and the titles read as
            // "推荐" and "瘦身建议" alone.
            mDiet = title ?: ""
            val titleStr = getDietTitle(title ?: "")
            setDefaleBarAndTitletext("$titleStr" + "推荐")
            tv_slimrec.text = "瘦身建议" + titleStr
        } else {
            setDefaleBarAndTitletext("推荐")
            tv_slimrec.text = "瘦身建议"
        }
        rv_list?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list?.adapter = adapterlist
        clrtv_camera.setOnClickListener(this)
        clrtv_signin.setOnClickListener(this)
        requestData()
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        userdietObs = ApiClient.createSixth(this).createService(BounsApi::class.java).getUserDiet()
        http(userdietObs, this, true, true)
    }

    override fun onClick(v: View?) {
        if (v == clrtv_camera) {
            // The photo picker opens only once both camera and storage access are granted. A
            // rejection does nothing.
            startRequestPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), true, object : PermissionRequestCallBack {
                override fun onPermissionsAllGiven() {
                    ActivityNavigator.getInstance().openPhotoSelectForResult(v?.context, REQUEST_CODE)
                }

                override fun onPermissionHasReject(permissionName: String) {

                }

            })
        } else if (v == clrtv_signin) {
            // The photo entry is dropped so a list sign-in carries only the ticked foods.
            if (mSelectList.contains(mdietbean)) {//包含默认数据就移除
                mSelectList.remove(mdietbean)
            }
            if (mSelectList.isEmpty()) {
                ToastUtils.showAppToastIfNotEmpty("请选择瘦身饮食或拍照记录")
            } else {
                requestSignIn(mSelectList, true)
            }
        }
    }

    private val gson by lazy {
        Gson()
    }

    /**
     * 上传签到数据
     */
    private fun requestSignIn(list: MutableList<TodayDiet.DietBean>, showdialog: Boolean) {
        if (list.size < 1) {
            ToastUtils.showAppToastIfNotEmpty("请先选择" + getDietTitle(mDiet) + "食物!")
            return
        }
        // Maps the meal to the server's type code, for example LUNCH gives "2". An unknown meal
        // falls back to breakfast's "1".
        val type = when (mDiet) {
            BREAKFAST -> "1"
            LUNCH -> "2"
            DINNER -> "3"
            else -> "1"
        }
        // The TypeToken keeps the element type, so Gson writes a JSON array of DietBean objects.
        val json = gson.toJson(list, DietListTypeToken().type)
        suserdietObs = ApiClient.createSixth(this).createService(BounsApi::class.java).setUserDiet(type, json)
        http(suserdietObs, this, showdialog, false)
    }

    // Uploads are matched by their local file path. The thumbnail arrives first because
    // uploadRunnable sends only the thumbnail, and this callback then sends the original.
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        val uploadFilePath = request?.uploadFilePath
        if (uploadFilePath == uploadImg) {
            // The stored URL is the OSS picture server prefix plus the object key returned by the
            // upload request.
            mdietbean.img = OssUploadUtil.ossPictureServer + request?.objectKey
            mTakePhotoList.clear()
            mTakePhotoList.add(mdietbean)
            /**
             * 提交数据
             */
            requestSignIn(mTakePhotoList, false)
        } else if (uploadFilePath == uploadThumbImg) {
            mdietbean.thumb = OssUploadUtil.ossPictureServer + request?.objectKey
            if (ValidationUtils.isNotEmpty(uploadImg)) {
                //上传原图
                OssUploadUtil.uploadPicture(getActivity(), uploadImg, this)
            }
        }
    }

    override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
        closeProgressDialog()
        ToastUtils.showAppToastIfNotEmpty("图片上传失败,请重新编辑上传!")
    }


    // Binds one recommended food row. It writes straight into the activity's mSelectList so
    // ticking a row changes what sign-in submits.
    class FoodHolder(private val activity: TodayDietActivity, itemview: View) : AppBaseViewHolder<TodayDiet.DietBean>(itemview) {

        override fun bindData(position: Int, data: TodayDiet.DietBean?) {
            data?.let {
                // The listener is set before isChecked below, so a "2" item adds itself to the
                // selection on first bind. Rebinding a recycled row never adds it twice.
                itemView.v_check.setOnCheckedChangeListener { _, isCheck ->
                    if (isCheck == false) {
                        activity.mSelectList.remove(data)
                    } else if (!activity.mSelectList.contains(data)) {
                        if (data.from != "3") {
                            // Marks a newly ticked food as selected, so it shows as checked when
                            // the row is bound again.
                            data.from = "2"
                        }
                        activity.mSelectList.add(data)
                    }
                }
                //默认数据
                itemView.v_check.isChecked = data.from == "2"
                // Calories come as a string and are shown as a whole number, for example "250"
                // gives "250kcal".
                val cal = data.cal?.toInt()!!
                itemView.tv_foodkcal.text = cal.toString() + "kcal"
                itemView.tv_foodname.text = data.title
                itemView.tv_foodweight.text = data.weight + "g"
                com.privilor.hxs.util.ImageLoader.loadImage(data.thumb, itemView.iv_food)
            }
        }

    }

    private fun getDietTitle(type: String) = when (type) {
        BREAKFAST -> "早餐"
        LUNCH -> "午餐"
        DINNER -> "晚餐"
        else -> ""
    }

    private var adapterlist =
        object : AdapterListKt<TodayDiet.DietBean>() {

            // Every holder comes from createDataViewHolder, so the cast to FoodHolder always
            // holds.
            override fun bindDataHolder(itemholder: RecyclerView.ViewHolder?, position: Int) {
                (itemholder as FoodHolder).bindData(position, innerList[position])
            }

            override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
                return FoodHolder(this@TodayDietActivity, LayoutInflater.from(parent?.context).inflate(R.layout.item_foodrec, parent, false))
            }

        }

    /*设置数据*/
    private fun setupData(data: TodayDiet.TodayDietBean?) {
        data?.run {
            // Picks the server list for the current meal. An unknown meal leaves the adapter
            // empty.
            val list = when (mDiet) {
                BREAKFAST -> breakfast
                LUNCH -> lunch
                DINNER -> dinner
                else -> null
            }
            if ((list?.size ?: 0) > 0) {
                adapterlist.addAll(list!!)
            }
        }
    }

    override fun onNetSuccess(api: Observable<*>?, data: Any?) {
        closeProgressDialog()
        if (api == userdietObs) {
            // The reply type follows from which request produced it, and the check against
            // userdietObs picks that request.
            val basebean = data as BaseMapBean<TodayDiet.TodayDietBean>
            if (basebean.data != null) {
                setupData(basebean.data)
                when (mDiet) {
                    // The header shows the sum of the meal's food calories, computed by
                    // getDietCal.
                    BREAKFAST -> tv_cal.text = getDietCal(basebean.data?.breakfast).toString() + "kcal"
                    LUNCH -> tv_cal.text = getDietCal(basebean.data?.lunch).toString() + "kcal"
                    DINNER -> tv_cal.text = getDietCal(basebean.data?.dinner).toString() + "kcal"
                }
            }
        } else if (api == suserdietObs) {
            val basebean = data as BaseMapBean<BodyMissionResult>
            if (basebean.data != null) {
                // The dialog appears only when the meal was not already clocked ("0") and the task
                // is now done ("1"). Otherwise the server message is toasted.
                if ("0" == basebean.data.has_clock) {
                    if ("1" == basebean.data.is_done) {
                        DialogHelper.getInstance().showMissionFinishTextAltDialog(this, getDietTitle(mDiet) + "卡", basebean.data.clocked_day, basebean.data.reward_bean)
                    } else {
                        ToastUtils.showAppToastIfNotEmpty(basebean.msg)
                    }
                } else {//已经签到
                    ToastUtils.showAppToastIfNotEmpty(basebean.msg)
                }
                // Any sign-in reply with data reports RESULT_OK to the caller, including an
                // already-clocked one.
                setResult(RESULT_OK)
            }
        }
    }

    override fun onNetError(api: Observable<*>?, he: Throwable?) {
        closeProgressDialog()
        // Only sign-in errors are toasted. A failed list load just closes the dialog.
        if (suserdietObs == api) {
            if (ValidationUtils.isNotEmpty(he?.message)) {
                ToastUtils.showAppToastIfNotEmpty(he?.message)
            }
        }
    }


    // Adds up the cal strings as integers, for example "120" and "300" give 420. A null or empty
    // list gives 0.
    private fun getDietCal(datas: MutableList<TodayDiet.DietBean>?): Int {
        var cal = 0
        datas?.forEach {
            val kcal = it?.cal
            cal += (if (kcal != null) Integer.parseInt(kcal) else null)!!
        }
        return cal
    }

    private val oss: OSS by lazy {
        OssHelper.createOssClient()
    }

    // Lazy, so one Runnable instance is reused for every photo. It reads uploadImg at run time,
    // which onActivityResult sets before scheduling it.
    private val uploadRunnable: Runnable by lazy {

        Runnable {
            isUpload = true
            try {
                uploadThumbImg = FileDirs.getUploadImagePath(getActivity(), 0)
                // Writes a compressed copy of the original to a new upload path, using the x130
                // dimension resource for both size bounds. Only a true result continues to the
                // thumbnail upload.
                if (ImageCompressor.compress(uploadImg, uploadThumbImg, 500, resources.getDimensionPixelSize(R.dimen.x130), resources.getDimensionPixelSize(R.dimen.x130))) {
                    // The thumbnail is decoded only to read its size, and the bitmap is recycled
                    // right after.
                    val bitmap = BitmapFactory.decodeFile(uploadThumbImg)
                    val snBean = ImgSizeBean()
                    snBean.height = bitmap.height
                    snBean.width = bitmap.width
                    bitmap.recycle()
                    OssUploadUtil.uploadThumbnail(getActivity(), uploadThumbImg, this)
                } else {
                    closeProgressDialog()
                    isUpload = false
                    ToastUtils.showAppToastIfNotEmpty("图片上传失败,请重试!")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                closeProgressDialog()
                isUpload = false
                ToastUtils.showAppToastIfNotEmpty("图片上传失败,请重试!")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the photo picker that carry data are handled.
        if (data != null && requestCode == REQUEST_CODE) {
            uploadImg = data.getStringExtra(FoodPhotoActivity.getKeyPath())//原图
            var title = data?.getStringExtra(FoodPhotoActivity.getKeyTitle())
            // A missing title is stored as an empty string.
            mdietbean.title = title ?: ""
            //上传缩略图
            App.getInstance().executeThread(uploadRunnable)
            showProgressDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_breakfastrec
    }

}
