/*
 * Sets the member's pay password: a tap on btn_ok checks for six digits, hashes them with
 * SHA.encryptSHA and posts cinema, member and hash to Api.MEMBER_UPDATBALANCEPWD. Before sending,
 * addParams lets a subclass add its own fields. Here it adds type 0, while
 * MineChangePayPasswordActivity adds type 1 and the login password. The title comes from the extra
 * named by MineChangePayPasswordActivity.TAG, and success answers RESULT_OK and closes.
 */
package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.util.SHA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the first pay password (six digits); the server keeps its SHA. Answers RESULT_OK once set.
 */
public class MineInitPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    String title;
    EditText et_password;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Read under the shared "title" key, so both password screens are titled by whoever starts
        // them.
        title = extras.getString(MineChangePayPasswordActivity.TAG);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_init_pay_password;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(title);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        String password = et_password.getText().toString();
        // String.matches must match the whole text, so "12345", "1234567" and "12a456" all fail;
        // the digits are never sent as typed, only as their hash.
        if (!password.matches("\\d{6}")) {
            showToast("请输入6位数字密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        try {
            params.put("newPassword", SHA.encryptSHA(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the shared fields are in, so a subclass that puts an existing key replaces
        // its value.
        addParams(params);
        showProgressDialog();
        executeRequest(Api.MEMBER_UPDATBALANCEPWD, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                showToast("支付密码已设置");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                showToast(message);
            }
        });
    }

    /** What this form of the request adds: type 0, a first password. */
    protected void addParams(Map<String, String> params) {
        params.put("type", "0");
    }
}
