/*
 * Holds one running report as mutable String properties that default to empty. It is Serializable
 * so it can be passed around whole.
 */
package com.privilor.hxs.bean

import java.io.Serializable

class ShoeRunningReport : Serializable {
    var id: String =""
    var user_id: String = ""
    var nums: String = ""
    /**
     * Numbers such as distance and calories are kept as text, so callers must parse them.
     */
    var distance: String = ""
    var out_calory: String = ""
    var second: String = ""
    var chart_step_speed: String = ""   //每五米配速
    var chart_step_frequency: String = ""//每五米步频
    var chart_step_extent: String = ""  //每五米跨幅
    var start_time: String = ""
    var end_time: String = ""
    var type: String = ""
    var create_time: String = ""
    var update_time: String = ""
    var per_velocity: String = ""
    var per_step_speed: String = ""     //平均配速
    var per_step_frequency: String = "" //平均步频
    var per_step_extent: String = ""    //跨幅
}
