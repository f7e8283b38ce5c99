/*
 * Looks up the tv_title TextView in the source view and stores it in the target's tvTitle field;
 * unbind clears that field and the target, and a second unbind throws IllegalStateException.
 */
package com.torbemex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbemex.user.R;

public class BrandActivity_ViewBinding<T extends BrandActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BrandActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    // Dropping the target is what makes a repeated unbind trip the check above.
    this.target = null;
  }
}
