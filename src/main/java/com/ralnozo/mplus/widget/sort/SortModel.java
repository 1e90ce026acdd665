package com.ralnozo.mplus.widget.sort;

import java.io.Serializable;

/**
 * A city of the city list: its name and code.
 */
public class SortModel implements Serializable {

    private String cityName;
    private String cityCode;

    public SortModel(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
