/*
 * Shows a list of questions, each with up to four radio-button answers, and records the choice
 * made for every question in the static answerList. getView binds a row, makes sure answerList has
 * an entry for every position up to that row, and puts the entry's stored choice back onto the
 * radio group. It then attaches a listener that writes the checked button's index ("0" to "3")
 * back into the same entry. Index i of answerList always belongs to item i of beanList, and an
 * answer id of "-1" means no choice yet.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.QuestionBean;
import com.torbemex.user.bean.TheAnswerBean;
import com.torbemex.user.tools.MethodUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

	private List<QuestionBean.Questionslist> beanList;
	private Context context;
	/**
	 * Public and static, so it is reachable without an adapter instance. Each construction
	 * replaces it with a new empty list, which drops any answers collected by an earlier adapter.
	 */
	public static List<TheAnswerBean> answerList;

	public QuestionListAdapter(Context context,
			List<QuestionBean.Questionslist> beanList) {
		super();
		this.beanList = beanList;
		this.context = context;
		answerList = new ArrayList<TheAnswerBean>();
		answerList.clear();
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MethodUtils.myLog("ssss:"+position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
		
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_answer, null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.answer_item_title);
			holder.rb1 = (RadioButton) convertView
					.findViewById(R.id.answer_question1);
			holder.rb2 = (RadioButton) convertView
					.findViewById(R.id.answer_question2);
			holder.rb3 = (RadioButton) convertView
					.findViewById(R.id.answer_question3);
			holder.rb4 = (RadioButton) convertView
					.findViewById(R.id.answer_question4);
			holder.rgAnswer = (RadioGroup) convertView
					.findViewById(R.id.rg_answer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The first render of a row puts an entry for its question at this position, with answer id
		// "-1" until a radio button is checked; a row rendered again (scrolled back) keeps its answer.
		while (position >= answerList.size()) {
			// Each entry is filled from beanList at the index it is about to take, so the two
			// lists stay aligned even when rows render out of order. For example, if position 3
			// renders first, the loop adds entries 0 through 3 with the question ids of items 0
			// through 3.
			TheAnswerBean answer = new TheAnswerBean();
			answer.setAnswerId("-1");
			answer.setQuestionId(beanList.get(answerList.size()).getTkid());
			answerList.add(answer);
		}
		for (TheAnswerBean e :answerList) {
			MethodUtils.myLog("e:"+e.getQuestionId()+"=="+e.getAnswerId());
		}
		
		holder.tvTitle.setText(beanList.get(position).getTitle());

		// The reads of get(0) through get(3) need at least four answers per question, or they
		// throw IndexOutOfBoundsException. An empty title hides that button, and visibility is set
		// in both branches so a recycled row never keeps a stale state.
		if (beanList.get(position).getAnswerlist().get(0).getTitle()
				.equals("")) {
			holder.rb1.setVisibility(View.GONE);
		} else {
			holder.rb1.setVisibility(View.VISIBLE);
			holder.rb1.setText(beanList.get(position).getAnswerlist().get(0)
					.getTitle());
		}

		if (beanList.get(position).getAnswerlist().get(1).getTitle()
				.equals("")) {
			holder.rb2.setVisibility(View.GONE);
		} else {
			holder.rb2.setVisibility(View.VISIBLE);
			holder.rb2.setText(beanList.get(position).getAnswerlist().get(1)
					.getTitle());
		}

		if (beanList.get(position).getAnswerlist().get(2).getTitle()
				.equals("")) {
			holder.rb3.setVisibility(View.GONE);
		} else {
			holder.rb3.setVisibility(View.VISIBLE);
			holder.rb3.setText(beanList.get(position).getAnswerlist().get(2)
					.getTitle());
		}

		if (beanList.get(position).getAnswerlist().get(3).getTitle()
				.equals("")) {
			holder.rb4.setVisibility(View.GONE);
		} else {
			holder.rb4.setVisibility(View.VISIBLE);
			holder.rb4.setText(beanList.get(position).getAnswerlist().get(3)
					.getTitle());
		}

		

		// A recycled row shows this question's answer, not the one of the row it was drawn for before.
		holder.rgAnswer.setOnCheckedChangeListener(null);
		// The listener was removed just above, so the check() or clearCheck() below cannot reach
		// the previous listener. That listener captured the old row's position and would otherwise
		// overwrite the old question's answer. A stored "2" checks answer_question3, and "-1"
		// clears the group.
		int chosen = Integer.parseInt(answerList.get(position).getAnswerId());
		if (chosen < 0)
			holder.rgAnswer.clearCheck();
		else
			holder.rgAnswer.check(new int[] { R.id.answer_question1, R.id.answer_question2,
					R.id.answer_question3, R.id.answer_question4 }[chosen]);
		holder.rgAnswer
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps the checked button to the index that the array lookup above reads
						// back. Any other id leaves the stored answer unchanged.
						switch (checkedId) {
						case R.id.answer_question1:
							answerList.get(position).setAnswerId("0");
							break;
						case R.id.answer_question2:
							answerList.get(position).setAnswerId("1");
							break;
						case R.id.answer_question3:
							answerList.get(position).setAnswerId("2");
							break;
						case R.id.answer_question4:
							answerList.get(position).setAnswerId("3");
							break;

						default:
							break;
						}
					}
				});
		
		return convertView;
	}

	/**
	 * Stored as the row's tag so that a recycled row skips the findViewById lookups.
	 */
	protected class ViewHolder {
		private TextView tvTitle;
		private RadioButton rb1, rb2, rb3, rb4;
		private RadioGroup rgAnswer;
	}
}
