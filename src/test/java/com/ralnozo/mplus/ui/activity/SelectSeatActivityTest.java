/*
 * Drives the seat-selection screen end to end against the test server from PayTestCase. Each test
 * opens a show's seat map, taps seats with synthetic touch events at computed pixel positions and
 * presses confirm, then checks the toasts, the selected-seat list and price, and the order and
 * seat-map records the server holds. The helpers follow a user's path: open fetches the cinema's
 * films and starts the screen from a showtime, loaded waits for the map, tap turns a row and
 * column into coordinates, and secondWhilePending stores its unpaid order number in a field that
 * later assertions read. Seat-map rows are strings with one character per column; in these tests a
 * column turns from 1 to 3 while an unpaid order holds it and back to 1 when that order is
 * cancelled.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.service.CountDownService;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.RequestUtils;
import com.ralnozo.mplus.util.ScreenUtils;
import com.ralnozo.mplus.util.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class SelectSeatActivityTest extends PayTestCase {

    /** Opens a show's seat map as its showtime row does, with the film and showtime read from films2 as the app reads them. */
    private SelectSeatActivity open(String showCode) {
        // A one-slot array lets the anonymous callback hand the response back, since a captured
        // local must be effectively final; waitUntil then polls it until the reply arrives.
        final String[] reply = new String[1];
        Map<String, String> params = new HashMap<>();
        // The response holds a films array and a shows object, and both are read below.
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("filmType", "1");
        RequestUtils.executeRequest(Api.HOST + "/app/film/films2", params, new CallbackListener() {
            public void onSuccess(String data) {
                reply[0] = data;
            }

            public void onFailure(String message) {
                fail(message);
            }
        });
        waitUntil(() -> reply[0] != null);
        // A bare activity is the caller UIHelper starts the seat screen from, and its shadow
        // records the started intent.
        Activity films = Robolectric.setupActivity(Activity.class);
        // shows maps each film code to an object keyed by show date, whose values are JSON arrays
        // of showtime rows.
        JSONObject shows = JSON.parseObject(JSONUtils.getString2(reply[0], "shows"));
        for (Film film : JSONUtils.string2Array(JSONUtils.getString2(reply[0], "films"), Film.class)) {
            // getShowDateArray and getShowDateStrArray are read with the same index i, so the date
            // key and its display label passed to UIHelper belong together.
            String[] dates = film.getShowDateArray();
            for (int i = 0; i < dates.length; i++) {
                String rows = shows.getJSONObject(film.getFilmCode()).getString(dates[i]);
                for (FilmTimetable timetable : JSONUtils.string2Array(rows, FilmTimetable.class)) {
                    if (showCode.equals(timetable.getShowCode())) {
                        // If the code matched on more than one date, each match would start the
                        // screen, and getNextStartedActivity below takes the first one recorded.
                        UIHelper.toSelectSeatActivity(films, film, timetable, film.getShowDateStrArray()[i], dates[i]);
                    }
                }
            }
        }
        // The intent UIHelper built is replayed into a real SelectSeatActivity through create,
        // start and resume, so the screen reads the same extras a tapped showtime would give it.
        return loaded(Robolectric.buildActivity(SelectSeatActivity.class, shadowOf(films).getNextStartedActivity()).setup().get());
    }

    /** Waits for the seat map and lets it slide into place. */
    private static SelectSeatActivity loaded(SelectSeatActivity seat) {
        // Visibility marks the seat data as loaded; tapping before the extra looper second would
        // hit seats that are still moving.
        waitUntil(() -> seat.findViewById(R.id.mSSView).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return seat;
    }

    /** Taps seat row-col (1-based) as a finger does: hall H01's 12 columns of 32dp seats, row numbers 20dp wide each side, centred on the screen. */
    private static void tap(SelectSeatActivity seat, int row, int col) {
        View map = seat.findViewById(R.id.mSSView);
        float dp = map.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds each size to the nearest pixel, so at density 1 a
        // cell is 32 pixels and each number strip 20.
        int cell = (int) (32 * dp + 0.5f);
        int numbers = (int) (20 * dp + 0.5f);
        // The number strips are equal on both sides, so x reduces to half the screen width plus
        // (col - 6.5) cells. At density 1 on a 480-pixel screen, column 1 is 20 + 28 + 16 = 64,
        // which is also 240 - 5.5 × 32.
        float x = numbers + (ScreenUtils.getScreenWidth() - 2 * numbers - 12 * cell) / 2f + (col - 0.5f) * cell;
        // y starts below a 12dp top margin and takes the middle of the row, so at density 1 row 1
        // sits at 12 + 16 = 28 pixels.
        float y = (int) (12 * dp + 0.5f) + (row - 0.5f) * cell;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String seatRow(String showCode, int row) {
        // rows holds one string per seat row, so the 1-based row becomes an index. Each character
        // is one column's state.
        return server.find("seatMaps", "showCode", showCode).getJSONArray("rows").getString(row - 1);
    }

    private static String orderNo(Activity meal) {
        // The meal screen receives the created order's number as an intent extra, and the tests
        // use it to find the order on the server.
        return meal.getIntent().getStringExtra("orderNo");
    }

    /** The pending-order dialog the confirm tap ends in. */
    private static AlertDialog shownAlert() {
        // The wait covers the time between the confirm tap and the dialog showing. Checking the
        // type skips any toast-like or progress dialog shown first.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void seatsArePickedUpToTheLimitAndASingleGapIsRefused() {
        SelectSeatActivity seat = open("S0001");
        // Five taps against a limit of four: the fifth is refused with the limit toast, so the
        // list keeps columns 2 to 5.
        for (int col = 2; col <= 6; col++) {
            tap(seat, 1, col);
        }
        assertEquals("本场次最多购买4张票", ShadowToast.getTextOfLatestToast());
        assertEquals(4, seat.gv_selected.getCount());
        assertEquals("1排2座", seat.gv_selected.getItemAtPosition(0));
        // 240.00 is four seats at 60.00 each.
        assertEquals("240.00", seat.tv_sum.getText().toString());

        seat.tv_select_seat.performClick(); // 1排1座 would be left alone
        assertEquals(seat.getString(R.string.error_select_seat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmLogsInThenCreatesAnOrderThatLocksTheSeats() {
        // With no user, the confirm tap starts login for a result instead of creating the order.
        GloableParams.user = null;
        SelectSeatActivity seat = open("S0001");
        tap(seat, 3, 7); // beside the sold seats 3排5座 and 3排6座
        tap(seat, 3, 8);
        seat.tv_select_seat.performClick();
        // The login screen is started for a result with request code 0, and the matching result is
        // fed back below.
        assertEquals(0, shadowOf(seat).getNextStartedActivityForResult().requestCode);
        Intent login = shadowOf(seat).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        logIn();
        // Delivering RESULT_LOGIN carries the confirm on without a second tap, and the order is
        // created for the member logIn signed in.
        shadowOf(seat).receiveResult(login, LoginActivity.RESULT_LOGIN, null);
        JSONObject order = server.find("filmOrders", "orderNo", orderNo(next(seat, SelectMealActivity.class)));
        // A new, unpaid order has state 1000. Server prices are in hundredths of a yuan, so 12000
        // is two seats at 60.00.
        assertEquals("1000", order.getString("orderState"));
        assertEquals("M100000", order.getString("memberCode"));
        assertEquals("12000", order.getString("orderPrice"));
        // Columns 5 and 6 were already 2, and the new order's columns 7 and 8 now hold 3.
        assertEquals("111122331111", seatRow("S0001", 3));
    }

    /** The order left unpaid by secondWhilePending. */
    private String pending;

    /** Leaves an order for 1排5座 and 1排6座 of S0001 unpaid, then confirms the row's first two on a second seat screen. */
    private SelectSeatActivity secondWhilePending() {
        SelectSeatActivity seat = open("S0001");
        tap(seat, 1, 5);
        tap(seat, 1, 6);
        // The first order is left on the meal screen without paying, so the server still holds it
        // as unpaid.
        seat.tv_select_seat.performClick();
        pending = orderNo(next(seat, SelectMealActivity.class));

        SelectSeatActivity second = open("S0001");
        tap(second, 1, 1); // the row's first two
        tap(second, 1, 2);
        // With an unpaid order outstanding, this confirm shows the pending-order dialog instead of
        // moving on, and callers take the dialog from shownAlert.
        second.tv_select_seat.performClick();
        return second;
    }

    @Test
    public void aPendingOrderIsPaidFirstOrCancelledForTheNewOne() {
        SelectSeatActivity second = secondWhilePending();
        // The positive button opens the order list, where the old order can be paid.
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(second, MineOrderListActivity.class);

        // Confirming again brings the same choice back. The negative button cancels the old order
        // and creates the new one.
        second.tv_select_seat.performClick();
        shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String orderNo = orderNo(next(second, SelectMealActivity.class));
        // 1003 marks the cancelled order. Its columns 5 and 6 are freed, and the new order holds
        // columns 1 and 2.
        assertEquals("1003", server.find("filmOrders", "orderNo", pending).getString("orderState"));
        assertEquals("1000", server.find("filmOrders", "orderNo", orderNo).getString("orderState"));
        assertEquals("331111111111", seatRow("S0001", 1));
    }

    @Test
    public void aPendingOrderThatCanNoLongerBeCancelledIsToldAndTheWaitEnds() {
        secondWhilePending();
        AlertDialog offer = shownAlert();
        // the pending order is cancelled from another screen meanwhile
        Map<String, String> params = new HashMap<>();
        // The cancel request goes straight to the server with no callback, and the wait below
        // polls the stored state instead.
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", pending);
        RequestUtils.executeRequest(Api.HOST + "/app/trade/cancelOrder", params, null);
        waitUntil(() -> "1003".equals(server.find("filmOrders", "orderNo", pending).getString("orderState")));
        // Cancelling now fails on the server because the order is already cancelled. The screen
        // reports this and dismisses the dialog rather than leaving it open.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> "订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGroupShowOrderedAtTheGroupSizeIsChargedItsEventPrice() {
        SelectSeatActivity seat = open("S0002"); // 45 yuan from 3 seats, else 60
        for (int col = 1; col <= 3; col++) {
            tap(seat, 1, col);
        }
        // Three seats reach the group size, so each is charged 45: 3 × 45 = 135.00, stored as
        // 13500.
        assertEquals("135.00", seat.tv_sum.getText().toString());
        seat.tv_select_seat.performClick();
        JSONObject order = server.find("filmOrders", "orderNo", orderNo(next(seat, SelectMealActivity.class)));
        assertEquals("13500", order.getString("orderPrice"));
    }

    @Test
    public void timedSaleReminderNotifiesWhenTheSaleOpens() {
        // Editing the seed show before opening it makes the screen count down to an event end time
        // of 12:30.
        server.find("shows", "showCode", "S0005").put("eventEndTime", "12:30:00"); // an afternoon end
        SelectSeatActivity seat = open("S0005");
        // The expected remainder is tomorrow at 12:30 local time minus now. The 60-second
        // tolerance absorbs the time spent loading.
        long toEnd = LocalDate.now().plusDays(1).atTime(12, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                - System.currentTimeMillis();
        assertEquals(toEnd, seat.cv_countdownView.getRemainTime(), 60000);

        // A timed-sale show offers a reminder dialog. Accepting it records the show in
        // notifyDbManager and starts CountDownService with the screen's date extras.
        Dialog offer = ShadowDialog.getLatestDialog();
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work queued on the main thread run before the database flag
        // and the started service are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seat.notifyDbManager.selectByPrimaryKey("S0005").getFlag());
        Application app = RuntimeEnvironment.getApplication();
        Intent reminder = shadowOf(app).getNextStartedService();
        assertEquals(CountDownService.class.getName(), reminder.getComponent().getClassName());
        assertEquals(seat.getIntent().getStringExtra("date"), reminder.getStringExtra("date"));
        assertEquals(seat.getIntent().getStringExtra("dateStr"), reminder.getStringExtra("dateStr"));

        // The service is built from the recorded intent and started by hand, because Robolectric
        // only records startService calls.
        Robolectric.buildService(CountDownService.class, reminder).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The clock moves in two steps: after the first there is still no notification, and after
        // the further 26 hours the first notification's content intent is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(9)); // the sale opens at 10:00 tomorrow
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(26));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's intent reopens the seat screen with tag 8, the same timetable and the
        // reminder's date.
        assertEquals(8, opens.getIntExtra("from_tag", 0));
        assertEquals("S0005", ((FilmTimetable) opens.getSerializableExtra("timetable")).getShowCode());
        assertEquals(reminder.getStringExtra("date"), opens.getStringExtra("date"));

        SelectSeatActivity second = loaded(Robolectric.buildActivity(SelectSeatActivity.class, opens).setup().get());
        // The latest dialog is still the first screen's offer, so the screen opened from the
        // notification offers no new reminder.
        assertSame(offer, ShadowDialog.getLatestDialog());
        second.onBackPressed();
        // Going back from a screen opened by the notification starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
