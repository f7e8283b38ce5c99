/*
 * Lists express companies with their name and phone number in the shared row layout. Tapping the
 * number shows a dialog with it; confirming with "呼叫" starts a call to that number, while "取消"
 * just dismisses the dialog. The list and context come only from the constructor.
 */
package com.torbemex.user.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.ExpressListBean;

import java.util.List;

public class ExpressPhoneListAdapter extends BaseAdapter {
    private Context ct;
    private List<ExpressListBean.Expresses> lifehyList;

    public ExpressPhoneListAdapter(List<ExpressListBean.Expresses> lifehyList, Context ct) {
        this.lifehyList = lifehyList;
        this.ct = ct;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return lifehyList.size();
    }

    @Override
    public Object getItem(int position) {
        return lifehyList.get(position);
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
            convertView = LayoutInflater.from(ct).inflate(R.layout.item_lifehylist, null);
            holder.nameText = convertView.findViewById(R.id.item_lifehylist_nameText);
            holder.phoneText = convertView.findViewById(R.id.item_lifehylist_phoneText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(lifehyList.get(position).getExpressname());
        holder.phoneText.setText(lifehyList.get(position).getExpressphone());
        // Only the phone text reacts to taps; the listener is set again on each bind to capture
        // the current position.
        holder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ct).setMessage(lifehyList.get(position).getExpressphone())
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Intent.ACTION_CALL dials at once without a dialer step and needs
                                // the CALL_PHONE permission; the number is appended after "tel:"
                                // as stored.
                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + lifehyList.get(position).getExpressphone()));
                                // FLAG_ACTIVITY_NEW_TASK lets the call start even when ct is not
                                // an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ct.startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView nameText;
        private TextView phoneText;
    }
}
