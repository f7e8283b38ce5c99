/*
 * Holds a goods detail record as three lists of inner-class rows (Detaillist, Recommendationlist,
 * Storecommentslist) plus the top-level strings result, status and msg. Every value, including
 * prices, counts and rates, is a String kept exactly as set, with no parsing, checks or defaults,
 * so each field stays null until its setter runs. The row classes are non-static inner classes, so
 * each row needs an enclosing GoodsDetailBean, as in outer.new Detaillist(). Accessor names often
 * differ from field names, which matters to any tool that maps by field rather than by accessor.
 */
package com.torbemex.user.bean;

import java.util.List;

public class GoodsDetailBean {


    /**
     * The setter stores the list reference as given, so later changes made through the caller's
     * list show here too, and a null list stays null.
     */
    private List<Detaillist> detaillist;

    public void setDetaillist(List<Detaillist> detaillist){
        this.detaillist = detaillist;
    }
    public List<Detaillist> getDetaillist(){
        return this.detaillist;
    }
    /**
     * One product row; as a non-static inner class, each instance keeps an implicit reference to
     * the GoodsDetailBean it was created from.
     */
    public class Detaillist {

        private String goodsbrand;

        public String getGoodsbrand() {
            return goodsbrand;
        }

        public void setGoodsbrand(String goodsbrand) {
            this.goodsbrand = goodsbrand;
        }

        /**
         * The field uses an underscore while the accessors are setPictureUrl/getPictureUrl, so the
         * JavaBeans property is pictureUrl; the same split holds for icon_url, sales_price,
         * original_cost, graphic_url, comments_num and praise_rate below.
         */
        private String picture_url;
        public void setPictureUrl(String picture_url){
            this.picture_url = picture_url;
        }
        public String getPictureUrl(){
            return this.picture_url;
        }
        private String icon_url;
        public void setIconUrl(String icon_url){
            this.icon_url = icon_url;
        }
        public String getIconUrl(){
            return this.icon_url;
        }
        private String goodsname;
        public void setGoodsname(String goodsname){
            this.goodsname = goodsname;
        }
        public String getGoodsname(){
            return this.goodsname;
        }
        private String detailname;
        public void setDetailname(String detailname){
            this.detailname = detailname;
        }
        public String getDetailname(){
            return this.detailname;
        }
        private String specification;
        public void setSpecification(String specification){
            this.specification = specification;
        }
        public String getSpecification(){
            return this.specification;
        }
        /**
         * sales_price and original_cost are plain Strings, so any comparison or arithmetic needs
         * parsing by the caller, and a null or non-numeric value passes through unchanged.
         */
        private String sales_price;
        public void setSalesPrice(String sales_price){
            this.sales_price = sales_price;
        }
        public String getSalesPrice(){
            return this.sales_price;
        }
        private String original_cost;
        public void setOriginalCost(String original_cost){
            this.original_cost = original_cost;
        }
        public String getOriginalCost(){
            return this.original_cost;
        }
        private String graphic_url;
        public void setGraphicUrl(String graphic_url){
            this.graphic_url = graphic_url;
        }
        public String getGraphicUrl(){
            return this.graphic_url;
        }
        /**
         * Counts and rates are Strings as well, so "0", an empty string and null are all distinct
         * states that the bean does not reconcile.
         */
        private String comments_num;
        public void setCommentsNum(String comments_num){
            this.comments_num = comments_num;
        }
        public String getCommentsNum(){
            return this.comments_num;
        }
        private String praise_rate;
        public void setPraiseRate(String praise_rate){
            this.praise_rate = praise_rate;
        }
        public String getPraiseRate(){
            return this.praise_rate;
        }
        /**
         * The field Card_num starts with a capital while the accessors use CardNum, so the
         * JavaBeans property is cardNum.
         */
        private String Card_num;
        public void setCardNum(String Card_num){
            this.Card_num = Card_num;
        }
        public String getCardNum(){
            return this.Card_num;
        }
    }

    private List<Recommendationlist> recommendationlist;

    public void setRecommendationlist(List<Recommendationlist> recommendationlist){
        this.recommendationlist = recommendationlist;
    }
    public List<Recommendationlist> getRecommendationlist(){
        return this.recommendationlist;
    }
    /**
     * Recommendation row; it has its own sales_price with the same accessor names as in
     * Detaillist, but it is a separate class, so no values are shared between the two.
     */
    public class Recommendationlist {
        private String img_url;
        public void setImgUrl(String img_url){
            this.img_url = img_url;
        }
        public String getImgUrl(){
            return this.img_url;
        }
        private String goodsid;
        public void setGoodsid(String goodsid){
            this.goodsid = goodsid;
        }
        public String getGoodsid(){
            return this.goodsid;
        }
        /**
         * Field and accessors are spelled datailname here, unlike detailname in Detaillist, so
         * code that looks up one class by the other's name will not find the value.
         */
        private String datailname;
        public void setDatailname(String datailname){
            this.datailname = datailname;
        }
        public String getDatailname(){
            return this.datailname;
        }
        private String sales_price;
        public void setSalesPrice(String sales_price){
            this.sales_price = sales_price;
        }
        public String getSalesPrice(){
            return this.sales_price;
        }
        private String communityid;
        public void setCommunityid(String communityid){
            this.communityid = communityid;
        }
        public String getCommunityid(){
            return this.communityid;
        }
        private String storeid;
        public void setStoreid(String storeid){
            this.storeid = storeid;
        }
        public String getStoreid(){
            return this.storeid;
        }
    }


    /**
     * The field StoreCommentslist differs in case from the accessors
     * getStorecommentslist/setStorecommentslist, whose JavaBeans property is storecommentslist.
     */
    private List<Storecommentslist> StoreCommentslist;

    public void setStorecommentslist(List<Storecommentslist> StoreCommentslist){
        this.StoreCommentslist = StoreCommentslist;
    }
    public List<Storecommentslist> getStorecommentslist(){
        return this.StoreCommentslist;
    }
    /**
     * Each row holds one string; its field is StoreComments while the accessors use Storecomments.
     */
    public class Storecommentslist {
        private String StoreComments;
        public void setStorecomments(String StoreComments){
            this.StoreComments = StoreComments;
        }
        public String getStorecomments(){
            return this.StoreComments;
        }
    }

    /**
     * result, status and msg are free strings; the bean defines no expected values and checks
     * none.
     */
    private String result;
    public void setResult(String result){
        this.result = result;
    }
    public String getResult(){
        return this.result;
    }
    private String status;
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return this.status;
    }
    private String msg;
    public void setMsg(String msg){
        this.msg = msg;
    }
    public String getMsg(){
        return this.msg;
    }

}
