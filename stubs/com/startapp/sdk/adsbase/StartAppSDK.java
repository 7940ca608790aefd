package com.startapp.sdk.adsbase;

import android.content.Context;

/** Stand-in for the StartApp ad SDK's set-up call: ad services are not rebuilt, so it does nothing. */
public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
