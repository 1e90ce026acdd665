/*
 * Binds the web view and title bar in H5Activity's layout to its fields. inject looks up each
 * required id in the source and assigns the view, and reset sets both fields back to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class H5Activity$$ViewInjector<T extends H5Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    // title_bar is stored as a plain View, so unlike wv_content it needs no cast.
    target.title_bar = view;
  }

  @Override public void reset(T target) {
    target.wv_content = null;
    target.title_bar = null;
  }
}
