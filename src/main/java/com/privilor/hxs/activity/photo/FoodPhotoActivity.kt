/*
 * Shows a food photo in one of two modes, chosen by whether the "diet" extra is empty. With no
 * record it previews the image from the "filepath" extra, and the right toolbar action returns the
 * typed name and that path to the caller. With a JSON record it shows the stored image and title,
 * lets taps toggle the bottom bar, and offers deletion. The delete request is kept in deleteObr so
 * that onNetSuccess can tell it apart; once it succeeds the screen returns RESULT_OK and closes.
 */
package com.privilor.hxs.activity.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.TodayDiet
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_foodphoto.*

class FoodPhotoActivity: BaseToolBarActivity(),View.OnClickListener,NetBaseCallBack{
    override fun onNetError(ejb: Observable<*>?, e: Throwable?) {
    }
    override fun onNetSuccess(ejb: Observable<*>?, what: Any?) {
        // This is an identity comparison against the stored request, so only a successful delete
        // closes the screen and any other call's success is ignored.
        if(ejb == deleteObr){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    private val gson by lazy {
        Gson()
    }
    private var mDietRd: String? = null
    private var mDietbean: TodayDiet.DietBean? = null
    private var filepath: String? = null
    private var showClBottom = true
    override fun getLayoutId(): Int =
        R.layout.activity_foodphoto

    // Null until tv_remove is tapped, then holds the last delete request for onNetSuccess to
    // match.
    private var deleteObr: Observable<*>? = null
    override fun initView(savedInstanceState: Bundle?) {
        mDietRd = intent?.getStringExtra("diet")
        if(ValidationUtils.isEmpty(mDietRd)){
            setDefaleBarAndTitletext("拍照记录")
            setBarRightTv("完成",  View.OnClickListener {
                val intent = Intent()
                // Callers read these two extras through getKeyTitle() and getKeyPath().
                intent.putExtra(KEY_TITLE, et_foodname.text.toString())
                intent.putExtra(KEY_PATH,  filepath)
                setResult(Activity.RESULT_OK, intent )
                finish()
            })
            ll_bottom.visibility = View.VISIBLE
            cl_bottom.visibility = View.GONE
            filepath = intent?.getStringExtra("filepath")
            ImageLoader.loadImage(filepath, iv_food)
        }else{
            setDefaleBarAndTitletext("查看拍照记录")
            ll_bottom.visibility = View.GONE
            cl_bottom.visibility = View.VISIBLE
            iv_food.setOnClickListener(this)
            if (ValidationUtils.isNotEmpty(mDietRd)) {
                // The parsed record supplies the image, the title label, and the id later sent
                // with the delete request.
                mDietbean = gson.fromJson(mDietRd, TodayDiet.DietBean::class.java)
                ImageLoader.loadImage(mDietbean?.img, iv_food)
                tv_foodname.text = mDietbean?.title ?:""
                tv_remove.setOnClickListener(this)
            }
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            iv_food ->{
                // A hidden ll_bottom marks view mode; in that mode each tap on the image flips
                // cl_bottom between visible and gone.
                if (ll_bottom.visibility==View.GONE) {
                    if (cl_bottom.visibility == View.VISIBLE) cl_bottom.visibility = View.GONE
                    else cl_bottom.visibility = View.VISIBLE
                }
            }
            tv_remove ->{
                val api = ApiClient.createSixth(this).createService(BounsApi::class.java)
                // The request is stored before http() runs, so the success callback can recognise
                // it.
                deleteObr = api.deleteDietItem(mDietbean?.id)
                http(deleteObr, this, true,true)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // This runs on every focus change: capture mode reloads the file, and view mode passes the
        // raw JSON to requestRecord.
        if(ValidationUtils.isEmpty(mDietRd)) {
            ImageLoader.loadImage(filepath, iv_food)
        }else{
            requestRecord(mDietRd)
        }
    }

    private fun requestRecord(mDietRd: String?) {

    }




    companion object {
        /**
         * These are the extra names for the result that capture mode returns, exposed through the
         * getters below.
         */
        private var KEY_PATH = "filepath"
        private var KEY_TITLE = "title"
        fun getKeyPath(): String {
            return KEY_PATH
        }

        fun getKeyTitle(): String {
            return KEY_TITLE
        }

    }
}
