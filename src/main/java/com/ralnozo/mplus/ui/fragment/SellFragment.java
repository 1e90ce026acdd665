/*
 * Lists the goods for sale as category tabs over a ViewPager of SellListFragment pages, and keeps
 * a local copy of the member's shopping cart in mMealList. getData fetches the categories and
 * builds both the tab strip (setLl_title) and the pages. getShoppingCart replaces the cart list
 * from the server, and addShopping merges one successful add into it. After each cart change,
 * ShoppingUpData recomputes the total price and item count and pushes the list to every page
 * through MealChange. onUserVisible reloads when the cinema or member code has changed, or after
 * the user returns from the cart or order screens.
 */
package com.ralnozo.mplus.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.bean.Meal;
import com.ralnozo.mplus.bean.ResultPageArrayData;
import com.ralnozo.mplus.ui.activity.ConfirmSellOrderActivity;
import com.ralnozo.mplus.ui.activity.ShoppingCartActivity;
import com.ralnozo.mplus.ui.adapter.ViewPagerAdapter;
import com.ralnozo.mplus.util.DensityUtils;
import com.ralnozo.mplus.util.ShoppingCartAnimationUtils;
import com.ralnozo.mplus.util.ToastUtil;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.TipInfoLayout;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellFragment extends BaseFragment {
    @InjectView(R.id.ll_shopping) LinearLayout ll_shopping;
    @InjectView(R.id.tv_payment) TextView tv_payment;
    @InjectView(R.id.tv_price) TextView tv_price;
    @InjectView(R.id.vp_content) ViewPager vp_content;
    @InjectView(R.id.vp_paint) View vp_paint;
    @InjectView(R.id.iv_cart) View iv_cart;
    @InjectView(R.id.ll_sum) View ll_sum;
    @InjectView(R.id.mTip) TipInfoLayout mTip;
    @InjectView(R.id.tv_sum) TextView tv_sum;
    @InjectView(R.id.ll_title) LinearLayout ll_title;
    @InjectView(R.id.hsv_title) HorizontalScrollView hsv_title;
    private String cinema_code;
    private String member_code;
    /**
     * Set just before opening the cart screen or creating an order, so the next onUserVisible
     * fetches the cart again and then clears the flag.
     */
    private boolean isRefreshShoppingCart = false;
    /**
     * Replaced with a new list in getData when categories arrive; MealChange walks it to update
     * each page's counts.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The cart as last known here. getShoppingCart swaps in a new list object, while addShopping
     * and onUserVisible change it in place, so a list returned by getmMealList can go stale.
     */
    private List<Meal> mMealList = new ArrayList<>();

    private ViewPagerAdapter mAdapter;
    private ShoppingCartAnimationUtils animationUtils;

    /**
     * 卖品列表的加入购物车与飞入购物车动画回调
     */
    private SellListFragment.MealChangeListener mealChangeListener = new SellListFragment.MealChangeListener() {
        // Pages call this after picking a quantity; the server request and the local merge both
        // happen in addShopping.
        @Override
        public void addMeal(Meal meal, int count) {
            addShopping(meal, count);
        }

        // Flies the tapped image from its start view to the cart icon, using the animation helper
        // created in initViewsAndEvents.
        @Override
        public void Animation(ImageView Start) {
            animationUtils.doAnim(Start, iv_cart);
        }
    };

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_sell;
    }

    /**
     * The helper must exist before the listener's Animation callback can run. The adapter is set
     * here and filled later by getData. The pager stays hidden behind mTip until categories load.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        animationUtils = new ShoppingCartAnimationUtils(mContext);
        initListener();
        vp_content.setAdapter(mAdapter = new ViewPagerAdapter(getChildFragmentManager()));
        mTip.setVisibility(View.VISIBLE);
        vp_content.setVisibility(View.INVISIBLE);
        ZhugeSDK.getInstance().onEvent(getActivity(), "独立购买卖品");

    }

    /**
     * Both cart buttons send a user who is not logged in to login instead. Only a logged-in user
     * sets the refresh flag.
     */
    private void initListener() {
        //点击打开购物车
        ll_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GloableParams.user == null) {//如果未登录则先登录
                    UIHelper.toLoginActivity(mContext);
                } else {
                    isRefreshShoppingCart = true;
                    startActivity(ShoppingCartActivity.class);
                }
            }
        });
        //点击进入订单编辑
        tv_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GloableParams.user == null) {//如果未登录则先登录
                    UIHelper.toLoginActivity(mContext);
                } else {
                    isRefreshShoppingCart = true;
                    creatOrder(mMealList);
                }
            }
        });
        //切换的时候页面变换
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (int i = 0; i < ll_title.getChildCount(); i++) {
                    TextView item = (TextView) ll_title.getChildAt(i);
                    // A tab is highlighted once the swipe passes halfway. For example, at position
                    // 1 with offset 0.6, round gives 1, so tab 2 (index 2) becomes the colored
                    // one.
                    if (i != position + Math.round(positionOffset)) {
                        item.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        item.setTextColor(getResources().getColor(R.color.title_color));
                    }
                }
                //使横线到达文字的下面
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vp_paint.getLayoutParams();
                View view = ll_title.getChildAt(position);
                // Tabs are 80dp wide (see setLl_title), so 80dp × (0.5 + offset) moves the
                // indicator's centre from this tab's centre to the next tab's centre. Example with
                // 80dp = 200px, tab left 400, indicator width 40: offset 0 gives 400+100−20 = 480,
                // and offset 0.5 gives 400+200−20 = 580.
                lp.leftMargin = view.getLeft() + (int) (DensityUtils.dp2px(80) * (0.5 + positionOffset)) - vp_paint.getWidth() / 2;
                vp_paint.setLayoutParams(lp);

                //使选中的文字居中
                hsv_title.scrollTo(lp.leftMargin - hsv_title.getWidth() / 2 + vp_paint.getWidth() / 2, 0);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Stores the cinema code so onUserVisible can spot a change. The cart is fetched only when the
     * member code is longer than one character.
     */
    @Override
    protected void initData() {
        cinema_code = GloableParams.cinema_code;
        getData();
        member_code = GloableParams.getMemberCode();
        if (member_code != null && member_code.length() > 1) {
            getShoppingCart();
        }
    }

    @Override
    protected void onUserVisible() {
        // On a cinema change, the categories and cart are requested again. The local list is
        // emptied and totals redrawn so the old cinema's cart is not shown.
        if (!GloableParams.cinema_code.equals(cinema_code)) {
            cinema_code = GloableParams.cinema_code;
            getData();
            getShoppingCart();
            mMealList.clear();
            ShoppingUpData();
        }
        // The member code is compared by reference. If the previous member looked logged in, their
        // cart is wiped from the UI. The new code is then stored, and its cart fetched if it looks
        // logged in.
        if (member_code != GloableParams.getMemberCode()) {
            if (member_code != null && member_code.length() > 1) {
                mMealList.clear();
                ShoppingUpData();
            }
            member_code = GloableParams.getMemberCode();
            if (member_code != null && member_code.length() > 1) {
                getShoppingCart();
            }
        }
        if (isRefreshShoppingCart) {
            getShoppingCart();
            isRefreshShoppingCart = false;
        }
    }

    /**
     * 添加购物车
     *
     * @param meal
     * @param count
     */
    private void addShopping(final Meal meal, final int count) {
        // The type value "1" is sent as is, along with the member, cinema, goods code and
        // quantity.
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("sellId", meal.getGoodsCode());
        params.put("quantity", count + "");
        params.put("type", "1");
        executeRequest(Api.SAVETROLLEY, params, new CallbackListener() {
            @Override
            public void onSuccess(String t) {
                //刷新购物车
                if (mMealList.size() != 0) {
                    for (int i = 0; i < mMealList.size(); i++) {
                        if (mMealList.get(i).getGoodsCode().equals(meal.getGoodsCode())) {
                            int oldCount = mMealList.get(i).getCount();
                            mMealList.get(i).setCount(oldCount + count);
                            break;
                        } else if(i == mMealList.size() -1){
                            Meal added = meal.copy();
                            added.setCount(count);
                            mMealList.add(added);
                            break;
                        }
                    }
                } else {
                    Meal added = meal.copy();
                    added.setCount(count);
                    mMealList.add(added);
                }
                //购物车UI刷新
                ShoppingUpData();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * 获得购物车
     */
    private void getShoppingCart() {
        // On success the whole list is replaced with the response's trolleyDetails and the UI
        // refreshed. A failure leaves the current list and display untouched.
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        executeRequest(Api.FINDTROLLEY, params, new CallbackListener() {
            @Override
            public void onSuccess(String t) {
                ResultPageArrayData<Meal> result = new ResultPageArrayData<>(t);
                mMealList = result.getResultData(Meal.class, "trolleyDetails");
                ShoppingUpData();
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * 获得卖品分类
     */
    private void getData() {
        // Reads resultData as an array of objects with name and id. Each one becomes a tab and a
        // SellListFragment preset to that id, wired back to this fragment and its listener.
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        executeRequest(Api.GOODS_TYPE, params, new CallbackListener() {
            @Override
            public void onSuccess(String t) {
                List<String> strings;
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    JSONArray data = jsonObject.getJSONArray("resultData");
                    strings = new ArrayList<>();
                    if (data.length() > 0) {
                        mTip.setVisibility(View.INVISIBLE);
                        vp_content.setVisibility(View.VISIBLE);
                        fragments = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            strings.add(data.getJSONObject(i).getString("name"));
                            fragments.add(new SellListFragment().setTabSellFragment(SellFragment.this)
                                    .setMealChangeListener(mealChangeListener).setPresetId(data.getJSONObject(i).getString("id")));
                        }
                        setLl_title(strings);
                        mAdapter.setData(fragments);
                    } else {
                        strings = new ArrayList<>();
                        strings.add("全部");
                        setLl_title(strings);
                        mAdapter.setData(new ArrayList<Fragment>());
                        mTip.setVisibility(View.VISIBLE);
                        vp_content.setVisibility(View.INVISIBLE);
                        mTip.setEmptyData("暂无数据");
                        mTip.setOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                                mTip.setLoading();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                List<String> strings = new ArrayList<>();
                strings.add("全部");
                setLl_title(strings);
                mAdapter.setData(new ArrayList<Fragment>());

                mTip.setVisibility(View.VISIBLE);
                vp_content.setVisibility(View.INVISIBLE);
                mTip.setLoadError(getResources().getString(R.string.tip_load_error));
                mTip.setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                        mTip.setLoading();
                    }
                });
            }
        });
    }

    public List<Meal> getmMealList() {
        return mMealList;
    }

    /**
     * Rebuilds the tab strip from scratch. Each tab is 80dp wide, and onPageScrolled relies on
     * that width for indicator placement. A tap jumps the pager to that tab's index.
     */
    private void setLl_title(List<String> strings) {
        ll_title.removeAllViews();
        for (String string : strings) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(80), ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            ll_title.addView(textView);

            textView.setPadding(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(0));

            textView.setTextSize(16);
            textView.setText(string);
            textView.setTextColor(getResources().getColor(R.color.gray));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vp_content.getCurrentItem() != ll_title.indexOfChild(v))//已是当前页时不再切换
                        vp_content.setCurrentItem(ll_title.indexOfChild(v));
                }
            });
        }
        // Resets to the first page, highlights its tab, and centres the indicator under it at
        // 40dp, half the tab width, minus half the indicator width.
        if (ll_title.getChildCount() != 0) {
            TextView view = (TextView) ll_title.getChildAt(0);
            view.setTextColor(getResources().getColor(R.color.title_color));
            vp_content.setCurrentItem(0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vp_paint.getLayoutParams();
            lp.leftMargin = DensityUtils.dp2px(40) - vp_paint.getWidth() / 2;
            vp_paint.setLayoutParams(lp);
        }
    }

    @Override
    public void onLowMemory() {
        // Releases the animation helper before the base class handles low memory.
        animationUtils.onLowMemory();
        super.onLowMemory();
    }

    /**
     * 创建卖品订单
     */
    private void creatOrder(List<Meal> data) {
        // Sends one JSON object per cart entry (goods code, sell code, amount, cart detail id). An
        // entry that fails to serialize is left out. The phone number is read from
        // GloableParams.user, which the caller has checked is logged in.
        if (data.size() == 0) {
            ToastUtil.show("您还没有选择卖品哦！");
        } else {
            JSONArray ja = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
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
            executeRequest(Api.GOODS_CREATE_ORDER, params, new CallbackListener() {

                @Override
                public void onSuccess(String t) {
                    try {
                        JSONObject object = new JSONObject(t);
                        JSONObject data = object.getJSONObject("resultData");
                        String orderId = data.getString("orderId");
                        Intent intent = new Intent(mContext, ConfirmSellOrderActivity.class);
                        intent.putExtra("type", ConfirmSellOrderActivity.FROM_TYPE.FROM_CREATE);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message) {
                    showToast(message);
                }
            });
        }
    }

    /**
     * 购物车UI刷新
     */
    private void ShoppingUpData() {
        // Totals are summed as an int and shown divided by 100. Two items priced 1250 give 2500,
        // shown as "25.0". The count badge is hidden when the total is zero.
        int price = 0;
        int totalCount = 0;
        for (Meal item : mMealList) {
            price += (item.getGoodsPrice() * item.getCount());
            totalCount += item.getCount();
        }
        tv_price.setText(price * 1.0 / 100 + "");
        if (totalCount == 0) {
            ll_sum.setVisibility(View.GONE);
        } else {
            ll_sum.setVisibility(View.VISIBLE);
        }
        tv_sum.setText(totalCount + "");
        MealChange(mMealList);
    }

    /**
     * mealChange更改后将值作用到List上
     *
     * @param mMealList
     */
    private void MealChange(List<Meal> mMealList) {
        // Every entry in fragments is created as a SellListFragment by getData, so the cast holds.
        // The parameter shadows the field of the same name.
        for (Fragment item : fragments) {
            SellListFragment page = (SellListFragment) item;
            page.UpDataMealCount(mMealList);
        }
    }
}
