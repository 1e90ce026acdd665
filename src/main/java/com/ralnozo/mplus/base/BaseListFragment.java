package com.ralnozo.mplus.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.ui.adapter.BaseStateRecyclerAdapter;
import com.ralnozo.mplus.util.ACache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page that is one list: a RecyclerView under pull to refresh, over the subclass's
 * BaseStateRecyclerAdapter, whose footer row tells the load state. It posts getParams() plus
 * pageNo (from 1) and pageSize to getItemURL(), reads the rows with getDataList(), and loads the
 * next page when the footer comes into view; a page shorter than pageSize is the last. With a
 * cache key, the first page's reply is kept and shown before the next reply comes. The first page
 * loads when the views are made, or with lazyLoad (set in init()) when the page is first shown.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are package-private so the injector in this package can set them.
     */
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    protected BaseStateRecyclerAdapter<T> mAdapter;
    /**
     * This must be set in init(), which runs before initData reads it.
     */
    protected boolean lazyLoad = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * This is the last page shown, set only when a reply arrives, so a failed page is asked for
     * again under the same number.
     */
    private int pageNo = 1;
    /**
     * Only the scroll check reads this flag; it keeps a second scroll from starting a load while
     * one is running.
     */
    private boolean isLoading;

    protected abstract List<T> getDataList(String response);

    /** The key the first page's reply is kept under, or null for none. */
    protected abstract String getCacheKey();

    /**
     * The adapter is made once per view, in initViewsAndEvents.
     */
    protected abstract BaseStateRecyclerAdapter getRecyclerAdapter();

    protected abstract String getItemURL();

    /**
     * The map must be mutable, because pageNo and pageSize are put into it.
     */
    protected abstract Map<String, String> getParams();

    /** The title's string, for layouts with a title; 0 for none. */
    public int getTitleId() {
        return 0;
    }

    /** Called once the list is set up. */
    protected void init() {
    }

    @Override
    protected int getLayoutView() {
        return R.layout.recycle_view_layout;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        if (getTitleId() != 0) {
            setTitleName(getString(getTitleId()));
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = getRecyclerAdapter();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolled down to the footer: the next page, or the one that failed.
                int state = mAdapter.getState();
                // This fires only on downward scrolls with the footer, the last item, in view. An
                // error with no rows at all is retried only by pull to refresh.
                if (dy > 0 && !isLoading && (state == BaseStateRecyclerAdapter.STATE_LOAD_MORE
                        || state == BaseStateRecyclerAdapter.STATE_ERROR && !getData().isEmpty())
                        && mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    load(pageNo + 1);
                }
            }
        });
        init();
    }

    @Override
    protected void initData() {
        // getCacheKey is called several times and must return the same key each time.
        if (getCacheKey() != null) {
            String cache = ACache.get(getActivity()).getAsString(getCacheKey());
            if (cache != null) {
                // The cached reply stands in as page 1 until the request below replaces it.
                show(cache, 1);
            }
        }
        if (!lazyLoad) {
            request();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        if (lazyLoad) {
            request();
        }
    }

    @Override
    public void onRefresh() {
        request();
    }

    /** Loads the list again from its first page. */
    protected void request() {
        load(1);
    }

    /** Shows the rows again after they were changed in place. */
    protected void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    public List<T> getData() {
        return mAdapter.getDataSet();
    }

    private void load(final int page) {
        isLoading = true;
        mAdapter.setState(BaseStateRecyclerAdapter.STATE_LOADING);
        Map<String, String> params = getParams();
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + Constants.PAGE_SIZE);
        executeRequest(getItemURL(), params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                isLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // Only the first page is kept, so the cached list never shows more than one page.
                if (page == 1 && getCacheKey() != null) {
                    ACache.get(getActivity()).put(getCacheKey(), data);
                }
                show(data, page);
            }

            @Override
            public void onFailure(String message) {
                isLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // The rows already shown stay. Only the footer reports the failure.
                mAdapter.setState(BaseStateRecyclerAdapter.STATE_ERROR);
            }
        });
    }

    /** Shows one page of a reply: the first replaces the rows, a later one adds to them. */
    private void show(String data, int page) {
        List<T> list = getDataList(data);
        // A null from getDataList counts as an empty page.
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (page == 1) {
            mAdapter.replaceAll(list);
        } else {
            mAdapter.addAll(list);
        }
        pageNo = page;
        // Say PAGE_SIZE is 10: on a later page, 7 rows end the list and 10 keep it open. An empty
        // first page shows as empty, and an empty later page shows no more.
        if (getData().isEmpty()) {
            mAdapter.setState(BaseStateRecyclerAdapter.STATE_EMPTY);
        } else if (list.size() < Constants.PAGE_SIZE) {
            mAdapter.setState(BaseStateRecyclerAdapter.STATE_NO_MORE);
        } else {
            mAdapter.setState(BaseStateRecyclerAdapter.STATE_LOAD_MORE);
        }
    }
}
