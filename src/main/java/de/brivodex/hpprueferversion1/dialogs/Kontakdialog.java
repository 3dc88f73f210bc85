/*
 * Shows a dialog of contact tiles, each of which hands off to another app through an Intent: web
 * pages, a social-media page, an app-store listing, an email composer and the phone dialer. While
 * the dialog is shown, the host activity's orientation is locked, and the dismiss listener
 * restores the value read in onCreate. Every link tile except the dialer first checks isOnline and
 * shows a toast instead of launching when there is no network. The Intent fields only receive
 * their URIs and extras in onCreate, so they are usable only after the dialog has been created.
 */
package de.brivodex.hpprueferversion1.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.brivodex.hpprueferversion1.R;

/**
 * dieses Dialogfenster enthält links zu sozialen Medien und der Homepage. Es ermöglicht auch
 * das Senden einer e-mail an on sowie das anrufen der Schule.
 */

public class Kontakdialog extends Dialog {
    private Dialog d;

    private TextView abbrechen;
    private LinearLayout gotofacebook;
    private LinearLayout gotohomepage;
    private LinearLayout gotoyoutube;
    private LinearLayout gotomail;
    private LinearLayout anrufen;
    private LinearLayout playstore;

    private Activity activity;

    /**
     * Configured once in onCreate and reused on every click.
     */
    final Intent youtubeChannel = new Intent(Intent.ACTION_VIEW);
    final Intent openhomepage = new Intent(Intent.ACTION_VIEW);
    final Intent openplaystore = new Intent(Intent.ACTION_VIEW);
    final Intent facebookpage = new Intent(Intent.ACTION_VIEW);
    final Intent hpausbildung = new Intent(Intent.ACTION_VIEW);
    final Intent gastzugang = new Intent(Intent.ACTION_VIEW);
    final Intent email = new Intent(Intent.ACTION_SEND);


    private String youtubeURL = "https://www.youtube.com/user/ExampleSchool/feed";
    private String homepageURL = "http://www.school.example/";
    private String openplaystoreURL = "https://play.google.com/store/apps/developer?id=Example+Developer";
    private String facebookURL = "https://www.facebook.com/ExamplePage/";
    private String emailAccount = "info@school.example";
    private String gastzugangURL = "https://www.portal.example/GastZugang/?submit=ohne+Anmelden";
    private String hpausbildungURL = "https://www.school.example/heilpraktikerausbildungen/";

    /**
     * Takes the Activity itself rather than just a Context, because targets are launched with
     * activity.startActivity and the activity's requested orientation is changed.
     */
    public Kontakdialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; once content is set, the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kontakt_popup);
        setCancelable(true);

        // Saved before locking so the dismiss listener can hand back the original value, e.g.
        // SCREEN_ORIENTATION_UNSPECIFIED.
        final int orientation = activity.getRequestedOrientation();
        // lock the screen
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        abbrechen = findViewById(R.id.abbrechen);
        gotofacebook = findViewById(R.id.gotofacebook);
        gotohomepage = findViewById(R.id.gotohomepage);
        gotomail = findViewById(R.id.gotomail);
        gotoyoutube = findViewById(R.id.gotoyoutube);
        playstore = findViewById(R.id.playstore);
        anrufen = findViewById(R.id.anrufen);

        youtubeChannel.setData(Uri.parse(youtubeURL));
        openhomepage.setData(Uri.parse(homepageURL));
        openplaystore.setData(Uri.parse(openplaystoreURL));
        facebookpage.setData(Uri.parse(facebookURL));
        // message/rfc822 limits the chooser to apps that handle mail messages; the recipient and a
        // subject prefix are prefilled.
        email.setType("message/rfc822");
        email.putExtra( Intent.EXTRA_EMAIL, new String[]{emailAccount});
        email.putExtra(Intent.EXTRA_SUBJECT, "Betreff:");
        gastzugang.setData(Uri.parse(gastzugangURL));
        hpausbildung.setData(Uri.parse(hpausbildungURL));

        gotofacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // First tries to open the page in the installed app through its own URI
                    // scheme.
                    intent.setData(Uri.parse("fb://page/000000000000000"));
                    // in caso la app non sia installata
                    if(activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size()==0){

                        // When no activity resolves the app URI, the same intent is switched to
                        // the web address so a browser can handle it.
                        intent.setData(Uri.parse("https://www.facebook.com/pages/000000000000000"));
                    }

                    activity.startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "Keine Internetverbindung", Toast.LENGTH_SHORT).show();
                }
            }
        });

        gotoyoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    activity.startActivity(youtubeChannel);
                } else {
                    Toast.makeText(getContext(), "Keine Internetverbindung", Toast.LENGTH_SHORT).show();
                }
            }
        });

        gotohomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    activity.startActivity(openhomepage);
                } else {
                    Toast.makeText(getContext(), "Keine Internetverbindung", Toast.LENGTH_SHORT).show();
                }
            }
        });

        gotomail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If starting the chooser throws ActivityNotFoundException, the tap ends silently
                // without a message.
                try {
                    if (isOnline()) {
                        activity.startActivity(Intent.createChooser(email, "Schreibe e-mail..."));
                    } else {
                        Toast.makeText(getContext(), "Keine Internetverbindung", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException ex) {
                }
            }
        });

        anrufen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and needs no
                    // call permission; no network check is made because dialing does not depend on
                    // a data connection.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:00000 000000-0"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Keine Telefon-App gefunden", Toast.LENGTH_SHORT).show();
                }
            }
        });

        playstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    activity.startActivity(openplaystore);
                } else {
                    Toast.makeText(getContext(), "Keine Internetverbindung", Toast.LENGTH_SHORT).show();
                }
            }
        });

        abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs on every way of dismissing the dialog, whether through the cancel view or the back
        // key, so the orientation lock is always undone.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.setRequestedOrientation(orientation);
            }
        });
    }

    /**
     * Überprüft ob eine Verbindung zum Internet vorhanden ist
     *
     * @return true für eine Verbindung, false ohne WLAN/LTE
     */
    public boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active; isConnectedOrConnecting
        // also counts a connection that is still being set up as online.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

}
