/*
 * Binds a list of collected items to list rows and wires each row for following, opening a detail
 * web screen and opening a comment screen. getView fills a recycled row through a ViewHolder kept
 * in the view's tag: image, title, content, time, and four label-plus-count texts. Tapping the
 * follow area flips the item's "0"/"1" flag, swaps the icon and shows a toast at once. It then
 * calls toFollow, which records the flag in sentIsf and starts a RequestThread whose reply is
 * delivered to mHandler with the same request code. The handler shows either an error text or, for
 * a follow, a second success toast.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.FunShareCommActivity;
import com.torbemex.user.activity.FunShareWebActivity;
import com.torbemex.user.bean.CollFunBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollFunAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, not copied: the follow click writes the new flag into these items, so the
	 * caller's list sees the change too.
	 */
	private List<CollFunBean.Anecdoteofmycollectionlist> objects;
	
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * FunId and intent are only scratch values for the click listeners; each click overwrites them
	 * before use.
	 */
	private String FunId;
	private String isfollw;
	/**
	 * Set by toFollow and read by mHandler; one field for all rows, so it holds only the most
	 * recently sent flag.
	 */
	private String sentIsf;
	private Intent intent;
	
	/**
	 * Reassigned on every getView call to whichever row is being bound, so click listeners must
	 * use the per-row copy taken below rather than this field.
	 */
	ViewHolder holder;

	public CollFunAdapter(Context context, List<CollFunBean.Anecdoteofmycollectionlist> objects) {
		this.objects = objects;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means a new row: inflate it, look up every child once and store the
		// holder in the tag. A recycled row skips the lookups and reuses the stored holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_fun_share, null);
			holder.hItmeLocalNewsTitleImg = (ImageView) convertView.findViewById(R.id.iv_itme_local_news_img);
			holder.hItmeLocalNewsTitleTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_title);
			holder.hItmeLocalNewsTimeTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_data);
			holder.hItmeLocalNewsContentTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_content);
			holder.rlLocal = (RelativeLayout) convertView.findViewById(R.id.rl_local);
			holder.rlFollow = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_follw);
			holder.rlCom = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_com);
			holder.rlShare = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_share);
			
			holder.rlJuBao = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_jubao);
			
			holder.tvFollow = (TextView) convertView.findViewById(R.id.item_news_tv_follw);
			holder.tvJuBao = (TextView) convertView.findViewById(R.id.item_news_tv_jubao);
			
			holder.tvCom = (TextView) convertView.findViewById(R.id.item_news_tv_com);
			holder.tvShare = (TextView) convertView.findViewById(R.id.item_news_tv_share);
			
			holder.ivFollow = (ImageView) convertView.findViewById(R.id.item_news_iv_follw);
			holder.ivCom = (ImageView) convertView.findViewById(R.id.item_news_iv_com);
			holder.ivShare = (ImageView) convertView.findViewById(R.id.item_news_iv_share);
			// Without the tag, a recycled row would have no holder, and the else branch would get
			// null back.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        ImageLoader.getInstance().displayImage(objects.get(position).getLocalnewsimgurl(), holder.hItmeLocalNewsTitleImg);
		holder.hItmeLocalNewsTitleTv.setText(objects.get(position).getLocalnewstitle());
		
		// Exactly "0" shows the not-followed icon; any other value, such as "1", shows the
		// followed icon. The flag must be non-null, since equals is called on it.
		isfollw=objects.get(position).getLocalnewsisfollws();
		if(isfollw.equals("0")){
			holder.ivFollow.setImageResource(R.drawable.wodeshoucang1);
		}else{
			holder.ivFollow.setImageResource(R.drawable.guanzhu);
		}
		
		holder.hItmeLocalNewsContentTv.setText(objects.get(position).getLocalnewscontent());
		holder.hItmeLocalNewsTimeTv.setText(objects.get(position).getLocalnewstime());
		// Each counter is shown as a label with the count in parentheses; a comment count of 5
		// becomes label "(5)".
		holder.tvCom.setText("评论("+objects.get(position).getLocalnewscomments()+")");
		holder.tvFollow.setText("关注("+objects.get(position).getLocalnewsfollows()+")");
		holder.tvShare.setText("分享("+objects.get(position).getLocalnewsshares()+")");
		holder.tvJuBao.setText("举报("+objects.get(position).getLocalnewsjb()+")");
		// Snapshot of this row's holder, so that a later click changes the icon of the row that
		// was tapped and not of whichever row was bound last.
		final ViewHolder rowHolder = holder;
		holder.rlFollow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Sends the opposite of the flag: "1" when it is "0", else "0". The new state is kept
				// in the item; icon and toast change at once, before any server reply.
				if(objects.get(position).getLocalnewsisfollws().equals("0")){
					MethodUtils.myToast(context, "关注成功");
					rowHolder.ivFollow.setImageResource(R.drawable.guanzhu);
					objects.get(position).setLocalnewsisfollws("1");
					toFollow(objects.get(position).getLocalnewsid(),"1");
					// The redraw re-reads the flag the click just wrote, so the icon stays
					// consistent; the follow count text is not changed and still shows the item's
					// count.
					CollFunAdapter.this.notifyDataSetChanged();
				}else{
					MethodUtils.myToast(context, "取消关注");
					rowHolder.ivFollow.setImageResource(R.drawable.wodeshoucang1);
					objects.get(position).setLocalnewsisfollws("0");
					toFollow(objects.get(position).getLocalnewsid(),"0");
					CollFunAdapter.this.notifyDataSetChanged();
				}
				
			}
		});
		// The web screen receives the id under "funId", the image URL under "mPic" and the title
		// under "mTitle"; the comment screen below receives only "funId".
		holder.rlLocal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FunId = objects.get(position).getLocalnewsid();
				intent = new Intent(context, FunShareWebActivity.class);
				intent.putExtra("funId", FunId);
				intent.putExtra("mPic", objects.get(position).getLocalnewsimgurl());
				intent.putExtra("mTitle", objects.get(position).getLocalnewstitle());
				context.startActivity(intent);
			}
		});
		
		holder.rlCom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FunId = objects.get(position).getLocalnewsid();
				intent = new Intent(context,FunShareCommActivity.class);
				intent.putExtra("funId", FunId);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	protected class ViewHolder {
		private ImageView hItmeLocalNewsTitleImg;
		private TextView hItmeLocalNewsTitleTv;// 标题
		private TextView hItmeLocalNewsTimeTv;// 时间
		private TextView hItmeLocalNewsContentTv;
        private RelativeLayout rlLocal;
		private RelativeLayout rlFollow,rlCom,rlShare,rlJuBao;
		private TextView tvFollow,tvCom,tvShare,tvJuBao;  //关注，评论，分享,举报数量
		private ImageView ivFollow,ivCom,ivShare,ivJuBao;  //关注，评论，分享，举报图标
	}
	
	/**
	 * Builds the request by plain string concatenation; with id "12" and isf "1" the body is
	 * <newsid>12</newsid><yesorno>1</yesorno> inside the outer element.
	 */
	private void toFollow(String id,String isf){
		sentIsf = isf;
		String StrXml = "<Y_LocalNewsFollowsIsNot_1_0><newsid>" + id + "</newsid><yesorno>"+ isf +"</yesorno></Y_LocalNewsFollowsIsNot_1_0>";
		// 8805 is the code that mHandler matches in msg.what to recognise this reply.
		new RequestThread(8805, StrXml, mHandler).start();
	}
	
	/**
	 * Created during adapter construction without a Looper argument, so it binds to the
	 * constructing thread's Looper and runs handleMessage there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8805) {
				// arg1 0 shows the error text, or a fixed failure toast when that text is empty.
				// arg1 1 with a non-null obj shows the success toast after a follow request.
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					String text = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(text)) {
						MethodUtils.myToast(context, "联网失败");
					} else {
						MethodUtils.myToast(context, text);
					}
					break;
				case 1:
					// An unfollow reply shows nothing here, because the click already showed its
					// toast.
					if (msg.obj != null && "1".equals(sentIsf)) {
						String.valueOf(msg.obj);
						MethodUtils.myToast(context, "关注成功");
					}
					break;
				}
			}
			// Runs for every message, whatever its code, so any loading dialog is closed even when
			// the code is not 8805.
			MethodUtils.DismissDialog();
		};
	};

}
