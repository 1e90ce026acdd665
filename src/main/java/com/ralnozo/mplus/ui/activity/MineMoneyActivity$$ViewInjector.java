/*
 * Binds the wallet screen's layout views into the fields of a MineMoneyActivity. inject looks up
 * each required view by its id, casting the three text views to the field's type and storing the
 * clickable rows and containers as plain views. reset clears the same nine fields. inject has to
 * run before the activity's initData, which registers listeners on these fields and changes their
 * visibility.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineMoneyActivity$$ViewInjector<T extends MineMoneyActivity> implements ButterKnife.Injector<T> {

    /**
     * The quoted description names the field in the error that ButterKnife raises when a required
     * id is absent from the layout.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
        view = finder.findRequiredView(source, R.id.tv_password, "field 'tv_password'");
        target.tv_password = finder.castView(view, R.id.tv_password, "field 'tv_password'");
        view = finder.findRequiredView(source, R.id.tv_integral, "field 'tv_integral'");
        target.tv_integral = finder.castView(view, R.id.tv_integral, "field 'tv_integral'");
        // The row and container fields are declared as plain View, so they are stored without a
        // cast.
        view = finder.findRequiredView(source, R.id.fl_recharge, "field 'fl_recharge'");
        target.fl_recharge = view;
        view = finder.findRequiredView(source, R.id.ll_virtual_cards, "field 'll_virtual_cards'");
        target.ll_virtual_cards = view;
        view = finder.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon'");
        target.ll_coupon = view;
        view = finder.findRequiredView(source, R.id.rl_money, "field 'rl_money'");
        target.rl_money = view;
        view = finder.findRequiredView(source, R.id.rl_integral, "field 'rl_integral'");
        target.rl_integral = view;
        view = finder.findRequiredView(source, R.id.ll_password, "field 'll_password'");
        target.ll_password = view;
    }

    /**
     * Clears every field that inject set, so the activity no longer holds its views after
     * unbinding.
     */
    @Override public void reset(T target) {
        target.tv_money = null;
        target.tv_password = null;
        target.tv_integral = null;
        target.fl_recharge = null;
        target.ll_virtual_cards = null;
        target.ll_coupon = null;
        target.rl_money = null;
        target.rl_integral = null;
        target.ll_password = null;
    }
}
