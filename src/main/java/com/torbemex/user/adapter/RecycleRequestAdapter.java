/*
 * Lists service requests. Each row shows a type label and a state, and then one of two panels
 * chosen by status. Statuses "0", "1" and "4" show the submit panel with the content lines and
 * send time. Every other status shows the complete panel with an image, an item count or price,
 * the contact details and a confirm button. The confirm button opens RecycleToCommActivity for
 * that request. Rows are recycled, so each branch sets the visibility of the views it uses.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.RecycleToCommActivity;
import com.torbemex.user.bean.RecycleRequestBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecycleRequestAdapter extends BaseAdapter {
	private List<RecycleRequestBean.requestList> mBeanList;
	private Context context;

	public RecycleRequestAdapter(List<RecycleRequestBean.requestList> mBeanList, Context ct) {
		super();
		this.mBeanList = mBeanList;
		this.context = ct;
	}

	@Override
	public int getCount() {
		return mBeanList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mBeanList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_recycle_request, null);
			holder.requestType = (TextView) convertView
					.findViewById(R.id.request_type);
			holder.requestState = (TextView) convertView
					.findViewById(R.id.request_state);
			holder.TimeCount = (TextView) convertView
					.findViewById(R.id.request_countdown);

			holder.rlComp = (RelativeLayout) convertView
					.findViewById(R.id.rl_complete);
			holder.compImg = (ImageView) convertView
					.findViewById(R.id.complete_img);
			holder.compContent = (TextView) convertView
					.findViewById(R.id.complete_price);
			holder.compName = (TextView) convertView
					.findViewById(R.id.complete_name);
			holder.compTel = (TextView) convertView
					.findViewById(R.id.complete_tel);
			holder.compTime = (TextView) convertView
					.findViewById(R.id.complete_time);
			holder.compSure = (TextView) convertView
					.findViewById(R.id.complete_sure);

			holder.rlSub = (RelativeLayout) convertView
					.findViewById(R.id.rl_submit);
			holder.subContent1 = (TextView) convertView
					.findViewById(R.id.submit_content1);
			holder.subContent2 = (TextView) convertView
					.findViewById(R.id.submit_content2);
			holder.subTime = (TextView) convertView
					.findViewById(R.id.submit_times);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The type is applied before the status, and several status branches hide the countdown
		// again, so this order matters. For example, type "1" with status "0" first shows the
		// countdown and then hides it.
		if (mBeanList.get(position).getRequestType().equals("1")) {
			holder.requestType.setText("废品回收");
			holder.TimeCount.setVisibility(View.VISIBLE);
		} else if (mBeanList.get(position).getRequestType().equals("2")) {
			holder.requestType.setText("开锁服务");
			holder.TimeCount.setVisibility(View.GONE);
		}

		// Any status outside these three, including values not handled below, falls to the
		// complete panel.
		if (mBeanList.get(position).getRequestStatus().equals("0")
				|| mBeanList.get(position).getRequestStatus().equals("1")
				|| mBeanList.get(position).getRequestStatus().equals("4")) {
			holder.rlComp.setVisibility(View.GONE);
			holder.rlSub.setVisibility(View.VISIBLE);

			if (mBeanList.get(position).getRequestStatus().equals("0")) {
				holder.requestState.setText("待抢单");
				holder.TimeCount.setVisibility(View.GONE);
			} else if (mBeanList.get(position).getRequestStatus().equals("1")) {
				// The countdown text is updated here, but its visibility stays whatever the type
				// check above set.
				holder.requestState.setText(mBeanList.get(position)
						.getBargainNum() + "人议价");
				holder.TimeCount.setText("剩余"
						+ mBeanList.get(position).getRequestTime());
			} else if (mBeanList.get(position).getRequestStatus().equals("4")) {
				holder.requestState.setText("已取消");
				holder.TimeCount.setVisibility(View.GONE);
			}

			// The content values must be non-null, because equals is called on them. An empty
			// string hides the line.
			if (mBeanList.get(position).getRequestContent1().equals("")) {
				holder.subContent1.setVisibility(View.GONE);
			} else {
				holder.subContent1.setVisibility(View.VISIBLE);
				holder.subContent1.setText(mBeanList.get(position)
						.getRequestContent1());
			}

			if (mBeanList.get(position).getRequestContent2().equals("")) {
				holder.subContent2.setVisibility(View.GONE);
			} else {
				holder.subContent2.setVisibility(View.VISIBLE);
				holder.subContent2.setText(mBeanList.get(position)
						.getRequestContent2());
			}

			holder.subTime.setText(mBeanList.get(position).getSendTime());

		} else {
			holder.rlComp.setVisibility(View.VISIBLE);
			holder.rlSub.setVisibility(View.GONE);

			// Status "2" shows the confirm button and the remaining time, and "3" hides both. The
			// confirm button's click listener is attached further down regardless.
			if (mBeanList.get(position).getRequestStatus().equals("2")) {
				holder.requestState.setText("上门中");
				holder.compSure.setVisibility(View.VISIBLE);
				holder.TimeCount.setText("剩余"
						+ mBeanList.get(position).getRequestTime());
			} else if (mBeanList.get(position).getRequestStatus().equals("3")) {
				holder.requestState.setText("已完成");
				holder.TimeCount.setVisibility(View.GONE);
				holder.compSure.setVisibility(View.GONE);
			}

			// Universal Image Loader loads the image asynchronously into the reused ImageView.
			ImageLoader.getInstance().displayImage(
					mBeanList.get(position).getRequestImg(), holder.compImg);
			if (mBeanList.get(position).getRequestType().equals("1")) {
				holder.compContent.setText("共"
						+ mBeanList.get(position).getRequestNum() + "件商品");
			} else if (mBeanList.get(position).getRequestType().equals("2")) {
				// The price string goes through Float.parseFloat and back to a string before
				// formatPrice, so "12" arrives as "12.0". A non-numeric price throws
				// NumberFormatException.
				holder.compContent.setText("共"
						+ mBeanList.get(position).getRequestNum()
						+ "件商品,总价￥"
						+ MethodUtils.formatPrice(""
								+ Float.parseFloat(mBeanList.get(position)
										.getRequestPrice())));
			}

			holder.compName.setText(mBeanList.get(position).getRequestName());
			holder.compTel.setText(mBeanList.get(position).getRequestTel());
			holder.compTime.setText(mBeanList.get(position).getSendTime());

		}

		// The listener is replaced on every bind and captures the current position, so a recycled
		// row opens its own request. The request id travels as "orderNum" and the type as "type".
		holder.compSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						RecycleToCommActivity.class);
				intent.putExtra("orderNum", mBeanList.get(position)
						.getRequestId());
				intent.putExtra("type", mBeanList.get(position).getRequestType());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView requestType, requestState, TimeCount;

		private RelativeLayout rlComp;
		private ImageView compImg;
		private TextView compContent, compName, compTel, compTime, compSure;

		private RelativeLayout rlSub;
		private TextView subContent1, subContent2, subTime;
	}

}
