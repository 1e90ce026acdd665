/*
 * Serializes any subclass instance to JSON with toJson, using a new Gson for each call.
 */
package com.ralnozo.mplus.bean;

import com.google.gson.Gson;

public abstract class BaseModel {


    public String toJson() {
        return new Gson().toJson(this);
    }

}
