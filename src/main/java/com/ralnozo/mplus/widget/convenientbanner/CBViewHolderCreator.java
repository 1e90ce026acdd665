package com.ralnozo.mplus.widget.convenientbanner;

/**
 * Makes the holder of each page of a ConvenientBanner.
 */
public interface CBViewHolderCreator<H extends ConvenientBanner.Holder> {

    /**
     * Called each time the pager makes a page; every page gets a new holder.
     */
    H createHolder();
}
