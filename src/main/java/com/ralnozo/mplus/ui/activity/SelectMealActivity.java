/*
 * Offers optional snack meals for an existing ticket order, whose orderNo comes from the extras,
 * before that order is confirmed. loadMealData fetches goods for the current cinema; an empty
 * result skips straight to the confirm-order screen and closes this one. On next, each meal with a
 * positive amount becomes a MealJson entry. If there are any, addGoods sends them; otherwise the
 * user goes straight to confirmation. Back asks whether to cancel the order, and isCanceling stops
 * the prompt from reappearing while the cancel request runs.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Meal;
import com.ralnozo.mplus.bean.MealJson;
import com.ralnozo.mplus.ui.adapter.MealAdapter;
import com.ralnozo.mplus.util.DialogHelp;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.TipInfoLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 选择套餐
 */
public class SelectMealActivity extends BaseActivity {
    
    @InjectView(R.id.lv_meal)
    ListView lv_meal;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.sv_content)
    ScrollView sv_content;
    
    /**
     * Backing list given to MealAdapter; later data comes in through replaceAll.
     */
    List<Meal> meals = new ArrayList<Meal>();
    /**
     * chosenMeals collects the chosen meals alongside mealsJson and is rebuilt on each "next".
     */
    List<Meal> chosenMeals = new ArrayList<Meal>();
    /**
     * Pairs of goods code and amount, serialized to JSON as the goodsInfo parameter of addGoods.
     */
    List<MealJson> mealsJson = new ArrayList<MealJson>();
    
    MealAdapter mealAdapter;
    String orderNo;
    /**
     * Set at the start of cancelOrder and reset by either callback; doBack shows no dialog while
     * it is true.
     */
    boolean isCanceling = false;
    
    @Override
    protected int getLayoutView() {
        return R.layout.activity_meal_select;
    }

    @Override
    protected void initViewsAndEvents() {
    	setTitleName("选择套餐");
        // Tapping the tip layout, for example after a load error, retries the load.
        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMealData();
            }
        });
    }

    @Override
    protected void initData() {
    	mealAdapter = new MealAdapter(this, meals);
        lv_meal.setAdapter(mealAdapter);
        loadMealData();
    }
    
    @Override
    protected void getBundleExtras(Bundle extras) {
    	orderNo = extras.getString("orderNo");
    }
    
    /**
     * Shows either the content or the tip layout, never both. Each load starts with the content
     * hidden.
     */
    private void hideContent(boolean hide){
    	sv_content.setVisibility(hide?View.GONE:View.VISIBLE);
        mTipInfoLayout.setVisibility(hide?View.VISIBLE:View.GONE);
    }
    
    private void loadMealData(){
    	hideContent(true);
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("memberCode", GloableParams.user.getMemberCode());
    	params.put("cinemaCode", GloableParams.cinema_code);
    	executeRequest(Api.HOST + "/app/goods/goods", params, new CallbackListener() {
			
			@Override
			public void onSuccess(String data) {
				// This local list shadows the field of the same name.
				List<Meal> meals = JSONUtils.string2Array2(data, Meal.class);
				if (meals!=null&&meals.size()>0) {
					mealAdapter.replaceAll(meals);
					hideContent(false);
				} else {
					// With no meals on offer, the user goes to confirmation and this screen is
					// dropped.
					UIHelper.toConfirmOrderActivity(SelectMealActivity.this, orderNo);
					finish();
				}
			}
			
			@Override
			public void onFailure(String message) {
				mTipInfoLayout.setLoadError();
			}
		});
    }
    
    private void addGoods(){
    	showProgressDialog();
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("memberCode", GloableParams.user.getMemberCode());
    	params.put("cinemaCode", GloableParams.cinema_code);
    	params.put("orderNo", orderNo);
    	// mealsJson is filled by next just before this runs.
    	String json = JSON.toJSONString(mealsJson);
    	params.put("goodsInfo", json);
    	executeRequest(Api.HOST + "/app/trade/addGoods", params, new CallbackListener() {
			
			@Override
			public void onSuccess(String data) {
				dismissDialog();
				// This activity stays open after the goods are added.
				UIHelper.toConfirmOrderActivity(SelectMealActivity.this, orderNo);
			}
			
			@Override
			public void onFailure(String message) {
				dismissDialog();
			}
		});
    }

    @OnClick({R.id.tv_select_meal})
    public void next(){
    	// Both lists are cleared first, so repeated taps do not duplicate entries.
    	mealsJson.clear();
    	chosenMeals.clear();
		for (int i = 0; i < mealAdapter.getDataList().size(); i++) {
			Meal meal = mealAdapter.getDataList().get(i);
			// Amounts are strings, and empty or zero ones are skipped. For example, amounts "2",
			// "" and "0" yield one entry with amount "2".
			if (!TextUtils.isEmpty(meal.getAmount())&&Integer.parseInt(meal.getAmount())>0) {
				mealsJson.add(new MealJson(meal.getGoodsCode(),meal.getAmount()));
				chosenMeals.add(meal);
			}
		}
    	if (!mealsJson.isEmpty()) {
    		addGoods();
		} else {
		    UIHelper.toConfirmOrderActivity(this, orderNo);
		}
    	
    }
    
    @Override
    public void doBack() {
    	if (!isCanceling) {
    		DialogHelp.getConfirmDialog(this, "提醒", "您是否取消订单", new DialogInterface.OnClickListener() {
            	@Override
            	public void onClick(DialogInterface dialog, int which) {
            	    cancelOrder();
            	}
            }, null).create().show();
		}
    }
    
    private void cancelOrder(){
    	showProgressDialog();
    	isCanceling = true;
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("memberCode", GloableParams.user.getMemberCode());
    	params.put("cinemaCode",GloableParams.cinema_code);
    	params.put("orderNo", orderNo);
    	executeRequest(Api.HOST + "/app/trade/cancelOrder", params, new CallbackListener() {
    		@Override
    		public void onSuccess(String data) {
    			dismissDialog();
    			showToast("订单取消成功");
    			isCanceling = false;
    			// Only a successful cancel leaves this screen. A failure keeps the user here, with
    			// the prompt available again.
    			finish();
    		}
    		@Override
    		public void onFailure(String message) {
    			dismissDialog();
    			isCanceling = false;
    		}
    	});
    }
}
