/*
 * Walks a ticket purchase for seed show S0006 from seat selection through meals, confirmation,
 * coupons and payment to the success screen, checking each step against the order and seat-map
 * records on the test server. orderSeats starts the seat screen as a showtime does, taps two seats
 * of row 5 and confirms, returning the meal screen that holds the new order number. confirm then
 * opens the confirmation screen from there. returnResult passes results between screens, since
 * Robolectric does not deliver them itself. Other tests cover a payment for an order cancelled
 * meanwhile, cancelling from the order list, the success screen without an order, and rebound
 * showtime rows.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.ui.adapter.FilmTimeTableAdapter;
import com.ralnozo.mplus.ui.fragment.OrderFilmFragment;
import com.ralnozo.mplus.util.RequestUtils;
import com.ralnozo.mplus.util.ScreenUtils;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.seatselect.SSView;
import com.zaldato.sdk.ZaldaToSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketPurchaseTest extends PayTestCase {

    /** The day of the seed's afternoon show S0006 (15:00 in hall H01, 12 columns, 60 yuan). */
    private static final String DATE = LocalDate.now().plusDays(2).toString();

    private static String text(View root, int id) {
        // The id must name a TextView inside root; otherwise the cast or the lookup fails the
        // test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Orders seats 6 and 7 of row 5 of S0006 from its showtime row on host; the meal screen that follows. */
    private SelectMealActivity orderSeats(Activity host) {
        // The display label comes before the date key, in the same order open in
        // SelectSeatActivityTest passes them.
        UIHelper.toSelectSeatActivity(host, server.find("films", "filmCode", "F001").toJavaObject(Film.class),
                server.find("shows", "showCode", "S0006").toJavaObject(FilmTimetable.class), "后天", DATE);
        SelectSeatActivity seats = next(host, SelectSeatActivity.class);
        SSView map = (SSView) seats.findViewById(R.id.mSSView);
        waitUntil(() -> map.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the map slides its seats to the centre
        // col runs over 5 and 6 as zero-based column indexes, which are the 6th and 7th seats of
        // the row.
        for (int col = 5; col <= 6; col++) {
            // seats are 32dp cells below a 12dp margin, the 12 columns centred on the screen
            float dp = map.getResources().getDisplayMetrics().density;
            // The 12 columns are centred on half the screen width, so index 5 sits half a cell
            // left of centre. At density 1 on a 480-pixel screen, x is 240 - 16 = 224, and y = 12
            // + 144 = 156 is the middle of the fifth row.
            float x = ScreenUtils.getScreenWidth() / 2f + (col - 5.5f) * 32 * dp, y = (12 + 4.5f * 32) * dp;
            // Both events use time 0; only the down and up pair at one point matters for the tap.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
        seats.tv_select_seat.performClick();
        return next(seats, SelectMealActivity.class);
    }

    private SelectMealActivity orderSeats() {
        // A bare activity is the caller when a test does not need MainActivity afterwards.
        return orderSeats(Robolectric.setupActivity(Activity.class));
    }

    /** The screen's result handed back to the screen that asked for it, as the system does when it finishes. */
    private static void returnResult(Activity from, Activity to) {
        // The screen must have called finish before its result code and data are read from its
        // shadow.
        waitUntil(from::isFinishing);
        // Passing the original intent as the request lets the receiving screen match the result to
        // the request it made.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private String seatRow(int row) {
        // One string per row, so row 5 is index 4, and seats 6 and 7 are its 6th and 7th
        // characters.
        return server.find("seatMaps", "showCode", "S0006").getJSONArray("rows").getString(row - 1);
    }

    @Test
    public void chosenMealsJoinTheOrderAndTheConfirmationShowsThemWithTheShowTime() {
        SelectMealActivity meals = orderSeats();
        waitUntil(() -> meals.sv_content.getVisibility() == View.VISIBLE);
        // Back on the meal screen asks whether to cancel the order. The test reads the question
        // and continues with the dialog unanswered.
        meals.onBackPressed();
        assertEquals("您是否取消订单", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // getView without a convertView builds a detached row bound to item 0. Its add button
        // still raises that item's amount, as the order's goods show.
        View popcorn = meals.lv_meal.getAdapter().getView(0, null, meals.lv_meal);
        popcorn.findViewById(R.id.iv_meal_add).performClick();
        popcorn.findViewById(R.id.iv_meal_add).performClick();
        meals.findViewById(R.id.tv_select_meal).performClick();
        ConfirmOrderActivity confirm = next(meals, ConfirmOrderActivity.class);

        JSONObject order = server.find("filmOrders", "orderNo", meals.orderNo);
        assertEquals("1000", order.getString("orderState"));
        // Two popcorns at 18.00 give 3600. Adding the two 60-yuan seats, 12000, makes the 15600
        // total shown as 156.0元.
        assertEquals("3600", order.getString("goodsPrice"));
        assertEquals("15600", order.getString("orderPrice"));
        assertEquals("2", order.getJSONArray("goods").getJSONObject(0).getString("amount"));
        waitUntil(() -> confirm.sv_content.getVisibility() == View.VISIBLE);
        assertEquals(DATE + " 15:00", confirm.tv_date.getText().toString());
        assertEquals("5排6座 5排7座", confirm.tv_seats.getText().toString());
        assertEquals("156.0元", confirm.tv_order_sum.getText().toString());
        View goods = confirm.lv_order_goods.getAdapter().getView(0, null, confirm.lv_order_goods);
        assertEquals("中份爆米花 x2 ￥36.00", text(goods, R.id.tv_goods_name) + " " + text(goods, R.id.tv_goods_num)
                + " " + text(goods, R.id.tv_goods_price));
    }

    /** The confirmation screen the meal screen opens, once the order has loaded. */
    private static ConfirmOrderActivity confirm(SelectMealActivity meals) {
        meals.findViewById(R.id.tv_select_meal).performClick();
        ConfirmOrderActivity confirm = next(meals, ConfirmOrderActivity.class);
        waitUntil(() -> confirm.sv_content.getVisibility() == View.VISIBLE);
        return confirm;
    }

    @Test
    public void aCouponPickedForTheOrderLowersWhatIsLeftToPayAndABoundOneIsHandedBack() {
        SelectMealActivity meals = orderSeats();
        ConfirmOrderActivity confirm = confirm(meals);
        confirm.findViewById(R.id.rl_confirm_order_coupon).performClick();
        CouponListActivity coupons = next(confirm, CouponListActivity.class);
        // The coupon list loads asynchronously, so the test waits for its single entry before
        // picking it.
        waitUntil(() -> coupons.lv_coupon.getCount() == 1);
        coupons.lv_coupon.performItemClick(null, 0, 0);
        returnResult(coupons, confirm);
        assertEquals("10元代金券", confirm.tv_coupon_name.getText().toString());
        JSONObject order = server.find("filmOrders", "orderNo", meals.orderNo);
        // favorPrice is what remains to pay: 12000 for the seats minus the 10-yuan coupon's 1000.
        assertEquals("11000", order.getString("favorPrice"));
        // The reopened confirmation shows the remaining 110.0元 and the 10.0元 discount read from
        // the order.
        ConfirmOrderActivity reopened = again(confirm);
        waitUntil(() -> reopened.sv_content.getVisibility() == View.VISIBLE);
        assertEquals("110.0元", reopened.tv_order_sum_actual.getText().toString());
        assertEquals("10.0元", reopened.tv_order_discount.getText().toString());

        reopened.findViewById(R.id.tv_confirm_order_bind_coupon).performClick();
        MineBindCouponActivity binder = next(reopened, MineBindCouponActivity.class);
        // Setting the calling activity lets the bind screen return its result to the confirmation
        // screen.
        shadowOf(binder).setCallingActivity(reopened.getComponentName());
        binder.et_code.setText("V0004");
        binder.findViewById(R.id.btn_ok).performClick();
        returnResult(binder, reopened);
        // The bind screen hands its result back and starts no other screen.
        assertNull(shadowOf(binder).getNextStartedActivity());
        // V0004 now belongs to the member and becomes the order's coupon in place of the 10-yuan
        // one.
        assertEquals("M100000", server.find("vouchers", "voucherCode", "V0004").getString("memberCode"));
        assertEquals("20元代金券", reopened.tv_coupon_name.getText().toString());

        // paying binds the coupon to the order and hands it on
        reopened.findViewById(R.id.tv_pay).performClick();
        PayOrderActivity pay = next(reopened, PayOrderActivity.class);
        // The pay screen carries V0004, and the server order records it with favorPrice 10000,
        // which is 12000 less 20 yuan.
        assertEquals("V0004", pay.filmOrder.getPrefAccount());
        assertEquals("V0004", order.getString("prefAccount"));
        assertEquals("10000", order.getString("favorPrice"));
    }

    @Test
    public void aTypedMealAmountJoinsTheOrderOnlyForItsRowWithOneRefresh() {
        SelectMealActivity meals = orderSeats();
        waitUntil(() -> meals.sv_content.getVisibility() == View.VISIBLE);
        final int[] refreshes = {0};
        // The observer counts the adapter's notifyDataSetChanged calls from here on.
        meals.lv_meal.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        View row = meals.lv_meal.getAdapter().getView(0, null, meals.lv_meal);
        meals.lv_meal.getAdapter().getView(1, row, meals.lv_meal); // the popcorn's row scrolled on to the cola
        ((EditText) row.findViewById(R.id.et_meal_number)).setText("3");
        // The idle second lets any delayed work from the text change run before the refreshes are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, refreshes[0]); // the edit's own, none from the rows it binds again
        meals.findViewById(R.id.tv_select_meal).performClick();
        next(meals, ConfirmOrderActivity.class);
        JSONArray goods = server.find("filmOrders", "orderNo", meals.orderNo).getJSONArray("goods");
        // Only the cola, G002, joins the order, with the typed 3; the popcorn the view was first
        // bound to gets nothing.
        assertEquals(1, goods.size());
        assertEquals("G002", goods.getJSONObject(0).getString("goodsCode"));
        assertEquals("3", goods.getJSONObject(0).getString("amount"));
    }

    @Test
    public void aRecycledShowtimeRowShowsItsOwnPriceAndEventMarks() {
        FilmTimetable sale = server.find("shows", "showCode", "S0008").toJavaObject(FilmTimetable.class);
        // The sale copy is marked as started and given an end time late on DATE, so its row shows
        // the event price 20.
        sale.setEventIsSatart(true);
        sale.setEventEndTime(DATE + " 23:59:00");
        FilmTimetable group = server.find("shows", "showCode", "S0002").toJavaObject(FilmTimetable.class);
        FilmTimetable plain = server.find("shows", "showCode", "S0006").toJavaObject(FilmTimetable.class);
        // An empty event type gives this show no event marks.
        plain.setEventType("");
        Activity host = Robolectric.setupActivity(Activity.class);
        // The sale appears twice, so the plain show's row is rebound right after a sale row on the
        // same view.
        FilmTimeTableAdapter adapter = new FilmTimeTableAdapter(host, Arrays.asList(sale, group, sale, plain));
        View row = adapter.getView(0, null, null);
        assertEquals("20", text(row, R.id.tv_timetable_eventprice));
        // Rows without a highlighted event price show it in this colour.
        int black = host.getResources().getColor(R.color.black1);

        adapter.getView(1, row, null); // the group-discount show
        assertEquals("60", text(row, R.id.tv_timetable_eventprice));
        assertEquals(black, ((TextView) row.findViewById(R.id.tv_timetable_eventprice)).getCurrentTextColor());

        // Binding the sale again before the plain show checks that nothing set for the sale stays
        // on the plain row: price, colour, icon, original price and time strip are all reset.
        adapter.getView(2, row, null);
        adapter.getView(3, row, null); // a show without an event
        assertEquals("60", text(row, R.id.tv_timetable_eventprice));
        assertEquals(black, ((TextView) row.findViewById(R.id.tv_timetable_eventprice)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_timetable_event_icon).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_timetable_originalprice).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_event_time).getVisibility());
    }

    @Test
    public void aTicketCanBeBoughtFromAShowtimeRowToTheSuccessScreen() throws Exception {
        // MainActivity is the host, so the success screen's nearby link can be checked to switch
        // this instance's bottom tab.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SelectMealActivity meals = orderSeats(main);
        ConfirmOrderActivity confirm = confirm(meals);
        confirm.findViewById(R.id.tv_pay).performClick();
        PayOrderActivity pay = next(confirm, PayOrderActivity.class);
        // Without the payment flag the attempt fails with the toast that WeChat is missing or
        // unsupported. The order stays unpaid and its seats stay held.
        pay(pay, pay.findViewById(R.id.tv_confirm_pay));
        assertEquals("微信未安装或不支持", ShadowToast.getTextOfLatestToast());
        JSONObject order = server.find("filmOrders", "orderNo", meals.orderNo);
        assertEquals("1000", order.getString("orderState"));
        assertEquals("111113311111", seatRow(5));

        // A static SDK flag, set before reopening the pay screen, so the next payment counts as
        // made.
        ZaldaToSDK.paidForTest = true;
        PayOrderActivity second = again(pay);
        pay(second, second.findViewById(R.id.tv_confirm_pay));
        PurchaseSuccessActivity success = next(second, PurchaseSuccessActivity.class);
        // 1001 is the paid state, and columns 6 and 7 move from 3 to 2.
        assertEquals("1001", order.getString("orderState"));
        assertEquals("111112211111", seatRow(5));
        assertEquals("兑票码:" + order.getString("ticketNo"), success.tv_exchange.getText().toString());
        // The QR image's ARGB pixels are decoded with ZXing to check that it encodes the ticket
        // number shown beside it.
        Bitmap qr = ((BitmapDrawable) success.iv_qr_code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(order.getString("ticketNo"), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        // The four nearby offers load asynchronously. Clicking the second returns to MainActivity
        // with its second bottom tab checked.
        waitUntil(() -> success.gv_nearby.getCount() == 4);
        success.gv_nearby.performItemClick(null, 1, 1);
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_bottom)).getChildAt(1)).isChecked());
        success.findViewById(R.id.tv_check_order).performClick();
        next(success, MineOrderListActivity.class);
    }

    @Test
    public void aPaymentTheServerCannotRecordIsToldAndNoSuccessIsShown() {
        SelectMealActivity meals = orderSeats();
        ConfirmOrderActivity confirm = confirm(meals);
        confirm.findViewById(R.id.tv_pay).performClick();
        PayOrderActivity pay = next(confirm, PayOrderActivity.class);
        // the order is cancelled from another screen while this one pays
        Map<String, String> params = new HashMap<>();
        // The order is cancelled directly on the server with no callback, and the wait confirms
        // state 1003 before paying.
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", meals.orderNo);
        RequestUtils.executeRequest(Api.HOST + "/app/trade/cancelOrder", params, null);
        waitUntil(() -> "1003".equals(server.find("filmOrders", "orderNo", meals.orderNo).getString("orderState")));

        ZaldaToSDK.paidForTest = true;
        // The SDK reports success but the server will not record it, so the screen shows the
        // paid-or-cancelled toast and opens nothing.
        pay(pay, pay.findViewById(R.id.tv_confirm_pay));
        waitUntil(() -> "订单已支付或已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void theSuccessScreenOpenedWithoutAnOrderStillShowsTheNearbyOffers() {
        // Started without extras, the screen has no ticket number but still loads the four nearby
        // offers.
        PurchaseSuccessActivity success = Robolectric.setupActivity(PurchaseSuccessActivity.class);
        waitUntil(() -> success.gv_nearby.getCount() == 4);
        assertEquals("", success.tv_exchange.getText().toString());
    }

    @Test
    public void anUnpaidOrderOpenedFromTheOrderListCanBeCancelled() {
        // Only the order number is kept; the meal screen is left open.
        String orderNo = orderSeats().orderNo;
        MineOrderListActivity list = Robolectric.setupActivity(MineOrderListActivity.class);
        OrderFilmFragment films = (OrderFilmFragment) list.filmFragment;
        // The list holds two orders, so the index is chosen by matching the order number rather
        // than by position.
        waitUntil(() -> films.getData().size() == 2);
        films.onItemClick(null, null, films.getData().get(0).getOrderNo().equals(orderNo) ? 0 : 1, 0);
        ConfirmOrderActivity confirm = next(list, ConfirmOrderActivity.class);
        // The title's right button asks for confirmation. The positive button cancels the order
        // and closes the screen.
        confirm.findViewById(R.id.title_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(confirm::isFinishing);
        assertEquals("1003", server.find("filmOrders", "orderNo", orderNo).getString("orderState"));
        // Cancelling frees the two held seats, so row 5 is all 1 again.
        assertEquals("111111111111", seatRow(5));
    }
}
