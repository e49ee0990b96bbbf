/*
 * Holds daily check-in flags and the weight and step values as strings, with one method deciding
 * whether any check-in happened today.
 */
package com.privilor.hxs.bean

import com.privilor.hxs.util.ValidationUtils

class ClockStatusBean : BaseBean() {
    var has_health_state = ""
    var has_measur_data = ""
    var has_sport_data = ""
    var has_weigh_data = ""
    var has_diet_data = ""
    var is_finish_clock = ""
    var yesterday_weigh=""
    var today_weigh=""
    var today_step=""


    /**
     * True when any of five flags passes isTrueString; is_finish_clock and the weight and step
     * values are never consulted.
     */
    fun isClockToday():Boolean{
        return ValidationUtils.isTrueString(has_measur_data) || ValidationUtils.isTrueString(has_sport_data) ||
                ValidationUtils.isTrueString(has_weigh_data) || ValidationUtils.isTrueString(has_diet_data)
                || ValidationUtils.isTrueString(has_health_state)
    }
}
