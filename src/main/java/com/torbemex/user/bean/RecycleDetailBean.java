/*
 * Holds a recycling order's detail: order id, time and state, address fields, all_price and
 * materials_allprice, result, status and msg, and three lists of Masterlist, Materialslists and
 * Appliancelists. Each appliance entry in turn holds a list of AppliancePiclist, so the nesting
 * runs bean, then appliance, then picture. Every inner class is non-static, so each level is
 * created from an instance of the class that encloses it. No price is summed here: all_price and
 * materials_allprice are stored apart from the line prices.
 */
package com.torbemex.user.bean;

import java.util.List;

public class RecycleDetailBean {

    /**
     * Accessor naming is mixed. order_state and materials_allprice keep underscores
     * (getOrder_state, getMaterials_allprice), while order_id, order_time and the address fields
     * use getOrderId, getAddressId and similar.
     */
    private String order_id;
    private String order_time;
    private String order_state;
    private String address_id;
    private String address_name;
    private String address_tel;
    private String address_detail_address;
    /**
     * all_price and materials_allprice are separate strings. For materials at 3.00 × 2 and 5.00 ×
     * 1, the bean keeps whatever totals were set, not 11.00 worked out from the lines.
     */
    private String all_price;
    private String result;
    private String status;
    private String msg;
    /**
     * The three lists are null until set and are stored by reference, so editing a returned list
     * edits the bean's own list.
     */
    private List<Masterlist> masterlist;
    private List<Materialslists> materialslists;
    private List<Appliancelists> appliancelists;

    private String materials_allprice;

    public String getMaterials_allprice() {
        return materials_allprice;
    }

    public void setMaterials_allprice(String materials_allprice) {
        this.materials_allprice = materials_allprice;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public void setMasterlist(List<Masterlist> masterlist) {
        this.masterlist = masterlist;
    }

    public List<Masterlist> getMasterlist() {
        return masterlist;
    }

    public void setMaterialslists(List<Materialslists> materialslists) {
        this.materialslists = materialslists;
    }

    public List<Materialslists> getMaterialslists() {
        return materialslists;
    }

    public void setAppliancelists(List<Appliancelists> appliancelists) {
        this.appliancelists = appliancelists;
    }

    public List<Appliancelists> getAppliancelists() {
        return appliancelists;
    }

    public void setOrderId(String orderId) {
        this.order_id = orderId;
    }

    public String getOrderId() {
        return order_id;
    }

    public void setOrderTime(String orderTime) {
        this.order_time = orderTime;
    }

    public String getOrderTime() {
        return order_time;
    }

    public void setAddressId(String addressId) {
        this.address_id = addressId;
    }

    public String getAddressId() {
        return address_id;
    }

    public void setAddressName(String addressName) {
        this.address_name = addressName;
    }

    public String getAddressName() {
        return address_name;
    }

    public void setAddressTel(String addressTel) {
        this.address_tel = addressTel;
    }

    public String getAddressTel() {
        return address_tel;
    }

    public void setAddressDetailAddress(String addressDetailAddress) {
        this.address_detail_address = addressDetailAddress;
    }

    public String getAddressDetailAddress() {
        return address_detail_address;
    }

    public void setAllPrice(String allPrice) {
        this.all_price = allPrice;
    }

    public String getAllPrice() {
        return all_price;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Masterlist also mixes styles: getUser_phone and getMaster_goodcom keep underscores, while
     * master_id, master_star and master_price use getMasterId, getMasterStar and getMasterPrice.
     */
    public class Masterlist {

        private String img;
        private String name;
        /**
         * master_star is text, so a rating must be parsed before any numeric use.
         */
        private String master_star;
        private String master_price;
        private String doornum;
        private String content;
        private String master_id;
        private String user_phone;

        public String getMaster_goodcom() {
            return master_goodcom;
        }

        public void setMaster_goodcom(String master_goodcom) {
            this.master_goodcom = master_goodcom;
        }

        /**
         * master_goodcom is declared after its accessors, which Java permits inside a class body.
         */
        private String master_goodcom;

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public void setMasterId(String masterId) {
            this.master_id = masterId;
        }

        public String getMasterId() {
            return master_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setMasterStar(String masterStar) {
            this.master_star = masterStar;
        }

        public String getMasterStar() {
            return master_star;
        }

        public void setMasterPrice(String masterPrice) {
            this.master_price = masterPrice;
        }

        public String getMasterPrice() {
            return master_price;
        }

        public void setDoornum(String doornum) {
            this.doornum = doornum;
        }

        public String getDoornum() {
            return doornum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Materialslists looks like RecycleInfoBean.Materialslist but is a separate class. It has only
     * camel-case accessors and no unit field, so an instance of one cannot be passed where the
     * other is expected.
     */
    public class Materialslists {

        private String materials_id;
        private String materials_name;
        private String materials_img_url;
        /**
         * materials_price and materials_num are strings. A line cost such as price 2.50 with num 4
         * gives 10.00 only after both are parsed.
         */
        private String materials_price;
        private String materials_num;

        public void setMaterialsId(String materialsId) {
            this.materials_id = materialsId;
        }

        public String getMaterialsId() {
            return materials_id;
        }

        public void setMaterialsName(String materialsName) {
            this.materials_name = materialsName;
        }

        public String getMaterialsName() {
            return materials_name;
        }

        public void setMaterialsImgUrl(String materialsImgUrl) {
            this.materials_img_url = materialsImgUrl;
        }

        public String getMaterialsImgUrl() {
            return materials_img_url;
        }

        public void setMaterialsPrice(String materialsPrice) {
            this.materials_price = materialsPrice;
        }

        public String getMaterialsPrice() {
            return materials_price;
        }

        public void setMaterialsNum(String materialsNum) {
            this.materials_num = materialsNum;
        }

        public String getMaterialsNum() {
            return materials_num;
        }
    }

    /**
     * appliance_wantprice and appliance_endprice are two independent strings, and nothing here
     * compares them or derives one from the other.
     */
    public class Appliancelists {

        private String appliance_title;
        private String appliance_wantprice;
        private String appliance_endprice;
        private String appliance_describe;
        /**
         * Holds the nested picture list, which is null until setAppliancePiclist is called.
         */
        private List<AppliancePiclist> appliance_piclist;

        public void setApplianceTitle(String applianceTitle) {
            this.appliance_title = applianceTitle;
        }

        public String getApplianceTitle() {
            return appliance_title;
        }

        public void setApplianceDescribe(String applianceDescribe) {
            this.appliance_describe = applianceDescribe;
        }

        public String getApplianceDescribe() {
            return appliance_describe;
        }

        public void setApplianceWantprice(String applianceWantprice) {
            this.appliance_wantprice = applianceWantprice;
        }

        public String getApplianceWantprice() {
            return appliance_wantprice;
        }

        public void setApplianceEndprice(String applianceEndprice) {
            this.appliance_endprice = applianceEndprice;
        }

        public String getApplianceEndprice() {
            return appliance_endprice;
        }

        public void setAppliancePiclist(List<AppliancePiclist> appliancePiclist) {
            this.appliance_piclist = appliancePiclist;
        }

        public List<AppliancePiclist> getAppliancePiclist() {
            return appliance_piclist;
        }

        /**
         * AppliancePiclist is a doubly nested non-static class. Building one takes an
         * Appliancelists instance, which in turn takes a RecycleDetailBean, e.g. detail.new
         * Appliancelists().new AppliancePiclist().
         */
        public class AppliancePiclist {
            private String picurl;

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getPicurl() {
                return picurl;
            }
        }
    }
}
