/*
 * Shows a paged list of goods for the current cinema and preset, loaded page by page from the
 * goods-list endpoint, with a count badge on each row that mirrors the basket held by the owning
 * SellFragment. A row's add button either sends a logged-out user to login or reports one added
 * unit through MealChangeListener. Tapping a row opens a detail dialog where the user can edit a
 * quantity and confirm it, and only the difference is reported. The listener, preset id and
 * SellFragment are set through chained setters before loading, because every successful page reads
 * tabSellFragment. Closing the detail dialog posts a refresh event on EventBus.
 */
package com.ralnozo.mplus.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.SlideFrgment;
import com.ralnozo.mplus.bean.Meal;
import com.ralnozo.mplus.bean.ResultPageArrayData;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.util.DialogHelp;
import com.ralnozo.mplus.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellListFragment extends SlideFrgment<Meal> {

    /**
     * Receives add and animation calls. When it is null, the add button and the dialog's confirm
     * change nothing besides the login redirect or the dismiss.
     */
    public MealChangeListener mealChangeListener;

    private String presetId;
    private String cinema_code = null;
    /**
     * Owner whose getmMealList() supplies the basket counts that are copied onto the rows after
     * each page loads.
     */
    private SellFragment tabSellFragment;

    @Override
    public int getItemLayoutID() {
        return R.layout.item_meal_list;
    }

    @Override
    public void BindItemData(View converView, final Meal data, int position) {
        final ImageView iv_meal_img = (ImageView) converView.findViewById(R.id.iv_meal_img);
        ImageView iv_goods_add = (ImageView) converView.findViewById(R.id.iv_goods_add);
        ImageView iv_meal_delete = (ImageView) converView.findViewById(R.id.iv_meal_delete);
        ImageView iv_meal_add = (ImageView) converView.findViewById(R.id.iv_meal_add);
        TextView tv_meal_name = (TextView) converView.findViewById(R.id.tv_meal_name);
        TextView tv_meal_desc = (TextView) converView.findViewById(R.id.tv_meal_desc);
        TextView tv_meal_price = (TextView) converView.findViewById(R.id.tv_meal_price);
        TextView tv_meal_old_price = (TextView) converView.findViewById(R.id.tv_meal_old_price);
        TextView et_meal_number = (TextView) converView.findViewById(R.id.et_meal_number);
        TextView tv_count = (TextView) converView.findViewById(R.id.tv_count);
        // OR-ing the strike-through flag into the existing flags gives the same result however
        // often a row is bound again.
        tv_meal_old_price.getPaint().setFlags(tv_meal_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
         LinearLayout ll_des = (LinearLayout) converView.findViewById(R.id.ll_des);
        //描述区域放在添加按钮左侧
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)ll_des.getLayoutParams();

            // This mutates the existing layout params, so repeating it on every bind is harmless.
            lp.addRule(RelativeLayout.LEFT_OF,R.id.iv_goods_add);
        ll_des.setLayoutParams(lp);


        ImageLoader.getInstance().displayImage(Api.HOST_PIC + data.getGoodsImg(), iv_meal_img);
        tv_meal_name.setText(data.getSellName());
        tv_meal_desc.setText(data.getGoodsViewFocus());
        // The raw price is divided by 100 as a double, so 1250 shows as ¥12.5 and 1200 as ¥12.0.
        tv_meal_price.setText("¥"+(data.getGoodsPrice()*1.0/100));
        tv_meal_old_price.setText("¥" + (data.getPriceShow()));
        // A count of zero or less hides the badge with INVISIBLE, which keeps its space in the
        // layout.
        if (data.getCount() > 0) {
            tv_count.setText("" + data.getCount());
            tv_count.setVisibility(View.VISIBLE);
        } else {
            tv_count.setVisibility(View.INVISIBLE);
        }
        // The crossed-out old price is shown only when goodsPrice differs from price.
        if (data.getGoodsPrice() ==data.getPrice())
            tv_meal_old_price.setVisibility(View.GONE);
        else
            tv_meal_old_price.setVisibility(View.VISIBLE);
        et_meal_number.setText("" + data.getAmount());
        // The inline quantity selector is always hidden in rows, so rows can only add one unit at
        // a time.
        converView.findViewById(R.id.ll_meal_select).setVisibility(View.GONE);
        iv_goods_add.setVisibility(View.VISIBLE);
        iv_goods_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user nothing is added, and the login screen opens instead.
                if (GloableParams.user == null) {
                    UIHelper.toLoginActivity(mContext);
                } else if (mealChangeListener != null) {
                    mealChangeListener.addMeal(data, 1);
                    // The row's image view is handed over so the listener can animate from it.
                    mealChangeListener.Animation(iv_meal_img);
                }
            }
        });
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail(data);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void LastData() {


        cinema_code = GloableParams.cinema_code;

        // The request carries member, cinema, preset, page size and the page number currently held
        // in pageNo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("presetId", presetId);
        params.put("pageSize", "" + Constants.PAGE_SIZE);
        params.put("currentPageNumber", pageNo + "");

        executeRequest(Api.GOODS_LIST, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // Page 1 replaces the existing rows, so a refresh does not duplicate items.
                if (pageNo == 1)
                    clearData();
                ResultPageArrayData<Meal> resultPageArrayData = new ResultPageArrayData<Meal>(data);
                List<Meal> meals = resultPageArrayData.getResultData(Meal.class, "productList");
                // pageNo advances only on success, so after a failure the same page is requested
                // again.
                pageNo++;
                addData(meals);
                // The counts are recomputed across all rows, old and new, each time a page is
                // appended.
                UpDataMealCount(tabSellFragment.getmMealList());
                // The last page calls LoadAll, and any other page calls stopLastData.
                if (resultPageArrayData.isLast())
                    LoadAll();
                else
                    stopLastData();
            }

            @Override
            public void onFailure(String message) {
                // A failure on the first page leaves the list empty before the error state is
                // shown.
                if (pageNo == 1)
                    clearData();
                setLoadError(null);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Fills a dialog from the meal and starts the quantity at its current count. The plus and
     * minus buttons edit only the text, and confirm reports the change. Example: with a count of
     * 2, three plus taps and one minus tap give 4, and confirm calls addMeal(meal, 2).
     */
    private void showDetail(final Meal selectedMeal) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_meal_detail, null);
        ImageView iv_meal_logo = (ImageView) view.findViewById(R.id.iv_meal_logo);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ImageView iv_meal_delete = (ImageView) view.findViewById(R.id.iv_meal_delete);
        ImageView iv_meal_add = (ImageView) view.findViewById(R.id.iv_meal_add);
        TextView tv_meal_name = (TextView) view.findViewById(R.id.tv_meal_name);
        TextView tv_meal_desc = (TextView) view.findViewById(R.id.tv_meal_desc);
        TextView tv_meal_price = (TextView) view.findViewById(R.id.tv_meal_price);
        TextView tv_meal_price_ori = (TextView) view.findViewById(R.id.tv_meal_price_ori);
        TextView tv_meal_detail = (TextView) view.findViewById(R.id.tv_meal_detail);
        final TextView tv_meal_number = (TextView) view.findViewById(R.id.tv_meal_number);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        ImageLoader.getInstance().displayImage(Api.HOST_PIC + selectedMeal.getGoodsImg(), iv_meal_logo);
        tv_meal_name.setText(selectedMeal.getSellName());
        tv_meal_desc.setText(selectedMeal.getGoodsViewFocus());
        tv_meal_detail.setText(selectedMeal.getContent());
        tv_meal_price.setText("￥" + selectedMeal.getGoodsPriceShow());
        // The original price is visible only when goodsPrice and price differ.
        tv_meal_price_ori.setVisibility(selectedMeal.getGoodsPrice() != selectedMeal.getPrice() ? View.VISIBLE : View.GONE);
        tv_meal_price_ori.setText("￥" + selectedMeal.getPriceShow());
        tv_meal_price_ori.getPaint().setFlags(tv_meal_price_ori.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_meal_number.setText("" + selectedMeal.getCount());
        final Dialog dialog = DialogHelp.createDialog(mContext, view);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every way of closing the dialog posts EVENT_REFRESH, including the close button
                // and confirm.
                EventBus.getDefault().post(new EventCenter<Object>(Constants.EVENT_REFRESH));
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_meal_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text view holds the only working quantity, so it is parsed back on each tap.
                int amount = Integer.parseInt(tv_meal_number.getText().toString());
                amount++;
                tv_meal_number.setText(amount + "");
            }
        });
        iv_meal_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = Integer.parseInt(tv_meal_number.getText().toString());
                amount--;
                // The quantity is clamped at zero. For example, pressing minus at 0 keeps it at 0.
                if (amount <= 0)
                    amount = 0;
                tv_meal_number.setText(amount + "");
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mealChangeListener != null) {
                    int count = Integer.parseInt(tv_meal_number.getText().toString());
                    // The difference can be negative, which removes units: a count of 3 set to 1
                    // calls addMeal(meal, -2). An unchanged count sends nothing.
                    if (count != selectedMeal.getCount())
                        mealChangeListener.addMeal(selectedMeal, count - selectedMeal.getCount());
                }
            }
        });
    }

    /**
     * These three are fixed answers to the base class's switches: IsSlide is off, while IsLastData
     * and IsRefresh are on.
     */
    @Override
    public boolean IsSlide() {
        return false;
    }

    @Override
    public boolean IsLastData() {
        return true;
    }

    @Override
    public boolean IsRefresh() {
        return true;
    }


    /**
     * Every row count is reset to 0 first, so goods removed from the basket lose their badge. Then
     * each basket entry copies its count to the first row with an equal goodsCode, and entries
     * with no matching row are ignored. Example: rows A and B with a basket of {B:3} end as A=0
     * and B=3. If getData() is null, nothing changes and nothing is redrawn.
     */
    public void UpDataMealCount(List<Meal> meals) {
        if (getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setCount(0);
            }
            for (Meal meal : meals) {
                for (int i = 0; i < getData().size(); i++) {
                    if (meal.getGoodsCode().equals(getData().get(i).getGoodsCode())) {
                        getData().get(i).setCount(meal.getCount());
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * addMeal receives a signed change in units, and Animation receives the image view to animate
     * from.
     */
    public static interface MealChangeListener {
        void addMeal(Meal meal, int numChange);

        void Animation(ImageView iv);
    }

    /**
     * Each setter returns this so the calls can be chained while the fragment is built.
     */
    public SellListFragment setMealChangeListener(MealChangeListener mealChangeListener) {
        this.mealChangeListener = mealChangeListener;
        return this;
    }

    public SellListFragment setPresetId(String presetId) {
        this.presetId = presetId;
        return this;
    }

    public SellListFragment setTabSellFragment(SellFragment tabSellFragment) {
        this.tabSellFragment = tabSellFragment;
        return this;
    }
}
