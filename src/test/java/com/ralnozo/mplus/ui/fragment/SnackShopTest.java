/*
 * Robolectric tests for the snack shop, the card shop and goods orders, built on PayTestCase and
 * its test server. show() puts a single fragment into a bare Host activity and marks it visible as
 * a pager would. The tests then drive taps and check both the screens and the server's tables
 * (trolleys, sellOrders, cards, memberCards), which they also seed and edit directly. Two tests
 * point a static Api address at a path the server lacks to force a failure, and restore it in a
 * finally block so later tests get the real address. Prices on the server are in hundredths:
 * totalPrice 4500 is shown as "￥45.0".
 */
package com.ralnozo.mplus.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.SellOrder;
import com.ralnozo.mplus.ui.activity.ConfirmSellOrderActivity;
import com.ralnozo.mplus.ui.activity.CouponListActivity2;
import com.ralnozo.mplus.ui.activity.LoginActivity;
import com.ralnozo.mplus.ui.activity.MineOrderListActivity;
import com.ralnozo.mplus.ui.activity.MineOrderSellDetailActivity;
import com.ralnozo.mplus.ui.activity.PayCardOrderActivity;
import com.ralnozo.mplus.ui.activity.PaySellOrderActivity;
import com.ralnozo.mplus.ui.activity.PayTestCase;
import com.ralnozo.mplus.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplus.ui.activity.SellPaySuccessActivity;
import com.ralnozo.mplus.ui.activity.ShoppingCartActivity;
import com.ralnozo.mplus.util.SPUtils;
import com.zaldato.sdk.ZaldaToSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SnackShopTest extends PayTestCase {

    /**
     * Both are replaced on each show() call and then used to pause, recreate or destroy the screen
     * and as the starting point for launched screens.
     */
    private ActivityController<Host> screen;
    private Host host;

    /** A screen of the app's kind (the fragments take theirs for a BaseActivity) holding just the fragment. */
    public static class Host extends BaseActivity {
        /**
         * Any layout will do, because show() adds the fragment to android.R.id.content and the
         * tests never look inside this layout.
         */
        @Override
        protected int getLayoutView() {
            return R.layout.item_card_title;
        }

        /**
         * Nothing to set up; the screen only has to exist so that its fragments find a
         * BaseActivity.
         */
        @Override
        protected void initViewsAndEvents() {
        }

        @Override
        protected void initData() {
        }
    }

    /** Starts a screen nothing reaches as a pager would show it. */
    private <T extends Fragment> T show(T fragment) {
        // Each call builds a new Host, so a test shows one fragment at a time.
        screen = Robolectric.buildActivity(Host.class).setup();
        host = screen.get();
        // commit() is asynchronous; executePendingTransactions on the next line runs it now, so
        // the fragment's view exists when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // Set after the fragment is added; the tests then wait for the data this hint makes the
        // fragment load, and one test calls it again to force a reload.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The rows of the first goods type's page once they are shown. */
    private static ListView meals(SellFragment sell) {
        // Three goods-type pages must exist before page 0 can be asked for.
        waitUntil(() -> sell.vp_content.getAdapter().getCount() == 3);
        // Asks the pager's adapter for the page at position 0, the first goods type.
        SellListFragment meals = (SellListFragment) sell.vp_content.getAdapter().instantiateItem(sell.vp_content, 0);
        // That type has two goods on the server, so the wait ends once both rows' data are there.
        waitUntil(() -> meals.getData() != null && meals.getData().size() == 2);
        return meals.getListView();
    }

    /**
     * Seeds one cart row for member M100000 at gzxxx; inCart("G201", 3) gives count 3. The id is
     * always TD1, so each test calls it once.
     */
    private void inCart(String goodsCode, int count) {
        server.table("trolleys").add(JSON.parseObject("{trolleyDetailId:'TD1',memberCode:'M100000',cinemaCode:'gzxxx',goodsCode:'"
                + goodsCode + "',count:" + count + "}"));
    }

    /**
     * The content scroll view turns visible once the order's details have been shown, so the test
     * waits for that before reading them.
     */
    private static <T extends Activity> T loaded(T confirm) {
        waitUntil(() -> confirm.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        return confirm;
    }

    /** Answers "是" to the confirm dialog (its negative button). */
    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void mallListsGoodsByTypeAndAddsThemToTheCart() {
        // The stored cinema name is what the mall's title must show.
        SPUtils.put("cinema", "M+影城广州店");
        TabMallFragment mall = show(new TabMallFragment());
        assertEquals("M+影城广州店", mall.tv_cinema.getText().toString());
        // The title's left button opens the cinema chooser.
        mall.getView().findViewById(R.id.title_left).performClick();
        next(host, SelectCinemaActivity.class);
        mall.tv_right.performClick();
        // Tab switches are child-fragment transactions, so they are run at once before the
        // visibility checks.
        mall.getChildFragmentManager().executePendingTransactions();
        assertTrue(mall.rightFragment.isVisible());
        assertTrue(mall.leftFragment.isHidden());
        mall.tv_left.performClick();
        mall.getChildFragmentManager().executePendingTransactions();

        SellFragment sell = mall.leftFragment;
        ListView list = meals(sell);
        assertEquals("饮品", ((TextView) sell.ll_title.getChildAt(1)).getText().toString());
        assertEquals("双人套餐", text(list.getChildAt(0), R.id.tv_meal_name));
        list.getChildAt(0).findViewById(R.id.iv_goods_add).performClick();
        waitUntil(() -> "1".equals(sell.tv_sum.getText().toString()));
        list.getChildAt(1).findViewById(R.id.iv_goods_add).performClick();
        waitUntil(() -> "2".equals(sell.tv_sum.getText().toString()));
        // Two different goods: one G101 at 45.0 plus one at 28.0 gives 73.0.
        assertEquals("73.0", sell.tv_price.getText().toString());
        assertEquals(2, server.table("trolleys").size());

        sell.ll_shopping.performClick();
        ShoppingCartActivity cart = next(host, ShoppingCartActivity.class);
        ListView rows = (ListView) cart.findViewById(R.id.lv_cart);
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("1", text(rows.getChildAt(0), R.id.et_meal_number));
        assertEquals("73.0", text(cart, R.id.tv_price));
        rows.getChildAt(0).findViewById(R.id.iv_meal_add).performClick();
        // A second G101 adds 45.0: 73.0 + 45.0 = 118.0, and the server row's count becomes 2.
        waitUntil(() -> "118.0".equals(text(cart, R.id.tv_price)));
        assertEquals(2, server.find("trolleys", "goodsCode", "G101").getIntValue("count"));

        // Once logged out, adding goods must send the user to the login screen.
        GloableParams.user = null;
        list.getChildAt(0).findViewById(R.id.iv_goods_add).performClick();
        next(host, LoginActivity.class);
    }

    @Test
    public void leavingTheShopBeforeItsGoodsArriveDropsTheirReplies() throws InterruptedException {
        show(new TabMallFragment());
        // The screen is destroyed while the shop's requests are still out.
        screen.pause().stop().destroy();
        Thread.sleep(1000); // the shop's requests answer meanwhile
        // Delivers the late replies to the destroyed fragment; the test passes as long as handling
        // them throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recreatedMallTabKeepsOneFragmentPerTab() {
        GloableParams.user = null;
        TabMallFragment mall = show(new TabMallFragment());
        SellFragment sell = mall.leftFragment;
        meals(sell);
        // The drinks page is loaded too, so both goods pages exist before the screen is rebuilt.
        SellListFragment drinks = (SellListFragment) sell.vp_content.getAdapter().instantiateItem(sell.vp_content, 1);
        waitUntil(() -> drinks.getData() != null && !drinks.getData().isEmpty());

        screen.recreate();
        // After recreate() the controller holds the new activity, whose restored mall fragment
        // sits in the content container.
        TabMallFragment again = (TabMallFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        ViewGroup tabs = (ViewGroup) again.getView().findViewById(R.id.fl_mall);
        // Only the shown tab is in the container after a restore; a second fragment appears only
        // after switching, with the first one hidden.
        assertEquals(1, tabs.getChildCount());
        again.tv_right.performClick();
        again.getChildFragmentManager().executePendingTransactions();
        assertEquals(2, tabs.getChildCount());
        assertTrue(again.leftFragment.isHidden());
        assertTrue(again.rightFragment.isVisible());
    }

    @Test
    public void orderedGoodsArePaidOnlyWhenTheBillingAnswersPaid() {
        inCart("G201", 3);
        SellFragment sell = show(new SellFragment());
        // Three of G201 in the cart show as a sum of 3.
        waitUntil(() -> "3".equals(sell.tv_sum.getText().toString()));
        sell.tv_payment.performClick();
        ConfirmSellOrderActivity confirm = loaded(next(host, ConfirmSellOrderActivity.class));
        ListView goods = (ListView) confirm.findViewById(R.id.lv_order_goods);
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("中杯可乐", text(row, R.id.tv_goods_name));
        assertEquals("3杯", text(row, R.id.tv_goods_num));
        // Three drinks come to 36.0, so each G201 costs 12.0.
        assertEquals("￥36.0", text(confirm, R.id.tv_order_sum_actual));
        // Creating the order empties the cart on the server.
        assertTrue(server.table("trolleys").isEmpty());
        // This object is the server's own row, so changes the app makes to the order show up in
        // it.
        JSONObject order = server.table("sellOrders").getJSONObject(0);

        // The coupon screen is built directly with the order's id as "orderNo".
        CouponListActivity2 coupons = Robolectric.buildActivity(CouponListActivity2.class,
                new Intent(confirm, CouponListActivity2.class).putExtra("orderNo", order.getString("orderId"))).setup().get();
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // Picking the second coupon must close the screen with result code 1 and put V0002 on the
        // order.
        shadowOf(list).performItemClick(1);
        waitUntil(coupons::isFinishing);
        assertEquals(1, shadowOf(coupons).getResultCode());
        assertEquals("V0002", order.getString("prefAccount"));

        confirm.findViewById(R.id.tv_pay).performClick();
        PaySellOrderActivity pay = next(confirm, PaySellOrderActivity.class);
        assertEquals("36.0元", text(pay, R.id.tv_pay_order_price));
        // Without the paid flag the payment is refused with a toast and the order stays in state
        // "1000".
        pay(pay, pay.findViewById(R.id.tv_confirm_pay));
        assertEquals("微信未安装或不支持", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", order.getString("orderState"));

        // With the flag set, the same payment through a reopened screen succeeds and the order
        // moves to state "1001".
        ZaldaToSDK.paidForTest = true;
        PaySellOrderActivity second = again(pay);
        pay(second, second.findViewById(R.id.tv_confirm_pay));
        SellPaySuccessActivity success = next(second, SellPaySuccessActivity.class);
        assertEquals("1001", order.getString("orderState"));
        success.findViewById(R.id.tv_check_order).performClick();
        next(success, MineOrderListActivity.class);
        success.onBackPressed();
        // Going back from the success screen must lead to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedWalletCheckFreesTheCardPayScreen() {
        // The seeded order becomes a bean; the card payment of 4500 is set on the bean only, not
        // on the server row.
        SellOrder order = sellOrder("S100001", "1000").toJavaObject(SellOrder.class);
        order.cardPayment = 4500;
        Card card = server.find("memberCards", "cardCode", "C0001").toJavaObject(Card.class);
        PaySellOrderActivity pay = Robolectric.buildActivity(PaySellOrderActivity.class,
                new Intent().putExtra("order", order).putExtra("card_order", card)).setup().get();
        String wallet = Api.MEMBER_WALLET;
        // The wallet address now names a path the server lacks, so the wallet call fails.
        Api.MEMBER_WALLET = server.url() + "/nowhere";
        try {
            pay.findViewById(R.id.tv_confirm_pay).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // The progress dialog must close after the failure and leave an "error:" toast, so the
            // pay screen is usable again.
            waitUntil(() -> !progress.isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error:"));
        } finally {
            // Restored even when an assertion fails, because the address is static and later tests
            // need the real one.
            Api.MEMBER_WALLET = wallet;
        }
    }

    @Test
    public void cardTabOrdersTheTappedCardForALoggedInMember() {
        GloableParams.user = null;
        BuyCardFragment buy = show(new BuyCardFragment());
        waitUntil(() -> buy.rl_content.getVisibility() == View.VISIBLE);
        // The first card group shows three cards; the second one is tapped for its detail dialog.
        assertEquals(3, buy.clv1.getChildCount());
        buy.clv1.getChildAt(1).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("100元储值卡详情", text(detail.getWindow().getDecorView(), R.id.tv_card_name));
        // Buying from the dialog while logged out must open the login screen.
        detail.findViewById(R.id.tv_buy_card_purchase2).performClick();
        next(host, LoginActivity.class);

        logIn();
        // Even when logged in, the buy button stays unclickable until the agreement box is
        // checked.
        assertFalse(buy.tv_buy_card_purchase.isClickable());
        buy.cb_agree.performClick();
        assertTrue(buy.tv_buy_card_purchase.isClickable());
        buy.tv_buy_card_purchase.performClick();
        PayCardOrderActivity pay = next(host, PayCardOrderActivity.class);
        assertEquals("100.00元", text(pay, R.id.tv_order_price));
    }

    @Test
    public void cardGroupMissingFromOneLoadShowsOnTheNext() {
        JSONArray cards = server.table("cards");
        JSONObject counted = server.find("cards", "cardType", "2");
        // The cardType "2" card is taken out before the first load, so its group is hidden.
        cards.remove(counted);
        BuyCardFragment buy = show(new BuyCardFragment());
        waitUntil(() -> buy.rl_content.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, buy.clv3.getVisibility());
        cards.add(counted);
        // After the card is put back, marking the fragment visible again makes it reload and show
        // the group.
        buy.setUserVisibleHint(true);
        waitUntil(() -> buy.clv3.getChildCount() == 2);
        assertEquals(View.VISIBLE, buy.clv3.getVisibility());
    }

    /**
     * Seeds one order for M100000 at gzxxx with a single 双人套餐 record; totalPrice 4500 is shown as
     * "￥45.0". orderId and orderCode get the same value. The row added to the server is the one
     * returned, so later server changes are visible through it.
     */
    private JSONObject sellOrder(String orderId, String state) {
        JSONObject order = JSON.parseObject("{memberCode:'M100000',cinemaCode:'gzxxx',cinemaName:'M+影城广州店',createTime:'2026-12-20 10:00:00',"
                + "goodsPrice:5800,goodsDisPrice:4500,totalPrice:4500,pickupGoodsCode:'12345678',"
                + "sellRecords:[{sellName:'双人套餐',sellCount:1,sellUnit:'份',sellPrice:5800,sellDisPrice:4500}]}");
        order.put("orderId", orderId);
        order.put("orderCode", orderId);
        order.put("orderState", state);
        server.table("sellOrders").add(order);
        return order;
    }

    @Test
    public void sellOrdersOpenByStateAndSwipeAway() {
        // The list shows the newest order first: row 0 is S100003, row 1 is S100002 and row 2 is
        // S100001, the only one in state "1000", shown as 待支付.
        sellOrder("S100001", "1000");
        sellOrder("S100002", "1001");
        sellOrder("S100003", "1001");
        OrderSellFragment orders = show(new OrderSellFragment());
        waitUntil(() -> orders.getData().size() == 3);
        ListView list = orders.getListView();
        assertEquals("已支付", text(list.getChildAt(0), R.id.tv_discount_distance));
        assertEquals("待支付", text(list.getChildAt(2), R.id.tv_discount_distance));
        assertEquals("双人套餐", text(list.getChildAt(2), R.id.tv_discount_name));

        // The unpaid order opens the confirm screen; the paid one at row 1 opens the detail screen
        // below.
        shadowOf(list).performItemClick(2);
        ConfirmSellOrderActivity confirm = loaded(next(host, ConfirmSellOrderActivity.class));
        assertEquals("￥45.0", text(confirm, R.id.tv_order_sum_actual));
        confirm.onBackPressed();
        assertTrue(confirm.isFinishing());
        // The screen is reopened after Back so that its cancel button can be used; confirming
        // deletes S100001 on the server.
        ConfirmSellOrderActivity again = loaded(again(confirm));
        again.findViewById(R.id.tv_right).performClick();
        answerYes();
        waitUntil(again::isFinishing);
        assertNull(server.find("sellOrders", "orderId", "S100001"));

        shadowOf(list).performItemClick(1);
        View detail = next(host, MineOrderSellDetailActivity.class).getWindow().getDecorView();
        assertEquals("订单号：S100002", text(detail, R.id.tv_orderNo));
        assertEquals("兑换码：12345678", text(detail, R.id.tv_goods_code));
        assertEquals("双人套餐×1份", text(detail, R.id.tv_food));

        // Deletes row 0, S100003, after confirming; the list keeps two orders with S100002 first.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        answerYes();
        waitUntil(() -> orders.getData().size() == 2);
        assertNull(server.find("sellOrders", "orderId", "S100003"));
        assertEquals("S100002", orders.getData().get(0).orderCode);
    }

    @Test
    public void cartCountsFollowTheDetailDialogAndTheCartScreen() {
        SellFragment sell = show(new SellFragment());
        // With an empty cart, paying only shows a toast.
        sell.tv_payment.performClick();
        assertEquals("您还没有选择卖品哦！", ShadowToast.getTextOfLatestToast());
        ListView list = meals(sell);
        list.getChildAt(0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        // Two adds in the detail dialog, then confirm, make the cart sum 2.
        detail.findViewById(R.id.iv_meal_add).performClick();
        detail.findViewById(R.id.iv_meal_add).performClick();
        detail.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "2".equals(sell.tv_sum.getText().toString()));
        list.getChildAt(0).performClick();
        detail = ShadowDialog.getLatestDialog();
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_meal_number));
        // One removal in the reopened dialog leaves one G101: a sum of 1 and a price of 45.0.
        detail.findViewById(R.id.iv_meal_delete).performClick();
        detail.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "1".equals(sell.tv_sum.getText().toString()));
        assertEquals("45.0", sell.tv_price.getText().toString());
        assertEquals(1, server.find("trolleys", "goodsCode", "G101").getIntValue("count"));

        sell.ll_shopping.performClick();
        ShoppingCartActivity cart = next(host, ShoppingCartActivity.class);
        ListView rows = (ListView) cart.findViewById(R.id.lv_cart);
        waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.iv_meal_delete).performClick();
        waitUntil(() -> rows.getAdapter().getCount() == 0);
        assertTrue(server.table("trolleys").isEmpty());
        // Pausing and resuming the host makes the shop reread the now empty cart, which hides the
        // sum and shows a price of 0.0.
        screen.pause().resume();
        waitUntil(() -> sell.ll_sum.getVisibility() == View.GONE);
        assertEquals("0.0", sell.tv_price.getText().toString());
    }

    @Test
    public void leavingANewOrderCancelsIt() {
        inCart("G201", 1);
        SellFragment sell = show(new SellFragment());
        waitUntil(() -> "1".equals(sell.tv_sum.getText().toString()));
        sell.tv_payment.performClick();
        ConfirmSellOrderActivity created = loaded(next(host, ConfirmSellOrderActivity.class));
        // Opening the confirm screen has already created the order on the server.
        assertEquals(1, server.table("sellOrders").size());
        // Leaving a newly created order must cancel it, which empties the server's sellOrders
        // table.
        created.onBackPressed();
        waitUntil(created::isFinishing);
        assertTrue(server.table("sellOrders").isEmpty());
    }

    @Test
    public void leavingANewOrderWhoseDetailsFailedCancelsIt() {
        inCart("G201", 1);
        SellFragment sell = show(new SellFragment());
        waitUntil(() -> "1".equals(sell.tv_sum.getText().toString()));
        String details = Api.SELLORDER;
        // Only the details address fails; the order is still created, and the screen shows its tip
        // instead of the details.
        Api.SELLORDER = server.url() + "/nowhere";
        try {
            sell.tv_payment.performClick();
            ConfirmSellOrderActivity created = next(host, ConfirmSellOrderActivity.class);
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil(() -> !loading.isShowing());
            assertEquals(View.VISIBLE, created.findViewById(R.id.tip_info).getVisibility());
            assertEquals(1, server.table("sellOrders").size());
            created.onBackPressed();
            waitUntil(created::isFinishing);
            assertTrue(server.table("sellOrders").isEmpty());
        } finally {
            // Restored even on failure, as the address is static and shared with later tests.
            Api.SELLORDER = details;
        }
    }
}
