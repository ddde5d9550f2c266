/*
 * Statistics start-up that only logs the context's package name, nothing more.
 */
package com.solnenix.opalyer.root.statistics;

import android.content.Context;

import com.solnenix.opalyer.root.orglog.OLog;

public class TCAgentData {
    public static void init(Context context) {
        OLog.i("TCAgentData", "statistics start " + context.getPackageName());
    }
}
