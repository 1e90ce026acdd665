/*
 * Shows a cinema's goods tab: an ad banner, a member credit line and a paged goods grid inside a
 * scroll view, with pull-to-refresh and a tip layout for the loading, empty and error states.
 * requestData fires three independent requests for the cinema in GloableParams. The goods request
 * pages by pageNo: a first load sends 0, a successful reply with more pages moves it to 1, and
 * reaching the scroll bottom bumps it and asks again. pageNo and mLoading are shared by the scroll
 * listener, the goods callbacks and the footer retry, and setting pageNo to 0 before a request
 * makes the reply replace the grid instead of appending.
 */
package com.ralnozo.mplus.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.bean.Ad;
import com.ralnozo.mplus.bean.GoodsInfo;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.activity.GoodsRecordActivity;
import com.ralnozo.mplus.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplus.ui.adapter.GoodsAdapter;
import com.ralnozo.mplus.ui.holder.NetworkImageHolderView;
import com.ralnozo.mplus.util.ACache;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.TipInfoLayout;
import com.ralnozo.mplus.widget.convenientbanner.CBViewHolderCreator;
import com.ralnozo.mplus.widget.convenientbanner.ConvenientBanner;
import com.ralnozo.mplus.widget.viewpager.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边商品
 */
public class TabGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.gv_goods)
    GridView mGridView;
    @InjectView(R.id.convenientBanner)
    ConvenientBanner mBanner;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_cinema)
    TextView tv_cinema;
    @InjectView(R.id.tv_amount)
    TextView tv_amount;
    @InjectView(R.id.fl_footer)
    FrameLayout fl_footer;
    @InjectView(R.id.sv_content)
    MyScrollView sv_content;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.ll_record)
    LinearLayout ll_record;

    /**
     * Page last asked for (a scroll asks for the one after it); 0 means first page or no further
     * pages, and scroll paging only runs while it is above 0.
     */
    private int pageNo = 0;
    /**
     * True from the start of a goods request until its reply is handled; the scroll listener
     * checks it so reaching the bottom twice does not fire two page requests.
     */
    private boolean mLoading = false;
    /**
     * Footer with a message and a progress view, inflated once and moved into fl_footer while a
     * next page loads, and left there with a new message after the last page or a paging error.
     */
    View mFooterView;
    /**
     * List handed to goodsAdapter, which keeps its own copy; onFailure reads the adapter's count to
     * pick a full-screen error or a footer error.
     */
    private List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
    /**
     * Banner pages; parseBannerData clears and refills this same list before passing it to the
     * banner.
     */
    private List<Ad> adList = new ArrayList<Ad>();
    GoodsAdapter goodsAdapter;
    /**
     * Cinema code the shown data was loaded for; onUserVisible compares it with the global code to
     * decide whether to reload.
     */
    private String cinema_code;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSwipeLayout();
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.include_foot_item, null);
        mFooterView.setVisibility(View.VISIBLE);

        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.title_goods);

        initListener();

        mGridView.setFocusable(false);

    }

    private void initListener() {

        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SelectCinemaActivity.class);
            }
        });

        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UIHelper.toCaptureActivity(getActivity());
            }
        });

        mTipInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the first page, so the reply replaces whatever the grid held.
                pageNo = 0;
                mTipInfoLayout.setLoading();
                requestData();
            }
        });

        sv_content.setScrollListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Paging stops while a request is in flight or when pageNo is 0, which a
                // successful reply sets once hasNext is false.
                if (!mLoading && pageNo > 0) {

                    // Bottom test: the content height minus the viewport height is the largest
                    // scroll offset. With content 2000 px tall and an 800 px viewport, any y of
                    // 1200 or more counts as the end and asks for the next page.
                    if (scrollView.getChildAt(0).getHeight() - scrollView.getHeight() <= y) {

                        // Advanced before the request so loadGoodsData sends the new page number;
                        // onFailure steps it back.
                        pageNo++;
                        fl_footer.removeAllViews();
                        fl_footer.addView(mFooterView);

                        ((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
                        mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.VISIBLE);
                        loadGoodsData();
                    }
                }
            }
        });

        ll_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GoodsRecordActivity.class);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's list rather than the goods field, because the adapter
                // holds the items actually shown at each position.
                UIHelper.toGoodsDetailActivity(getActivity(),goodsAdapter.getDataList().get(position));
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only the label changes here; cinema_code is left alone, so the data reload waits until
        // onUserVisible sees the global code differ from it.
        if (eventCenter.getEventCode() == Constants.EVENT_CINEMA) {
            String cinema = (String) eventCenter.getData();
            tv_cinema.setText("" + cinema);
        }
    }

    @Override
    protected void initData() {
        tv_cinema.setText(GloableParams.cinema);
        cinema_code = GloableParams.cinema_code;
        // Goods callbacks and item clicks go through goodsAdapter, so it has to exist before the
        // first goods reply arrives.
        goodsAdapter = new GoodsAdapter(getActivity(),goods);
        mGridView.setAdapter(goodsAdapter);
    }

    @Override
    protected void onUserVisible() {
        // Reload only when another cinema was chosen since the last load; returning to the tab
        // with the same cinema keeps the current grid and page.
        if (!GloableParams.cinema_code.equals(cinema_code)) {
            cinema_code = GloableParams.cinema_code;
            pageNo = 0;
            hideContent(true);
            mTipInfoLayout.setLoading();
            requestData();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        hideContent(true);
        requestData();
    }


    public void requestData() {
        // The three requests are not chained; their replies can land in any order and each updates
        // only its own views.
        loadBannerData();
        loadGoodsData();
        getMemberCredit();
    }

    private void loadGoodsData() {
        mLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        // Sent as text; 0 marks a fresh load whose reply starts the grid over.
        params.put("pageNo", "" + pageNo);
        executeRequest(Api.HOST + "/app/mall/goods", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {

                // A fresh load drops the old items before the new page is added; later pages
                // append.
                if (pageNo == 0) {
                    goodsAdapter.clear();
                }
                mSwipeLayout.setRefreshing(false);

                boolean hasNext = JSONUtils.getBoolean(data, "hasNext");
                // This local list shadows the goods field and holds only this reply's page.
                List<GoodsInfo> goods = JSONUtils.string2Array3(data, "goods", GoodsInfo.class);

                // Empty state only for the first page; an empty later page falls through and just
                // updates the footer from hasNext.
                if (pageNo == 0 && (goods == null || goods.size() <= 0)) {

                    hideContent(true);
                    mTipInfoLayout.setEmptyData("暂无数据");
                } else {

                    if (goods != null) {
                        goodsAdapter.addAll(goods);
                    }
                    if (!hasNext) {

                        // Last page reached: pageNo 0 stops scroll paging, and the footer, if
                        // shown, switches to the full-list text with its spinner hidden.
                        pageNo = 0;
                        ((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.foot_state_full);
                        mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.INVISIBLE);
                    } else {
                        // More pages remain: the footer leaves the view until the next scroll puts
                        // it back.
                        fl_footer.removeAllViews();
                        // The server's first page is page 1, so the next scroll asks for page 2.
                        if (pageNo == 0) {
                            pageNo = 1;
                        }
                    }

                    // Shows the grid in place of the tip layout, and drops any footer retry
                    // listener left from an earlier error so a stale retry cannot fire.
                    hideContent(false);
                    mLoading = false;
                    mFooterView.setOnClickListener(null);
                }

            }

            @Override
            public void onFailure(String message) {

                mSwipeLayout.setRefreshing(false);
                mTipInfoLayout.setLoadError();
                // Undoes the increment made before this request, so a retry asks for the same page
                // again. Example: a scroll moves pageNo from 2 to 3, the request fails, pageNo
                // returns to 2, and a footer click bumps it back to 3.
                pageNo--;
                mLoading = false;
                // With nothing in the grid the error goes to the full-screen tip layout; otherwise
                // the items stay and the footer turns into a retry button.
                if (goodsAdapter.getCount() == 0) {
                    mTipInfoLayout.setLoadError();
                } else {
                    ((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_load_error);
                    mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.INVISIBLE);
                    mFooterView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the listener first keeps a second tap from sending a
                            // duplicate request while this one runs.
                            mFooterView.setOnClickListener(null);
                            ((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
                            mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.VISIBLE);
                            pageNo++;
                            loadGoodsData();
                        }
                    });
                }
            }
        });
    }

    private void hideContent(boolean visiable){

        // true shows the tip layout and hides the list, false does the reverse, so only one of the
        // two is visible at a time.
        mSwipeLayout.setVisibility(visiable?View.GONE:View.VISIBLE);
        mTipInfoLayout.setVisibility(visiable?View.VISIBLE:View.GONE);
    }

    private void initSwipeLayout() {

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner's end offset is 24 dp turned into pixels for this screen, for example 48 px
        // at a density of 2.
        mSwipeLayout.setProgressViewOffset(false,0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }

    private void loadBannerData() {

        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("adType", "2");
        executeRequest(Api.HOST + "/app/other/ad", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // The raw reply is stored under goods_banner before parsing.
                ACache.get(getActivity()).put("goods_banner",data);
                parseBannerData(data);
            }

            // A failed banner request is ignored and the banner keeps its previous pages.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void getMemberCredit() {

        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        // memberCode is added only for a logged-in user; without one the request carries just
        // cinemaCode.
        if (GloableParams.user != null) {
            params.put("memberCode", GloableParams.user.getMemberCode());

        }
        executeRequest(Api.HOST + "/app/member/wallet", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {

                try {
                    JSONObject object = new JSONObject(data);
                    // Expects resultData.memberCredit; a reply missing either key is caught below
                    // and leaves the old credit text in place.
                    JSONObject money = object.getJSONObject("resultData");
                    tv_amount.setText("积分 " + money.getString("memberCredit"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }


    private void parseBannerData(String data) {
        // Cleared first so a refresh replaces the banner pages instead of adding to them.
        adList.clear();
        String pageData = JSONUtils.getString(data, "resultData");
        List<Ad> pageList = JSONUtils.string2Array(pageData, Ad.class);
        adList.addAll(pageList);
        // The banner reads its pages from adList; the indicator array pairs the normal drawable
        // with the focused one.
        mBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, adList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);

        mBanner.setOnTouchListener(mOnTouchListener);
    }

    @Override
    public void onResume() {
        // Auto-turning runs only while the fragment is resumed, because onPause stops it again.
        super.onResume();
        //开始自动翻页
        mBanner.startTurning(Constants.AUTO_TURNING_TIME);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mBanner.stopTurning();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts from the first page, so the goods reply replaces the grid; the
        // banner and credit are fetched again too.
        pageNo = 0;
        requestData();
    }

    /**
     * Keeps a drag on the banner from being taken as a pull-to-refresh: refresh is off from the
     * first move until the finger lifts or the gesture is cancelled.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch(event.getAction()){

                case MotionEvent.ACTION_DOWN:{
                    break;
                }
                case MotionEvent.ACTION_MOVE:{
                    mSwipeLayout.setEnabled(false);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:{
                    mSwipeLayout.setEnabled(true);
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the banner still handles its own
            // paging.
            return false;
        }
    };

}
