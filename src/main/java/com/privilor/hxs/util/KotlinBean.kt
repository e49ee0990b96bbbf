/*
 * Data classes shaped to match JSON payloads, grouped as nested classes of KotlinBean. Gson fills
 * them by matching each property's name to a JSON key, or the key given in @SerializedName. @Keep
 * stops code shrinking from removing or renaming them, since Gson finds fields by reflection. Some
 * classes nest others, so one payload can fill a whole tree of them.
 */
package com.privilor.hxs.util

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.CommunityCircles
import com.privilor.hxs.bean.CommunityFavorite
import com.privilor.hxs.bean.CommunityTags
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.MyCircleBean

/**
 * KotlinBean has no members of its own. Its nested classes are not inner classes, so each one can
 * be built without a KotlinBean instance.
 */
class KotlinBean {
    /**
     * The JSON key run_id is read into reportId.
     */
    @Keep
    data class RunSyncResultBean(
        @SerializedName("run_id")
        var reportId: String = ""
    )

    /**
     * communityTags and favorite have no default, so Kotlin generates no no-argument constructor.
     * Gson then creates the object without running any constructor, and every key missing from the
     * JSON leaves its field null. The null defaults on the other fields therefore match what Gson
     * produces anyway.
     */
    @Keep
    data class HomeTopBean(
        var ad: MutableList<AdBean>? = null,
        var communityCircles: MutableList<CommunityCircles>? = null,
        var communityTags: MutableList<CommunityTags>?,
        var labelList: MutableList<HomeLabel>? = null,
        var favorite: CommunityFavorite?
    )

    /**
     * When Gson can use the no-argument constructor, a missing tags key keeps "". An explicit JSON
     * null still overwrites it with null.
     */
    @Keep
    data class PublicImpressBean(
        var id: Int = 0,
        var tags: String? = "",
        var selected: Boolean = false
    )

    /**
     * train_num and views_num are the only keys that differ from their property names. Gson
     * accepts a JSON number or a numeric string for the Int fields.
     */
    @Keep
    data class HomeCourse(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("title")
        var title: String = "",
        @SerializedName("banner")
        var banner: String = "",
        @SerializedName("level")
        var level: String = "",
        @SerializedName("train_num")
        var trainNum: Int = 0,
        @SerializedName("views_num")
        var viewsNum: Int = 0,
        @SerializedName("data_type")
        var dataType: String = ""
    )

    @Keep
    data class CourseFollowHeart(
        var image: String? = "",
        var status: String? = "",
        var title: String? = "",
        var time: String? = "",
        var cal: String? = "",
        var id: String? = ""
    )

    /**
     * viewPerson, id, title and subTitle are non-null in Kotlin, yet Gson writes an explicit JSON
     * null into them, which can fail later when they are read.
     */
    @Keep
    data class CourseListBean(
        var image: String? = "",
        var tips: String? = "",
        var doneDay: String? = "",
        var viewPerson: String = "",
        var id: String = "",
        var title: String = "",
        var subTitle: String = ""
    )

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor. Gson uses it,
     * which means the defaults here apply: list stays empty when the key is absent.
     */
    @Keep
    data class HotTopicInfoBean(
        var list: List<DiraryBean.Diary> = listOf(),
        var page_depend: String? = "",
        var tag: HotTagItem? = null
    )

    /**
     * popularity defaults to a fresh PopularBean. A payload without that key gives an empty object
     * rather than null.
     */
    @Keep
    data class HotTagItem(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("user_id")
        var userId: String = "",
        @SerializedName("ico")
        var ico: String = "",
        @SerializedName("name")
        var name: String = "",
        @SerializedName("desc")
        var desc: String = "",
        @SerializedName("link")
        var link: String = "",
        @SerializedName("tag_type_id")
        var tagTypeId: String = "",
        @SerializedName("sort")
        var sort: String = "",
        @SerializedName("is_edit")
        var isEdit: String = "",
        @SerializedName("is_sys")
        var isSys: String = "",
        @SerializedName("details")
        var details: String = "",
        @SerializedName("state")
        var state: String = "",
        @SerializedName("permanent")
        var permanent: String = "",
        @SerializedName("start_time")
        var startTime: String = "",
        @SerializedName("end_time")
        var endTime: String = "",
        @SerializedName("admin_user_id")
        var adminUserId: String = "",
        @SerializedName("create_time")
        var createTime: String = "",
        @SerializedName("update_time")
        var updateTime: String = "",
        @SerializedName("tag_name")
        var tagName: String = "",
        @SerializedName("tag_id")
        var tagId: String = "",
        var popularity: PopularBean = PopularBean()
    )

