/*
 * Binds a list of multiple-choice questions, each with up to four options shown as radio buttons,
 * and records the chosen option per question. Records live in the static answerList, one per
 * position, which other classes can read without this adapter. getView creates records on demand,
 * and shows the stored choice on recycled rows. It then attaches a listener that writes the new
 * choice back for that position. The choice is stored as the option index "0" to "3", or "-1" when
 * nothing is picked.
 */
package com.torbemex.user.adapter;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Description:	题目列表adapter
 */
public class AnswerListAdapter extends BaseAdapter{
	private Context context;
	private List<QuestionBean.Questionslist> beanList;
	/**
	 * Static, so each new adapter replaces it and it holds only the answers of the most recently
	 * built adapter. Index i matches question i in beanList.
	 */
	public static List<TheAnswerBean> answerList;

	public AnswerListAdapter(Context context, List<QuestionBean.Questionslist> list){
		this.beanList = list;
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
		// The row position doubles as the id, since questions carry no numeric id here.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates a row only when there is none to recycle. Later binds reuse the cached views
		// from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_answer, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.answer_item_title);
			holder.rb1 = (RadioButton) convertView.findViewById(R.id.answer_question1);
			holder.rb2 = (RadioButton) convertView.findViewById(R.id.answer_question2);
			holder.rb3 = (RadioButton) convertView.findViewById(R.id.answer_question3);
			holder.rb4 = (RadioButton) convertView.findViewById(R.id.answer_question4);
			holder.rgAnswer = (RadioGroup) convertView.findViewById(R.id.rg_answer);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A record exists for each question up to this position, keyed by its tkid, with answer
		// id "-1" meaning nothing is chosen yet. Rebinding a position already shown adds nothing.
		while (answerList.size() <= position) {
			TheAnswerBean answer = new TheAnswerBean();
			answer.setAnswerId("-1");
			answer.setQuestionId(beanList.get(answerList.size()).getTkid());
			answerList.add(answer);
		}
		holder.tvTitle.setText(beanList.get(position).getTitle());
		// Each question needs at least four options, or get(3) throws. An option with an empty
		// title hides its button, so questions with fewer choices pad with blank titles.
		if(beanList.get(position).getAnswerlist().get(0).getTitle().equals("")){
			holder.rb1.setVisibility(View.GONE);
		}else{
			holder.rb1.setVisibility(View.VISIBLE);
			holder.rb1.setText(beanList.get(position).getAnswerlist().get(0).getTitle());
		}
		if(beanList.get(position).getAnswerlist().get(1).getTitle().equals("")){
			holder.rb2.setVisibility(View.GONE);
		}else{
			holder.rb2.setVisibility(View.VISIBLE);
			holder.rb2.setText(beanList.get(position).getAnswerlist().get(1).getTitle());
		}
		if(beanList.get(position).getAnswerlist().get(2).getTitle().equals("")){
			holder.rb3.setVisibility(View.GONE);
		}else{
			holder.rb3.setVisibility(View.VISIBLE);
			holder.rb3.setText(beanList.get(position).getAnswerlist().get(2).getTitle());
		}
		if(beanList.get(position).getAnswerlist().get(3).getTitle().equals("")){
			holder.rb4.setVisibility(View.GONE);
		}else{
			holder.rb4.setVisibility(View.VISIBLE);
			holder.rb4.setText(beanList.get(position).getAnswerlist().get(3).getTitle());
		}
		
		// Show the answer recorded for this question without notifying the previous listener.
		holder.rgAnswer.setOnCheckedChangeListener(null);
		// Only "0" to "3" select a button. "-1" or any other value clears the group, so a recycled
		// row shows no stale choice.
		String chosen = answerList.get(position).getAnswerId();
		if ("0".equals(chosen)) {
			holder.rgAnswer.check(R.id.answer_question1);
		} else if ("1".equals(chosen)) {
			holder.rgAnswer.check(R.id.answer_question2);
		} else if ("2".equals(chosen)) {
			holder.rgAnswer.check(R.id.answer_question3);
		} else if ("3".equals(chosen)) {
			holder.rgAnswer.check(R.id.answer_question4);
		} else {
			holder.rgAnswer.clearCheck();
		}

		// The listener captures this bind's position, so a recycled row writes to the question it
		// now shows.
		holder.rgAnswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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

				// Any id outside the four buttons leaves the stored answer unchanged.
				default:
					break;
				}
				
			}
		});
		
		return convertView;
	}

	
	
	
	/**
	 * Caches a row's views so recycled rows skip findViewById.
	 */
	protected  class ViewHolder {
		private TextView tvTitle;
		private RadioButton rb1;
		private RadioButton rb2;
		private RadioButton rb3;
		private RadioButton rb4;
		private RadioGroup rgAnswer;
	}
}
