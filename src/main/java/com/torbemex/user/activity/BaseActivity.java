package com.torbemex.user.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 各界面的父类
 */
public class BaseActivity extends FragmentActivity {
}
