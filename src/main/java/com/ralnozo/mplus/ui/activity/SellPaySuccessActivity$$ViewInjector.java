/*
 * Binds SellPaySuccessActivity's single view: inject finds the required tv_check_order id in the
 * source and assigns it after casting, and reset sets the field back to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

/**
 * Type-specific injector for {@link com.ralnozo.mplus.ui.activity.SellPaySuccessActivity} instances.
 */
public class SellPaySuccessActivity$$ViewInjector<T extends SellPaySuccessActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_check_order, "field 'tv_check_order'");
        target.tv_check_order = finder.castView(view, R.id.tv_check_order, "field 'tv_check_order'");
    }

    @Override
    public void reset(T target) {
        target.tv_check_order = null;
    }
}
