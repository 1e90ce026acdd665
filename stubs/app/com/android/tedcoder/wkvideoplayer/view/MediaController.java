/* Stand-in for the wkvideoplayer library (a video player, not served): the player's page types. */
package com.android.tedcoder.wkvideoplayer.view;

public class MediaController {

    /** Full screen or inside the page. */
    public enum PageType {
        EXPAND, SHRINK
    }
}
