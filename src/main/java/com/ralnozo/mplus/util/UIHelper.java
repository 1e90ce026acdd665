package com.ralnozo.mplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.bean.CardOrder;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.ui.activity.FilmDetailActivity;
import com.ralnozo.mplus.ui.activity.LoginActivity;
import com.ralnozo.mplus.ui.activity.MineRechargeListActivity;
import com.ralnozo.mplus.ui.activity.MineSettingActivity;
import com.ralnozo.mplus.ui.activity.PayCardOrderActivity;

/**
 * Opens the app's screens with the extras each one reads.
 */
public class UIHelper {

    public static void toLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** Opens login for a result: LoginActivity answers 1 when the member has logged in. */
    public static void toLoginActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    /** Forgets the logged-in member. */
    public static void exitLogin(Context context) {
        GloableParams.user = null;
    }

    public static void toFilmDetailActivity(Context context, Film film) {
        Intent intent = new Intent(context, FilmDetailActivity.class);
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
        intent.putExtra(Constants.KEY_TYPE, "buy");
        activity.startActivity(intent);
    }

    /** Records: type 4 card recharges, 5 wallet recharges, 6 points spent. */
    public static void toMineRechargeListActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, MineRechargeListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
