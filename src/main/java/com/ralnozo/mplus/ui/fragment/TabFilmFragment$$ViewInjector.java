/*
 * Binds the film tab's title views into the fragment and clears them on reset. title_tab is
 * declared as a plain View, so it is assigned without a cast. The two tab buttons and the cinema
 * label are cast to their TextView field types. Every lookup is required, so a layout without any
 * of these ids fails during inject.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

@SuppressWarnings("unchecked")
public class TabFilmFragment$$ViewInjector<T extends com.ralnozo.mplus.ui.fragment.TabFilmFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tab, "field 'title_tab'");
        // No castView here, because the field's type is already View.
        target.title_tab = view;
        view = finder.findRequiredView(source, R.id.title_tab_left, "field 'tv_left'");
        target.tv_left = finder.castView(view, R.id.title_tab_left, "field 'tv_left'");
        view = finder.findRequiredView(source, R.id.title_tab_right, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.title_tab_right, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
        target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
    }

    @Override
    public void reset(T target) {
        target.title_tab = null;
        target.tv_left = null;
        target.tv_right = null;
        target.tv_cinema = null;
    }
}
