/*
 * Decides on each app start whether to ask the user for a store rating. It keeps a launch counter,
 * a first-launch time, a prompt threshold and an opt-out flag in the private "apprater"
 * preferences. app_launched is meant to run once per start: it counts the launch, reloads the
 * threshold and opens showRateDialog once the count reaches it. The dialog's buttons later write
 * to the same editor: "Später" raises the threshold by 15, while rating or "nie wieder" set the
 * opt-out flag that stops all further counting.
 */
package de.brivodex.hpprueferversion1;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class AppRater {
    /**
     * Package id used in the store link; it matches the application id.
     */
    private static final String APP_PNAME = "hp.de.myapplication";

    private static int DAYS_UNTIL_PROMPT = 3;
    /**
     * Default threshold, replaced on every launch by the stored value once "Später" has saved one.
     */
    private static int LAUNCHES_UNTIL_PROMPT = 30;


    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);
        // After opt-out the method returns before counting, so launch_count stays frozen from then
        // on.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();


        // The counter is never reset, so with the default of 30 the dialog first opens on the 30th
        // start.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // "Später" stores the raised threshold, so it holds after the app is restarted too.
        LAUNCHES_UNTIL_PROMPT = prefs.getInt("launches_until_prompt", LAUNCHES_UNTIL_PROMPT);
        editor.putLong("launch_count", launch_count);


        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means "not yet stored", so the first-launch time is written only once and then
        // kept.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }


        // Example: with threshold 30 the 30th start opens the dialog; after "Später" the threshold
        // is 45, starts 31 to 44 pass silently and the 45th asks again.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(mContext, editor);
        }


        // The dialog does not block, so this commit runs right after it opens and saves the count
        // and date; button clicks later commit their own changes through the same editor.
        editor.commit();
    }

    /**
     * editor may be null; the buttons then store nothing and only close the dialog.
     */
    public static void showRateDialog(final Context mContext,
                                      final SharedPreferences.Editor editor) {

        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
        dialog.getWindow().getAttributes().windowAnimations =R.style.DialogTheme;
        dialog.setContentView(R.layout.bewertung);
        dialog.setCancelable(true);
        dialog.show();


        final Button spaeterButton = dialog.findViewById(R.id.spaeter);

        final Button bewertenButton = dialog.findViewById(R.id.bewerten);

        final Button niewiederButton = dialog.findViewById(R.id.niewieder);

        spaeterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Also raises the in-memory value, so a further dialog in the same process uses
                // the new threshold.
                LAUNCHES_UNTIL_PROMPT = LAUNCHES_UNTIL_PROMPT + 15;
                if (editor != null) {
                    editor.putInt("launches_until_prompt", LAUNCHES_UNTIL_PROMPT);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        bewertenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + APP_PNAME)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Kein App-Store gefunden", Toast.LENGTH_SHORT).show();
                }
                // The opt-out flag is set even when no store was found.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        niewiederButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });


    }


}
