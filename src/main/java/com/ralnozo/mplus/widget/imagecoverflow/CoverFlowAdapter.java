package com.ralnozo.mplus.widget.imagecoverflow;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;

/**
 * Gives a CoverFlowView its pictures: the image address and the bitmap to draw for each position.
 * Subclasses may set mDefaultBitmap to draw while a picture is not loaded yet.
 */
public abstract class CoverFlowAdapter {

    /**
     * getBitmap may return it. A null from getBitmap draws nothing at that position.
     */
    protected Bitmap mDefaultBitmap;

    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract String getImage(int position);

    /**
     * null means nothing is drawn for that position.
     */
    public abstract Bitmap getBitmap(int position);

    /** Tells the views showing this adapter to draw again (a picture arrived or the list changed). */
    public void notifyDataSetChanged() {
        // Observers run at once on the calling thread, and CoverFlowView invalidates there, so
        // call this from the main thread.
        mObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
