/*
 * Checks the statistics pages and the results list after exam and topic runs made through the
 * app's own screens. startRun taps a Homescreen tile, picks the named row and opens the question
 * pager. finishRun writes the answers straight into the database, submits through the pager's
 * controls and goes home, then sets every question's time so time totals are known in advance.
 * leaveRunOpen leaves a run unfinished to show which rows the queries skip. Each helper that
 * returns home replaces the shared home field, so the next tap goes to the newest Homescreen.
 */
package de.brivodex.hpprueferversion1;

import static de.brivodex.hpprueferversion1.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;

import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungModified;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungsfragen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The statistics pages and the results list, after exam and topic runs that were
 * started, answered and submitted through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    /**
     * Replaced after each run that returns home; helpers always tap tiles on this instance.
     */
    private Homescreen home;
    /**
     * A second helper on the same database lets tests write answers and check rows without the UI.
     */
    private HpMobileSQLiteDB db;

    @Before
    public void setUp() {
        // Called before the first activity is built, so that activity's tasks are affected too.
        TestSupport.inlineAsyncTasks();
        home = Robolectric.buildActivity(Homescreen.class).setup().get();
        db = new HpMobileSQLiteDB(home);
    }

    @Test
    public void examPageShowsCountsSharesAndTimes() {
        // With no runs, the page shows a count of 0, a zero time and an empty share label.
        Statistiken empty = openStatistics();
        assertEquals("0", text(empty, R.id.anzahlpruefungen));
        assertEquals("00:00:00", text(empty, R.id.statistik_pruefung_zeitgesammt));
        assertEquals("", text(empty, R.id.pruefungen_bestanden_textview));

        // 55 of 60 right passes; 5 of 5 right in a 5-question exam fails (45 right needed).
        finishRun(true, "Oktober 2016", 55, 3, 30_000);
        // Totals: 60 + 5 = 65 questions. Right answers are 55 + 5 = 60, and not right are 3 wrong
        // + 2 unanswered = 5; 60 of 65 is 92.3 %, shown as 92%.
        finishRun(true, "März 2016", 5, 0, 60_000);
        Statistiken stats = openStatistics();

        assertEquals("2", text(stats, R.id.anzahlpruefungen));
        assertEquals("65", text(stats, R.id.anzahlfragen));
        assertEquals("1", text(stats, R.id.statistik_pruefung_anzahlbestandenerpruefung));
        assertEquals("1", text(stats, R.id.statistik_pruefung_anzahlnichtbestandenerpruefung));
        assertEquals("60", text(stats, R.id.statistik_pruefung_anzahlbestandenerfragen));
        assertEquals("5", text(stats, R.id.statistik_pruefung_anzahlnichtbestandenerfragen));
        assertEquals("50%", text(stats, R.id.pruefungen_bestanden_textview));
        assertEquals("50%", text(stats, R.id.pruefungen_nicht_bestanden_textview));
        assertEquals("92%", text(stats, R.id.pruefungen_fragen_richtig_textview));
        // 5 of 65 wrong is 7.7 %: the label is hidden but keeps its place, the bar its share.
        assertEquals(View.INVISIBLE, stats.findViewById(R.id.pruefungen_fragen_nicht_richtig_textview).getVisibility());
        assertEquals(92.3f, weight(stats, R.id.pruefungen_fragenbestanden_ln), 0.1f);
        assertEquals(7.7f, weight(stats, R.id.pruefungen_fragenfalsch_ln), 0.1f);
        // One of two exams passed gives the bar half the weight.
        assertEquals(50f, weight(stats, R.id.pruefungen_bestanden_ln), 0.01f);
        // 60 x 30 s + 5 x 60 s = 35 min over 2 exams.
        assertEquals("00:35:00", text(stats, R.id.statistik_pruefung_zeitgesammt));
        // 35 minutes over 2 exams is 17 min 30 s each.
        assertEquals("00:17:30", text(stats, R.id.statistik_pruefung_zeitpropruefung));
    }

    @Test
    public void topicPageListsTopicsAndOpensTheirPopup() {
        // Each Herz run has 4 questions, as the popup's 8 shows; the Allergie run makes the total
        // 12. Right answers are 4 + 1 + 0 = 5 and not right 7, so 5/12 = 41.7 % shows 42% and 7/12
        // shows 58%.
        finishRun(false, "Herz", 4, 0, 15_000);
        finishRun(false, "Herz", 1, 2, 15_000);
        finishRun(false, "Allergie", 0, 3, 6_000);
        Statistiken stats = openStatistics();

        assertEquals("12", text(stats, R.id.anzahlfragenthemen));
        assertEquals("5", text(stats, R.id.statistik_richtgefragen));
        assertEquals("7", text(stats, R.id.statistik_falschefragen));
        assertEquals("42%", text(stats, R.id.themen_richtig_textview));
        assertEquals("58%", text(stats, R.id.themen_nicht_richtig_textview));

        RecyclerView rec = stats.findViewById(R.id.statistik_themengebiet_rec);
        layout(rec);
        // One row per topic, with its run count: Herz has 2 runs and Allergie 1.
        assertEquals(2, rec.getChildCount());
        assertEquals("Herz", text(rec.getChildAt(0), R.id.statistik_themengebiet_name));
        assertEquals("2", text(rec.getChildAt(0), R.id.statistik_themengebiet_anzahl));
        assertEquals("Allergie", text(rec.getChildAt(1), R.id.statistik_themengebiet_name));
        assertEquals("1", text(rec.getChildAt(1), R.id.statistik_themengebiet_anzahl));

        rec.getChildAt(0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Herz", text(popup, R.id.statistik_themengebiet_titel));
        // Herz alone: 8 questions, 5 right, 3 not right (2 wrong + 1 unanswered); 5/8 is shown as
        // 62%.
        assertEquals("8", text(popup, R.id.statistik_themengebiet_fragenanzahl));
        assertEquals("5", text(popup, R.id.statistikpopup_richtgefragen));
        assertEquals("3", text(popup, R.id.statistikpopup_falschefragen));
        assertEquals("62%", text(popup, R.id.pupup_themen_richtig_textview));
        assertEquals("38%", text(popup, R.id.popup_themen_nicht_richtig_textview));
        // 8 x 15 s over 2 runs.
        assertEquals("00:02:00", text(popup, R.id.statistik_themengebiet_zeitgesammt));
        assertEquals("00:01:00", text(popup, R.id.statistik_popup_durchschnittlichezeitprouebung));
    }

    @Test
    public void resultLinksToastWhenEmptyOpenResultsAndHeadersSwitchPages() {
        Statistiken stats = openStatistics();
        // The two headers switch the pager between the exam page (0) and the topic page (1).
        ViewPager pager = stats.findViewById(R.id.viewpager_ln);
        assertEquals(0, pager.getCurrentItem());
        stats.findViewById(R.id.stat_themen_ln).performClick();
        assertEquals(1, pager.getCurrentItem());
        stats.findViewById(R.id.stat_pruefung_ln).performClick();
        assertEquals(0, pager.getCurrentItem());

        // With no finished runs, both result links only toast and start nothing.
        stats.findViewById(R.id.pruefungen_ergebnisse_ln).performClick();
        assertEquals(stats.getString(R.string.keinepruefung), toastText());
        stats.findViewById(R.id.themen_egebnisse_ln).performClick();
        assertEquals(stats.getString(R.string.hinweißthema), toastText());
        assertNull(shadowOf(stats).getNextStartedActivity());

        finishRun(false, "Herz", 4, 0, 15_000);
        finishRun(true, "März 2016", 2, 2, 60_000);
        stats = openStatistics();
        stats.findViewById(R.id.pruefungen_ergebnisse_ln).performClick();
        // Exam results open in ThemenErgebnisse too, listing the exam run only and not the topic
        // run.
        RecyclerView exams = TestSupport.follow(stats, ThemenErgebnisse.class).findViewById(R.id.themen_egebnisse_rec);
        layout(exams);
        assertEquals(1, exams.getChildCount());
        assertEquals("Amtsarztfragen März 2016", text(exams.getChildAt(0), R.id.list_item_text));

        stats.findViewById(R.id.themen_egebnisse_ln).performClick();
        ThemenErgebnisse topics = TestSupport.follow(stats, ThemenErgebnisse.class);
        RecyclerView rec = topics.findViewById(R.id.themen_egebnisse_rec);
        layout(rec);
        assertEquals(1, rec.getChildCount());
        assertEquals("Herz", text(rec.getChildAt(0), R.id.list_item_text));
        // Herz with 4 of 4 right is shown with the passed label.
        assertEquals(topics.getString(R.string.be), text(rec.getChildAt(0), R.id.bestanden));
        // Deleting the only topic result leads to the topic list.
        rec.getChildAt(0).findViewById(R.id.deletebutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_uebungloeschen_ja).performClick();
        TestSupport.follow(topics, Themen.class);
        // List 1 holds topic runs, and list 0 exam runs, throughout these tests.
        assertEquals(0, db.getModifiedUebungsliste(1).size());
    }

    @Test
    public void resultCardsShowRunsDeleteAfterConfirmAndOpenTheReview() {
        // Taken before the runs, to bound the end time stored for the passed run.
        long start = System.currentTimeMillis();
        // The failed run is made first, so newest-first order puts the passed run at the top.
        int failed = finishRun(true, "März 2016", 2, 2, 60_000);
        int passed = finishRun(true, "Oktober 2016", 55, 3, 30_000);
        Statistiken stats = openStatistics();
        stats.findViewById(R.id.pruefungen_ergebnisse_ln).performClick();
        ThemenErgebnisse results = TestSupport.follow(stats, ThemenErgebnisse.class);
        RecyclerView rec = results.findViewById(R.id.themen_egebnisse_rec);
        layout(rec);
        assertEquals(2, rec.getChildCount());

        // Newest first: the passed 60-question exam.
        View card = rec.getChildAt(0);
        assertEquals("Amtsarztfragen Oktober 2016", text(card, R.id.list_item_text));
        // 55 right + 3 wrong leaves 2 of 60 unanswered; 60 × 30 s gives 30 minutes.
        assertEquals("55", text(card, R.id.richtigtv));
        assertEquals("3", text(card, R.id.falschtv));
        assertEquals("2", text(card, R.id.unbeantwortettv));
        assertEquals(results.getString(R.string.be), text(card, R.id.bestanden));
        assertEquals("00:30:00", text(card, R.id.benoetigtezeit));
        // The end time is stored as a string of epoch milliseconds and shown in German long
        // format.
        long end = Long.parseLong(db.getModifiedUebungsliste(0).get(0).getBeendet());
        assertTrue(end >= start && end <= System.currentTimeMillis());
        assertEquals(new SimpleDateFormat("dd. MMMM yyyy 'um' HH:mm 'Uhr'", Locale.GERMAN).format(new Date(end)),
                text(card, R.id.datum));
        PieDataSet slices = ((PieChart) card.findViewById(R.id.chart)).getData().getDataSet();
        assertEquals(Arrays.asList("Richtig", "Unbeantwortet", "Falsch"),
                ((PieChart) card.findViewById(R.id.chart)).getData().getXVals());
        assertEquals(Arrays.asList("92%", "", ""), labels(slices));
        assertEquals(results.getColor(R.color.green1_op), slices.getColor(0));
        assertEquals(results.getColor(R.color.red1_op), slices.getColor(2));

        View other = rec.getChildAt(1);
        assertEquals("Nicht bestanden", text(other, R.id.bestanden));
        // The failed run has 5 questions: 2 right, 1 unanswered and 2 wrong give 40%, 20% and 40%.
        assertEquals(Arrays.asList("40%", "20%", "40%"), labels(((PieChart) other.findViewById(R.id.chart)).getData().getDataSet()));
        // The passed card, recycled for the failed run, no longer says passed.
        rec.getAdapter().onBindViewHolder(rec.getChildViewHolder(card), 1);
        assertEquals("Nicht bestanden", text(card, R.id.bestanden));
        rec.getAdapter().onBindViewHolder(rec.getChildViewHolder(card), 0);

        // A tap opens the run in the review.
        card.findViewById(R.id.global_ln).performClick();
        Intent review = shadowOf(results).getNextStartedActivity();
        assertEquals(Pruefungen_view_pager.class.getName(), review.getComponent().getClassName());
        assertEquals("true", review.getStringExtra("themen_ergebnisse"));
        // Both extras are strings, and the run id travels in "idsT" even for an exam.
        assertEquals(String.valueOf(passed), review.getStringExtra("idsT"));
        Activity reviewPager = Robolectric.buildActivity(Pruefungen_view_pager.class, review).setup().get();
        // Review mode: the first question's time instead of a countdown, no submit control.
        assertEquals("00:00:30", text(reviewPager, R.id.timerTextview));
        assertEquals(View.VISIBLE, reviewPager.findViewById(R.id.reset2).getVisibility());
        assertEquals(View.GONE, reviewPager.findViewById(R.id.reset).getVisibility());

        // Delete asks first; "Nein" keeps the run.
        card.findViewById(R.id.deletebutton).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Möchten Sie das Ergebnis \"Amtsarztfragen Oktober 2016\" wirklich löschen?", text(ask, R.id.popup_uebungloeschen_tv));
        ask.findViewById(R.id.popup_uebungloeschen_nein).performClick();
        // "Nein" deletes nothing: both exam runs remain.
        assertEquals(2, db.getModifiedUebungsliste(0).size());

        card.findViewById(R.id.deletebutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_uebungloeschen_ja).performClick();
        layout(rec);
        assertEquals(1, rec.getAdapter().getItemCount());
        View left = rec.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Amtsarztfragen März 2016", text(left, R.id.list_item_text));
        // "Ja" removes the card and the run's stored questions; one card remains, so no activity
        // starts.
        assertEquals(0, db.getUebungsfragenVonUebung(passed).size());
        assertNull(shadowOf(results).getNextStartedActivity());

        // Deleting the last card leads to the exam list.
        left.findViewById(R.id.deletebutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_uebungloeschen_ja).performClick();
        assertEquals(0, db.getModifiedUebungsliste(0).size());
        assertEquals(0, db.getUebungsfragenVonUebung(failed).size());
        // Once the last exam run is deleted, the results screen goes on to the exam list.
        TestSupport.follow(results, Pruefungen.class);
    }

    @Test
    public void oneFinishedExamAndNoTopicsShowWholeSharesAndEmptyTopicPage() {
        // One exam with 3 questions: 2 right is short of a pass. 2/3 shows as 67%, and 3 × 40 s
        // gives 2 minutes in total and per exam.
        finishRun(true, "März 2008", 2, 1, 40_000);
        Statistiken stats = openStatistics();

        assertEquals("1", text(stats, R.id.anzahlpruefungen));
        assertEquals("3", text(stats, R.id.anzahlfragen));
        assertEquals("0", text(stats, R.id.statistik_pruefung_anzahlbestandenerpruefung));
        assertEquals("1", text(stats, R.id.statistik_pruefung_anzahlnichtbestandenerpruefung));
        assertEquals(View.INVISIBLE, stats.findViewById(R.id.pruefungen_bestanden_textview).getVisibility());
        assertEquals("100%", text(stats, R.id.pruefungen_nicht_bestanden_textview));
        // The 0% share hides its label and gets weight 0; the failed share takes the full 100.
        assertEquals(0f, weight(stats, R.id.pruefungen_bestanden_ln), 0f);
        assertEquals(100f, weight(stats, R.id.pruefungen_nicht_bestanden_ln), 0f);
        assertEquals("67%", text(stats, R.id.pruefungen_fragen_richtig_textview));
        assertEquals("33%", text(stats, R.id.pruefungen_fragen_nicht_richtig_textview));
        assertEquals("00:02:00", text(stats, R.id.statistik_pruefung_zeitgesammt));
        assertEquals("00:02:00", text(stats, R.id.statistik_pruefung_zeitpropruefung));

        // No topic done: 0 of 0 is NaN; the page shows zeros, an even split and no labels.
        assertEquals("0", text(stats, R.id.anzahlfragenthemen));
        assertEquals("0", text(stats, R.id.statistik_richtgefragen));
        assertEquals(View.INVISIBLE, stats.findViewById(R.id.themen_richtig_textview).getVisibility());
        assertEquals(View.INVISIBLE, stats.findViewById(R.id.themen_nicht_richtig_textview).getVisibility());
        // The NaN share gives both topic bars equal weight 50.
        assertEquals(50f, weight(stats, R.id.themen_richtig_ln), 0f);
        assertEquals(50f, weight(stats, R.id.themen_nicht_richtig_ln), 0f);
        RecyclerView rec = stats.findViewById(R.id.statistik_themengebiet_rec);
        layout(rec);
        assertEquals(0, rec.getChildCount());
    }

    @Test
    public void statisticsQueriesCountFinishedRunsByTheirRules() {
        // The passed exam has 60 questions (50 right, 4 wrong, 6 unanswered); the failed one has 5
        // questions, all right. The Herz run has 4 of 4 right; Allergie has 4 questions with 2
        // right, 1 wrong and 1 unanswered. One exam run and one Herz run are left open.
        int passedExam = finishRun(true, "Oktober 2016", 50, 4, 10_000);
        int failedExam = finishRun(true, "März 2016", 5, 0, 20_000);
        finishRun(false, "Herz", 4, 0, 5_000);
        int failedTopic = finishRun(false, "Allergie", 2, 1, 5_000);
        leaveRunOpen(true, "März 2008");
        leaveRunOpen(false, "Herz");

        // Passed counts exam runs flagged passed only (45 right of 60; not the passed topic).
        assertEquals(1, db.getAnzahlPruefungenRichtig());
        // Right answers: all exam runs; topic runs only when finished (the open run's corrected ones are left out).
        assertEquals(55, db.getAnzahlFragenPruefungRichtig());
        // 4 right from Herz + 2 from Allergie = 6 out of 4 + 4 = 8 questions.
        assertEquals(6, db.getAnzahlFragenThemenRichtig());
        assertEquals(8, db.getAnzahlFragenThemen());

        // Per finished run, newest first: right, wrong (answered), unanswered, time; open runs are not listed.
        List<tabelleUebungModified> exams = db.getModifiedUebungsliste(0);
        assertEquals(2, exams.size());
        assertEquals(failedExam, exams.get(0).getId());
        assertEquals(passedExam, exams.get(1).getId());
        assertEquals(Arrays.asList(50, 4, 6), Arrays.asList(exams.get(1).getAnzahlRichtig(),
                exams.get(1).getAnzahlFalsch(), exams.get(1).getAnzahlUnbeantwortet()));
        // 60 questions × 10 000 ms = 600 000 ms.
        assertEquals(600_000, exams.get(1).getBenötigteZeit());
        assertEquals(1, exams.get(1).getBestanden());
        assertEquals(0, exams.get(0).getBestanden());
        List<tabelleUebungModified> topics = db.getModifiedUebungsliste(1);
        assertEquals(2, topics.size());
        assertEquals(failedTopic, topics.get(0).getId());
        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(topics.get(0).getAnzahlRichtig(),
                topics.get(0).getAnzahlFalsch(), topics.get(0).getAnzahlUnbeantwortet()));
        assertEquals(0, topics.get(0).getBestanden());
        assertEquals(1, topics.get(1).getBestanden());

        // Time sums: finished runs only (60 x 10 s + 5 x 20 s; Herz 4 x 5 s).
        assertEquals("700000", db.getGesammteZeitProPruefung());
        assertEquals("20000", db.getGesammteZeitProThema("Herz"));

        Statistiken stats = openStatistics();
        // The exam page counts the finished exams only, as its time sum does: 11:40 over 2 exams.
        assertEquals("2", text(stats, R.id.anzahlpruefungen));
        assertEquals("65", text(stats, R.id.anzahlfragen));
        assertEquals("1", text(stats, R.id.statistik_pruefung_anzahlnichtbestandenerpruefung));
        // 4 wrong + 6 unanswered from the 60-question exam; the 5-question exam had none.
        assertEquals("10", text(stats, R.id.statistik_pruefung_anzahlnichtbestandenerfragen));
        assertEquals("00:11:40", text(stats, R.id.statistik_pruefung_zeitgesammt));
        // 700 000 ms is 11 min 40 s, and halved over 2 exams it is 5 min 50 s.
        assertEquals("00:05:50", text(stats, R.id.statistik_pruefung_zeitpropruefung));
        // The Herz popup counts the finished run only, like its question total.
        RecyclerView rec = stats.findViewById(R.id.statistik_themengebiet_rec);
        layout(rec);
        assertEquals("Herz", text(rec.getChildAt(0), R.id.statistik_themengebiet_name));
        rec.getChildAt(0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("4", text(popup, R.id.statistik_themengebiet_fragenanzahl));
        assertEquals("4", text(popup, R.id.statistikpopup_richtgefragen));
        assertEquals("0", text(popup, R.id.statistikpopup_falschefragen));
        assertEquals("100%", text(popup, R.id.pupup_themen_richtig_textview));
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.popup_themen_nicht_richtig_textview).getVisibility());
        // No wrong answers leaves the wrong bar at weight 0 with its label hidden.
        assertEquals(0f, ((TableRow.LayoutParams) popup.findViewById(R.id.popup_themen_nicht_richtig_ln).getLayoutParams()).weight, 0f);
    }

    // ---- helpers ----

    /**
     * Starts a run of the named exam or topic from Homescreen's tile, answers the first right + wrong
     * questions (right ones with the stored answer), submits it through the pager's reset control
     * and goes home through the result dialog. Each question's time is then set to msPerQuestion.
     */
    private int finishRun(boolean exam, String name, int right, int wrong, long msPerQuestion) {
        Pruefungen_view_pager pager = startRun(exam, name);
        // Exam runs carry the run id in "ids" and topic runs in "idsT", both as strings.
        String ue = pager.getIntent().getStringExtra(exam ? "ids" : "idsT");
        List<tabelleUebungsfragen> fragen = db.getUebungsfragenVonUebung(Integer.parseInt(ue));
        for (int i = 0; i < right + wrong; i++) {
            // The stored right answer loses its ", " separators, so "A, C" becomes "AC" before it
            // is written back.
            String correct = fragen.get(i).getRichtigeantwort().replace(", ", "");
            // A wrong answer is "B" when the right one is exactly "A", and "A" otherwise, so it
            // never equals the right answer.
            db.updateAntwort(ue, i, i < right ? correct : (correct.equals("A") ? "B" : "A"));
        }
        // reset opens a confirm dialog; "ja" submits, idling lets the result dialog appear, and
        // "nein" on it goes home.
        pager.findViewById(R.id.reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ja).performClick();
        TestSupport.idle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        result.findViewById(R.id.nein).performClick();
        home = TestSupport.follow(pager, Homescreen.class);
        // Every question gets msPerQuestion, answered or not; 60 questions × 30 000 ms later total
        // 30 minutes.
        for (int i = 0; i < fragen.size(); i++) {
            db.updateAntwortZeit(ue, String.valueOf(i), String.valueOf(msPerQuestion));
        }
        return Integer.parseInt(ue);
    }

    /**
     * Starts a run and leaves it open with back, then goes home from the list. In a topic run the
     * first question is answered right and the second wrong, both corrected with "Frage korrigieren".
     */
    private void leaveRunOpen(boolean exam, String name) {
        Pruefungen_view_pager pager = startRun(exam, name);
        if (!exam) {
            String ue = pager.getIntent().getStringExtra("idsT");
            // The first question gets its right answer and the second gets "E".
            db.updateAntwort(ue, 0, db.getUebungsfragenVonUebung(Integer.parseInt(ue)).get(0).getRichtigeantwort().replace(", ", ""));
            db.updateAntwort(ue, 1, "E");
            TextView button = pager.findViewById(R.id.universalbutton);
            // The button reads "Weiter" after the first tap and "Frage korrigieren" after the
            // second; the third tap corrects.
            button.performClick();
            assertEquals("Weiter", button.getText().toString());
            button.performClick();
            TestSupport.idle();
            assertEquals("Frage korrigieren", button.getText().toString());
            button.performClick();
        }
        // Back leaves the run unfinished; back again on the list returns to a new Homescreen.
        pager.onBackPressed();
        Activity list = exam ? TestSupport.follow(pager, Pruefungen.class) : TestSupport.follow(pager, Themen.class);
        list.onBackPressed();
        home = TestSupport.follow(list, Homescreen.class);
    }

    /** Homescreen tile, list row with the name, and the pager the started run opens in. */
    private Pruefungen_view_pager startRun(boolean exam, String name) {
        home.findViewById(exam ? R.id.pruefungButton : R.id.themenButton).performClick();
        Activity list = exam ? TestSupport.follow(home, Pruefungen.class) : TestSupport.follow(home, Themen.class);
        RecyclerView rec = list.findViewById(R.id.pruefer_rec);
        // Laid out so the rows exist; if several rows match the name, the last one is kept.
        layout(rec);
        View row = null;
        for (int i = 0; i < rec.getChildCount(); i++) {
            if (name.equals(text(rec.getChildAt(i), R.id.list_item_text))) {
                row = rec.getChildAt(i);
            }
        }
        // The row's name is the failure message when no row matches.
        assertNotNull(name, row);
        row.findViewById(R.id.freunde_item_relative).performClick();
        TestSupport.idle();
        return TestSupport.follow(list, Pruefungen_view_pager.class);
    }

    private Statistiken openStatistics() {
        home.findViewById(R.id.statistikButton).performClick();
        Statistiken stats = TestSupport.follow(home, Statistiken.class);
        TestSupport.idle();
        return stats;
    }

    private static void layout(RecyclerView rec) {
        // Both measure specs are 0, which is UNSPECIFIED. A 40 000 px tall layout binds every row
        // at once, so getChildAt reaches them all.
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 40000);
    }

    private static List<String> labels(PieDataSet set) {
        String[] out = new String[set.getEntries().size()];
        for (int i = 0; i < out.length; i++) {
            Entry e = set.getEntries().get(i);
            // Formats each entry with the data set's own formatter, as the chart would label it;
            // the index is 0 and no view-port handler is passed.
            out[i] = set.getValueFormatter().getFormattedValue(e.getVal(), e, 0, null);
        }
        return Arrays.asList(out);
    }

    private static float weight(Activity a, int id) {
        // Bars are TableRow cells whose share is their layout weight.
        return ((TableRow.LayoutParams) a.findViewById(id).getLayoutParams()).weight;
    }

    private static String toastText() {
        // The app's toasts use a custom view, so the text is read from its toasttext view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toasttext)).getText().toString();
    }
}
