/*
 * Builds identifiers for views for event tracking. getViewPath gives the context's class name
 * followed by the names of the fragments whose root views appear before the view in a supplied
 * view list; getTagBuryId reads an id from a tag object through a getBuryId method or an id field;
 * getViewText gathers a short display text. Reflective fields and methods are looked up lazily and
 * kept in a per-class WeakHashMap shared by all these calls. Every reflective failure is swallowed
 * and yields a shorter path or an empty id.
 */
package com.privilor.sdk

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.WeakHashMap

class BuryHelper {

    /**
     * Per-class reflective handles; a null entry means the member has not been found yet, so the
     * lookup is tried again on the next call.
     */
    class ReflectCache() {
        var buryMethod: Method? = null
        var activeField: Field? = null
        var idField: Field? = null
    }

    companion object ViewDescriber {
        /**
         * A view whose tag's string equals this value keeps its text without Utils.replaceAll.
         */
        val tagKey = "mars"

        /**
         * 反射调用
         */
        val reflectCache: WeakHashMap<Class<*>, ReflectCache> = WeakHashMap()

        /**
         * 获取view的路径
         */
        fun getViewPath(views: ValueBox<ArrayList<View>>?, view: View?): String {
            // A null view or context gives an empty path.
            if (view == null || view.context == null) {
                return ""
            }
            var classPath = view.context.javaClass.name
            try {
                if (view.context is FragmentActivity) {
                    // Keyed on FragmentActivity itself, so getFragmentPath shares the same cached
                    // mActive field.
                    var cache = reflectCache.get(FragmentActivity::class.java)
                    if (cache == null) {
                        cache = ReflectCache()
                        reflectCache.put(FragmentActivity::class.java, cache)
                    }
                    if (cache.activeField == null) {
                        // Reads the private field mActive of the support fragment manager's class;
                        // if it is missing or not a List, the exception is caught and only the
                        // activity name is returned.
                        cache.activeField = (view.context as FragmentActivity).supportFragmentManager.javaClass.getDeclaredField("mActive")
                        cache.activeField?.setAccessible(true)
                    }
                    val fragments = cache.activeField?.get((view.context as FragmentActivity).supportFragmentManager) as List<Fragment>
                    val list = views?.value
                    // -1 when the list is null or does not hold the view.
                    val index = list?.indexOf(view) ?: -1
                    for (fragment in fragments) {
                        val fragmentIndex = list?.indexOf(fragment.view) ?: -1
                        // A fragment is used only if its root view is in the list after position 0
                        // and not after the target view; for list [root, fragRoot, x, target]
                        // fragmentIndex 1 and index 3 match. The first match wins.
                        if (fragmentIndex <= 0 || index < fragmentIndex) {
                            continue
                        }
                        val fragmentPath = getFragmentPath(views, view, index, fragment)
                        if (!TextUtils.isEmpty(fragmentPath)) {
                            classPath = classPath + "#" + fragmentPath
                        }
                        break
                    }
                }
            } catch (e: Exception) {
            }

            return classPath
        }

        /**
         * Returns the fragment's class name followed by '#' and the path of the first matching
         * child fragment, recursing through childFragmentManager with the same position test as
         * getViewPath.
         */
        private fun getFragmentPath(views: ValueBox<ArrayList<View>>?, view: View?, index: Int, fragment: Fragment?): String {
            if (fragment == null || view == null) {
                return ""
            }
            var classPath = fragment.javaClass.name
            if (view.context is FragmentActivity) {
                try {
                    var cache = reflectCache.get(FragmentActivity::class.java)
                    if (cache == null) {
                        cache = ReflectCache()
                        reflectCache.put(FragmentActivity::class.java, cache)
                    }
                    if (cache.activeField == null) {
                        cache.activeField = (view.context as FragmentActivity).supportFragmentManager.javaClass.getDeclaredField("mActive")
                        cache.activeField?.setAccessible(true)
                    }
                    // The field found on the activity's manager class is read from the child
                    // manager; if that throws, only this fragment's name is returned.
                    val fragments = cache.activeField?.get(fragment.childFragmentManager) as List<Fragment>
                    val list = views?.value
                    for (childFragment in fragments) {
                        val fragmentIndex = list?.indexOf(childFragment.view) ?: -1
                        if (fragmentIndex <= 0 || index < fragmentIndex) {
                            continue
                        }
                        classPath = classPath + "#" + getFragmentPath(views, view, index, childFragment)
                        break
                    }
                } catch (e: Exception) {
                }

            }

            return classPath
        }

        /**
         * Cached field value is read first and a cached getBuryId result overrides it. Only when
         * both give an empty string are getBuryId and then the field id looked up and cached. Any
         * failure returns whatever was read so far, possibly "".
         */
        fun getTagBuryId(tag: Any): String {
            var buryId = ""
            try {
                var cache = reflectCache.get(tag.javaClass)
                if (cache == null) {
                    cache = ReflectCache()
                    reflectCache.put(tag.javaClass, cache)
                }

                val idField = cache.idField
                val buryMethodCache = cache.buryMethod
                if (idField != null) {
                    // String concatenation turns a null value into "null", which counts as
                    // non-empty.
                    buryId = "" + idField.get(tag)
                }

                if (buryMethodCache != null) {
                    buryId = "" + buryMethodCache.invoke(tag)
                }

                if (TextUtils.isEmpty(buryId)) {
                    if (buryMethodCache == null) {
                        try {
                            val buryMethod = tag.javaClass.getDeclaredMethod("getBuryId")
                            cache.buryMethod = buryMethod
                            buryMethod.setAccessible(true)
                            buryId = buryMethod.invoke(tag).toString()
                        } catch (e: Exception) {
                        }

                    }
                    // Runs even when getBuryId just produced a value, so on that first call a
                    // found id field replaces it; getDeclaredField throwing ends the method
                    // through the outer catch.
                    if (idField == null) {
                        val buryField = tag.javaClass.getDeclaredField("id")
                        cache.idField = buryField
                        buryField.setAccessible(true)
                        buryId = buryField.get(tag).toString()
                    }
                }
            } catch (e: Exception) {
            }

            return buryId
        }

        /**
         * 获取view的文本内容
         */
        fun getViewText(view: View): String {
            // For a ViewGroup the result is the last non-empty text among its TextView and
            // ViewGroup children, found recursively; for children "A", "", "B" it is "B".
            var result = ""
            if (view is ViewGroup) {
                val count = view.childCount
                for (i in 0 until count) {
                    val v = view.getChildAt(i)
                    if (v is TextView || v is ViewGroup) {
                        // For a ViewGroup child this replaceAll runs on text its own recursion
                        // already processed.
                        val text = getViewText(v).run {
                            if (v.tag == null) {
                                Utils.replaceAll(this)
                            } else if (tagKey != v.tag.toString()) {
                                Utils.replaceAll(this)
                            } else {
                                this
                            }
                        }
                        if (!TextUtils.isEmpty(text)) {
                            result = text
                        }
                    }
                }
            } else if (view is TextView) {
                // Invisible or gone text views contribute "".
                result = if (View.VISIBLE == view.getVisibility()) {
                    view.getText().toString().run {
                        if (view.getTag() == null) {
                            Utils.replaceAll(this)
                        } else if (tagKey != view.getTag().toString()) {
                            Utils.replaceAll(this)
                        } else {
                            this
                        }
                    }
                } else {
                    ""
                }

                if (TextUtils.isEmpty(result)) {
                    result = ""
                }
            }

            // A 25-character text becomes its first 20 characters plus "..." (23 characters); this
            // runs at every recursion level.
            if (result.length > 20) {
                result = result.substring(0, 20) + "..."
            }
            return result
        }
    }
}
