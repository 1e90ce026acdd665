/*
 * Binds the activity tab's eight views from a layout source into the fragment's fields, and clears
 * them again. inject looks up each id with ButterKnife's required lookup, which throws when the id
 * is absent from the layout. It then casts the view to the field's declared type. reset nulls the
 * same eight fields, so the fragment holds no view references once they are released.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

@SuppressWarnings("unchecked")
public class TabActivityFragment$$ViewInjector<T extends com.ralnozo.mplus.ui.fragment.TabActivityFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used only in the error message when the id is missing or the
        // cast fails.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
        target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mBanner'");
        target.mBanner = finder.castView(view, R.id.convenientBanner, "field 'mBanner'");
        view = finder.findRequiredView(source, R.id.gv_activity_new, "field 'mGvActivityNews'");
        target.mGvActivityNews = finder.castView(view, R.id.gv_activity_new, "field 'mGvActivityNews'");
        view = finder.findRequiredView(source, R.id.gv_activity_new1, "field 'mGvActivityNews1'");
        target.mGvActivityNews1 = finder.castView(view, R.id.gv_activity_new1, "field 'mGvActivityNews1'");
        view = finder.findRequiredView(source, R.id.gv_app_hot, "field 'mGvAppHots'");
        target.mGvAppHots = finder.castView(view, R.id.gv_app_hot, "field 'mGvAppHots'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
        view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
        target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    }

    @Override
    public void reset(T target) {
        // Must stay in step with inject: every field bound above is cleared here.
        target.tv_title = null;
        target.tv_cinema = null;
        target.mBanner = null;
        target.mGvActivityNews = null;
        target.mGvActivityNews1 = null;
        target.mGvAppHots = null;
        target.mSwipeLayout = null;
        target.mTipInfoLayout = null;
    }
}
