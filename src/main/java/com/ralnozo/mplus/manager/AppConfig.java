package com.ralnozo.mplus.manager;

import com.ralnozo.mplus.AppContext;

import java.io.File;

public class AppConfig {

    /** Where the app caches data and pictures; the settings screen measures and clears it. */
    public static File getCacheDir() {
        // The application's private cache folder, taken from the app-wide context.
        return AppContext.getInstance().getCacheDir();
    }
}
