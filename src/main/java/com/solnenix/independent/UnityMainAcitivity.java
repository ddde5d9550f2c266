/*
 * Activity that serves as the app-wide context, fetches the portal config on a worker thread when
 * created, and runs a flower purchase behind a progress dialog. pay shows the dialog and hands off
 * to PayByOrange, and cancelProgressDialog later dismisses it.
 */
package com.solnenix.independent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.opalyer.business.payorder.PayByOrange;
import com.solnenix.opalyer.root.orglog.OLog;
import com.solnenix.player.MyApplication;
import com.solnenix.player.listener.Callback;

public class UnityMainAcitivity extends Activity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GaPlay and DeviceUtils read this static field as their Context, and GaPlay casts it to
        // Activity.
        MyApplication.AppContext = this;
        MyApplication.allActivities.add(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                OLog.i("UnityMainAcitivity", "getCfgInfo " + new SplashModel().getCfgInfo());
            }
        }).start();
    }

    public void pay(int flowerNum, Callback.OnPayFinishListener listener) {
        progressDialog = ProgressDialog.show(this, null, "...");
        new PayByOrange().pay(this, flowerNum, listener);
    }

    /**
     * Only valid after pay, which creates the dialog. runOnUiThread lets worker threads call it.
     */
    public void cancelProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }
}
