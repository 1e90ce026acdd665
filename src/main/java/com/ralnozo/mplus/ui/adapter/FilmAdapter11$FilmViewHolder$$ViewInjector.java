/*
 * Binds the nine views of a film row to the fields of FilmAdapter11.FilmViewHolder, and clears
 * them again. inject looks up each id in the source through the finder and casts the view to the
 * field's declared type. When a view is absent, the finder fails with the quoted field name in its
 * message. reset sets every one of those fields back to null. The holder's constructor reaches
 * inject through ButterKnife.inject, so the fields can be used only once construction has
 * finished.
 */
package com.ralnozo.mplus.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class FilmAdapter11$FilmViewHolder$$ViewInjector<T extends FilmAdapter11.FilmViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair finds a view that must exist and stores it cast. A layout lacking any of these ids
   * therefore makes the holder's constructor fail, before any field is used in onBindViewHolder.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_film_poster, "field 'iv_film_poster'");
    target.iv_film_poster = finder.castView(view, R.id.iv_film_poster, "field 'iv_film_poster'");
    view = finder.findRequiredView(source, R.id.tv_film_name, "field 'tv_film_name'");
    target.tv_film_name = finder.castView(view, R.id.tv_film_name, "field 'tv_film_name'");
    view = finder.findRequiredView(source, R.id.tv_film_sight, "field 'tv_film_sight'");
    target.tv_film_sight = finder.castView(view, R.id.tv_film_sight, "field 'tv_film_sight'");
    view = finder.findRequiredView(source, R.id.tv_film_detail, "field 'tv_film_detail'");
    target.tv_film_detail = finder.castView(view, R.id.tv_film_detail, "field 'tv_film_detail'");
    view = finder.findRequiredView(source, R.id.tv_film_leading, "field 'tv_film_leading'");
    target.tv_film_leading = finder.castView(view, R.id.tv_film_leading, "field 'tv_film_leading'");
    view = finder.findRequiredView(source, R.id.tv_film_showdate, "field 'tv_film_showdate'");
    target.tv_film_showdate = finder.castView(view, R.id.tv_film_showdate, "field 'tv_film_showdate'");
    view = finder.findRequiredView(source, R.id.tv_film_care, "field 'tv_film_care'");
    target.tv_film_care = finder.castView(view, R.id.tv_film_care, "field 'tv_film_care'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'iv_follow'");
    target.iv_follow = finder.castView(view, R.id.iv_follow, "field 'iv_follow'");
  }

  @Override public void reset(T target) {
    target.iv_film_poster = null;
    target.tv_film_name = null;
    target.tv_film_sight = null;
    target.tv_film_detail = null;
    target.tv_film_leading = null;
    target.tv_film_showdate = null;
    target.tv_film_care = null;
    target.ll_root = null;
    target.iv_follow = null;
  }
}
