/*
 * Screen for composing and publishing a diary entry: text, a mood level, four daily check flags,
 * today's weight and step count, a chosen plan, and either up to a batch of photos or one video.
 * initView starts three network requests whose results fill the weight, step and plan rows, and
 * onNetSuccess and onNetError tell them apart by comparing the incoming observable with the stored
 * field. Photos and video are mutually exclusive: picking one disables the other's button through
 * switchShowBtn. Publishing goes from publicDiary to uploadRunnable on a worker thread, which
 * pushes the media to OSS and then calls publicDiaryRightNow; the final response closes the screen
 * with RESULT_OK.
 */
package com.privilor.hxs.activity.diary

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.google.gson.Gson
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.MediaChoiceResult
import com.privilor.hxs.activity.TabActivity_32
import com.privilor.hxs.activity.bong.BongIntroductionActivity
import com.privilor.hxs.activity.photo.PhotoChoiceActivity
import com.privilor.hxs.activity.photo.getResultBeanKey
import com.privilor.hxs.activity.photo.getResultKey
import com.privilor.hxs.activity.video.VideoPlayActivity
import com.privilor.hxs.activity.video.VideoRecordActivity
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.KeyboardActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BaseNetBean
import com.privilor.hxs.bean.BodyReportBean
import com.privilor.hxs.bean.PublicDynamicContentType
import com.privilor.hxs.bean.ScheduleWalkBean
import com.privilor.hxs.bean.SysMediaBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.intf.OnCheckChangeListener
import com.privilor.hxs.intf.OnTextLengthChangeListener
import com.privilor.hxs.intf.PermissionRequestCallBack
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.network.ReportApi
import com.privilor.hxs.tool.InputFilterFactory
import com.privilor.hxs.util.FileDirs
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.OssHelper
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.TextLengthWatcher
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.CheckableImageView
import com.privilor.hxs.widget.CheckableManuallyTextView
import com.privilor.hxs.widget.DynamicPickerShowView
import com.privilor.hxs.widget.dialog.AnScaleDialog
import com.privilor.hxs.widget.dialog.TwoLineDialog
import com.privilor.hxs.widget.dialog.WeightPlanDialog
import com.privilor.hxs.widget.video.VideoView

import cn.georgeyang.compress.ImageCompressor

import io.reactivex.Observable

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList

class PublicDiary33Activity : KeyboardActivity(), View.OnClickListener, NetBaseCallBack, DynamicPickerShowView.OnAllDelListener {
    /**
     * Mirrors the picker's own flag through setIsPhotoSelect and is passed to the photo chooser as
     * "key_is_photo_select".
     */
    private var isPhotoSelect: Boolean = false

    override fun getLayoutId() = R.layout.activity_publicdiary33

    /**
     * Kept only as a key: onNetSuccess and onNetError compare the callback's observable with this
     * field to pick the branch.
     */
    private var stepObservable: Observable<*>? = null

    /**
     * Set only when the step response has a count above zero, so publishing sends "0" steps when
     * no count was fetched.
     */
    private var userStepTodayBean: ScheduleWalkBean? = null

    private var reportObservable: Observable<*>? = null

    /**
     * Starts at 50 and serves as the scale dialog's first value until a report arrives; showWight
     * then overwrites it, with 0 when the report had no weight, while a failed report request
     * leaves the 50 in place.
     */
    private var lastInputWeight = 50f


    /**
     * Created lazily by initDialog and set back to null on dismiss, so each opening builds a
     * dialog with the current weight.
     */
    private var scaleDialog: AnScaleDialog? = null

    private var planListObservable: Observable<*>? = null

    /**
     * After the plan response this list holds a placeholder at index 0 (id 0) ahead of the
     * server's plans; it stays null if that request is skipped or fails.
     */
    private var planList: MutableList<KotlinBean.UserPlanBean>? = null

    private var publicObservable: Observable<*>? = null

    /**
     * Non-null only when the server already had a weight for today; after publishing, a null here
     * plus a checked weight row triggers a separate weight report.
     */
    private var lastBodyReportBean: BodyReportBean.WeightBean? = null

    /**
     * Refreshed from the picker before the chooser opens and before uploading, so it holds the
     * picker's current list rather than the raw chooser result.
     */
    private var imagePaths = ArrayList<String>()

