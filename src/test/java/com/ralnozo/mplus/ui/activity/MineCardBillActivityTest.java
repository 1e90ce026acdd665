/*
 * Checks the card-bill screen's two tabs, recharges and consumption, each backed by a
 * CardRecordsFragment taken from the pager adapter. The test waits for both fragments to load from
 * the server, reads their list rows, then switches tabs through the title strip.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.User;
import com.ralnozo.mplus.ui.adapter.ViewPagerAdapter;
import com.ralnozo.mplus.ui.fragment.CardRecordsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MineCardBillActivityTest extends ServerTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListCardRechargesAndConsumption() {
        GloableParams.user = JSON.parseObject(server.find("members", "memberCode", "M100000").toJSONString(), User.class);
        final MineCardBillActivity activity = Robolectric.setupActivity(MineCardBillActivity.class);
        ViewPagerAdapter pages = (ViewPagerAdapter) activity.vp_content.getAdapter();
        final CardRecordsFragment recharges = (CardRecordsFragment) pages.getItem(0);
        final CardRecordsFragment consumption = (CardRecordsFragment) pages.getItem(1);
        // Both fragments load on their own, so the test waits for both at once: two recharge rows
        // and one consumption row.
        waitUntil(() -> recharges.getData().size() == 2 && consumption.getData().size() == 1);
        View row = recharges.getListView().getChildAt(0);
        assertEquals("购买M+储值卡", text(row, R.id.tv_type));
        // The amount is shown with its sign and one decimal place, so a 100 recharge becomes
        // "+100.0" and a 50 spend becomes "-50.0".
        assertEquals("+100.0", text(row, R.id.tv_addmoney));
        assertEquals("购买成功", text(row, R.id.tv_balance));
        assertEquals("充值成功", text(recharges.getListView().getChildAt(1), R.id.tv_balance));

        // The title strip's second child is the consumption tab, and clicking it moves the pager
        // to item 1.
        activity.ll_title.getChildAt(1).performClick();
        assertEquals(1, activity.vp_content.getCurrentItem());
        row = consumption.getListView().getChildAt(0);
        assertEquals("-50.0", text(row, R.id.tv_addmoney));
        assertEquals("支付成功", text(row, R.id.tv_balance));
    }
}
