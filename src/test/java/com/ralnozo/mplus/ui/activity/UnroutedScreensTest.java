/*
 * Starts screens and fragments directly with seed data from ServerTestCase, then checks what they
 * show and which screen a tap opens. Film beans come either from the server's films records or
 * from the films cache that MainActivity fills, so the session and timetable screens get the films
 * the main screen loaded. collect walks a view tree depth first to find views by id, including
 * views with no id. That is how the stills, the player's VideoView and its close label are found.
 * show adds a fragment and runs the transaction at once, so its views can be read right away.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.ui.fragment.FilmLeftFragment1;
import com.ralnozo.mplus.ui.fragment.FilmTimeTableFragment;
import com.ralnozo.mplus.util.ACache;
import com.ralnozo.mplus.util.JSONUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the app opens, each started directly. */
public class UnroutedScreensTest extends ServerTestCase {

    private Film film(String code) {
        // Converts the stored seed record for a film code into the bean the screens receive as the
        // film extra.
        return server.find("films", "filmCode", code).toJavaObject(Film.class);
    }

    private static void collect(View view, int id, List<View> found) {
        // The view is checked before its children, so matches come out in tree order. Passing
        // View.NO_ID collects every view without an id.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static void show(FragmentActivity host, Fragment fragment) {
        // Adding to android.R.id.content puts the fragment in the host's root, so findViewById on
        // the host reaches its views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // executePendingTransactions runs the commit now instead of on a later main-loop pass.
        host.getSupportFragmentManager().executePendingTransactions();
    }

    private PhotoListActivity photos() {
        // F001 has a trailer, so the list shows a header with the play button above its stills.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class).putExtra("film", film("F001"));
        return Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
    }

