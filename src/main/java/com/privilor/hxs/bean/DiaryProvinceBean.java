package com.privilor.hxs.bean;

import java.util.List;

/**
 * diarys holds the user's diary entries for this province item.
 */
public class DiaryProvinceBean {
        public String id; //: 用户表ID -用户表ID
        public String head_img; //: 用户头像
        public String user_id; //: 用户ID
        public String nickname; //: 用户昵称
        public String is_follow; //是否已关注
        public String v; //: 大v类型 和v_log_url对应
        public String province; //: 用户注册所在省
        public String city; //: 用户注册所在市
        public String sex; //: 用户性别 1男 2女
        public List<DynamicContentBean> diarys;
}