    /**
     * total, yesterday and heat are read from keys of the same names. The three *_msg keys map to
     * camelCase properties.
     */
    @Keep
    data class PopularBean(
        var total: String = "",
        var yesterday: String = "",
        var heat: String = "",
        @SerializedName("total_msg")
        var totalMsg: String = "",
        @SerializedName("yesterday_msg")
        var yesterdayMsg: String = "",
        @SerializedName("heat_msg")
        var heatMsg: String = ""
    )

    /**
     * Gson fills list from either a "list" or a "tags" key. If both appear, the one read last
     * wins.
     */
    @Keep
    data class HotTagBean(
        @SerializedName(value = "list", alternate = ["tags"])
        var list: List<HotTagItem> = listOf(),
        var page_depend: String = ""
    )

    @Keep
    data class ActBean(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("title")
        var title: String = "",
        @SerializedName("descr")
        var descr: String = "",
        @SerializedName("rule")
        var rule: String = "",
        @SerializedName("link")
        var link: String = "",
        @SerializedName("ref_link")
        var refLink: String = "",
        @SerializedName("images")
        var images: String = "",
        @SerializedName("banner")
        var banner: String = "",
        @SerializedName("share_pic")
        var sharePic: String = "",
        @SerializedName("bgmain")
        var bgmain: String = "",
        @SerializedName("bghead")
        var bghead: String = "",
        @SerializedName("bgcolor")
        var bgcolor: String = "",
        @SerializedName("type")
        var type: String = "",
        @SerializedName("face_type")
        var faceType: String = "",
        @SerializedName("state")
        var state: String = "",
        @SerializedName("start_time")
        var startTime: String = "",
        @SerializedName("end_time")
        var endTime: String = "",
        @SerializedName("msg")
        var msg: String = "",
        @SerializedName("data_type")
        var dataType: String = "",
        @SerializedName("time_specification")
        var timeSpecification: String = ""
    )

    /**
     * Extends BaseBean. The explicit equals and hashCode below replace the versions the data class
     * would generate.
     */
    @Keep
    data class UserPlanBean(
        var id: Int = 0,
        var sort: String? = "0",
        var name: String? = "",
        var icon: String? = "",
        var isDefault: String? = "",
        var url: String? = ""
    ) : BaseBean() {
        // Equality depends only on id. Two beans with id 3 but different names are equal, so a
        // HashSet keeps just one of them. Any other type is compared by BaseBean's equals.
        override fun equals(other: Any?): Boolean {
            return if (other is UserPlanBean) {
                this@UserPlanBean.id == other.id
            } else {
                super.equals(other)
            }
        }

        // Returning id keeps hashCode consistent with equals, which also compares only id.
        override fun hashCode(): Int {
            return id
        }
    }

    /**
     * Because item is typed Any, Gson reads a JSON object into a map, an array into a list and a
     * number into a Double. type stays -1 and number stays "other" when their keys are absent.
     */
    @Keep
    data class HomeContentBean(
        var item: Any? = null,
        var type: Int = -1,
        var number: String = "other"
    )

    /**
     * list starts as an empty mutable list, while circles stays null unless the key is present.
     */
    @Keep
    data class HomeContentBase(
        var list: MutableList<HomeContentBean> = mutableListOf(),
        var page_depend: String = "",
        var circles: MutableList<MyCircleBean>? = null
    )

    /**
     * The property names keep the snake_case keys as written.
     */
    @Keep
    data class HomePageIcon(
        @SerializedName("title")
        var title: String = "",
        @SerializedName("image")
        var image: String = "",
        @SerializedName("link")
        var link: String = "",
        @SerializedName("jump_type")
        var jump_type: String = "",
        @SerializedName("data_id")
        var data_id: String = ""
    )

    /**
     * This is the element type of HomeTopBean.labelList.
     */
    @Keep
    data class HomeLabel(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("title")
        var title: String = ""
    )
}