    @Test
    public void photoListShowsTheStillsAndOpensOneFullScreen() {
        PhotoListActivity photos = photos();
        List<View> stills = new ArrayList<>();
        collect(photos.findViewById(R.id.lv_img), R.id.iv_photo, stills);
        // The seed gives F001 three stills, one iv_photo each.
        assertEquals(3, stills.size());
        // Two columns: the first column holds the first and third still, the second the second.
        ((View) stills.get(2).getParent()).performClick();
        Intent opened = shadowOf(photos).getNextStartedActivity();
        assertEquals(ImagesDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened URL is the still's path under Api.HOST_PIC.
        assertEquals(Api.HOST_PIC + "still/f001b.jpg", opened.getStringExtra("INTENT_IMAGE_URL_TAG"));

        ImagesDetailActivity detail = Robolectric.buildActivity(ImagesDetailActivity.class, opened).setup().get();
        ImageView still = (ImageView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(still.getDrawable()); // the placeholder until the picture loads
        // A tap on the full-screen image closes it.
        still.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void photoListOfAFilmWithoutTrailersOpensTheTappedStillAndOneWithoutStillsOpensEmpty() {
        Film film = film("F001");
        // Clearing the video removes the trailer header, so the first cell holds the first still.
        film.setFilmVideo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class).putExtra("film", film);
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
        List<View> stills = new ArrayList<>();
        collect(photos.findViewById(R.id.lv_img), R.id.iv_photo, stills);
        ((View) stills.get(0).getParent()).performClick(); // the first still, with no header above it
        Intent opened = shadowOf(photos).getNextStartedActivity();
        assertEquals(Api.HOST_PIC + "still/f001a.jpg", opened.getStringExtra("INTENT_IMAGE_URL_TAG"));

        intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class).putExtra("film", film("F002"));
        photos = Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
        stills.clear();
        collect(photos.findViewById(R.id.lv_img), R.id.iv_photo, stills);
        // F002 has no stills, so the list renders none.
        assertEquals(0, stills.size());
    }

    @Test
    public void trailerHeaderPlaysThroughThePlayerUntilClosed() {
        PhotoListActivity photos = photos();
        View play = photos.findViewById(R.id.play_btn);
        play.performClick();
        View player = photos.findViewById(R.id.video_player_item_1);
        assertEquals(View.VISIBLE, player.getVisibility());
        List<View> videos = new ArrayList<>();
        // The player's views have no ids, so every id-less view is gathered and the VideoView is
        // picked by type; if several match, the last one found is kept.
        collect(player, View.NO_ID, videos);
        VideoView video = null;
        for (View v : videos) {
            if (v instanceof VideoView) {
                video = (VideoView) v;
            }
        }
        // The player gets the trailer's stored path, with no Api.HOST_PIC in front.
        assertEquals("trailer/f001.mp4", shadowOf(video).getVideoURIString());

        List<View> texts = new ArrayList<>();
        collect(player, View.NO_ID, texts);
        for (View v : texts) {
            // The close label, 关闭, has no id and is found by its text. Clicking it hides the
            // player and shows the play button again.
            if (v instanceof TextView && "关闭".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    /** The now-showing films as the main screen left them in the cache the timetables read. */
    private List<Film> nowShowing() {
        // MainActivity writes the films response to ACache under the key films, and the test waits
        // for that entry before reading it.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsString("films") != null);
        String films = ACache.get(RuntimeEnvironment.getApplication()).getAsString("films");
        return JSONUtils.string2Array(JSONUtils.getString2(films, "films"), Film.class);
    }

    @Test
    public void sessionTableOpensTheSeatScreenForTheTappedShowAndTheFragmentShowsTheSameTable() {
        Film film = nowShowing().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSessionActivity.class).putExtra("film", film);
        SelectSessionActivity session = Robolectric.buildActivity(SelectSessionActivity.class, intent).setup().get();
        final ListView shows = (ListView) session.findViewById(R.id.lv_time_table);
        // Rows appear once the timetable loads. Tapping the first row's root starts the seat
        // screen.
        waitUntil(() -> shows.getChildCount() > 0);
        shows.getChildAt(0).findViewById(R.id.ll_root).performClick();
        Intent seats = shadowOf(session).getNextStartedActivity();
        assertEquals(SelectSeatActivity.class.getName(), seats.getComponent().getClassName());
        assertEquals(film.getFilmCode(), ((Film) seats.getSerializableExtra("film")).getFilmCode());
        FilmTimetable show = (FilmTimetable) seats.getSerializableExtra("timetable");
        assertEquals(film.getFilmCode(), show.getFilmCode());
        // The first row belongs to the first show date, so the date extra is the film's first date
        // key.
        assertEquals(film.getShowDateArray()[0], seats.getStringExtra("date"));

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        show(host, FilmTimeTableFragment.newInstance(film));
        final ListView table = (ListView) host.findViewById(R.id.lv_time_table);
        // The fragment's table is checked only by row count, which must reach the session screen's
        // count.
        waitUntil(() -> table.getAdapter().getCount() == shows.getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as a device does
    public void otherNowShowingPageShowsTheFilmsTheirTableAndOpensAdLinks() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        FilmLeftFragment1 page = new FilmLeftFragment1();
        show(host, page);
        final TextView name = (TextView) host.findViewById(R.id.tv_movie_name);
        // The page is ready once the first film's name appears.
        waitUntil(() -> "星际远航".contentEquals(name.getText()));
        assertNotNull(page.new MyCoverFlowAdapter().getBitmap(0)); // the cover until the poster loads
        final ListView table = (ListView) host.findViewById(R.id.lv_time_table);
        waitUntil(() -> table.getAdapter().getCount() > 0);
        // The first timetable row is the seed's show S0001.
        assertEquals(server.find("shows", "showCode", "S0001").getString("showCode"),
                ((FilmTimetable) table.getAdapter().getItem(0)).getShowCode());

        WebView ads = (WebView) host.findViewById(R.id.wv);
        // The page's WebViewClient handles the app's own URL scheme: the adLink query parameter is
        // URL-decoded and opened in H5Activity.
        shadowOf(ads).getWebViewClient().shouldOverrideUrlLoading(ads, "thycfilm://ad?adLink=https%3A%2F%2Fm.example%2Fa1");
        Intent h5 = shadowOf(host).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://m.example/a1", h5.getStringExtra("url"));
    }

    @Test
    public void orderDetailShowsItsTitle() {
        OrderDetailActivity detail = Robolectric.setupActivity(OrderDetailActivity.class);
        // The screen starts with no extras, and only its title is checked.
        assertEquals("订单详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }
}
