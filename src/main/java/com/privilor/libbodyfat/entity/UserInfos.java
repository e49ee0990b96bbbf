/*
 * Plain data holder for one user's profile, body figures, status codes and unit settings. Each
 * field has a getter and setter pair, the full constructor sets all 17 fields, and the no-argument
 * constructor leaves numbers at zero and references null.
 */
package com.privilor.libbodyfat.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Profile of one scale user. headion is transient, since Bitmap is not Serializable, so it is not
 * kept when an instance is serialized.
 */
public class UserInfos implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Static constant used as the visitor's id; this class never assigns it to id by itself.
	 */
	public final static int ID_VISITOR = 0x7f;//游客id

	private int id;//用户标识
	private String name;// 用户名
	private int sex;// 性别
	private float age;// 真实年龄
	private String birthday;//生日
	/**
	 * After deserialization this is null, so getHeadion on a restored copy returns null until
	 * setHeadion is called again.
	 */
	private transient Bitmap headion;//头像
	private float height; // 身高
	private float weight;//体重
	/**
	 * Stored as given; nothing here computes it from height and weight.
	 */
	private float bmi;//bmi
	/**
	 * The status codes are whatever the caller supplies; this class does not derive them from
	 * weight or bmi.
	 */
	private int wei_status;//体重状态
	private int bmi_status;//bmi状态
	private String dataChartName;// 测量数据表名
	private String email;//邮箱地址
	private int syncflag;//是否同步
	private float mubiao;//目标体重
	private int weidanwei;//单位
	private int tdanwei;

	public UserInfos() {
	}

	/**
	 * Stores the Bitmap reference itself, so later changes to that bitmap are seen through
	 * getHeadion.
	 */
	public UserInfos(int id, String name, int sex, float age, String birthday, Bitmap headion, float height, float weight, float bmi, int wei_status, int bmi_status, String dataChartName, String email, int syncflag, float mubiao, int weidanwei, int tdanwei) {
		this.id = id;
		this.name = name;
		this.sex = sex;
		this.age = age;
		this.birthday = birthday;
		this.headion = headion;
		this.height = height;
		this.weight = weight;
		this.bmi = bmi;
		this.wei_status = wei_status;
		this.bmi_status = bmi_status;
		this.dataChartName = dataChartName;
		this.email = email;
		this.syncflag = syncflag;
		this.mubiao = mubiao;
		this.weidanwei = weidanwei;
		this.tdanwei = tdanwei;
	}



	public int getTdanwei() {
		return tdanwei;
	}

	public void setTdanwei(int tdanwei) {
		this.tdanwei = tdanwei;
	}

	public float getBmi() {
		return bmi;
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public int getWei_status() {
		return wei_status;
	}

	public void setWei_status(int wei_status) {
		this.wei_status = wei_status;
	}

	public int getBmi_status() {
		return bmi_status;
	}

	public void setBmi_status(int bmi_status) {
		this.bmi_status = bmi_status;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public float getAge() {
		return age;
	}

	public void setAge(float age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Bitmap getHeadion() {
		return headion;
	}

	public void setHeadion(Bitmap headion) {
		this.headion = headion;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public String getDataChartName() {
		return dataChartName;
	}

	public void setDataChartName(String dataChartName) {
		this.dataChartName = dataChartName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getSyncflag() {
		return syncflag;
	}

	public void setSyncflag(int syncflag) {
		this.syncflag = syncflag;
	}

	public float getMubiao() {
		return mubiao;
	}

	public void setMubiao(float mubiao) {
		this.mubiao = mubiao;
	}

	public int getWeidanwei() {
		return weidanwei;
	}

	public void setWeidanwei(int weidanwei) {
		this.weidanwei = weidanwei;
	}

	@Override
	public String toString() {
		// Only id, sex, age and height appear; name, email and the other fields are left out of
		// the text.
		return "UserInfos [id=" + id + ", sex=" + sex + ", age=" + age
				+ ", height=" + height + "]";
	}
}
