/*
 * Routes app navigation from a stored table of jump configuration records. Records arrive as a
 * JSON list, from the bundled asset or a download, and before insertion their page and sub-page
 * prefixes are widened to full activity and fragment class names found at runtime. A jump looks up
 * one record by type, in-type or ext-type key, parses a raw parameter string against that record's
 * key mappings into typed values, and starts an Intent for the record's page class, optionally
 * after a login check. The companion shares a lazily created database helper and a downloading
 * flag that blocks asset import during a download.
 */
package com.privilor.hxs.util

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils

import cn.georgeyang.util.HttpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privilor.hxs.api.DownloadApi
import com.privilor.hxs.bean.JumpBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.intf.IJumpDBHelper
import com.privilor.hxs.manger.JumpConfigDbHelper
import com.privilor.hxs.network.ApiClient

import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.InputStream
import java.util.HashMap

class JumpConfigState {

    companion object JumpNavigator {
        /**
         * Created on first use by getJumpDbHelper with whatever Context is passed first, then
         * reused by every import and lookup.
         */
        private var jumpDbHelper: IJumpDBHelper? = null
        /**
         * Set true by downloadAndImport before the request and cleared on completion or error;
         * while true, importAssetConfig refuses to run.
         */
        private var downloading: Boolean = false
        /**
         * Type tags passed by collectParams to parseParams; convertValue compares against them to
         * choose the conversion, and any other tag keeps the raw string.
         */
        private var stringType: String = "string"
        private var intType: String = "int"
        private var floatType: String = "float"
        private var longType: String = "long"
        private var booleanType: String = "boolean"

        fun isDownloading(): Boolean {
            return downloading
        }

        fun setDownloading(value: Boolean) {
            downloading = value
        }

        fun getStringType(): String {
            return stringType
        }

        fun getIntType(): String {
            return intType
        }

        fun getFloatType(): String {
            return floatType
        }

        fun getLongType(): String {
            return longType
        }

        fun getBooleanType(): String {
            return booleanType
        }

        /**
         * Opens the bundled asset, imports it, and records "0.0" as the jump config version.
         * Returns false without importing while a download is in progress or when the asset cannot
         * be opened; the version is written even if the asset yields no records.
         */
        fun importAssetConfig(context: Context): Boolean {
            if (isDownloading()) {
                ToastUtils.showAppToastIfNotEmpty("正在初始化配置文件,请稍候重试！")
                return false
            }
            return try {
                val fileInputStream = context.assets?.open("androidprotocol.json")
                importConfigStream(context, fileInputStream)
                SpUtil.putString(context, SharePreferenceKey.JUMP_CONFIG, "0.0")
                true
            } catch (e: IOException) {
                Logger.logError(e.toString())
                false
            }
        }

        /**
         * A null stream is ignored. The whole stream is read into memory and upgrade() runs before
         * parsing, so it runs even when the JSON decodes to an empty list and nothing is inserted
         * afterwards.
         */
        private fun importConfigStream(context: Context, inputStream: InputStream?) {
            if (inputStream == null) {
                return
            }
            val content: String = HttpUtil.convertStreamToString(inputStream)
            val trim: String = content.trim()
            getJumpDbHelper(context).upgrade()
            val jumpConfigBeans: List<JumpBean.JumpConfigBean>? = Gson().fromJson<List<JumpBean.JumpConfigBean>>(trim, object : TypeToken<List<JumpBean.JumpConfigBean>>() {}.type)
            if (ValidationUtils.isNotEmpty(jumpConfigBeans)) {
                val excludeActivityInfo: Array<ActivityInfo>? = ComponentScanner.getActivities(context)
                // Without an activity list the method stops here, so no records from this stream
                // reach the database.
                if (excludeActivityInfo == null) {
                    return
                } else {
                    val fragmentClassNames: List<String>? = ComponentScanner.findClassNames(context, "com.privilor.hxs.fragment")
                    for (next: JumpBean.JumpConfigBean? in jumpConfigBeans!!) {
                        // Every activity whose name starts with the current pageName replaces it,
                        // with no break, and later checks compare against the already replaced
                        // name. Example: pageName "a.Main" becomes "a.MainActivity"; a later
                        // "a.MainActivityB" still matches and wins, but "a.MainPage" no longer
                        // does.
                        for (excludeActivity: ActivityInfo? in excludeActivityInfo) {
                            val pageName: String? = next?.pageName
                            val activityName: String? = excludeActivity?.name
                            if (next != null && excludeActivity != null && pageName != null && activityName != null && activityName.startsWith(pageName)) {
                                next.pageName = excludeActivity.name
                            }
                        }
                        if (fragmentClassNames != null) {
                            // Unlike activities, the first fragment class name that starts with
                            // subPageName is taken and the scan stops.
                            for (fragmentClassName: String? in fragmentClassNames) {
                                val subPageName: String? = next?.subPageName
                                if (next != null && subPageName != null && fragmentClassName?.startsWith(subPageName) == true) {
                                    next.subPageName = fragmentClassName
                                    break
                                }
                            }
                        }
                    }
                }
                getJumpDbHelper(context).insertList(jumpConfigBeans)
                return
            }
        }

        fun getJumpDbHelper(context: Context): IJumpDBHelper {
            if (jumpDbHelper == null) {
                jumpDbHelper = JumpConfigDbHelper(context)
            }
            return jumpDbHelper as IJumpDBHelper
        }

        /**
         * A null string yields null. Otherwise non-empty typed mappings are merged in the order
         * string, int, float, long, boolean, so a later type overwrites an earlier one for the
         * same output name, e.g. an Int from params_int replaces a String from params.
         */
        private fun collectParams(params: String?, jumpConfigBean: JumpBean.JumpConfigBean?): Map<String, Any?>? {
            if (params == null) {
                return null
            }
            val hashMap = HashMap<String, Any?>()
            if (ValidationUtils.isNotEmpty(jumpConfigBean?.params)) {
                val map1: Map<String, String>? = jumpConfigBean?.params
                hashMap.putAll(parseParams(params, map1!!, getStringType()))
            }
            if (ValidationUtils.isNotEmpty(jumpConfigBean?.params_int)) {
                val map2: Map<String, String>? = jumpConfigBean?.params_int
                hashMap.putAll(parseParams(params, map2!!, getIntType()))
            }
            if (ValidationUtils.isNotEmpty(jumpConfigBean?.params_float)) {
                val map3: Map<String, String>? = jumpConfigBean?.params_float
                hashMap.putAll(parseParams(params, map3!!, getFloatType()))
            }
            if (ValidationUtils.isNotEmpty(jumpConfigBean?.params_long)) {
                val map4: Map<String, String>? = jumpConfigBean?.params_long
                hashMap.putAll(parseParams(params, map4!!, getLongType()))
            }
            if (ValidationUtils.isNotEmpty(jumpConfigBean?.params_boolean)) {
                val map5: Map<String, String>? = jumpConfigBean?.params_boolean
                hashMap.putAll(parseParams(params, map5!!, getBooleanType()))
            }
            return hashMap
        }

        /**
         * Returns null when the string or record is null, and also when the record's string params
         * map is null even if subParams is set; sub-parameter values are parsed as strings.
         */
        private fun collectSubParams(params: String?, jumpConfigBean: JumpBean.JumpConfigBean?): Map<String, Any?>? {
            if (params == null) {
                return null
            }
            if (jumpConfigBean == null || jumpConfigBean.params == null) {
                return null
            }
            val hashMap = HashMap<String, Any?>()
            if (ValidationUtils.isNotEmpty(jumpConfigBean.subParams)) {
                val map: Map<String, String>? = jumpConfigBean.subParams
                hashMap.putAll(parseParams(params, map!!, getStringType()))
            }
            return hashMap
        }

        /**
         * Int, float and long conversions use the OrNull parsers, so "12" as int gives 12 while
         * "abc" gives null. Boolean is decided by ValidationUtils.isTrueString; an unknown tag
         * returns the string as is.
         */
        private fun convertValue(valueType: String, value: String): Any? {
            val intOrNull: Any?
            if (valueType == getIntType()) {
                intOrNull = value.toIntOrNull()
            } else if (valueType == getFloatType()) {
                intOrNull = value.toFloatOrNull()
            } else if (valueType == getLongType()) {
                intOrNull = value.toLongOrNull()
            } else {
                if (valueType != getBooleanType()) {
                    return value
                }
                intOrNull = ValidationUtils.isTrueString(value)
            }
            return intOrNull
        }

        // Accepts "a=1&b=2", "a=1#b=2", a single "a=1" or a bare value for every mapped key.
        private fun parseParams(rawParams: String, paramMapping: Map<String, String>, valueType: String): Map<String, Any?> {
            var valueConverted: Any?
            val params: MutableMap<String, Any?> = HashMap()
            val containsAmpersand: Boolean = rawParams.contains("&")
            val containsHash: Boolean = rawParams.contains("#")
            // Ampersand splitting takes precedence, so "a=1&b=2#c=3" splits only on '&' and the
            // part "b=2#c=3" yields the value "2#c3".
            if (containsAmpersand) {
                Logger.logDebug("params : $rawParams")
                val parts: List<String> = rawParams.split("&")
                for (part in parts) {
                    for ((key, value) in paramMapping) {
                        if (part.contains(key)) {
                            val index: Int = part.indexOf("=")
                            val length: Int = part.length
                            // The substring starts at the first '=', so it still holds that sign;
                            // the replace removes it together with any later '='.
                            val paramValue: String = part.substring(index, length)
                            valueConverted = convertValue(valueType, paramValue.replace("=", ""))
                            params[value] = valueConverted
                            break
                        }
                    }
                }
            } else {
                if (containsHash) {
                    val parts: List<String> = rawParams.split("#")
                    for (part in parts) {
                        for ((key, value) in paramMapping) {
                            if (part.contains(key)) {
                                val index: Int = part.indexOf("=")
                                val length: Int = part.length
                                val paramValue: String = part.substring(index, length)
                                valueConverted = convertValue(valueType, paramValue.replace("=", ""))
                                params[value] = valueConverted
                                break
                            }
                        }
                    }
                } else {
                    // A single pair is not split, so every mapping key contained anywhere in the
                    // string gets the same value: "id=7" with keys "id" and "d" stores 7 under
                    // both output names.
                    if (rawParams.contains("=")) {
                        for ((key, value) in paramMapping) {
                            if (rawParams.contains(key)) {
                                val index: Int = rawParams.indexOf("=")
                                val length: Int = rawParams.length
                                val paramValue: String = rawParams.substring(index, length)
                                params.put(value, convertValue(valueType, paramValue.replace("=", "")))
                                Logger.logDebug("$value : ${params[value]}")
                            }
                        }
                    } else {
                        // A bare value carries no key, so it is converted once per mapping entry
                        // and stored under every output name.
                        for ((_, value) in paramMapping) {
                            valueConverted = convertValue(valueType, rawParams)
                            params[value] = valueConverted
                        }
                    }
                }
            }
            return params
        }

        /**
         * Produces "link=R#title=T#data_id=D" with nulls as empty text, in the '#' form
         * parseParams accepts. A title containing '&' switches parseParams to ampersand splitting,
         * so the '#' pairs around it are not separated.
         */
        fun buildLinkQuery(resourceId: String?, pageTitle: String?, dataId: String?): String {
            val sb = StringBuilder()
            sb.append("link=")
            sb.append(resourceId ?: "")
            sb.append("#")
            sb.append("title=")
            sb.append(pageTitle ?: "")
            sb.append("#")
            sb.append("data_id=")
            sb.append(dataId ?: "")
            return sb.toString()
        }

        /**
         * Returns false for a null context or key or when no record matches; otherwise parses
         * parameters against the record and hands off to startJump.
         */
        fun jumpByType(context: Context?, jumpType: String?, params: String?): Boolean {
            if (context == null || jumpType == null) {
                return false
            }
            val queryResult: JumpBean.JumpConfigBean? = getJumpDbHelper(context).getQueryForType(jumpType)
            if (ValidationUtils.isEmpty(queryResult)) {
                Logger.logDebug("无跳转配置!")
                return false
            }
            // The !! assumes a record that passed the isEmpty check is non-null.
            val params2: Map<String, Any?>? = collectParams(params, queryResult!!)
            val subParams: Map<String, Any?>? = collectSubParams(params, queryResult)
            return startJump(context, queryResult, params2, subParams)
        }

        /**
         * Same flow as jumpByType, looking the record up by its in-type key.
         */
        fun jumpByInType(context: Context?, inType: String?, params: String?): Boolean {
            if (context == null || inType == null) {
                return false
            }
            val queryResult: JumpBean.JumpConfigBean? = getJumpDbHelper(context).getQueryForIn(inType)
            if (ValidationUtils.isEmpty(queryResult)) {
                Logger.logDebug("无跳转配置!")
                return false
            }
            val params2: Map<String, Any?>? = collectParams(params, queryResult!!)
            val subParams: Map<String, Any?>? = collectSubParams(params, queryResult)
            return startJump(context, queryResult, params2, subParams)
        }

        /**
         * Same flow as jumpByType, looking the record up by its ext-type key.
         */
        fun jumpByExtType(context: Context?, extType: String?, params: String?): Boolean {
            if (context == null || extType == null) {
                return false
            }
            val queryResult: JumpBean.JumpConfigBean? = getJumpDbHelper(context).getQueryForExt(extType)
            if (ValidationUtils.isEmpty(queryResult)) {
                Logger.logDebug("无跳转配置!")
                return false
            }
            val params2: Map<String, Any?>? = collectParams(params, queryResult!!)
            val subParams: Map<String, Any?>? = collectSubParams(params, queryResult)
            return startJump(context, queryResult, params2, subParams)
        }

        /**
         * Targets the class named by pageName; an unknown class is logged and gives null, so
         * startJump returns false. Only Int, String, Float, Long and Boolean values become extras,
         * so null results of failed conversions are dropped.
         */
        private fun createJumpIntent(context: Context, config: JumpBean.JumpConfigBean?, params: Map<String, Any?>?, subParams: Map<String, Any?>?): Intent? {
            val intent: Intent
            try {
                val pageName: String? = config?.pageName
                intent = Intent(context, Class.forName(pageName))
            } catch (e : ClassNotFoundException) {
                Logger.logDebug("未发现指定类型!")
                e.printStackTrace()
                return null
            }
            val intent2: Intent = intent
            if (params != null) {
                for (entry in params.entries) {
                    val key: String = entry.key
                    val value: Any? = entry.value
                    if (value is Int) {
                        intent2.putExtra(key, value)
                    } else {
                        if (value is String) {
                            intent2.putExtra(key, value)
                        } else {
                            if (value is Float) {
                                intent2.putExtra(key, value)
                            } else {
                                if (value is Long) {
                                    intent2.putExtra(key, value)
                                } else if (value is Boolean) {
                                    intent2.putExtra(key, value)
                                }
                            }
                        }
                    }
                }
            }
            if (subParams != null) {
                // Each non-empty sub-parameter is converted with IntParser.toInt and stored as an
                // Int under its output name; the bundle is attached as "bundle" even when no value
                // was added.
                val bundle = Bundle()
                for (entry2 in subParams.entries) {
                    val key2: String = entry2.key
                    val value2: Any? = entry2.value
                    if (ValidationUtils.isNotEmpty(value2)) {
                        bundle.putInt(key2, IntParser.toInt(value2))
                    }
                }
                intent2.putExtra("bundle", bundle)
            }
            // The resolved fragment class name is passed as the "className" extra.
            if (ValidationUtils.isNotEmpty(config?.subPageName)) {
                intent2.putExtra("className", config?.subPageName)
            }
            return intent2
        }

        /**
         * Returns at once; a null url does nothing. The file is fetched on the io scheduler and
         * imported on the computation scheduler; the version is stored only on completion, and
         * completion or error clears the downloading flag, so a throwing import leaves the stored
         * version unchanged.
         */
        fun downloadAndImport(context: Context, url: String?, version: String?) {
            if (url == null) {
                return
            }
            setDownloading(true)
            ApiClient.createSeventh(context).createService(DownloadApi::class.java).downloadCityFile(url).subscribeOn(Schedulers.io()).map { it.byteStream() }.observeOn(Schedulers.computation()).doOnNext { importConfigStream(context, it) }.doOnComplete { SpUtil.putString(context, SharePreferenceKey.JUMP_CONFIG, version); setDownloading(false) }.doOnError { setDownloading(false) }.subscribe({ }, { Logger.logError(it.toString()) })
        }

        /**
         * A needLogin of exactly "1" requires SystemUtils.ensureLoggedIn to return true, else the
         * jump is refused; TextUtils.equals tolerates a null value, so records without the field
         * skip the check. Returns true only after startActivity is called.
         */
        private fun startJump(context: Context, config: JumpBean.JumpConfigBean?, params: Map<String, Any?>?, subParams: Map<String, Any?>?): Boolean {
            var str: String? = null
            if (config != null) {
                str = config.needLogin
            }
            if (TextUtils.equals(str, "1") && !SystemUtils.ensureLoggedIn(context)) {
                Logger.logError("需要先登陆!")
                return false
            }
            val jumpIntent: Intent? = createJumpIntent(context, config, params, subParams)
            if (jumpIntent == null) {
                return false
            }
            context.startActivity(jumpIntent)
            return true
        }
    }
}
