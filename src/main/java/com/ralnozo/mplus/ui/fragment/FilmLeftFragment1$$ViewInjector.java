package com.ralnozo.mplus.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.widget.MovieTimeTable;
import com.ralnozo.mplus.widget.ObservableScrollView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ralnozo.mplus.widget.TipInfoLayout;
import com.ralnozo.mplus.widget.convenientbanner.ConvenientBanner;
import com.ralnozo.mplus.widget.imagecoverflow.CoverFlowView;

public class FilmLeftFragment1$$ViewInjector<T extends FilmLeftFragment1> implements ButterKnife.Injector<T> {
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.main_banner1, "field 'main_banner1'");
        target.main_banner1 = (ConvenientBanner) finder.castView(view, R.id.main_banner1, "field 'main_banner1'");
        view = (View) finder.findRequiredView(source, R.id.main_banner, "field 'main_banner'");
        target.main_banner = (ConvenientBanner) finder.castView(view, R.id.main_banner, "field 'main_banner'");
        view = (View) finder.findRequiredView(source, R.id.sliding_layout, "field 'sliding_layout'");
        target.sliding_layout = (SlidingUpPanelLayout) finder.castView(view, R.id.sliding_layout, "field 'sliding_layout'");
        view = (View) finder.findRequiredView(source, R.id.sv_above, "field 'sv_above'");
        target.sv_above = (ObservableScrollView) finder.castView(view, R.id.sv_above, "field 'sv_above'");
        view = (View) finder.findRequiredView(source, R.id.wv, "field 'wv'");
        target.wv = (WebView) finder.castView(view, R.id.wv, "field 'wv'");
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
        target.mCoverFlowView = (CoverFlowView) finder.castView(view, R.id.coverflow, "field 'mCoverFlowView'");
        view = (View) finder.findRequiredView(source, R.id.timetable, "field 'timetable'");
        target.timetable = (MovieTimeTable) finder.castView(view, R.id.timetable, "field 'timetable'");
        view = (View) finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
        target.mTipInfoLayout = (TipInfoLayout) finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
    }

    public void reset(T target) {
        target.main_banner1 = null;
        target.main_banner = null;
        target.sliding_layout = null;
        target.sv_above = null;
        target.wv = null;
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
