/*
 * Both fragments share one CallbackListener, so either way of logging in ends the same way: the
 * response becomes a User in GloableParams.user, the member code is passed to Umeng analytics and
 * set as the JPush alias, and the screen finishes with RESULT_LOGIN. The two fragments are added
 * once to the same container with SMS hidden, and the radio group only switches which one shows,
 * so each keeps what was typed in it.
 */
package com.ralnozo.mplus.ui.activity;

import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.User;
import com.ralnozo.mplus.ui.fragment.LoginPasswordFragment;
import com.ralnozo.mplus.ui.fragment.LoginSMSFragment;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.JSONUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Login by password or by SMS code, one fragment each. A member that logs in becomes
 * GloableParams.user and the screen closes with result code 1.
 */
public class LoginActivity extends BaseActivity {

    public static final int RESULT_LOGIN = 1;

    private LoginPasswordFragment passwordFragment;
    private LoginSMSFragment smsFragment;

    /**
     * A field initializer, so the listener already exists when initViewsAndEvents hands it to both
     * fragments.
     */
    private final CallbackListener loginListener = new CallbackListener() {
        @Override
        public void onSuccess(String data) {
            CommonUtils.dismissDialog();
            User user = JSONUtils.string2Bean2(data, User.class);
            // Set before finish, so the caller already sees the logged-in user when its result
            // arrives.
            GloableParams.user = user;
            MobclickAgent.onProfileSignIn(user.getMemberCode());
            JPushInterface.setAlias(mContext, user.getMemberCode(), null);
            // The result code is 1, not RESULT_OK (-1), so callers have to compare it with
            // RESULT_LOGIN.
            setResult(RESULT_LOGIN);
            finish();
        }

        @Override
        public void onFailure(String message) {
            CommonUtils.dismissDialog();
            showToast(message);
        }
    };

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("登录");
        passwordFragment = new LoginPasswordFragment();
        passwordFragment.setCallbackListener(loginListener);
        smsFragment = new LoginSMSFragment();
        smsFragment.setCallbackListener(loginListener);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, passwordFragment)
                .add(R.id.fl_content, smsFragment)
                .hide(smsFragment)
                .commit();
        ((RadioGroup) findViewById(R.id.rg_login)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_password shows the SMS fragment.
                boolean password = checkedId == R.id.rb_password;
                getSupportFragmentManager().beginTransaction()
                        .show(password ? passwordFragment : smsFragment)
                        .hide(password ? smsFragment : passwordFragment)
                        .commit();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
