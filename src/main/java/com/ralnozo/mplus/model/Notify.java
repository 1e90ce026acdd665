package com.ralnozo.mplus.model;

/**
 * A timed-sale reminder the member asked for: the show it is for, and whether it is set.
 */
public class Notify {

    private String showCode;
    private boolean flag;

    /**
     * Both values are fixed at construction, since there are no setters.
     */
    public Notify(String showCode, boolean flag) {
        this.showCode = showCode;
        this.flag = flag;
    }

    public String getShowCode() {
        return showCode;
    }

    public boolean getFlag() {
        return flag;
    }
}
