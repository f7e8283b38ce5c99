package com.torbemex.user.bean;

/**
 * 每日一题的题目列表
 */
public class GetQuestionBean {

	public static class QuestionListBean {
	}
}
