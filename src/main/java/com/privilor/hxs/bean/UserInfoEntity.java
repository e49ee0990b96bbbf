package com.privilor.hxs.bean;

import android.text.TextUtils;

import com.privilor.hxs.bean.home.CaseBean;
import com.privilor.hxs.bean.home.NoteBean;

import java.util.List;
import java.util.Map;

/**
 * A user as the server sends it (user info, a user's page, a row of a user list). The signed-in
 * user's copy is kept in UserSession through BaseBean's Gson form.
 */
public class UserInfoEntity extends BaseBean {

    public String user_id;
    public String sess_token;
    public String chat_account;
    public String nickname;
    public String realname;
    public String head_img;
    /**
     * "1" male, "0" female.
     */
    public String sex;
    public String age;
    /**
     * yyyy-MM-dd
     */
    public String birthday;
    public String body_high;
    public String now_weight;
    public String mobile;
    public String province;
    public String city;
    public String vocation;
    public String descr;
    public String title;
    public String v;
    public String innerV;
    public InnerVInfo innerVInfo;
    public String is_follow;
    public String is_my_adviser;
    public String can_im;
    /**
     * Not empty when the user's page can't be opened.
     */
    public String unpacked;
    public String ls_customer;
    /**
     * "1" when the user still has to give the body information after signing in.
     */
    public String isNeedEvaluate;
    public String adviser;
    public String fans_num;
    public String follows_num;
    /**
     * "1" shows the member card entry.
     */
    public String vip_card_show;
    public String vipGradeName;
    public String vipGradeImage;

    // bound devices
    public String scale_name;
    public String scale_descr;
    public String shake_name;
    public String shake_descr;
    public String treadmill_name;
    public String treadmill_mac;
    public BongConfig bongConfig;

    public List<UserInfoEntity> family;

    // a user's page
    public AdviserInfoBean adviser_info;
    public Koubei koubei;
    public List<PublicPraise> koubei2;
    public String koubei2Total;
    public List<String> medal;
    public Map<String, PhotoWall> photoWall;
    public List<DynamicContentBean> diarys;
    public String userCaseTotal;
    public String userNoteTotal;
    public String userDiaryTotal;
    public CaseBean.DataList userCase;
    public NoteBean.DataList userNote;
    public BaseInnerListBean<DiraryBean.Diary> userDiary;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBody_high() {
        return body_high;
    }

    public String getNow_weight() {
        return now_weight;
    }

    public String getScale_name() {
        return scale_name;
    }

    public List<UserInfoEntity> getFamily() {
        return family;
    }

    /**
     * A band is bound when the band settings carry a mac.
     */
    public boolean isBongBind() {
        return bongConfig != null && !TextUtils.isEmpty(bongConfig.mac);
    }

    /**
     * The bound band's mac, or null when no band is bound.
     */
    public String getBongMacAddress() {
        return isBongBind() ? bongConfig.mac : null;
    }

    /**
     * "1" or "2" from the band settings; "" when there are none.
     */
    public String getBongGeneration() {
        return bongConfig == null ? "" : bongConfig.generation;
    }

    public static class AdviserInfoBean {
        public String user_id;
        public String brm_id;
        public String service_num;
        public ListenToMe listen_to_me;
    }

    /**
     * The group of an inner V user.
     */
    public static class InnerVInfo {
        public String brm_id;
    }

    /**
     * An adviser's voice introduction; time is its length in seconds.
     */
    public static class ListenToMe {
        public String filename;
        public String time;
    }

    public static class Koubei {
        public String star;
        public String score;
        /**
         * 0 when reviews are closed.
         */
        public int forbidCMNT;
    }

    /**
     * A review of an adviser.
     */
    public static class PublicPraise {
        public String id;
        public String user_id;
        public String nickname;
        public String head_img;
        public String sex;
        public String v;
        public String time;
        public String score;
        public String comment;
        public List<Impress> impress;
    }

    public static class Impress {
        public String tags;
    }

    /**
     * A picture or video on a user's photo wall; type "1" is a picture.
     */
    public static class PhotoWall {
        public String type;
        public String image;
        public String src;
    }
}
