/*
 * Passes tags and messages straight to android.util.Log at debug or info level.
 */
package com.solnenix.opalyer.root.orglog;

import android.util.Log;

public class OLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
