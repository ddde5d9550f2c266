/*
 * Robolectric tests that drive the activity, payment, signing and ad code against a local
 * PortalServer. start aims OrgConfigPath.orgBaseUrl at the server's config page and waits for the
 * activity's background config load. Pay results arrive as strings in results, and assertPay waits
 * for one, lets the main looper run and checks that the progress dialog has closed. Purchases
 * succeed only while a test sets BillingClient's static paid flag.
 */
package com.solnenix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.solnenix.independent.UnityMainAcitivity;
import com.solnenix.opalyer.business.LoadADs;
import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;
import com.solnenix.player.listener.Callback;
import com.solnenix.player.listener.IParameter;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import main.box.logical.LSign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private PortalServer server;
    private UnityMainAcitivity activity;
    /**
     * Written by whichever thread delivers a pay result. The blocking queue lets the test thread
     * wait for it.
     */
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<String>();
    private final Callback.OnPayFinishListener listener = new Callback.OnPayFinishListener() {
        @Override
        public void onSuccess(IParameter iParameter) {
            results.add("onSuccess " + iParameter.code);
        }

        @Override
        public void onFailed(IParameter iParameter) {
            results.add("onFailed " + iParameter.code);
        }
    };

    @Before
    public void start() throws Exception {
        server = new PortalServer();
        MyApplication.ssoid = "u42";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        OrgConfigPath.orgBaseUrl = server.base + "/cfg.php?device=android";
        OrgConfigPath.PayCallback = null;
        activity = Robolectric.setupActivity(UnityMainAcitivity.class);
        // PayCallback was cleared above, so this polls up to 500 × 10 ms = 5 s for the config load
        // started in onCreate to fill it, then moves on regardless.
        for (int i = 0; i < 500 && OrgConfigPath.PayCallback == null; i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private void assertPay(int flowerNum, String result) throws InterruptedException {
        activity.pay(flowerNum, listener);
        assertEquals(result, results.poll(10, TimeUnit.SECONDS));
        // Runs tasks posted to the main thread, such as a runOnUiThread dismiss, before the dialog
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startRegistersActivityAndLoadsConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(((MyApplication) RuntimeEnvironment.getApplication()).geturl3.startsWith("https://"));
        assertSame(activity, MyApplication.AppContext);
        assertTrue(MyApplication.allActivities.contains(activity));
        String[] paths = {OrgConfigPath.pathGenerate, OrgConfigPath.pathGetCode, OrgConfigPath.pathGetUserATs,
                OrgConfigPath.pathNotify, OrgConfigPath.pathQueryOrder, OrgConfigPath.PayCallback};
        String[] keys = {"create_order", "get_code", "get_token_and_ts", "android_huantv_callback",
                "get_goods_report", "android_google_callback"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(server.base + "/" + keys[i], paths[i]);
        }
        System.out.println("Started " + RuntimeEnvironment.getApplication() + "; AppContext " + MyApplication.AppContext
                + "; allActivities " + MyApplication.allActivities + "; config paths " + String.join(" ", paths));
    }

    @Test
    public void configIsNullWhenPortalFailsOrKeyLacks() {
        // /get_code answers status 1 but its data holds only a code, so no config key is found.
        // After stop, the connection itself fails.
        OrgConfigPath.orgBaseUrl = server.base + "/get_code";
        assertNull(new SplashModel().getCfgInfo());
        server.stop();
        OrgConfigPath.orgBaseUrl = server.base + "/cfg.php";
        assertNull(new SplashModel().getCfgInfo());
    }

    @Test
    public void goodsReportSendsSignedQuery() {
        assertNull(new SplashModel().quertOrder("u42", "739209"));
        // The server records the sign sent to /get_goods_report. It must match getMD5 over this
        // exact parameter string, so any change of order or value fails.
        assertEquals(LSign.getMD5("uid=u42&plat_id=739209&goods_id=1&gindex=256111SIGN_SALT_PLACEHOLDER"),
                server.requests.get("/get_goods_report").get("sign"));
    }

    @Test
    public void signIsLowercaseHexMd5OfUtf8() {
        // The input is not ASCII, so the expected value holds only if getMD5 hashes UTF-8 bytes.
        assertEquals("05463ffbba650ed671faa93bd3795b48", LSign.getMD5("购买21"));
    }

    @Test
    public void unpaidPurchaseFailsAfterOrder() throws Exception {
        // With paid false, launchBillingFlow reports USER_CANCELED and no purchase. Yet
        // create_order was already called with goods_num 1, and nothing reached
        // /android_google_callback.
        assertPay(1, "onFailed 200001");
        assertEquals("1", server.requests.get("/create_order").get("goods_num"));
        assertNull(server.requests.get("/android_google_callback"));
    }

    @Test
    public void paidPurchaseIsReportedAndConsumed() throws Exception {
        // paid is private and static, hence the reflection. finally resets it even when the
        // assertion fails.
        Field paid = BillingClient.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            assertPay(6, "onSuccess -100001");
        } finally {
            paid.set(null, false);
        }
        Map<String, String> report = server.requests.get("/android_google_callback");
        // The server builds order ids as o<ts>_<goods_num> and prices as goods_num × 100. So for 6
        // flowers the report must carry o<ts>_6 and total_fee 600, matching what create_order
        // returned.
        assertEquals("o" + server.requests.get("/create_order").get("ts") + "_6", report.get("cg_order_id"));
        assertEquals("600", report.get("total_fee"));
    }

    @Test
    public void payWithoutSignInFailsOrder() throws Exception {
        // An empty uid makes the server answer get_code with status 0. -10001 is what
        // PayOrder.startPay reports when its chain yields null.
        MyApplication.ssoid = "";
        assertPay(1, "onFailed -10001");
    }

    @Test
    public void showAdShowsInterstitialEachCall() {
        ShadowLog.clear();
        new LoadADs().showAD();
        new LoadADs().showAD();
        // Idling the main looper runs work posted there before counting. InterstitialAd.show logs
        // under that tag, so two calls must give two entries.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
