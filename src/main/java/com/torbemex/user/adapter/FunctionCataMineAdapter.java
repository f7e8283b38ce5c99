/*
 * Shows the user's chosen categories as a grid of four cells per row and supports drag reordering,
 * pending removal and a manage mode. getView inflates a new view on every call and stores its
 * child views in adapter fields. setView, setLineVisble and setDragItemHide then work only on the
 * cell currently being built, so they must run inside getView after those fields are set. exchange
 * and setRemove record a position and refresh the grid, and setDragItemHide hides the matching
 * cell. In manage mode the icon clears the matching choice in FunctionCataActivity.beanListAll,
 * removes the item, and refreshes both this adapter and FunctionCataActivity.adapterForListView.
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
import com.torbemex.user.activity.FunctionCataActivity;
import com.torbemex.user.bean.CataBean;
import com.torbemex.user.commons.ContantsCata;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FunctionCataMineAdapter extends BaseAdapter {
	private Context context;
	public List<CataBean> beanList;
	private View vContent;
	private ImageView ivImg;
	private TextView tvName;
	private View vLineBottom;
	private View vLineRight;
	private ImageView ivManage;

	public FunctionCataMineAdapter(Context context, List<CataBean> channnelLst) {
		this.context = context;
		this.beanList = channnelLst;
	}

	public FunctionCataMineAdapter(List<CataBean> beanList, Context context,
			boolean isFromFunctionCataActivity) {
		this.beanList = beanList;
		this.context = context;
		this.isFromFunctionCataActivity = isFromFunctionCataActivity;
	}

	@Override
	public int getCount() {
		return beanList == null ? 0 : beanList.size();
	}

	@Override
	public CataBean getItem(int position) {
		// Returns null only for an empty or null list. A position outside a non-empty list still
		// throws from List.get.
		if (beanList != null && beanList.size() != 0) {
			return (CataBean) beanList.get(position);
		}
		return null;
	}

	/**
	 * 获取频道列表
	 * 
	 * @return
	 */
	public List<CataBean> getChannnelLst() {
		return beanList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * When isItemShow is true, setDragItemHide no longer hides the cell at holdPosition after an
	 * exchange.
	 */
	private boolean isItemShow = false;
	private boolean isChanged = false;
	private boolean isFromFunctionCataActivity = false;

	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}

	private int holdPosition;
	boolean isVisible = true;
	/**
	 * A value of -1 marks that no removal is pending. Any other value hides that cell until remove
	 * deletes it.
	 */
	public int remove_position = -1;
	private TextView item_text;

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		view = LayoutInflater.from(context).inflate(
				R.layout.item_fragment_life_store_cata, null);
		vContent = view.findViewById(R.id.item_fragment_life_cata_content);
		ivImg = (ImageView) view.findViewById(R.id.item_fragment_life_cata_img);
		tvName = (TextView) view.findViewById(R.id.item_fragment_life_cata_name);
		 vLineBottom = view.findViewById
				 (R.id.item_fragment_life_cata_line_bottom);
		 vLineRight = view.findViewById
				 (R.id.item_fragment_life_cata_line_right);
		 ivManage = (ImageView) view.findViewById
				 (R.id.item_fragment_life_cata_manage);

		setView(position);
		setLineVisble(position);
		setDragItemHide(position);

		if (beanList.get(position).isManage()) {
			ivManage.setVisibility(View.VISIBLE);

			// 取消该分类的选中状态并从列表中移除
			ivManage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Searches every group in beanListAll for the first entry with this item's id.
					// The return stops at that first match, so only one entry is unchosen and only
					// one item is removed.
					for (int i = 0; i < FunctionCataActivity.beanListAll.size(); i++){
						for (int j = 0; j < FunctionCataActivity.beanListAll.get(i).getBeanList().size(); j++) {
							if(beanList.get(position).getId()
									.equals(FunctionCataActivity.beanListAll.get(i).getBeanList().get(j).getId())){
								FunctionCataActivity.beanListAll.get(i).getBeanList().get(j).setChoose(false);
								// Removes by the position captured when this cell was bound, which
								// is correct only if the list has not changed since that bind.
								beanList.remove(position);
								notifyDataSetChanged();
								FunctionCataActivity.adapterForListView.notifyDataSetChanged();
								return;
							}
						}
					}
				}
			});
		} else {
			ivManage.setVisibility(View.GONE);
			vContent.setBackgroundResource(R.drawable.selector_view_click);
			vContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ContantsCata.startActivity(context, beanList.get(position)
							.getId());
				}
			});
		}
		return view;
	}

	private void setDragItemHide(int position) {
		// isChanged is consumed by the first bind of holdPosition after exchange. Resetting it
		// means later binds show that cell again.
		if (isChanged && (position == holdPosition) && !isItemShow) {
			vContent.setVisibility(View.INVISIBLE);
			tvName.setSelected(true);
			tvName.setEnabled(true);
			isChanged = false;
		}
		// While isVisible is false, the last cell in the list is bound invisible.
		if (!isVisible && (position == -1 + beanList.size())) {
			vContent.setVisibility(View.INVISIBLE);
			tvName.setSelected(true);
			tvName.setEnabled(true);
		}
		if (remove_position == position) {
			vContent.setVisibility(View.INVISIBLE);
		}
	}

	private void setView(int position) {
		// Image values containing "http" are loaded through ImageLoader. Other values are ignored,
		// and a local image is chosen by the category id.
		if (beanList.get(position).getImg().contains("http")) {
			ImageLoader.getInstance().displayImage(
					beanList.get(position).getImg(), ivImg);

		} else {
			ContantsCata.setImageResource(ivImg, beanList.get(position)
					.getId());
		}
		tvName.setText(beanList.get(position).getName());
		ivManage.setImageResource(R.drawable.jianshao);
		if (beanList.get(position).isManage()) {
			ivManage.setVisibility(View.VISIBLE);
		} else {
			ivManage.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置分隔线的显示状态
	 * 
	 * @param i
	 */
	private void setLineVisble(int i) {
		// 底部分隔线
		if (i % 4 >= 0 && beanList.size() > 4 && i < (beanList.size() / 4) * 4) {
			// For non-negative i, i % 4 >= 0 always holds, so only the other two checks decide.
			// For example, with 10 items, (10 / 4) * 4 = 8, so positions 0 to 7 show a bottom line
			// and positions 8 and 9 do not.
			vLineBottom.setVisibility(View.VISIBLE);
		} else {
			vLineBottom.setVisibility(View.INVISIBLE);
		}
		// 右边分割线
		if (i % 4 >= 0 && i % 4 < 3) {
			// Columns 0 to 2 of each row show a right line, and the fourth column (i % 4 == 3)
			// does not.
			vLineRight.setVisibility(View.VISIBLE);
		} else {
			vLineRight.setVisibility(View.INVISIBLE);
		}
		// 数量为4的倍数时，最后一行不显示底部分隔线
		if (beanList.size() % 4 == 0) {
			// With 8 items, the earlier check would show a bottom line on positions 0 to 7, so
			// these four checks hide it on positions 4 to 7. With exactly 4 items, size > 4
			// already failed above.
			if (i == (beanList.size() - 1)) {
				vLineBottom.setVisibility(View.INVISIBLE);
			}
			if (i == (beanList.size() - 2)) {
				vLineBottom.setVisibility(View.INVISIBLE);
			}
			if (i == (beanList.size() - 3)) {
				vLineBottom.setVisibility(View.INVISIBLE);
			}
			if (i == (beanList.size() - 4)) {
				vLineBottom.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void addItem(CataBean channel) {
		beanList.add(channel);
		notifyDataSetChanged();
	}

	/**
	 * Inserts first and removes second, with the indexes adjusted for the shift the insert causes.
	 * Dragging 1 to 3 in [A,B,C,D,E] inserts at 4, giving [A,B,C,D,B,E], then removes index 1,
	 * giving [A,C,D,B,E]. Dragging 3 to 1 inserts at 1, giving [A,D,B,C,D,E], then removes index
	 * 4, giving [A,D,B,C,E].
	 */
	public void exchange(int dragPostion, int dropPostion) {
		holdPosition = dropPostion;
		CataBean dragItem = getItem(dragPostion);
		if (dragPostion < dropPostion) {
			beanList.add(dropPostion + 1, dragItem);
			beanList.remove(dragPostion);
		} else {
			beanList.add(dropPostion, dragItem);
			beanList.remove(dragPostion + 1);
		}
		isChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * 设置删除的position
	 * 
	 * @param position
	 */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/**
	 * Needs setRemove to have set a valid position first. With remove_position still at -1,
	 * List.remove throws.
	 */
	public void remove() {
		beanList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/**
	 * 设置频道列表
	 * 
	 * @param list
	 */
	public void setListDate(List<CataBean> list) {
		// Replaces the list without calling notifyDataSetChanged, so the grid changes only at the
		// next refresh.
		beanList = list;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * 设置Item是否可见
	 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
