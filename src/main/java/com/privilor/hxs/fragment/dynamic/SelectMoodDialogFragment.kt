/*
 * Shows a blurred picker with five mood buttons, a back control and a link to a web page. Tapping
 * a mood marks it with a circular background and, after 300 ms, opens the diary-writing screen
 * with that mood's index and closes the picker. The background and the back control close the
 * picker with no other action. The link opens the page returned by WebUrls.getWriteDiaryRuleUrl in
 * TbsWebViewActivity and leaves the picker open. Pending delayed navigation is removed when the
 * fragment is destroyed.
 */
package com.privilor.hxs.fragment.dynamic

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.blurdialogfragment.SupportBlurDialogFragment
import kotlinx.android.synthetic.main.fragment_select_mood.*

class SelectMoodDialogFragment : SupportBlurDialogFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SelectMoodsFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_mood, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.setOnClickListener(this)
        title_bar_left.setOnClickListener(this)
        imgMood1Cry.setOnClickListener(this)
        imgMood2Unhappy.setOnClickListener(this)
        imgMood3Normal.setOnClickListener(this)
        imgMood4Happy.setOnClickListener(this)
        imgMood5Best.setOnClickListener(this)
        tvToH5.setOnClickListener(this)
    }

    // Mood buttons map in order to indices 0 through 4; for example, imgMood4Happy passes 3 to
    // goNextPage.
    override fun onClick(view: View) {
        when (view) {
            rootView -> {
                dismiss()
            }
            title_bar_left -> {
                dismiss()
            }
            imgMood1Cry -> {
                // The highlight is set right away, so it is visible during the 300 ms before the
                // next screen opens.
                imgMood1Cry.setBackgroundResource(R.drawable.shape_bg_circle)
                goNextPage(0)
            }
            imgMood2Unhappy -> {
                imgMood2Unhappy.setBackgroundResource(R.drawable.shape_bg_circle)
                goNextPage(1)
            }
            imgMood3Normal -> {
                imgMood3Normal.setBackgroundResource(R.drawable.shape_bg_circle)
                goNextPage(2)
            }
            imgMood4Happy -> {
                imgMood4Happy.setBackgroundResource(R.drawable.shape_bg_circle)
                goNextPage(3)
            }
            imgMood5Best -> {
                imgMood5Best.setBackgroundResource(R.drawable.shape_bg_circle)
                goNextPage(4)
            }
            tvToH5 -> {
                TbsWebViewActivity.startDrWebView(activity, WebUrls.getWriteDiaryRuleUrl())
            }
        }
    }

    // Holds the delayed navigation so onDestroy can drop it if the fragment goes away first.
    private val handler: Handler by lazy { Handler() }

    // b is the mood index from onClick and is passed unchanged to openPublicDiary; the picker is
    // dismissed only after that screen has been requested.
    private fun goNextPage(b: Int) {
        handler.postDelayed({
            ActivityNavigator.getInstance().openPublicDiary(activity, b)
            dismiss()
        }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending task, so a mood tap shortly before destruction never opens the
        // diary screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
    }
}
