/*
 * Runs a multiple-choice exercise with one ViewPager page per question. It works either as a timed
 * exam (type "pruefungen", id in extra "ids") or as a theme exercise (type "thema", id in "idsT").
 * A theme exercise can also be opened in a read-only results mode when the "themen_ergebnisse"
 * extra is present. onCreate loads the questions from HpMobileSQLiteDB, wires every button and
 * builds the pager; MyViewPagerAdapter fills each page through rec. onPageSelected credits time to
 * the page being left before it moves viewpagerposition on. Per-question time flows through the
 * shared timestamp alte_zeit and getUnterschied, while a CountDownTimer built in onResume tracks
 * the remaining exercise time.
 */
package de.brivodex.hpprueferversion1;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import de.brivodex.hpprueferversion1.adapter.AntwortenAdapter;
import de.brivodex.hpprueferversion1.adapter.NavAdapter;
import de.brivodex.hpprueferversion1.adapter.RecyclerManager;
import de.brivodex.hpprueferversion1.adapter.SubfrageAdapter;
import de.brivodex.hpprueferversion1.database.HpAssetsOpener;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.modeles.schreibfehler;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungsfragen;
import de.brivodex.hpprueferversion1.transformer.Transformer;
import de.brivodex.hpprueferversion1.webservices.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the whole state of one exercise session in fields that the click listeners, the page
 * listener and the adapter share. Most of these fields are filled in onCreate before the pager is
 * built, and several are static, so their values outlive a single instance of the activity.
 */
public class Pruefungen_view_pager extends Activity {

    public static String TAG = "Pruefungen_view_pager";
    //frageklasse mit daten
    private List<tabelleUebungsfragen> mFrageList;
    //db
    HpMobileSQLiteDB mobile;
    //frage position
    public static ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    //layout welches flippt
    private int[] layouts;
    //uebung bzw pruefungid
    String topic;
    /**
     * Holds one answer RecyclerView per page index. The array is sized to the question count in
     * onCreate, and rec sets an entry each time the pager builds that page, so an entry is
     * replaced whenever a page is built again.
     */
    public static RecyclerView[] antwortenarray;
    public static RecyclerView[] subfragenarray;
    /**
     * Holds the answer and subquestion adapters by page index. A subquestion entry stays null when
     * its question has no subquestions, which is why showAnmerkungenCheck tests the entry before
     * using it.
     */
    AntwortenAdapter[] recycAdapt_antwortenarray;
    SubfrageAdapter[] recycAdapt_subfragenarray;
    TextView navigation;
    //navigation dialog
    public static Dialog dialog5;
    //anzeige der zeit in uebung bzw pruefung
    private TextView timer;
    /**
     * The label text of this button doubles as state. The click listeners switch on the shown
     * text, so every setText call decides what the next click does.
     */
    private TextView universalButton;
    LinearLayout showPicture;
    static LinearLayout loesung;
    LinearLayout showLoesung;
    View view_pager;
    LinearLayout zurueck;
    ImageView schreibfehler;
    private HpAssetsOpener assetsHP;
    /**
     * Registered in onCreate and unregistered in onDestroy. It is set back to null after
     * unregistering, so a later onDestroy call skips the unregister.
     */
    BroadcastReceiver mReceiver = null;
    private ProgressDialog progressDialog4;
    /**
     * Holds "pruefungen" or "thema" once onCreate has run. It stays empty when the "is" extra
     * matches neither case, and every mode test compares against these two literals.
     */
    String type = "";
    /**
     * -1 means no navigation button has measured a time. Any other value is the elapsed time such
     * a button measured just before changing page, which onPageSelected credits to the page being
     * left before it sets this back to -1.
     */
    long zeit_unterschied = -1;
    /**
     * Becomes false when the countdown finishes, or when a theme exercise is found finished or
     * completed and the timer is cancelled. While it is false, getUnterschied returns 0 and the
     * reset view shows no exam submit dialog.
     */
    boolean countisrunning = true;
    /**
     * The arrow buttons set this flag before they change page. Only the exam branch of
     * onPageSelected sets it back to false.
     */
    boolean fromnextprevious = false;
    /**
     * Index of the page whose data the listeners read and write. onPageSelected assigns the new
     * index only after it has saved the data of the old page.
     */
    int viewpagerposition = 0;
    LinearLayout next;
    LinearLayout previous;
    LinearLayout next_1;
    LinearLayout previous_1;
    LinearLayout reset;

    /**
     * These are fields rather than locals because the submit dialog's listeners read them after
     * the click handler has returned. nextpos is -1 when the database reports no unanswered
     * question.
     */
    Integer nextpos;
    Integer count;

