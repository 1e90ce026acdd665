/*
 * Tests the wallet screen for member M100000: balance and points labels, the rows that open other
 * screens, and the pay-password entry. That entry's label and target depend on whether a pay
 * password exists. It also changes when the init screen returns RESULT_OK, while a cancel keeps
 * the first-setup state. The shared tap helper clicks a row and checks the class of the next
 * started activity.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineMoneyActivityTest extends ServerTestCase {

    @Before
    public void logIn() {
        GloableParams.user = JSON.parseObject(server.find("members", "memberCode", "M100000").toJSONString(), User.class);
    }

    /**
     * Clicks the row, takes the next started intent and fails unless it targets the given screen;
     * the intent is returned so callers can read extras or send a result back.
     */
    private static Intent tap(MineMoneyActivity activity, View row, Class<?> screen) {
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheWalletOpensItsRowsAndOffersAFirstPayPassword() {
        final MineMoneyActivity activity = Robolectric.setupActivity(MineMoneyActivity.class);
        // The password row turns visible only after the wallet data loads, so its visibility marks
        // the load as finished.
        waitUntil(() -> activity.ll_password.getVisibility() == View.VISIBLE);
        assertEquals("50.00元", activity.tv_money.getText().toString());
        assertEquals("120", activity.tv_integral.getText().toString());
        // The seeded member has no pay password, so the entry offers first-time setup.
        assertEquals("初始化支付密码", activity.tv_password.getText().toString());
        // With no pay password a dialog also pops up, and its setting row opens the init screen
        // with the setup label under TAG.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.ll_setting).performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineInitPayPasswordActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("密码设置", set.getStringExtra(MineChangePayPasswordActivity.TAG));

        // Balance and points rows open the same list screen and are told apart by the "type"
        // extra: 5 for balance, 6 for points.
        assertEquals(5, tap(activity, activity.rl_money, MineRechargeListActivity.class).getIntExtra("type", 0));
        assertEquals(6, tap(activity, activity.rl_integral, MineRechargeListActivity.class).getIntExtra("type", 0));
        tap(activity, activity.fl_recharge, MineRechargeActivity.class);
        tap(activity, activity.ll_virtual_cards, MineMyCardActivity.class);
        tap(activity, activity.ll_coupon, MineCouponActivity.class);
        tap(activity, activity.ll_password, MineInitPayPasswordActivity.class);
    }

    @Test
    public void onlyACompletedPayPasswordSetupOffersTheForgottenPasswordScreen() {
        final MineMoneyActivity activity = Robolectric.setupActivity(MineMoneyActivity.class);
        waitUntil(() -> activity.ll_password.getVisibility() == View.VISIBLE);
        Intent set = tap(activity, activity.ll_password, MineInitPayPasswordActivity.class);
        // A cancelled setup leaves the label in its first-setup state.
        shadowOf(activity).receiveResult(set, Activity.RESULT_CANCELED, null);
        assertEquals("初始化支付密码", activity.tv_password.getText().toString());
        set = tap(activity, activity.ll_password, MineInitPayPasswordActivity.class);
        // Only RESULT_OK switches the label to the forgotten-password state, after which the row
        // opens the change screen.
        shadowOf(activity).receiveResult(set, Activity.RESULT_OK, null);
        assertEquals("忘记支付密码", activity.tv_password.getText().toString());
        tap(activity, activity.ll_password, MineChangePayPasswordActivity.class);
    }

    @Test
    public void aSetPayPasswordOffersTheForgottenPasswordScreen() {
        // The row is edited before the screen loads, so it starts with a pay password set.
        server.find("members", "memberCode", "M100000").put("balancePassword", "0123abcd");
        final MineMoneyActivity activity = Robolectric.setupActivity(MineMoneyActivity.class);
        waitUntil(() -> activity.ll_password.getVisibility() == View.VISIBLE);
        // With a pay password set no offer dialog appears, and the row goes straight to the change
        // screen.
        assertNull(ShadowDialog.getLatestDialog());
        Intent change = tap(activity, activity.ll_password, MineChangePayPasswordActivity.class);
        assertEquals("忘记支付密码", change.getStringExtra(MineChangePayPasswordActivity.TAG));
    }
}
