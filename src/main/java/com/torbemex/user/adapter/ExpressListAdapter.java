/*
 * Presents express companies as a pick list in which only each entry's name is shown. Tapping an
 * entry returns its name and id to the calling screen as a result and closes the current screen,
 * so the adapter must be built with an Activity as its context.
 */
package com.torbemex.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.ExpressListBean;

import java.util.List;

public class ExpressListAdapter extends BaseAdapter {
    private Context context;
    private List<ExpressListBean.Expresses> ExpressList;

    public ExpressListAdapter(List<ExpressListBean.Expresses> ExpressList, Context ct) {
        this.ExpressList = ExpressList;
        this.context = ct;
    }

    @Override
    public int getCount() {
        // No null check here, so the list passed to the constructor must not be null.
        return ExpressList.size();
    }

    @Override
    public Object getItem(int position) {
        return ExpressList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lifehylist, null);
            holder.content = convertView.findViewById(R.id.kuaidi_list);
            holder.nameText = convertView.findViewById(R.id.item_lifehylist_nameText);
            holder.phone = convertView.findViewById(R.id.item_lifehylist_phoneText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(ExpressList.get(position).getExpressname());
        // The phone field of the shared row layout is hidden on every bind, as this list shows
        // names only.
        holder.phone.setVisibility(View.GONE);
        // Only the content view responds to taps, not the whole row.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 3 with extras "expressName" and "expressId" goes back to the screen
                // that started this one; the cast throws ClassCastException if context is not an
                // Activity.
                Intent intent = new Intent();
                intent.putExtra("expressName",ExpressList.get(position).getExpressname());
                intent.putExtra("expressId",ExpressList.get(position).getExpressid());
                ((Activity) context).setResult(3, intent);
                ((Activity) context).finish();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView nameText;
        private TextView phone;
        private View content;
    }
}
