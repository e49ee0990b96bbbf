/*
 * Returns "999+" when the parsed count exceeds 999, otherwise the original string unchanged.
 */
package com.privilor.hxs.util

object BadgeCountFormatter {
    fun formatBadgeCount(number: String): String {
        val count: Int = IntParser.toInt(number)
        if (count > 999) {
            return "999+"
        }
        return number
    }
}
