/*
 * Robolectric tests for the main screen's nearby and events tabs, run against the test server that
 * ServerTestCase provides. Each test starts MainActivity logged out with cinema code "gzxxx". It
 * switches tabs through tab() and then waits with waitUntil for the lists, the banner or the
 * empty-state tip to show the server's data. The reload test changes the static cinema code in the
 * middle of the test, so the teardown puts "gzxxx" back for the tests that follow.
 */
package com.ralnozo.mplus.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.ui.activity.ActivityDetailActivity;
import com.ralnozo.mplus.util.ImageLoaderHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby and events tabs of the main screen. */
public class DiscoverTabsTest extends ServerTestCase {

    private MainActivity main;

    @Before
    public void openApp() {
        // GloableParams is static and outlives a test, so the user is cleared here to make every
        // test start logged out.
        GloableParams.user = null;
        GloableParams.cinema_code = "gzxxx";
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void leaveAsFound() {
        GloableParams.cinema_code = "gzxxx";
    }

    /**
     * Clicks the bottom-bar button first, so the tab's fragment is attached, and then returns the
     * first attached fragment of the wanted type; if there is none, the AssertionError carries the
     * type's simple name.
     */
    private <T extends Fragment> T tab(int button, Class<T> type) {
        main.findViewById(button).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyTabListsTheCinemasNearbyOffers() {
        TabDiscountFragment nearby = tab(R.id.rb_near, TabDiscountFragment.class);
        RecyclerView list = (RecyclerView) nearby.getView().findViewById(R.id.recycler_view);
        // the four offers and the list's footer
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 1);
        assertEquals("味道小厨", text(list.getChildAt(0), R.id.tv_near_name));
        assertEquals("凭票第二杯半价", text(list.getChildAt(1), R.id.tv_near_desc));
    }

    @Test
    public void eventsTabShowsItsAdsAndEventsAndOpensTheTappedOne() {
        TabActivityFragment events = tab(R.id.rb_heart, TabActivityFragment.class);
        // The grid is read straight from the fragment's field rather than looked up by id.
        GridView grid = events.mGvActivityNews;
        // Waiting for ten laid-out children as well as ten items makes getChildAt(0) below return
        // a real row rather than null.
        waitUntil(() -> grid.getCount() == 10 && grid.getChildCount() == 10);
        assertEquals("元旦观影季", text(grid.getChildAt(0), R.id.tv_activity_title));

        // The banner's first child is taken to be its pager; its adapter appears only after the
        // ads arrive, hence the null check in the wait.
        ViewPager banner = (ViewPager) events.mBanner.getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null && banner.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            // the picture each page asks the image loader for (its key: the address and a size)
            String image = ImageLoader.getInstance().getLoadingUriForView((ImageView) banner.getChildAt(i));
            // For i = 0 the prefix is getImageUrl("ad/a101.jpg_") and for i = 1 it is
            // getImageUrl("ad/a102.jpg_"); it is a prefix match because the size follows.
            assertTrue(image, image.startsWith(ImageLoaderHelper.getImageUrl("ad/a10" + (i + 1) + ".jpg_")));
        }

        // Taps position 1 (id 1); the detail screen must then show that event's title, not the
        // first one's.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Robolectric records the intent without starting the screen, so the detail activity is
        // built by hand from that intent below.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityDetailActivity shown = Robolectric.buildActivity(ActivityDetailActivity.class, detail).setup().get();
        assertEquals("寒假亲子场", text(shown.getWindow().getDecorView(), R.id.tv_activity_title));
    }

    @Test
    public void nearbyAndEventsReloadForAnotherCinema() {
        // The list and the fragment are captured once; the waits after the cinema change watch
        // these same objects, so the test expects the tabs to be reused, not rebuilt.
        RecyclerView offers = (RecyclerView) tab(R.id.rb_near, TabDiscountFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> offers.getAdapter().getItemCount() == 5);
        TabActivityFragment events = tab(R.id.rb_heart, TabActivityFragment.class);
        waitUntil(() -> events.mGvActivityNews.getCount() == 10);

        GloableParams.cinema_code = "gzhzh"; // chosen on the cinema screen; no offers, ads or events there
        // Clicking the tab again is what the test expects to trigger a reload for the new cinema
        // code.
        tab(R.id.rb_near, TabDiscountFragment.class);
        waitUntil(() -> offers.getAdapter().getItemCount() == 1); // the footer alone, telling the list is empty
        tab(R.id.rb_heart, TabActivityFragment.class);
        waitUntil(() -> "暂无数据".equals(text(events.mTipInfoLayout, R.id.tip_text)));
        // With nothing to show, the tip replaces the swipe layout and the layout is hidden.
        assertEquals(View.GONE, events.mSwipeLayout.getVisibility());
        // The pager is looked up again inside the wait rather than reused from before.
        waitUntil(() -> ((ViewPager) events.mBanner.getChildAt(0)).getAdapter().getCount() == 0);
    }
}
