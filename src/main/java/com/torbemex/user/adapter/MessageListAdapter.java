/*
 * Binds each message to an item_message row showing its title and time. Tapping a row opens
 * MessageDetailActivity with that message's id under the "id" extra. The holder is cached as the
 * tag, and the click listener is set again on every bind.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.MessageDetailActivity;
import com.torbemex.user.bean.MyMessagesBean;

import java.util.List;

/**
 * 我的消息：每行标题和时间，点一行打开这条消息
 */
public class MessageListAdapter extends NEWlqSimpleAdapter<MyMessagesBean.Mymessageslist> {

	public MessageListAdapter(List<MyMessagesBean.Mymessageslist> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_message, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_message_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.item_message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// final so the click listener captures this position's message.
		final MyMessagesBean.Mymessageslist bean = list.get(position);
		holder.tvTitle.setText(bean.getMessagetitle());
		holder.tvTime.setText(bean.getMessagetime());
		// Replaced on every bind, so a recycled row opens its current message, not the one it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ctx.startActivity(new Intent(ctx, MessageDetailActivity.class).putExtra("id",
						bean.getMessageid()));
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tvTitle;
		private TextView tvTime;
	}
}
