/*
 * Checks the server address screen. It opens showing the current host. Confirming a typed address
 * makes it the API host, saves it under et_server and closes the screen. Confirming an empty field
 * shows a toast, keeps the host and leaves the screen open.
 */
package com.ralnozo.mplus.ui.activity;

import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NetworkSetActivityTest extends ServerTestCase {

    @Test
    public void currentAddressBecomesTheHostAndIsSaved() {
        NetworkSetActivity activity = Robolectric.setupActivity(NetworkSetActivity.class);
        assertEquals(server.url(), activity.et_server.getText().toString());
        // Uses an address that differs from the current one, so the asserts show the typed value
        // was taken rather than the old one kept.
        String other = server.url().replace("/mplus", "/other");
        activity.et_server.setText(other);
        activity.bt_current.performClick();
        assertEquals(other, Api.HOST);
        assertEquals(other, SPUtils.get("et_server", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAddressIsRefused() {
        NetworkSetActivity activity = Robolectric.setupActivity(NetworkSetActivity.class);
        activity.et_server.setText("");
        activity.bt_current.performClick();
        // The refusal is only a toast, and the field is not saved.
        assertEquals("请输入服务器地址", ShadowToast.getTextOfLatestToast());
        assertEquals(server.url(), Api.HOST);
        assertFalse(activity.isFinishing());
    }
}
