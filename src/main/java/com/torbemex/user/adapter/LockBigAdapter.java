/*
 * Shows editable rows, one per InputBigBean, each with a title, a description, three photo slots
 * and a delete button. Text edits are written back into the beans by TextWatchers. Tapping a photo
 * slot stores the row in mPosition and the slot number in mIv, then shows a PopWindowPhoto at the
 * bottom of UnLockActivity.rlAddress. Choosing gallery or camera in that popup starts an activity
 * for result on mContext with request code 1 or 2. The public static fields let code outside the
 * adapter tell which row and slot the chosen picture is for.
 */
package com.torbemex.user.adapter;

import android.annotation.SuppressLint;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.torbemex.user.R;
import com.torbemex.user.activity.UnLockActivity;
import com.torbemex.user.bean.InputBigBean;
import com.torbemex.user.bean.RecycleInfoBean;
import com.torbemex.user.http.Constants;
import com.torbemex.user.view.PopWindowListView;
import com.torbemex.user.view.PopWindowPhoto;

import java.io.File;
import java.util.List;

public class LockBigAdapter extends BaseAdapter{

	/**
	 * Held by reference, so deleting a row removes the bean from the caller's list as well.
	 */
	private List<InputBigBean> mList;
	private Activity mContext;
	private PopWindowPhoto popwindow;
	private PopWindowListView listPop;
	private List<String> list1,list2,list22;
	private List<RecycleInfoBean.Appliancelist> titleList;
	/**
	 * Row index of the last tapped photo slot. It is static, so all instances share it.
	 */
	public static int mPosition;
	/**
	 * Static and shared across instances, starting at 0.
	 */
	public static float price = 0;
	/**
	 * Which photo slot was tapped last: 1, 2 or 3.
	 */
	public static int mIv;
	private Intent intent;
	public LockBigAdapter(List<InputBigBean> mBeanList, Activity ct) {
		this.mList = mBeanList;
		mContext = ct;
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
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call instead of reusing convertView, so each row gets only
		// its own listeners and watchers.
		View view  = LayoutInflater.from(mContext).inflate(R.layout.item_lock_big, null);
		ImageView mDelete = (ImageView) view.findViewById(R.id.big_delete);
		EditText etTitle = (EditText) view.findViewById(R.id.input_title);
		EditText etDesc = (EditText) view.findViewById(R.id.input_desc);
		ImageView iv1 = (ImageView) view.findViewById(R.id.old_img1);
		ImageView iv2 = (ImageView) view.findViewById(R.id.old_img2);
		ImageView iv3 = (ImageView) view.findViewById(R.id.old_img3);
		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the bean at the captured position and redraws, so the later rows move up
				// one index.
				mList.remove(position);
				notifyDataSetChanged();
			}
		});
		
		// getmTitle must not be null, because equals is called on it.
		if(mList.get(position).getmTitle().equals("")){
			etTitle.setText("");
		}else{
			etTitle.setText(mList.get(position).getmTitle());
		}
		// The watcher is attached after setText, so filling in the saved title does not trigger a
		// write-back.
		etTitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the trimmed text after every change. For example, typing " ab " saves
				// "ab".
				mList.get(position).setmTitle(s.toString().trim());
			}
		});
		
		if(mList.get(position).getmDesc().equals("")){
			etDesc.setText("");
		}else{
			etDesc.setText(mList.get(position).getmDesc());
		}
		// As with the title, attaching the watcher after setText keeps the initial fill from
		// writing back.
		etDesc.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				mList.get(position).setmDesc(s.toString().trim());
			}
		});
		// A non-empty path string decides whether the bean's bitmap is drawn. The path must not be
		// null.
		if(!mList.get(position).getmImg1().equals("")){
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
		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the row and slot before the popup opens, because itemOnclick reads
				// neither from the click.
				mPosition = position;
				mIv = 1;
				popwindow = new PopWindowPhoto(mContext,itemOnclick){};
				// Anchors to the static UnLockActivity.rlAddress, which must be set before any
				// tap.
				popwindow.showAtLocation(UnLockActivity.rlAddress, Gravity.BOTTOM, 0, 0);
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPosition = position;
				mIv = 2;
				popwindow = new PopWindowPhoto(mContext,itemOnclick){};
				popwindow.showAtLocation(UnLockActivity.rlAddress, Gravity.BOTTOM, 0, 0);
			}
		});
		iv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPosition = position;
				mIv = 3;
				popwindow = new PopWindowPhoto(mContext,itemOnclick){};
				popwindow.showAtLocation(UnLockActivity.rlAddress, Gravity.BOTTOM, 0, 0);
			}
		});
		return view;
	}
	/**
	 * Shared by every popup this adapter opens. popwindow always points to the most recently shown
	 * one.
	 */
	View.OnClickListener itemOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_xiangce:
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
				intentFromGallery.setType("image/*");
				// Gallery pick, with result request code 1.
				mContext.startActivityForResult(intentFromGallery, 1);
				break;
			case R.id.tv_xiangji:
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera is told to write its full image to the file at Constants.filePath.
				// The result request code is 2.
				Uri photoUri = Uri.fromFile(new File(Constants.filePath));
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				mContext.startActivityForResult(intentFromCapture, 2);
				break;
			}
			// Dismisses the popup after either choice, and after any other click too.
			popwindow.dismiss();
		}
	};
}
