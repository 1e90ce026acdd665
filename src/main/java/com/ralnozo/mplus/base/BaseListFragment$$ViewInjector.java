/*
 * ButterKnife binding for BaseListFragment: inject finds the swipe_container and recycler_view
 * views in the source through the finder, casts them and stores them in the fragment's package
 * fields. reset sets both fields back to null.
 */
package com.ralnozo.mplus.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class BaseListFragment$$ViewInjector<T extends com.ralnozo.mplus.base.BaseListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Called through ButterKnife.reset from BaseFragment.onDestroyView, leaving both fields null.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
