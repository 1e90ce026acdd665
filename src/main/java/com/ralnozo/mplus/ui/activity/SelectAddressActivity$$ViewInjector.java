/*
 * Binds the title bar's right-hand view of a SelectAddressActivity to its addAddress method, after
 * the base list activity's injector has bound its own views.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseSliderListActivity$$ViewInjector;

public class SelectAddressActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.SelectAddressActivity> extends BaseSliderListActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector runs first, so inherited fields are bound before this subclass adds its
    // click wiring.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_right, "method 'addAddress'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap does not call addAddress twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addAddress();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
