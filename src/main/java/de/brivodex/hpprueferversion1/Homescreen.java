/*
 * Home screen activity that shows a welcome hint chained into a forum hint, records the launch for
 * the rating prompt, sets up OneSignal push and wires the menu tiles. Each tile starts an Intent
 * built once in onCreate. The about, guest-access and training tiles first check isOnline and show
 * a toast when offline. The three showShowCaseView variants share one bottom-right button layout,
 * and each one stores its builder in showCaseView.
 */
package de.brivodex.hpprueferversion1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.onesignal.OneSignal;

import de.brivodex.hpprueferversion1.dialogs.Kontakdialog;

public class Homescreen extends Activity {
    /**
     * Tile views assigned in onCreate by findViewById; these LinearLayouts act as clickable
     * containers.
     */
    private LinearLayout ueberUnsButton,ausbildungButton,gastzugangButton,pruefungButton,
            themenButton,statistikButton,kontakt;
    private ImageView anleitung,gotoforum;
    /**
     * Loaded into ACTION_VIEW intents, so they open in whatever app handles web links.
     */
    private String gastzugangURL="https://www.guest-access.example/GastZugang/?submit=ohne+Anmelden", hpausbildungURL="https://www.training-school.example/heilpraktikerausbildungen/";
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Holds the builder of the most recent hint; each showShowCaseView call replaces it.
     */
    ShowcaseView.Builder showCaseView;


    @Override
    public void onBackPressed() {

        // Sends the whole task to the background before the default back handling finishes this
        // activity.
        moveTaskToBack(true);
        super.onBackPressed();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        // Runs before the rest of setup; its hide callback starts the forum hint, so on first
        // start the two appear one after the other.
        showShowCaseView(Constant.getShowcase_info_wilkommen, "Herzlich willkommen", "Wir haben einige Änderungen in dieser Version vorgenommen und freuen uns über Ihre Rückmeldung.\n Wir wünschen Ihnen viel Spaß!");

        // Counts this start toward the rating prompt and may open the rating dialog right away.
        AppRater.app_launched(this);
        // Verbose output to logcat and no on-screen alerts from the SDK.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // Initialize
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);




        // Intents are created once here and reused on every click of their tile.
        final Intent pruefungsliste =new Intent(Homescreen.this,Pruefungen.class);
        final Intent themenliste =new Intent(this,Themen.class);
        final Intent hpausbildung=new Intent(Intent.ACTION_VIEW);
        final Intent gastzugang=new Intent(Intent.ACTION_VIEW);
        final Intent statistik=new Intent(this,Statistiken.class);

        final Intent ueberuns =new Intent(this,ueberUnsImpressum.class);

        gastzugang.setData(Uri.parse(gastzugangURL));
        hpausbildung.setData(Uri.parse(hpausbildungURL));

       ueberUnsButton=findViewById(R.id.gotoueberuns);
        ausbildungButton=findViewById(R.id.gotoausbildung);
        gastzugangButton=findViewById(R.id.gotogastzugang);
        pruefungButton=findViewById(R.id.pruefungButton);
        themenButton=findViewById(R.id.themenButton);
        statistikButton=findViewById(R.id.statistikButton);
        kontakt=findViewById(R.id.kontakt);

        anleitung=findViewById(R.id.anleitung);
        gotoforum=findViewById(R.id.forum);

        /*
        * Willkommens Bildschirm aufrufen um wichtige Informationen zu erhalten
         */

