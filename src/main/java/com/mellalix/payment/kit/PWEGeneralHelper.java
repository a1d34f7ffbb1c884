package com.mellalix.payment.kit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import datamodels.PWEStaticDataModel;

public class PWEGeneralHelper {
    /** An access key with this prefix belongs to an auto-collect payment. */
    static final String AUTO_COLLECT_KEY_PREFIX = "AC_";

    /** The helper keeps no state: what it answers does not depend on the context. */
    public PWEGeneralHelper(Context context) {
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isAutoCollectKey(String access_key) {
        return access_key != null && access_key.startsWith(AUTO_COLLECT_KEY_PREFIX);
    }

    /**
     * The kind of app the kit runs in, told to the payment page: a Flutter or React Native app,
     * else a native Android one.
     */
    public static String identifyPlatform() {
        if (hasClass("io.flutter.embedding.android.FlutterActivity")) {
            return "flutter";
        }
        if (hasClass("com.facebook.react.ReactActivity")) {
            return "react_native";
        }
        return "android";
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The gateway base URL of an accepted pay mode, without a trailing slash.
     */
    public String getPweAPIBaseURL(String pay_mode) {
        switch (pay_mode) {
            case "test":
                return PWEStaticDataModel.TEST_BASE_URL;
            case "dev":
                return PWEStaticDataModel.DEV_BASE_URL;
            default:
                return PWEStaticDataModel.REST_BASE_URL;
        }
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name, false, PWEGeneralHelper.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
