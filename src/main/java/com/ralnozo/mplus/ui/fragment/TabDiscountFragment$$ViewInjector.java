/*
 * Binds the discount tab's cinema label on top of whatever the base list injector binds. Both
 * inject and reset call the superclass first, then handle tv_cinema.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseListFragment$$ViewInjector;

@SuppressWarnings("unchecked")
public class TabDiscountFragment$$ViewInjector<T extends com.ralnozo.mplus.ui.fragment.TabDiscountFragment> extends BaseListFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base list views must be bound before this subclass adds its own field.
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
        target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.tv_cinema = null;
    }
}