        anleitung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent i=new Intent(Homescreen.this,WelcomeActivity.class);
                    // The PrefManager first-launch flag is set back to true before WelcomeActivity
                    // starts, and the extra "from" carries "Adapter" to it.
                    new PrefManager(Homescreen.this).setFirstTimeLaunch(true);
                    i.putExtra("from","Adapter");
                    startActivity(i);

            }
        });

        /*
        *  Forum und Feedback
         */

        gotoforum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the welcome title and text; this variant has no single-shot id, so the
                // hint appears on every click.
                showShowCaseView_playstorebewertung(Constant.getShowcase_info_wilkommen, "Herzlich willkommen", "Wir haben einige Änderungen in dieser Version vorgenommen und freuen uns über Ihre Rückmeldung.\n Wir wünschen Ihnen viel Spaß!");

            }
        });

        /*
        * Kontakt dialog aufrufen
         */

        final Activity activity = this;

        // A new Kontakdialog is built on each click, bound to the activity rather than to the
        // application context.
        kontakt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Kontakdialog kontakdialog =new Kontakdialog(activity);
                kontakdialog.show();
            }
        });




        pruefungButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(pruefungsliste);
            }
        });

        themenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(themenliste);
            }
        });

        statistikButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(statistik);
            }
        });




        ueberUnsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOnline only checks for an active or connecting network, not whether the site
                // answers; the same check guards the next two tiles.
                if(isOnline())
                    startActivity(ueberuns);
                else
                    Toast.makeText(Homescreen.this, "Keine Internetverbindung", Toast.LENGTH_SHORT).show();
            }
        });




        gastzugangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isOnline())
                    startActivity(gastzugang);
                else
                    Toast.makeText(Homescreen.this, "Keine Internetverbindung", Toast.LENGTH_SHORT).show();
            }
        });

        ausbildungButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isOnline())
                    startActivity(hpausbildung);
                else
                    Toast.makeText(Homescreen.this, "Keine Internetverbindung", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Highlights the view with id highlightedViewId. id is the single-shot key, so the library
     * shows this hint once and skips later calls with the same id until the app data is cleared.
     */
    public void showShowCaseView(int id, int highlightedViewId, String title, String text) {
        RelativeLayout.LayoutParams lps2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Margins are in pixels: 20 from the right edge and 250 from the bottom.
        lps2.setMargins(0, 0, 20, 250);
        // The listener only moves the button when the hint appears; the hide callbacks do nothing,
        // so this hint ends the chain.
        showCaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setContentTitle(title)
                .setContentText(text)
                .setTarget(new ViewTarget( highlightedViewId, this))
                .singleShot(id)
                .setStyle(R.style.ShowCaseViewStyle)
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {



                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {
                        showcaseView.setButtonPosition(lps2);

                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
                    }
                });
        // build() creates the ShowcaseView and adds it to the activity window; if the single-shot
        // id has already been used, nothing is shown.
        showCaseView.build();


    }




    /**
     * This variant sets no target, so the hint covers the screen without highlighting a view. Its
     * hide callback opens the forum hint, aimed at R.id.forum with the id getShowcase_info_forum.
     */
    public void showShowCaseView(int id, final String title, String text) {


        final RelativeLayout.LayoutParams lps2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lps2.setMargins(0, 0, 20, 250);
        showCaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setContentTitle(title)
                .setContentText(text)
                .singleShot(id)
                .setStyle(R.style.ShowCaseViewStyle)
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }
                    // Fires when the welcome hint closes; the welcome id is single-shot, so the
                    // forum hint is chained only on that first display.
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {

                        // Nach dem Willkommen-Hinweis den Forum-Hinweis zeigen
                        showShowCaseView(Constant.getShowcase_info_forum, R.id.forum, "Forum", "Falls Sie uns eine Rückmeldung geben oder sich mit Gleichgesinnten austauschen möchten, klicken Sie rechts oben auf 'i'.\n" +      "Bitte beachten Sie, dass Sie sich erst im Forum anmelden müssen, bevor Sie dort schreiben können.");

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {
                        showcaseView.setButtonPosition(lps2);

                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                    }
                });
        showCaseView.build();

    }



    /**
     * Same layout as the other two variants, but with no target and no singleShot: it appears on
     * every call and ignores its id parameter.
     */
    public void showShowCaseView_playstorebewertung(int id, final String title, String text) {


        final RelativeLayout.LayoutParams lps2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lps2.setMargins(0, 0, 20, 250);
        showCaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(R.style.ShowCaseViewStyle)
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {


                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {
                        showcaseView.setButtonPosition(lps2);

                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                    }
                });
        showCaseView.build();

    }



    /**
     * getActiveNetworkInfo returns null when no network is active, which gives false; a network
     * that is still connecting already counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


}
