/*
 * Shows a web page in a WebView, under a title bar that can be hidden. goToH5 starts the activity
 * and puts the title and URL into the intent extras under the TITLE and URL keys.
 * initViewsAndEvents sets up the WebView so pages fit the screen and open their links in place.
 * initData reads the extras back, sets or hides the title, and loads the URL only when one is
 * given.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;

public class H5Activity extends BaseActivity {


    @InjectView(R.id.wv_content)
    WebView wv_content;
    @InjectView(R.id.title_bar)
    View title_bar;

    /**
     * Extra keys shared by goToH5, which writes them, and initData, which reads them back.
     */
    public static String TITLE = "title";
    public static String URL = "url";

    public static void goToH5(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(URL, url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initViewsAndEvents() {
        wv_content.getSettings().setDefaultTextEncodingName("UTF-8");
        WebSettings mWebSettings = wv_content.getSettings();
        // 设置加载进来的页面自适应手机屏幕
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        wv_content.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped inside the page loads in this same WebView. Returning true
                // tells the WebView the navigation has been handled here, so it does not hand the
                // link to another app.
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        // Expects the extras bundle that goToH5 puts on the intent.
        String title = getIntent().getExtras().getString(TITLE);
        String url = getIntent().getExtras().getString(URL);
        // A null or empty title hides the whole title bar rather than showing a blank one.
        if (title == null || title.length() == 0) {
            title_bar.setVisibility(View.GONE);
        } else {
            setTitleName(title);
        }
        // With no URL the WebView stays empty.
        if (url != null && url.length() > 0)
            wv_content.loadUrl(url);
    }


}
