/*
 * Holds data for a quick-pay screen: an isopen flag, a picture url, the store id, name and
 * picture, the user's integral balance and a list of IntegralRule entries, plus result, status and
 * msg. Each IntegralRule carries min, max and rule as strings. The bean never picks a rule for an
 * amount or compares min with max, so any such choice is made outside it.
 */
package com.torbemex.user.bean;

import java.util.List;

public class QuickPayInfoBean {

    /**
     * isopen is text, not a boolean, and no particular value is enforced.
     */
    private String isopen;
    private String picurl;
    private String storeid;
    private String storename;
    private String storepic;
    /**
     * user_integral and integral_rule are reached through getUserIntegral and getIntegralRule, not
     * by their field names.
     */
    private String user_integral;
    private List<IntegralRule> integral_rule;
    private String result;
    private String status;
    private String msg;

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorepic(String storepic) {
        this.storepic = storepic;
    }

    public String getStorepic() {
        return storepic;
    }

    public void setUserIntegral(String userIntegral) {
        this.user_integral = userIntegral;
    }

    public String getUserIntegral() {
        return user_integral;
    }

    public void setIntegralRule(List<IntegralRule> integralRule) {
        this.integral_rule = integralRule;
    }

    public List<IntegralRule> getIntegralRule() {
        return integral_rule;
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
     * IntegralRule is a non-static inner class. min and max are strings, so testing a value
     * against a range such as min 100 to max 500 needs parsing first. Plain string comparison
     * would rank "500" below "60".
     */
    public class IntegralRule {

        private String min;
        private String max;
        private String rule;

        public void setMin(String min) {
            this.min = min;
        }

        public String getMin() {
            return min;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMax() {
            return max;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getRule() {
            return rule;
        }
    }
}
