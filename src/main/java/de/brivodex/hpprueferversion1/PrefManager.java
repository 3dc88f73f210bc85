/*
 * Keeps one boolean in a private preferences file. WelcomeActivity reads it to decide whether to
 * show its pages and clears it when they end.
 */
package de.brivodex.hpprueferversion1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first-time flag of the instructions (WelcomeActivity) in SharedPreferences.
 */
public class PrefManager {
    private static final String PREF_NAME = "welcome";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).commit();
    }

    public boolean isFirstTimeLaunch() {
        // A missing key reads as true, so a fresh install counts as a first launch.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
