/*
 * Binds a list of large-item recycle entries to editable rows, each with first- and second-level
 * category pickers, condition and invoice choosers, a title, a description, an expected price and
 * three photo slots. Every edit is written straight back into the InputBigBean at that row's
 * position. Price edits rebuild the large-item and combined totals shown in RecycleActivity's
 * static views. All popups are anchored on RecycleActivity.rlAddress. The static mPosition and mIv
 * record which row and photo slot were tapped before itemOnclick launches the gallery or camera
 * through the activity.
 */
package com.torbemex.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.RecycleActivity;
import com.torbemex.user.bean.InputBigBean;
import com.torbemex.user.bean.RecycleInfoBean;
import com.torbemex.user.http.Constants;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.CustomPopWindow;
import com.torbemex.user.view.PopWindowListView;
import com.torbemex.user.view.PopWindowPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 大件回收  可输入适配器
 */
public class InputBigAdapter extends BaseAdapter {
	/**
	 * This is the same list object the caller passed in, so rows removed or edited here change the
	 * caller's list too.
	 */
	private List<InputBigBean> mList;
	private Activity mContext;
	/**
	 * Each row's getOne() indexes this list, and the chosen entry's ApplianceCategoryList supplies
	 * that row's second-level choices.
	 */
	private List<RecycleInfoBean.Appliancelist> titleList;
	/**
	 * Static, so it is shared by every instance; it holds the row index of the last first-level
	 * picker tap or photo tap.
	 */
	public static int mPosition;
	/**
	 * Each popup handler closes its window through these fields, so a handler only ever dismisses
	 * the window shown most recently.
	 */
	private CustomPopWindow mPop1,mPop2;
	private PopWindowPhoto popwindow;
	/**
	 * These fields are rebuilt on every getView call, so between calls they hold the lists of
	 * whichever row was bound last.
	 */
	private List<String> categoryNames,subcategoryNames,subcategoryIds;
	/**
	 * Static sum of every parseable row price, rebuilt from scratch by refreshTotals.
	 */
	public static float  price = 0;//期望价格
	
	private PopWindowListView listPop;
	
