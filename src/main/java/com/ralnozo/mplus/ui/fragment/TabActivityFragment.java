/*
 * Shows the activity tab: a cinema-specific ad banner, a grid of activity entries and a grid of
 * four placeholder apps, all inside a pull-to-refresh layout. Loading is driven by visibility. The
 * first time the tab is shown, the banner and the activity list are both requested. On later
 * showings they are requested again only if the global cinema code has changed. Each banner
 * response is cached and then turned into banner pages. An activity response either fills the grid
 * or switches to the tip layout, which shows an empty or error state and retries when tapped. The
 * banner pages automatically only between onResume and onPause.
 */
package com.ralnozo.mplus.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.bean.ActivityBean;
import com.ralnozo.mplus.bean.Ad;
import com.ralnozo.mplus.bean.AppBean;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.activity.ActivityDetailActivity;
import com.ralnozo.mplus.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplus.ui.adapter.ActivityAdapter;
import com.ralnozo.mplus.ui.adapter.AppAdapter;
import com.ralnozo.mplus.ui.holder.NetworkImageHolderView;
import com.ralnozo.mplus.util.ACache;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.L;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.NoScrollGridView;
import com.ralnozo.mplus.widget.TipInfoLayout;
import com.ralnozo.mplus.widget.convenientbanner.CBViewHolderCreator;
import com.ralnozo.mplus.widget.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动资讯
 */
public class TabActivityFragment extends BaseFragment {

