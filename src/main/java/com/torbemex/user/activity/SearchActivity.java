/*
 * Builds the search screen from two rows of tag views laid out in FlowLayouts: fixed hot keywords
 * from myInfo, and past searches read from DbManagerSearch. Tapping a tag, or tapping the confirm
 * icon when the input is not blank, opens SearchResultActivity with the word in the "keyword"
 * extra. A typed word is also saved to the database and appended to the history row at once. The
 * clear icon empties both the stored history and the history row.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.Info;
import com.torbemex.user.db.DbManagerSearch;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ClearEditText;
import com.torbemex.user.view.FlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Hot keywords are shown in this order; addText1 reads from this array by index, both when it
	 * builds a tag and when that tag is tapped.
	 */
	private String[] myInfo = new String[] { "方便面", "酒", "水", "饼干", "洗衣粉" };

	private ImageView ivBack;
	private ImageView tvSure, tvClear;
	private FlowLayout hotSearch, hisSearch;
	private ClearEditText etInput;
	DbManagerSearch dm;
	ArrayList<Info> listLocalHis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		MethodUtils.myLog("SearchActivity");

		MyApplication.addActivity(this);

		init();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void init() {
		ivBack = (ImageView) findViewById(R.id.search_return);
		ivBack.setOnClickListener(this);

		etInput = (ClearEditText) findViewById(R.id.search_etValue);
		tvSure = (ImageView) findViewById(R.id.search_tvSure);
		tvClear = (ImageView) findViewById(R.id.search_tvClear);
		hotSearch = (FlowLayout) findViewById(R.id.hotsearch);
		hisSearch = (FlowLayout) findViewById(R.id.hissearch);
		for (int i = 0; i < myInfo.length; i++) {
			addText1(i);
		}

		dm = new DbManagerSearch(this);
		// listLocalHis is assigned only when selectContent returns a list, and the method is
		// called a second time to fetch the value that is kept.
		if (dm.selectContent() != null) {
			listLocalHis = dm.selectContent();
		}

		// One history tag is added for each stored entry, in the order the list holds them.
		for (int i = 0; i < listLocalHis.size(); i++) {
			addText2(i);
		}
		setListener();
	}

	private void setListener() {
		tvSure.setOnClickListener(this);
		tvClear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_return:
			finish();
			break;
		case R.id.search_tvSure:
			// Because the input is trimmed, input made only of spaces counts as empty and shows
			// the prompt toast instead of starting a search.
			final String value = etInput.getText().toString().trim();
			if (!value.equals("")) {
				// The word is saved and shown before the result screen starts, so on returning
				// here it is already in the history row without reloading from the database.
				dm.AddData(value);
				addText3(value);
				Intent intent = new Intent(this, SearchResultActivity.class);
				intent.putExtra("keyword", value);
				startActivity(intent);
			} else {
				MethodUtils.myToast(this, "请输入搜索关键字");
			}
			break;
		case R.id.search_tvClear:
			// Clearing both the table and the row keeps them in step; clearing only one would
			// leave them disagreeing until the screen is rebuilt.
			dm.deleteAll();
			hisSearch.removeAllViews();
			break;
		}

	}

	private JSONObject list;
	private JSONArray array;
	private JSONObject object;

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			// For code 8830, arg1 0 closes the dialog and shows the error text or a generic
			// failure toast. arg1 1 only closes the dialog, and only when a reply object is
			// present.
			if (msg.what == 8830) {

				switch (msg.arg1) {
				case 0: {
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);

					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(SearchActivity.this, "数据请求失败");
					} else {
						MethodUtils.myToast(SearchActivity.this, err);
					}

				}

					break;
				case 1: {
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);

						MethodUtils.DismissDialog();

					}

					break;
				}
				}

			}
		}
	};

	// 标签数据
	private void addText1(final int position) {
		// Each tag is 32 dp tall, with 10 dp side margins and 12 dp side padding, all passed
		// through dip2px. addText2 and addText3 use the same sizes, so all tags match.
		int ranHeight = MethodUtils.dip2px(this, 32);

		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ranHeight);
		lp.setMargins(MethodUtils.dip2px(this, 10), 0,
				MethodUtils.dip2px(this, 10), 0);
		TextView tv = new TextView(this);
		tv.setPadding(MethodUtils.dip2px(this, 12), 0,
				MethodUtils.dip2px(this, 12), 0);
		tv.setTextColor(Color.parseColor("#808080"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setText(myInfo[position]);
		tv.setGravity(Gravity.CENTER);
		tv.setLines(1);
		tv.setBackgroundResource(R.drawable.border_hui);

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchActivity.this,
						SearchResultActivity.class);
				// The position is captured as final, so each tag's listener looks up its own word;
				// for example, position 2 searches for the third hot keyword.
				intent.putExtra("keyword", myInfo[position]);
				startActivity(intent);
			}
		});

		hotSearch.addView(tv, lp);
	}

	// 历史搜索
	private void addText2(final int position) {
		int ranHeight = MethodUtils.dip2px(this, 32);

		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ranHeight);
		lp.setMargins(MethodUtils.dip2px(this, 10), 0,
				MethodUtils.dip2px(this, 10), 0);
		TextView tv = new TextView(this);
		tv.setPadding(MethodUtils.dip2px(this, 12), 0,
				MethodUtils.dip2px(this, 12), 0);
		tv.setTextColor(Color.parseColor("#808080"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setText(listLocalHis.get(position).getContent());
		tv.setGravity(Gravity.CENTER);
		tv.setLines(1);
		tv.setBackgroundResource(R.drawable.border_hui);

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchActivity.this,
						SearchResultActivity.class);
				// The word is read from listLocalHis at tap time, using the index captured when
				// the tag was made.
				intent.putExtra("keyword",
						listLocalHis.get(position).getContent());
				startActivity(intent);
			}
		});

		hisSearch.addView(tv, lp);
	}

	// 手动输入的词添加到历史搜索
	private void addText3(final String str) {
		// Takes the word itself rather than an index, because a freshly typed word is not in
		// listLocalHis. Its tag is appended after the tags loaded from the database.
		int ranHeight = MethodUtils.dip2px(this, 32);

		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ranHeight);
		lp.setMargins(MethodUtils.dip2px(this, 10), 0,
				MethodUtils.dip2px(this, 10), 0);
		TextView tv = new TextView(this);
		tv.setPadding(MethodUtils.dip2px(this, 12), 0,
				MethodUtils.dip2px(this, 12), 0);
		tv.setTextColor(Color.parseColor("#808080"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setText(str);
		tv.setGravity(Gravity.CENTER);
		tv.setLines(1);
		tv.setBackgroundResource(R.drawable.border_hui);

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchActivity.this,
						SearchResultActivity.class);
				intent.putExtra("keyword", str);
				startActivity(intent);
			}
		});

		hisSearch.addView(tv, lp);
	}
}
