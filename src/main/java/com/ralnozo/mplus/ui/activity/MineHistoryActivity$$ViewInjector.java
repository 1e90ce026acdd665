/*
 * Extends SlideActivity's injector. The base bindings run first, then clicks on the title_right
 * view call share through ButterKnife's DebouncingOnClickListener, which drops rapid repeat
 * clicks. reset only delegates, since no fields are bound here.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SlideActivity$$ViewInjector;

public class MineHistoryActivity$$ViewInjector<T extends MineHistoryActivity> extends SlideActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_right, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
