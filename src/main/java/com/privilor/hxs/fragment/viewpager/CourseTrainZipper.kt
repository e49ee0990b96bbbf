/*
 * Merges the single course in training with the list of other training courses into one list of
 * rows, with the current course first. The result always carries code "200", so the fragment
 * receives one list even when either data part is null.
 */
package com.privilor.hxs.fragment.viewpager

import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.LessonInfoBean
import com.privilor.hxs.util.KotlinBean
import io.reactivex.functions.BiFunction

object CourseTrainZipper : BiFunction<BaseMapBean<LessonInfoBean.CourseTrain>, BaseListBean<LessonInfoBean.CourseTrain>, BaseListBean<KotlinBean.CourseListBean>> {

    /**
     * Lets the object be passed straight to Observable.zip.
     */
    override fun apply(t1: BaseMapBean<LessonInfoBean.CourseTrain>, t2: BaseListBean<LessonInfoBean.CourseTrain>): BaseListBean<KotlinBean.CourseListBean> {
        return combine(t1, t2)
    }


    fun combine(t1: BaseMapBean<LessonInfoBean.CourseTrain>, t2: BaseListBean<LessonInfoBean.CourseTrain>): BaseListBean<KotlinBean.CourseListBean> {
        val baseListBean = BaseListBean<KotlinBean.CourseListBean>()
        baseListBean.code = "200"
        val data = ArrayList<KotlinBean.CourseListBean>()

        // A null list adds nothing, and each course becomes a row with a fixed tag and no progress
        // text.
        t2.data?.forEach {
            data.add(KotlinBean.CourseListBean(it.banner, "更新尝鲜", null, "${it.viewsNum}人参与", it.courseId, it.title, "${it.trainingNum}天·${it.level}"))
        }

        // The course currently in training goes first
        t1.data?.let {
            // Inserting at index 0 shifts the others, so three other courses plus a current one
            // give four rows with the current one first. A null current course leaves only the
            // others.
            data.add(0, KotlinBean.CourseListBean(it.banner, "正在训练", "已完成${it.finishNum}天", "${it.viewsNum}人参与", it.courseId, it.title, "${it.trainingNum}天·${it.level}"))
        }

        baseListBean.data = data
        return baseListBean
    }

}
