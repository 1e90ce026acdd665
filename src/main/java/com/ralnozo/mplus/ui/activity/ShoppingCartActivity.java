/*
 * Shows and edits the member's cart at the current cinema. initData, and a tap on the tip view,
 * load the cart from Api.FINDTROLLEY into CartAdapter. Each row's plus and minus buttons call
 * changeCount, which asks Api.SAVETROLLEY to move that meal by one and updates the row only after
 * the server agrees. ShoppingUpData recomputes the total from the adapter's list after every load
 * and every change. The order button hands the whole list to creatOrder, which creates a goods
 * order and opens ConfirmSellOrderActivity with its orderId.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.Meal;
import com.ralnozo.mplus.bean.ResultPageArrayData;
import com.ralnozo.mplus.util.ToastUtil;
import com.ralnozo.mplus.widget.TipInfoLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车: the member's cart at the current cinema, one row per meal with its count, changed one at
 * a time on the server, and the total; the order button makes a goods order of it as the mall's
 * cart bar does.
 */
public class ShoppingCartActivity extends BaseActivity {

    ListView lv_cart;
    TextView tv_price;
    TextView tv_payment;
    TipInfoLayout tip_info;
    /**
     * The screen's only adapter; its list is the local copy of the cart that changeCount,
     * ShoppingUpData and creatOrder all read or change.
     */
    private CartAdapter mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("购物车");
        lv_cart = (ListView) findViewById(R.id.lv_cart);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tip_info = (TipInfoLayout) findViewById(R.id.tip_info);
        // The list shows tip_info in its place whenever the adapter is empty, so the empty,
        // loading and error states all appear there.
        lv_cart.setEmptyView(tip_info);
        lv_cart.setAdapter(mAdapter = new CartAdapter());
        tv_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatOrder(mAdapter.getDataList());
            }
        });
        tip_info.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tip retries the load, showing the loading state until the reply
                // replaces it.
                tip_info.setLoading();
                getShoppingCart();
            }
        });
    }

    @Override
    protected void initData() {
        getShoppingCart();
    }

    /**
     * 获得购物车
     */
    private void getShoppingCart() {
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        executeRequest(Api.FINDTROLLEY, params, new CallbackListener() {
            @Override
            public void onSuccess(String t) {
                ResultPageArrayData<Meal> result = new ResultPageArrayData<>(t);
                // The rows are read from the reply's "trolleyDetails" array; the empty text is set
                // only when none came back.
                mAdapter.replaceAll(result.getResultData(Meal.class, "trolleyDetails"));
                if (mAdapter.getCount() == 0) {
                    tip_info.setEmptyData("购物车是空的");
                }
                // The total is refreshed even for an empty cart, which shows "0.0".
                ShoppingUpData();
            }

            @Override
            public void onFailure(String message) {
                tip_info.setLoadError(message);
            }
        });
    }

    /**
     * Changes the meal's count in the server cart by change (1 or -1); the row follows once the
     * server has it, and leaves the cart at zero.
     */
    private void changeCount(final Meal meal, final int change) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("sellId", meal.getGoodsCode());
        // Only the step, 1 or -1, is sent, not the new count; type "1" goes with every change.
        params.put("quantity", change + "");
        params.put("type", "1");
        executeRequest(Api.SAVETROLLEY, params, new CallbackListener() {
            @Override
            public void onSuccess(String t) {
                dismissDialog();
                // The local count moves only here, after the server has accepted the change, so a
                // failed request leaves the row as it was.
                meal.setCount(meal.getCount() + change);
                if (meal.getCount() <= 0) {
                    // A meal at zero or below is removed from the adapter's own list, which is why
                    // the adapter is notified by hand below; the empty text appears when it was
                    // the last row.
                    mAdapter.getDataList().remove(meal);
                    if (mAdapter.getCount() == 0) {
                        tip_info.setEmptyData("购物车是空的");
                    }
                }
                mAdapter.notifyDataSetChanged();
                ShoppingUpData();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                showToast(message);
            }
        });
    }

    /**
     * 购物车合计刷新
     */
    private void ShoppingUpData() {
        // An int sum in cents: two meals at 2500 and one at 1200 give 6200, shown as "62.0". The
        // text has no fixed two decimals, so 6250 shows as "62.5".
        int price = 0;
        for (Meal item : mAdapter.getDataList()) {
            // Prices are in cents, as in the mall's cart bar.
            price += (item.getGoodsPrice() * item.getCount());
        }
        tv_price.setText(price * 1.0 / 100 + "");
    }

    /**
     * 创建卖品订单
     */
    private void creatOrder(List<Meal> data) {
        // An empty cart stops here with a toast, before any request is made.
        if (data.size() == 0) {
            ToastUtil.show("您还没有选择卖品哦！");
            return;
        }
        JSONArray ja = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            // Each meal becomes one goods entry with its codes, count and cart detail id. If a put
            // throws, that meal is left out of the array and the rest are still sent.
            JSONObject jo = new JSONObject();
            try {
                jo.put("goodsCode", data.get(i).getGoodsCode());
                jo.put("sellCode", data.get(i).getSellCode());
                jo.put("amount", data.get(i).getCount());
                jo.put("trolleyDetailId", data.get(i).getTrolleyDetailId());
                ja.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("goodsInfo", ja.toString());
        params.put("userPhoneNum", GloableParams.user.getMemberPhone());
        showProgressDialog();
        executeRequest(Api.GOODS_CREATE_ORDER, params, new CallbackListener() {
            @Override
            public void onSuccess(String t) {
                dismissDialog();
                try {
                    // The new order's id is read from resultData.orderId and opens the confirm
                    // screen in its create mode; a reply without it is only logged, and the screen
                    // stays open.
                    String orderId = new JSONObject(t).getJSONObject("resultData").getString("orderId");
                    Intent intent = new Intent(mContext, ConfirmSellOrderActivity.class);
                    intent.putExtra("type", ConfirmSellOrderActivity.FROM_TYPE.FROM_CREATE);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    // The order took the cart's meals; the mall reloads its cart on return.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                showToast(message);
            }
        });
    }

    /** The cart's rows, on the mall's meal row with its count buttons shown. */
    private class CartAdapter extends SimpleBaseAdapter<Meal> {

        /**
         * Passes null as the initial list; the rows come later through replaceAll in
         * getShoppingCart.
         */
        CartAdapter() {
            super(ShoppingCartActivity.this, null);
        }

        @Override
        public int getItemResource() {
            return R.layout.item_meal_list;
        }

        @Override
        public void bindData(int position, View convertView, ViewHolder holder) {
            final Meal meal = getItem(position);
            ImageView iv_meal_img = (ImageView) holder.findView(R.id.iv_meal_img);
            TextView tv_meal_old_price = (TextView) holder.findView(R.id.tv_meal_old_price);
            View ll_des = holder.findView(R.id.ll_des);
            // On every bind the description block is set to sit left of ll_meal_select, so its
            // text stops short of that view on this screen.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_des.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, R.id.ll_meal_select);
            ll_des.setLayoutParams(lp);
            ImageLoader.getInstance().displayImage(Api.HOST_PIC + meal.getGoodsImg(), iv_meal_img);
            ((TextView) holder.findView(R.id.tv_meal_name)).setText(meal.getSellName());
            ((TextView) holder.findView(R.id.tv_meal_desc)).setText(meal.getGoodsViewFocus());
            ((TextView) holder.findView(R.id.tv_meal_price)).setText("¥" + (meal.getGoodsPrice() * 1.0 / 100));
            // The old price is struck through and shown only when it differs from the selling
            // price: a goodsPrice of 1000 against a price of 1200 shows it, and equal values hide
            // it.
            tv_meal_old_price.getPaint().setFlags(tv_meal_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_meal_old_price.setText("¥" + meal.getPriceShow());
            tv_meal_old_price.setVisibility(meal.getGoodsPrice() == meal.getPrice() ? View.GONE : View.VISIBLE);
            ((TextView) holder.findView(R.id.et_meal_number)).setText("" + meal.getCount());
            // Listeners are set again on each bind because row views are reused; each one captures
            // the meal at this position, so a tap changes only that meal.
            holder.findView(R.id.iv_meal_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(meal, 1);
                }
            });
            holder.findView(R.id.iv_meal_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(meal, -1);
                }
            });
        }
    }
}
