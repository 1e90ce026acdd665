/*
 * Opens the recharge record list the way UIHelper does, once per list type, over member M100000's
 * seeded records. Wallet records page in on scrolling, and a row's delete removes its record from
 * the server. Card recharge rows and points rows each show their own type text, sign and balance
 * label.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.User;
import com.ralnozo.mplus.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineRechargeListActivityTest extends ServerTestCase {

    @Before
    public void logIn() {
        GloableParams.user = JSON.parseObject(server.find("members", "memberCode", "M100000").toJSONString(), User.class);
    }

    /**
     * Launches through UIHelper from a bare activity, then builds the list screen from the exact
     * intent that was started, so the screen reads the extras UIHelper put.
     */
    private MineRechargeListActivity open(int type) {
        Activity from = Robolectric.setupActivity(Activity.class);
        UIHelper.toMineRechargeListActivity(from, type);
        return Robolectric.buildActivity(MineRechargeListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void walletRechargesPageOnScrollAndDelete() {
        final MineRechargeListActivity activity = open(5);
        waitUntil(() -> activity.getData().size() == 10);
        // The title sits in the screen's own layout rather than in a list row, so it is looked up
        // from the decor view.
        assertEquals("钱包充值记录", text(activity.getWindow().getDecorView(), R.id.tv_title));
        ListView list = activity.getListView();
        // Moving to the last row asks for the next page, which brings the data from 10 to 11
        // records.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> activity.getData().size() == 11);

        View row = list.getChildAt(0);
        // Child 0 is the first row on screen, so its record is found at getFirstVisiblePosition in
        // the data rather than at index 0.
        RechargeOider record = activity.getData().get(list.getFirstVisiblePosition());
        assertEquals("+" + record.recordMoney, text(row, R.id.tv_addmoney));
        assertEquals("账户余额：" + record.recordBalance, text(row, R.id.tv_balance));
        row.findViewById(R.id.tv_delete).performClick();
        // The wait ends when the row's record leaves the data, and by then its order number is
        // gone from the server's walletRecords table.
        waitUntil(() -> activity.getData().size() == 10);
        assertNull(server.find("walletRecords", "orderNo", record.orderNo));
    }

    @Test
    public void cardRechargesAndPointsSpentShowTheirRows() {
        final MineRechargeListActivity cards = open(4);
        waitUntil(() -> cards.getData().size() == 2);
        View row = cards.getListView().getChildAt(1);
        assertEquals("储值卡充值", text(row, R.id.tv_type));
        assertEquals("+50.00", text(row, R.id.tv_addmoney));
        assertEquals("账户余额：150.00", text(row, R.id.tv_balance));

        final MineRechargeListActivity points = open(6);
        waitUntil(() -> points.getData().size() == 1);
        row = points.getListView().getChildAt(0);
        assertEquals("兑换商品", text(row, R.id.tv_type));
        // Points rows show the amount with a minus sign and no decimals, unlike the money rows
        // above.
        assertEquals("-30", text(row, R.id.tv_addmoney));
        assertEquals("账户积分：120", text(row, R.id.tv_balance));
    }
}
