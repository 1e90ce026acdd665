/*
 * Binds the twelve views of a film list row to the matching fields of FilmAdapter.FilmViewHolder,
 * and clears them again. inject looks up each view by resource id in the source, casts it to the
 * field's type and stores it in the holder. reset sets every field back to null so the holder no
 * longer points at the views. inject must run before any holder field is read, which
 * FilmViewHolder does in its constructor.
 */
package com.ralnozo.mplus.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

/**
 * T is bounded by FilmViewHolder so the fields can be written directly, which means they must not
 * be private.
 */
public class FilmAdapter$FilmViewHolder$$ViewInjector<T extends FilmAdapter.FilmViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every view is required. If the source has no view with an id, the lookup fails with an error
   * naming the field from the quoted text, and castView fails the same way when the view is not of
   * the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_film_poster, "field 'iv_film_poster'");
    target.iv_film_poster = finder.castView(view, R.id.iv_film_poster, "field 'iv_film_poster'");
    view = finder.findRequiredView(source, R.id.tv_film_name, "field 'tv_film_name'");
    target.tv_film_name = finder.castView(view, R.id.tv_film_name, "field 'tv_film_name'");
    view = finder.findRequiredView(source, R.id.tv_film_sight, "field 'tv_film_sight'");
    target.tv_film_sight = finder.castView(view, R.id.tv_film_sight, "field 'tv_film_sight'");
    view = finder.findRequiredView(source, R.id.tv_film_regisseur, "field 'tv_film_regisseur'");
    target.tv_film_regisseur = finder.castView(view, R.id.tv_film_regisseur, "field 'tv_film_regisseur'");
    view = finder.findRequiredView(source, R.id.tv_film_type, "field 'tv_film_type'");
    target.tv_film_type = finder.castView(view, R.id.tv_film_type, "field 'tv_film_type'");
    view = finder.findRequiredView(source, R.id.tv_film_lang, "field 'tv_film_lang'");
    target.tv_film_lang = finder.castView(view, R.id.tv_film_lang, "field 'tv_film_lang'");
    view = finder.findRequiredView(source, R.id.tv_film_deartion, "field 'tv_film_deartion'");
    target.tv_film_deartion = finder.castView(view, R.id.tv_film_deartion, "field 'tv_film_deartion'");
    view = finder.findRequiredView(source, R.id.tv_film_showdate, "field 'tv_film_showdate'");
    target.tv_film_showdate = finder.castView(view, R.id.tv_film_showdate, "field 'tv_film_showdate'");
    view = finder.findRequiredView(source, R.id.tv_film_care, "field 'tv_film_care'");
    target.tv_film_care = finder.castView(view, R.id.tv_film_care, "field 'tv_film_care'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'");
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'iv_follow'");
    target.iv_follow = finder.castView(view, R.id.iv_follow, "field 'iv_follow'");
  }

  /**
   * Only the holder's references are dropped; the views themselves, and any listeners already set
   * on them, are left unchanged.
   */
  @Override public void reset(T target) {
    target.iv_film_poster = null;
    target.tv_film_name = null;
    target.tv_film_sight = null;
    target.tv_film_regisseur = null;
    target.tv_film_type = null;
    target.tv_film_lang = null;
    target.tv_film_deartion = null;
    target.tv_film_showdate = null;
    target.tv_film_care = null;
    target.ll_root = null;
    target.ll_follow = null;
    target.iv_follow = null;
  }
}
