/*
 * Lists express-storage history entries as rows showing time of day, month and day, storage
 * duration and store name. Tapping a row opens ExpressSaveDetailActivity with the row's express id
 * as "code" and the adapter's type as "state". The type is fixed at construction and applies to
 * every row.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.ExpressSaveDetailActivity;
import com.torbemex.user.bean.ExpressHisBean;

import java.util.List;

public class ExpressHisAdapter extends BaseAdapter {

    private Context context;
    private List<ExpressHisBean.YExpresssavehistorylist10> beanList;
    /**
     * Passed unchanged to the detail screen; the history list itself does not read it.
     */
    private int type;

    public ExpressHisAdapter(List<ExpressHisBean.YExpresssavehistorylist10> beanList, Context context, int type) {
        this.beanList = beanList;
        this.context = context;
        this.type = type;
    }

    /**
     * beanList stays null, so getCount returns 0; type stays 0.
     */
    public ExpressHisAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return beanList != null ? beanList.size() : 0;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_express, null);
            holder.tvHour = convertView.findViewById(R.id.hour);
            holder.tvMonth = convertView.findViewById(R.id.month);
            holder.tvTime = convertView.findViewById(R.id.time);
            holder.tvStorename = convertView.findViewById(R.id.storename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites all four labels because convertView may come from a row that showed
        // another entry.
        holder.tvHour.setText(beanList.get(position).getHourminute());
        holder.tvMonth.setText(beanList.get(position).getMonthday());
        holder.tvTime.setText("存放" + beanList.get(position).getStoretime());
        holder.tvStorename.setText(beanList.get(position).getStorename());
        // The listener is set on each bind so it captures this call's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpressSaveDetailActivity.class);
                // The int is sent as a string, e.g. type 2 becomes the extra "2".
                intent.putExtra("state", type + "");
                intent.putExtra("code", beanList.get(position).getExpressid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tvHour, tvMonth, tvTime, tvStorename;
    }
}
