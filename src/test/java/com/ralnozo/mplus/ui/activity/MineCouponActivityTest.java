/*
 * Covers the coupon screen's three fragment tabs and binding a voucher. The test waits until each
 * tab has loaded one voucher and switches tabs. It then binds V0004 on the bind screen and sends
 * the resulting intent back to the same coupon screen instance, whose second tab must reload with
 * the new voucher.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineCouponActivityTest extends ServerTestCase {

    @Test
    public void tabsListEachTypeAndABoundCouponIsListed() {
        GloableParams.user = JSON.parseObject(server.find("members", "memberCode", "M100000").toJSONString(), User.class);
        ActivityController<MineCouponActivity> screen = Robolectric.buildActivity(MineCouponActivity.class).setup();
        final MineCouponActivity activity = screen.get();
        // Each tab loads separately, so the test waits until every tab holds exactly one voucher.
        waitUntil(() -> activity.fragments[0].getData().size() == 1 && activity.fragments[1].getData().size() == 1
                && activity.fragments[2].getData().size() == 1);
        assertEquals("8折券", activity.fragments[0].getData().get(0).getVoucherName());
        assertEquals("爆米花兑换券", activity.fragments[2].getData().get(0).getVoucherName());
        activity.ll_coupon.performClick();
        // Switching tabs shows and hides fragments through posted work, so the main looper is
        // idled before hidden state is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.fragments[0].isHidden() && !activity.fragments[1].isHidden());
        assertEquals("10元代金券", ((TextView) activity.fragments[1].getListView().getChildAt(0)
                .findViewById(R.id.tv_coupon_name)).getText().toString());

        activity.ll_bandcard.performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        final MineBindCouponActivity binder = Robolectric.buildActivity(MineBindCouponActivity.class, bind).setup().get();
        binder.et_code.setText("V0004");
        binder.findViewById(R.id.btn_ok).performClick();
        waitUntil(binder::isFinishing);
        // Binding assigns the voucher's memberCode on the server to the logged-in member.
        assertEquals("M100000", server.find("vouchers", "voucherCode", "V0004").getString("memberCode"));
        // The intent the binder starts is handed to the existing coupon screen with newIntent, so
        // the reload happens in that instance rather than in a new one.
        screen.newIntent(shadowOf(binder).getNextStartedActivity());
        // The second tab grows from one to two vouchers, with the newly bound one last.
        waitUntil(() -> activity.fragments[1].getData().size() == 2);
        assertEquals("20元代金券", activity.fragments[1].getData().get(1).getVoucherName());
    }
}
