/* Stand-in for the wkvideoplayer library (a video player, not served): one address of a video. */
package com.android.tedcoder.wkvideoplayer.model;

public class VideoUrl {

    private String formatUrl;

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }
}
