/*
 * Shows a blurred full-screen publish menu with two entry points, one opening the
 * dynamic-publishing screen and one opening the mood picker for a diary entry. When the view is
 * created it loads its animations, plays the entry animations and, 500 ms later, starts the two
 * icon animations. It also shows a headline text: a copy cached in shared preferences appears
 * first, then a network request may replace it, and a fixed fallback text is shown if neither
 * provides one. The close button, a tap on the background and the back key all run the exit
 * animations and dismiss after 500 ms. Both delayed steps run on one Handler, which is cleared in
 * onDestroy.
 */
package com.privilor.hxs.fragment.dynamic

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CopyWriterBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.SpUtil
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.blurdialogfragment.SupportBlurDialogFragment
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_public.*

class PublicDialogFragment : SupportBlurDialogFragment(), DialogInterface.OnKeyListener, View.OnClickListener, NetBaseCallBack {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PublicDialogFragmentTheme)
    }

    private var mEntryFromTopAnim: Animation? = null
    private var mEntryFromBottomAnim: Animation? = null
    private var mExitFromTopAnim: Animation? = null
    private var mExitFromBottomAnim: Animation? = null
    private var mCloseBtnEntryAnim: Animation? = null
    private var mCloseBtnExitAnim: Animation? = null
    // Carries the delayed icon-animation start and the delayed dismiss so both can be cancelled
    // together in onDestroy.
    private val handler: Handler by lazy { Handler() }
    // Created on first use and reused on later diary taps.
    private var mSelectMoodDialogFragment: SelectMoodDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_public, container)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog.setOnKeyListener(this)
        initAnimation()
        startEntryAnim()
        ivPublishDynamic.setOnClickListener(this)
        ivPublishDiary.setOnClickListener(this)
        imgClose.setOnClickListener(this)
        rootView.setOnClickListener(this)
        getContentRequest()
    }

    // mCacheContent is the headline read from preferences before the request, and mContent is the
    // title the server returned; onNetSuccess compares the two.
    private var mCacheContent: String? = null
    private var mContent: String? = null
    private fun getContentRequest() {
        // The cached headline is shown at once so the text is not empty while the request runs.
        mCacheContent = SpUtil.get(activity, SharePreferenceKey.PUBLIC_KEY_WORDS)
        if (!StringUtils2.isBlank(mCacheContent)) {
            tvContent.text = mCacheContent
        }
        val mIService = ApiClient.createSeventh(activity).createService(BaseApi::class.java)
        val observable = mIService.getCopywritingByKeyword("hxs_publish")
        http(observable, this, false, false, false)
    }

    private fun http(observable: Observable<*>, callBack: NetBaseCallBack, loading: Boolean, cancelable: Boolean, outSide: Boolean) {
        NetObserver(this, observable, callBack, loading, cancelable, outSide).startRequest()
    }


    override fun onClick(view: View) {
        when (view) {
            ivPublishDynamic -> {
                // Publish actions dismiss at once without the exit animation; only close,
                // background and back use dismissWithAnim.
                PublicDynamicActivity32.launchIfLoggedIn(activity)
                dismiss()
            }
            ivPublishDiary -> {
                if (mSelectMoodDialogFragment == null) mSelectMoodDialogFragment = SelectMoodDialogFragment()
                // Shown on the activity's fragment manager, not this dialog's child manager, so
                // the picker stays up after this dialog is dismissed on the next line.
                mSelectMoodDialogFragment?.show(activity.supportFragmentManager, "select_mood")
                dismiss()
            }
            imgClose -> {
                dismissWithAnim()
            }
            rootView -> {
                dismissWithAnim()
            }
        }
    }

    // Example: with "A" cached, a server title "B" is saved and displayed, while a server title
    // "A" changes nothing. If the server title is blank, the cached text stays, or the fallback
    // text is shown when nothing is cached.
    override fun onNetSuccess(observable: Observable<*>?, objData: Any?) {
        val result = objData as BaseMapBean<CopyWriterBean>
        val sourceData = result?.data
        mContent = sourceData?.title
        if (!StringUtils2.isBlank(mContent) && !mContent.equals(mCacheContent)) {
            SpUtil.put(activity, SharePreferenceKey.PUBLIC_KEY_WORDS, mContent)
            tvContent.text = mContent
        } else if (StringUtils2.isBlank(mCacheContent)) {
            tvContent.text = "发动态证明我还活着..."
        }
    }

    // On failure, a cached headline is kept as it is; the fallback appears only when nothing was
    // cached.
    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        if (StringUtils2.isBlank(mCacheContent)) {
            tvContent.text = "发动态证明我还活着..."
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-up event is consumed, so the dialog's own back handling does not cancel it
        // before the exit animation has played.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && KeyEvent.ACTION_UP == event.action) {
            dismissWithAnim()
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
    }

    // Must run before startEntryAnim, which starts these Animation objects on the views.
    private fun initAnimation() {
        mCloseBtnEntryAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_close_btn_entry)
        mCloseBtnExitAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_close_btn_exit)
        mEntryFromBottomAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_entry_from_bottom)
        mExitFromBottomAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_leave_from_bottom)
        mEntryFromTopAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_entry_from_top)
        mExitFromTopAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_leave_from_top)
        ivPublishDynamic.setImageAssetsFolder("images/")
        ivPublishDiary.setImageAssetsFolder("images/")
    }

    private fun startEntryAnim() {
        imgClose.startAnimation(mCloseBtnEntryAnim)
        ivPublishDynamic.startAnimation(mEntryFromBottomAnim)
        // One Animation instance is shared by several views, so they move together.
        tv_dynamic.startAnimation(mEntryFromBottomAnim)
        ivPublishDiary.startAnimation(mEntryFromBottomAnim)
        tv_diary.startAnimation(mEntryFromBottomAnim)
        tvContent.startAnimation(mEntryFromTopAnim)
        // The icon animations begin only after the 500 ms entry slide.
        handler.postDelayed({
            ivPublishDynamic.playAnimation()
            ivPublishDiary.playAnimation()
        }, 500)
    }

    private fun dismissWithAnim() {
        imgClose.startAnimation(mCloseBtnExitAnim)
        ivPublishDiary.startAnimation(mExitFromBottomAnim)
        ivPublishDynamic.startAnimation(mExitFromBottomAnim)
        tvContent.startAnimation(mExitFromTopAnim)
        tv_dynamic.startAnimation(mExitFromBottomAnim)
        tv_diary.startAnimation(mExitFromBottomAnim)
        // Icon playback is stopped while the views animate out; the 500 ms delay lets the exit
        // animations finish before dismiss.
        ivPublishDynamic.cancelAnimation()
        ivPublishDiary.cancelAnimation()
        handler.postDelayed({ dismiss() }, 500)
    }
}
