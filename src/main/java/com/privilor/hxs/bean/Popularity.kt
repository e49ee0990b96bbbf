/*
 * Holds today, yesterday and total values, each paired with a message, all nullable.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class Popularity(var today: String?, var today_msg: String?, var total: String?, var total_msg: String?, var yesterday: String?, var yesterday_msg: String?)
