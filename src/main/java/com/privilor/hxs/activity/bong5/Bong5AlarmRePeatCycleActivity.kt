/*
 * Weekday picker for an alarm's repeat cycle. It reads the "repeatList" extra, a list of Booleans
 * where index 0 is Sunday and index 6 is Saturday, and checks the matching boxes. Tapping a day's
 * row toggles that day's checkbox. The toolbar confirm builds a seven-element list in the same
 * order, returns it as result data and finishes, so the caller must read it with the same index
 * mapping.
 */
package com.privilor.hxs.activity.bong5

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity
import java.io.Serializable

class Bong5AlarmRePeatCycleActivity : BaseToolBarActivity(), View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("重复")
        setBarRightTv("确定", object :View.OnClickListener{
            override fun onClick(view: View?) {
                returnRepeatData()
            }
        })

        initEvent()
        // Without this extra every checkbox keeps its layout default.
        val repeatList: Serializable? = intent.getSerializableExtra("repeatList")
        if(repeatList!=null) {
            // The extra must be a list whose elements are all non-null; a null element fails at
            // the !! below.
            val repeatData: List<Boolean?>? = repeatList as List<Boolean?>?
            for (i in 0..(repeatData!!.size - 1)) {
                // Indexes above 6 match no branch and are skipped, and a shorter list leaves later
                // days at their defaults. For example, [true, false, true] sets only Sunday,
                // Monday and Tuesday.
                when (i) {
                    0 -> findViewById<CheckBox>(R.id.cbSunday).isChecked=repeatData[i]!!
                    1 -> findViewById<CheckBox>(R.id.cbMonday).isChecked=repeatData[i]!!
                    2-> findViewById<CheckBox>(R.id.cbTuesday).isChecked=repeatData[i]!!
                    3 -> findViewById<CheckBox>(R.id.cbWednesday).isChecked=repeatData[i]!!
                    4 -> findViewById<CheckBox>(R.id.cbThursday).isChecked=repeatData[i]!!
                    5 -> findViewById<CheckBox>(R.id.cbFriday).isChecked=repeatData[i]!!
                    6 -> findViewById<CheckBox>(R.id.cbSaturday).isChecked=repeatData[i]!!
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bong5_alarm_re_peat_cycle
    }

    private fun returnRepeatData() {
        // The order must stay Sunday through Saturday to match the index mapping used when reading
        // the extra.
        val repeatList: MutableList<Boolean?>? = arrayListOf(findViewById<CheckBox>(R.id.cbSunday).isChecked,
                findViewById<CheckBox>(R.id.cbMonday).isChecked,
                findViewById<CheckBox>(R.id.cbTuesday).isChecked,
                findViewById<CheckBox>(R.id.cbWednesday).isChecked,
                findViewById<CheckBox>(R.id.cbThursday).isChecked,
                findViewById<CheckBox>(R.id.cbFriday).isChecked,
                findViewById<CheckBox>(R.id.cbSaturday).isChecked)

        // The target class only labels the result Intent; setResult does not start that activity.
        val resultIntent = Intent(getActivity(), Bong5AlarmSettingActivity::class.java)
        resultIntent.putExtra("repeatList",repeatList as Serializable)
        // Result code 0 is the value of RESULT_CANCELED, so the caller has to read the data
        // without checking for RESULT_OK.
        setResult(0, resultIntent)

        finish()
    }

    /**
     * Each whole row is clickable, so tapping anywhere on it toggles that day.
     */
    private fun initEvent() {
        findViewById<RelativeLayout>(R.id.relSunday).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relMonday).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relTuesday).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relWednesday).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relThursday).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relFriday).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relSaturday).setOnClickListener(this)
    }

    /**
     * The clicked view is compared with each row in turn, and only the matching day's checkbox is
     * inverted.
     */
    override fun onClick(view: View?) {
        if(view==findViewById<RelativeLayout>(R.id.relSunday)){
            findViewById<CheckBox>(R.id.cbSunday).isChecked=!findViewById<CheckBox>(R.id.cbSunday).isChecked
        }
        if(view==findViewById<RelativeLayout>(R.id.relMonday)){
            findViewById<CheckBox>(R.id.cbMonday).isChecked=!findViewById<CheckBox>(R.id.cbMonday).isChecked
        }
        if(view==findViewById<RelativeLayout>(R.id.relTuesday)){
            findViewById<CheckBox>(R.id.cbTuesday).isChecked=!findViewById<CheckBox>(R.id.cbTuesday).isChecked
        }
        if(view==findViewById<RelativeLayout>(R.id.relWednesday)){
            findViewById<CheckBox>(R.id.cbWednesday).isChecked=!findViewById<CheckBox>(R.id.cbWednesday).isChecked
        }
        if(view==findViewById<RelativeLayout>(R.id.relThursday)){
            findViewById<CheckBox>(R.id.cbThursday).isChecked=!findViewById<CheckBox>(R.id.cbThursday).isChecked
        }
        if(view==findViewById<RelativeLayout>(R.id.relFriday)){
            findViewById<CheckBox>(R.id.cbFriday).isChecked=!findViewById<CheckBox>(R.id.cbFriday).isChecked
        }
        if(view==findViewById<RelativeLayout>(R.id.relSaturday)){
            findViewById<CheckBox>(R.id.cbSaturday).isChecked=!findViewById<CheckBox>(R.id.cbSaturday).isChecked
        }
    }
}
