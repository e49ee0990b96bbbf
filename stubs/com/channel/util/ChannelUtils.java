// Stand-in for the channel reader the app is packed with (com.channel.util, not served): the
// channel is the manifest's UMENG_CHANNEL meta-data, or "" when there is none.
package com.channel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("UMENG_CHANNEL");
                if (value != null) return String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to no channel
        }
        return "";
    }
}
