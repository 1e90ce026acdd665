package com.ralnozo.mplus.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.widget.MovieTimeTable;
import com.ralnozo.mplus.widget.TipInfoLayout;
import com.ralnozo.mplus.widget.convenientbanner.ConvenientBanner;
import com.ralnozo.mplus.widget.imagecoverflow.CoverFlowView;

public class FilmLeftFragment$$ViewInjector<T extends com.ralnozo.mplus.ui.fragment.FilmLeftFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView throws if an id is absent from the layout, and castView throws if the view is
   * not the field's type, so a layout change that drops or retypes a view fails here at bind time
   * instead of later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.convenientBanner, "field 'mBanner'");
    target.mBanner = (ConvenientBanner) finder.castView(view, R.id.convenientBanner, "field 'mBanner'");
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_movie_name, "field 'tv_movie_name'");
    target.tv_movie_name = (TextView) finder.castView(view, R.id.tv_movie_name, "field 'tv_movie_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_movie_score, "field 'tv_movie_score'");
    target.tv_movie_score = (TextView) finder.castView(view, R.id.tv_movie_score, "field 'tv_movie_score'");
    view = (View) finder.findRequiredView(source, R.id.tv_movie_desc, "field 'tv_movie_desc'");
    target.tv_movie_desc = (TextView) finder.castView(view, R.id.tv_movie_desc, "field 'tv_movie_desc'");
    view = (View) finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'");
    target.rb_score = (RatingBar) finder.castView(view, R.id.rb_score, "field 'rb_score'");
    view = (View) finder.findRequiredView(source, R.id.rl_movie_detail, "field 'rl_movie_detail'");
    target.rl_movie_detail = (RelativeLayout) finder.castView(view, R.id.rl_movie_detail, "field 'rl_movie_detail'");
    view = (View) finder.findRequiredView(source, R.id.coverflow, "field 'mCoverFlowView'");
    // The raw CoverFlowView cast is unchecked against the field's generic adapter type; only the
    // view class is verified.
    target.mCoverFlowView = (CoverFlowView) finder.castView(view, R.id.coverflow, "field 'mCoverFlowView'");
    view = (View) finder.findRequiredView(source, R.id.timetable, "field 'timetable'");
    target.timetable = (MovieTimeTable) finder.castView(view, R.id.timetable, "field 'timetable'");
    view = (View) finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = (TipInfoLayout) finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
    // Declared as plain View, so no cast is needed.
    target.container = view;
  }

  /**
   * Nulls every bound field so the fragment holds no views after they are destroyed; any field
   * added to inject must also be cleared here.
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
