/*
 * Shows a list of category beans as grid cells in one of two modes, chosen at construction. In the
 * default mode the last cell gets a fixed drawable, the others load their image URL, and the
 * manage icon stays hidden. In the FunctionCataActivity mode, images come from ContantsCata by id.
 * In that mode the manage icon either shows a toast or marks the bean chosen, appends it to
 * FunctionCataActivity.beanListMine and refreshes this adapter and
 * FunctionCataActivity.adapterForGridView. setLineVisible then sets separator lines for a
 * four-column layout.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.FunctionCataActivity;
import com.torbemex.user.bean.CataBean;
import com.torbemex.user.commons.ContantsCata;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragmentLifeCataAdapter extends BaseAdapter {

	private Context context;
	private List<CataBean> beanList;
	/**
	 * False selects the default mode; only the three-argument constructor can set it.
	 */
	private boolean isFromFunctionCataActivity = false;

	public FragmentLifeCataAdapter(List<CataBean> beanList, Context context) {
		this.context = context;
		this.beanList = beanList;
	}

	public FragmentLifeCataAdapter(List<CataBean> beanList, Context context,
			boolean isFromFunctionCataActivity) {
		this.beanList = beanList;
		this.context = context;
		this.isFromFunctionCataActivity = isFromFunctionCataActivity;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_fragment_life_store_cata, null);
			holder.ivImg = (ImageView) convertView
					.findViewById(R.id.item_fragment_life_cata_img);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.item_fragment_life_cata_name);
			holder.vLineBottom = convertView
					.findViewById(R.id.item_fragment_life_cata_line_bottom);
			holder.vLineRight = convertView
					.findViewById(R.id.item_fragment_life_cata_line_right);
			holder.ivManage = (ImageView) convertView
					.findViewById(R.id.item_fragment_life_cata_manage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The other mode sets the icon's visibility per bean in the else branch below.
		if (!isFromFunctionCataActivity) {
			holder.ivManage.setVisibility(View.GONE);
		}

		// In the default mode the final position shows a fixed local drawable instead of its image
		// URL, while its name still comes from the bean.
		if ( (position == (beanList.size()-1)) && !isFromFunctionCataActivity) {
			holder.ivImg.setImageResource(R.drawable.quanbunew);
			holder.tvName.setText(beanList.get(position).getName());
		} else if (!isFromFunctionCataActivity) {
			ImageLoader.getInstance().displayImage(
					beanList.get(position).getImg(), holder.ivImg);
			holder.tvName.setText(beanList.get(position).getName());
		} else {
			ContantsCata.setImageResource(holder.ivImg, beanList.get(position)
					.getId());
			holder.tvName.setText(beanList.get(position).getName());
			// isManage decides whether the icon shows at all, and isChoose picks its image and
			// click action.
			if (beanList.get(position).isManage()) {
				holder.ivManage.setVisibility(View.VISIBLE);
			} else {
				holder.ivManage.setVisibility(View.GONE);
			}

			if (beanList.get(position).isChoose()) {
				holder.ivManage.setImageResource(R.drawable.duihao);
				// Listeners are replaced on every bind, so a recycled cell acts for its current
				// position only.
				holder.ivManage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						MethodUtils.myToast(context, "此应用已经添加");
					}
				});
			} else {
				holder.ivManage.setImageResource(R.drawable.zengjia);
				holder.ivManage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The bean is marked before the refresh, so the rebind shows the tick
						// icon. The shared list is appended before the other grid's adapter is
						// notified, so that grid picks up the new item.
						beanList.get(position).setChoose(true);
						FunctionCataActivity.beanListMine.add(beanList
								.get(position));
						notifyDataSetChanged();
						FunctionCataActivity.adapterForGridView
								.notifyDataSetChanged();
					}
				});
			}

		}
		setLineVisible(holder, position);
		return convertView;
	}

	// grid of 4 columns: bottom line on all but the last row, right line on all but the last column
	private void setLineVisible(ViewHolder holder, int position) {
		if (position % 4 >= 0) {
			if (beanList.size() > 4) {
				// Example: with 10 items, (10/4)*4 = 8, so positions 0 to 7 get a bottom line and
				// 8 to 9, the partial last row, do not; with 4 or fewer items no cell gets one.
				if (position < (beanList.size() / 4) * 4) {
					holder.vLineBottom.setVisibility(View.VISIBLE);
				} else {
					holder.vLineBottom.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.vLineBottom.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.vLineBottom.setVisibility(View.INVISIBLE);
		}

		// position % 4 equal to 3 is the fourth column, which gets no right line.
		if (position % 4 >= 0 && position % 4 < 3) {
			holder.vLineRight.setVisibility(View.VISIBLE);
		} else {
			holder.vLineRight.setVisibility(View.INVISIBLE);
		}

		// When the size is a multiple of 4 the test above marks the full last row too (8 items:
		// every position is below 8), so the last four positions are cleared here.
		if (beanList.size() % 4 == 0) {
			if (position == beanList.size() - 1) {
				holder.vLineBottom.setVisibility(View.INVISIBLE);
			}
			if (position == beanList.size() - 2) {
				holder.vLineBottom.setVisibility(View.INVISIBLE);
			}

			if (position == beanList.size() - 3) {
				holder.vLineBottom.setVisibility(View.INVISIBLE);
			}

			if (position == beanList.size() - 4) {
				holder.vLineBottom.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Kept as the cell's tag so recycled cells reuse their child views.
	 */
	private class ViewHolder {
		private ImageView ivImg;
		private TextView tvName;
		private View vLineRight;
		private View vLineBottom;
		private ImageView ivManage;
	}

}