    /**
     * Dispatches on which stored observable produced the response; the casts assume each request's
     * known response type.
     */
    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        when (observable) {
            reportObservable -> {
                val data = (response as BaseMapBean<BodyReportBean>)
                lastBodyReportBean = data?.data?.weight
                showWight(data?.data?.weight?.value ?: "")
            }
            stepObservable -> {
                val data = (response as BaseMapBean<ScheduleWalkBean>)
                // A missing count becomes "0" and a non-numeric one also counts as 0, so "1234"
                // marks the row checked while "abc" or "0" leaves it unchecked.
                val nums = data?.data?.nums ?: "0"
                if (nums.toIntOrNull() ?: 0 > 0) {
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).isChecked = true
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).text = "今日步数:${data?.data?.nums}"
                    userStepTodayBean = data?.data
                } else {
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).isChecked = false
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).text = "未能获取步数值"
                }
            }
            planListObservable -> {
                val data = (response as BaseListBean<KotlinBean.UserPlanBean>)
                planList = data?.data
                val addBean = KotlinBean.UserPlanBean()
                addBean.id = 0
                addBean.name = "我的减肥日记"
                // The placeholder is inserted before the index lookup, so every server plan's
                // index is shifted by one and index 0 always means the placeholder.
                planList?.add(0, addBean)
                val savedPlanList = UserSession.getInstance().get(SharePreferenceKey.DIARY_CHOICE_PLAY) as KotlinBean.UserPlanBean?
                if (savedPlanList != null) {
                    // indexOf returns -1 when the saved plan is not in the new list, and max
                    // clamps that to the placeholder at 0.
                    choicePlanIndex = Math.max(0, planList?.indexOf(savedPlanList) ?: 0)
                } else {
                    // Without a saved choice, the first plan passing the isDefault test is
                    // preselected, again clamped to 0 when none matches.
                    choicePlanIndex = Math.max(0, planList?.indexOfFirst {
                        ValidationUtils.isEmpty(it.isDefault)
                    } ?: 0)
                }
                val planName = planList?.get(choicePlanIndex)?.name ?: "我的减肥日记"
                if (!TextUtils.isEmpty(planName)) {
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryPackage).isChecked = true
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryPackage).text = planName
                }
            }
            publicObservable -> {
                // Clears the upload guard first so a later publish is allowed even though the
                // screen is about to finish.
                isUpload = false
                val data = (response as BaseNetBean)
                ToastUtils.showAppToastIfNotEmpty(data?.msg)
                closeProgressDialog()
                // Stores the chosen plan so the next diary preselects it through the lookup in the
                // plan branch.
                UserSession.getInstance().putAsync(SharePreferenceKey.DIARY_CHOICE_PLAY, planList?.getOrNull(choicePlanIndex))
                setResult(Activity.RESULT_OK)
                // Saves the entered weight as today's report only when no server weight existed
                // and the user kept the weight row checked.
                if (lastBodyReportBean == null && findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).isChecked) {
                    NetObserver(getActivity(), ReportApi.saveSimpleReport(getActivity(), lastInputWeight.toString()), null, false, false, false).startRequest()
                }
                postDataUpdate("HOME_JUMP_SUB_PAGE", "翻日记, 日记")
                finish()
            }
        }
    }

    /**
     * Sets the weight row from a text value: empty text shows the prompt and unchecks the row,
     * anything else shows the value in kg and checks it.
     */
    private fun showWight(wight: String?) {
        if (TextUtils.isEmpty(wight)) {
            findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).isChecked = false
            findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).text = "请输入体重"
        } else {
            findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).isChecked = true
            findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).text = "当前体重${wight}kg"
        }
        // Non-numeric text becomes 0, so "62.5" stores 62.5f while "" stores 0f.
        lastInputWeight = wight?.toFloatOrNull() ?: 0f
    }

    /**
     * Restores the prompt texts for the two info rows; for publishing it closes the progress
     * dialog and clears the guard so the user can retry. A plan list failure is ignored and leaves
     * planList null.
     */
    override fun onNetError(observable: Observable<*>?, e: Throwable?) {
        when (observable) {
            reportObservable -> {
                findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight)?.text = "请输入体重"
            }
            stepObservable -> {
                findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep)?.text = "未能获取步数值"
            }
            publicObservable -> {
                closeProgressDialog()
                isUpload = false
            }
        }
    }

    /**
     * Called by the picker when its last photo is removed: hides the picker, re-enables both media
     * buttons and greys the publish button if nothing else remains.
     */
    override fun onAllDelListener() {
        findViewById<LinearLayout>(R.id.layoutPickerShowView)?.visibility = View.GONE
        measureEditViewHeight()
        switchShowBtn(true, true)
        setIsPhotoSelect(false)
        reShowPublicBtn()
    }

    /**
     * The ViewStub is inflated on first access only; later reads return the same inflated panel.
     */
    private val layoutEmoijChoice: View by lazy {
        val viewStub = findViewById<ViewStub>(R.id.layoutEmoijChoice)
        viewStub.inflate()
    }

    var emoijClickClickListener: View.OnClickListener? = null

    /**
     * Builds one shared listener the first time the panel is shown; later calls return at once, so
     * listeners are never attached twice.
     */
    private fun initEmoijClick(view: View) {
        if (emoijClickClickListener != null) {
            return
        }
        emoijClickClickListener = View.OnClickListener {
            // The emoji chosen becomes the level of the mood icon's LevelListDrawable, and that
            // level is what publishing sends as the mood.
            val drawable = (findViewById<CheckableImageView>(R.id.imgChoiceMood).drawable as LevelListDrawable)
            when (it?.id ?: 0) {
                R.id.imgEmoijCry -> drawable.level = 0
                R.id.imgEmoijHappy -> drawable.level = 3
                R.id.imgEmoijLike -> drawable.level = 4
                R.id.imgEmoijSmall -> drawable.level = 2
                R.id.imgEmoijUnLike -> drawable.level = 1
            }
            layoutEmoijChoice.visibility = View.GONE
        }
        view.findViewById<ImageView>(R.id.imgEmoijCry).setOnClickListener(emoijClickClickListener)
        view.findViewById<ImageView>(R.id.imgEmoijUnLike).setOnClickListener(emoijClickClickListener)
        view.findViewById<ImageView>(R.id.imgEmoijSmall).setOnClickListener(emoijClickClickListener)
        view.findViewById<ImageView>(R.id.imgEmoijHappy).setOnClickListener(emoijClickClickListener)
        view.findViewById<ImageView>(R.id.imgEmoijLike).setOnClickListener(emoijClickClickListener)
    }

    /**
     * Every branch compares the clicked view with a fresh findViewById result, so the order of the
     * branches does not matter; unknown views fall through with no effect.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<CheckableImageView>(R.id.imgChoiceImage)) {
            startRequestPermission(arrayOf(
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), true, object : PermissionRequestCallBack {
                override fun onPermissionsAllGiven() {
                    if (findViewById<DynamicPickerShowView>(R.id.pickerShowView) != null) {
                        imagePaths = findViewById<DynamicPickerShowView>(R.id.pickerShowView).getFinalList()
                    }
                    // The chooser is started without a result code; this screen does not read a
                    // result for it in onActivityResult.
                    val intent = PhotoChoiceActivity.createIntent(getActivity(), true, 9, true, imagePaths)
                    intent.putExtra("key_is_photo_select", isPhotoSelect)
                    getActivity().startActivity(intent)
                }

                override fun onPermissionHasReject(permissionName: String) {

                }
            })

        } else if (v == findViewById<CheckableImageView>(R.id.imgChoiceMood)) {
            // Toggles the emoji panel, and the first access also inflates it through the lazy
            // property before its visibility is read.
            if (layoutEmoijChoice.visibility == View.VISIBLE) {
                layoutEmoijChoice.visibility = View.GONE
            } else {
                layoutEmoijChoice.visibility = View.VISIBLE
            }
            initEmoijClick(layoutEmoijChoice)
        } else if (v == findViewById<CheckableImageView>(R.id.imgChoiceDrink)) {
            // The four check icons share one pattern: hide the keyboard, toggle, and show the tip;
            // showTip shows nothing when the toggle has just unchecked the icon.
            KeyboardUtils.hideKeyboard(findViewById<CheckableImageView>(R.id.imgChoiceDrink))
            findViewById<CheckableImageView>(R.id.imgChoiceDrink).toggle()
            showTip(findViewById<CheckableImageView>(R.id.imgChoiceDrink), "多喝水")
        } else if (v == findViewById<CheckableImageView>(R.id.imgChoiceShit)) {
            KeyboardUtils.hideKeyboard(findViewById<CheckableImageView>(R.id.imgChoiceShit))
            findViewById<CheckableImageView>(R.id.imgChoiceShit).toggle()
            showTip(findViewById<CheckableImageView>(R.id.imgChoiceShit), "便便正常")
        } else if (v == findViewById<CheckableImageView>(R.id.imgChoiceRun)) {
            KeyboardUtils.hideKeyboard(findViewById<CheckableImageView>(R.id.imgChoiceRun))
            findViewById<CheckableImageView>(R.id.imgChoiceRun).toggle()
            showTip(findViewById<CheckableImageView>(R.id.imgChoiceRun), "已运动")
        } else if (v == findViewById<CheckableImageView>(R.id.imgChoiceEat)) {
            KeyboardUtils.hideKeyboard(findViewById<CheckableImageView>(R.id.imgChoiceEat))
            findViewById<CheckableImageView>(R.id.imgChoiceEat).toggle()
            showTip(findViewById<CheckableImageView>(R.id.imgChoiceEat), "按时吃饭")
        } else if (v == findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight)) {
            initDialog("体重标尺(单位:kg)", lastInputWeight)
        } else if (v == findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep)) {
            // A checked step row already shows today's count, so clicks only act when it is
            // unchecked, offering either syncing or learning about the band depending on the bind
            // state.
            if (!findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).isChecked) {
                val hasBongBind = UserSession.getInstance().userInfo?.isBongBind ?: false
                showTwoLineMsgDialog("好", "取消", if (hasBongBind) "你今日未同步手环数据" else "你需要使用手环才能获取步数",
                        if (hasBongBind) "去瘦身页面同步" else "去了解手环",
                        object : TwoLineDialog.OnTwoLineDialogListener {
                            override fun onTwoLineChoiceOk() {
                                if (hasBongBind) {
                                    // Closes this screen before opening the tab page on its
                                    // schedule page, so the draft is discarded.
                                    finish()
                                    startActivity(TabActivity_32.newIntentForPage(getActivity(), TabActivity_32.pageTypeSchedule))
                                } else {
                                    startActivity(BongIntroductionActivity.getIntent(getActivity(), UserSession.getInstance().userInfo?.bongConfig?.generation))
                                }
                            }

                            override fun onTwoLineChoiceCancel() {
                            }
                        })
            }
        } else if (v == findViewById<CheckableManuallyTextView>(R.id.tvDiaryPackage)) {
            // When the plan list was never loaded, a single unnamed-id entry stands in so the
            // dialog has something to show.
            if (ValidationUtils.isEmpty(planList)) {
                val addBean = KotlinBean.UserPlanBean()
                addBean.name = "我的减肥日记"
                planList = mutableListOf(addBean)
            }
            val planStringList = ArrayList<String>()
            for (index in 0 until planList!!.size) {
                // Entries without a name are listed as "unKnow" so positions in the dialog stay
                // aligned with planList.
                planStringList.add(planList!![index].name ?: "unKnow")
            }
            val planDialog = WeightPlanDialog(this, R.style.MyDialogAnimation, "选择减重计划", planStringList, choicePlanIndex)
            planDialog.setOnChoiceListener(object : WeightPlanDialog.OnChoiceListener {
                override fun onChoiceOk(pos: Int) {
                    // The chosen position indexes planList directly, including the placeholder at
                    // 0.
                    choicePlanIndex = pos
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryPackage).text = planList?.get(pos)?.name ?: "unKnow"
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryPackage).isChecked = true
                }

                override fun onChoiceCancel() {

                }
            })
            planDialog.setCancelable(true)
            planDialog.setCanceledOnTouchOutside(true)
            planDialog.show()
        } else if (v == findViewById<CheckableImageView>(R.id.imgPublicChoiceVideo)) {
            startRequestPermission(arrayOf(
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), true, object : PermissionRequestCallBack {
                override fun onPermissionsAllGiven() {
                    val intent = VideoRecordActivity.getIntent(getActivity())
                    intent.putExtra("key_camera_mode", VideoRecordActivity.CAMERA_MODE_VIDEO)
                    // When a video is already shown, the recorder is told to hide its extra
                    // options through "key_is_hide_all".
                    if (findViewById<FrameLayout>(R.id.layoutVideo).visibility == View.VISIBLE) {
                        intent.putExtra("key_is_hide_all", true)
                    }
                    // Request code 246 is the one onActivityResult routes to
                    // onActivityResultMedia.
                    startActivityForResult(intent, 246)
                }

                override fun onPermissionHasReject(permissionName: String) {

                }
            })
        } else if (v == findViewById<ImageView>(R.id.imgVideoClose)) {
            // Dropping the content type is what makes checkCanPublicByContent and the upload
            // ignore the removed video.
            publicDynamicContentType = null
            findViewById<FrameLayout>(R.id.layoutVideo).visibility = View.GONE
            findViewById<View>(R.id.view_space).visibility = View.GONE
            switchShowBtn(true, true)
            // Posted so the min height is reset after the hidden views are laid out.
            findViewById<EditText>(R.id.edtPublicContent).post { findViewById<EditText>(R.id.edtPublicContent).minHeight = 0 }
            reShowPublicBtn()
        } else if (v == findViewById<VideoView>(R.id.viewVideo)) {
            if (TextUtils.isEmpty(findViewById<VideoView>(R.id.viewVideo).videoPath)) {
                ToastUtils.showAppToastIfNotEmpty("未找到资源")
                return
            }
            VideoPlayActivity.start(getActivity(), findViewById<VideoView>(R.id.viewVideo), findViewById<VideoView>(R.id.viewVideo).videoPath, "")
        }
    }

    /**
     * The title and weight are used only when a new dialog is created; an open dialog is simply
     * shown again.
     */
    private fun initDialog(title: String, lastInputWeight: Float) {
        if (scaleDialog == null) {
            scaleDialog = AnScaleDialog(this, R.style.MyDialogAnimation, title, lastInputWeight)
            scaleDialog?.setOnDismissListener {
                // Nulling the field on dismiss forces the next click to build a new dialog
                // starting from the latest weight.
                scaleDialog?.dismiss()
                scaleDialog = null
            }

            scaleDialog?.setListener(object : AnScaleDialog.ScaleListener {
                override fun onClick(v: View, actViewTip: String, tipContent: String) {
                    // Only the enter button updates the weight; other buttons in the dialog leave
                    // it unchanged.
                    if (v.id == R.id.btnEnter) {
                        showWight(tipContent)
                    }
                }

            })

            scaleDialog?.setCancelable(true)
            scaleDialog?.setCanceledOnTouchOutside(true)

        }

        scaleDialog?.show()
    }

    /**
     * Shows the tip bubble horizontally centred on the icon and just above the bottom bar, then
     * hides it after one second.
     */
    fun showTip(view: CheckableImageView, text: String) {
        if (view.isChecked) {
            tvPopTip.text = text
            val int = IntArray(2)
            view.getLocationInWindow(int)
            // The y value is measured up from the window's bottom: bottom bar height plus the x10
            // gap plus the navigation bar height keeps the bubble above both bars.
            pop.showAtLocation(view, Gravity.BOTTOM or Gravity.LEFT, int[0] + view.measuredWidth / 2, findViewById<ConstraintLayout>(R.id.layoutBottom).height + resources.getDimensionPixelOffset(R.dimen.x10) + SystemUtils.getNavigationBarHeight(this))
            // Removing the pending hide first means repeated taps restart the one second rather
            // than hiding early.
            pop.contentView.removeCallbacks(toastHiddenRunnable)
            pop.contentView.postDelayed(toastHiddenRunnable, 1000)
        }
    }

    /**
     * Inflated once on first tip and reused for every icon.
     */
    val pop by lazy {
        val view = LayoutInflater.from(this).inflate(R.layout.pop_diary_toast, null)
        val pop = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        pop.isFocusable = true
        pop
    }
    val tvPopTip by lazy {
        pop.contentView.findViewById<TextView>(R.id.tvPopTip)
    }

    private var publicDynamicContentType: PublicDynamicContentType? = null

    /**
     * Wires the click and check listeners, then fires the report, step and optional plan requests;
     * all results arrive later through onNetSuccess or onNetError.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("")
        // -1 means no mood was passed; any value 0 or above preselects that drawable level.
        val mood = intent.getIntExtra("mood", -1)
        setBarRightTv("发表", View.OnClickListener { publicDiary() })
        reShowPublicBtn()
        findViewById<DynamicPickerShowView>(R.id.pickerShowView).setLayoutId(R.layout.item_selectedphoto33)
        findViewById<CheckableImageView>(R.id.imgChoiceImage).setOnClickListener(this)
        findViewById<CheckableImageView>(R.id.imgChoiceMood).setOnClickListener(this)
        findViewById<CheckableImageView>(R.id.imgChoiceDrink).setOnClickListener(this)
        findViewById<CheckableImageView>(R.id.imgChoiceShit).setOnClickListener(this)
        findViewById<CheckableImageView>(R.id.imgChoiceRun).setOnClickListener(this)
        findViewById<CheckableImageView>(R.id.imgChoiceEat).setOnClickListener(this)
        findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).setOnClickListener(this)
        findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).setOnCheckChangeListener(onCheckChangeListener)
        findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).setOnClickListener(this)
        findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).setOnCheckChangeListener(onCheckChangeListener)
        findViewById<CheckableManuallyTextView>(R.id.tvDiaryPackage).setOnClickListener(this)
        findViewById<CheckableManuallyTextView>(R.id.tvDiaryPackage).setOnCheckChangeListener(onCheckChangeListener)
        findViewById<CheckableImageView>(R.id.imgPublicChoiceVideo).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgVideoClose).setOnClickListener(this)
        findViewById<VideoView>(R.id.viewVideo).setOnClickListener(this)

        // The report is requested for the date from DateStringProvider, so the weight row reflects
        // that day's stored weight.
        reportObservable = ApiClient.createAlternate(this).createService(SlimApi::class.java).getReport("", InputFilterFactory.DateStringProvider.getInstance().date)
        http(reportObservable, this, false, true, true)

        stepObservable = ApiClient.createAlternate(this).createService(SlimApi::class.java).getUserStepByRecordDate()
        http(stepObservable, this, false, true, true)

        // A missing user or flag defaults to "0"; the plan list is only requested when
        // ValidationUtils.isEmpty accepts the value, otherwise the row shows the fixed diary name.
        val needPlanInit = UserSession.getInstance().userInfo?.ls_customer ?: "0"
        if (ValidationUtils.isEmpty(needPlanInit)) {
            planListObservable = ApiClient.createAlternate(this).createService(SlimApi::class.java).getPlanList()
            http(planListObservable, this, false, true, true)
        } else {
            findViewById<CheckableManuallyTextView>(R.id.tvDiaryPackage).text = "我的减肥日记"
        }

        if (mood >= 0) {
            (findViewById<CheckableImageView>(R.id.imgChoiceMood).drawable as LevelListDrawable).level = mood
        }

        findViewById<EditText>(R.id.edtPublicContent).addTextChangedListener(TextLengthWatcher(findViewById<EditText>(R.id.edtPublicContent), object : OnTextLengthChangeListener {
            override fun onLengthChange(length: Int) {
                // Every length change recolours the publish button and, while a video is shown,
                // resizes the spacer under it.
                reShowPublicBtn()
                if (findViewById<View>(R.id.view_space).visibility == View.VISIBLE) {
                    setVideoBottomSpase()
                }
            }
        }))

        // Delayed so the keyboard opens after the screen has been laid out.
        findViewById<EditText>(R.id.edtPublicContent).postDelayed({ KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.edtPublicContent)) }, 500L)
    }

    /**
     * Guard against starting a second upload while one is running; reset on success, on network
     * error and in showPublicFail.
     */
    private var isUpload = false

    /**
     * Index into planList, not a plan id; publishing reads the id at this position, falling back
     * to 0.
     */
    private var choicePlanIndex = 0

    val toastHiddenRunnable by lazy { Runnable { pop.dismiss() } }

    /**
     * Rejects empty drafts and double taps before marking the upload as running and handing the
     * work to the app's thread executor.
     */
    private fun publicDiary() {
        if (!checkCanPublicByContent()) {
            ToastUtils.showCenterToast("请输入内容")
            return
        }
        if (isUpload) {
            ToastUtils.showAppToastIfNotEmpty("正在上传")
            return
        }
        isUpload = true
        showProgressDialog(true)
        App.getInstance().executeThread(uploadRunnable)

    }

    // 有视频时上传视频，否则压缩后上传图片，完成后发表日记
    val uploadRunnable by lazy {
        Runnable {
            // This runs on a worker thread. The flag is already set in publicDiary before the
            // thread starts, so a second tap is rejected by the isUpload check there.
            isUpload = true
            if (findViewById<DynamicPickerShowView>(R.id.pickerShowView) != null) {
                imagePaths = findViewById<DynamicPickerShowView>(R.id.pickerShowView).getFinalList()
            }
            try {
                val imgList = imagePaths
                val publicImageList = LinkedList<String>()
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd/")
                // Media already uploaded on an earlier attempt keeps its url, so a retry skips the
                // upload and reuses it.
                if (publicDynamicContentType != null && !TextUtils.isEmpty(publicDynamicContentType?.filePath)) {
                    if (TextUtils.isEmpty(publicDynamicContentType?.url)) {
                        val suffix = if (publicDynamicContentType!!.isVideo) ".mp4" else ".amr"
                        val type = if (publicDynamicContentType!!.isVideo) "videos" else "audios"
                        // The object name combines the media kind, the current time in
                        // milliseconds and the user id, and the same name feeds the snapshot and
                        // media urls.
                        val name = "${if (publicDynamicContentType!!.isVideo) "video" else "audio"}_${System.currentTimeMillis()}_${UserSession.getInstance().userId}"
                        if (publicDynamicContentType!!.isVideo) {
                            publicDynamicContentType?.images = OssHelper.getSnapshotUrl(name)
                        }
                        val fileName = "$type/$name$suffix"
                        val put = PutObjectRequest("hxsapp-user-media-in", fileName, publicDynamicContentType?.filePath)
                        val result = oss!!.putObject(put)
                        Logger.logDebug("result:" + result.serverCallbackReturnBody)
                        publicDynamicContentType?.url = OssHelper.getMediaUrl(publicDynamicContentType!!.isVideo, name)
                    }
                } else {
                    // Image keys start with the date part, which ends in a slash, so each image is
                    // stored under a folder for its day followed by time, user id and its index.
                    for (index in 0 until imgList.size) {
                        val datePart = simpleDateFormat.format(Date())
                        val randomName = "$datePart${System.currentTimeMillis()}${UserSession.getInstance().userId}$index.jpg"
                        val localTempPath = FileDirs.getUploadImagePath(getActivity(), index)
                        // Compression writes to a per-index temporary path, so indexes in one
                        // batch never share a file. A false result fails the publishing, as a
                        // failed upload does.
                        val bOK = ImageCompressor.compressImage(imgList[index], localTempPath, 500, 1000, 1000)
                        if (bOK) {
                            val put = PutObjectRequest("hxsupload", randomName, localTempPath)
                            val result = oss!!.putObject(put)
                            Logger.logDebug("result:" + result.serverCallbackReturnBody)
                            publicImageList.add(randomName)
                        } else {
                            showPublicFail("")
                            return@Runnable
                        }
                    }
                }
                var imagesString = ""
                // The image list is sent only when every picked image compressed and uploaded (a
                // failure has ended the publishing above); with none picked, an empty string goes
                // out and the diary is published without images.
                if (publicImageList.size == imgList.size && imgList.size > 0) {
                    imagesString = gson.toJson(publicImageList)
                }
                publicDiaryRightNow(imagesString)
            } catch (e: Exception) {
                e.printStackTrace()
                isUpload = false
                showPublicFail("")
            }
        }
    }

    /**
     * Switches to the UI thread because it is called from the worker; an empty content falls back
     * to the generic failure message.
     */
    private fun showPublicFail(content: String) {
        runOnUiThread {
            closeProgressDialog()
            ToastUtils.showAppToastIfNotEmpty(if (TextUtils.isEmpty(content)) "发布失败，请重试!" else content)
            isUpload = false
        }
    }

    /**
     * Created on the first upload, which happens on the worker thread.
     */
    private val oss: OSS? by lazy {
        OssHelper.createOssClient()
    }

    val gson by lazy { Gson() }

    /**
     * Collects the form state at the moment of publishing: each check icon becomes 1 or 0, the
     * mood is the drawable level and the media url and snapshot go in the audio fields.
     */
    private fun publicDiaryRightNow(imagesString: String?) {
        // 发表日记: weight, step, package_id, 饮食/运动/大小便/喝水 = 1 || 0, 心情, images, 视频
        val weight = lastInputWeight
        // With the placeholder selected this sends its id 0; without a plan list it also falls
        // back to 0.
        val package_id = planList?.getOrNull(choicePlanIndex)?.id ?: 0
        val step = userStepTodayBean?.nums ?: "0"
        val food = if (findViewById<CheckableImageView>(R.id.imgChoiceEat).isChecked) 1 else 0
        val sport = if (findViewById<CheckableImageView>(R.id.imgChoiceRun).isChecked) 1 else 0
        val toilet = if (findViewById<CheckableImageView>(R.id.imgChoiceShit).isChecked) 1 else 0
        val water = if (findViewById<CheckableImageView>(R.id.imgChoiceDrink).isChecked) 1 else 0
        val mood = (findViewById<CheckableImageView>(R.id.imgChoiceMood).drawable as LevelListDrawable).level
        val audio = publicDynamicContentType?.url ?: ""
        val audioImg = publicDynamicContentType?.images ?: ""
        publicObservable = ApiClient.createAlternate(this).createService(SlimApi::class.java).publicDiary(weight.toString(), step, package_id, food, sport, toilet, water, mood, imagesString, findViewById<EditText>(R.id.edtPublicContent).text.toString(), audio, audioImg)
        http(publicObservable, this, false, true, true)
    }

    /**
     * A "MEDIA_CHOICE_FINISH" update with index 0 shows photos and with index 1 shows a video; any
     * other index only recolours the button. The update is always passed on to the base class.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "MEDIA_CHOICE_FINISH" -> {
                val mediaChoiceResult = data as MediaChoiceResult
                when (mediaChoiceResult.selectedIndex) {
                    0 -> handleOnActivityResultPhoto(mediaChoiceResult.paths, mediaChoiceResult.medias)
                    1 -> showVideoView(mediaChoiceResult.width, mediaChoiceResult.title)
                }
                reShowPublicBtn()
            }
        }
        return super.onDataUpdate(action, data)
    }

    /**
     * Showing photos disables the video button and keeps the photo button enabled.
     */
    private fun showPhotoPicker(selectedList: ArrayList<String>) {
        findViewById<LinearLayout>(R.id.layoutPickerShowView).visibility = View.VISIBLE
        findViewById<DynamicPickerShowView>(R.id.pickerShowView).setOnAllDelListener(this)
        findViewById<DynamicPickerShowView>(R.id.pickerShowView).setPhotos(selectedList)
        measureEditViewHeight()
        switchShowBtn(false, true)
    }

    private fun measureEditViewHeight() {//显示和隐藏照片空间自适应
        // Delayed 300 ms so the picker, video and spacer have been measured before the text box is
        // sized.
        findViewById<EditText>(R.id.edtPublicContent).postDelayed({
            var pickerHeight = if (findViewById<LinearLayout>(R.id.layoutPickerShowView).visibility == View.VISIBLE) findViewById<LinearLayout>(R.id.layoutPickerShowView).measuredHeight else 0
            if (findViewById<FrameLayout>(R.id.layoutVideo).visibility == View.VISIBLE) {
                // A visible video replaces the picker height rather than adding to it; for example
                // scroll 1600, info 400, video 500 and spacer 200 give a min height of 500.
                pickerHeight = findViewById<FrameLayout>(R.id.layoutVideo).measuredHeight
                if (findViewById<View>(R.id.view_space).visibility == View.VISIBLE) {
                    pickerHeight += findViewById<View>(R.id.view_space).measuredHeight
                }
            }
            findViewById<EditText>(R.id.edtPublicContent).minHeight = findViewById<ScrollView>(R.id.scrollView).height - findViewById<LinearLayout>(R.id.layoutInfo).measuredHeight - pickerHeight
        }, 300L)
    }

    /**
     * Only successful results with data are handled, and only request code 246 is routed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                246 -> onActivityResultMedia(data)
            }
        }
    }

    private fun onActivityResultMedia(data: Intent) {
        // A missing mode extra reads as 0 and is treated as a photo result.
        val resultTag = data.getIntExtra("key_camera_mode", 0)
        if (resultTag == 0) {
            val selectedList = data.getStringArrayListExtra(getResultKey())
            val selectedBeanList = data.getParcelableArrayListExtra<SysMediaBean>(getResultBeanKey())
            handleOnActivityResultPhoto(selectedList, selectedBeanList)
        } else if (resultTag == 1) {
            val media = data.getStringExtra("EXTRA_FILE")
            // The recorded length comes from "EXTRA_TOTAL_TIME", 0 when absent.
            val time = data.getIntExtra("EXTRA_TOTAL_TIME", 0)
            showVideoView(time, media)
        }
        reShowPublicBtn()
    }

    /**
     * A null argument leaves that button as it is; the buttons are disabled, not hidden.
     */
    private fun switchShowBtn(visibleVideo: Boolean? = null, visiblePic: Boolean? = null) {
        if (visibleVideo != null) {
            findViewById<CheckableImageView>(R.id.imgPublicChoiceVideo).isEnabled = visibleVideo
        }
        if (visiblePic != null) {
            findViewById<CheckableImageView>(R.id.imgChoiceImage).isEnabled = visiblePic
        }
    }

    /**
     * If any selected item is a video, the first item's duration divided by 1000 and its path are
     * used, so 15300 becomes 15; otherwise all paths go to the photo picker.
     */
    private fun handleOnActivityResultPhoto(selectedList: ArrayList<String>, selectedBeanList: ArrayList<SysMediaBean>?) {
        setIsPhotoSelect(true)
        if (selectedBeanList?.any { it.isVideo } ?: false) {
            val lengthL = if (selectedBeanList != null && !selectedBeanList.isEmpty()) {
                selectedBeanList!![0].duration / 1000
            } else 0L
            val videoPath = selectedBeanList?.get(0)?.path
            showVideoView(lengthL.toInt(), videoPath)
        } else {
            showPhotoPicker(selectedList)
        }
    }

    /**
     * Does nothing unless both length and path are given; otherwise it clears the picker and
     * records the video as the media to publish.
     */
    private fun showVideoView(selectedVideoLength: Int?, videoPath: String?) {
        if (selectedVideoLength == null || videoPath == null) return
        findViewById<DynamicPickerShowView>(R.id.pickerShowView).removeAllViews()
        findViewById<LinearLayout>(R.id.layoutPickerShowView).visibility = View.GONE
        findViewById<FrameLayout>(R.id.layoutVideo).visibility = View.VISIBLE
        publicDynamicContentType = PublicDynamicContentType()
        publicDynamicContentType?.isVideo = true
        publicDynamicContentType?.time = "$selectedVideoLength"
        publicDynamicContentType?.filePath = videoPath
        // File.length returns 0 when the file does not exist, so a missing file is sent with size
        // "0".
        publicDynamicContentType?.fileSize = "${File(videoPath).length()}"
        findViewById<View>(R.id.view_space).visibility = View.VISIBLE
        setVideoBottomSpase()
        findViewById<VideoView>(R.id.viewVideo).setupPlay(videoPath, true, false)
        // With a video shown the photo button is disabled while the video button stays enabled for
        // re-recording.
        switchShowBtn(true, false)
        measureEditViewHeight()
    }

    /**
     * While the video is visible, the spacer below it shrinks by as much as the text box has grown
     * since the last call. This applies only when a previous height is recorded, the box exceeds
     * its min height by at most x277 and has more than one line. When the box is below its min
     * height, the spacer is reset to
     * x277.
     */
    private fun setVideoBottomSpase() {
        // beforeHeight is updated at the end of every call while the video is visible, so each
        // call measures growth since the previous one; for example a box growing from 300 to 360
        // shrinks the spacer by 60.
        if (this@PublicDiary33Activity.findViewById<FrameLayout>(R.id.layoutVideo).visibility == View.VISIBLE) {
            if (beforeHeight >= 0 && findViewById<EditText>(R.id.edtPublicContent).height - findViewById<EditText>(R.id.edtPublicContent).minHeight > 0
                    && this@PublicDiary33Activity.findViewById<EditText>(R.id.edtPublicContent).height - this@PublicDiary33Activity.findViewById<EditText>(R.id.edtPublicContent).minHeight <= resources.getDimensionPixelSize(R.dimen.x277)
                    && this@PublicDiary33Activity.findViewById<EditText>(R.id.edtPublicContent).lineCount > 1) {
                findViewById<View>(R.id.view_space).layoutParams.height = (findViewById<View>(R.id.view_space).height - (findViewById<EditText>(R.id.edtPublicContent).height - beforeHeight))
                this@PublicDiary33Activity.findViewById<View>(R.id.view_space).layoutParams = findViewById<View>(R.id.view_space).layoutParams
                beforeHeight = findViewById<EditText>(R.id.edtPublicContent).height
            } else if (findViewById<EditText>(R.id.edtPublicContent).height < findViewById<EditText>(R.id.edtPublicContent).minHeight) {
                findViewById<View>(R.id.view_space).layoutParams.height = resources.getDimensionPixelSize(R.dimen.x277)
                this@PublicDiary33Activity.findViewById<View>(R.id.view_space).layoutParams = findViewById<View>(R.id.view_space).layoutParams
            }
            beforeHeight = findViewById<EditText>(R.id.edtPublicContent).height
        }
    }

    /**
     * Keeps the picker's flag and this screen's flag equal; both places read the same selection
     * state.
     */
    private fun setIsPhotoSelect(photoSelect: Boolean) {
        findViewById<DynamicPickerShowView>(R.id.pickerShowView).isPhotoSelect = photoSelect
        isPhotoSelect = photoSelect
    }

    /**
     * -1 means no height has been recorded yet, so the first spacer update only records the box
     * height.
     */
    private var beforeHeight = -1

    /**
     * Only changes the colour; publicDiary repeats the content check, so a grey button still
     * rejects an empty draft.
     */
    private fun reShowPublicBtn() {
        if (checkCanPublicByContent()) {
            setBarRightTvColor(ContextCompat.getColor(this, R.color.text_black))
        } else {
            setBarRightTvColor(ContextCompat.getColor(this, R.color.color_grey_999999))
        }
    }

    /**
     * Any one of text, a picker photo or a recorded media object makes the draft publishable.
     */
    private fun checkCanPublicByContent() =
            !TextUtils.isEmpty(findViewById<EditText>(R.id.edtPublicContent).text)
                    || !ValidationUtils.isEmpty(findViewById<DynamicPickerShowView>(R.id.pickerShowView).getFinalList())
                    || publicDynamicContentType != null

    /**
     * Weight and step rows move their text to the left and show their icon when checked, and
     * centre the text without the icon when unchecked; the plan row only toggles its icon.
     */
    val onCheckChangeListener: OnCheckChangeListener by lazy {
        object : OnCheckChangeListener {
            override fun onCheckChange(viewId: Int, checked: Boolean) {
                when (viewId) {
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).id -> {
                        findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).gravity = if (checked) Gravity.CENTER_VERTICAL or Gravity.LEFT else Gravity.CENTER
                        findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).requestLayout()
                        findViewById<CheckableManuallyTextView>(R.id.tvDiaryWeight).parent.requestLayout()
                        findViewById<ImageView>(R.id.imgDiaryWeight).visibility = if (checked) View.VISIBLE else View.GONE
                    }
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).id -> {
                        findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).gravity = if (checked) Gravity.CENTER_VERTICAL or Gravity.LEFT else Gravity.CENTER
                        findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).requestLayout()
                        findViewById<CheckableManuallyTextView>(R.id.tvDiaryStep).parent.requestLayout()
                        findViewById<ImageView>(R.id.imgDiaryStep).visibility = if (checked) View.VISIBLE else View.GONE
                    }
                    findViewById<CheckableManuallyTextView>(R.id.tvDiaryPackage).id -> {
                        findViewById<ImageView>(R.id.imgDiaryPackage).visibility = if (checked) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }
}
