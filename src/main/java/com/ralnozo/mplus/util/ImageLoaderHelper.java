package com.ralnozo.mplus.util;

import com.ralnozo.mplus.api.Api;

public class ImageLoaderHelper {

    /** The address of a picture the server names by its path. */
    public static String getImageUrl(String path) {
        // This is plain concatenation, so a null path gives the host followed by "null".
        return Api.HOST_PIC + path;
    }
}
