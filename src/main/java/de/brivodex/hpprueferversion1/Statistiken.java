/*
 * Shows the learner's statistics on a two-page ViewPager: page 0 summarizes exams and page 1
 * summarizes topic areas, both read from HpMobileSQLiteDB. onCreate builds the pager with the
 * inner adapter and uses the "type" extra to pick the starting page. The adapter inflates each
 * page when the pager needs it and fills in its counts, percentages and paired proportional bars.
 * Each percentage drives both a label's text and a bar's layout weight. Tapping a results row
 * opens ThemenErgebnisse with a matching "type", and ThemenErgebnisse sends that type back so this
 * screen reopens on the same page.
 */
package de.brivodex.hpprueferversion1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.brivodex.hpprueferversion1.adapter.StatistikThemengebietAdapter;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.transformer.Transformer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Diese Klasse stellt die statistiken dar
 **/
public class Statistiken extends Activity
{


    /**
     * Single adapter instance for the pager; its page count comes from layouts.
     */
    private StatistikViewPagerAdapter statikViewPager;
    /**
     * Layout resources indexed by pager position, with 0 the exam page and 1 the topic page; both
     * getCount and instantiateItem read it, so this order fixes which page shows which statistics.
     */
    private int[] layouts;
    ViewPager viewPager;
    /**
     * Index of the currently selected page; only the listener below writes it.
     */
    int viewpagerposition;
    /**
     * Click targets looked up when the adapter builds a page; each stays null until its page has
     * been instantiated.
     */
    LinearLayout pruefungen_ln, themen_ln, pruefungen_ergebnisse_ln, themen_egebnisse_ln;
    /**
     * Database helper created in onCreate; the adapter creates its own local helpers instead of
     * reading this field.
     */
    HpMobileSQLiteDB mobile;
    /**
     * Only page selection is handled; the scroll and scroll-state callbacks are empty.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
            viewpagerposition = position;

        }

        @Override
        public void onPageScrolled(int i, float v, int i1)
        {

        }

        @Override
        public void onPageScrollStateChanged(int i)
        {

        }
    };

    @Override
    public void onBackPressed()
    {
        // super finishes this activity first, then Homescreen is started as a new activity, so
        // back from here lands on the home screen.
        super.onBackPressed();

        Intent g = new Intent(Statistiken.this, Homescreen.class);
        startActivity(g);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistiksample);
        LinearLayout zurueck = findViewById(R.id.zurueck);
        // The custom back row runs the same path as the system back key.
        zurueck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        mobile = new HpMobileSQLiteDB(getApplicationContext());
        layouts = new int[]{
                R.layout.statistiksample_viewpager_layout_pruefung,
                R.layout.statistiksample_viewpager_layout_themen
        };
        statikViewPager = new StatistikViewPagerAdapter();
        viewPager = findViewById(R.id.viewpager_ln);
        viewPager.setAdapter(statikViewPager);
        // Pages animate through the project's Transformer, and true draws them in reverse order.
        viewPager.setPageTransformer(true, new Transformer());
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // The "type" extra picks the first page: "thema" opens page 1 and any other non-null value
        // opens page 0. With no extra the pager stays on its default page 0. The null check has to
        // come first because equals is called on the extra.
        if (getIntent().getStringExtra("type") != null)
        {
            if (getIntent().getStringExtra("type").equals("thema"))
            {
                viewPager.setCurrentItem(1);
            } else
            {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Builds a page view when the pager asks for it, fills it from the database, and returns the
     * view itself as the page key, which isViewFromObject and destroyItem rely on.
     */
    public class StatistikViewPagerAdapter extends PagerAdapter
    {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The page is inflated with attachToRoot false and then added by hand. The add must
            // come before the lookups below, because several of them use the activity's
            // findViewById, which only finds views already in the content hierarchy.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            if (position == 0)
            {
                Context context = getApplicationContext();
                // This local helper shadows the field, and the click listener below captures this
                // local.
                HpMobileSQLiteDB mobile = new HpMobileSQLiteDB(context);
                pruefungen_ergebnisse_ln = findViewById(R.id.pruefungen_ergebnisse_ln);
                // Statistics are filled only when at least one exam is recorded; otherwise the
                // page keeps its layout defaults, but the click handlers after this block are
                // still attached.
                if (mobile.getAnzahlVonPruefungen().size() != 0)
                {
                    int richtigFragen = mobile.getAnzahlFragenPruefungRichtig();
                    int Gesmamtefragen = mobile.getAnzahlFragenGesamtPruefungen();


                    // Wrong answers are derived rather than queried: 40 total and 30 correct give
                    // 10.
                    int falschfragen = Gesmamtefragen - richtigFragen;
                    int gesamtPruefungen = mobile.getAnzahlPruefungenGesamt();
                    int bestandenePruefungen = mobile.getAnzahlPruefungenRichtig();

                    int nichtBestandenePruefungen = (gesamtPruefungen - bestandenePruefungen);
                    double proz_bestandene_prufungen;
                    double proz_nichtBestandene_prufungen;
                    double proz_richtig_prufungen;
                    double proz_falsch_prufungen;
                    // The pattern "###" has no fraction part, so the label strings show whole
                    // numbers rounded in DecimalFormat's default half-even mode; 66.666… becomes
                    // 67.
                    DecimalFormat decimalFormat = new DecimalFormat("###");
                    // Percent is the count divided by one hundredth of the total: 30 of 40 gives
                    // 30 / 0.4 = 75.0, and the 10 wrong give 25.0, so each pair sums to 100. The
                    // 100.0 literal forces floating-point division, where int division would turn
                    // 40 / 100 into 0.
                    proz_richtig_prufungen = (richtigFragen / (Gesmamtefragen / 100.0));
                    proz_falsch_prufungen = (falschfragen / (Gesmamtefragen / 100.0));
                    // Exams use the same scheme: 3 passed of 4 gives 3 / 0.04 = 75.0 passed and
                    // 25.0 not passed.
                    proz_bestandene_prufungen = (bestandenePruefungen) / ((gesamtPruefungen) / 100.0);
                    proz_nichtBestandene_prufungen = nichtBestandenePruefungen / ((gesamtPruefungen) / 100.0);

                    String pruefungen_bestandene = decimalFormat.format(proz_bestandene_prufungen);
                    String pruefungen_nichtBestandene = decimalFormat.format(proz_nichtBestandene_prufungen);
                    String richtigpruefungen = decimalFormat.format(proz_richtig_prufungen);
                    String falschpruefungen = decimalFormat.format(proz_falsch_prufungen);

                    richtigpruefungen = richtigpruefungen.replace(",",".");
                    falschpruefungen = falschpruefungen.replace(",",".");
                    pruefungen_bestandene=pruefungen_bestandene.replace(",", ".");
                    pruefungen_nichtBestandene=pruefungen_nichtBestandene.replace(",", ".");

                    // Bar weights use the unrounded doubles. Double.toString always writes a
                    // period as the decimal separator, so parseFloat reads it in any locale; 75.0
                    // becomes weight 75f.
                    Float value_proz_bestandenePruefungen = Float.parseFloat(Double.toString(proz_bestandene_prufungen));
                    Float value_proz_nichtBestandenePruefungen = Float.parseFloat(Double.toString(proz_nichtBestandene_prufungen));
                    Float value_proz_richtigpruefungen = Float.parseFloat(Double.toString(proz_richtig_prufungen));
                    Float value_proz_falschePruefungen = Float.parseFloat(Double.toString(proz_falsch_prufungen));


                    // Page views are looked up in the container, which now holds the page added
                    // above.
                    TextView pruefungen_fragen_richtig = container.findViewById(R.id.pruefungen_fragen_richtig_textview);
                    TextView pruefungen_fragen_falsch = container.findViewById(R.id.pruefungen_fragen_nicht_richtig_textview);
                    TextView pruefungen_bestanden = container.findViewById(R.id.pruefungen_bestanden_textview);
                    TextView pruefungen_nicht_bestanden = container.findViewById(R.id.pruefungen_nicht_bestanden_textview);
                    TextView anzahlpruefungen = container.findViewById(R.id.anzahlpruefungen);
                    TextView anzahlfragen = container.findViewById(R.id.anzahlfragen);
                    TextView zeitgesammt = container.findViewById(R.id.statistik_pruefung_zeitgesammt);
                    TextView anzahlbestandenerfragen = container.findViewById(R.id.statistik_pruefung_anzahlbestandenerfragen);
                    TextView anzahlnichtbestandenerfragen = container.findViewById(R.id.statistik_pruefung_anzahlnichtbestandenerfragen);
                    TextView anzahlbestandenerpruefung = container.findViewById(R.id.statistik_pruefung_anzahlbestandenerpruefung);
                    TextView anzahlnichtbestandenerpruefung = container.findViewById(R.id.statistik_pruefung_anzahlnichtbestandenerpruefung);
                    TextView statistik_pruefung_zeitpropruefung = container.findViewById(R.id.statistik_pruefung_zeitpropruefung);

                    LinearLayout fragenBestanden_ln = container.findViewById(R.id.pruefungen_fragenbestanden_ln);
                    LinearLayout fragenFalsch_ln = container.findViewById(R.id.pruefungen_fragenfalsch_ln);
                    LinearLayout statik_pruefungen_bestanden = container.findViewById(R.id.pruefungen_bestanden_ln);
                    LinearLayout statik_pruefungen_nichtbestanden = container.findViewById(R.id.pruefungen_nicht_bestanden_ln);
                    /**
                     * hier initialisiere ich TableRow.LayoutParams, deren weight die Breite der LinearLayouts
                     * nach dem Prozentwert festlegt
                     * */
                    TableRow.LayoutParams layoutParamsPruefungenBestanden = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, value_proz_bestandenePruefungen);
                    // Width 0 plus a weight makes each bar's share depend on its sibling's weight:
                    // weights 75 and 25 split the space three to one.
                    TableRow.LayoutParams layoutParamsPruefungenNichtBestanden = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, value_proz_nichtBestandenePruefungen);
                    TableRow.LayoutParams layoutParamsfragenBestanden = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, value_proz_richtigpruefungen);
                    TableRow.LayoutParams layoutParamsfragenFalsch = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, value_proz_falschePruefungen);

                    // The counts are shown as plain numbers through string concatenation.
                    anzahlpruefungen.setText("" + gesamtPruefungen);
                    anzahlfragen.setText("" + mobile.getAnzahlFragenGesamtPruefungen());
                    // Below 20 percent a label is hidden instead of getting text, and the test
                    // uses the unrounded value, so 19.6 hides the label even though it would print
                    // as 20. INVISIBLE, unlike GONE, keeps the label's space in the layout.
                    if (proz_bestandene_prufungen < 20)
                    {
                        pruefungen_bestanden.setVisibility(View.INVISIBLE);

                    } else
                    {
                        pruefungen_bestanden.setText(pruefungen_bestandene + "%");
                    }
                    if (proz_nichtBestandene_prufungen < 20)
                    {
                        pruefungen_nicht_bestanden.setVisibility(View.INVISIBLE);

                    } else
                    {
                        pruefungen_nicht_bestanden.setText(pruefungen_nichtBestandene + "%");
                    }
                    if (proz_richtig_prufungen < 20)
                    {
                        pruefungen_fragen_richtig.setVisibility(View.INVISIBLE);

                    } else
                    {
                        pruefungen_fragen_richtig.setText(richtigpruefungen + "%");
                    }
                    if (proz_falsch_prufungen < 20)
                    {
                        pruefungen_fragen_falsch.setVisibility(View.INVISIBLE);

                    } else
                    {
                        pruefungen_fragen_falsch.setText(falschpruefungen + "%");
                    }

                    // Total exam time arrives as a string of milliseconds. Formatting it as a UTC
                    // date prints the time of day since the epoch, so 5,400,000 ms shows 01:30:00;
                    // totals of 24 hours or more wrap, because HH shows only the hour of the day.
                    long Gesammtezeit = Long.parseLong(mobile.getGesammteZeitProPruefung());
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                    String zeit = formatter.format(Gesammtezeit);
                    // The average per exam uses long division, so remainders are dropped:
                    // 5,400,000 ms over 3 exams gives 1,800,000, shown as 00:30:00.
                    long durchschnittzeitProPruefung = Gesammtezeit / mobile.getAnzahlPruefungenGesamt();
                    String txt_zeit_prupefungen = formatter.format((durchschnittzeitProPruefung));

                    zeitgesammt.setText(zeit);
                    anzahlbestandenerfragen.setText(richtigFragen + "");
                    anzahlnichtbestandenerfragen.setText(falschfragen + "");
                    anzahlbestandenerpruefung.setText(bestandenePruefungen + "");
                    anzahlnichtbestandenerpruefung.setText(nichtBestandenePruefungen + "");
                    statistik_pruefung_zeitpropruefung.setText(txt_zeit_prupefungen);
                    /**
                     * hier wird aufgerufen, die Statistik,Wieviele Prozent,richtige fragen und falsche fragen
                     */


                    fragenBestanden_ln.setLayoutParams(layoutParamsfragenBestanden);
                    fragenFalsch_ln.setLayoutParams(layoutParamsfragenFalsch);
                    // Each bar pair gets the weights built above, so passed and not passed share
                    // one row in proportion.
                    statik_pruefungen_bestanden.setLayoutParams(layoutParamsPruefungenBestanden);
                    statik_pruefungen_nichtbestanden.setLayoutParams(layoutParamsPruefungenNichtBestanden);


                }
                // Opens the exam result list only if the database returns exam result names. It
                // passes "pruefungen" so ThemenErgebnisse loads exam results and later returns to
                // page 0; otherwise a custom toast says that no exam exists.
                pruefungen_ergebnisse_ln.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mobile.getPruefungenErgebnisseName().size() != 0)
                        {
                            Intent ii = new Intent(Statistiken.this, ThemenErgebnisse.class);
                            ii.putExtra("type", "pruefungen");
                            startActivity(ii);
                        } else
                        {
                            // The toast view is inflated from R.layout.toastlayout without a
                            // parent, since the toast owns it, and its text is set to white.
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View mycustomToastView = inflater.inflate(R.layout.toastlayout, null);
                            TextView mytoastTextView = mycustomToastView.findViewById(R.id.toasttext);
                            mytoastTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                            mytoastTextView.setText(getApplicationContext().getString(R.string.keinepruefung));
                            toast.setView(mycustomToastView);
                            toast.show();
                        }
                    }
                });
                // The row with id stat_themen_ln on the exam page switches the pager to the topic
                // page.
                pruefungen_ln = findViewById(R.id.stat_themen_ln);
                pruefungen_ln.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        viewPager.setCurrentItem(1);
                    }
                });


                // Page 0 returns here; the final return of the method serves page 1.
                return view;
            } else
            {
                // Found through the activity, which works because the page was added to the
                // container above.
                ScrollView scrollView = findViewById(R.id.statistik_themengebiet_scrollview);
                // The scroll view takes focus before its children and requests focus on every
                // touch. Returning false leaves the touch unconsumed, so scrolling still works.
                scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                scrollView.setFocusable(true);
                scrollView.setFocusableInTouchMode(true);
                scrollView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        v.requestFocusFromTouch();
                        return false;
                    }
                });


                // Four lists feed StatistikThemengebietAdapter; ThemenName and AnzahlThemen share
                // indices because both are filled in order from getAnzahlVonThemen.
                ArrayList<String> Zahlen = new ArrayList<>();
                ArrayList<String> ThemenName = new ArrayList<>();
                ArrayList<String> Fragen_in_einem_Themengewiet = new ArrayList<>();
                ArrayList<String> AnzahlThemen = new ArrayList<>();
                // The bound is inclusive, so this adds the five strings "0" through "4".
                for (int i = 0; i <= 4; i++)
                {
                    Zahlen.add(String.valueOf(i));

                }


                Context context = getApplicationContext();
                HpMobileSQLiteDB mobile = new HpMobileSQLiteDB(context);
                Log.d("ss", "instantiateItem: =>  " + mobile.getAnzahlVonThemen().size());
                // Both the loop condition and the body call getAnzahlVonThemen, taking each topic
                // entry's name in list order.
                for (int i = 0; i < mobile.getAnzahlVonThemen().size(); i++)
                {
                    ThemenName.add(mobile.getAnzahlVonThemen().get(i).getName());

                }

                for (int i = 0; i < mobile.getAnzahlVonThemen().size(); i++)
                {
                    AnzahlThemen.add(mobile.getAnzahlVonThemen().get(i).getAnzahl()+"");

                }
                // Question counts per topic come from a separate query, so their order and length
                // follow getAnzahlVonFragenInThemen, not the topic list above.
                for (int i = 0; i < mobile.getAnzahlVonFragenInThemen().size(); i++)
                {
                    Fragen_in_einem_Themengewiet.add(mobile.getAnzahlVonFragenInThemen().get(i).getAnzahl()+"");
                }
                RecyclerView recyclerView = container.findViewById(R.id.statistik_themengebiet_rec);
                RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
                // These three text views are looked up through the activity rather than the
                // container.
                TextView anzahlfragenthemen = findViewById(R.id.anzahlfragenthemen);
                TextView statistik_richtgefragen = findViewById(R.id.statistik_richtgefragen);
                TextView statistik_falschefragen = findViewById(R.id.statistik_falschefragen);
                TextView themen_richtig_textview = container.findViewById(R.id.themen_richtig_textview);
                TextView themen_nicht_richtig_textview = container.findViewById(R.id.themen_nicht_richtig_textview);
                recyclerView.setLayoutManager(manager);
                RecyclerView.Adapter recycAdapt = new
                        StatistikThemengebietAdapter(ThemenName, Zahlen, AnzahlThemen,
                        Fragen_in_einem_Themengewiet, Statistiken.this);
                recyclerView.setAdapter(recycAdapt);
                // Same percentage scheme as page 0: 60 correct of 80 gives einheit 0.8, hence 75.0
                // correct and 25.0 wrong. All operands are doubles, so nothing is truncated.
                double proz_themen_richtigefragen = mobile.getAnzahlFragenThemenRichtig();
                double proz_themen_falschefragen = mobile.getAnzahlFragenThemen() - mobile.getAnzahlFragenThemenRichtig();
                double proz_themen_gesammtefragen = mobile.getAnzahlFragenThemen();
                double einheit = (proz_themen_gesammtefragen / 100);
                double proz_richtige_themen = proz_themen_richtigefragen / einheit;
                double proz_falsche_themen = proz_themen_falschefragen / einheit;

                DecimalFormat decimalFormat = new DecimalFormat("###");

                String anzahlrichtigethemen = mobile.getAnzahlFragenThemenRichtig() + "";
                String anzahlnichtbestanden = (mobile.getAnzahlFragenThemen() - mobile.getAnzahlFragenThemenRichtig()) + "";
                anzahlfragenthemen.setText(mobile.getAnzahlFragenThemen() + "");

                /**
                 * LinearLayouts, deren Breite den Anteil richtiger bzw. falscher Fragen
                 * in den Themengebieten zeigt
                 * */
                LinearLayout richtigen_ln = container.findViewById(R.id.themen_richtig_ln);
                LinearLayout falschenFragenNichtBestanden_ln = container.findViewById(R.id.themen_nicht_richtig_ln);

                statistik_richtgefragen.setText(anzahlrichtigethemen);
                statistik_falschefragen.setText(anzahlnichtbestanden);

                // Unlike page 0, the bar weights below come from these rounded strings, so 66.67
                // becomes weight 67.
                String richtigfragen = decimalFormat.format(proz_richtige_themen);
                /**
                 * hier wird ein Komma durch einen Punkt ersetzt, damit
                 * Float.parseFloat den Wert lesen kann
                 */
                richtigfragen = richtigfragen.replace(",",".");
                String falschfragen = decimalFormat.format(proz_falsche_themen);
                /**
                 * hier wird ein Komma durch einen Punkt ersetzt, damit
                 * Float.parseFloat den Wert lesen kann
                 */
                falschfragen = falschfragen.replace(",",".");
                /**
                 * hier wird von string auf float umgewandelt, weil man
                 * bei TableRow.LayoutParams ein weight vom Typ float benotigt
                 * */
                float value_prozentrichtigeFrage = Float.parseFloat(richtigfragen);
                float value_falscheFrage = Float.parseFloat(falschfragen);


                // Weights for the correct and wrong bars; 75 and 25 split the row three to one.
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, value_prozentrichtigeFrage);
                TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, value_falscheFrage);


                // Labels under 20 percent are hidden, judged on the unrounded value.
                if (proz_richtige_themen < 20)
                {
                    themen_richtig_textview.setVisibility(View.INVISIBLE);

                } else
                {
                    themen_richtig_textview.setText(richtigfragen + "%");
                }
                if (proz_falsche_themen < 20)
                {
                    themen_nicht_richtig_textview.setVisibility(View.INVISIBLE);

                } else
                {
                    themen_nicht_richtig_textview.setText(falschfragen + "%");
                }
                richtigen_ln.setLayoutParams(layoutParams);
                falschenFragenNichtBestanden_ln.setLayoutParams(layoutParams2);
                // Opens the topic result list with type "thema" when topic results exist, and
                // otherwise shows the topic hint toast.
                themen_egebnisse_ln = findViewById(R.id.themen_egebnisse_ln);
                themen_egebnisse_ln.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mobile.getThemenErgebnisseName().size() != 0)
                        {
                            Intent i = new Intent(Statistiken.this, ThemenErgebnisse.class);
                            i.putExtra("type", "thema");
                            startActivity(i);
                        } else
                        {
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View mycustomToastView = inflater.inflate(R.layout.toastlayout, null);
                            TextView mytoastTextView = mycustomToastView.findViewById(R.id.toasttext);
                            mytoastTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                            mytoastTextView.setText(getApplicationContext().getString(R.string.hinweißthema));
                            toast.setView(mycustomToastView);
                            toast.show();
                        }
                    }
                });
                // The row with id stat_pruefung_ln on the topic page switches the pager back to
                // the exam page.
                themen_ln = findViewById(R.id.stat_pruefung_ln);
                themen_ln.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        viewPager.setCurrentItem(0);
                    }
                });
                // With no topics at all, both bars get the same weight 50 and their labels are
                // hidden. This runs after the percentage params were applied, so it replaces them.
                if (mobile.getAnzahlVonThemen().size() < 1)
                {
                    TableRow.LayoutParams layoutParamsFalse = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 50);
                    richtigen_ln.setLayoutParams(layoutParamsFalse);
                    falschenFragenNichtBestanden_ln.setLayoutParams(layoutParamsFalse);
                    themen_richtig_textview.setVisibility(View.INVISIBLE);
                    themen_nicht_richtig_textview.setVisibility(View.INVISIBLE);
                }
            }
            return view;
        }

        /**
         * One page per entry in layouts, so two.
         */
        @Override
        public int getCount()
        {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // The identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes the page view added in instantiateItem; a later visit inflates and queries
            // the page again.
            View view = (View) object;
            container.removeView(view);
        }
    }


}
