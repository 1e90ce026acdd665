/*
 * Binds each view field of the film fragment to the view with the matching id inside the given
 * source, and clears those fields again. inject looks up each id with ButterKnife's required
 * lookup, so a layout missing any of these ids fails during injection instead of leaving a null
 * field. castView converts each found view to the type of the field it is assigned to. reset nulls
 * the same fields so the fragment holds no view references after its views are torn down.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

/**
 * The type bound lets inject write the fragment's package-private fields directly, which is why
 * this class sits in the same package.
 */
public class FilmLeftFragment1$$ViewInjector<T extends FilmLeftFragment1> implements ButterKnife.Injector<T> {
    /**
     * source is the root to search (for a fragment, its inflated view), and the description
     * strings only label the field in a lookup or cast error.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_banner1, "field 'main_banner1'");
        target.main_banner1 = finder.castView(view, R.id.main_banner1, "field 'main_banner1'");
        view = finder.findRequiredView(source, R.id.main_banner, "field 'main_banner'");
        target.main_banner = finder.castView(view, R.id.main_banner, "field 'main_banner'");
        view = finder.findRequiredView(source, R.id.sliding_layout, "field 'sliding_layout'");
        target.sliding_layout = finder.castView(view, R.id.sliding_layout, "field 'sliding_layout'");
        view = finder.findRequiredView(source, R.id.sv_above, "field 'sv_above'");
        target.sv_above = finder.castView(view, R.id.sv_above, "field 'sv_above'");
        view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
        target.wv = finder.castView(view, R.id.wv, "field 'wv'");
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
        // Here the field name differs from the id: the coverflow view is stored in mCoverFlowView,
        // and the tip_info view in mTipInfoLayout below.
        view = finder.findRequiredView(source, R.id.coverflow, "field 'mCoverFlowView'");
        target.mCoverFlowView = finder.castView(view, R.id.coverflow, "field 'mCoverFlowView'");
        view = finder.findRequiredView(source, R.id.timetable, "field 'timetable'");
        target.timetable = finder.castView(view, R.id.timetable, "field 'timetable'");
        view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
        target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    /**
     * Every field set in inject is cleared here, so a new field added to one method must also be
     * added to the other.
     */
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
