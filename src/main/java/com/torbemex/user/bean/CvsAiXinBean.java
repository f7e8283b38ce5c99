/*
 * Holds result, status and msg strings, carnum and storetype strings, and a list of Lovingbento
 * records, each made of nine string fields. Every accessor only stores or returns its field,
 * without copying, converting or checking it. The list field has two getter/setter pairs whose
 * names differ only in letter case, and both pairs read and write that same list.
 */
package com.torbemex.user.bean;

import java.util.List;

public class CvsAiXinBean {
	/**
	 * Starts as null and stays null until a setter runs, so code that reads it should be ready for
	 * null as well as for an empty list.
	 */
	private List<Lovingbento> LovingBento;

	/**
	 * Keeps the caller's list reference, so later changes to that list show through both
	 * getLovingBento and getLovingbento.
	 */
	public void setLovingBento(List<Lovingbento> LovingBento) {
		this.LovingBento = LovingBento;
	}

	public List<Lovingbento> getLovingBento() {
		return this.LovingBento;
	}

	private String result;

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return this.result;
	}

	private String status;

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	private String msg;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return this.msg;
	}

	/**
	 * Non-static inner class, so each instance belongs to an enclosing CvsAiXinBean and can only
	 * be created through one, as in outer.new Lovingbento().
	 */
	public class Lovingbento {

		private String goodid;

		public void setGoodid(String goodid) {
			this.goodid = goodid;
		}

		public String getGoodid() {
			return this.goodid;
		}

		private String img_url;

		/**
		 * The accessor names drop the field's underscore, so img_url is reached through getImgUrl
		 * and setImgUrl. The same holds for sales_price, original_cost, comments_num and
		 * praise_rate.
		 */
		public void setImgUrl(String img_url) {
			this.img_url = img_url;
		}

		public String getImgUrl() {
			return this.img_url;
		}

		private String detailname;

		public void setDetailname(String detailname) {
			this.detailname = detailname;
		}

		public String getDetailname() {
			return this.detailname;
		}

		/**
		 * Prices are kept as text and nothing here parses them, so comparing or adding them needs
		 * a conversion by the caller.
		 */
		private String sales_price;

		public void setSalesPrice(String sales_price) {
			this.sales_price = sales_price;
		}

		public String getSalesPrice() {
			return this.sales_price;
		}

		private String original_cost;

		public void setOriginalCost(String original_cost) {
			this.original_cost = original_cost;
		}

		public String getOriginalCost() {
			return this.original_cost;
		}

		private String comments_num;

		public void setCommentsNum(String comments_num) {
			this.comments_num = comments_num;
		}

		public String getCommentsNum() {
			return this.comments_num;
		}

		private String praise_rate;

		public void setPraiseRate(String praise_rate) {
			this.praise_rate = praise_rate;
		}

		public String getPraiseRate() {
			return this.praise_rate;
		}

		private String communityid;

		public void setCommunityid(String communityid) {
			this.communityid = communityid;
		}

		public String getCommunityid() {
			return this.communityid;
		}

		private String storeid;

		public void setStoreid(String storeid) {
			this.storeid = storeid;
		}

		public String getStoreid() {
			return this.storeid;
		}

	}

	private String carnum;

	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

	private String storetype;

	public void setStoretype(String storetype) {
		this.storetype = storetype;
	}

	public String getStoretype() {
		return storetype;
	}

	/**
	 * Second pair on the LovingBento field, so a value set here replaces what setLovingBento
	 * stored, and the reverse.
	 */
	public void setLovingbento(List<Lovingbento> LovingBento) {
		this.LovingBento = LovingBento;
	}

	public List<Lovingbento> getLovingbento() {
		return this.LovingBento;
	}

}
