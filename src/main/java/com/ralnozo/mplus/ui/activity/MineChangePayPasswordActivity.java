package com.ralnozo.mplus.ui.activity;

import android.widget.EditText;

import com.ralnozo.mplus.R;

import java.util.Map;

/**
 * Forgotten pay password: the member's login password proves who asks (type 1), and the new
 * six-digit pay password replaces the old one.
 */
public class MineChangePayPasswordActivity extends MineInitPayPasswordActivity {

    /** The extra that carries the title of this screen and of MineInitPayPasswordActivity. */
    public static final String TAG = "title";

    EditText et_login_password;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_change_pay_password;
    }

    @Override
    protected void initViewsAndEvents() {
        // Call super first: it binds et_password and the OK button, so this class's layout must
        // carry those ids too.
        super.initViewsAndEvents();
        et_login_password = (EditText) findViewById(R.id.et_login_password);
    }

    /**
     * This adds the login password as typed, with type 1. The parent's onClick still checks and
     * hashes the new pay password.
     */
    @Override
    protected void addParams(Map<String, String> params) {
        params.put("type", "1");
        params.put("password", et_login_password.getText().toString());
    }
}
