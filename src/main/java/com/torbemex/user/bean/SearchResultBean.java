/*
 * Holds a search response: a carnum string, result, status and msg strings, and a list of
 * Storesreachlist entries, each of which nests its own list of Storesreachgoodslist entries. Both
 * nested classes are non-static, so a Storesreachlist needs a SearchResultBean to exist in, and a
 * Storesreachgoodslist needs a Storesreachlist. All values are stored and returned as given and
 * are null until set.
 */
package com.torbemex.user.bean;

import java.util.List;

public class SearchResultBean {
    /**
     * The field name StoreSreachlist and the accessor name setStoresreachlist differ in case, so
     * code that maps by field name and code that maps by property name see different keys.
     */
    private List<Storesreachlist> StoreSreachlist;
    private String carnum;
	public void setCarnum(String carnum){
		this.carnum=carnum;
	}
	public String getCarnum(){
		return this.carnum;
	}
	public void setStoresreachlist(List<Storesreachlist> StoreSreachlist){
		this.StoreSreachlist=StoreSreachlist;
	}
	public List<Storesreachlist> getStoresreachlist(){
		return this.StoreSreachlist;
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
	 * Java code creates an instance as searchResult.new Storesreachlist().
	 */
	public class Storesreachlist{
		private String store_id;
		private String store_name;
		public void setStoreId(String store_id){
			this.store_id=store_id;
		}
		public String getStoreId(){
			return this.store_id;
		}
		public void setStoreName(String store_name){
			this.store_name=store_name;
		}
		public String getStoreName(){
			return this.store_name;
		}
    private List<Storesreachgoodslist> StoreSreachgoodslist;
public void setStoresreachgoodslist(List<Storesreachgoodslist> StoreSreachgoodslist){
	this.StoreSreachgoodslist=StoreSreachgoodslist;
}
public List<Storesreachgoodslist> getStoresreachgoodslist(){
	return this.StoreSreachgoodslist;
}

/**
 * Prices, praise count and praise rate are strings; nothing here checks that goods_price is below
 * goods_oldprice or that a rate is numeric.
 */
public class Storesreachgoodslist{
	private String goods_id; 
	public void setGoodsId(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoodsId() {
		return this.goods_id;
	}
	private String goods_url; 
	public void setGoodsUrl(String goods_url) {
		this.goods_url = goods_url;
	}

	public String getGoodsUrl() {
		return this.goods_url;
	}
	private String goods_name; 
	public void setGoodsName(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoodsName() {
		return this.goods_name;
	}
	private String goods_price; 
	public void setGoodsPrice(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoodsPrice() {
		return this.goods_price;
	}
	private String goods_oldprice; 
	public void setGoodsOldprice(String goods_oldprice) {
		this.goods_oldprice = goods_oldprice;
	}

	public String getGoodsOldprice() {
		return this.goods_oldprice;
	}
	private String praise_num; 
	public void setPraiseNum(String praise_num) {
		this.praise_num = praise_num;
	}

	public String getPraiseNum() {
		return this.praise_num;
	}
	private String praise_rate; 
	public void setPraiseRate(String praise_rate) {
		this.praise_rate = praise_rate;
	}

	public String getPraiseRate() {
		return this.praise_rate;
	}
}
}
}
