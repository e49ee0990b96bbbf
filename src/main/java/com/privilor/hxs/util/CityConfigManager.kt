/*
 * Keeps a cached city config file, city.xml in the app's files directory, in step with the version
 * the server announces. checkUpdate compares the stored version with the server's and, when the
 * stored one is older or the file is absent, starts an RxJava download. The download turns the
 * response into a stream, writes it to the file and then saves the new version. openCityFile hands
 * the cached file to readers, or null before the first download.
 */
package com.privilor.hxs.util

import android.content.Context
import com.landario.hj.enjoy.App
import com.privilor.hxs.api.DownloadApi
import com.privilor.hxs.bean.UpgradeBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.network.ApiClient
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class CityConfigManager {

    /**
     * Set by checkUpdate and used later by the download and its completion step, so checkUpdate
     * must run before anything else that needs it.
     */
    private lateinit var context: Context

    fun checkUpdate(data: UpgradeBean.AddressConfig, context: Context) {
        this.context = context
        val curVersionStr = SpUtil.getString(context, SharePreferenceKey.CITY_CONFIG)
        // An exact string match with the file present is the cheap path; a different spelling of
        // the same number, such as "1" and "1.0", still goes on to the numeric check.
        if (curVersionStr == data.version && isCityFileCached()) {
            return
        }
        try {
            // A missing or non-numeric stored version counts as older, so the config is
            // downloaded.
            val curVersion = curVersionStr.toFloatOrNull()
            // The check is numeric, so stored "1.2" against server "1.1" skips the download. A
            // non-numeric server version throws, and the catch below drops the update.
            if (curVersion == null || curVersion < data.version.toFloat() || !isCityFileCached()) {
                downloadCityConfig(data.link, data.version)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun openCityFile(): InputStream? {
        val file = File(filePath)
        if (!file.exists()) {
            return null
        }
        return FileInputStream(file)
    }

    /**
     * The path comes from the App singleton rather than the context field, so openCityFile works
     * even if checkUpdate never ran.
     */
    private val filePath: String by lazy {
        App.getInstance().filesDir.toString() + "/city.xml"
    }

    /**
     * The version is saved only in doOnComplete. If the download or the file write fails, the old
     * version stays and the next checkUpdate tries again.
     */
    private fun downloadCityConfig(link: String, version: String) {
        ApiClient.createSeventh(context).createService<DownloadApi>(DownloadApi::class.java)
                .downloadCityFile(link)
                .observeOn(Schedulers.io())
                .map(ResponseStreamMapper)
                .observeOn(Schedulers.computation())
                .doOnNext { toFile(it) }
                .doOnComplete { SpUtil.putString(context, SharePreferenceKey.CITY_CONFIG, version) }
                .subscribe({}, { it.printStackTrace() })
    }

    private fun toFile(stream: InputStream) {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        } else {
            file.createNewFile()
        }
        // writeBytes replaces any content. The whole body is read into memory first.
        file.writeBytes(stream.readBytes())
        stream.close()
    }

    private fun isCityFileCached(): Boolean {
        val file = File(filePath)
        return file.exists()
    }

    private object ResponseStreamMapper : Function<ResponseBody, InputStream> {
        override fun apply(t: ResponseBody): InputStream {
            return t.byteStream()
        }
    }
}
