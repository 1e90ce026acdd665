/*
 * Posts the trimmed card number with the cinema and member codes to /app/card/bind; an empty
 * number only gets a toast. On success the response is parsed into a Card and returned as
 * RESULT_OK under "card", so the caller receives the bound card in onActivityResult. On failure
 * the server's message is shown and the screen stays open.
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
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.ResultObjectData;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a card to the member by its number; the bound card goes back to the caller as "card".
 */
public class BindCardActivity extends BaseActivity implements View.OnClickListener {

    EditText et_card_no;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("绑定会员卡");
        et_card_no = (EditText) findViewById(R.id.et_card_no);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        String cardNo = et_card_no.getText().toString().trim();
        if (cardNo.isEmpty()) {
            showToast("请输入卡号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cardNo", cardNo);
        showProgressDialog();
        executeRequest(Api.HOST + "/app/card/bind", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                showToast("绑定成功");
                Intent intent = new Intent();
                // The raw response text is parsed through ResultObjectData into a Card.
                intent.putExtra("card", new ResultObjectData<Card>(data).getResultData(Card.class));
                // The result must be set before finish for the caller to receive it.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                // The screen stays open so the member can correct the number and try again.
                dismissDialog();
                showToast(message);
            }
        });
    }
}
