package com.privilor.hxs.tim

import java.util.Locale

/**
 * 秒数显示为 HH:mm:ss
 */
fun formatDuration(seconds: Int): String =
        String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

/**
 * 秒数显示为 m'ss''(如配速)
 */
fun Int.formatMinutesSeconds(): String = String.format(Locale.CHINA, "%d'%02d''", this / 60, this % 60)
