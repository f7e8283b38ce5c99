/*
 * Pairs two strings, a time and a historyInfo text, with plain getters and setters and no checks.
 */
package com.torbemex.user.bean;

public class LiShiMingXiBean {

    private String time;//时间
    private String historyInfo;//连接信息

    public String getHistoryInfo() {
        return historyInfo;
    }

    public void setHistoryInfo(String historyInfo) {
        this.historyInfo = historyInfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
