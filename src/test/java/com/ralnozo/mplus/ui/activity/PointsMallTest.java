/*
 * Exercises the points mall tab and the goods order flow on top of PayTestCase. openMall hosts
 * TabGoodsFragment in a bare FragmentActivity, and row binds list positions through the adapter.
 * One test checks paging, banner caching and the record screen. Another orders goods to an address
 * added on the way and pays twice, first failing and then with ZaldaToSDK.paidForTest set,
 * checking order state and points. The last shows an order the member cannot afford is never
 * created.
 */
package com.ralnozo.mplus.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.bean.GoodsInfo;
import com.ralnozo.mplus.ui.fragment.TabGoodsFragment;
import com.ralnozo.mplus.util.ACache;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.convenientbanner.ConvenientBanner;
import com.zaldato.sdk.ZaldaToSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsMallTest extends PayTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The points mall tab in its activity, made visible as a ViewPager would. */
    private static TabGoodsFragment openMall() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        TabGoodsFragment mall = new TabGoodsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commit();
        // Runs the add transaction synchronously, so the fragment's view exists when openMall
        // returns.
        host.getSupportFragmentManager().executePendingTransactions();
        mall.setUserVisibleHint(true);
        return mall;
    }

    /** Row position of a list screen's view (its header and footers counted), bound as shown. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a fresh row that is not attached
        // to the list, so this works for positions that are off screen.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void mallTabPagesGoodsShowsAdsAndPointsAndOpensTheRecords() {
        TabGoodsFragment mall = openMall();
        View tab = mall.getView();
        GridView grid = (GridView) tab.findViewById(R.id.gv_goods);
        // The first page holds 10 goods. The points text is waited on in the same condition, so
        // both have loaded before the test goes on.
        waitUntil(() -> grid.getCount() == 10 && text(tab, R.id.tv_amount).equals("积分 120"));
        ViewPager banner = (ViewPager) ((ConvenientBanner) tab.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        // Besides showing the banner, the tab writes its data into ACache under goods_banner.
        assertTrue(ACache.get(mall.getActivity()).getAsString("goods_banner").contains("积分兑好礼"));

        ((ScrollView) tab.findViewById(R.id.sv_content)).scrollTo(0, 100000);
        waitUntil(() -> grid.getCount() == 12);

        tab.findViewById(R.id.ll_record).performClick();
        GoodsRecordActivity records = next(mall.getActivity(), GoodsRecordActivity.class);
        waitUntil(() -> records.getData().size() == 1);
        assertEquals("积分消费记录", text(records.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void pointsGoodsOrderedToANewAddressIsPaidOnThePayScreen() {
        TabGoodsFragment mall = openMall();
        GridView grid = (GridView) mall.getView().findViewById(R.id.gv_goods);
        waitUntil(() -> grid.getCount() == 10);
        // Grid position 3 is the fourth goods item, which the order later records as G004 costing
        // 80 points.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        GoodsDetailActivity detail = next(mall.getActivity(), GoodsDetailActivity.class);
        assertEquals("80积分", text(detail.getWindow().getDecorView(), R.id.tv_creditPoints));
        detail.findViewById(R.id.tv_exchange).performClick();
        SelectAddressActivity select = next(detail, SelectAddressActivity.class);
        waitUntil(() -> select.getAdapter().getCount() == 1);

        select.findViewById(R.id.title_right).performClick();
        AddAddressActivity add = next(select, AddAddressActivity.class);
        // Adding an address replaces the select screen: it finishes now, and a new one is started
        // after the save.
        assertTrue(select.isFinishing());
        add.et_receiver.setText("李四");
        add.et_phone.setText("13900000000");
        add.findViewById(R.id.bt_save).performClick();
        // Without a detailed address the save is refused, and the server still holds only the one
        // seeded address.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("addresses").size());
        add.et_address.setText("广州市越秀区北京路2号");
        add.findViewById(R.id.bt_save).performClick();
        SelectAddressActivity again = next(add, SelectAddressActivity.class);
        waitUntil(() -> again.getAdapter().getCount() == 2);
        ListView list = again.getListView();
        // In this list the header is position 0 and the addresses come next, so the added address
        // is position 2 and the footer with tv_next is position 3. With one address, as in the
        // last test, the footer is position 2.
        View added = row(list, 2);
        assertEquals("李四", text(added, R.id.tv_name));
        // Clicking the row selects this address as the one the order is placed to.
        added.performClick();
        row(list, 3).findViewById(R.id.tv_next).performClick();

        PayGoodsOrderActivity pay = next(again, PayGoodsOrderActivity.class);
        JSONArray orders = server.table("goodsOrders");
        // The order just placed is taken to be the last row of the goods order table.
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals(pay.goodsOrder.getOrderNo(), order.getString("orderNo"));
        assertEquals("G004", order.getString("goodsCode"));
        assertEquals("李四", order.getString("receiverName"));
        // Points goods cost no money here, only their 80 points.
        assertEquals("0元 + 80积分", pay.tv_order_price.getText().toString());
        pay(pay, pay.findViewById(R.id.tv_purchase_immediately));
        // The failed payment leaves the order at state 0 and the member's 120 points untouched.
        assertEquals("0", order.getString("orderState"));
        assertEquals("120", server.find("members", "memberCode", "M100000").getString("memberCredit"));

        ZaldaToSDK.paidForTest = true;
        PayGoodsOrderActivity second = again(pay);
        pay(second, second.findViewById(R.id.tv_purchase_immediately));
        // On success the pay screen finishes itself, and the checks below show 120 minus 80
        // leaving 40 points with the order at state 1.
        waitUntil(second::isFinishing);
        assertEquals("1", order.getString("orderState"));
        assertEquals("40", server.find("members", "memberCode", "M100000").getString("memberCredit"));
        GoodsRecordActivity records = Robolectric.setupActivity(GoodsRecordActivity.class);
        waitUntil(() -> records.getData().size() == 2);
        View record = row(records.getListView(), 1);
        assertEquals("-80", text(record, R.id.tv_addmoney));
        assertEquals("账户积分：40", text(record, R.id.tv_balance));
    }

    @Test
    public void orderNotCreatedWhenTheMemberLacksPoints() {
        // G001 is read straight from the server's goods and given a quantity of 1, then handed to
        // the address screen without passing through the mall.
        GoodsInfo pillow = server.find("mallGoods", "goodsCode", "G001").toJavaObject(GoodsInfo.class);
        pillow.setBuyNum("1");
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        UIHelper.toSelectAddressActivity(from, pillow);
        SelectAddressActivity select = next(from, SelectAddressActivity.class);
        waitUntil(() -> select.getAdapter().getCount() == 1);
        // The order count is noted before the attempt so the refusal can be shown to add no row.
        int held = server.table("goodsOrders").size();
        row(select.getListView(), 2).findViewById(R.id.tv_next).performClick();
        // The progress dialog closing is the only sign that the order request has ended.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The app says nothing of the refusal ("积分不足"): it stays on the address screen.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(select.isFinishing());
        assertEquals(held, server.table("goodsOrders").size());
    }
}
