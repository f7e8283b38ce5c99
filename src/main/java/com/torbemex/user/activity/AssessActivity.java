/*
 * A screen with a back button and one image toggle: tapping the toggle flips a boolean field and
 * swaps the image between two drawables, and tapping back closes the activity. The toggle state is
 * kept only in this field, so a recreated activity starts from off again.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

public class AssessActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Starts false, so the first tap shows dakai1 and sets the flag to true.
     */
    private boolean onOff;
    private ImageView mOnOff;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        MethodUtils.myLog("AssessActivity");
        MyApplication.addActivity(this);
        initView();
    }

    private void initView() {
        View mReturn = findViewById(R.id.mine_return);
        mOnOff = (ImageView) findViewById(R.id.assess_no_off);
        mReturn.setOnClickListener(this);
        mOnOff.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_return:
                this.finish();
                break;
            case R.id.assess_no_off:
                isOnOFF();
                break;
        }
    }

    /**
     * The image and the flag change together, so the picture always matches the state the next tap
     * will read.
     */
    private void isOnOFF() {
        if (onOff) {
            mOnOff.setImageResource(R.drawable.guanbi1);
            onOff = false;
        }else{
            mOnOff.setImageResource(R.drawable.dakai1);
            onOff = true;
        }
    }
}
