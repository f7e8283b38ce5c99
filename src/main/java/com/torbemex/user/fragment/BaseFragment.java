package com.torbemex.user.fragment;

import android.support.v4.app.Fragment;

/**
 * 各页面的父类
 */
public class BaseFragment extends Fragment {
}
