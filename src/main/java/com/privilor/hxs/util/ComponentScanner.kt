/*
 * Reads the running app's own package through static helpers: one returns the activities declared
 * in its manifest, the other scans the app's dex file for class names that contain a given package
 * string. Both print the stack trace and return null on failure instead of throwing.
 */
package com.privilor.hxs.util

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import dalvik.system.DexFile

import java.io.IOException

class ComponentScanner {
    companion object {
        /**
         * 获取所有的Activity
         */
        fun getActivities(context: Context): Array<ActivityInfo>? {
            var info: PackageInfo? = null
            val manager = context.packageManager
            try {
                // Without GET_ACTIVITIES the returned info carries no activity list, and an
                // unknown package name leaves info null.
                info = manager.getPackageInfo(context.packageName,
                        PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return info?.activities
        }

        /**
         * 扫描指定包下的类名
         *
         * @param packageName 传入包名
         */
        fun findClassNames(context: Context?, packageName: String?): List<String>? {
            if (packageName == null) return null
            if (context == null) return null

            val classes = mutableListOf<String>()
            val packageCodePath = context.packageCodePath
            try {
                val dex = DexFile(packageCodePath)
                val dexEntries = dex.entries()
                while (dexEntries.hasMoreElements()) {
                    val className = dexEntries.nextElement()
                    // contains, not startsWith, so the string may match anywhere in the fully
                    // qualified name.
                    if (className.contains(packageName)){//过滤同一个包名的activity 包名
                        // Drops any name with $ (inner or generated classes such as R$id) or with
                        // an underscore.
                        if(!(className.contains("\$") || className.contains("_"))){//过滤R文件 资源id
                            classes.add(className)
                        }
                    }

                }
                dex.close()
                return classes
            } catch (e: IOException) {
                e.printStackTrace()
                // An unreadable code file gives null, while no matches give an empty list.
                return null
            }
        }
    }
}
