/*
 * Holds carnum, type, result, status and msg strings plus a list of Storelist records, and each
 * accessor only stores or returns its field. Storelist has the same nine string fields and
 * accessor names as Lovingbento in CvsAiXinBean. The two are still unrelated classes, so moving
 * values between them means copying each field.
 */
package com.torbemex.user.bean;

import java.util.List;

public class CvsFeatureBean {
	private String carnum;
	private String type;
	/**
	 * Null until setStorelist runs, and the setter keeps the given list reference rather than a
	 * copy.
	 */
	private List<Storelist> storelist;
	private String result;
	private String status;
	private String msg;

	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setStorelist(List<Storelist> storelist) {
		this.storelist = storelist;
	}

	public List<Storelist> getStorelist() {
		return this.storelist;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return this.result;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return this.msg;
	}

	/**
	 * Non-static inner class, so a Storelist can only be created through an enclosing
	 * CvsFeatureBean instance.
	 */
	public class Storelist {

		private String goodid;

		public void setGoodid(String goodid) {
			this.goodid = goodid;
		}

		public String getGoodid() {
			return this.goodid;
		}

		/**
		 * The field names keep their underscores while the accessors use camel case, as with
		 * getImgUrl for img_url.
		 */
		private String img_url;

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
		 * Prices and the other values are plain strings, and nothing here keeps a numeric form or
		 * checks them.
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

}
