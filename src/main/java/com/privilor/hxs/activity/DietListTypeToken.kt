/*
 * Supplies the generic list type Gson needs to serialize diet entries as a JSON array.
 */
package com.privilor.hxs.activity

import com.google.gson.reflect.TypeToken
import com.privilor.hxs.bean.TodayDiet

internal class DietListTypeToken : TypeToken<List<TodayDiet.DietBean>?>()
