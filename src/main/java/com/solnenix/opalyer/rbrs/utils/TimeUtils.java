/*
 * Wall-clock time in milliseconds since the Unix epoch, via System.currentTimeMillis.
 */
package com.solnenix.opalyer.rbrs.utils;

public class TimeUtils {
    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }
}
