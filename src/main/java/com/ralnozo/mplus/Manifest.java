/*
 * Holds the custom message permission string declared under this package.
 */
package com.ralnozo.mplus;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ralnozo.mplus.permission.JPUSH_MESSAGE";
  }
}
