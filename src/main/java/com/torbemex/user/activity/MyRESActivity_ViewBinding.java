/*
 * Looks up the XTabLayout with id mTabLayout in the source view, assigns it to the target
 * MyRESActivity, and clears that reference on unbind.
 */
package com.torbemex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.torbemex.user.R;

public class MyRESActivity_ViewBinding<T extends MyRESActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyRESActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;

    this.target = null;
  }
}
