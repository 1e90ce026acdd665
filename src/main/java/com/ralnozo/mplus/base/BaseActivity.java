/*
 * Runs the setup shared by every screen: it passes the intent's extras to getBundleExtras,
 * registers on EventBus if isBindEventBusHere says so, and sets and binds the layout, in that
 * order. It then wires the title bar and calls initViewsAndEvents and initData. It also keeps one
 * wait dialog per screen and the time of the last tap, and offers request and navigation
 * shortcuts.
 */
package com.ralnozo.mplus.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.util.DialogHelp;
import com.ralnozo.mplus.util.RequestUtils;
import com.ralnozo.mplus.util.ToastUtil;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen: lays out getLayoutView(), binds its views, hands it the intent's extras,
 * then calls initViewsAndEvents() and initData(). Layouts that include the title bar get its back
 * button wired to doBack() and the title helpers below.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Simple class name of the subclass, as a log tag.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    private Dialog progressDialog;
    /**
     * Time in ms of the last isFastDoubleClick call; starts at 0, so the first call always returns
     * false.
     */
    private long lastClickTime;

    protected abstract int getLayoutView();

    protected abstract void initViewsAndEvents();

    protected abstract void initData();

    /**
     * Runs before setContentView, so views are not bound yet; only store values here.
     */
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * Read in onCreate and onDestroy alike, so it must give the same answer both times, or the
     * screen is unregistered without being registered, or stays registered.
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        // Intents started without extras skip the hook.
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        // The layout is set before ButterKnife.inject, since binding looks the views up in it.
        setContentView(getLayoutView());
        ButterKnife.inject(this);
        // Layouts without the title bar return null here and get no back handler.
        View back = findViewById(R.id.title_left);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doBack();
                }
            });
        }
        // Runs after binding, so both hooks can use the injected views; views are set up before
        // data is loaded.
        initViewsAndEvents();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the window it belongs to.
        dismissDialog();
        // Sets the injected view fields back to null.
        ButterKnife.reset(this);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this by name, on the main thread, for each posted EventCenter while the
     * screen is registered; null events are dropped.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the title's back button both go through doBack, so a subclass
        // overrides one method for both.
        doBack();
    }

    public void doBack() {
        finish();
    }

    /**
     * The layout must have tv_title, as the view found is used without a null check.
     */
    protected void setTitleName(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    protected void setTitleName(int resId) {
        setTitleName(getString(resId));
    }

    protected void setTitleRightName(String name, View.OnClickListener listener) {
        TextView right = (TextView) findViewById(R.id.title_right);
        right.setText(name);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    protected void setTitleRightIcon(int resId) {
        TextView right = (TextView) findViewById(R.id.title_right);
        right.setText("");
        right.setBackgroundResource(resId);
        right.setVisibility(View.VISIBLE);
    }

    /** Shows the text on a button and lets it be tapped only when flag is true. */
    protected void canSelect(TextView view, String text, boolean flag) {
        view.setText(text);
        view.setEnabled(flag);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showProgressDialog() {
        // Made on first use and reused after.
        if (progressDialog == null) {
            progressDialog = DialogHelp.createWaitDialog(this, getString(R.string.tip_loading));
        }
        // Not shown once the screen is finishing, as its window is going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unlike BaseFragment's, the listener is called even after the screen is gone.
     */
    public void executeRequest(String url, Map<String, String> params, CallbackListener listener) {
        RequestUtils.executeRequest(url, params, listener);
    }

    /**
     * True when called again within half a second, so a second tap does not repeat an action.
     */
    protected boolean isFastDoubleClick() {
        // Example: calls at 1000 ms and 1300 ms give 300 < 500, so the second is fast; the stored
        // time moves on each call, so taps kept 400 ms apart all count as fast.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Finishes this screen right after starting the next, so it is no longer on the back stack.
     */
    public void startActivityThenKill(Class<?> clazz) {
        startActivity(clazz);
        finish();
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, requestCode, null);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
