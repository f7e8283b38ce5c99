/*
 * Lists YelloPageListBean.Pagelist entries as a name and an underlined phone number, with a
 * ViewHolder cached in each row's tag. Tapping the number opens a dialog that shows the number
 * with call and cancel buttons. The call button starts a phone call to that number.
 */
package com.torbemex.user.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.YelloPageListBean;

import java.util.List;

public class LifeHYListAdapter extends BaseAdapter {
	/**
	 * Kept by reference. getCount reads its size, so it must not be null.
	 */
	private List<YelloPageListBean.Pagelist> lifehyList;
	private Context ct;
	/**
	 * 存放控件 的ViewHolder
	 */
	private class ViewHolder {
		private TextView nameText, phoneText;
	}

	public LifeHYListAdapter(List<YelloPageListBean.Pagelist> lifehyList, Context ct) {
		this.lifehyList = lifehyList;
		this.ct = ct;
	}

	@Override
	public int getCount() {
		return lifehyList.size();
	}

	@Override
	public Object getItem(int position) {
		return lifehyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the row position.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Builds and tags a holder only for new rows. Recycled rows get theirs from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ct).inflate(R.layout.item_lifehylist,
					null);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_lifehylist_nameText);

			holder.phoneText = (TextView) convertView
					.findViewById(R.id.item_lifehylist_phoneText);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(lifehyList.get(position).getName());
		// Wraps the number in <u> so it shows underlined like a link. For example, 12345 becomes
		// <u>12345</u>.
		holder.phoneText.setText(Html.fromHtml("<u>"+lifehyList.get(position).getTelephone()+"</u>"));
		// The listener is set again on every bind, so a recycled row dials the number of its
		// current position, not the one it was first built for.
		holder.phoneText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(ct)
						.setMessage(
								lifehyList.get(position).getTelephone())
						.setPositiveButton("呼叫",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// ACTION_CALL places the call directly. It needs the
										// CALL_PHONE permission, and without it startActivity
										// throws a SecurityException.
										Intent intent = new Intent(
												"android.intent.action.CALL",
												Uri.parse("tel:"
														+ lifehyList.get(position)
																.getTelephone()));
										// NEW_TASK lets the call start even when ct is not an
										// Activity context.
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										ct.startActivity(intent);

									}
								})
						.setNegativeButton("取消", null).show();
			}
		});
		return convertView;
	}
	
}
