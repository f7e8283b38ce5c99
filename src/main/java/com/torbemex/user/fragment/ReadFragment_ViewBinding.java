/*
 * Wires ReadFragment's view fields and click handling to a layout root and undoes both in unbind.
 * The constructor looks up each view by id and assigns it to the matching fragment field. For the
 * six clickable views, ad_state1, ad_state2 and the four answer rows, it also keeps the view in a
 * field and installs a DebouncingOnClickListener that forwards the tap to target.onClick. unbind
 * clears the fields, removes those six listeners and drops target, so it can succeed only once per
 * binding.
 */
package com.torbemex.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbemex.user.R;

public class ReadFragment_ViewBinding<T extends ReadFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the six view fields in this group holds one clickable view, so unbind can detach its
   * listener; each is set once in the constructor.
   */
  private View view2131756286;

  private View view2131756288;

  private View view2131756290;

  private View view2131756293;

  private View view2131756296;

  private View view2131756299;

  @UiThread
  public ReadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the exception carries this description
    // naming the field and the click method; castView then checks the view type.
    view = Utils.findRequiredView(source, R.id.ad_state1, "field 'adState1' and method 'onClick'");
    target.adState1 = Utils.castView(view, R.id.ad_state1, "field 'adState1'", LinearLayout.class);
    view2131756286 = view;
    // Each listener passes the clicked view itself, so onClick receives p0 and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_state2, "field 'adState2' and method 'onClick'");
    target.adState2 = Utils.castView(view, R.id.ad_state2, "field 'adState2'", ImageView.class);
    view2131756288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up, type-checked and assigned.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.ivAsA = Utils.findRequiredViewAsType(source, R.id.iv_as_a, "field 'ivAsA'", ImageView.class);
    target.tvAsA = Utils.findRequiredViewAsType(source, R.id.tv_as_a, "field 'tvAsA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_as_a, "field 'rlAsA' and method 'onClick'");
    target.rlAsA = Utils.castView(view, R.id.rl_as_a, "field 'rlAsA'", RelativeLayout.class);
    view2131756290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAsB = Utils.findRequiredViewAsType(source, R.id.iv_as_b, "field 'ivAsB'", ImageView.class);
    target.tvAsB = Utils.findRequiredViewAsType(source, R.id.tv_as_b, "field 'tvAsB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_as_b, "field 'rlAsB' and method 'onClick'");
    target.rlAsB = Utils.castView(view, R.id.rl_as_b, "field 'rlAsB'", RelativeLayout.class);
    view2131756293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAsC = Utils.findRequiredViewAsType(source, R.id.iv_as_c, "field 'ivAsC'", ImageView.class);
    target.tvAsC = Utils.findRequiredViewAsType(source, R.id.tv_as_c, "field 'tvAsC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_as_c, "field 'rlAsC' and method 'onClick'");
    target.rlAsC = Utils.castView(view, R.id.rl_as_c, "field 'rlAsC'", RelativeLayout.class);
    view2131756296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAsD = Utils.findRequiredViewAsType(source, R.id.iv_as_d, "field 'ivAsD'", ImageView.class);
    target.tvAsD = Utils.findRequiredViewAsType(source, R.id.tv_as_d, "field 'tvAsD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_as_d, "field 'rlAsD' and method 'onClick'");
    target.rlAsD = Utils.castView(view, R.id.rl_as_d, "field 'rlAsD'", RelativeLayout.class);
    view2131756299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAsRight = Utils.findRequiredViewAsType(source, R.id.iv_as_right, "field 'ivAsRight'", ImageView.class);
    target.tvAsRight = Utils.findRequiredViewAsType(source, R.id.tv_as_right, "field 'tvAsRight'", TextView.class);
    // The rl_as_right view must be a LinearLayout, matching the type of the rlAsRight field in
    // ReadFragment.
    target.rlAsRight = Utils.findRequiredViewAsType(source, R.id.rl_as_right, "field 'rlAsRight'", LinearLayout.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adState1 = null;
    target.adState2 = null;
    target.tvQuestion = null;
    target.ivAsA = null;
    target.tvAsA = null;
    target.rlAsA = null;
    target.ivAsB = null;
    target.tvAsB = null;
    target.rlAsB = null;
    target.ivAsC = null;
    target.tvAsC = null;
    target.rlAsC = null;
    target.ivAsD = null;
    target.tvAsD = null;
    target.rlAsD = null;
    target.ivAsRight = null;
    target.tvAsRight = null;
    target.rlAsRight = null;
    target.tvState1 = null;

    // Removing the listeners keeps later taps from reaching a fragment whose view fields are now
    // null.
    view2131756286.setOnClickListener(null);
    view2131756286 = null;
    view2131756288.setOnClickListener(null);
    view2131756288 = null;
    view2131756290.setOnClickListener(null);
    view2131756290 = null;
    view2131756293.setOnClickListener(null);
    view2131756293 = null;
    view2131756296.setOnClickListener(null);
    view2131756296 = null;
    view2131756299.setOnClickListener(null);
    view2131756299 = null;

    // Clearing target last marks this binding as released, which the check at the top of unbind
    // relies on.
    this.target = null;
  }
}
