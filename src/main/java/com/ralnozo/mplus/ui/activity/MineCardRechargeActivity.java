/*
 * Takes a recharge amount for the card whose number came in the "cardNo" extra. On a tap of
 * tv_recharge it posts member, cinema, card and amount to /app/card/order. The server's reply
 * becomes a CardOrder, which goes with type "recharge" to PayCardOrderActivity to be paid, and
 * this screen then closes.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.CardOrder;
import com.ralnozo.mplus.util.JSONUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Recharges a stored-value card (extra "cardNo") by a whole amount: orders the recharge, then
 * pays it on the card order payment screen.
 */
public class MineCardRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once from the extras and sent unchanged with the order.
     */
    String cardNo;
    EditText et_money;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_card_recharge;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        cardNo = extras.getString("cardNo");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_member_recharge_card);
        et_money = (EditText) findViewById(R.id.et_money);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // An empty field, or one that reads as zero such as "0" or "000", ends the tap silently
        // with no toast and no request.
        if (et_money.getText().length() == 0 || Integer.parseInt(et_money.getText().toString()) == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("cardNo", cardNo);
        params.put("rechargeMoney", et_money.getText().toString());
        executeRequest(Api.HOST + "/app/card/order", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent(mContext, PayCardOrderActivity.class);
                // Calling finish() after startActivity drops this screen from the back stack, so
                // leaving payment does not return to the amount form. On failure the screen stays
                // open and shows the server's message.
                intent.putExtra(Constants.KEY_CARD_ORDER, JSONUtils.string2Bean2(data, CardOrder.class));
                intent.putExtra(Constants.KEY_TYPE, "recharge");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }
}
