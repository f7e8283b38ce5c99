/*
 * Builds a top-anchored dropdown that lists categories and forwards row taps to the caller's item
 * listener. The list height is set to fit every row, using the measured height of the first row. A
 * release above the content area closes the window.
 */
package com.torbemex.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torbemex.user.R;
import com.torbemex.user.adapter.PopStoreCataAdapter;
import com.torbemex.user.bean.CataBean;

import java.util.List;

public class PopWindowStoreCata extends PopupWindow {

    private Context context;
    private ListView listView;
    private OnItemClickListener itemsOnClick;
    private PopStoreCataAdapter adapter;
    private List<CataBean> beanList;
    private View vContent;

    /**
     * The same beanList drives both the adapter and the height calculation, so later changes to
     * the list are not reflected in the stored height.
     */
    public PopWindowStoreCata(Context context, List<CataBean> beanList, OnItemClickListener itemsOnClick) {
        super();

        this.context = context;
        this.itemsOnClick = itemsOnClick;
        this.beanList = beanList;

        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vContent = inflater.inflate(R.layout.pop_store_cata, null);

        listView = (ListView) vContent.findViewById(R.id.pop_store_cata_listview);
        adapter = new PopStoreCataAdapter(context, beanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemsOnClick);
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            // Row 0 is inflated without a parent and measured with unspecified specs to get its
            // natural height, so beanList must not be empty.
            View listItem = listAdapter.getView(0, null, listView);
            listItem.measure(0, 0);
            listItem.getMeasuredHeight();

            LayoutParams params = listView.getLayoutParams();
            // This assumes every row is as tall as the first one and adds one pixel per row. With
            // 48px rows and 5 items the height is (48+1)*5 = 245.
            params.height = (listItem.getMeasuredHeight() + 1) * beanList.size();
            listView.setLayoutParams(params);

            setContentView(vContent);
            setWidth(LayoutParams.MATCH_PARENT);
            // The list height is fixed above, so WRAP_CONTENT ends the window at the list's
            // bottom.
            setHeight(LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setAnimationStyle(R.style.AnimTop);
            ColorDrawable dw = new ColorDrawable(android.R.color.black);
            setBackgroundDrawable(dw);
            vContent.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The content view's top within its parent is compared with the touch y on the
                    // root, so only releases above the content dismiss. Returning true consumes
                    // every touch on the root.
                    int height = vContent.findViewById(R.id.pop_store_cata_content).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }
    }
}
