/*
 * Shows a blurred dialog with one countdown label. Callers push each tick's text through
 * updateCountTime, which replaces the text and replays a 300 ms animation. getCurrentTime reads
 * the shown text back.
 */
package com.privilor.runmachine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.util.blurdialogfragment.SupportBlurDialogFragment
import com.privilor.runmachine.util.RunFormatUtil.animateView

class CountTimeDialog : SupportBlurDialogFragment() {

    /**
     * Stays null until onCreateView runs, so updates sent before then are dropped by the safe
     * calls.
     */
    private var tvCount: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PublicDialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_dialog_count_time, container)
        tvCount = view.findViewById(R.id.tvTimeCount)
        return view
    }

    fun updateCountTime(count: String) {

        tvCount?.text = count
        // Stops any animation still running from the previous tick before animateView starts the
        // next one.
        tvCount?.clearAnimation()
        animateView(tvCount, 300)

    }

    fun getCurrentTime():String{
        // If the view does not exist yet, tvCount?.text is null and toString() returns the text
        // "null".
        return tvCount?.text.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        tvCount?.clearAnimation()
    }

}
