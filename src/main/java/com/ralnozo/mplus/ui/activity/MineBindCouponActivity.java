/*
 * Posts the trimmed voucher code with the cinema and member codes to /app/voucher/bind; an empty
 * code only gets a toast. On success the parsed Coupon is set as result code 1 under "coupon". If
 * no caller is waiting for that result, the existing coupon list is also brought to the top before
 * this screen finishes.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Coupon;
import com.ralnozo.mplus.util.JSONUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a coupon to the member by its code, then goes back to the coupon list, which reloads, or
 * hands the coupon back to the screen that asked for one (ConfirmOrderActivity).
 */
public class MineBindCouponActivity extends BaseActivity implements View.OnClickListener {

    EditText et_code;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_bind_coupon;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("绑定优惠券");
        et_code = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        String code = et_code.getText().toString().trim();
        if (code.isEmpty()) {
            showToast("请输入券码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("voucherCode", code);
        showProgressDialog();
        executeRequest(Api.HOST + "/app/voucher/bind", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                showToast("绑定成功");
                // Set in both cases, but only a startActivityForResult caller ever receives it.
                setResult(1, new Intent().putExtra("coupon", JSONUtils.string2Bean2(data, Coupon.class)));
                // getCallingActivity is non-null only when this screen was started for a result; a
                // plain start gets no result, so the coupon list is brought forward instead.
                if (getCallingActivity() == null) {
                    // MineCouponActivity reloads its lists in onNewIntent.
                    Intent intent = new Intent(mContext, MineCouponActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses the MineCouponActivity already in the task,
                    // delivering onNewIntent to it instead of creating a new instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                showToast(message);
            }
        });
    }
}
