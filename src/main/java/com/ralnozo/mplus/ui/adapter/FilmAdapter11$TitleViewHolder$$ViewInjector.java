/*
 * Binds the tv_title view to the holder's tv_group_title field, failing if the layout lacks that
 * id, and reset sets the field back to null.
 */
package com.ralnozo.mplus.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class FilmAdapter11$TitleViewHolder$$ViewInjector<T extends FilmAdapter11.TitleViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name differ; only the id decides which view is found.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_group_title'");
    target.tv_group_title = finder.castView(view, R.id.tv_title, "field 'tv_group_title'");
  }

  @Override public void reset(T target) {
    target.tv_group_title = null;
  }
}
