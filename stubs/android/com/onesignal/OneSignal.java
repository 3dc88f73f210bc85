// Stand-in for the OneSignal push SDK (not the real library), written for this app: no network, it only keeps what it was given.
package com.onesignal;

import android.content.Context;

/**
 * Plain stand-in with the members Homescreen calls. It sends nothing; it keeps the application
 * context, the app id and the two log levels so a test can see that push was set up.
 */
public class OneSignal {

    public enum LOG_LEVEL { NONE, VERBOSE }

    private static Context appContext;
    private static String appId;
    private static LOG_LEVEL logLevel;
    private static LOG_LEVEL visualLogLevel;

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        OneSignal.logLevel = logLevel;
        OneSignal.visualLogLevel = visualLogLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static LOG_LEVEL getLogLevel() {
        return logLevel;
    }

    public static LOG_LEVEL getVisualLogLevel() {
        return visualLogLevel;
    }
}
