/*
 * Exercises the order list screen's film and goods tabs, the latter two backed by SlideFrgment
 * lists. orderSeat books a seat through the seat map by a synthetic tap and yields a new unpaid
 * film order. row waits for a given order's list row and maps its data index to a child view, and
 * tap clicks it by list position. Tests then follow rows to confirm, detail, invoice and pay
 * screens and check countdowns, deletion, expiry reload, fragment restore after recreate and
 * payment results. Server rows are read back to check deletions and state changes.
 */
package com.ralnozo.mplus.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SlideFrgment;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.ui.fragment.OrderFilmFragment;
import com.ralnozo.mplus.ui.fragment.OrderGoodsFragment;
import com.ralnozo.mplus.util.DensityUtils;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.util.zxing.EncodingHandler;
import com.ralnozo.mplus.widget.seatselect.SSView;
import com.zaldato.sdk.ZaldaToSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.Predicate;

import cn.iwgang.countdownview.CountdownView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineOrderListActivityTest extends PayTestCase {

    /** Orders seat 1排7座 of show S0001 on the seat screen; answers the new unpaid order's number. */
    private String orderSeat(Activity from) {
        // The Film and FilmTimetable beans are built from seeded server rows, and the show date is
        // today in yyyy-MM-dd form.
        UIHelper.toSelectSeatActivity(from, server.find("films", "filmCode", "F001").toJavaObject(Film.class),
                server.find("shows", "showCode", "S0001").toJavaObject(FilmTimetable.class), "今天",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        SelectSeatActivity seats = next(from, SelectSeatActivity.class);
        SSView map = (SSView) seats.findViewById(R.id.mSSView);
        // The map has no size until it is laid out, so the tap point cannot be computed before it
        // is shown.
        waitUntil(map::isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the map slides to its middle
        // The tap lands on the centre of a 32dp cell just right of the map's middle, in the first
        // row below a 12dp top gap. For example, if 32dp is 64px and 12dp is 24px on a 1080px map,
        // then x = 540 + 32 = 572 and y = 24 + 32 = 56.
        float cell = DensityUtils.dp2px(seats, 32), x = map.getWidth() / 2f + cell / 2, y = DensityUtils.dp2px(seats, 12) + cell / 2;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart and sharing downTime t, form one tap on
        // the seat.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, seats.gv_selected.getCount());
        assertEquals("1排7座", seats.gv_selected.getAdapter().getItem(0));
        seats.tv_select_seat.performClick();
        // Confirming the seat opens the meal screen, whose intent carries the new order number.
        return next(seats, SelectMealActivity.class).getIntent().getStringExtra(Constants.KEY_ORDER_NO);
    }

    /** The list's row of the first order that matches, once the list shows it. */
    private static <T> View row(SlideFrgment<T> list, Predicate<T> which) {
        // A one-element array lets the lambda hand the found view out of waitUntil.
        View[] row = new View[1];
        // getChildAt counts only laid-out children, so the data index is shifted by the first
        // visible position; data index 5 with first visible 3 gives child 2. If that child is
        // still null, map yields empty and the wait goes on.
        waitUntil(() -> list.getData().stream().filter(which).findFirst().map(o -> row[0] = list.getListView()
                .getChildAt(list.getData().indexOf(o) - list.getListView().getFirstVisiblePosition())).isPresent());
        return row[0];
    }

    private static void tap(SlideFrgment<?> list, View row) {
        // The position is taken from the view itself, so any header offset is included; it is
        // passed as both position and id.
        int i = list.getListView().getPositionForView(row);
        list.getListView().performItemClick(row, i, i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidFilmOrderShowsTimeLeftToPayAndOpensTheConfirmScreen() {
        // The permission is granted before MainActivity is built so the test does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With no user, the order entry on the me tab leads to login first.
        GloableParams.user = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        main.findViewById(R.id.ll_order).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.edit_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.edit_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // MainActivity serves as the starting screen for the seat flow, so the booking belongs to
        // the member who just logged in.
        String orderNo = orderSeat(main);

        main.findViewById(R.id.ll_order).performClick();
        MineOrderListActivity orders = next(main, MineOrderListActivity.class);
        OrderFilmFragment films = (OrderFilmFragment) orders.filmFragment;
        View row = row(films, o -> orderNo.equals(o.getOrderNo()));
        assertEquals("待支付", text(row, R.id.tv_discount_distance));
        assertEquals("星际远航", text(row, R.id.tv_discount_name));
        CountdownView left = (CountdownView) row.findViewById(R.id.cv_time);
        long before = left.getRemainTime();
        // A new unpaid order counts down from just under 15 minutes, so the remaining time must
        // fall between 14 and 15 minutes.
        assertTrue(before + " ms left", before > 14 * 60000 && before < 15 * 60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Advancing the main looper 3 seconds must take at least 2 seconds off the countdown,
        // which shows it is ticking.
        assertTrue(left.getRemainTime() <= before - 2000);

        tap(films, row);
        ConfirmOrderActivity confirm = next(orders, ConfirmOrderActivity.class);
        assertEquals(orderNo, confirm.getIntent().getStringExtra(Constants.KEY_ORDER_NO));
        // Opening an unpaid order sends from-tag 7, and the confirm screen then offers cancelling
        // in its title.
        assertEquals(7, confirm.getIntent().getIntExtra(Constants.KEY_FROM_TAG, 0));
        assertEquals("取消订单", text(confirm.getWindow().getDecorView(), R.id.title_right));
    }

    @Test
    public void paidFilmOrderOpensItsDetailWithThePickupCode() throws Exception {
        MineOrderListActivity orders = Robolectric.setupActivity(MineOrderListActivity.class);
        OrderFilmFragment films = (OrderFilmFragment) orders.filmFragment;
        // T100000 is a seeded order that is already paid.
        View row = row(films, o -> "T100000".equals(o.getOrderNo()));
        assertEquals("支付成功", text(row, R.id.tv_discount_distance));
        tap(films, row);
        MineOrderFilmDetailActivity detail = next(orders, MineOrderFilmDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.sv).isShown());
        assertEquals("星际远航", detail.tv_filmName.getText().toString());
        assertEquals("1号厅 5排6座 5排7座", detail.tv_seatInfo.getText().toString());
        assertTrue(detail.tv_tivked.getText().toString().endsWith("88001234"));
        // The QR image is compared pixel by pixel with one built from the ticket JSON at 180dp, so
        // both the content and the size must match.
        assertTrue(((BitmapDrawable) detail.iv_code.getDrawable()).getBitmap().sameAs(
                EncodingHandler.createQRCode("{\"TickedNo\":\"88001234\"}", DensityUtils.dp2px(detail, 180))));
    }

    @Test
    public void deletingAnUnpaidFilmOrderFreesItsSeats() {
        // A bare Activity is enough as a starting point, because orderSeat only needs something to
        // launch the seat screen from.
        Activity from = Robolectric.setupActivity(Activity.class);
        String orderNo = orderSeat(from);
        MineOrderListActivity orders = Robolectric.setupActivity(MineOrderListActivity.class);
        OrderFilmFragment films = (OrderFilmFragment) orders.filmFragment;
        row(films, o -> orderNo.equals(o.getOrderNo())).findViewById(R.id.tv_delete).performClick();
        // After the delete only the seeded paid order remains.
        waitUntil(() -> films.getData().size() == 1);
        assertEquals("T100000", films.getData().get(0).getOrderNo());
        assertNull(server.find("filmOrders", "orderNo", orderNo));
        // Booking the same seat again succeeds and stores "1排7座", which shows the delete released
        // the seat.
        assertEquals("1排7座", server.find("filmOrders", "orderNo", orderSeat(from)).getString("seatInfo"));
    }

    @Test
    public void unpaidFilmOrderWhoseTimeRunsOutIsReloadedFromTheFirstPage() {
        String orderNo = orderSeat(Robolectric.setupActivity(Activity.class));
        MineOrderListActivity orders = Robolectric.setupActivity(MineOrderListActivity.class);
        OrderFilmFragment films = (OrderFilmFragment) orders.filmFragment;
        assertEquals("待支付", text(row(films, o -> orderNo.equals(o.getOrderNo())), R.id.tv_discount_distance));
        // The state is changed on the server row, so only a reload can show it.
        server.find("filmOrders", "orderNo", orderNo).put("orderState", "1003"); // the server let it lapse
        // Fifteen minutes of looper time runs the countdown out, and the list must then reload and
        // show the lapsed order as cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        waitUntil(() -> "已取消".equals(text(row(films, o -> orderNo.equals(o.getOrderNo())), R.id.tv_discount_distance)));
        // The reload from the first page lists two orders, the seeded one and the lapsed one, with
        // no duplicates.
        assertEquals(2, films.getData().size());
    }

    @Test
    public void recreatedScreenShowsOneListOfEachKind() {
        ActivityController<MineOrderListActivity> screen = Robolectric.buildActivity(MineOrderListActivity.class).setup();
        // Recreating restores fragments from saved state, so the screen must not add a second pair
        // on top of the restored ones.
        screen.recreate();
        MineOrderListActivity orders = screen.get();
        int lists = 0;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            lists += f != null && f.isAdded() ? 1 : 0;
        }
        assertEquals(2, lists);
        int shown = 0;
        for (int i = 0; i < orders.fl_content.getChildCount(); i++) {
            shown += orders.fl_content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Of the content children only one may be visible, and it must be the film list.
        assertEquals(1, shown);
        assertTrue(orders.filmFragment.isVisible());
    }

    @Test
    public void goodsOrdersOpenTheDetailOfTheirDeliveryAndInvoiceAndDelete() {
        MineOrderListActivity orders = Robolectric.setupActivity(MineOrderListActivity.class);
        // tv_order switches to the goods tab, which loads its own list.
        orders.tv_order.performClick();
        OrderGoodsFragment goods = (OrderGoodsFragment) orders.goodsFragment;
        View pickup = row(goods, o -> "GO100002".equals(o.getOrderNo()));
        assertTrue(pickup.isShown());
        // GO100002 is a pickup order and opens the first goods detail screen, which shows its
        // points price.
        assertEquals("待自提", text(pickup, R.id.tv_discount_distance));
        tap(goods, pickup);
        MineOrderGoodsDetailActivity detail = next(orders, MineOrderGoodsDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.sv).isShown());
        assertEquals("电影主题钥匙扣", detail.tv_goodsName.getText().toString());
        assertEquals("200积分", detail.tv_creditPoints.getText().toString());

        // GO100001 opens the second detail variant, which has a delivery number and an invoice
        // link.
        tap(goods, row(goods, o -> "GO100001".equals(o.getOrderNo())));
        MineOrderGoodsDetailActivity2 sent = next(orders, MineOrderGoodsDetailActivity2.class);
        waitUntil(() -> sent.findViewById(R.id.sv).isShown());
        assertTrue(sent.tv_expressNo.getText().toString().endsWith("SF1234567890"));
        sent.tv_invoice.performClick();
        MineOrderInvoiceActivity invoice = next(sent, MineOrderInvoiceActivity.class);
        waitUntil(() -> "个人".equals(invoice.tv_invoiceTitle.getText().toString()));
        assertEquals("GO100001", invoice.tv_orderNo.getText().toString());
        assertEquals("29.9元", invoice.tv_deductionPrice.getText().toString());

        row(goods, o -> "GO100002".equals(o.getOrderNo())).findViewById(R.id.tv_delete).performClick();
        // Deleting GO100002 leaves two goods orders in the list and removes the row from the
        // server.
        waitUntil(() -> goods.getData().size() == 2);
        assertNull(server.find("goodsOrders", "orderNo", "GO100002"));
    }

    @Test
    public void unpaidGoodsOrderIsPaidOnlyWhenBillingAnswersPaid() {
        MineOrderListActivity orders = Robolectric.setupActivity(MineOrderListActivity.class);
        orders.tv_order.performClick();
        OrderGoodsFragment goods = (OrderGoodsFragment) orders.goodsFragment;
        View unpaid = row(goods, o -> "GO100003".equals(o.getOrderNo()));
        assertEquals("待支付", text(unpaid, R.id.tv_discount_distance));
        tap(goods, unpaid);
        // Unpaid goods orders open the pay screen for a result with request code 7.
        assertEquals(7, shadowOf(orders).peekNextStartedActivityForResult().requestCode);
        PayGoodsOrderActivity pay = next(orders, PayGoodsOrderActivity.class);
        assertTrue(pay(pay, pay.findViewById(R.id.tv_purchase_immediately)).isFinishing());
        // Without the paid flag the payment fails: the error toast shows, the pay screen stays
        // open and the order state stays "0".
        assertEquals("微信未安装或不支持", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("0", server.find("goodsOrders", "orderNo", "GO100003").getString("orderState"));

        // With the flag set, the second attempt pays, finishes with RESULT_OK and sets the state
        // to "1".
        ZaldaToSDK.paidForTest = true;
        tap(goods, unpaid);
        PayGoodsOrderActivity second = next(orders, PayGoodsOrderActivity.class);
        pay(second, second.findViewById(R.id.tv_purchase_immediately));
        waitUntil(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals("1", server.find("goodsOrders", "orderNo", "GO100003").getString("orderState"));
        // The result is delivered to the list screen by hand, after which the row must reload into
        // the pickup state.
        shadowOf(orders).receiveResult(second.getIntent(), Activity.RESULT_OK, null);
        waitUntil(() -> "待自提".equals(text(row(goods, o -> "GO100003".equals(o.getOrderNo())), R.id.tv_discount_distance)));
    }
}
