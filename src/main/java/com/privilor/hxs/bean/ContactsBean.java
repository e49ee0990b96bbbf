/*
 * Holds a phone contact, or a header row when built with only titleType; every field is public and
 * starts at its default.
 */
package com.privilor.hxs.bean;

/**
 * 手机通讯录Bean
 */

public class ContactsBean {

    public String titleType;
    public int id;
    public String name;
    public String nickname;

    /**
     * 手机联系人id
     */
    public String contactsId;
    public long photoId;
    public String number;

    public ContactsBean() {
    }

    /**
     * Sets titleType alone and leaves every other field at null or zero.
     */
    public ContactsBean(String titleType) {
        this.titleType = titleType;
    }

    public String sortKey;
    public String user_id;
    public String head_img;
    public String sex;
    public String follow;
    public byte[] photoBytes;
    public String photoUri;
}
