/*
 * Binds the MovieTimeTable view of a SelectSessionActivity to its timeTable field and clears that
 * field on reset.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class SelectSessionActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.SelectSessionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timetable, "field 'timeTable'");
    target.timeTable = finder.castView(view, R.id.timetable, "field 'timeTable'");
  }

  @Override public void reset(T target) {
    target.timeTable = null;
  }
}
