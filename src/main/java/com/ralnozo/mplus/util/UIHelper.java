package com.ralnozo.mplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.bean.CardOrder;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmOrder;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.bean.GoodsInfo;
import com.ralnozo.mplus.bean.GoodsOrder;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.activity.AddAddressActivity;
import com.ralnozo.mplus.ui.activity.CaptureActivity;
import com.ralnozo.mplus.ui.activity.ConfirmOrderActivity;
import com.ralnozo.mplus.ui.activity.FilmDetailActivity;
import com.ralnozo.mplus.ui.activity.GoodsDetailActivity;
import com.ralnozo.mplus.ui.activity.H5Activity;
import com.ralnozo.mplus.ui.activity.LoginActivity;
import com.ralnozo.mplus.ui.activity.MineRechargeListActivity;
import com.ralnozo.mplus.ui.activity.MineSettingActivity;
import com.ralnozo.mplus.ui.activity.PayCardOrderActivity;
import com.ralnozo.mplus.ui.activity.PayGoodsOrderActivity;
import com.ralnozo.mplus.ui.activity.PayOrderActivity;
import com.ralnozo.mplus.ui.activity.PurchaseSuccessActivity;
import com.ralnozo.mplus.ui.activity.SelectAddressActivity;
import com.ralnozo.mplus.ui.activity.SelectMealActivity;
import com.ralnozo.mplus.ui.activity.SelectSeatActivity;

import de.greenrobot.event.EventBus;

/**
 * Opens the app's screens with the extras each one reads.
 */
public class UIHelper {

    public static void toLoginActivity(Context context) {
        // Expects an activity context, since no new-task flag is added to the intent.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** Opens login for a result: LoginActivity answers 1 when the member has logged in. */
    public static void toLoginActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    /** Forgets the logged-in member. */
    public static void exitLogin(Context context) {
        // Only the in-memory member is cleared here. Nothing stored is touched.
        GloableParams.user = null;
    }

    public static void toFilmDetailActivity(Context context, Film film) {
        Intent intent = new Intent(context, FilmDetailActivity.class);
        // Film travels as an intent extra, so it must be Serializable or Parcelable.
        intent.putExtra(Constants.KEY_FILM, film);
        context.startActivity(intent);
    }

    public static void toMineSettingActivity(Context context) {
        context.startActivity(new Intent(context, MineSettingActivity.class));
    }

    /** Opens the payment of a card order for buying the card. */
    public static void toMemberBuyCardActivity(Activity activity, CardOrder cardOrder) {
        Intent intent = new Intent(activity, PayCardOrderActivity.class);
        intent.putExtra(Constants.KEY_CARD_ORDER, cardOrder);
        // KEY_TYPE holds the text "buy" here, while toMineRechargeListActivity puts an int under
        // the same key.
        intent.putExtra(Constants.KEY_TYPE, "buy");
        activity.startActivity(intent);
    }

    /** Records: type 4 card recharges, 5 wallet recharges, 6 points spent. */
    public static void toMineRechargeListActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, MineRechargeListActivity.class);
        intent.putExtra(Constants.KEY_TYPE, type);
        activity.startActivity(intent);
    }

    /** Opens the scanner; the code's text comes back to the activity as "result" for request 612. */
    public static void toCaptureActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 612);
    }

    /** Opens the goods step of the new order; SelectMealActivity reads "orderNo". */
    public static void toSelectMealActivity(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, SelectMealActivity.class);
        intent.putExtra(Constants.KEY_ORDER_NO, orderNo);
        activity.startActivity(intent);
    }

    /** Back to the main screen: the screens above it in its task are closed. */
    public static void toMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes the screens above an existing MainActivity. SINGLE_TOP hands that
        // instance the intent in onNewIntent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Opens the seat map of a showtime: dateStr is the date as the tabs show it, date is yyyy-MM-dd. */
    public static void toSelectSeatActivity(Context context, Film film, FilmTimetable timetable, String dateStr, String date) {
        Intent intent = new Intent(context, SelectSeatActivity.class);
        intent.putExtra(Constants.KEY_FILM, film);
        intent.putExtra(Constants.KEY_FILM_TIMETABLE, timetable);
        intent.putExtra(Constants.KEY_SELECT_DATE, dateStr);
        intent.putExtra(Constants.KEY_SELECT_DATE1, date);
        context.startActivity(intent);
    }

    /** Opens the confirmation of film order orderNo. */
    public static void toConfirmOrderActivity(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra(Constants.KEY_ORDER_NO, orderNo);
        activity.startActivity(intent);
    }

    /** Opens the confirmation of film order orderNo; from_tag 7 (the order list) offers to cancel it. */
    public static void toConfirmOrderActivity(Activity activity, String orderNo, int fromTag) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra(Constants.KEY_ORDER_NO, orderNo);
        intent.putExtra(Constants.KEY_FROM_TAG, fromTag);
        activity.startActivity(intent);
    }

    /** Opens the payment of a film order. */
    public static void toPayOrderActivity(Activity activity, FilmOrder filmOrder) {
        Intent intent = new Intent(activity, PayOrderActivity.class);
        intent.putExtra(Constants.KEY_ORDER, filmOrder);
        activity.startActivity(intent);
    }

    /** Opens the success screen of a paid film order (its ticketNo is the pickup code). */
    public static void toPurchaseSuccessActivity(Activity activity, FilmOrder filmOrder) {
        Intent intent = new Intent(activity, PurchaseSuccessActivity.class);
        intent.putExtra(Constants.KEY_ORDER, filmOrder);
        activity.startActivity(intent);
    }

    /**
     * Goes back to the main screen (the screens above it close) on tab tab: MainActivity switches
     * tabs on event 1005 (Constants.EVENT_SUCCESS) carrying the tab.
     */
    public static void toMainActivity(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        // A plain post reaches only subscribers registered at this moment. EventBus keeps no copy
        // for ones that register later.
        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SUCCESS, tab));
    }

    /** Opens the payment of a goods order of the points mall (SelectAddressActivity, after createOrder). */
    public static void toPayGoodsOrderActivity(Activity activity, GoodsOrder goodsOrder) {
        Intent intent = new Intent(activity, PayGoodsOrderActivity.class);
        intent.putExtra(Constants.KEY_GOODS_ORDER, goodsOrder);
        activity.startActivity(intent);
    }

    /** Same, for a result: PayGoodsOrderActivity answers RESULT_OK once the order is paid (OrderGoodsFragment, request 7). */
    public static void toPayGoodsOrderActivity(Activity activity, GoodsOrder goodsOrder, int requestCode) {
        Intent intent = new Intent(activity, PayGoodsOrderActivity.class);
        intent.putExtra(Constants.KEY_GOODS_ORDER, goodsOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens a goods of the points mall. */
    public static void toGoodsDetailActivity(Activity activity, GoodsInfo goods) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(Constants.KEY_GOODS, goods);
        activity.startActivity(intent);
    }

    /** Opens the member's addresses to pick where the exchanged goods go. */
    public static void toSelectAddressActivity(Activity activity, GoodsInfo goods) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra(Constants.KEY_GOODS, goods);
        activity.startActivity(intent);
    }

    /** Opens the form for a new address; once saved, the addresses open again for the goods. */
    public static void toAddAdressActivity(Activity activity, GoodsInfo goods) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(Constants.KEY_GOODS, goods);
        activity.startActivity(intent);
    }

    /** Opens an ad's page (the now-showing tab's web banner links to it). */
    public static void toWebViewActivity(Activity activity, String url) {
        // No title is passed, only the url.
        H5Activity.goToH5(activity, null, url);
    }
}
