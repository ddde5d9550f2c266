// Stand-in for the Facebook SDK (sign-in and analytics, not served here): only the calls the app makes.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    /**
     * Only logs and sets up nothing.
     */
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
