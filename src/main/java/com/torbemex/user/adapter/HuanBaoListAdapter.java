/*
 * Backs a list of product rows, each showing an image, name, price and quantity, a toggle icon
 * marking whether the item is chosen, and minus and plus icons that change the quantity. Selection
 * is kept in isCheckedMap keyed by item id, not on the beans, and the constructor seeds it with
 * false for every id; quantity is stored as a string on each bean. Click handlers change this
 * state and then call notifyDataSetChanged, so the list redraws each visible row from the map and
 * the beans.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.HuanBaoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuanBaoListAdapter extends BaseAdapter {
	
	private List<HuanBaoBean> beanList;
	private Context context;
	
    /**
     * Scratch value shared by every row's minus and plus handlers; it only holds the last computed
     * quantity, while the bean keeps the real one.
     */
    private int num;
	
	/**
	 * Selection state per item id; getView reads it on every draw, so each id in beanList needs an
	 * entry before its row is shown.
	 */
	public Map<String,Boolean> isCheckedMap;
	
	public HuanBaoListAdapter(List<HuanBaoBean> beanList, Context context) {
		super();
		this.beanList = beanList;
		this.context = context;
		isCheckedMap = new HashMap<String, Boolean>();
		initCheckBoxListFalse();
	}
	
	/**
	 * Marks every current item as unselected; ids already present are overwritten, so calling this
	 * after the list changes clears all selections.
	 */
	public void initCheckBoxListFalse(){
		for (int i = 0; i < beanList.size(); i++) {
			isCheckedMap.put(beanList.get(i).getId(), false);
		}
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
		ViewHolder holder = null ;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_huanbao_list, null);
			holder.isChecked = (ImageView) convertView.findViewById(R.id.huanbao_list_ischecked);
			holder.img = (ImageView) convertView.findViewById(R.id.huanbao_list_img);
			holder.name = (TextView) convertView.findViewById(R.id.huanbao_list_name);
			holder.price = (TextView) convertView.findViewById(R.id.huanbao_list_price);
			holder.reduce = (ImageView) convertView.findViewById(R.id.huanbao_list_jian);
			holder.num = (TextView) convertView.findViewById(R.id.huanbao_list_num);
			holder.add = (ImageView) convertView.findViewById(R.id.huanbao_list_jia);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ViewHolder holder1 = holder ;
		
		if (isCheckedMap.get(beanList.get(position).getId())) {
			holder.isChecked.setImageResource(R.drawable.xuanzhong2);
		} else {
			holder.isChecked.setImageResource(R.drawable.xuanzhong1);
		}
		ImageLoader.getInstance().displayImage(beanList.get(position).getImg(), holder.img);
		holder.name.setText(beanList.get(position).getName());
		holder.price.setText(beanList.get(position).getPrice());
		holder.num.setText(beanList.get(position).getNum());
		
		//已选购
		holder.isChecked.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Flips the stored flag for this row's id, updates the icon at once, then asks the
				// list to redraw so the icon is repainted from the map.
				if (isCheckedMap.get(beanList.get(position).getId())) {
					isCheckedMap.put(beanList.get(position).getId(), false);
					holder1.isChecked.setImageResource(R.drawable.xuanzhong1);
					notifyDataSetChanged();
				} else {
					isCheckedMap.put(beanList.get(position).getId(), true);
					holder1.isChecked.setImageResource(R.drawable.xuanzhong2);
					notifyDataSetChanged();
				}
			}
		});
		
		//减数量
		holder.reduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reads the quantity from the displayed text rather than the bean; for example, 1
				// becomes 0, which the check below turns back into 1 both on screen and in the
				// bean.
				num = Integer.parseInt(holder1.num.getText().toString())-1;
				holder1.num.setText(""+num);
				beanList.get(position).setNum(""+num);
				if (num == 0) {
					holder1.num.setText("1");
					beanList.get(position).setNum("1");
				}
				notifyDataSetChanged();
			}
		});
		//加数量
		holder.add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				num = Integer.parseInt(holder1.num.getText().toString())+1;
				holder1.num.setText(""+num);
				beanList.get(position).setNum(""+num);
				notifyDataSetChanged();
			
			}
		});

		return convertView;
	}
	
	/**
	 * Returns the live map rather than a copy, so a caller's changes show up on the next redraw.
	 */
	public Map<String,Boolean> getCheckBoxVisibleMap(){
		
		return isCheckedMap;
		
	}
	
	public void setCheckBoxVisibleMap(Map<String,Boolean> isCheckedMap){
		this.isCheckedMap = isCheckedMap;
	}
	

	private class ViewHolder {
		private ImageView isChecked;
		private ImageView img;
		private TextView name;
		private TextView price;
		private ImageView reduce;
		private TextView num;
		private ImageView add;
	}
}
