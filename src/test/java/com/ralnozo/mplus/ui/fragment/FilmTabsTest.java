/*
 * Robolectric tests for the films tab: the now-showing page with its cover flow, film details and
 * dated timetable leading to seat selection, and the coming-soon list with opening a film,
 * pull-to-refresh and following, which needs a login. The activity controller is kept so that
 * tests can pause, resume or recreate the screen. fragment() finds an attached fragment by type,
 * count() walks the view tree, started() waits for and checks the next launched screen, and tap()
 * sends a bare touch. The static user is reset after each test because the follow test logs in by
 * setting it.
 */
package com.ralnozo.mplus.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.bean.User;
import com.ralnozo.mplus.ui.activity.FilmDetailActivity;
import com.ralnozo.mplus.ui.activity.LoginActivity;
import com.ralnozo.mplus.ui.activity.SelectSeatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The films tab of the main screen; a phone's height, so the timetable under the cover flow has room for rows. */
@Config(qualifiers = "w360dp-h640dp")
public class FilmTabsTest extends ServerTestCase {

    /**
     * Kept so tests can drive the lifecycle; pause().resume() and recreate() go through it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openApp() {
        GloableParams.user = null;
        GloableParams.cinema_code = "gzxxx";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void leaveAsFound() {
        // The follow test logs in by writing this static field, so it is cleared to keep later
        // tests logged out.
        GloableParams.user = null;
    }

    /**
     * Unlike the discover test's helper, this one clicks nothing; it only returns the first
     * attached fragment of the type or fails with the type's name.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Counts this view (1 if its id matches, else 0) plus every match below it, depth first; a
     * tree holding two cover flows gives 2, which is how a duplicated page is caught.
     */
    private static int count(View view, int id) {
        int found = view.getId() == id ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), id);
        }
        return found;
    }

    /**
     * A one-element array carries the intent out of the lambda, because a lambda cannot assign a
     * local; getNextStartedActivity also removes the intent it returns, so each call sees a launch
     * only once.
     */
    private Intent started(Class<?> type) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A down and an up at the same point with no move in between, so the view treats it as a tap
     * and not a drag.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void nowShowingShowsTheFilmMovedToAndAShowtimeOpensItsSeats() {
        FilmLeftFragment left = fragment(TabFilmFragment.class).leftFragment;
        waitUntil(() -> "星际远航".equals(left.tv_movie_name.getText().toString()));
        // For a view 600 pixels wide and 300 high, the tap lands at (500, 150), right of centre.
        tap(left.mCoverFlowView, left.mCoverFlowView.getWidth() * 5 / 6, left.mCoverFlowView.getHeight() / 2); // the poster on the right
        // Moves the main looper's clock forward so the animation frames posted for the move run
        // before the film name is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the strip's move
        waitUntil(() -> "海边的夏天".equals(left.tv_movie_name.getText().toString()));
        assertEquals("7.9", left.tv_movie_score.getText().toString());
        assertEquals("5321", left.tv_movie_desc.getText().toString());
        RadioGroup dates = (RadioGroup) left.timetable.findViewById(R.id.select_RadioGroup);
        // Two date buttons: today first and tomorrow second, as the checks below rely on.
        assertEquals(2, dates.getChildCount());
        ListView rows = (ListView) left.timetable.findViewById(R.id.lv_time_table);
        // today's three showtimes of this film (the first film's come first)
        waitUntil(() -> rows.getCount() == 3 && rows.getChildCount() > 1
                && "13:20".equals(text(rows.getChildAt(1), R.id.tv_timetable_starttime)));

        // The second date button; its label must reach the seat screen as "dateStr", and
        // tomorrow's ISO date (yyyy-MM-dd) as "date".
        RadioButton tomorrow = (RadioButton) dates.getChildAt(1);
        tomorrow.performClick();
        waitUntil(() -> rows.getCount() == 1 && rows.getChildCount() == 1);
        // The click goes to the row's root layout inside the item rather than through the list's
        // item click.
        rows.getChildAt(0).findViewById(R.id.ll_root).performClick();
        Intent seats = started(SelectSeatActivity.class);
        assertEquals("F002", ((Film) seats.getSerializableExtra("film")).getFilmCode());
        assertEquals("S0010", ((FilmTimetable) seats.getSerializableExtra("timetable")).getShowCode());
        assertEquals(tomorrow.getText().toString(), seats.getStringExtra("dateStr"));
        assertEquals(LocalDate.now().plusDays(1).toString(), seats.getStringExtra("date"));
    }

    @Test
    public void nowShowingReloadsForAnotherCinemaAndFromTheTip() {
        FilmLeftFragment left = fragment(TabFilmFragment.class).leftFragment;
        waitUntil(() -> "星际远航".equals(left.tv_movie_name.getText().toString()));
        GloableParams.cinema_code = "gzhzh"; // chosen on the cinema screen; it has no shows
        // Pausing and resuming is what the test expects to make the page reload for the new cinema
        // code.
        controller.pause().resume();
        waitUntil(() -> "暂无数据".equals(text(left.mTipInfoLayout, R.id.tip_text)));
        assertEquals(View.GONE, left.mSwipeLayout.getVisibility());

        // The code is set back before the tap so that the reload the tip starts finds shows and
        // restores the page.
        GloableParams.cinema_code = "gzxxx";
        left.mTipInfoLayout.performClick();
        waitUntil(() -> left.mSwipeLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, left.mTipInfoLayout.getVisibility());
    }

    @Test
    public void aRecreatedFilmTabShowsOneNowShowingPage() {
        waitUntil(() -> "星际远航".equals(fragment(TabFilmFragment.class).leftFragment.tv_movie_name.getText().toString()));
        // recreate() destroys the activity and builds a new one, so main must be read again; the
        // old instance is finished.
        controller.recreate();
        main = controller.get();
        // Runs the posted work, such as fragment transactions, before the view tree is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one cover flow must exist; a restored page plus a newly added one would give 2.
        assertEquals(1, count(main.getWindow().getDecorView(), R.id.coverflow));
        TabFilmFragment films = fragment(TabFilmFragment.class);
        // A round trip to coming soon and back must not add a second now-showing page either.
        films.tv_right.performClick();
        films.tv_left.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(main.getWindow().getDecorView(), R.id.coverflow));
    }

    private RecyclerView comingSoon() {
        TabFilmFragment films = fragment(TabFilmFragment.class);
        films.tv_right.performClick();
        // The right fragment's view exists only once the switch's transaction has run, so the test
        // waits for it.
        waitUntil(() -> films.rightFragment.getView() != null);
        RecyclerView list = (RecyclerView) films.rightFragment.getView().findViewById(R.id.recycler_view);
        // the three coming films and the list's footer, the films in view
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 2);
        return list;
    }

    /**
     * Looks a row up by adapter position, not child index; the holder exists only for positions
     * that are laid out, which is why comingSoon waits for children first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void comingSoonListsTheComingFilmsAndOpensTheTappedOne() {
        RecyclerView list = comingSoon();
        assertEquals("雪国列车长", text(row(list, 0), R.id.tv_film_name));
        assertEquals("机械之心", text(row(list, 1), R.id.tv_film_name));
        assertEquals("熊猫回家", text(row(list, 2), R.id.tv_film_name));

        row(list, 1).findViewById(R.id.ll_root).performClick();
        assertEquals("F102", ((Film) started(FilmDetailActivity.class).getSerializableExtra("film")).getFilmCode());
    }

    @Test
    public void pullingTheComingListDownRefreshesIt() {
        RecyclerView list = comingSoon();
        // The list's parent is the swipe layout, cast as such in the assertion below.
        View swipe = (View) list.getParent();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 100, 0)); // not moved yet
        // The pointer travels 400 pixels down in all, far beyond the touch slop and the pull the
        // layout needs before it starts refreshing on release.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, 150, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, x, 500, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, x, 500, 0));
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
    }

    @Test
    public void followingAComingFilmNeedsLoginThenTogglesItOnTheServer() {
        RecyclerView list = comingSoon();
        // With no user set, following opens the login screen instead of calling the server.
        row(list, 0).findViewById(R.id.iv_follow).performClick();
        started(LoginActivity.class);

        // Logs in by putting member M100000 from the server's members table straight into the
        // static user.
        GloableParams.user = server.find("members", "memberCode", "M100000").toJavaObject(User.class);
        row(list, 0).findViewById(R.id.iv_follow).performClick();
        // The first follow adds a filmCares record for F101 on the server and the row's count
        // becomes 1.
        waitUntil(() -> "1人想看".equals(text(row(list, 0), R.id.tv_film_care)));
        assertNotNull(server.find("filmCares", "filmCode", "F101"));

        // A second tap undoes it: the count drops back to 0 and the server record is removed.
        row(list, 0).findViewById(R.id.iv_follow).performClick();
        waitUntil(() -> "0人想看".equals(text(row(list, 0), R.id.tv_film_care)));
        assertNull(server.find("filmCares", "filmCode", "F101"));
    }
}
