/*
 * Holds the daily quiz: each question has its text, the right answer letter, an ad line and its
 * options. Three transient fields track the user's answer while the quiz is on screen, and
 * transient keeps them out of Java serialization.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 每日一题的题目列表
 */
public class GetQuestionBean {

	private List<QuestionListBean> QuestionList;

	public List<QuestionListBean> getQuestionList() {
		return QuestionList;
	}

	public static class QuestionListBean {
		private String QuestionContent;//题目
		private String RightAnswerId;//正确答案 A/B/C/D
		private String AdContent;//题目下方的广告语
		private List<AnswerListBean> AnswerList;//3或4个选项
		// 以下是答题时的状态，不是服务器返回的
		private transient boolean select;//是否已选
		/**
		 * selectId runs 1-4 while RightAnswerId is a letter, so checking an answer needs a mapping
		 * such as 1 to A.
		 */
		private transient int selectId;//所选答案 1-4
		/**
		 * right stays false until set.
		 */
		private transient boolean right;//是否答对

		public String getQuestionContent() {
			return QuestionContent;
		}

		public String getRightAnswerId() {
			return RightAnswerId;
		}

		public String getAdContent() {
			return AdContent;
		}

		public List<AnswerListBean> getAnswerList() {
			return AnswerList;
		}

		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}

		public int getSelectId() {
			return selectId;
		}

		public void setSelectId(int selectId) {
			this.selectId = selectId;
		}

		public boolean isRight() {
			return right;
		}

		public void setRight(boolean right) {
			this.right = right;
		}

		public static class AnswerListBean {
			private String AnswerContent;//选项内容

			public String getAnswerContent() {
				return AnswerContent;
			}
		}
	}
}
