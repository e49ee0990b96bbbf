/*
 * Declares the follow-along exercise course endpoints: the user's follow status, the users viewing
 * a course, a scheme's course list, the current and home training lists, and course detail. Every
 * method that takes an id sends it as the same form field, id. The same field name therefore
 * addresses a different resource depending on the path.
 */
package com.privilor.hxs.api;

import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.LessonInfoBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getCourseTrainOne and getCourseTrainOther both yield LessonInfoBean.CourseTrain. The first
 * returns a single object inside BaseMapBean, and the second returns a list inside BaseListBean.
 */
public interface LessonApi {

    //用户跟练状态
    @POST("/content/Gymnastics/getUserStatus")
    Observable<BaseMapBean<LessonInfoBean.CourseIndexBean>> getUserStatus();

    //获取跟练人群
    @FormUrlEncoded
    @POST("/content/Gymnastics/courseViewUser")
    Observable<BaseMapBean<LessonInfoBean.InfoMultiUser>> getUsers(@Field("id") String id);

    //获取方案内的课程列表
    @FormUrlEncoded
    @POST("/content/Gymnastics/getCourseList")
    Observable<BaseMapBean<LessonInfoBean.LessonBaseBean>> getCourseList(@Field("id") String id);

    //获取跟练中的方案
    @POST("/content/Gymnastics/getUserLastCourse")
    Observable<BaseMapBean<LessonInfoBean.CourseTrain>> getCourseTrainOne();

    //获取跟练中的方案
    @POST("/content/Gymnastics/getHomeCourseList")
    Observable<BaseListBean<LessonInfoBean.CourseTrain>> getCourseTrainOther();

    //获取跟练中的方案
    @POST("/content/Gymnastics/getHomeFragmentTrain")
    Observable<BaseListBean<LessonInfoBean.LessonFollow>> getCourseFollow();

    //支部课程列表
    @FormUrlEncoded
    @POST("/content/Gymnastics/getFragmentTrain")
    Observable<BaseMapBean<LessonInfoBean.LessonFollowBase>> getFollowList(@Field("id") String id);

    //课程详情
    @FormUrlEncoded
    @POST("/content/Gymnastics/getCourseDetail")
    Observable<BaseMapBean<LessonInfoBean.WeekLessBase>> getLessons(@Field("id") String id);
}
