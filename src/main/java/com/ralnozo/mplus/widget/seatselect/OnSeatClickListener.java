package com.ralnozo.mplus.widget.seatselect;

/**
 * What SSView tells its screen about taps on the seat map. Columns and rows are 0-based grid
 * positions.
 */
public interface OnSeatClickListener {

    /**
     * A free seat was tapped. selected is true when the view took it, false when it already holds
     * its maximum number of seats and left it free.
     *
     * @return true to undo the view's own handling of the tap
     */
    boolean selectSeat(int column, int row, boolean selected);

    /**
     * A selected seat was tapped and the view freed it (selected is false).
     *
     * @return true to undo the view's own handling of the tap
     */
    boolean cancelSelect(int column, int row, boolean selected);

    /**
     * A tap landed on no seat that can be chosen (aisle, sold or locked seat, outside the map).
     */
    void tapNoSeat();
}
