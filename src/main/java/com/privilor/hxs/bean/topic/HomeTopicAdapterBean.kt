/*
 * Tags a home topic list item with a type string, which HomeTopicEnum maps to an item kind,
 * falling back to DEFAULT when nothing matches.
 */
package com.privilor.hxs.bean.topic

import android.text.TextUtils
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.util.ValidationUtils

class HomeTopicAdapterBean : BaseBean() {

    enum class HomeTopicEnum constructor(private val typename: String) {
        TOPIC("topic"),
        HOTTOPIC("hottopic"),
        AD("ad"),
        DEFAULT("default");


        fun getTypename(): String {
            return typename
        }

        /**
         * Returns the declaration position, e.g. AD gives 2, so reordering the constants changes
         * these values.
         */
        fun getOrdinal(): Int {
            return ordinal
        }

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Topic" gives DEFAULT; names failing
             * ValidationUtils.isNotEmpty skip the loop and also give DEFAULT.
             */
            fun getEnumType(name: String?): HomeTopicEnum {
                if (ValidationUtils.isNotEmpty(name)) {
                    for (hte in HomeTopicEnum.values()) {
                        if (TextUtils.equals(hte.getTypename(), name)) {
                            return hte
                        }
                    }
                }
                return HomeTopicEnum.DEFAULT
            }
        }

    }

    /**
     * Read through getEnumType, so any other value acts as DEFAULT.
     */
    var type: String? = "" // one of the HomeTopicEnum type names

}
