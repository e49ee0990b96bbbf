package com.torvavio.ble;

import java.util.Date;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as in its published demo. The person weighing: id, height (cm), birthday, gender (1 male).
 */
public class QNUser {
    public final String id;
    private final int height;
    private final int gender;
    private final Date birthday;

    public QNUser(String id, int height, int gender, Date birthday) {
        this.id = id;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
    }

    public String getId() {
        return id;
    }

    public int getHeight() {
        return height;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    /**
     * id, height, gender and birthday (ms), comma separated.
     */
    public String serialize() {
        return id + "," + height + "," + gender + "," + birthday.getTime();
    }

    /**
     * The user in the text, null when it is not one.
     */
    public static QNUser parse(String text) {
        if (text == null) {
            return null;
        }
        String[] p = text.trim().split(",");
        try {
            return new QNUser(p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]), new Date(Long.parseLong(p[3])));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
