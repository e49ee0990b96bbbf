/*
 * Holds one run's creation time, distance, id and seconds as Serializable strings.
 */
package com.privilor.hxs.bean

import java.io.Serializable

class RunningHistory : Serializable {
    /**
     * Each lateinit property throws if read before it is set.
     */
    lateinit var create_time: String
    lateinit var distance: String
    lateinit var id: String
    lateinit var second: String
}
