// Stand-in for Alibaba's Baichuan IM contact (com.alibaba.mobileim, not served).
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getAppKey();

    String getAvatarPath();

    String getShowName();

    String getUserId();
}
