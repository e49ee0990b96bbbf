/*
 * Holds one running report as a serializable bean whose seventeen fields are all strings, even
 * measures such as distance and seconds.
 */
package com.privilor.hxs.bean

import java.io.Serializable

class RunningReport : Serializable {

    /**
     * Every field is lateinit with no default, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var id: String
    lateinit var user_id: String
    lateinit var distance: String
    lateinit var nums: String
    lateinit var out_calory: String
    lateinit var second: String
    lateinit var per_velocity: String
    lateinit var per_step_frequency: String
    lateinit var per_step_extent: String
    lateinit var per_step_speed: String
    lateinit var chart_step_speed: String
    lateinit var chart_step_frequency: String
    lateinit var chart_step_extent: String
    lateinit var start_time: String
    lateinit var end_time: String
    lateinit var create_time: String
    lateinit var update_time: String


}
