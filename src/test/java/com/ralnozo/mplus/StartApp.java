/*
 * Resolves the app's launcher activity through the package manager and starts it with the launch
 * intent, then idles until any seeded film name is on screen. Whether or not that happens, it
 * draws the window into a PNG and prints the visible texts. Only after that does it fail if no
 * film appeared.
 */
package com.ralnozo.mplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The start command, not a test of the suite: `mvn -B test -Dtest=StartApp` starts the server
 * stand-in, launches the app from its launcher entry as a person would, waits until the films are
 * shown, saves the screen to target/start.png and prints the texts on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers the launcher intent in this package is taken as the
        // entry point.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> main = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // Setting the class name makes the launch intent explicit for the activity that was
        // resolved.
        final Activity activity = Robolectric.buildActivity(main, launch.setClassName(launcher.activityInfo.packageName,
                launcher.activityInfo.name)).setup().get();

        // Film names come from the server's films table, so the check follows whatever data the
        // server holds.
        final List<String> films = new ArrayList<String>();
        for (Object film : server.db.getJSONArray("films")) {
            films.add(((JSONObject) film).getString("filmName"));
        }
        boolean shown;
        // A timeout is caught and kept as a flag, so the screenshot and text dump still happen
        // before the final assertion.
        try {
            waitUntil(() -> shownTexts(activity.getWindow().getDecorView()).stream().anyMatch(films::contains));
            shown = true;
        } catch (AssertionError timedOut) {
            shown = false;
        }

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw put
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Texts shown:");
        for (String text : shownTexts(decor)) {
            System.out.println("  " + text);
        }
        assertTrue("no film shown", shown);
    }

    /** The texts of the TextViews under the view that are on screen, in tree order. */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<String>();
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts and views lying wholly off screen are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
