/*
 * Holds a list of ItemLstBean records plus the header values reponseId, responseCode,
 * responseDate, responseMessage and AllCount. Each ItemLstBean carries its own scalar fields and
 * two sub-records, ItemInfoBean and ItemRuleInfoBean, which stay null until set. Unlike the other
 * beans in this package, numbers here are primitives (int, double, float), so an unset number
 * reads as 0 and cannot be told apart from a real zero. The nested classes are static, so each can
 * be created without an outer instance, e.g. new KuaiQiangBean.ItemLstBean().
 */
package com.torbemex.user.bean;

import java.util.List;

public class KuaiQiangBean {
    /**
     * Typed as Object, so any value can be stored and callers must check its type or cast before
     * use; the spelling reponseId is shared by the field and its accessors.
     */
    private Object reponseId;
    private String responseCode;
    private String responseDate;
    private String responseMessage;
    /**
     * The field starts with a capital while the accessors are getAllCount/setAllCount, whose
     * JavaBeans property is allCount; the same holds for ItemLst and the capitalised fields of the
     * nested classes. AllCount is set independently of ItemLst, so it need not equal the list
     * size.
     */
    private int AllCount;
    private List<ItemLstBean> ItemLst;

    public Object getReponseId() {
        return reponseId;
    }

    public void setReponseId(Object reponseId) {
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

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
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

    /**
     * Each entry names its event through EventName, EventProductName and EventSysno and keeps
     * prices, times and counts beside the two sub-records.
     */
    public static class ItemLstBean {

        /**
         * An int that is 0 until set; its accessors keep the spelling Aduit.
         */
        private int AduitStatus;
        /**
         * Times are kept as Strings with no format check, so CreateTime, DiffTime and OverTime
         * hold whatever text was set.
         */
        private String CreateTime;
        private String DiffTime;
        /**
         * Money values are doubles, so decimal amounts such as 0.1 are held in binary floating
         * point and may not be exact; callers that sum or display them should round.
         */
        private double EmsMoney;
        private String EventName;
        private String EventProductName;
        private String EventSysno;

        /**
         * Null until setItemInfo is called, and getItemInfo then returns null, so callers must
         * check it before reading product fields.
         */
        private ItemInfoBean ItemInfo;

        private ItemRuleInfoBean ItemRuleInfo;
        private String OverTime;
        private String Remark;
        /**
         * SellPrice and oldPrice are separate doubles with no rule linking them; oldPrice alone
         * starts lower-case, giving property names sellPrice and oldPrice.
         */
        private double SellPrice;
        private int SupportCount;
        /**
         * The entry, ItemInfoBean and ItemRuleInfoBean each have their own Sysno string; they are
         * separate fields and nothing here requires them to match.
         */
        private String Sysno;
        private double oldPrice;

        public int getAduitStatus() {
            return AduitStatus;
        }

        public void setAduitStatus(int AduitStatus) {
            this.AduitStatus = AduitStatus;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getDiffTime() {
            return DiffTime;
        }

        public void setDiffTime(String DiffTime) {
            this.DiffTime = DiffTime;
        }

        public double getEmsMoney() {
            return EmsMoney;
        }

        public void setEmsMoney(double EmsMoney) {
            this.EmsMoney = EmsMoney;
        }

        public String getEventName() {
            return EventName;
        }

        public void setEventName(String EventName) {
            this.EventName = EventName;
        }

        public String getEventProductName() {
            return EventProductName;
        }

        public void setEventProductName(String EventProductName) {
            this.EventProductName = EventProductName;
        }

        public String getEventSysno() {
            return EventSysno;
        }

        public void setEventSysno(String EventSysno) {
            this.EventSysno = EventSysno;
        }

        public ItemInfoBean getItemInfo() {
            return ItemInfo;
        }

        public void setItemInfo(ItemInfoBean ItemInfo) {
            this.ItemInfo = ItemInfo;
        }

        public ItemRuleInfoBean getItemRuleInfo() {
            return ItemRuleInfo;
        }

        public void setItemRuleInfo(ItemRuleInfoBean ItemRuleInfo) {
            this.ItemRuleInfo = ItemRuleInfo;
        }

        public String getOverTime() {
            return OverTime;
        }

        public void setOverTime(String OverTime) {
            this.OverTime = OverTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public double getSellPrice() {
            return SellPrice;
        }

        public void setSellPrice(double SellPrice) {
            this.SellPrice = SellPrice;
        }

        public int getSupportCount() {
            return SupportCount;
        }

        public void setSupportCount(int SupportCount) {
            this.SupportCount = SupportCount;
        }

        public String getSysno() {
            return Sysno;
        }

        public void setSysno(String Sysno) {
            this.Sysno = Sysno;
        }

        public double getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(double oldPrice) {
            this.oldPrice = oldPrice;
        }

        /**
         * Product data for one entry, reached through getItemInfo.
         */
        public static class ItemInfoBean {
            /**
             * MaxSellStock and SellNumber are floats, not ints, so fractional values are accepted
             * and whole numbers above 2^24 lose precision, e.g. 16777217 is stored as 16777216.
             */
            private float MaxSellStock;
            private String ProductBroadCode;
            private float SellNumber;
            private String Sysno;
            private String productDetail;
            /**
             * productDetail, productDetailHtml and productDetailImg are independent strings; the
             * bean does not derive one from another.
             */
            private String productDetailHtml;
            private String productDetailImg;
            private String productName;
            private String productTitleImg;

            public float getMaxSellStock() {
                return MaxSellStock;
            }

            public void setMaxSellStock(float MaxSellStock) {
                this.MaxSellStock = MaxSellStock;
            }

            public String getProductBroadCode() {
                return ProductBroadCode;
            }

            public void setProductBroadCode(String ProductBroadCode) {
                this.ProductBroadCode = ProductBroadCode;
            }

            public float getSellNumber() {
                return SellNumber;
            }

            public void setSellNumber(float SellNumber) {
                this.SellNumber = SellNumber;
            }

            public String getSysno() {
                return Sysno;
            }

            public void setSysno(String Sysno) {
                this.Sysno = Sysno;
            }

            public String getProductDetail() {
                return productDetail;
            }

            public void setProductDetail(String productDetail) {
                this.productDetail = productDetail;
            }

            public String getProductDetailHtml() {
                return productDetailHtml;
            }

            public void setProductDetailHtml(String productDetailHtml) {
                this.productDetailHtml = productDetailHtml;
            }

            public String getProductDetailImg() {
                return productDetailImg;
            }

            public void setProductDetailImg(String productDetailImg) {
                this.productDetailImg = productDetailImg;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductTitleImg() {
                return productTitleImg;
            }

            public void setProductTitleImg(String productTitleImg) {
                this.productTitleImg = productTitleImg;
            }
        }

        /**
         * Rule values for one entry; its int counts and points read as 0 when unset.
         */
        public static class ItemRuleInfoBean {
            private String EventsRuleName;
            /**
             * An int, so only whole numbers fit, unlike the double money fields of ItemLstBean.
             */
            private int NoOverPayMoney;
            private int SignUpPoints;
            private int SupportMaxPerson;
            private int SupportPoints;
            private String Sysno;

            public String getEventsRuleName() {
                return EventsRuleName;
            }

            public void setEventsRuleName(String EventsRuleName) {
                this.EventsRuleName = EventsRuleName;
            }

            public int getNoOverPayMoney() {
                return NoOverPayMoney;
            }

            public void setNoOverPayMoney(int NoOverPayMoney) {
                this.NoOverPayMoney = NoOverPayMoney;
            }

            public int getSignUpPoints() {
                return SignUpPoints;
            }

            public void setSignUpPoints(int SignUpPoints) {
                this.SignUpPoints = SignUpPoints;
            }

            public int getSupportMaxPerson() {
                return SupportMaxPerson;
            }

            public void setSupportMaxPerson(int SupportMaxPerson) {
                this.SupportMaxPerson = SupportMaxPerson;
            }

            public int getSupportPoints() {
                return SupportPoints;
            }

            public void setSupportPoints(int SupportPoints) {
                this.SupportPoints = SupportPoints;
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
