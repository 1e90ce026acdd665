/*
 * Binds MineQrCodeActivity's QR image, empty-state view, content view and card spinner. inject
 * finds each required id and casts it where the field has a specific type. reset sets all four
 * fields to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineQrCodeActivity$$ViewInjector<T extends MineQrCodeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
        target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'rl_empty'");
        // rl_empty and sv_content stay plain Views because the activity only toggles their
        // visibility.
        target.rl_empty = view;
        view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
        target.sv_content = view;
        view = finder.findRequiredView(source, R.id.sp_card, "field 'sp_card'");
        target.sp_card = finder.castView(view, R.id.sp_card, "field 'sp_card'");
    }

    @Override
    public void reset(T target) {
        target.iv_qrcode = null;
        target.rl_empty = null;
        target.sv_content = null;
        target.sp_card = null;
    }
}
