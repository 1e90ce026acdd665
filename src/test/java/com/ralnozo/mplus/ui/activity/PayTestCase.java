package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.User;
import com.zaldato.android.PaymentActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A member is logged in; screens are followed as they start one another. */
public abstract class PayTestCase extends ServerTestCase {

    @Before
    public void logIn() {
        // The member is read fresh from the server for each test.
        GloableParams.user = server.find("members", "memberCode", "M100000").toJavaObject(User.class);
    }

    /** Waits until the screen starts another one, and opens that one as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so each started screen is returned once.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails on the wrong screen before building it.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Taps the screen's pay button and opens the payment SDK's screen it starts. */
    protected static PaymentActivity pay(Activity screen, View payButton) {
        payButton.performClick();
        return next(screen, PaymentActivity.class);
    }

    /** The same screen opened again, as a second visit. */
    protected static <T extends Activity> T again(T screen) {
        // The same intent reopens the screen for the same order.
        return Robolectric.buildActivity((Class<T>) screen.getClass(), screen.getIntent()).setup().get();
    }
}
