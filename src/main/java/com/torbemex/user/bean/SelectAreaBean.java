/*
 * Wraps a single GetNCityLstResultBean that holds response metadata, a count and a list of
 * ItemLstBean area entries, each carrying a name, several address strings, an upgrade flag and a
 * Sysno. Unlike the other beans here, both nested classes are static, so they can be created on
 * their own without an outer instance. Values are stored and returned as given, and the outer
 * getter returns null until setGetNCityLstResult is called.
 */
package com.torbemex.user.bean;

import java.util.List;

public class SelectAreaBean {

    private GetNCityLstResultBean GetNCityLstResult;

    public GetNCityLstResultBean getGetNCityLstResult() {
        return GetNCityLstResult;
    }

    public void setGetNCityLstResult(GetNCityLstResultBean GetNCityLstResult) {
        this.GetNCityLstResult = GetNCityLstResult;
    }

    public static class GetNCityLstResultBean {

        /**
         * reponseId is spelled without the s, and its getter and setter use the same spelling, so
         * getReponseId is the only accessor for it.
         */
        private String reponseId;
        private String responseCode;
        private String responseDate;
        /**
         * This field is typed Object, so whatever value was set comes back unchanged, and a caller
         * must check its runtime type before casting.
         */
        private Object responseMessage;
        /**
         * AllCount is a primitive int that defaults to 0 and is set independently of ItemLst, so
         * it need not equal ItemLst.size(), and a missing value cannot be told apart from an
         * actual zero.
         */
        private int AllCount;
        private List<ItemLstBean> ItemLst;

        public String getReponseId() {
            return reponseId;
        }

        public void setReponseId(String reponseId) {
            this.reponseId = reponseId;
        }

        public String getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(String responseCode) {
            this.responseCode = responseCode;
        }

        public String getResponseDate() {
            return responseDate;
        }

        public void setResponseDate(String responseDate) {
            this.responseDate = responseDate;
        }

        public Object getResponseMessage() {
            return responseMessage;
        }

        public void setResponseMessage(Object responseMessage) {
            this.responseMessage = responseMessage;
        }

        public int getAllCount() {
            return AllCount;
        }

        public void setAllCount(int AllCount) {
            this.AllCount = AllCount;
        }

        public List<ItemLstBean> getItemLst() {
            return ItemLst;
        }

        public void setItemLst(List<ItemLstBean> ItemLst) {
            this.ItemLst = ItemLst;
        }

        public static class ItemLstBean {

            private String AreaCityH5Adress;
            private String AreaCityName;
            private String AreaCityPayNotifyAdress;
            private String AreaCityWcfAdress;
            private String AreaCityWebAdress;
            /**
             * This flag is held as a String rather than a boolean, so a caller must compare its
             * text, and an unset value comes back as null.
             */
            private String IsMustBeUpgraded;
            private String Sysno;

            public String getIsMustBeUpgraded() {
                return IsMustBeUpgraded;
            }

            public void setIsMustBeUpgraded(String IsMustBeUpgraded) {
                this.IsMustBeUpgraded = IsMustBeUpgraded;
            }

            public String getAreaCityH5Adress() {
                return AreaCityH5Adress;
            }

            public void setAreaCityH5Adress(String AreaCityH5Adress) {
                this.AreaCityH5Adress = AreaCityH5Adress;
            }

            public String getAreaCityName() {
                return AreaCityName;
            }

            public void setAreaCityName(String AreaCityName) {
                this.AreaCityName = AreaCityName;
            }

            public String getAreaCityPayNotifyAdress() {
                return AreaCityPayNotifyAdress;
            }

            public void setAreaCityPayNotifyAdress(String AreaCityPayNotifyAdress) {
                this.AreaCityPayNotifyAdress = AreaCityPayNotifyAdress;
            }

            public String getAreaCityWcfAdress() {
                return AreaCityWcfAdress;
            }

            public void setAreaCityWcfAdress(String AreaCityWcfAdress) {
                this.AreaCityWcfAdress = AreaCityWcfAdress;
            }

            public String getAreaCityWebAdress() {
                return AreaCityWebAdress;
            }

            public void setAreaCityWebAdress(String AreaCityWebAdress) {
                this.AreaCityWebAdress = AreaCityWebAdress;
            }

            public String getSysno() {
                return Sysno;
            }

            public void setSysno(String Sysno) {
                this.Sysno = Sysno;
            }
        }
    }
}
