/*
 * Holds one shopping-cart response: result, status and msg strings and a list of Displaylist
 * groups, each tied to one store and community, with its fee and price totals and its own list of
 * Shoppingcargoodslist cart items. Data goes in only through the setters and comes out through the
 * getters. No value is computed, checked or copied here, so totals and item prices can disagree
 * unless whoever fills the bean keeps them in line. Lists are held by reference.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 获取购物车信息
 * */
public class MineShopcarBean {
	/**
	 * Null until set, so callers that iterate it must tell an unset field apart from an empty
	 * list.
	 */
	private List<Displaylist> displaylist;
	public void setDisplaylist(List<Displaylist> displaylist) {
		this.displaylist = displaylist;
	}
	public List<Displaylist> getDisplaylist() {
		return this.displaylist;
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
	 * Inner class of MineShopcarBean, so an instance is created as cart.new Displaylist().
	 */
	public class Displaylist {
		private String communityid;
		public void setCommunityid(String communityid) {
			this.communityid = communityid;
		}
		public String getCommunityid() {
			return this.communityid;
		}
		
		private String communityname;
		public void setCommunityname(String communityname) {
			this.communityname = communityname;
		}
		public String getCommunityname() {
			return this.communityname;
		}
		
		private String storeid;
		public void setStoreid(String storeid) {
			this.storeid = storeid;
		}
		public String getStoreid() {
			return this.storeid;
		}
		
		private String storename;
		public void setStorename(String storename) {
			this.storename = storename;
		}
		public String getStorename() {
			return this.storename;
		}
		
		/**
		 * Fields here use snake_case names while their accessors use camelCase, e.g. pinkage_fee
		 * behind getPinkageFee, so renaming one does not rename the other.
		 */
		private String pinkage_fee;
		public void setPinkageFee(String pinkageFee) {
			this.pinkage_fee = pinkageFee;
		}
		public String getPinkageFee() {
			return this.pinkage_fee;
		}
		
		private String express_fee;
		public void setExpressFee(String expressFee) {
			this.express_fee = expressFee;
		}
		public String getExpressFee() {
			return this.express_fee;
		}
		
		/**
		 * good_total_price and total_price are stored separately and are not derived in this class
		 * from the item list or the fee fields.
		 */
		private String good_total_price;
		public void setGoodTotalPrice(String goodTotalPrice) {
			this.good_total_price = goodTotalPrice;
		}
		public String getGoodTotalPrice() {
			return this.good_total_price;
		}
		
		private String total_price;
		public void setTotalPrice(String totalPrice) {
			this.total_price = totalPrice;
		}
		public String getTotalPrice() {
			return this.total_price;
		}
		
		/**
		 * The field name starts with a capital while the accessor is setShoppingcargoodslist; code
		 * that reaches the field by name must match ShoppingCargoodslist exactly.
		 */
		private List<Shoppingcargoodslist> ShoppingCargoodslist;
		public void setShoppingcargoodslist(
				List<Shoppingcargoodslist> shoppingcargoodslist) {
			this.ShoppingCargoodslist = shoppingcargoodslist;
		}
		public List<Shoppingcargoodslist> getShoppingcargoodslist() {
			return this.ShoppingCargoodslist;
		}
		public class Shoppingcargoodslist {
			private String goods_id;
			public void setGoodsId(String goodsId) {
				this.goods_id = goodsId;
			}
			public String getGoodsId() {
				return this.goods_id;
			}
			
			private String goods_name;
			public void setGoodsName(String goodsName) {
				this.goods_name = goodsName;
			}
			public String getGoodsName() {
				return this.goods_name;
			}
			
			private String goods_img_url;
			public void setGoodsImgUrl(String goodsImgUrl) {
				this.goods_img_url = goodsImgUrl;
			}
			public String getGoodsImgUrl() {
				return this.goods_img_url;
			}
			
			private String goods_num;
			public void setGoodsNum(String goodsNum) {
				this.goods_num = goodsNum;
			}
			public String getGoodsNum() {
				return this.goods_num;
			}
			
			/**
			 * Unit price and line price are independent strings; with a good_single_price of
			 * "4.00" and a goods_num of "3", nothing here checks the product 12.00 against
			 * goods_price.
			 */
			private String good_single_price;
			public void setGoodSinglePrice(String goodSinglePrice) {
				this.good_single_price = goodSinglePrice;
			}
			public String getGoodSinglePrice() {
				return this.good_single_price;
			}
			
			private String goods_price;
			public void setGoodsPrice(String goodsPrice) {
				this.goods_price = goodsPrice;
			}
			public String getGoodsPrice() {
				return this.goods_price;
			}
		}
	}
	
}
