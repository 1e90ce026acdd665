/*
 * Binds the meal list, tip layout and scroll container of a SelectMealActivity and routes clicks
 * on the select-meal view to its next method. reset clears the three field references but leaves
 * the click listener in place.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

public class SelectMealActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.SelectMealActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_meal, "field 'lv_meal'");
    target.lv_meal = finder.castView(view, R.id.lv_meal, "field 'lv_meal'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = finder.castView(view, R.id.sv_content, "field 'sv_content'");
    // The "method 'next'" text only names the target in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_select_meal, "method 'next'");
    // Repeat clicks are ignored until the listener re-enables itself on the main thread, so a
    // double tap does not run next twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  @Override public void reset(T target) {
    target.lv_meal = null;
    target.mTipInfoLayout = null;
    target.sv_content = null;
  }
}
