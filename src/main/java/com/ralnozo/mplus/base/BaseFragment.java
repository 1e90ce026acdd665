/*
 * Runs the setup shared by every fragment: it inflates the layout, binds views to the fragment and
 * calls initViewsAndEvents then initData. It also works out when the page is first shown.
 * onActivityCreated and the first setUserVisibleHint(true) each call initPrepare, and only the
 * second of the two runs onFirstUserVisible, whichever comes first. Later shows, by pager switch
 * or by a resume while visible, run onUserVisible. Requests made through executeRequest are
 * answered only while the view exists.
 */
package com.ralnozo.mplus.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.util.RequestUtils;
import com.ralnozo.mplus.util.ToastUtil;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Base of every fragment: inflates getLayoutView(), binds its views, then calls
 * initViewsAndEvents() and initData(). In a pager, onFirstUserVisible() runs the first time the
 * page is shown and onUserVisible() each later time.
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * Cleared by the first setUserVisibleHint(true); later true hints mean a show again.
     */
    private boolean isFirstVisible = true;
    /**
     * The first onResume is part of the first show, so it is skipped.
     */
    private boolean isFirstResume = true;
    /**
     * Set by the first initPrepare call; the second one then runs onFirstUserVisible.
     */
    private boolean isPrepared;

    protected abstract int getLayoutView();

    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    protected abstract void initData();

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the fragment manager adds the returned view to the container itself.
        return inflater.inflate(getLayoutView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds to the inflated view, not the activity, so only this fragment's views are found.
        ButterKnife.inject(this, view);
        initViewsAndEvents(savedInstanceState);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped once so the first show is not counted twice; only later resumes while visible
        // count.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A fragment never given a true hint, as outside a pager, makes only one initPrepare call
        // and so never gets onFirstUserVisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        }
    }

    /**
     * Trace: if the pager shows the page before onActivityCreated, the hint's call sets isPrepared
     * and the later onActivityCreated call fires onFirstUserVisible; the other order works the
     * same way.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, since the view can be made again later.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    /**
     * Needs the view to exist, so it only works between onCreateView and onDestroyView.
     */
    protected void setTitleName(String title) {
        ((TextView) getView().findViewById(R.id.tv_title)).setText(title);
    }

    protected void setTitleRightIcon(int resId) {
        TextView right = (TextView) getView().findViewById(R.id.title_right);
        right.setText("");
        right.setBackgroundResource(resId);
        right.setVisibility(View.VISIBLE);
    }

    protected void setLeftClickListener(View.OnClickListener listener) {
        getView().findViewById(R.id.title_left).setOnClickListener(listener);
    }

    protected void setRightClickListener(View.OnClickListener listener) {
        getView().findViewById(R.id.title_right).setOnClickListener(listener);
    }

    protected void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /** The reply reaches the listener only while the view is there: after onDestroyView its views are reset. */
    public void executeRequest(String url, Map<String, String> params, final CallbackListener listener) {
        RequestUtils.executeRequest(url, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // getView is null after onDestroyView, when the bound views are null, so late
                // replies are dropped rather than touching them.
                if (getView() != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    listener.onFailure(message);
                }
            }
        });
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        // Unlike the Bundle form, this passes no extras.
        startActivityForResult(new Intent(getActivity(), clazz), requestCode);
    }
}
