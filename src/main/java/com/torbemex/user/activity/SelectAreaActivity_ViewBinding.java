/*
 * Binds the back image, title text, title bar and RecyclerView of a SelectAreaActivity, and
 * forwards debounced clicks on the back image to the target's onClick, which takes no argument.
 * The back view is kept in viewRecycleReturn so unbind can remove its listener after clearing the
 * four target fields.
 */
package com.torbemex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbemex.user.R;

public class SelectAreaActivity_ViewBinding<T extends SelectAreaActivity> implements Unbinder {
  protected T target;

  private View viewRecycleReturn;

  @UiThread
  public SelectAreaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recycle_return, "field 'recycleReturn' and method 'onClick'");
    target.recycleReturn = Utils.castView(view, R.id.recycle_return, "field 'recycleReturn'", ImageView.class);
    viewRecycleReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // recycle_return is the only clickable view, so no view is passed on.
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // recyclerView is looked up by the recycler_view id and cast to RecyclerView; a view of
    // another type there fails the cast.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails when called twice, since the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleReturn = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.recyclerView = null;

    // The listener captured the target, so removing it drops that hold along with the view
    // reference.
    viewRecycleReturn.setOnClickListener(null);
    viewRecycleReturn = null;

    this.target = null;
  }
}
