/*
 * Plain holder for one item: an id, a name, an image, four price strings and a num string, each
 * stored and returned as given and null until set.
 */
package com.torbemex.user.bean;

public class TuangouItemBean {
    //商品id
    private String id;
    //商品名称
    private String name;
    //商品图片
    private String img;
    /**
     * The four prices are independent strings and none is derived from another, so a caller
     * comparing or subtracting them must parse each one and handle null or non-numeric text.
     */
    private String priceQuanwang;
    private String priceTuangou;
    private String priceYuyue;
    private String priceSheng;
    /**
     * num is text as well, not an int, so an unset value reads as null rather than 0.
     */
    private String num;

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

    public String getPriceQuanwang() {
        return priceQuanwang;
    }

    public void setPriceQuanwang(String priceQuanwang) {
        this.priceQuanwang = priceQuanwang;
    }

    public String getPriceTuangou() {
        return priceTuangou;
    }

    public void setPriceTuangou(String priceTuangou) {
        this.priceTuangou = priceTuangou;
    }

    public String getPriceYuyue() {
        return priceYuyue;
    }

    public void setPriceYuyue(String priceYuyue) {
        this.priceYuyue = priceYuyue;
    }

    public String getPriceSheng() {
        return priceSheng;
    }

    public void setPriceSheng(String priceSheng) {
        this.priceSheng = priceSheng;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
