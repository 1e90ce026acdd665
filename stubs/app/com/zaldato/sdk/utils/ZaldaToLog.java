/*
 * Stand-in for the ZaldaTo payment SDK's log switch (see ZaldaToSDK).
 */
package com.zaldato.sdk.utils;

public class ZaldaToLog {

    public static boolean DEBUG;
}
