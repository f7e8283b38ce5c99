/*
 * Holds the inputs for a recycle request: one address (id, name, tel and ddress_detail_address), a
 * list of Materialslist entries and a list of Appliancelist categories, plus result, status and
 * msg. Each Appliancelist groups a category name with a list of ApplianceCategoryList pairs of cid
 * and cname. Every value is a string or a list of these inner types, and the bean has only
 * accessors, with no logic joining the address, materials and appliances.
 */
package com.torbemex.user.bean;

import java.util.List;

public class RecycleInfoBean {

    private String address_id;
    private String address_name;
    private String address_tel;
    /**
     * The field and its accessors share the ddress spelling (setDdressDetailAddress,
     * getDdressDetailAddress). RecycleDetailBean uses getAddressDetailAddress, so code moving data
     * between the two beans has to map this name explicitly.
     */
    private String ddress_detail_address;
    private String result;
    private String status;
    private String msg;
    /**
     * Both lists are null until set and are kept by reference, not copied.
     */
    private List<Materialslist> materialslist;
    private List<Appliancelist> appliancelist;

    public void setMaterialslist(List<Materialslist> materialslist) {
        this.materialslist = materialslist;
    }

    public List<Materialslist> getMaterialslist() {
        return materialslist;
    }

    public void setAppliancelist(List<Appliancelist> appliancelist) {
        this.appliancelist = appliancelist;
    }

    public List<Appliancelist> getAppliancelist() {
        return appliancelist;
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

    public void setDdressDetailAddress(String ddressDetailAddress) {
        this.ddress_detail_address = ddressDetailAddress;
    }

    public String getDdressDetailAddress() {
        return ddress_detail_address;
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
     * Accessor styles are mixed here too. Id, name, image url and price use camel case, while
     * materials_num and materials_unit keep underscores in getMaterials_num and getMaterials_unit.
     */
    public class Materialslist {

        private String materials_id;
        private String materials_name;
        private String materials_img_url;
        private String materials_price;
        private String materials_num;

        public String getMaterials_unit() {
            return materials_unit;
        }

        public void setMaterials_unit(String materials_unit) {
            this.materials_unit = materials_unit;
        }

        /**
         * materials_unit is stored as given and is declared after its accessors, which Java
         * permits.
         */
        private String materials_unit;

        public void setMaterialsId(String materialsId) {
            this.materials_id = materialsId;
        }

        public String getMaterialsId() {
            return materials_id;
        }

        public void setMaterialsImgUrl(String materialsImgUrl) {
            this.materials_img_url = materialsImgUrl;
        }

        public String getMaterialsImgUrl() {
            return materials_img_url;
        }

        public void setMaterialsName(String materialsName) {
            this.materials_name = materialsName;
        }

        public String getMaterialsName() {
            return materials_name;
        }

        public void setMaterialsPrice(String materialsPrice) {
            this.materials_price = materialsPrice;
        }

        public String getMaterialsPrice() {
            return materials_price;
        }

        public String getMaterials_num() {
            return materials_num;
        }

        public void setMaterials_num(String materials_num) {
            this.materials_num = materials_num;
        }
    }

    /**
     * Appliancelist is a non-static inner class, and ApplianceCategoryList is nested inside it, so
     * a category pair is created as info.new Appliancelist().new ApplianceCategoryList().
     */
    public class Appliancelist {

        private String appliance_category;
        private List<ApplianceCategoryList> appliance_category_list;

        public void setApplianceCategory(String applianceCategory) {
            this.appliance_category = applianceCategory;
        }

        public String getApplianceCategory() {
            return appliance_category;
        }

        public void setApplianceCategoryList(List<ApplianceCategoryList> applianceCategoryList) {
            this.appliance_category_list = applianceCategoryList;
        }

        public List<ApplianceCategoryList> getApplianceCategoryList() {
            return appliance_category_list;
        }

        public class ApplianceCategoryList {

            /**
             * cname and cid are kept as a pair with no lookup between them, and duplicate pairs in
             * the list are not detected.
             */
            private String cname;
            private String cid;

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getCid() {
                return cid;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getCname() {
                return cname;
            }
        }
    }
}
