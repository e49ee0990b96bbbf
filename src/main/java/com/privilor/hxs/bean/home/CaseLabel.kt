/*
 * Groups case-list data: Data pairs Label entries with a page of CaseBean.Data items and a paging
 * value.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep

@Keep
class CaseLabel {
    data class Label(
            var id: String ="",
            var title: String ="",
            var isDefault: String = ""
    )

    data class Data(
            var label: List<Label> = emptyList(),
            var list: List<CaseBean.Data> = emptyList(),
            var page_depend: String = ""
    )
}
