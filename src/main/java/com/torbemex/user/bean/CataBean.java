/*
 * One feature entry, or a group of them through beanList, which nests further CataBean objects.
 * Every field has a setter. The class is Serializable so entries can travel in an Intent or
 * Bundle, and then the list held in beanList must be serializable as well.
 */
package com.torbemex.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能分类：一项功能（编号、图标、名称，是否已选、是否在编辑中），
 * 或一组功能（beanList）
 */
public class CataBean implements Serializable {

	private String id;
	private String img;
	private String name;
	/**
	 * choose and manage stay false until set.
	 */
	private boolean choose;
	private boolean manage;
	private List<CataBean> beanList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