    /**
     * Leaves the exercise for the screen it belongs to. In results mode with a "from" extra it
     * opens ThemenErgebnisse with the matching type, and without "from" it only finishes.
     * Otherwise it saves the current question's time, the remaining countdown and the current
     * answer, stops the timer and opens Themen or Pruefungen.
     */
    @Override
    public void onBackPressed() {


        // In results mode nothing is written to the database, and the timer is not touched because
        // onResume never built it there.
        if (type.equals("thema")) {
            if (getIntent().hasExtra("themen_ergebnisse")) {

                String type = getIntent().getStringExtra("erg_type");

                if(getIntent().getStringExtra("from")!=null){
                    if(getIntent().getStringExtra("from").equals("pruefungen")){
                        Intent intent = new Intent(this, ThemenErgebnisse.class);
                        intent.putExtra("type", "pruefungen");
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this, ThemenErgebnisse.class);
                        intent.putExtra("type", "thema");
                        startActivity(intent);
                    }
                }
            }else{
                // Adds the time since the last measurement to the current question. It then stores
                // the remaining milliseconds of the countdown, which onResume uses to restart it.
                mobile.updateFrageZeit(topic, viewpagerposition, String.valueOf(getUnterschied()));
                mobile.updateUebungZeit(topic, String.valueOf(currentDowntimer));
                countDown.cancel();
                // load returns the stored answer of the current question. The values "0" and
                // "false" count as no answer and are not written back.
                if (!load("themen").equals("0") && !load("themen").equals("false")) {
                    mobile.updateAntwort(topic, viewpagerposition, load("themen"));
                }
                Intent intent = new Intent(this, Themen.class);
                startActivity(intent);
            }


        } else {
            mobile.updateFrageZeit(topic, viewpagerposition, String.valueOf(getUnterschied()));
            mobile.updateUebungZeit(topic, String.valueOf(currentDowntimer));
            countDown.cancel();
            if (!load("themen").equals("0") && !load("themen").equals("false")) {
                mobile.updateAntwort(topic, viewpagerposition, load("themen"));
            }
            Intent intent = new Intent(this, Pruefungen.class);
            startActivity(intent);
        }
        // super.onBackPressed finishes this activity after the next screen has been started.
        super.onBackPressed();


    }

    /**
     * Persists the same data as onBackPressed whenever the activity leaves the screen. Results
     * mode is skipped because it has no timer. In exam mode only the question time and the
     * remaining countdown are written, not the answer. The timer is cancelled here and rebuilt in
     * onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if(type.equals("thema")){
            if(!getIntent().hasExtra("themen_ergebnisse")) {
                mobile.updateFrageZeit(topic, viewpagerposition, String.valueOf(getUnterschied()));
                mobile.updateUebungZeit(topic, String.valueOf(currentDowntimer));
                countDown.cancel();
                if (!load("themen").equals("0") && !load("themen").equals("false")) {
                    mobile.updateAntwort(topic, viewpagerposition, load("themen"));
                }
            }
        }else{
            mobile.updateFrageZeit(topic, viewpagerposition, String.valueOf(getUnterschied()));
            mobile.updateUebungZeit(topic, String.valueOf(currentDowntimer));
            countDown.cancel();
        }
    }

    /**
     * Builds a fresh CountDownTimer on every resume, starting from the remaining time stored for
     * the exercise. Because onStop cancels the timer and stores what was left, time spent while
     * stopped is not counted. Results mode skips all of this, so countDown stays null there.
     */
    @Override
    protected void onResume() {
        super.onResume();



        // topic is read again from the intent here; the "ids" extra takes precedence over "idsT".
        if(!getIntent().hasExtra("themen_ergebnisse")) {
            if (getIntent().getStringExtra("ids") != null) {
                topic = getIntent().getStringExtra("ids");
            } else {
                topic = getIntent().getStringExtra("idsT");
            }
            // The stored remaining time is parsed as an int of milliseconds, and the timer ticks
            // every 100 ms.
            countDown = new CountDownTimer(Integer.valueOf(mobile.getUebungZeit(Integer.valueOf(topic))), 100) {

                // currentDowntimer is updated in every mode because onStop, onBackPressed and both
                // finishing methods save it. Only exams display the clock; theme mode keeps the
                // theme name in the timer view.
                public void onTick(long millisUntilFinished) {
                    currentDowntimer = millisUntilFinished;
                    if (type.equals("pruefungen")) {
                        long millis = millisUntilFinished;
                        // Integer division drops the fractions. For example, 3,725,400 ms gives s
                        // = 37254 tenths and d = 3725 seconds. That is 1 hour, 2 minutes and 5
                        // seconds, shown as 01:02:05.
                        int s = (int) (millis / 100);
                        int d = s / 10;

                        long seconds = d % 60;
                        long minutes = (d / 60) % 60;
                        long hours = (d / (60 * 60));
                        String timeInHms = String.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
                        timer.setText(timeInHms);
                    }
                }

                // Runs when the time is up, and also when the submission code calls it directly.
                // In exam mode it starts PruefungKorrekturThread for the whole question list.
                // Cancelling and clearing countisrunning stop further ticks and any further time
                // measurement.
                public void onFinish() {

                    if(type.equals("pruefungen")){
                        new PruefungKorrekturThread(topic, mFrageList, Pruefungen_view_pager.this).execute();

                    }
                    countDown.cancel();
                    countisrunning = false;
                }
            }.start();
        }
    }

    /**
     * Created in onResume, so it is still null during the first onCreate and stays null in results
     * mode.
     */
    CountDownTimer countDown;
    /**
     * Remaining milliseconds as of the last tick, saved as the exercise time. It is static, so its
     * value outlives this instance.
     */
    static long currentDowntimer;
    /**
     * Timestamp in epoch milliseconds of the last time measurement. getUnterschied measures from
     * it and moves it forward; onCreate and onPageSelected reset it to the current time.
     */
    static long alte_zeit;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            this.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

    }

    /**
     * Sets things up in a fixed order: the screen receiver, the start timestamp, the views, the
     * question list and universal button for the mode, the shared navigation listeners, and
     * finally the pager. The pager comes last because its adapter reads layouts and mFrageList,
     * which the mode switch fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set up the broadcast receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        mReceiver = new ScreenReceiver();
        registerReceiver(mReceiver, filter);

        Date datum = new Date();
        // The first page's time is counted from this moment, because onPageSelected is not called
        // for the page the pager starts on.
        alte_zeit = datum.getTime();
        setContentView(R.layout.pruefung_viewpager);
        //datenerhalten
        final Intent intent = getIntent();

        timer = findViewById(R.id.timerTextview);
        // The database helper has to exist before the mode switch and before any listener uses it.
        mobile = new HpMobileSQLiteDB(this);
        universalButton = findViewById(R.id.universalbutton);
        reset = findViewById(R.id.reset);
        zurueck = findViewById(R.id.zurueck);
        showPicture = findViewById(R.id.show_picture);

        next = findViewById(R.id.after);
        previous = findViewById(R.id.before);

        previous_1 = findViewById(R.id.before_1);
        next_1 = findViewById(R.id.after_1);

        navigation = findViewById(R.id.navigation);
        schreibfehler = findViewById(R.id.schreibfehler);
        // Opens a report form for the current question. Sending needs a non-empty message and a
        // syntactically valid email address.
        schreibfehler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog schreibfehler = new Dialog(Pruefungen_view_pager.this);
                schreibfehler.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);

                schreibfehler.setContentView(R.layout.schreibfehler);
                // Not cancellable, so only abbr or a valid send closes the form.
                schreibfehler.setCancelable(false);
                schreibfehler.show();
                final EditText schreibfehler_edittext = schreibfehler.findViewById(R.id.schreibfehler_edit_text);
                final EditText email_edittext = schreibfehler.findViewById(R.id.email);
                Button bt2 = schreibfehler.findViewById(R.id.bt2);
                Button abbr = schreibfehler.findViewById(R.id.abbr);
                abbr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        schreibfehler.dismiss();
                    }
                });
                 // The keyboard's send action in the message field acts like a click on the send
                 // button.
                 schreibfehler_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                     @Override
                     public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                             if(actionId == EditorInfo.IME_ACTION_SEND){
                                 bt2.performClick();
                                 return true;
                             }

                         return false;
                     }
                 });


                bt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The email field is validated first. The result is kept in valid, and the
                        // message check below runs anyway, so both errors can show at once.
                        String email = email_edittext.getText().toString();
                        boolean valid = true;
                        if (email.isEmpty()) {
                            email_edittext.setError("Bitte geben Sie Ihre E-Mailadresse an!");
                            valid = false;
                        } else {
                            // Patterns.EMAIL_ADDRESS checks only the syntax of the address.
                            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                            } else {
                                email_edittext.setError("Geben Sie eine gültige E-Mailadresse an!");
                                valid = false;
                            }
                        }
                        final String Nachricht = schreibfehler_edittext.getText().toString();
                        if (Nachricht == null || Nachricht.length() == 0) {
                            schreibfehler_edittext.setError("Fehler beschreiben");
                        } else {

                            if (valid) {

                                progressDialog4 = new ProgressDialog(Pruefungen_view_pager.this, R.style.AppTheme_Dark_Dialog);
                                if (progressDialog4.isShowing()) {
                                    progressDialog4.dismiss();
                                }
                                // The progress dialog is indeterminate and cannot be cancelled, so
                                // it stays until one of the callbacks closes it.
                                progressDialog4.setIndeterminate(true);
                                progressDialog4.setCancelable(false);
                                progressDialog4.setCanceledOnTouchOutside(false);
                                progressDialog4.setMessage("Verbinde mit \r\nHeilpraktikerschule \r\nMustermann");
                                if (schreibfehler != null && schreibfehler.isShowing()) {
                                    schreibfehler.dismiss();

                                }
                                progressDialog4.show();

                                // The report identifies the question by the id that HpAssetsOpener
                                // finds for the current question text. It also sends the mode
                                // string, the message, the address and the app's version code.
                                assetsHP = new HpAssetsOpener(Pruefungen_view_pager.this, null);
                                String id = assetsHP.getFrageID(mFrageList.get(viewpagerposition).getFrage());
                                String mode = "schreibfehler";

                                    int version = BuildConfig.VERSION_CODE;
                                    // Retrofit's enqueue runs the request off the main thread and
                                    // delivers the callbacks on the main thread on Android, where
                                    // the dialog is closed. The success toast appears only when a
                                    // body exists and reports success.
                                    ApiClient.getApiService().schreibfehler(mode, id, Nachricht, email, version).enqueue(new Callback<de.brivodex.hpprueferversion1.modeles.schreibfehler>() {
                                        @Override
                                        public void onResponse
                                                (@NonNull Call<de.brivodex.hpprueferversion1.modeles.schreibfehler>call,
                                                 @NonNull Response<de.brivodex.hpprueferversion1.modeles.schreibfehler>response) {
                                            if (response.body() != null && response.body().isErfolg()) {
                                                Toast.makeText(Pruefungen_view_pager.this, "Fehlermeldung wurde gesendet", Toast.LENGTH_SHORT).show();
                                                Log.d(TAG, "onResponse: MESSAGE => " + Nachricht);
                                            }
                                            if (progressDialog4 != null) {
                                                if (progressDialog4.isShowing()) {
                                                    progressDialog4.dismiss();
                                                }

                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<schreibfehler> call, Throwable t) {
                                            if (progressDialog4 != null) {
                                                if (progressDialog4.isShowing()) {
                                                    progressDialog4.dismiss();
                                                }
                                                Toast.makeText(Pruefungen_view_pager.this, "Fehlermeldung wurde nicht gesendet", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });


                            }
                        }

                    }
                });
            }
        });

        //bereits generierte fragen und antworten holen
        Bundle b = intent.getExtras();
        if (b != null) {

            if (intent.getExtras() != null) {
                //welche übungstyp
                String is = intent.getStringExtra("is");
                // The "is" extra selects the mode: "pruefung" starts a timed exam, and "thema"
                // starts a theme exercise or its results mode.
                switch (is) {

                    case "pruefung":
                        type = "pruefungen";
                        //id holen
                        String ids = intent.getStringExtra("ids");
                        //id in globale id setzen
                        topic = intent.getStringExtra("ids");
                        //die fragen holen mithilfe von uebung id
                        mFrageList = mobile.getUebungsfragenVonUebung(Integer.valueOf(ids));
                        universalButton.setText("Weiter");
                        // Starts the exam introduction chain; showShowCaseView_pf moves from one
                        // hint to the next.
                        showcasebyid_pf(Constant.getShowcase_info_navigation_pf);
                        //set zu weiter
                        universalButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int next = viewpagerposition + 1;
                                if (next <= mFrageList.size()) {
                                    viewPager.setCurrentItem(viewpagerposition + 1);
                                }

                            }
                        });
                        break;

                    case "thema":

                        type = "thema";
                        // In theme mode the timer view shows the theme name instead of a clock. In
                        // results mode it shows the stored time of the current question instead.
                        timer.setText(intent.getStringExtra("thema_name"));
                        topic = intent.getStringExtra("idsT");
                        //die fragen holen mithilfe von uebung id
                        mFrageList = mobile.getUebungsfragenVonUebung(Integer.valueOf(intent.getStringExtra("idsT")));
                        // Results mode: the first page's header shows either a not-answered text
                        // or the stored time, reset is swapped for reset2, and the button only
                        // navigates or shows remarks.
                        if (intent.hasExtra("themen_ergebnisse")) {

                            // korrigiert yields at least two entries. Entry 0 is "false" for an
                            // unanswered question and is otherwise read as the chosen letters;
                            // entry 1 is "true" once the question is corrected.
                            if (mobile.korrigiert(Integer.valueOf(getIntent().getStringExtra("idsT")), viewpagerposition)[0].equals("false")) {
                                timer.setText("Nicht beantwortet");

                            } else {
                                // The stored time is in milliseconds and is formatted in UTC, so
                                // it reads as a duration: 65000 gives 00:01:05. Values of a day or
                                // more wrap around, because HH stops at 23.
                                Long zeit = Long.valueOf(mobile.getUebungsfragenZeit(Integer.valueOf(topic), viewpagerposition));
                                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                                formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                                String zeiten = formatter.format(zeit);
                                timer.setText(zeiten);
                            }
                            LinearLayout reset2 = findViewById(R.id.reset2);
                            reset2.setVisibility(View.VISIBLE);
                            reset.setVisibility(View.GONE);
                            // The first page's label is the remark label when the question has a
                            // remark, and the forward label R.string.w otherwise.
                            if (mFrageList.get(viewpagerposition).getBemerkung() == null) {
                                universalButton.setText(R.string.w);
                            } else {
                                universalButton.setText(getApplicationContext().getString(R.string.bem));
                            }
                            universalButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A click acts only when the current label equals one of these
                                    // literal cases. Labels are set from string resources
                                    // elsewhere, so those resource texts must match these literals
                                    // exactly, or the click does nothing.
                                    switch (universalButton.getText().toString()) {
                                        case "Weiter":
                                            if (viewpagerposition + 1 <= mFrageList.size()) {
                                                viewPager.setCurrentItem(viewpagerposition + 1);
                                            }
                                            break;
                                        case "Vorherige":
                                            universalButton.setText(getApplicationContext().getString(R.string.w));
                                            viewPager.setCurrentItem(viewpagerposition - 1);
                                            break;
                                        case "Bemerkung":

                                            // The remark dialog is cancellable, so back or a touch
                                            // outside closes it as well as nein.
                                            final Dialog bemerkung = new Dialog(Pruefungen_view_pager.this);
                                            bemerkung.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                                            bemerkung.setContentView(R.layout.popup_bemerkung);
                                            bemerkung.setCancelable(true);
                                            bemerkung.show();
                                            TextView bemerk = bemerkung.findViewById(R.id.bemerkung_text);
                                            bemerk.setMovementMethod(new ScrollingMovementMethod());
                                            // A null or empty remark leaves the text view as the
                                            // layout defines it.
                                            String message = mFrageList.get(viewpagerposition).getBemerkung();
                                            if (message != null) {
                                                if (message.length() != 0) {
                                                    // The regex matches the four characters backslash,
                                                    // r, backslash, n as they are stored in the text,
                                                    // and turns them into a real line break. U+0095
                                                    // becomes a hyphen.
                                                    String changedMessage = message.replaceAll("\\\\r\\\\n", "\r\n");
                                                    String neu = changedMessage.replaceAll("\u0095", "-");
                                                    bemerk.setText(neu);

                                                }
                                            }
                                            Button nein = bemerkung.findViewById(R.id.nein);
                                            nein.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    bemerkung.dismiss();
                                                }
                                            });
                                            // After the remark is shown, the label becomes the
                                            // next step: R.string.bi on the final question and
                                            // R.string.w otherwise.
                                            int anzahlFragen = mFrageList.size();
                                            int next_page = viewpagerposition + 1;
                                            if (next_page == anzahlFragen) {
                                                universalButton.setText(getApplicationContext().getString(R.string.bi));
                                            } else {
                                                universalButton.setText(getApplicationContext().getString(R.string.w));
                                            }

                                            break;
                                    }
                                }
                            });

                        } else {


                            // Starts the theme introduction chain at the navigation hint.
                            showcasebyid_thema(Constant.getShowcase_info_navigation);
                            Log.d(TAG, "onCreate: aaaa" + getIntent().getStringExtra("idsT"));
                            // Sets the first page's label. An uncorrected question gets
                            // R.string.kor. A corrected one gets the remark label if it has a
                            // remark, R.string.fa if the whole exercise is finished, and
                            // R.string.w otherwise.
                            if (mobile.korrigiert(Integer.valueOf(getIntent().getStringExtra("idsT")), viewpagerposition)[1].equals("true")) {
                                if (mFrageList.get(viewpagerposition).getBemerkung() == null) {
                                    if (mobile.getUebungFertig(Integer.valueOf(topic))) {
                                        universalButton.setText(getApplicationContext().getString(R.string.fa));
                                        // countDown is only built in onResume, which runs after
                                        // onCreate, so on a fresh start it is still null here. The
                                        // null check keeps the cancel from failing.
                                        if (countisrunning && countDown != null) {
                                            countDown.cancel();
                                            countisrunning = false;
                                        }
                                    } else {
                                        universalButton.setText(getApplicationContext().getString(R.string.w));
                                    }

                                } else {
                                    universalButton.setText(getApplicationContext().getString(R.string.bem));
                                }
                            } else {
                                universalButton.setText(getApplicationContext().getString(R.string.kor));
                            }
                            universalButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The same dispatch rule applies as in results mode: only a
                                    // label equal to one of the literal cases does anything.
                                    switch (universalButton.getText().toString()) {

                                        case "Weiter":
                                            if (viewpagerposition + 1 <= mFrageList.size()) {
                                                viewPager.setCurrentItem(viewpagerposition + 1);
                                            }
                                            break;
                                        case "Frage korrigieren":

                                            // The time spent on the question so far is stored
                                            // before it counts as corrected and stops collecting.
                                            mobile.updateFrageZeit(topic, viewpagerposition, String.valueOf(getUnterschied()));
                                            mobile.vergleich_thema_korrektur(Integer.valueOf(topic), viewpagerposition);

                                            // The new label follows the same order as at start: a
                                            // remark comes first, then a finished exercise, which
                                            // also stops the countdown once, and then the
                                            // last-page versus forward choice.
                                            if (mFrageList.get(viewpagerposition).getBemerkung() == null) {
                                                if (mobile.getUebungFertig(Integer.valueOf(topic))) {
                                                    universalButton.setText(getApplicationContext().getString(R.string.fa));
                                                    if (countisrunning) {
                                                        countDown.cancel();


                                                        countisrunning = false;
                                                    }
                                                } else {


                                                    int anzahlFragen = mFrageList.size();
                                                    int next_page = viewpagerposition + 1;

                                                    if (next_page == anzahlFragen) {
                                                        universalButton.setText(getApplicationContext().getString(R.string.bi));
                                                    } else {
                                                        universalButton.setText(getApplicationContext().getString(R.string.w));
                                                    }
                                                }
                                            } else {

                                                universalButton.setText(getApplicationContext().getString(R.string.bem));

                                            }

                                            // The answer from load is used unless it is "0" or
                                            // "false"; in that case mobile.beantwortet supplies
                                            // it.
                                            String beantwortet = "";
                                            if (!load("themen").equals("0") && !load("themen").equals("false")) {
                                                beantwortet = load("themen");
                                                Log.d(TAG, "Korrektur antwort from cache => " + beantwortet);
                                            } else {
                                                beantwortet = mobile.beantwortet(Integer.valueOf(getIntent().getStringExtra("idsT")), viewpagerposition);
                                                Log.d(TAG, "Korrektur antwort from db => " + beantwortet);
                                            }

                                            // antwortvergleichenPF returns "true" for a full
                                            // match, "false" for no match, and otherwise the
                                            // matching letters. Any result other than "true" is
                                            // handled as a wrong answer here.
                                            final String vergleich = antwortvergleichenPF(beantwortet, mFrageList.get(viewpagerposition).getRichtigeantwort(), viewpagerposition, Integer.valueOf(getIntent().getStringExtra("idsT")), Pruefungen_view_pager.this);
                                            Log.d(TAG, "Vergleichung => " + vergleich);
                                            //smiley richtig/ falsch
                                            LinearLayout ln = findViewById(R.id.laps_ln);
                                            ImageView smiley = findViewById(R.id.smiley);
                                            // Building tabelle in either branch calls
                                            // getUnterschied again, which adds almost nothing.
                                            if (vergleich.equals("true")) {
                                                //frage richtig beantwortet
                                                tabelleUebungsfragen tabelle = new tabelleUebungsfragen(Integer.valueOf(intent.getStringExtra("idsT")), beantwortet,
                                                        1, String.valueOf(getUnterschied()), "1", viewpagerposition);
                                                // Marks the question as corrected and shows the
                                                // result on the answer list and the subquestion
                                                // notes. The header gets richtig_nav_view_laps or
                                                // falsch_nav_view_laps depending on the outcome.
                                                mobile.updateKorrigiert(String.valueOf(intent.getStringExtra("idsT")), String.valueOf(viewpagerposition));
                                                recycAdapt_antwortenarray[viewpagerposition].korrektur(setToInt(beantwortet), true, true, true);
                                                showAnmerkungenCheck(viewpagerposition, true);
                                                ln.setBackgroundResource(R.drawable.richtig_nav_view_laps);
                                                //frage nicht richtig beantwortet
                                            } else {
                                                tabelleUebungsfragen tabelle = new tabelleUebungsfragen(Integer.valueOf(intent.getStringExtra("idsT")), beantwortet,
                                                        0, String.valueOf(getUnterschied()), "1", viewpagerposition);
                                                mobile.updateKorrigiert(String.valueOf(intent.getStringExtra("idsT")), String.valueOf(viewpagerposition));
                                                ln.setBackgroundResource(R.drawable.falsch_nav_view_laps);
                                                if (vergleich.equals("false")) {
                                                    recycAdapt_antwortenarray[viewpagerposition].korrektur(setToInt(beantwortet), setToInt(mFrageList.get(viewpagerposition).getRichtigeantwort()), true, false, true);
                                                    showAnmerkungenCheck(viewpagerposition, true);
                                                } else {
                                                    recycAdapt_antwortenarray[viewpagerposition].korrektur(setToInt(beantwortet), setToInt(mFrageList.get(viewpagerposition).getRichtigeantwort()), true, false, true);
                                                    showAnmerkungenCheck(viewpagerposition, true);
                                                }

                                            }
                                            break;
                                        case "Bemerkung":

                                            final Dialog bemerkung = new Dialog(Pruefungen_view_pager.this);
                                            bemerkung.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                                            bemerkung.setContentView(R.layout.popup_bemerkung);
                                            bemerkung.setCancelable(true);
                                            bemerkung.show();
                                            TextView bemerk = bemerkung.findViewById(R.id.bemerkung_text);
                                            bemerk.setMovementMethod(new ScrollingMovementMethod());
                                            String message = mFrageList.get(viewpagerposition).getBemerkung();
                                            if (message != null) {
                                                if (message.length() != 0) {
                                                    String changedMessage = message.replaceAll("\\\\r\\\\n", "\r\n");
                                                    String neu = changedMessage.replaceAll("\u0095", "-");
                                                    bemerk.setText(neu);

                                                }
                                            }
                                            Button nein = bemerkung.findViewById(R.id.nein);
                                            nein.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    bemerkung.dismiss();
                                                }
                                            });

                                            // After the remark, a finished exercise takes
                                            // precedence and stops the countdown once. Otherwise
                                            // the label points to the next step.
                                            if (mobile.getUebungFertig(Integer.valueOf(topic))) {
                                                universalButton.setText(getApplicationContext().getString(R.string.fa));
                                                if (countisrunning) {
                                                    countDown.cancel();
                                                    countisrunning = false;
                                                }


                                            } else {
                                                int anzahlFragen = mFrageList.size();
                                                int next_page = viewpagerposition + 1;

                                                if (next_page == anzahlFragen) {
                                                    universalButton.setText(getApplicationContext().getString(R.string.bi));
                                                } else {
                                                    universalButton.setText(getApplicationContext().getString(R.string.w));
                                                }

                                            }

                                            break;

                                        case "Vorherige":

                                            viewPager.setCurrentItem(viewpagerposition - 1);
                                            break;

                                        // Submission check: count holds the number of unanswered
                                        // or uncorrected questions. nextpos holds the first
                                        // unanswered index, or -1 when the database returns the
                                        // text "null".
                                        case "Prüfung abgeben":

                                            final Dialog bestaetigung = new Dialog(Pruefungen_view_pager.this);
                                            bestaetigung.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                                            bestaetigung.setContentView(R.layout.reset_bestaetigung);
                                            bestaetigung.setCancelable(true);
                                            bestaetigung.show();
                                            Button ja = bestaetigung.findViewById(R.id.ja);

                                            // Both values are reset before every dialog, so an
                                            // index from an earlier click is never used.
                                            nextpos = -1;
                                            Button neinBt = bestaetigung.findViewById(R.id.nein);
                                            TextView text = bestaetigung.findViewById(R.id.reset_txt);
                                            count = 0;

                                            if (!type.equals("thema")) {
                                                count = mobile.getCountUnbeantwortetUnkorrigierteFrageThemen(Integer.valueOf(topic), mFrageList.size());
                                                String indexFirstUnbeantwortet = mobile.getDindexFirstUnbeantwortetPf(Integer.valueOf(topic));
                                                if (!indexFirstUnbeantwortet.equals("null")) {
                                                    nextpos = Integer.valueOf(indexFirstUnbeantwortet);
                                                }
                                            } else {
                                                count = mobile.getCountUnbeantwortetUnkorrigierteFrageThemen(Integer.valueOf(topic), mFrageList.size());
                                                String indexFirstUnbeantwortet = mobile.getDindexFirstUnbeantwortet(Integer.valueOf(topic));
                                                if (!indexFirstUnbeantwortet.equals("null")) {
                                                    nextpos = Integer.valueOf(indexFirstUnbeantwortet);
                                                }
                                            }
                                            Log.d(TAG, "something to show => " + count);
                                            Log.d(TAG, "onClick: topic => " + topic);
                                            Log.d(TAG, "onClick: size => " + mFrageList.size());
                                            // If questions are still open, the dialog offers to
                                            // submit anyway or, through nein, to jump to the first
                                            // unanswered question. A count of 1 uses the singular
                                            // text R.string.dialog; larger counts fill
                                            // R.string.dynstring8 with the number.
                                            if (count != 0) {

                                                if (count == 1) {
                                                    text.setText(getApplicationContext().getString(R.string.dialog));
                                                } else {
                                                    text.setText(getApplicationContext().getString(R.string.dynstring8, count));

                                                }
                                                ja.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        // For exams this saves the current question's time
                                                        // and locks the current orientation, so a rotation
                                                        // cannot recreate the activity. It then calls
                                                        // onFinish directly to run the correction thread.
                                                        // Theme exercises go to UebungFertig.
                                                        if (type.equals("pruefungen")) {
                                                            bestaetigung.dismiss();
                                                            mobile.updateFrageZeit(topic, viewpagerposition, String.valueOf(getUnterschied()));
                                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                                                            countDown.onFinish();
                                                        } else {
                                                            bestaetigung.dismiss();

                                                            UebungFertig();

                                                        }

                                                    }
                                                });

                                                neinBt.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        bestaetigung.dismiss();
                                                        if (!type.equals("thema")) {
                                                            if (nextpos != -1) {
                                                                viewPager.setCurrentItem(nextpos);
                                                            }
                                                        } else {

                                                            if (nextpos != -1) {
                                                                viewPager.setCurrentItem(nextpos);

                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                // With nothing left open, exams show a save prompt
                                                // that includes the timer text and then call
                                                // UebungFertigPF. Theme exercises turn nein into a
                                                // cancel button and let ja submit through
                                                // UebungFertig.
                                                if (!type.equals("thema")) {
                                                    text.setText(getApplicationContext().getString(R.string.dynstring7, timer.getText().toString()));
                                                    neinBt.setVisibility(View.GONE);
                                                    ja.setText(getApplicationContext().getString(R.string.spei));
                                                    ja.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            bestaetigung.dismiss();
                                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                                                            UebungFertigPF();
                                                        }
                                                    });
                                                } else {

                                                    text.setText(getApplicationContext().getString(R.string.dlg4));
                                                    neinBt.setText("Abbrechen");
                                                    neinBt.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            bestaetigung.dismiss();
                                                        }
                                                    });
                                                    ja.setText("Abgeben");
                                                    ja.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                                                            bestaetigung.dismiss();
                                                            UebungFertig();
                                                        }
                                                    });
                                                }


                                            }


                                            break;
                                    }
                                }
                            });

                        }


                        break;

                }
            } else {
                mFrageList = null;
            }
            // Tapping the page counter area opens the same navigation dialog as the navigation
            // view.
            LinearLayout show_nav = findViewById(R.id.laps_clickbar_ln);
            show_nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside results mode, the current answer is written to the database before
                    // the navigation list is built.
                    if (!getIntent().hasExtra("themen_ergebnisse")) {
                        if (type.equals("thema")) {
                            mobile.updateAntwort(topic, viewpagerposition, load("themen"));
                        } else {
                            mobile.updateAntwort(topic, viewpagerposition, load("pruefungen"));
                        }

                    }
                    dialog5 = new Dialog(Pruefungen_view_pager.this);
                    dialog5.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                    // Android requires requestWindowFeature to be called before setContentView, so
                    // this order must stay.
                    dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog5.setContentView(R.layout.popup_navigation);

                    //textviews/listviews initialisieren
                    RecyclerView navigationlv = dialog5.findViewById(R.id.nav_rec);
                    LinearLayoutManager lin = new LinearLayoutManager(getApplicationContext());
                    // The list opens scrolled to the current question. With fewer than 8
                    // questions, the container is given MATCH_PARENT width and WRAP_CONTENT
                    // height.
                    lin.scrollToPosition(viewpagerposition);
                    navigationlv.setLayoutManager(lin);
                    final LinearLayout ln = dialog5.findViewById(R.id.nav_ln);
                    if (mFrageList.size() < 8) {
                        LinearLayout.LayoutParams neu = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ln.setLayoutParams(neu);
                    }
                    //adapter f. navigation
                    if (!getIntent().hasExtra("themen_ergebnisse")) {
                        // The boolean passed to NavAdapter is true only in results mode.
                        final NavAdapter navRecyclerAdapter = new NavAdapter(Integer.valueOf(topic), mFrageList.size(), type, false, viewpagerposition, Pruefungen_view_pager.this);
                        navigationlv.setAdapter(navRecyclerAdapter);
                    } else {
                        final NavAdapter navRecyclerAdapter = new NavAdapter(Integer.valueOf(topic), mFrageList.size(), type, true, viewpagerposition, Pruefungen_view_pager.this);
                        navigationlv.setAdapter(navRecyclerAdapter);
                    }

                    dialog5.setCancelable(true);
                    dialog5.show();

                }
            });


            // Works the same way as the counter area: it saves the answer, then shows the
            // navigation dialog.
            navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //update antworten in db
                    if (!getIntent().hasExtra("themen_ergebnisse")) {
                        if (type.equals("thema")) {
                            mobile.updateAntwort(topic, viewpagerposition, load("themen"));
                        } else {
                            mobile.updateAntwort(topic, viewpagerposition, load("pruefungen"));
                        }

                    }

                    dialog5 = new Dialog(Pruefungen_view_pager.this);
                    dialog5.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                    dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog5.setContentView(R.layout.popup_navigation);

                    //textviews/listviews initialisieren
                    RecyclerView navigationlv = dialog5.findViewById(R.id.nav_rec);
                    LinearLayoutManager lin = new LinearLayoutManager(getApplicationContext());
                    lin.scrollToPosition(viewpagerposition);
                    navigationlv.setLayoutManager(lin);
                    final LinearLayout ln = dialog5.findViewById(R.id.nav_ln);
                    if (mFrageList.size() < 8) {
                        LinearLayout.LayoutParams neu = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ln.setLayoutParams(neu);
                    }
                    //adapter f. navigation
                    if (!getIntent().hasExtra("themen_ergebnisse")) {
                        final NavAdapter navRecyclerAdapter = new NavAdapter(Integer.valueOf(topic), mFrageList.size(), type, false, viewpagerposition, Pruefungen_view_pager.this);
                        navigationlv.setAdapter(navRecyclerAdapter);
                    } else {
                        final NavAdapter navRecyclerAdapter = new NavAdapter(Integer.valueOf(topic), mFrageList.size(), type, true, viewpagerposition, Pruefungen_view_pager.this);
                        navigationlv.setAdapter(navRecyclerAdapter);
                    }

                    dialog5.setCancelable(true);
                    dialog5.show();

                }
            });
            // The reset view submits the exercise. In exam mode it shows the exam submit dialog
            // while the countdown runs, and saves the answer in either case. In theme mode it
            // saves the answer and shows the theme submit dialog. In results mode the view is
            // hidden and the click does nothing.
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!getIntent().hasExtra("themen_ergebnisse")) {
                        if (type.equals("thema")) {
                            mobile.updateAntwort(topic, viewpagerposition, load("themen"));

                        } else {
                            if (countisrunning) {
                                // count is the number of unanswered exam questions. A positive
                                // count selects the singular or the plural text; zero shows
                                // R.string.dynstring6 with the remaining time.
                                int count = mobile.getCountUnbeantwortetFragenPf(Integer.valueOf(topic), mFrageList.size());

                                final Dialog bestaetigung = new Dialog(Pruefungen_view_pager.this);
                                bestaetigung.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                                bestaetigung.setContentView(R.layout.popup_pruefung_abgeben);
                                bestaetigung.setCancelable(true);
                                bestaetigung.show();
                                Button ja = bestaetigung.findViewById(R.id.ja);
                                Button unbeantwortet = bestaetigung.findViewById(R.id.weiter_antworten_pr);
                                TextView uebrig = bestaetigung.findViewById(R.id.uebrig);
                                Button nein = bestaetigung.findViewById(R.id.nein);
                                if(count>0){
                                    if(count==1){
                                        uebrig.setText(getApplicationContext().getString(R.string.dialog));

                                    }else{
                                        uebrig.setText(getApplicationContext().getString(R.string.dynstring5,count));
                                    }

                                }else{

                                    uebrig.setText(getApplicationContext().getString(R.string.dynstring6,timer.getText().toString()));
                                }
                                // ja ends the exam at once through onFinish, exactly as if the
                                // timer had run out.
                                ja.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        bestaetigung.dismiss();
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                                        countDown.onFinish();

                                    }
                                });
                                // The continue button is shown only when the database reports a
                                // first unanswered question, and it jumps to that page.
                                final String indexFirstUnbeantwortet = mobile.getDindexFirstUnbeantwortetPf(Integer.valueOf(topic));
                                if(!indexFirstUnbeantwortet.equals("null")){
                                    unbeantwortet.setVisibility(View.VISIBLE);
                                    unbeantwortet.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bestaetigung.dismiss();
                                            viewPager.setCurrentItem(Integer.valueOf(indexFirstUnbeantwortet));
                                        }
                                    });
                                }else{
                                    unbeantwortet.setVisibility(View.GONE);
                                }


                                nein.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bestaetigung.dismiss();

                                    }
                                });
                            }
                            // The answer is saved after the dialog appears, and also when the
                            // countdown has already stopped.
                            mobile.updateAntwort(topic, viewpagerposition, load("pruefungen"));


                        }
                        // This block runs in theme mode, because type is not "pruefungen" here.
                        // The dialog follows the same rules as the "Prüfung abgeben" case of the
                        // universal button.
                        if(!type.equals("pruefungen")){
                            final Dialog bestaetigung = new Dialog(Pruefungen_view_pager.this);
                            bestaetigung.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                            bestaetigung.setContentView(R.layout.reset_bestaetigung);
                            bestaetigung.setCancelable(true);
                            bestaetigung.show();
                            Button ja = bestaetigung.findViewById(R.id.ja);

                            nextpos = -1;
                            Button nein = bestaetigung.findViewById(R.id.nein);
                            Button unbeantwortet = bestaetigung.findViewById(R.id.weiter_antworten_th);
                            TextView text = bestaetigung.findViewById(R.id.reset_txt);
                            count = 0;

                            if (!type.equals("thema")) {
                                count = mobile.getCountUnbeantwortetUnkorrigierteFrageThemen(Integer.valueOf(topic), mFrageList.size());
                                String indexFirstUnbeantwortet = mobile.getDindexFirstUnbeantwortetPf(Integer.valueOf(topic));
                                if (!indexFirstUnbeantwortet.equals("null")) {
                                    nextpos = Integer.valueOf(indexFirstUnbeantwortet);
                                }
                            } else {
                                count = mobile.getCountUnbeantwortetUnkorrigierteFrageThemen(Integer.valueOf(topic), mFrageList.size());
                                String indexFirstUnbeantwortet = mobile.getDindexFirstUnbeantwortet(Integer.valueOf(topic));
                                if (!indexFirstUnbeantwortet.equals("null")) {
                                    nextpos = Integer.valueOf(indexFirstUnbeantwortet);
                                }
                            }
                            Log.d(TAG, "something to show => " + count);
                            Log.d(TAG, "onClick: topic => " + topic);
                            Log.d(TAG, "onClick: size => " + mFrageList.size());
                            if (count != 0) {

                                if (count == 1) {
                                    text.setText(getApplicationContext().getString(R.string.dialog));
                                } else {
                                    text.setText(getApplicationContext().getString(R.string.dynstring8, count));

                                }
                                ja.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (type.equals("pruefungen")) {
                                            bestaetigung.dismiss();
                                            mobile.updateFrageZeit(topic, viewpagerposition, String.valueOf(getUnterschied()));
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                                            countDown.onFinish();
                                        } else {
                                            bestaetigung.dismiss();

                                            UebungFertig();

                                        }

                                    }
                                });
                                final String indexFirstUnbeantwortet = mobile.getDindexFirstUnbeantwortetPf(Integer.valueOf(topic));
                                if(!indexFirstUnbeantwortet.equals("null")){
                                    unbeantwortet.setVisibility(View.VISIBLE);
                                    unbeantwortet.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bestaetigung.dismiss();
                                            viewPager.setCurrentItem(Integer.valueOf(indexFirstUnbeantwortet));
                                        }
                                    });
                                }else{
                                    unbeantwortet.setVisibility(View.GONE);
                                }


                                nein.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        bestaetigung.dismiss();
                                        if (!type.equals("thema")) {
                                            if (nextpos != -1) {
                                                viewPager.setCurrentItem(nextpos);
                                            }
                                        } else {

                                            if (nextpos != -1) {
                                                viewPager.setCurrentItem(nextpos);

                                            }
                                        }
                                    }
                                });
                            } else {
                                if (!type.equals("thema")) {
                                    text.setText(getApplicationContext().getString(R.string.dynstring7, timer.getText().toString()));
                                    nein.setVisibility(View.GONE);
                                    ja.setText(getApplicationContext().getString(R.string.spei));
                                    ja.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bestaetigung.dismiss();
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                                            UebungFertigPF();
                                        }
                                    });
                                } else {

                                    text.setText(getApplicationContext().getString(R.string.dlg4));
                                    nein.setText("Abbrechen");
                                    nein.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bestaetigung.dismiss();
                                        }
                                    });
                                    ja.setText("Abgeben");
                                    ja.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                                            bestaetigung.dismiss();
                                            UebungFertig();
                                        }
                                    });
                                }


                            }


                        }
                    }
                }
            });

            // zurueck behaves like the system back button, including the saving done in
            // onBackPressed.
            zurueck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();


                }
            });
            // In results mode the arrows move without any time bookkeeping. next_1 jumps to the
            // last page because ViewPager clamps mFrageList.size() to the last index; previous_1
            // jumps to the first page.
            if(getIntent().hasExtra("themen_ergebnisse")){
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int next = viewpagerposition + 1;
                        if (next <= mFrageList.size()) {
                            viewPager.setCurrentItem(viewpagerposition + 1);
                        }
                    }
                });
                previous.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int next = viewpagerposition - 1;
                        if (next >= 0) {
                            viewPager.setCurrentItem(viewpagerposition - 1);
                        }
                    }
                });

                next_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        viewPager.setCurrentItem(mFrageList.size());
                    }
                });
                previous_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        viewPager.setCurrentItem(0);
                    }
                });
            }else{
                // While answering, each arrow first measures the time on the current page into
                // zeit_unterschied, and onPageSelected then credits that time to the page. The
                // strict < size bound matters: with <=, a click on the last page would measure
                // time that no page change then consumes.
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int next = viewpagerposition + 1;
                        if (next < mFrageList.size()) {
                            if (type.equals("thema")) {
                                zeit_unterschied = getUnterschied();
                                fromnextprevious = true;
                                viewPager.setCurrentItem(viewpagerposition + 1);
                            } else {
                                zeit_unterschied = getUnterschied();
                                fromnextprevious = true;
                                viewPager.setCurrentItem(viewpagerposition + 1);

                            }
                        }
                    }
                });
                // next_1 jumps to the next unanswered question after the current one, as reported
                // by the database. When the database reports "null", nothing is measured and the
                // page stays.
                next_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int next = viewpagerposition + 1;
                        if (next < mFrageList.size()) {
                            if (type.equals("thema")) {
                                String index_decision = mobile.getDindexNextFirstUnbeantwortet(Integer.valueOf(getIntent().getStringExtra("idsT")), viewpagerposition);
                                if(!index_decision.equals("null")){
                                    zeit_unterschied = getUnterschied();
                                    fromnextprevious = true;
                                    viewPager.setCurrentItem(Integer.valueOf(index_decision));
                                }

                            } else {
                                String index_decision = mobile.getDindexNextFirstUnbeantwortetPF(Integer.valueOf(getIntent().getStringExtra("ids")), viewpagerposition);
                                if(!index_decision.equals("null")){
                                    zeit_unterschied = getUnterschied();
                                    fromnextprevious = true;
                                    viewPager.setCurrentItem(Integer.valueOf(index_decision));
                                }

                            }
                        }
                    }
                });
                // Stepping back measures time the same way; on the first page the click does
                // nothing.
                previous.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int next = viewpagerposition - 1;
                        if (next >= 0) {
                            if (type.equals("thema")) {
                                zeit_unterschied = getUnterschied();
                                fromnextprevious = true;
                                viewPager.setCurrentItem(viewpagerposition - 1);
                            } else {
                                zeit_unterschied = getUnterschied();
                                fromnextprevious = true;
                                viewPager.setCurrentItem(viewpagerposition - 1);

                            }
                        }
                    }
                });

                // previous_1 jumps to the unanswered question that the database returns for the
                // positions before the current one, with the same "null" rule.
                previous_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int next = viewpagerposition - 1;
                        if (next >= 0) {
                            if (type.equals("thema")) {
                                String index_decision = mobile.getDindexPreviousFirstUnbeantwortet(Integer.valueOf(getIntent().getStringExtra("idsT")), viewpagerposition);
                                if(!index_decision.equals("null")){
                                    zeit_unterschied = getUnterschied();
                                    fromnextprevious = true;
                                    viewPager.setCurrentItem(Integer.valueOf(index_decision));
                                }

                            } else {
                                String index_decision = mobile.getDindexPreviousFirstUnbeantwortetPF(Integer.valueOf(getIntent().getStringExtra("ids")), viewpagerposition);
                                if(!index_decision.equals("null")){
                                    zeit_unterschied = getUnterschied();
                                    fromnextprevious = true;
                                    viewPager.setCurrentItem(Integer.valueOf(index_decision));
                                }

                            }
                        }
                    }
                });

            }
        }

        // Every page uses the same layout, and the array's length is the page count the adapter
        // reports.
        layouts = new int[mFrageList.size()];
        for (int i = 0; i < layouts.length; i++) {
            layouts[i] = R.layout.fragen_viewpager_layout;
        }
        // The page-indexed arrays are sized before the adapter is set, because rec writes into
        // them as soon as the pager builds pages.
        antwortenarray = new RecyclerView[mFrageList.size()];
        subfragenarray = new RecyclerView[mFrageList.size()];
        recycAdapt_antwortenarray = new AntwortenAdapter[mFrageList.size()];
        recycAdapt_subfragenarray = new SubfrageAdapter[mFrageList.size()];
        //textviews
        TextView aktuelleSeite = findViewById(R.id.nummmmer_der_frage);
        // The counter starts at 1 of N, and onPageSelected keeps it current.
        aktuelleSeite.setText("1" + "/" + mFrageList.size());
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager = findViewById(R.id.vp);
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.setPageTransformer(true, new Transformer());
        // The listener is added after setAdapter, so the page the pager starts on produces no
        // onPageSelected call; page 0's picture button is set up in rec instead.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // A "dindex" extra opens the exercise at that page. A non-zero value fires onPageSelected,
        // which treats page 0 as the page being left.
        String dindex = getIntent().getExtras().getString("dindex");
        if (dindex != null) {
            viewPager.setCurrentItem(Integer.parseInt(dindex));
        }

    }

    /**
     * Reads the stored answer of the question at viewpagerposition in exercise topic. Callers
     * treat "0" and "false" as no answer.
     */
    public String load(String themen) {
        String beantwortet = mobile.getBenutzerAntwort(Integer.valueOf(topic), viewpagerposition);
        return beantwortet;

    }


    //bei beginn/ schalten der frage
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Runs after the ViewPager switched to position, but viewpagerposition still names the
        // page being left until near the end of this method. In the answering modes the time spent
        // is credited to that old page first. Then the picture button, the timer text, the
        // universal button label and the header colour are set for the new page, and the new
        // page's measurement starts.
        @Override
        public void onPageSelected(int position) {
            // Rebuilds the picture button for the new page from the image path that HpAssetsOpener
            // finds for the question text. An empty path hides and disables the button.
            Log.d(TAG, " A3333 !!! => " + mFrageList.get(position).getFrage());
            assetsHP = new HpAssetsOpener(Pruefungen_view_pager.this, null);
            String bildpfad = assetsHP.getBildpfad(mFrageList.get(position).getFrage());
            LinearLayout show_picture2 = findViewById(R.id.show_picture);
            if (bildpfad.length() != 0) {
                // The path without ".jpg" is used as a drawable resource name, and it is resolved
                // only when the button is clicked.
                final String neu = bildpfad.replace(".jpg", "");
                show_picture2.setVisibility(View.VISIBLE);
                show_picture2.setEnabled(true);
                //animation
                Animation anim = AnimationUtils.loadAnimation(Pruefungen_view_pager.this, R.anim.fade_in_fade_out);
                show_picture2.setAnimation(anim);

                show_picture2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Dialog bild = new Dialog(Pruefungen_view_pager.this);
                        bild.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);

                        bild.setContentView(R.layout.popupbild);
                        bild.setCancelable(true);
                        ImageView imageView = bild.findViewById(R.id.bild);
                        Button nein = bild.findViewById(R.id.nein);
                        nein.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bild.dismiss();
                            }
                        });
                        // getDrawable returns 0 when no drawable has that name.
                        int res = getDrawable(Pruefungen_view_pager.this, neu);
                        Log.d(TAG, "onClick: BILDERRRR => " + res);
                        imageView.setImageResource(res);
                        bild.show();
                    }
                });


            } else {
                // Resource 0 removes the background, and the fade animation is cleared so the
                // hidden button does not keep it.
                show_picture2.setBackgroundResource(0);
                show_picture2.setEnabled(false);
                show_picture2.setVisibility(View.INVISIBLE);
                show_picture2.clearAnimation();


            }


            final LinearLayout ln = findViewById(R.id.laps_ln);
            ImageView smiley = findViewById(R.id.smiley);
            // Results mode: the label depends on the remark and on the last page, the timer shows
            // the stored time of the new question, and the header colour shows its result.
            if (getIntent().hasExtra("themen_ergebnisse")) {
                if (mFrageList.get(position).getBemerkung() == null) {
                    int size = mFrageList.size();
                    if ((position + 1) == size) {

                        universalButton.setText(getApplicationContext().getString(R.string.bi));
                    } else {

                        universalButton.setText(getApplicationContext().getString(R.string.w));
                    }

                } else {

                    universalButton.setText(getApplicationContext().getString(R.string.bem));
                }
                //beantwortet und korrigiert
                String[] ergebnisse = mobile.korrigiert(Integer.valueOf(getIntent().getStringExtra("idsT")), position);
                // An unanswered question shows R.string.nb, and 1000 ms or less shows
                // R.string.uesek. Longer times are formatted as HH:mm:ss in UTC, so 125000 gives
                // 00:02:05.
                if (ergebnisse[0].equals("false")) {
                    timer.setText(getApplicationContext().getString(R.string.nb));
                } else {
                    Long zeit = Long.valueOf(mobile.getUebungsfragenZeit(Integer.valueOf(topic), position));
                    if (zeit <= 1000) {
                        timer.setText(getApplicationContext().getString(R.string.uesek));
                    } else {
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                        String s = formatter.format(zeit);
                        timer.setText(s);
                    }
                }


                // The label set above is overwritten here by the same rules, or by R.string.kor
                // for an uncorrected question. For the header, status 1 selects
                // richtig_nav_view_laps, 0 selects falsch_nav_view_laps, and any other value keeps
                // the neutral drawable.
                int status2 = mobile.ergebnisse(Integer.valueOf(getIntent().getStringExtra("idsT")), position);
                if (ergebnisse[1].equals("true")) {
                    if (mFrageList.get(position).getBemerkung() == null) {
                        int size = mFrageList.size();
                        if ((position + 1) == size) {

                            universalButton.setText(getApplicationContext().getString(R.string.bi));
                        } else {

                            universalButton.setText(getApplicationContext().getString(R.string.w));
                        }

                    } else {

                        universalButton.setText(getApplicationContext().getString(R.string.bem));
                    }

                } else {
                    universalButton.setText(getApplicationContext().getString(R.string.kor));

                }
                // The header is reset to neutral first, so the previous page's colour does not
                // carry over to an uncorrected page.
                ln.setBackgroundResource(R.drawable.mainactivity_header3);


                if (ergebnisse[1].equals("true")) {
                    if (status2 == 1) {
                        ln.setBackgroundResource(R.drawable.richtig_nav_view_laps);
                    } else if (status2 == 0) {
                        ln.setBackgroundResource(R.drawable.falsch_nav_view_laps);

                    } else {
                        ln.setBackgroundResource(R.drawable.mainactivity_header3);

                    }
                }

            } else if (type.equals("thema")) {
                //beantwortet und korrigiert
                String[] ergebnisse = mobile.korrigiert(Integer.valueOf(getIntent().getStringExtra("idsT")), position);
                //noch nicht korrigierte frage: zeit speichern
                if (!mobile.korrigiert(Integer.valueOf(getIntent().getStringExtra("idsT")), viewpagerposition)[1].equals("true")) {

                    // Time goes to the page being left only while that page is uncorrected. The
                    // stored time is added to the arrow's measurement, or to a fresh
                    // getUnterschied when no arrow measured. For example, 12000 ms stored and 4000
                    // ms measured stores "16000". getUe_id of that page's question selects the
                    // exercise for the lookup.
                    String zeitzeit = "";
                    if (zeit_unterschied != -1) {
                        zeitzeit = String.valueOf(Long.valueOf(mobile.getUebungsfragenZeit(mFrageList.get(viewpagerposition).getUe_id(), viewpagerposition)) + zeit_unterschied);
                    } else {
                        zeitzeit = String.valueOf(Long.valueOf(mobile.getUebungsfragenZeit(mFrageList.get(viewpagerposition).getUe_id(), viewpagerposition)) + getUnterschied());
                    }
                    mobile.updateAntwortZeit(topic, String.valueOf(viewpagerposition), zeitzeit);
                    // This label is provisional; the block below always replaces it for the new
                    // page.
                    universalButton.setText(getApplicationContext().getString(R.string.pr));

                }
                // ergebnisse is read as text here, so the colour test compares the strings "1" and
                // "0".
                String status2 = String.valueOf(mobile.ergebnisse(Integer.valueOf(getIntent().getStringExtra("idsT")), position));
                if (ergebnisse[1].equals("true")) {
                    if (mFrageList.get(position).getBemerkung() == null) {
                        if (mobile.getUebungFertig(Integer.valueOf(topic))) {
                            universalButton.setText(getApplicationContext().getString(R.string.fa));

                        } else {

                            int anzahlFragen = mFrageList.size();
                            int next_page = position + 1;

                            if (next_page == anzahlFragen) {
                                universalButton.setText(getApplicationContext().getString(R.string.bi));
                            } else {
                                universalButton.setText(getApplicationContext().getString(R.string.w));
                            }
                        }

                    } else {

                        universalButton.setText(getApplicationContext().getString(R.string.bem));
                    }

                } else {

                    universalButton.setText(getApplicationContext().getString(R.string.kor));

                }
                ln.setBackgroundResource(R.drawable.mainactivity_header3);

                if (ergebnisse[1].equals("true")) {
                    if (status2.equals("1")) {
                        ln.setBackgroundResource(R.drawable.richtig_nav_view_laps);
                    } else if (status2.equals("0")) {
                        ln.setBackgroundResource(R.drawable.falsch_nav_view_laps);

                    } else {
                        ln.setBackgroundResource(R.drawable.mainactivity_header3);

                    }
                }


            } else {
                //PRÜFUNG
                // Exam pages always collect time, using the same sum as in theme mode: stored time
                // plus the interval measured for the page being left.
                String zeitzeit = "";
                if (zeit_unterschied != -1) {
                    zeitzeit = String.valueOf(Long.valueOf(mobile.getUebungsfragenZeit(mFrageList.get(viewpagerposition).getUe_id(), viewpagerposition)) + zeit_unterschied);
                } else {
                    zeitzeit = String.valueOf(Long.valueOf(mobile.getUebungsfragenZeit(mFrageList.get(viewpagerposition).getUe_id(), viewpagerposition)) + getUnterschied());
                }

                // The sum is written for the page being left, identified by topic and the old
                // viewpagerposition.
                mobile.updateAntwortZeit(topic, String.valueOf(viewpagerposition), zeitzeit);
                // This label is provisional; the exam block at the end of the method sets the real
                // one.
                universalButton.setText(getApplicationContext().getString(R.string.pr));
                fromnextprevious = false;
            }

            // Only from here on does viewpagerposition name the new page; everything above that
            // saves data still refers to the old one. A button's measurement is used up, and the
            // time on the new page counts from now, also after a corrected page.
            zeit_unterschied = -1;
            alte_zeit = new Date().getTime();
            viewpagerposition = position;
            // The counter shows the one-based position over the total, for example 3/20 for index
            // 2.
            TextView aktuelleSeite = findViewById(R.id.nummmmer_der_frage);
            aktuelleSeite.setText((position + 1) + "/" + mFrageList.size());
            // In exams the button is rebound on every page. On the last page it steps back and is
            // labelled R.string.bi; everywhere else it steps forward and is labelled "Weiter".
            if (type.equals("pruefungen")) {
                if ((position + 1) == mFrageList.size()) {
                    universalButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewPager.setCurrentItem(viewpagerposition - 1);
                        }
                    });
                    universalButton.setText(getApplicationContext().getString(R.string.bi));
                } else {
                    universalButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewPager.setCurrentItem(viewpagerposition + 1);
                        }
                    });
                    universalButton.setText("Weiter");
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Creates each page from layouts and fills it through rec. Pages are removed from the
     * container when the pager drops them, so rec runs again for a page that comes back into range
     * and replaces that page's array entries.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);

            // rec receives the field type, so each page is filled for the current mode.
            rec(position, type, view, getApplicationContext());
            container.addView(view);

            return view;
        }

        //gibt anzahl elements zurück
        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        /**
         * The page objects are the views themselves, so checking identity is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * Fills one page: question text, subquestion rows, answer and subquestion lists, and the
     * correction marks. It leaves alte_zeit alone, as the ViewPager also builds neighbouring pages
     * ahead of time.
     */
    public void rec(final int position, String type, View v, Context context) {
        // view_pager refers to the page just inflated and changes with every call, so it only
        // names the page of the current rec call.
        view_pager = v;

        // Page 0 sets up its picture button here because onPageSelected is not called for the page
        // the pager starts on; later pages get the button from onPageSelected.
        if (position == 0) {
            assetsHP = new HpAssetsOpener(this, null);
            String bildpfad = assetsHP.getBildpfad(mFrageList.get(position).getFrage());
            final LinearLayout show_picture = findViewById(R.id.show_picture);
            if (bildpfad.length() != 0) {
                final String neu = bildpfad.replace(".jpg", "");
                show_picture.setVisibility(View.VISIBLE);
                show_picture.setEnabled(true);

                show_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Dialog bild = new Dialog(Pruefungen_view_pager.this);
                        bild.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);

                        bild.setContentView(R.layout.popupbild);
                        //animation
                        Animation anim = AnimationUtils.loadAnimation(Pruefungen_view_pager.this, R.anim.fade_in_fade_out);
                        show_picture.setAnimation(anim);
                        bild.setCancelable(true);
                        ImageView imageView = bild.findViewById(R.id.bild);
                        Button nein = bild.findViewById(R.id.nein);
                        nein.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bild.dismiss();
                            }
                        });
                        int res = getDrawable(Pruefungen_view_pager.this, neu);
                        Log.d(TAG, "onClick: BILDERRRR => " + res);
                        imageView.setImageResource(res);
                        bild.show();
                    }
                });


            } else {
                show_picture.setBackgroundResource(0);
                show_picture.setEnabled(false);
                show_picture.setVisibility(View.INVISIBLE);
                show_picture.clearAnimation();


            }

        }
        // Builds numbered subquestion text such as "\n1) A\n2) B" for the debug log.
        List<String> l_subfrage = mFrageList.get(position).getSubfrage();
        if (!l_subfrage.isEmpty()) {
            String subfrage = "";
            int pos = 0;
            while (pos < l_subfrage.size()) {
                subfrage += "\n" + (pos + 1) + ") " + l_subfrage.get(pos);
                pos++;
            }
            Log.d(TAG, "_________________________________________________ ");
            Log.d(TAG, "rec: CH => " + subfrage);
            Log.d(TAG, "_________________________________________________ ");
        }

        // l_beantwortet starts empty; the given answer is shown through the korrektur calls
        // further down.
        ArrayList<String> l_beantwortet;
        l_beantwortet = new ArrayList<>();
        final List<String> l_auswahl_für_richtig = mFrageList.get(position).getAuswahl();
        List<String> l_anmerkungen = mFrageList.get(position).getAnmerkung();
        //textviews holen
        TextView frage = view_pager.findViewById(R.id.frage);
        LinearLayout ln_dyn = view_pager.findViewById(R.id.ln_dyn);
        List<String> subfrage = mFrageList.get(position).getSubfrage();

        //frage setzen
        String message = mFrageList.get(position).getFrage();
        // Replaces the listed characters. U+0084 and U+0093 become an apostrophe, U+0085 becomes
        // "...", and U+0096 becomes a hyphen. The text "/n" is removed, and a backslash followed
        // by a quote becomes an apostrophe.
        String changedMessage = message.replaceAll("\u0084", "'").replaceAll("\u0093", "'").replaceAll("\u0085", "...").replaceAll("/n", "").replaceAll("\u0096", "-").replaceAll("\\\\\"", "'");
        // Literal backslash-r-backslash-n sequences in the stored text become real line breaks.
        changedMessage = changedMessage.replaceAll("\\\\r\\\\n", "\r\n");
        frage.setText(changedMessage);
        // Each subquestion becomes a numbered TextView in ln_dyn, with 4-pixel vertical margins
        // and the same character replacements as the question, except "/n" and U+0096. The
        // container is set to GONE afterwards.
        if (!subfrage.isEmpty()) {
            int pos = 0;
             while(pos<subfrage.size()){
                String neu = subfrage.get(pos).replaceAll("\u0084", "'").replaceAll("\u0093", "'").replaceAll("\u0085", "...").replaceAll("\\\\r\\\\n", "\r\n");
                neu = neu.replaceAll("\\\\\"", "'");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 4, 0, 4); // left, top, right, bottom
                TextView newTextView = new TextView(this);
                newTextView.setText((pos+1) + ") " + neu);
                newTextView.setLayoutParams(lp);
                newTextView.setBackgroundColor(getResources().getColor(R.color.white_op));
                newTextView.setPadding(10, 2, 2, 2);
                ln_dyn.addView(newTextView);
                pos++;
            }
            ln_dyn.setVisibility(View.GONE);
            Log.d(TAG, "_________________________________________________ ");
            Log.d(TAG, "rec: CH => ");
            Log.d(TAG, "_________________________________________________ ");
        }
        Log.d(TAG, "rec: POSITION => " + position + " VALUE => " + mFrageList.get(position).getRichtigeantwort());
        frage.setMovementMethod(new ScrollingMovementMethod());


        // The page's lists are stored by position, so the correction code in the click listeners
        // can reach them later.
        antwortenarray[position] = view_pager.findViewById(R.id.antworten_rec);
        subfragenarray[position] = view_pager.findViewById(R.id.subfragen_rec);


        // Two vertical RecyclerManager layout managers are built, one for each list. Auto-measure
        // lets each list size itself to its items.
        RecyclerManager re = new RecyclerManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        RecyclerManager re2 = new RecyclerManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        re.canScrollVertically();
        re.setAutoMeasureEnabled(true);
        re2.setAutoMeasureEnabled(true);


        antwortenarray[position].setLayoutManager(re);
        // A failure while setting the subquestion layout manager is only logged, so the answer
        // list still gets its adapter.
        try{
            subfragenarray[position].setLayoutManager(re2);
        }catch (Exception e){
            Log.e(TAG, "rec: "+e.getMessage());
        }

        //get type
        Intent intent = getIntent();
        if (intent.getExtras() != null) {

            // The answer adapter gets the mode name "pruefungen" or "themen" from the "is" extra,
            // together with topic and position. A subquestion adapter is created only when the
            // question has subquestions.
            if (intent.getStringExtra("is").equals("pruefung")) {
                recycAdapt_antwortenarray[position] = new AntwortenAdapter(l_auswahl_für_richtig, l_beantwortet, subfrage, l_anmerkungen, "pruefungen", topic, position, getApplicationContext());
                antwortenarray[position].setAdapter(recycAdapt_antwortenarray[position]);
                if (!subfrage.isEmpty()) {
                    recycAdapt_subfragenarray[position] = new SubfrageAdapter(subfrage,l_anmerkungen, this);
                    setSubfragenAdapter(position);
                }
            } else {
                recycAdapt_antwortenarray[position] = new AntwortenAdapter(l_auswahl_für_richtig, l_beantwortet, subfrage, l_anmerkungen, "themen", topic, position, getApplicationContext());
                antwortenarray[position].setAdapter(recycAdapt_antwortenarray[position]);
                if (!subfrage.isEmpty()) {
                    recycAdapt_subfragenarray[position] = new SubfrageAdapter(subfrage,l_anmerkungen, this);
                    setSubfragenAdapter(position);
                }

            }

        }


        final LinearLayout ln = findViewById(R.id.laps_ln);
        ImageView smiley = findViewById(R.id.smiley);
        // Correction marks for theme exercises. In results mode every corrected page shows its
        // result, and an uncorrected page shows the correct answer with no given answer. While
        // answering, only answered pages are marked: as corrected, or as the given answer without
        // a result.
        if (type.equals("thema")) {
            String[] s = mobile.korrigiert(Integer.valueOf(getIntent().getStringExtra("idsT")), position);


            if (getIntent().hasExtra("themen_ergebnisse")) {
                //already korrigiert
                if (s[1].equals("true")) {
                    int beantwortet = mobile.ergebnisse(Integer.valueOf(getIntent().getStringExtra("idsT")), position);
                    if (beantwortet == 1) {
                        recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), true, true);
                        showAnmerkungenCheck(position, true);
                        if (position == 0) {
                            if ((viewPager.getCurrentItem() - 1) != 0) {
                                ln.setBackgroundResource(R.drawable.richtig_nav_view_laps);
                            }

                        }

                    } else {
                        recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), true, false);
                        showAnmerkungenCheck(position, true);
                        if (position == 0) {
                            if ((viewPager.getCurrentItem() - 1) != 0) {
                                ln.setBackgroundResource(R.drawable.falsch_nav_view_laps);
                            }

                        }
                    }

                } else {

                    recycAdapt_antwortenarray[position].korrektur(setToInt(""), setToInt(mFrageList.get(position).getRichtigeantwort()), false, false);
                    showAnmerkungenCheck(position, false);
                    if (position == 0) {
                        if ((viewPager.getCurrentItem() - 1) != 0) {
                            ln.setBackgroundResource(R.drawable.mainactivity_header3);
                        }

                    }
                }
            } else {
                if (!s[0].equals("false")) {
                    //already korrigiert
                    if (s[1].equals("true")) {
                        int beantwortet = mobile.ergebnisse(Integer.valueOf(getIntent().getStringExtra("idsT")), position);

                        if (beantwortet == 1) {
                            recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), true, true);
                            showAnmerkungenCheck(position, true);
                        } else {
                            if (beantwortet == 0) {
                                recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), true, false);
                                showAnmerkungenCheck(position, true);
                            }


                        }
                    } else {

                        recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), false, false);
                        showAnmerkungenCheck(position, false);

                    }
                }

            }
        } else {
            // Exam pages are never shown as corrected here; the stored answer is restored without
            // result marks.
            String[] s = mobile.korrigiert(Integer.valueOf(getIntent().getStringExtra("ids")), position);

            recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), false, false);
            showAnmerkungenCheck(position, false);


        }
        antwortenarray[position].setNestedScrollingEnabled(false);
        // The results-mode marks and the corrected-theme marks are applied again with the same
        // arguments, so these become the last korrektur call for those pages.
        if (getIntent().hasExtra("themen_ergebnisse")) {
            String[] s = mobile.korrigiert(Integer.valueOf(getIntent().getStringExtra("idsT")), position);
            int beantwortet = mobile.ergebnisse(Integer.valueOf(getIntent().getStringExtra("idsT")), position);
            if (beantwortet == 1) {
                recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), true, true);
                showAnmerkungenCheck(position, true);
            } else {
                if (beantwortet == 0) {
                    recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), true, false);
                    showAnmerkungenCheck(position, true);
                }

            }
        }


        if (type.equals("thema")) {
            String[] s = mobile.korrigiert(Integer.valueOf(getIntent().getStringExtra("idsT")), position);
            if (s[1].equals("true")) {
                int beantwortet = mobile.ergebnisse(Integer.valueOf(getIntent().getStringExtra("idsT")), position);
                if (beantwortet == 1) {
                    recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), true, true);
                    showAnmerkungenCheck(position, true);
                } else {
                    if (beantwortet == 0) {
                        recycAdapt_antwortenarray[position].korrektur(setToInt(s[0]), setToInt(mFrageList.get(position).getRichtigeantwort()), true, false);
                        showAnmerkungenCheck(position, true);
                    }

                }
            }
        }
    }

    /**
     * Exceptions thrown while attaching the subquestion adapter are logged instead of being passed
     * on.
     */
    private void setSubfragenAdapter(int position) {
        try{
            subfragenarray[position].setAdapter(recycAdapt_subfragenarray[position]);
        }catch (Exception e){
            Log.e(TAG, "setSubfragenAdapter: "+e.getMessage());
        }
    }

    /**
     * Applies the notes flag only when a subquestion adapter exists for that page. Questions
     * without subquestions leave their entry null and are skipped, and any exception, such as an
     * index outside the array, is caught and logged.
     */
    private void showAnmerkungenCheck(int position, boolean b) {
        try{
            if(recycAdapt_subfragenarray != null){
                if(recycAdapt_subfragenarray.length > 0){
                    if (recycAdapt_subfragenarray[position] != null) {
                        Log.d(TAG, "showAnmerkungenCheck: qwdqwd");

                        showAnmerkungen(recycAdapt_subfragenarray[position],b);
                    }
                }
            }

        }catch (Exception e){
            Log.w(TAG, "showAnmerkungenCheck: "+e.getMessage());
        }


    }

    private void showAnmerkungen(SubfrageAdapter subfragenarray, boolean b) {
        subfragenarray.showAnmerkungen(b);
    }

    //buchstaben->int
    public String setToInt(String s) {
        // Scans the letters A to J and appends each letter's index, 0 to 9, when that letter
        // occurs in s. The result is therefore sorted and free of duplicates: "CA" and "ACA" both
        // give "02". Lowercase letters and letters from K onward are ignored, and an empty string
        // gives an empty result.
        int a = 0;
        char ch = 'A';
        String ausgangsantwort = "";
        while (ch < 'K') {
            boolean drin = false;
            for (int i = 0; i < s.length(); i++) {

                if (ch == s.charAt(i)) {
                    drin = true;
                }
            }
            if (drin) {
                ausgangsantwort = ausgangsantwort + String.valueOf(a);

            }
            ch++;
            a++;

        }
        return ausgangsantwort;

    }


    /**
     * Compares a given answer with the correct one. An answer of "0" is replaced by the one stored
     * in the database, and an empty or "0" answer gives "false". Commas and spaces are removed
     * from the correct answer, both answers are sorted and compared ignoring case, and equality
     * gives "true". Otherwise it returns the given letters found in the correct answer, or "false"
     * if none are found: "BA" against "A, C" compares "AB" with "AC" and returns "A".
     */
    public static String antwortvergleichenPF(String s, String richtig, int position, int id, Context context) {
        // Opens its own database helper because the method is static and has no access to mobile.
        HpMobileSQLiteDB mobile = new HpMobileSQLiteDB(context);
        String ergebnis = "false";

        if (s.equals("0")) {
            s = mobile.beantwortet(id, position);
        }

        if (!s.equals("") && !s.equals("0")) {
            String changedMessage = richtig.replace(",", "");
            changedMessage = changedMessage.replace(" ", "");


            String benutzerantwort = s;
            String richtigeantwort = changedMessage;

            StringBuilder builderbenutzerantwort;
            StringBuilder builderrichtigeantwort;

            builderbenutzerantwort = new StringBuilder(s.length());
            builderbenutzerantwort.append(benutzerantwort);
            builderrichtigeantwort = new StringBuilder(richtigeantwort.length());
            builderrichtigeantwort.append(richtigeantwort);

            char[] buchstabenBenutzer = builderbenutzerantwort.toString().toCharArray();

            Arrays.sort(buchstabenBenutzer);
            String modifiedString = new String(buchstabenBenutzer);

            char[] buchstabenRichtig = builderrichtigeantwort.toString().toCharArray();
            Arrays.sort(buchstabenRichtig);
            String modifiedRichtig = new String(buchstabenRichtig);
            if (modifiedString.toUpperCase().equals(modifiedRichtig.toUpperCase())) {
                ergebnis = "true";
            } else {
                String richtigeantwort_fuer_smiley = "";

                int a = 0;
                for (char c : buchstabenBenutzer) {
                    int index = modifiedRichtig.indexOf(c);

                    if (index >= 0) {
                        a++;
                        richtigeantwort_fuer_smiley += c;
                    }
                }
                if (a != 0) {
                    ergebnis = richtigeantwort_fuer_smiley;
                }

            }

        } else {
            ergebnis = "false";
        }

        return ergebnis;
    }


    /**
     * Returns the milliseconds since alte_zeit and moves alte_zeit to now, so consecutive calls
     * split the time without counting any of it twice. With alte_zeit at 10000 and now at 13500 it
     * returns 3500. On a corrected question, or once the countdown has stopped, it returns 0 and
     * leaves alte_zeit unchanged.
     */
    public long getUnterschied() {
        boolean korrigiert = mobile.korrigiert(Integer.valueOf(topic), viewpagerposition)[1].equals("true");
        long diff = 0;
        if (!korrigiert && countisrunning) {
            Date neu = new Date();
            diff = neu.getTime() - alte_zeit;
            alte_zeit = neu.getTime();


        }

        return diff;

    }


    /**
     * Ends a theme exercise. It saves the current question's time and the remaining countdown,
     * stops the timer, runs the database evaluation and updates, and records the end timestamp and
     * the passed flag. It then shows the score dialog, whose buttons lead to the results mode of
     * this exercise, the home screen or the theme list.
     */
    public void UebungFertig() {
        final Dialog bestaetigung = new Dialog(Pruefungen_view_pager.this);
        bestaetigung.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
        bestaetigung.setContentView(R.layout.popup_pruefung_abgeben);
        bestaetigung.setCancelable(true);
        bestaetigung.show();
        TextView abgabemodus = bestaetigung.findViewById(R.id.pruefung_abgeben);
        abgabemodus.setText(getApplicationContext().getString(R.string.ierg));
        Button ja = bestaetigung.findViewById(R.id.ja);
        TextView uebrig = bestaetigung.findViewById(R.id.uebrig);
        Button nein = bestaetigung.findViewById(R.id.nein);
        Button redirect = bestaetigung.findViewById(R.id.redirect);
        redirect.setVisibility(View.VISIBLE);
        redirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Pruefungen_view_pager.this, Themen.class);
                startActivity(intent);

            }
        });


        mobile.updateFrageZeit(topic, viewpagerposition, String.valueOf(getUnterschied()));
        mobile.updateUebungZeit(topic, String.valueOf(currentDowntimer));
        countDown.cancel();
        mobile.vergleich_thema_thread(Integer.valueOf(topic));
        mobile.updateNullKorrigiert(topic);
        int richtig_gesamt = mobile.getUebungErgebnisse(Integer.valueOf(topic));
        long end_themen = new Date().getTime();
        // The end time is stored as epoch milliseconds in text form.
        String end_time = String.valueOf(end_themen);
        mobile.updateUebungBeendetByID(topic, end_time);
        //if uebung bestanden dann databank bestanden setzen
        boolean uebung_bestanden = mobile.getUebungBestanden(Integer.valueOf(topic));
        if (uebung_bestanden) {
            mobile.updateUebungBestanden(topic);
        }
        int anzahl = mFrageList.size();
        // The score ratio selects the text. 15 of 20 gives 0.75, so R.string.dynstring9 shows 75
        // percent; 14 of 20 gives 0.7, so R.string.dynstring10 shows 70. The percentage is
        // truncated, so 2 of 3 shows 66.
        double richtig = Double.valueOf(richtig_gesamt) / anzahl;
        if (richtig >= 0.75) {

            Integer percentage = Double.valueOf(((Double.valueOf(richtig_gesamt) / (Double.valueOf(mFrageList.size()))) * 100)).intValue();
            uebrig.setText(getApplicationContext().getString(R.string.dynstring9, richtig_gesamt, mFrageList.size(), percentage));
            uebrig.setTextColor(Color.WHITE);
        } else {

            Integer percentage = Double.valueOf(((Double.valueOf(richtig_gesamt) / (Double.valueOf(mFrageList.size()))) * 100)).intValue();
            uebrig.setText(getApplicationContext().getString(R.string.dynstring10, richtig_gesamt, mFrageList.size(), percentage));
            uebrig.setTextColor(ContextCompat.getColor(this, R.color.White));

        }


        ja.setText(getApplicationContext().getString(R.string.zK));
        // Once the dialog is filled it can no longer be cancelled, so one of its buttons has to be
        // used.
        bestaetigung.setCancelable(false);
        ja.setBackgroundResource(R.drawable.aaselector12);
        ja.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                bestaetigung.dismiss();

                // Reopens this activity in results mode with the theme id and "from" set to
                // "thema", so pressing back there leads to ThemenErgebnisse with type "thema".
                Intent intent = new Intent(Pruefungen_view_pager.this, Pruefungen_view_pager.class);
                intent.putExtra("is", "thema");
                intent.putExtra("idsT", "" + topic);
                intent.putExtra("thema_name", "");
                intent.putExtra("themen_ergebnisse", "true");
                intent.putExtra("erg_type", "thema");
                intent.putExtra("from", "thema");
                startActivity(intent);


            }
        });


        nein.setText(getApplicationContext().getString(R.string.zSs));
        nein.setBackgroundResource(R.drawable.aaselector12);
        nein.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                bestaetigung.dismiss();

                Intent intent = new Intent(Pruefungen_view_pager.this, Homescreen.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The exam counterpart of UebungFertig, reached when no question is left open. It locks the
     * orientation and reads the correct count first. It then stores the remaining countdown, stops
     * it, calls updateNullRichtig and updateNullKorrigiert, records the end time and the passed
     * flag, and shows the same score dialog.
     */
    public void UebungFertigPF() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        int richtig_gesamt = mobile.getUebungErgebnisse(Integer.valueOf(topic));
        final Dialog bestaetigung = new Dialog(Pruefungen_view_pager.this);
        bestaetigung.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
        bestaetigung.setContentView(R.layout.popup_pruefung_abgeben);
        bestaetigung.setCancelable(true);
        bestaetigung.show();
        TextView abgabemodus = bestaetigung.findViewById(R.id.pruefung_abgeben);
        abgabemodus.setText(getApplicationContext().getString(R.string.ierg));
        Button ja = bestaetigung.findViewById(R.id.ja);
        TextView uebrig = bestaetigung.findViewById(R.id.uebrig);
        Button nein = bestaetigung.findViewById(R.id.nein);
        Button redirect = bestaetigung.findViewById(R.id.redirect);
        redirect.setVisibility(View.VISIBLE);
        redirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Pruefungen_view_pager.this, Themen.class);
                startActivity(intent);

            }
        });
        String zeitzeit = "";
        // tabelle collects the current question's time, which is the stored time plus a fresh
        // getUnterschied, together with the current answer.
        tabelleUebungsfragen tabelle = new tabelleUebungsfragen(Integer.valueOf(topic), viewpagerposition);
        zeitzeit = String.valueOf(Long.valueOf(mobile.getUebungsfragenZeit(Integer.valueOf(topic), viewpagerposition)) + getUnterschied());
        tabelle.setZeit(zeitzeit);
        tabelle.setBenutzerantwort(load("themen"));

        mobile.updateUebungZeit(topic, String.valueOf(currentDowntimer));
        countDown.cancel();
        mobile.updateNullRichtig(topic);
        mobile.updateNullKorrigiert(topic);
        long end_themen = new Date().getTime();
        String end_time = String.valueOf(end_themen);
        mobile.updateUebungBeendetByID(topic, end_time);
        //if uebung bestanden dann databank bestanden setzen
        boolean uebung_bestanden = mobile.getUebungBestanden(Integer.valueOf(topic));
        if (uebung_bestanden) {
            mobile.updateUebungBestanden(topic);
        }
        int anzahl = mFrageList.size();
        double richtig = Double.valueOf(richtig_gesamt) / anzahl;
        if (richtig >= 0.75) {
            Integer percentage = Double.valueOf(((Double.valueOf(richtig_gesamt) / (Double.valueOf(mFrageList.size()))) * 100)).intValue();
            uebrig.setText(getApplicationContext().getString(R.string.dynstring9,richtig_gesamt,mFrageList.size(),percentage));

            uebrig.setTextColor(Color.WHITE);
        } else {
            Integer percentage = Double.valueOf(((Double.valueOf(richtig_gesamt) / (Double.valueOf(mFrageList.size()))) * 100)).intValue();
            uebrig.setText(getApplicationContext().getString(R.string.dynstring10,richtig_gesamt,mFrageList.size(),percentage));
            uebrig.setTextColor(ContextCompat.getColor(Pruefungen_view_pager.this, R.color.White));

        }


        ja.setText(getApplicationContext().getString(R.string.zK));
        bestaetigung.setCancelable(false);
        ja.setBackgroundResource(R.drawable.background_richtig_popup);
        ja.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                bestaetigung.dismiss();

                // Results mode here carries "from" set to "pruefungen", so pressing back there
                // opens ThemenErgebnisse with type "pruefungen".
                Intent intent = new Intent(Pruefungen_view_pager.this, Pruefungen_view_pager.class);
                intent.putExtra("is", "thema");
                intent.putExtra("idsT", "" + topic);
                intent.putExtra("thema_name", "");
                intent.putExtra("themen_ergebnisse", "true");
                intent.putExtra("erg_type", "thema");
                intent.putExtra("from", "pruefungen");
                startActivity(intent);


            }
        });


        nein.setText(getApplicationContext().getString(R.string.zSs));
        nein.setBackgroundResource(R.drawable.background_neutral);
        nein.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                bestaetigung.dismiss();

                Intent intent = new Intent(Pruefungen_view_pager.this, Homescreen.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Resolves a drawable by name in this app's package. Resources.getIdentifier returns 0 when no
     * drawable has that name.
     */
    public static int getDrawable(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * Holds the last showcase built; every new hint replaces it.
     */
    public static ShowcaseView showCaseView;

    /**
     * Shows the theme-mode hint for id. Each hint's hide callback calls this method with id + 1,
     * so the chain runs through consecutive ids and stops at the first id that has no case.
     */
    public void showcasebyid_thema(final int id) {
        switch (id) {
            case Constant.getShowcase_info_navigation:
                showShowCaseView(id, R.id.navigation, "Zur Navigation",
                        "Hier können Sie eine bestimmte Seite auswählen, um festzustellen, welche Frage beantwortet, nicht beantwortet oder korrigiert ist.\n" +
                                "Außerdem können Sie von hier aus eine bestimmte Frage auswählen.");
                break;
            case Constant.getShowcase_info_seitenummer:
                showShowCaseView(id, R.id.laps_ln, "Seitennummer",
                        "Mithilfe dieser Anzeige können Sie sehen, wie viele Fragen es zu diesem Themenbereich/Prüfungen insgesamt gibt (2. Ziffer). " +
                                "Die erste Ziffer zeigt Ihnen an, die wievielte Frage Sie gerade bearbeiten.");
                break;
            case Constant.getShowcase_info_pruefung_korrektur:
                showShowCaseView(id, R.id.universalbutton, "Frage korrigieren/Bemerkung/Weiter/",
                        "<Frage korrigieren> Durch einen Klick auf 'Frage korrigieren' können Sie sehen, " +
                                "ob Sie die aktuelle Frage richtig beantwortet haben.\n" +
                                "<Bemerkung> Falls es zu dieser Frage eine Bemerkung gibt, wird rechts unten 'Bemerkung' angezeigt, " +
                                "so können Sie sich für diese Frage eine Anmerkung vorlegen lassen.\n" +
                                "<Weiter> Klicken Sie auf 'Weiter', so kommen Sie zu näch" +
                                "sten Frage.");
                break;
            case Constant.getShowcase_info_themen_abgeben:
                showShowCaseView(id, R.id.reset, "Prüfung abgeben",
                        "Durch Anklicken sehen Sie, wie viele Fragen aus dem Themenmodus noch unbeantwortet sind und Sie können auswählen, " +
                                "ob Sie trotzdem abgeben möchten.");
                break;
            case Constant.getShowcase_info_timer:
                showShowCaseView(id, R.id.timerTextview, "Name des Themas",
                        "hier bekommen Sie angezeigt, welchen Themenmodus Sie gerade bearbeiten.");
                break;
            case Constant.getShowcase_info_feedback:
                showShowCaseView(id, R.id.schreibfehler, "Fehlermitteilung",
                        "Hier können Sie uns Fehler aller Art ganz einfach mitteilen." +
                                " Wenn Sie möchten, können Sie dabei Ihre E-Mail-Adresse angeben, damit wir gegebenenfalls rückfragen können. ");
                break;
            case Constant.getShowcase_info_zurueck:
                showShowCaseView(id, R.id.zurueck, "Zurück", "Durch Anklicken dieses Pfeils gelangen Sie eine Seite zurück.\n" +
                        "Alle Fortschritte werden automatisch gespeichert. ");
                break;


        }
    }

    /**
     * Builds a material showcase around the view res. singleShot(id) makes the library show each
     * id only once. When the hint appears, its button is moved to the bottom right with a 20-pixel
     * right margin and a 250-pixel bottom margin.
     */
    public void showShowCaseView(final int id, int res, String title, String text) {

        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lps.setMargins(0, 0, 20, 250);
        showCaseView = new ShowcaseView.Builder(Pruefungen_view_pager.this)
                .withMaterialShowcase()
                .setContentTitle(title)
                .setContentText(text)
                .setTarget(new ViewTarget(res, Pruefungen_view_pager.this))
                .singleShot(id)
                .setStyle(R.style.ShowCaseViewStyle)
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                        showcasebyid_thema(id + 1);

                    }

                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {
                        showcaseView.setButtonPosition(lps);

                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                    }
                })
                .build();
    }


    /**
     * Shows the exam-mode hints, chained through showShowCaseView_pf with the same id + 1 rule.
     */
    public void showcasebyid_pf(final int id) {
        switch (id) {
            case Constant.getShowcase_info_navigation_pf:

                showShowCaseView_pf(id, R.id.navigation, "Zur Navigation",
                        "Hier können Sie eine bestimmte Seite auswählen, um festzustellen, welche Frage beantwortet, nicht beantwortet oder korrigiert ist.\n" +
                                "Außerdem können Sie von hier aus eine bestimmte Frage auswählen.");
                break;
            case Constant.getShowcase_info_seitenummer_pf:
                showShowCaseView_pf(id, R.id.laps_ln, "Seitennummer",
                        "Mithilfe dieser Anzeige können Sie sehen, wie viele Fragen es zu diesem Themenbereich/Prüfungen insgesamt gibt (2. Ziffer). " +
                                "Die erste Ziffer zeigt Ihnen an, die wievielte Frage Sie gerade bearbeiten.");
                break;
            case Constant.getShowcase_info_themen_abgeben_pf:
                showShowCaseView_pf(id, R.id.reset, "Prüfung abgeben",
                        "Durch Anklicken auf 'Prüfung abgeben' beenden Sie die aktuelle Prüfung.");
                break;
            case Constant.getShowcase_info_timer_pf:
                showShowCaseView_pf(id, R.id.timerTextview, "Zeit",
                        "Hier bekommen Sie angezeigt, wie viel Zeit Ihnen noch zur Verfügung steht");
                break;
            case Constant.getShowcase_info_feedback_pf:
                showShowCaseView_pf(id, R.id.schreibfehler, "Fehlermitteilung",
                        "Hier können Sie uns Fehler aller Art ganz einfach mitteilen." +
                                " Wenn Sie möchten, können Sie dabei Ihre E-Mail-Adresse angeben, damit wir gegebenenfalls rückfragen können. ");
                break;
            case Constant.getShowcase_info_zurueck_pf:
                showShowCaseView_pf(id, R.id.zurueck, "Zurück", "Durch Anklicken dieses Pfeils gelangen Sie eine Seite zurück.\n" +
                        "Alle Fortschritte werden automatisch gespeichert. ");
                break;


        }
    }

    /**
     * Uses the same builder as showShowCaseView, except that hiding a hint continues the exam
     * chain.
     */
    public void showShowCaseView_pf(final int id, int res, String title, String text) {
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lps.setMargins(0, 0, 20, 250);
        showCaseView = new ShowcaseView.Builder(Pruefungen_view_pager.this)
                .withMaterialShowcase()
                .setContentTitle(title)
                .setContentText(text)
                .setTarget(new ViewTarget(res, Pruefungen_view_pager.this))
                .singleShot(id)
                .setStyle(R.style.ShowCaseViewStyle)
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                        showcasebyid_pf(id + 1);
                    }

                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {

                        Log.d(TAG, "onShowcaseViewShow: ID => " + id);
                        showcaseView.setButtonPosition(lps);
                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                    }
                })
                .build();
    }

    /**
     * Converts density-independent pixels to pixels; for example, 10 dp at density 2.0 gives 20
     * px.
     */
    public static float pxFromDp(final float dp, @NonNull Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
