/*
 * Runs a Google Play Billing in-app purchase and reports it to the portal, signalling progress to
 * a shared onFinfishListener by integer state. It sends 5 or -1 after connection setup, -1 for a
 * cancelled or failed purchase, 3 when a purchase arrives, then -5, 2 or -3 from reporting and
 * consuming. startPayNew must run first to build billingClient. onApliayBySDK then launches the
 * flow, and report handles each purchase on a worker thread.
 */
package com.solnenix.opalyer.business.sdk;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;
import com.solnenix.opalyer.root.orglog.OLog;
import com.solnenix.player.MyApplication;
import com.solnenix.player.user.User;

import java.util.List;

public class GaPlay {
    private static GaPlay instance;
    private BillingClient billingClient;
    private onFinfishListener listener;
    /**
     * Set by onApliayBySDK and read later by report, so starting a second flow before the first
     * report runs changes what the first one sends.
     */
    private String amount;
    private String order;

    public interface onFinfishListener {
        void onFinfish(int state);
    }

    public static synchronized GaPlay getInstance() {
        if (instance == null) {
            instance = new GaPlay();
        }
        return instance;
    }

    public void startPayNew(final onFinfishListener l) {
        // onApliayBySDK replaces this field, and the purchase and consume callbacks read it, while
        // setup answers the l passed here.
        listener = l;
        billingClient = BillingClient.newBuilder(MyApplication.AppContext).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                OLog.i("GaPlay", "onPurchasesUpdated " + responseCode);
                if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
                    listener.onFinfish(-1);
                    return;
                }
                for (Purchase purchase : purchases) {
                    // State 3 goes out before report starts, so it comes ahead of that purchase's
                    // -5, 2 or -3.
                    listener.onFinfish(3);
                    report(purchase);
                }
            }
        }).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                l.onFinfish(responseCode == BillingClient.BillingResponse.OK ? 5 : -1);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void onApliayBySDK(String sku, String amount, String order, onFinfishListener l) {
        this.listener = l;
        this.amount = amount;
        this.order = order;
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).setType(BillingClient.SkuType.INAPP).build();
        // The cast needs AppContext to hold an Activity, as UnityMainAcitivity.onCreate sets it.
        billingClient.launchBillingFlow((Activity) MyApplication.AppContext, params);
    }

    private void report(final Purchase purchase) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                User user = MyApplication.appInfo;
                // amount must parse as a decimal integer, or parseInt throws on this thread and no
                // state is reported.
                int sent = new SplashModel().sendServerNotry(user.code, user.token, OrgConfigPath.channelId, user.ts,
                        MyApplication.ssoid, order, purchase.getOrderId(), Integer.parseInt(amount), purchase.getSku());
                // Only a result of 1 counts as recorded. Any other result leaves the purchase
                // unconsumed.
                if (sent != 1) {
                    listener.onFinfish(-5);
                    return;
                }
                billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int responseCode, String purchaseToken) {
                        listener.onFinfish(responseCode == BillingClient.BillingResponse.OK ? 2 : -3);
                    }
                });
            }
        }).start();
    }
}
