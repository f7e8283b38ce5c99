package com.torbemex.user.bean;

import java.util.List;

/**
 * 一个功能分类：编号、名称、图标，是否已选、是否在管理状态，和它下面的分类
 */
public class CataBean {

	private String id;
	private String name;
	private String img;// 图标地址，不是网址时按编号用本地图标
	private boolean choose;// 已加入我的功能
	private boolean manage;// 管理(编辑)状态
	private List<CataBean> beanList;// 下一级分类

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public boolean isManage() {
		return manage;
	}

	public void setManage(boolean manage) {
		this.manage = manage;
	}

	public List<CataBean> getBeanList() {
		return beanList;
	}

	public void setBeanList(List<CataBean> beanList) {
		this.beanList = beanList;
	}
}
