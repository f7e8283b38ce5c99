/*
 * Mutable pair linking a question id to the chosen answer id, both strings, with no validation
 * that either is set.
 */
package com.torbemex.user.bean;

/**
 * 一道题的作答：题目编号、所选答案编号
 */
public class TheAnswerBean {

	private String questionId;
	private String answerId;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}
}
