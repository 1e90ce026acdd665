/*
 * Binds the cinema list and the city label of a SelectCinemaActivity from the layout, and clears
 * both references on reset.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class SelectCinemaActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.SelectCinemaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the string names the field in that error.
    // castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.lv_cinema, "field 'lv_cinema'");
    target.lv_cinema = finder.castView(view, R.id.lv_cinema, "field 'lv_cinema'");
    view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
    target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
  }

  @Override public void reset(T target) {
    target.lv_cinema = null;
    target.tv_cinema = null;
  }
}
