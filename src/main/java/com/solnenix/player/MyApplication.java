package com.solnenix.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.solnenix.opalyer.business.sdk.SDKParameter;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;
import com.solnenix.opalyer.root.statistics.TCAgentData;
import com.solnenix.player.user.User;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {



    public static User appInfo;
    public static Context AppContext = null;

    static public String ssoid = "";
    public SDKParameter parameter;

    public static List<Activity> allActivities = new ArrayList<>();
    String geturl3 = "https://api.gameportal.example/m/cfg.php?device=android";
    public  static final boolean facebookAvailable = true;//用于打开或关闭facebook sdk


    @Override
    public void onCreate() {
        super.onCreate();
        // The statistics agent is initialized before init(), so it is already running when the
        // Facebook and ads SDKs start.
        TCAgentData.init(this);
        init();
    }

    public void init() {

        appInfo = new User();
        // The config endpoint goes into a static field of OrgConfigPath, so code that reads
        // orgBaseUrl after startup gets this URL.
        OrgConfigPath.orgBaseUrl = geturl3;
        parameter = new SDKParameter();
        parameter.appSecret = "";
        // facebookAvailable is a compile-time constant; with false, the Facebook SDK is never
        // initialized or activated.
        if (facebookAvailable) {
            FacebookSdk.sdkInitialize(this);
            AppEventsLogger.activateApp(this);
        }

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

    }



    public void exit() {
        // Null entries and activities already finishing are skipped, so finish() is called once
        // per live activity.
        for (Activity activity : allActivities) {
            if (activity != null)
                if (!activity.isFinishing())
                    activity.finish();
        }
        // Finishing activities alone would leave the process running, so it is terminated here.
        System.exit(0);
    }
}
