/*
 * Callback for a slide row closing or opening, keyed by position.
 */
package com.ralnozo.mplus.widget.slide;

public interface SlideItemListener {

    public void onClosed(int position, boolean fromUser);

    public void onOpend(int position, boolean toRight);
}
