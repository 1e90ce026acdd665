/*
 * Binds TabMallFragment's four view fields by id from the inflated layout and clears them again on
 * reset. findRequiredView fails with the given field description if an id is missing, and castView
 * converts the three text fields to TextView.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class TabMallFragment$$ViewInjector<T extends TabMallFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tab, "field 'title_tab'");
        // title_tab is kept as a plain View, so no cast is needed.
        target.title_tab = view;
        view = finder.findRequiredView(source, R.id.title_tab_left, "field 'tv_left'");
        target.tv_left = finder.castView(view, R.id.title_tab_left, "field 'tv_left'");
        view = finder.findRequiredView(source, R.id.title_tab_right, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.title_tab_right, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
        target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
    }

    /**
     * Nulling the fields drops the fragment's references to the old views.
     */
    @Override public void reset(T target) {
        target.title_tab = null;
        target.tv_left = null;
        target.tv_right = null;
        target.tv_cinema = null;
    }
}