	public InputBigAdapter(List<InputBigBean> list, Activity ct,List<RecycleInfoBean.Appliancelist> title) {
		mList = list;
		mContext = ct;
		titleList = title;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static int mIv;//1表示第一张，2表示第二张，3表示第三张
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// A fresh row is inflated on every call and convertView is ignored. Each row therefore
		// gets its listeners and TextWatchers attached exactly once; reusing views would add
		// another watcher on every bind.
		view = LayoutInflater.from(mContext).inflate(R.layout.item_big_recycle, null);
		final TextView bigNum = (TextView) view.findViewById(R.id.big_num);
		final TextView mWantPrice = (TextView) view.findViewById(R.id.big_price);  //期望价
		final TextView mBigTitle = (TextView) view.findViewById(R.id.bigtitle);  //一级分类
		final TextView mSmallTitle = (TextView) view.findViewById(R.id.smalltitle);  //二级分类
		final TextView tvNewOld = (TextView) view.findViewById(R.id.old_new);  //新旧
		final TextView tvFapiao = (TextView) view.findViewById(R.id.is_fapiao);  //发票
		final TextView mBignum = (TextView) view.findViewById(R.id.big_num);  //一个XXX
		ImageView mDelete = (ImageView) view.findViewById(R.id.big_delete);  //删除
		RelativeLayout rlYiji = (RelativeLayout) view.findViewById(R.id.rl_yiji); //一级选择
		RelativeLayout rlErji = (RelativeLayout) view.findViewById(R.id.rl_erji); //二级选择
		RelativeLayout rlXinjiu = (RelativeLayout) view.findViewById(R.id.rl_xinjiu); //新旧
		RelativeLayout rlFapiao = (RelativeLayout) view.findViewById(R.id.rl_fapiao); //发票
		EditText etTitle = (EditText) view.findViewById(R.id.input_title);   //标题
		EditText etDesc = (EditText) view.findViewById(R.id.input_desc);  //说明
		EditText etPrice = (EditText) view.findViewById(R.id.input_price); //价格
		ImageView iv1 = (ImageView) view.findViewById(R.id.old_img1);  //图片1
		ImageView iv2 = (ImageView) view.findViewById(R.id.old_img2);  //图片2
		ImageView iv3 = (ImageView) view.findViewById(R.id.old_img3);  //图片3
		
		
		
		//获取新旧程度
		if(mList.get(position).getmNew().equals("6")){
			tvNewOld.setText("七成以下");
		}else if(mList.get(position).getmNew().equals("7")){
			tvNewOld.setText("七成新");
		}else if(mList.get(position).getmNew().equals("8")){
			tvNewOld.setText("八成新");
		}else{
			// Any mNew other than 6, 7 or 8 lands here, including the 9 that handleLogic stores. A
			// null mNew would throw at the equals calls above.
			tvNewOld.setText("九成新");
		}
		rlXinjiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The popup writes the choice into this row's bean and updates this row's label
				// directly, without a full rebind.
				showPopXinjiu(position,tvNewOld);
			}
		});
		//获取是否有发票
		if(mList.get(position).getmInvoice().equals("0")){
			tvFapiao.setText("否");
		}else{
			// Only "0" means no invoice; every other stored value shows yes, which matches the "1"
			// that handleLogic1 stores.
			tvFapiao.setText("是");
		}
		rlFapiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showPopFapiao(position,tvFapiao);
			}
		});
		
		
		
		mDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removing by the captured position and then rebinding gives every later row new
				// listeners with its shifted index. refreshTotals then drops the removed price
				// from both totals.
				mList.remove(position);
				notifyDataSetChanged();
				refreshTotals();
			}
		});
		
		 //期望价格
		if(mList.get(position).getmPrice().equals("")){
			etPrice.setText("");
			mWantPrice.setText("期望价：无");
		}else{
			etPrice.setText(mList.get(position).getmPrice());
			mWantPrice.setText("期望价：￥" + mList.get(position).getmPrice());
		}
		// The watcher is added after the stored price is put into the field, so filling the field
		// during binding does not fire afterTextChanged.
		etPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A blank entry clears the stored price and recounts both totals.
				if(!s.toString().trim().equals("")){
					mWantPrice.setText("期望价：￥" + s.toString().trim());
					// The untrimmed text is stored while the label shows the trimmed text.
					// Float.parseFloat ignores surrounding whitespace, so " 12 " still adds 12 to
					// the total.
					mList.get(position).setmPrice(s.toString());
					refreshTotals();
				}else{
					mWantPrice.setText("期望价：无");
					mList.get(position).setmPrice("");
					refreshTotals();
				}
			}
		});
		
		// Index i here matches titleList entry i, so an index picked from this list can be stored
		// directly as getOne().
		categoryNames = new ArrayList<>();
		for(RecycleInfoBean.Appliancelist List:titleList){
			categoryNames.add(List.getApplianceCategory());
			MethodUtils.myLog(List.getApplianceCategory());
		}
		//一级
			mBigTitle.setText(categoryNames.get(mList.get(position).getOne()));
		//选择一级分类点击
		rlYiji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPosition = position;
				// listPop is a shared field; the item listener dismisses whatever it points to at
				// click time, which is this newly shown popup.
				listPop = new PopWindowListView(mContext,listItemclick,categoryNames) {};
				listPop.showAtLocation(RecycleActivity.rlAddress, Gravity.CENTER, 0, 0);
			}
			AdapterView.OnItemClickListener listItemclick = new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int index , long id) {
					// The second-level index is reset because the old index may not exist in the
					// new category's sub-list. For example, a row at one=2, two=3 that switches to
					// 1 gets two=0, while reselecting 2 keeps 3.
					if(mList.get(mPosition).getOne() != index){
						mList.get(mPosition).setTwo(0);
					}
					mList.get(mPosition).setOne(index);
					//一级
					mBigTitle.setText(categoryNames.get(index));
					
					listPop.dismiss();
					// The rebind reloads the second-level label and the stored sub id from the
					// newly chosen category.
					notifyDataSetChanged();
				}
			};
		});
		//二级
		subcategoryNames = new ArrayList<>();
		subcategoryIds = new ArrayList<>();
		subcategoryNames.clear();
		subcategoryIds.clear();
		// getOne() must index titleList and getTwo() must index that entry's sub-list.
		// subcategoryNames holds the names and subcategoryIds the ids at matching indexes.
		for(RecycleInfoBean.Appliancelist.ApplianceCategoryList erjiList : titleList.get(mList.get(position).getOne()).getApplianceCategoryList()){
			subcategoryNames.add(erjiList.getCname());
			subcategoryIds.add(erjiList.getCid());
		}
		mSmallTitle.setText(subcategoryNames.get(mList.get(position).getTwo()));
		// Every bind writes the selected sub id into the bean, so the bean holds an id even if the
		// second-level picker is never opened.
		mList.get(position).setmSmallTitle(subcategoryIds.get(mList.get(position).getTwo()));
		MethodUtils.myLog("点击大类触发："+mList.get(position).getmSmallTitle());
		// These final references keep this row's lists after the next getView call replaces the
		// shared fields.
		final List<String> rowSubcategoryNames = subcategoryNames;
		final List<String> rowSubcategoryIds = subcategoryIds;
		rlErji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listPop = new PopWindowListView(mContext,listItemclick,rowSubcategoryNames) {};
				listPop.showAtLocation(RecycleActivity.rlAddress, Gravity.CENTER, 0, 0);
			}
			AdapterView.OnItemClickListener listItemclick = new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int index , long id) {
					
					// The index and the id are updated together from the same lists, so getTwo()
					// and mSmallTitle stay in step; only this row's label changes.
					mList.get(position).setTwo(index);
					mList.get(position).setmSmallTitle(rowSubcategoryIds.get(index));
					//二级
					mSmallTitle.setText(rowSubcategoryNames.get(index));
					MethodUtils.myLog("点击小类触发："+mList.get(position).getmSmallTitle());
					listPop.dismiss();
				}
			};
		});
		
		
		//标题
		if(mList.get(position).getmTitle().equals("")){
			etTitle.setText("");
			mBignum.setText("");
		}else{
			etTitle.setText(mList.get(position).getmTitle());
			// The summary label is the title prefixed with "一个"; an empty title leaves the label
			// blank.
			mBignum.setText("一个" + mList.get(position).getmTitle());
		}
		etTitle.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The bean gets the trimmed title, but the label shows the text as typed.
				mList.get(position).setmTitle((s.toString().trim()));
				mBignum.setText("一个" + s.toString());
				
			} 
		});
		
		//说明
		if(mList.get(position).getmDesc().equals("")){
			etDesc.setText("");
		}else{
			etDesc.setText(mList.get(position).getmDesc());
		}
		etDesc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// The description is stored trimmed, so trailing spaces typed by the user are not
				// kept in the bean.
				mList.get(position).setmDesc(s.toString().trim());
			}
		});
		
		//图片获取
		if(!mList.get(position).getmImg1().equals("")){
			// A bitmap is shown only when the slot's path string is non-empty; otherwise the view
			// is cleared, so no image from another row can carry over.
			iv1.setImageBitmap(mList.get(position).getBit1());
		}else{
			iv1.setImageBitmap(null);
		}
		
		if(!mList.get(position).getmImg2().equals("")){
			iv2.setImageBitmap(mList.get(position).getBit2());
		}else{
			iv2.setImageBitmap(null);
		}
		
		if(!mList.get(position).getmImg3().equals("")){
			iv3.setImageBitmap(mList.get(position).getBit3());
		}else{
			iv3.setImageBitmap(null);
		}

		//图片点击新增
		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row and the slot number 1 are recorded before the popup opens, because the
				// same itemOnclick serves all three slots of every row.
				mPosition = position;
				mIv = 1;
				popwindow = new PopWindowPhoto(mContext,itemOnclick) {};
				popwindow.showAtLocation(RecycleActivity.rlAddress, Gravity.BOTTOM, 0, 0);
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPosition = position;
				mIv = 2;
				popwindow = new PopWindowPhoto(mContext,itemOnclick) {};
				popwindow.showAtLocation(RecycleActivity.rlAddress, Gravity.BOTTOM, 0, 0);
			}
		});
		iv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPosition = position;
				mIv = 3;
				popwindow = new PopWindowPhoto(mContext,itemOnclick) {};
				popwindow.showAtLocation(RecycleActivity.rlAddress, Gravity.BOTTOM, 0, 0);
			}
		});
		
		return view;
	}

	
	/**
	 * The total is rebuilt from every row on each edit, so repeated edits never count twice. For
	 * example, prices "100", "" and "25.5" give 125.5. It writes straight into RecycleActivity's
	 * static views; allPrice adds the small-item total from SmallRecycleAdapter.
	 */
	private void refreshTotals() {
		price = 0;
		for(InputBigBean bean : mList){
			//未填写价格的条目不计入
			if(!bean.getmPrice().trim().equals("")){
				try {
					price = price + Float.parseFloat(bean.getmPrice());
				} catch (NumberFormatException e) {
					//无法解析的价格不计入
				}
			}
		}
		RecycleActivity.bigPrice.setText("￥" + MethodUtils.formatPrice(price + ""));
		RecycleActivity.allPrice.setText("￥"+ MethodUtils.formatPrice
				((price + SmallRecycleAdapter.price)+ ""));
	}

	//获取新旧PopWindow
	private void showPopXinjiu(final int position, final TextView textView) {
	View contentView = null;
	contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_xinjiu, null);
	handleLogic(contentView,position,textView);
	// handleLogic runs before mPop1 is assigned. Its listener reads mPop1 only when clicked, by
	// which time the field holds this window.
	mPop1 = new CustomPopWindow.PopupWindowBuilder(mContext)
				.setView(contentView).size(-1,-1).setOutsideTouchable(true)
				.setAnimationStyle(R.style.AnimTop)
				.create()
				.showAtLocation(RecycleActivity.rlAddress,  Gravity.CENTER, 0, 0);
	}
	//获取是否有发票PopWindow
	private void showPopFapiao(final int position, final TextView textView) {
		View contentView = null;
		contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_fapiao, null);
		handleLogic1(contentView,position,textView);
		mPop2 = new CustomPopWindow.PopupWindowBuilder(mContext)
					.setView(contentView).size(-1,-1).setOutsideTouchable(true)
					.setAnimationStyle(R.style.AnimTop)
					.create()
					.showAtLocation(RecycleActivity.rlAddress,  Gravity.CENTER, 0, 0);
	}
	
	private void handleLogic(View contentView, final int position, final TextView textView){
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// tv1 to tv4 store the codes 9, 8, 7 and 6 in that order, which getView maps back
				// to the same labels.
				switch (v.getId()) {
				case R.id.tv1:
					mList.get(position).setmNew("9");
					textView.setText("九成新");
					break;
				case R.id.tv2:
					mList.get(position).setmNew("8");
					textView.setText("八成新");
					break;
				case R.id.tv3:
					mList.get(position).setmNew("7");
					textView.setText("七成新");
					break;
				case R.id.tv4:
					mList.get(position).setmNew("6");
					textView.setText("七成以下");
					break;
				default:
					break;
				}
				if(mPop1 != null){
					mPop1.dissmiss();
				}
			}
		};
		
		contentView.findViewById(R.id.tv1).setOnClickListener(listener);
		contentView.findViewById(R.id.tv2).setOnClickListener(listener);
		contentView.findViewById(R.id.tv3).setOnClickListener(listener);
		contentView.findViewById(R.id.tv4).setOnClickListener(listener);
		
		
	}
	
	
	private void handleLogic1(View contentView, final int position, final TextView textView){
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv1:
					// tv1 stores "1" for yes and tv2 stores "0" for no, matching the check in
					// getView.
					mList.get(position).setmInvoice("1");
					textView.setText("是");
					break;
				case R.id.tv2:
					mList.get(position).setmInvoice("0");
					textView.setText("否");
					break;
				default:
					break;
				}
				if(mPop2 != null){
					mPop2.dissmiss();
				}
			}
		};
		
		contentView.findViewById(R.id.tv1).setOnClickListener(listener);
		contentView.findViewById(R.id.tv2).setOnClickListener(listener);
		
		
	}
	
	/**
	 * All rows' photo popups share this listener. The gallery is started with request code 1 and
	 * ACTION_PICK for image types. The camera is started with request code 2 and writes its photo
	 * to Constants.filePath through EXTRA_OUTPUT. Both results are delivered to mContext's
	 * onActivityResult.
	 */
	View.OnClickListener itemOnclick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_xiangce:
					//跳转相册
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					mContext.startActivityForResult(intent, 1);
				break;
				case R.id.tv_xiangji:
					Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri photoUri = Uri.fromFile(new File(Constants.filePath));
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); //保存	
					mContext.startActivityForResult(intent1, 2);
				break;
			}
			// The popup closes after any click, including ids that match neither case.
			popwindow.dismiss();
		}
	};
	
}
