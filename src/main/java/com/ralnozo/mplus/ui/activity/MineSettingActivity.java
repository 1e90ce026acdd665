/*
 * Settings screen with rows for clearing the cache, opening the about and feedback screens,
 * calling a support number, and logging out. Views are bound by field injection;
 * initViewsAndEvents fills the labels, and initData routes every row's click to the single onClick
 * switch. Cache size reading and deletion run through TaskUtil.backFore, which splits each job
 * into an onBack part that touches the file system and an onFore part that updates the cache
 * label.
 */
package com.ralnozo.mplus.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.manager.AppConfig;
import com.ralnozo.mplus.manager.DataCleanManager;
import com.ralnozo.mplus.util.TaskUtil;
import com.ralnozo.mplus.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

public class MineSettingActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.ll_clear)
    View ll_clear;
    @InjectView(R.id.ll_about)
    View ll_about;
    @InjectView(R.id.ll_propose)
    View ll_propose;
    @InjectView(R.id.ll_call)
    View ll_call;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.tv_exit)
    TextView tv_exit;
    @InjectView(R.id.tv_cache)
    TextView tv_cache;
    /**
     * Html markup shown as the phone label: colored, underlined text rendered by Html.fromHtml in
     * initViewsAndEvents.
     */
    private String phoneHtml = "<font color=\"#1C9BF4\"><u>400-000-0000</u></font>";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("设置");
        showCache();
        tv_phone.setText(Html.fromHtml(phoneHtml));
        // The logout button is hidden when no user is stored, so the exit branch of onClick can
        // only be reached while a user is set.
        if(GloableParams.user==null){
            tv_exit.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this activity as the listener for all five clickable views; onClick tells them
     * apart by view id.
     */
    protected void initData() {
        ll_clear.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_propose.setOnClickListener(this);
        ll_call.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clear:
                clearCache();
                break;
            case R.id.ll_about:
                startActivity(MineAboutActivity.class);
                break;
            case R.id.ll_propose:
                startActivity(MineFeedbackActivity.class);
                break;
            case R.id.ll_call:
                // Without the CALL_PHONE permission the code falls back to ACTION_DIAL, which only
                // opens the dialer with the number filled in, and returns; with the permission it
                // uses ACTION_CALL, which starts the call directly.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPhone);
                    return;
                }
                Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                startActivity(intentPhone);
                break;
            case R.id.tv_exit:
                // Logout order: end the analytics profile, clear the stored login, open the login
                // screen, call setAlias on the push service with an empty alias, then finish this
                // screen so Back does not return to settings.
                MobclickAgent.onProfileSignOff();
                UIHelper.exitLogin(mContext);
                UIHelper.toLoginActivity(mContext);
                JPushInterface.setAlias(mContext, "", null);
                finish();
                break;
        }
    }
    /**
     * Shows the cache directory's size as formatted by DataCleanManager; the size field is written
     * in onBack and read in onFore, and while it is null or empty the label keeps whatever text it
     * already had.
     */
    private void showCache(){
        TaskUtil.backFore(new TaskUtil.BackFore() {
            private String size;
            @Override
            public void onFore() {
                if(!TextUtils.isEmpty(size)){
                    tv_cache.setText(size);
                }
            }

            @Override
            public void onBack() {
                size= DataCleanManager.getDirSizeStr(AppConfig.getCacheDir());
            }
        });

    }
    /**
     * Deletes the files in the cache directory in onBack, then in onFore sets the label to zero
     * bytes and shows a success toast; the label is set to that fixed text, not measured again.
     */
    private void clearCache(){
        TaskUtil.backFore(new TaskUtil.BackFore() {
            @Override
            public void onFore() {
                tv_cache.setText("0Byte");
                showToast("清除成功");
            }

            @Override
            public void onBack() {
                DataCleanManager.deleteFilesByDirectory(AppConfig.getCacheDir());
            }
        });

    }

}
