/*
 * Wraps one list of GetQuestionBean.QuestionListBean items; getMList returns the stored reference
 * itself and gives null until setMList is called.
 */
package com.torbemex.user.bean;

import java.util.List;

public class SaveQuestionBean {

    private List<GetQuestionBean.QuestionListBean> mList;

    public List<GetQuestionBean.QuestionListBean> getMList() {
        return mList;
    }

    public void setMList(List<GetQuestionBean.QuestionListBean> mList) {
        this.mList = mList;
    }
}