    @InjectView(R.id.convenientBanner)
    ConvenientBanner mBanner;
    @InjectView(R.id.gv_activity_new)
    NoScrollGridView mGvActivityNews;
    @InjectView(R.id.gv_activity_new1)
    NoScrollGridView mGvActivityNews1;
    @InjectView(R.id.gv_app_hot)
    NoScrollGridView mGvAppHots;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_cinema)
    TextView tv_cinema;

    /**
     * Cinema code the current data was loaded for, compared with the global code in onUserVisible
     * to decide whether to reload.
     */
    private String cinema_code;
    /**
     * Sent as the page number. Nothing in this class changes it, so every successful load takes
     * the replaceAll branch.
     */
    private int pageNo = 0;
    /**
     * Backing list handed to the activity adapter when it is built.
     */
    private List<ActivityBean> acts = new ArrayList<>();
    private List<AppBean> apps = new ArrayList<>();
    /**
     * Reused list handed to the banner; parseBannerData clears and refills it on every response.
     */
    private List<Ad> adList = new ArrayList<>();
    ActivityAdapter mActivityAdapter;
    AppAdapter mAppAdapter;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only the cinema label is updated here; the data itself is reloaded when the tab becomes
        // visible and the global code differs.
        if (eventCenter.getEventCode() == Constants.EVENT_CINEMA) {
            String cinema = (String) eventCenter.getData();
            tv_cinema.setText("" + cinema);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.title_activity);

        initSwipeLayout();
        initTitleListener();
        // Tapping the tip layout in its empty or error state acts as a retry. It shows loading and
        // requests both data sets again.
        mTipInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTipInfoLayout.setLoading();
                loadBannerData();
                loadActivityData();
            }
        });
        mGvActivityNews.setFocusable(false);
    }

    private void initTitleListener() {
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SelectCinemaActivity.class);
            }
        });
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.toCaptureActivity(getActivity());
            }
        });
    }

    private void initSwipeLayout() {
        // A pull reloads both sets. The spinner is forced off after 2000 ms even if a request is
        // still pending, and loadActivityData also turns it off when its response arrives.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadBannerData();
                loadActivityData();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner ends 24 dp from the top, converted to pixels for the device; at a density of
        // 2.0 that is 48 px.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));
    }

    private void loadBannerData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        // Asks the ad endpoint for type "1" ads for the current global cinema.
        params.put("adType", "1");
        executeRequest(Api.HOST + "/app/other/ad", params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                // The raw response is cached under "activity_banner" before parsing. A failure is
                // ignored, so the banner keeps its previous pages.
                ACache.get(getActivity()).put("activity_banner", data);
                parseBannerData(data);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void parseBannerData(String data) {
        adList.clear();
        // Ads come from the "resultData" member of the response.
        adList.addAll(JSONUtils.string2Array(JSONUtils.getString(data, "resultData"), Ad.class));
        // The holder creator builds one network image holder per page. The indicator takes the
        // unfocused drawable first and the focused one second.
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, adList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
        // Reattached on every parse so drags on the banner keep coordinating with the swipe
        // layout.
        mBanner.setOnTouchListener(mOnTouchListener);
    }

    // Disable pull-to-refresh while the banner is being dragged
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // A move disables the swipe layout so a horizontal drag is not read as a pull, and up or
        // cancel re-enables it. Returning false leaves the event for the banner itself.
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    mSwipeLayout.setEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwipeLayout.setEnabled(true);
            }
            return false;
        }
    };

    @Override
    protected void initData() {
        tv_cinema.setText(GloableParams.cinema);
        // Records the code the first load will use, so onUserVisible does not reload right after
        // the first showing.
        cinema_code = GloableParams.cinema_code;
        // Adds four placeholder apps whose labels end in 0 to 3.
        for (int i = 0; i < 4; i++) {
            apps.add(new AppBean("应用" + i));
        }
        fillAppAdapter();
        fillActivityAdapter();
    }

    @Override
    protected void onFirstUserVisible() {
        // Shows the tip layout in place of the content until the first activity response succeeds.
        hideContent(true);
        loadBannerData();
        loadActivityData();
    }

    @Override
    protected void onUserVisible() {
        // Example: data loaded for code "A" while the user picked "B"; the stored code becomes "B"
        // and both sets are requested. If the codes match, nothing is requested.
        if (!GloableParams.cinema_code.equals(cinema_code)) {
            cinema_code = GloableParams.cinema_code;
            loadBannerData();
            loadActivityData();
        }
    }

    private void loadActivityData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("pageNo", "" + pageNo);
        executeRequest(Api.HOST + "/app/event/list", params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                mSwipeLayout.setRefreshing(false);
                // Entries are read from the "events" member of the response.
                List<ActivityBean> events = JSONUtils.string2Array(JSONUtils.getString2(data, "events"),
                        ActivityBean.class);
                // A null or empty list counts as no data. The content is hidden and the tip layout
                // shows the empty message instead.
                if (events != null && events.size() > 0) {
                    if (pageNo == 0) {
                        mActivityAdapter.replaceAll(events);
                    } else {
                        mActivityAdapter.addAll(events);
                    }
                    hideContent(false);
                } else {
                    hideContent(true);
                    mTipInfoLayout.setEmptyData("暂无数据");
                }
            }

            @Override
            public void onFailure(String message) {
                mSwipeLayout.setRefreshing(false);
                // Puts the tip layout in its error state so a tap retries. It is not made visible
                // here, so on a refresh that fails with content showing, the list stays on screen.
                mTipInfoLayout.setLoadError();
                L.i("DD", message);
            }
        });
    }

    private void fillAppAdapter() {
        // Built once; later calls only notify the existing adapter that the app list may have
        // changed.
        if (mAppAdapter == null) {
            mAppAdapter = new AppAdapter(getActivity(), apps);
            mGvAppHots.setAdapter(mAppAdapter);
            // App items have a click listener that does nothing.
            mGvAppHots.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        } else {
            mAppAdapter.notifyDataSetChanged();
        }

    }

    private void fillActivityAdapter() {
        // Builds a new adapter on every call and replaces the grid's adapter.
        mActivityAdapter = new ActivityAdapter(getActivity(), acts);
        mGvActivityNews.setAdapter(mActivityAdapter);
        mGvActivityNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped entry in the adapter's own list, which replaceAll and addAll
                // keep current, rather than in acts.
                ActivityBean event = mActivityAdapter.getDataList().get(position);
                Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the entry serialized under the key "ab".
                bundle.putSerializable("ab", event);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void hideContent(boolean isHide) {
        // Exactly one of the two layouts is visible: the content when isHide is false, the tip
        // layout when it is true.
        mSwipeLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(isHide ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Automatic paging runs only while the fragment is resumed, at the interval
        // Constants.AUTO_TURNING_TIME.
        mBanner.startTurning(Constants.AUTO_TURNING_TIME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止翻页
        mBanner.stopTurning();
    }

}
