/*
 * A bound-telephone screen: onCreate inflates the layout, registers the activity with
 * MyApplication, looks up the next-step and return containers, and makes this activity the click
 * listener of the get-code and submit buttons. onClick dispatches on the id of the clicked view.
 * The two getters look up the telephone and code fields again on every call instead of caching
 * them.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

public class BundleTelActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout actForgetNext;
    private FrameLayout mineReturn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundle_tel);
        MethodUtils.myLog("BundleTelActivity");
        MyApplication.addActivity(this);

        actForgetNext = (LinearLayout) findViewById(R.id.act_forget_next);
        mineReturn = (FrameLayout) findViewById(R.id.mine_return);


        findViewById(R.id.bound_tel_getcode_btn).setOnClickListener(this);
        findViewById(R.id.bound_tel_submit_btn).setOnClickListener(this);
    }

    private EditText getBoundTelTelEdt() {
        return (EditText) findViewById(R.id.bound_tel_tel_edt);
    }

    private EditText getBoundTelCodeEdt() {
        return (EditText) findViewById(R.id.bound_tel_code_edt);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
