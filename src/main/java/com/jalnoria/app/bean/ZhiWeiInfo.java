/*
 * A record of one job as sixteen String fields. The constructor sets them all once, the getters
 * only read them, and nothing here changes them afterwards. Being Serializable lets a whole job
 * travel inside an intent extra from one screen to the next.
 */
package com.jalnoria.app.bean;

import java.io.Serializable;

/**
 * One part-time job, passed between screens under the "info" extra.
 */
public class ZhiWeiInfo implements Serializable {

	/**
	 * A fixed id, so the serialized form does not depend on the default id that Java would compute
	 * from the class's members.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String, including counts, pay and dates, so values are stored exactly as
	 * given and nothing here parses them.
	 */
	private String zhiweiName;
	private String diQu;
	private String publishTime;
	private String lookNumber;
	private String money;
	private String workTime;
	private String companyName;
	private String zhaoNumber;
	private String relationPerson;
	private String phone;
	private String positionDescrition;
	private String guimo;
	private String xingzhi;
	private String hangye;
	private String companyAddress;
	private String introduce;

	/**
	 * All sixteen arguments are positional Strings. The call order must match this parameter order
	 * exactly: swapping two of them, such as money and workTime, still compiles and puts the wrong
	 * text on screen.
	 */
	public ZhiWeiInfo(String zhiweiName, String diQu, String publishTime, String lookNumber, String money, String workTime, String companyName, String zhaoNumber,
			String relationPerson, String phone, String positionDescrition, String guimo, String xingzhi, String hangye, String companyAddress, String introduce) {
		this.zhiweiName = zhiweiName;
		this.diQu = diQu;
		this.publishTime = publishTime;
		this.lookNumber = lookNumber;
		this.money = money;
		this.workTime = workTime;
		this.companyName = companyName;
		this.zhaoNumber = zhaoNumber;
		this.relationPerson = relationPerson;
		this.phone = phone;
		this.positionDescrition = positionDescrition;
		this.guimo = guimo;
		this.xingzhi = xingzhi;
		this.hangye = hangye;
		this.companyAddress = companyAddress;
		this.introduce = introduce;
	}

	public String getZhiweiName() {
		return zhiweiName;
	}

	public String getDiQu() {
		return diQu;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getLookNumber() {
		return lookNumber;
	}

	public String getMoney() {
		return money;
	}

	public String getWorkTime() {
		return workTime;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getZhaoNumber() {
		return zhaoNumber;
	}

	public String getRelationPerson() {
		return relationPerson;
	}

	public String getPhone() {
		return phone;
	}

	public String getPositionDescrition() {
		return positionDescrition;
	}

	public String getGuimo() {
		return guimo;
	}

	public String getXingzhi() {
		return xingzhi;
	}

	public String getHangye() {
		return hangye;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getIntroduce() {
		return introduce;
	}
}
