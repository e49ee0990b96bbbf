/*
 * Shows year and month wheels for picking a birth date and hands the choice back as text through
 * getBirthDate. initView first sets the wheels' ranges and default items. It then overwrites the
 * selection from the stored user birthday when that parses, so a stored value wins over the
 * defaults.
 */
package com.privilor.hxs.fragment.bodyset

import android.os.Bundle
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.util.StringUtils2
import kotlinx.android.synthetic.main.fragment_birthdate_v391.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BirthDataFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_birthdate_v391
    }

    /**
     * The wheels list their numbers from the last down (as the pickers' dialogs count them), so
     * year y is item currentYear - y and month m (1 to 12) is item 12 - m.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //当前年
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        //填充年信息
        wv_year.addData(1900, currentYear, "年", currentYear - 2000)
        wv_year.setCyclic(false)
        wv_year.setShowLine(true)
        //填写月信息
        wv_month.addData(1, 12, "月", 11)
        wv_month.setCyclic(false)
        wv_month.setShowLine(true)
        //如果用户信息已存，则直接选中
        val userInfo = AppDataManger.getInstance().userInfo
        if (userInfo != null) {
            if (!StringUtils2.isBlank(userInfo.birthday)) {
                // DateFormat.parse reads only the start of the text, so "1990-05-12" also parses
                // here as May 1990. Text that does not begin like "yyyy-MM" throws, and the empty
                // catch keeps the default selection.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM")
                var date: Date? = null
                try {
                    date = simpleDateFormat.parse(userInfo.birthday)

                    if (date != null) {
                        // Date.year counts years since 1900, e.g. 1990 gives 90.
                        val year = date!!.year
                        wv_year.currentItem = currentYear - 1900 - year
                    }

                    if (date != null) {
                        // Date.month is zero based, so May gives 4, and item 11 - 4 = 7 is the
                        // same as 12 - 5.
                        val month = date!!.month
                        wv_month.currentItem = 11 - month
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Joins the two selected item texts as "year-month" with the unit characters removed. A null
     * item text is appended by StringBuilder as the word "null".
     */
    fun getBirthDate(): String {
        val builder = StringBuilder()
        builder.append(wv_year.currentItemText?.replace("年", "")?.trim()).append("-")
        builder.append(wv_month.currentItemText?.replace("月", "")?.trim())
        return builder.toString()
    }
}
