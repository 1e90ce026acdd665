/*
 * Checks H5Activity as opened through goToH5: the title text, the title bar's visibility and the
 * URL given to its WebView.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private H5Activity open(String title, String url) {
        // A plain activity calls goToH5 so the intent it starts can be captured and replayed into
        // H5Activity.
        Activity from = Robolectric.setupActivity(Activity.class);
        H5Activity.goToH5(from, title, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    @Test
    public void showsThePageUnderItsTitle() {
        H5Activity activity = open("会员卡协议", "http://127.0.0.1/agreement");
        assertEquals("会员卡协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.title_bar.getVisibility());
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals("http://127.0.0.1/agreement", shadowOf(activity.wv_content).getLastLoadedUrl());
    }

    @Test
    public void noTitleHidesTheTitleBar() {
        // A null title makes the activity hide the title bar fully (GONE, not INVISIBLE).
        H5Activity activity = open(null, "http://127.0.0.1/page");
        assertEquals(View.GONE, activity.title_bar.getVisibility());
    }
}
