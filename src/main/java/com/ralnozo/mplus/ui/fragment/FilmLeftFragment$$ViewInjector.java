/*
 * Binds each view field of the film fragment to the view with the matching id inside a source, and
 * later clears those fields again. inject looks up each id through the finder's required lookup,
 * which fails naming the quoted field when the view is absent, then casts the view to the field's
 * declared type. reset sets the same eleven fields to null so the fragment stops holding its
 * views.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class FilmLeftFragment$$ViewInjector<T extends com.ralnozo.mplus.ui.fragment.FilmLeftFragment> implements ButterKnife.Injector<T> {

  /**
   * Each field takes a lookup then a cast; the quoted description appears only in the finder's
   * error message, so it must name the field being bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.convenientBanner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_movie_name, "field 'tv_movie_name'");
    target.tv_movie_name = finder.castView(view, R.id.tv_movie_name, "field 'tv_movie_name'");
    view = finder.findRequiredView(source, R.id.tv_movie_score, "field 'tv_movie_score'");
    target.tv_movie_score = finder.castView(view, R.id.tv_movie_score, "field 'tv_movie_score'");
    view = finder.findRequiredView(source, R.id.tv_movie_desc, "field 'tv_movie_desc'");
    target.tv_movie_desc = finder.castView(view, R.id.tv_movie_desc, "field 'tv_movie_desc'");
    view = finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'");
    target.rb_score = finder.castView(view, R.id.rb_score, "field 'rb_score'");
    view = finder.findRequiredView(source, R.id.rl_movie_detail, "field 'rl_movie_detail'");
    target.rl_movie_detail = finder.castView(view, R.id.rl_movie_detail, "field 'rl_movie_detail'");
    view = finder.findRequiredView(source, R.id.coverflow, "field 'mCoverFlowView'");
    target.mCoverFlowView = finder.castView(view, R.id.coverflow, "field 'mCoverFlowView'");
    view = finder.findRequiredView(source, R.id.timetable, "field 'timetable'");
    target.timetable = finder.castView(view, R.id.timetable, "field 'timetable'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    // container is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  /**
   * Nulls every field inject sets, so a field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mBanner = null;
    target.mSwipeLayout = null;
    target.tv_movie_name = null;
    target.tv_movie_score = null;
    target.tv_movie_desc = null;
    target.rb_score = null;
    target.rl_movie_detail = null;
    target.mCoverFlowView = null;
    target.timetable = null;
    target.mTipInfoLayout = null;
    target.container = null;
  }
}
