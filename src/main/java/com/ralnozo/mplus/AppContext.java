package com.ralnozo.mplus;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralnozo.mplus.util.SPUtils;

/**
 * The application: holds the process-wide Context that ToastUtil and SPUtils use, takes the cinema
 * last picked (SelectCinemaActivity's settings), and sets up the image loader once.
 */
public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Each read falls back to the value GloableParams already holds, so a cinema never picked
        // keeps its default.
        GloableParams.cinema_code = (String) SPUtils.get("cinema_code", GloableParams.cinema_code);
        GloableParams.cinema = (String) SPUtils.get("cinema", GloableParams.cinema);
        // Set up once here, before any screen asks ImageLoader to load a picture.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
