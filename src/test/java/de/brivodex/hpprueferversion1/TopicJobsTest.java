/*
 * Robolectric tests that drive the app from Homescreen through the Themen list into the question
 * pager, then check the views and the rows that HpMobileSQLiteDB returns. Each test builds a fresh
 * Homescreen with AsyncTasks run inline and follows every started activity by hand through
 * TestSupport.follow. After each click the test idles the main looper so that posted work, hints
 * and dialogs appear before the asserts. Answers are given by clicking option rows in the pager's
 * static arrays (antwortenarray, subfragenarray, viewPager, dialog5). The run id comes from the
 * pager's "idsT" extra. The later tests call the pager's letter, comparison and lookup helpers
 * directly.
 */
package de.brivodex.hpprueferversion1;

import static de.brivodex.hpprueferversion1.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.amlcurran.showcaseview.ShowcaseView;

import de.brivodex.hpprueferversion1.database.HpAssetsOpener;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungModified;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Topic jobs from Homescreen's Themen tile, then the rules they rest on. Topic 1 (Allergie) has 4
 * questions; right answers B; A, B, D; A; B, C.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {
    /**
     * Topic 1. Every open-run dialog in this class is reached by tapping this row, so only one
     * topic ever has an open run.
     */
    private static final String ALLERGIE = "Allergie";

    @Test
    public void topicListShowsEveryTopicButTheHiddenOneWithIconAndOpenRunDate() throws Exception {
        Themen themen = openTopics();
        List<String> expected = new ArrayList<>();
        // The expected titles come from the bundled asset database in id order, with id 27
        // skipped. The list is then checked against the asset content rather than against a fixed
        // set of names.
        try (Cursor c = new HpAssetsOpener(themen, null).getReadableDatabase()
                .rawQuery("SELECT id, thema FROM elearning_amtsarzt_hp_themen ORDER BY id", null)) {
            while (c.moveToNext()) {
                if (c.getInt(0) != 27) {
                    expected.add(c.getString(1));
                }
            }
        }
        // Before any run has been started, no row may show the open-run marker.
        RecyclerView rec = laidOut(themen.findViewById(R.id.pruefer_rec));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rec.getChildCount(); i++) {
            shown.add(text(rec.getChildAt(i), R.id.list_item_text));
            assertEquals(View.GONE, rec.getChildAt(i).findViewById(R.id.offene).getVisibility());
        }
        // 29 titles remain once the one id is skipped.
        assertEquals(29, expected.size());
        assertEquals(expected, shown);

        // Picasso decodes the icons on its own threads and hands them to the main looper.
        Set<Integer> icons = new HashSet<>();
        // Polls up to 200 times, using real sleeps so Picasso's threads can finish and looper
        // idling so their posts get delivered. The loop stops once every row has an icon. A row
        // with no bitmap yet yields 0, so 0 is removed before counting.
        for (int tries = 0; tries < 200 && icons.size() < shown.size(); tries++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            icons.clear();
            for (int i = 0; i < rec.getChildCount(); i++) {
                icons.add(icon(rec.getChildAt(i)));
            }
            icons.remove(0);
        }
        // The set holds distinct resource ids, so a size equal to the row count means no two
        // topics share an icon.
        assertEquals("one icon of its own per topic", shown.size(), icons.size());
        assertEquals(R.drawable.allergie, icon(row(themen, ALLERGIE)));
        assertEquals(R.drawable.pharmakalogie, icon(row(themen, "Pharmakologie")));

        // Opening Allergie creates a run. Going back, that row alone is marked open and shows
        // today's date in the same dd.MM.yyyy form that today() produces.
        Themen again = back(tapTopic(themen, ALLERGIE));
        View open = row(again, ALLERGIE);
        assertEquals(View.VISIBLE, open.findViewById(R.id.offene).getVisibility());
        assertEquals(today(), text(open, R.id.datum_themen));
        assertEquals(View.GONE, row(again, "Herz").findViewById(R.id.offene).getVisibility());
    }

    @Test
    public void scrolledTopicListMarksOnlyTheRowOfTheOpenRun() {
        // One tick is enough to leave an Atmung run open.
        Pruefungen_view_pager p = tapTopic(openTopics(), "Atmung");
        tick(p, "A");
        RecyclerView rec = back(p).findViewById(R.id.pruefer_rec);
        Set<String> seen = new HashSet<>();
        Set<String> marked = new HashSet<>();
        // A 600 px viewport scrolled 150 px per step makes the RecyclerView recycle row views. A
        // marker left on a reused view would show up on a second title here.
        for (int step = 0; step < 60; step++) {
            rec.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            rec.layout(0, 0, 1000, 600);
            for (int i = 0; i < rec.getChildCount(); i++) {
                View row = rec.getChildAt(i);
                seen.add(text(row, R.id.list_item_text));
                if (row.findViewById(R.id.offene).getVisibility() == View.VISIBLE) {
                    marked.add(text(row, R.id.list_item_text));
                }
            }
            rec.scrollBy(0, 150);
        }
        // Seeing all 29 titles shows the scrolling reached the end of the list.
        assertEquals(29, seen.size());
        assertEquals(Collections.singleton("Atmung"), marked);
    }

    @Test
    public void topicRunCorrectsQuestionsShowsNotesRemarkAndPages() {
        Pruefungen_view_pager p = tapTopic(openTopics(), ALLERGIE);
        int run = runId(p);
        HpMobileSQLiteDB db = new HpMobileSQLiteDB(p);
        // In a topic run the timer view holds the topic name, and the counter holds page/total.
        assertEquals(ALLERGIE, text(p, R.id.timerTextview));
        assertEquals("1/4", counter(p));
        assertEquals("480000", db.getUebungZeit(run));
        assertEquals("Frage korrigieren", button(p));

        // tick toggles boxes. "BC" followed by "C" unticks C and leaves "B", and each change is
        // stored for page index 0 as a letter string.
        tick(p, "BC");
        assertEquals("BC", db.getBenutzerAntwort(run, 0));
        tick(p, "C");
        assertEquals("B", db.getBenutzerAntwort(run, 0));
        // Child 1 of the question's statement list carries a remark icon that stays hidden until
        // the question is corrected.
        View statement = Pruefungen_view_pager.subfragenarray[0].getChildAt(1);
        assertEquals(View.GONE, statement.findViewById(R.id.anmerkung).getVisibility());
        // B is right for question 1, so correcting turns the header green, sets the corrected flag
        // (element 1 of korrigiert) to "true" and ticks solution box B.
        click(p, R.id.universalbutton);
        assertEquals(R.drawable.richtig_nav_view_laps, background(p, R.id.laps_ln));
        assertEquals("true", db.korrigiert(run, 0)[1]);
        assertEquals("B", marked(0, R.id.checkbox_loe));
        statement = Pruefungen_view_pager.subfragenarray[0].getChildAt(1);
        assertEquals(View.VISIBLE, statement.findViewById(R.id.anmerkung).getVisibility());
        statement.findViewById(R.id.anmerkung).performClick();
        assertEquals(View.VISIBLE, statement.findViewById(R.id.anmerkung_txt_ln22).getVisibility());
        assertEquals("Die Reaktion beginnt innerhalb von Sekunden bis Minuten; eine Verzögerung um Tage spricht für Typ IV.",
                text(statement, R.id.anmerkung_txt));
        // After correction the same button reads "Weiter" and moves on, and the header returns to
        // its neutral drawable.
        assertEquals("Weiter", button(p));
        click(p, R.id.universalbutton);
        assertEquals("2/4", counter(p));
        assertEquals(R.drawable.mainactivity_header3, background(p, R.id.laps_ln));

        // Question 2 wants A, B and D, so ticking AB is wrong. The user boxes then show AB, the
        // solution boxes show ABD, and option C's remark appears only after correction.
        tick(p, "AB");
        View option = option(1, 2);
        assertEquals(View.GONE, option.findViewById(R.id.anmerkung).getVisibility());
        click(p, R.id.universalbutton);
        assertEquals(R.drawable.falsch_nav_view_laps, background(p, R.id.laps_ln));
        assertEquals("AB", marked(1, R.id.checkbox));
        assertEquals("ABD", marked(1, R.id.checkbox_loe));
        option = option(1, 2);
        option.findViewById(R.id.anmerkung).performClick();
        assertEquals(View.VISIBLE, option.findViewById(R.id.anmerkung_txt_ln).getVisibility());
        assertEquals("Typisch ist das Gegenteil: schneller Puls und fallender Blutdruck.", text(option, R.id.anmerkung_txt));

        click(p, R.id.after);
        assertEquals("3/4", counter(p));
        // Page 3 has a picture, so its show_picture button is visible.
        assertEquals(View.VISIBLE, p.findViewById(R.id.show_picture).getVisibility());
        click(p, R.id.after_1);
        assertEquals("4/4", counter(p));
        // B and C are right for question 4. Because this question has a remark, the button offers
        // "Bemerkung" instead of moving on, and the dialog text joins two lines with CRLF.
        tick(p, "BC");
        click(p, R.id.universalbutton);
        assertEquals(R.drawable.richtig_nav_view_laps, background(p, R.id.laps_ln));
        assertEquals("Bemerkung", button(p));
        click(p, R.id.universalbutton);
        Dialog remark = ShadowDialog.getLatestDialog();
        assertEquals("Merke: Schwellungen an Zunge, Rachen oder Kehlkopf sind ein Notfall - sofort den Notruf veranlassen."
                + "\r\nDie erbliche Form spricht auf Antihistaminika kaum an.", text(remark, R.id.bemerkung_text));
        remark.findViewById(R.id.nein).performClick();

        // Once the remark has been seen on the last page, the button reads "Vorherige" and steps
        // back. The after arrow stays at 4/4 since there is no next page.
        assertEquals("Vorherige", button(p));
        click(p, R.id.after);
        assertEquals("4/4", counter(p));
        click(p, R.id.universalbutton);
        assertEquals("3/4", counter(p));
        click(p, R.id.before);
        click(p, R.id.before);
        assertEquals("1/4", counter(p));
        // after_1 and before_1 jump only to uncorrected questions. From 1 it skips the corrected 2
        // and lands on 3. From 3 there is no uncorrected question on either side (4, 2 and 1 are
        // all corrected), so both leave the page at 3/4.
        click(p, R.id.after_1);
        assertEquals("skips corrected question 2", "3/4", counter(p));
        click(p, R.id.after_1);
        click(p, R.id.before_1);
        assertEquals("3/4", counter(p));
    }

    @Test
    public void timeOnACorrectedQuestionIsNotAddedToTheNextOne() throws Exception {
        // Question 1 is corrected and its time stored. The next 1.2 s of waiting on the corrected
        // page must not change that value, and it must not be carried into question 2's time.
        Pruefungen_view_pager p = tapTopic(openTopics(), ALLERGIE);
        int run = runId(p);
        HpMobileSQLiteDB db = new HpMobileSQLiteDB(p);
        tick(p, "B");
        click(p, R.id.universalbutton);
        String corrected = db.getUebungsfragenZeit(run, 0);
        Thread.sleep(1200);
        click(p, R.id.universalbutton);
        click(p, R.id.after);
        assertEquals(corrected, db.getUebungsfragenZeit(run, 0));
        assertTrue(Long.parseLong(db.getUebungsfragenZeit(run, 1)) < 800);
    }

    @Test
    public void submittingCountsOpenQuestionsJumpsToThemAndScoresTheRun() {
        Pruefungen_view_pager p = tapTopic(openTopics(), ALLERGIE);
        int run = runId(p);
        tick(p, "B");
        click(p, R.id.universalbutton);
        // After one correction, submitting reports three open questions. weiter_antworten_th
        // closes the dialog and jumps to the first open question, 2/4.
        click(p, R.id.reset);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Noch 3 Fragen sind offen. Möchten Sie trotzdem abgeben?", text(confirm, R.id.reset_txt));
        confirm.findViewById(R.id.weiter_antworten_th).performClick();
        settle();
        assertFalse(confirm.isShowing());
        assertEquals("2/4", counter(p));

        // Questions 2 and 3 are ticked but not corrected, yet only one is reported open. The count
        // follows untouched questions (question 4), not uncorrected ones.
        tick(p, "ABD");
        click(p, R.id.after);
        tick(p, "A");
        click(p, R.id.reset);
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("Eine Frage ist noch offen. Möchten Sie trotzdem abgeben?", text(confirm, R.id.reset_txt));
        // Declining leaves the run unsubmitted and shows page 2/4, the first question not yet
        // corrected.
        confirm.findViewById(R.id.nein).performClick();
        settle();
        assertEquals("first question not yet corrected", "2/4", counter(p));

        // On submit B, ABD and A are right and question 4 is blank, giving 3 of 4 (75 %). That
        // passes, and the finished row records 3 right and 1 unanswered.
        click(p, R.id.reset);
        ShadowDialog.getLatestDialog().findViewById(R.id.ja).performClick();
        settle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Ihr Ergebnis", text(result, R.id.pruefung_abgeben));
        assertEquals("Bestanden! 3 von 4 Fragen richtig (75 %)", text(result, R.id.uebrig));
        tabelleUebungModified done = finished(p, run);
        assertEquals(1, done.getBestanden());
        assertEquals(3, done.getAnzahlRichtig());
        assertEquals(1, done.getAnzahlUnbeantwortet());

        // redirect opens the topic list, where the submitted run no longer marks Allergie. nein on
        // the same dialog starts Homescreen and dismisses the dialog.
        result.findViewById(R.id.redirect).performClick();
        Themen list = TestSupport.follow(p, Themen.class);
        assertEquals(View.GONE, row(list, ALLERGIE).findViewById(R.id.offene).getVisibility());
        result.findViewById(R.id.nein).performClick();
        TestSupport.follow(p, Homescreen.class);
        assertFalse(result.isShowing());
    }

    @Test
    public void openTopicRunOffersContinueNewAndCancel() {
        Themen themen = openTopics();
        Pruefungen_view_pager p = tapTopic(themen, ALLERGIE);
        int first = runId(p);
        tick(p, "B");
        click(p, R.id.universalbutton);
        themen = back(p);

        // With a run open, tapping the row shows a dialog instead of starting the pager. Its text
        // depends on the run's state: dynstring3 here, after one correction.
        Dialog offer = tapOpenTopic(themen);
        assertEquals(themen.getString(R.string.dynstring3, today()), text(offer, R.id.pop_info_txt));
        // Cancelling closes the dialog and starts nothing.
        offer.findViewById(R.id.abbrechen).performClick();
        assertFalse(offer.isShowing());
        assertNull(shadowOf(themen).getNextStartedActivity());

        // Continuing reopens the same run at its first open question.
        tapOpenTopic(themen).findViewById(R.id.weiter).performClick();
        p = TestSupport.follow(themen, Pruefungen_view_pager.class);
        assertEquals(first, runId(p));
        assertEquals("continues at the first open question", "2/4", counter(p));
        // All questions are now ticked but not all are corrected, so the dialog switches to
        // dynstring1 and still offers to continue.
        answer(p, "ABD", "A", "BC");
        themen = back(p);

        offer = tapOpenTopic(themen);
        assertEquals(themen.getString(R.string.dynstring1, today()), text(offer, R.id.pop_info_txt));
        assertEquals("Weiter bearbeiten", text(offer, R.id.weiter));
        offer.findViewById(R.id.weiter).performClick();
        p = TestSupport.follow(themen, Pruefungen_view_pager.class);
        // The resumed pager opens at 2/4. Each pass corrects the current page and moves on, so all
        // four questions end up corrected.
        for (int page = 1; page < 4; page++) {
            click(p, R.id.universalbutton);
            click(p, R.id.after);
        }
        themen = back(p);

        offer = tapOpenTopic(themen);
        // When every question is corrected the continue button is hidden. neu finishes and scores
        // the old run (all four right) and starts a new run at 1/4. idle lets the AsyncTask's
        // posted result start it.
        assertEquals(themen.getString(R.string.dynstring55, today()), text(offer, R.id.pop_info_txt));
        assertEquals(View.GONE, offer.findViewById(R.id.weiter).getVisibility());
        offer.findViewById(R.id.neu).performClick();
        TestSupport.idle();
        p = TestSupport.follow(themen, Pruefungen_view_pager.class);
        assertNotEquals(first, runId(p));
        assertEquals("1/4", counter(p));
        assertEquals("the old run is closed and scored", 4, finished(p, first).getAnzahlRichtig());
    }

    @Test
    public void reviewShowsAnswersAgainstSolutionsTimesAndRemarksThenTheResults() throws Exception {
        Pruefungen_view_pager p = tapTopic(openTopics(), ALLERGIE);
        // The empty string leaves question 3 unanswered. Two clicks per page correct it and then
        // move on. On the last page the second click opens the remark dialog instead, which is
        // closed afterwards.
        String[] answers = {"B", "AB", "", "BC"};
        for (String letters : answers) {
            tick(p, letters);
            // Waiting only on question 2 makes its stored time at least a second, while the others
            // stay under one.
            if (letters.equals("AB")) {
                Thread.sleep(1100); // over a second on question 2 before correcting it
            }
            click(p, R.id.universalbutton);
            click(p, R.id.universalbutton);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.nein).performClick();
        assertEquals("Prüfung abgeben", button(p));
        // With every question answered, the button turns into submit and the confirm dialog has no
        // open count.
        click(p, R.id.universalbutton);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Alle Fragen sind beantwortet. Möchten Sie jetzt abgeben?", text(confirm, R.id.reset_txt));
        assertEquals("Abgeben", text(confirm, R.id.ja));
        confirm.findViewById(R.id.ja).performClick();
        settle();
        Dialog result = ShadowDialog.getLatestDialog();
        // B and BC are right while AB and the blank are not, giving 2 of 4 (50 %), which fails. ja
        // reopens the run read-only.
        assertEquals("Nicht bestanden. 2 von 4 Fragen richtig (50 %)", text(result, R.id.uebrig));
        result.findViewById(R.id.ja).performClick();

        Pruefungen_view_pager review = TestSupport.follow(p, Pruefungen_view_pager.class);
        settle();
        // In the read-only run reset2 is shown, option boxes are disabled, and the timer view
        // shows each question's time in 00:00:00 form, or a fixed text for unanswered or
        // sub-second questions.
        assertEquals(View.VISIBLE, review.findViewById(R.id.reset2).getVisibility());
        assertEquals(R.drawable.richtig_nav_view_laps, background(review, R.id.laps_ln));
        assertEquals("B", marked(0, R.id.checkbox));
        assertEquals("B", marked(0, R.id.checkbox_loe));
        assertFalse(option(0, 0).findViewById(R.id.checkbox).isEnabled());
        click(review, R.id.universalbutton);
        assertEquals("2/4", counter(review));
        assertTrue("over a second spent before correcting", text(review, R.id.timerTextview).matches("00:00:0[1-9]"));
        assertEquals(R.drawable.falsch_nav_view_laps, background(review, R.id.laps_ln));
        assertEquals("AB", marked(1, R.id.checkbox));
        assertEquals("ABD", marked(1, R.id.checkbox_loe));
        click(review, R.id.universalbutton);
        assertEquals("Nicht beantwortet", text(review, R.id.timerTextview));
        assertEquals("", marked(2, R.id.checkbox));
        assertEquals("A", marked(2, R.id.checkbox_loe));
        click(review, R.id.universalbutton);
        assertEquals("Unter einer Sekunde", text(review, R.id.timerTextview));
        assertEquals(R.drawable.richtig_nav_view_laps, background(review, R.id.laps_ln));
        assertEquals("Bemerkung", button(review));
        click(review, R.id.universalbutton);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.bemerkung_text).startsWith("Merke: Schwellungen"));

        // The navigation dialog lists one state per question in page order. Tapping a row closes
        // the dialog and jumps to that page.
        click(review, R.id.navigation);
        RecyclerView nav = laidOut(Pruefungen_view_pager.dialog5.findViewById(R.id.nav_rec));
        String[] states = {"Richtig beantwortet", "Falsch beantwortet", "Nicht beantwortet", "Richtig beantwortet"};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i], text(nav.getChildAt(i), R.id.beantwortet));
        }
        nav.getChildAt(1).performClick();
        settle();
        assertFalse(Pruefungen_view_pager.dialog5.isShowing());
        assertEquals("2/4", counter(review));

        // zurueck from the read-only run opens the topic results with type "thema". Its single
        // card for this run reopens the pager, and zurueck there finishes the pager without
        // starting another activity.
        review.findViewById(R.id.zurueck).performClick();
        ThemenErgebnisse results = TestSupport.follow(review, ThemenErgebnisse.class);
        assertEquals("thema", results.getIntent().getStringExtra("type"));
        RecyclerView cards = laidOut(results.findViewById(R.id.themen_egebnisse_rec));
        assertEquals(1, cards.getChildCount());
        cards.getChildAt(0).findViewById(R.id.global_ln).performClick();
        Pruefungen_view_pager again = TestSupport.follow(results, Pruefungen_view_pager.class);
        settle();
        assertEquals("ABD", marked(1, R.id.checkbox_loe));
        again.findViewById(R.id.zurueck).performClick();
        assertTrue("back from a card returns to the results beneath", again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void topicHintsShowOnceEachOneAfterTheOther() {
        Pruefungen_view_pager p = tapTopic(openTopics(), ALLERGIE);
        // Hints record that they were shown as hasShot1 to hasShot7 in this preferences file.
        // Those keys are what keeps a hint from returning.
        SharedPreferences shots = p.getSharedPreferences("showcase_internal", Context.MODE_PRIVATE);
        int[] targets = {R.id.navigation, R.id.laps_ln, R.id.universalbutton, R.id.reset, R.id.timerTextview,
                R.id.schreibfehler, R.id.zurueck};
        // Hint n must be centred on targets[n-1] and must store its key once its button is
        // pressed. settle lets the next hint appear.
        for (int id = 1; id <= 7; id++) {
            settle();
            ShowcaseView hint = TestSupport.showcase(p);
            assertNotNull("hint " + id, hint);
            int[] at = new int[2];
            View target = p.findViewById(targets[id - 1]);
            target.getLocationInWindow(at);
            assertEquals("hint " + id + " points at its view", at[0] + target.getWidth() / 2, hint.getShowcaseX());
            assertEquals(at[1] + target.getHeight() / 2, hint.getShowcaseY());
            hint.findViewById(R.id.showcase_button).performClick();
            assertTrue(shots.getBoolean("hasShot" + id, false));
        }
        settle();
        assertNull(TestSupport.showcase(p));

        // The same run is resumed after all seven keys are set, so no hint may appear.
        Themen themen = back(p);
        tapOpenTopic(themen).findViewById(R.id.weiter).performClick();
        p = TestSupport.follow(themen, Pruefungen_view_pager.class);
        settle();
        assertNull("each hint shows only once", TestSupport.showcase(p));
    }

    @Test
    public void setToIntTurnsLettersIntoSortedOptionIndexes() {
        Pruefungen_view_pager p = tapTopic(openTopics(), ALLERGIE);
        // Letters map to 0-based option indexes, sorted with duplicates dropped: "CA" gives 02,
        // "BBD" gives 13 and "JA" gives 09. In "B, K" only B survives, and the empty string and
        // "false" give an empty result.
        assertEquals("02", p.setToInt("CA"));
        assertEquals("13", p.setToInt("BBD"));
        assertEquals("09", p.setToInt("JA"));
        assertEquals("1", p.setToInt("B, K"));
        assertEquals("", p.setToInt(""));
        assertEquals("", p.setToInt("false"));
    }

    @Test
    public void answerComparisonTellsRightPartlyRightWrongAndEmpty() {
        Pruefungen_view_pager p = tapTopic(openTopics(), ALLERGIE);
        // Any order of the exact right set gives "true". A strict subset returns the given
        // letters, and extra wrong letters return the right set, so "ABCD" against A, B, D gives
        // "ABD". No overlap gives "false".
        assertEquals("true", compare(p, "ABD", "A, B, D", 1));
        assertEquals("true", compare(p, "DBA", "A, B, D", 1));
        assertEquals("AB", compare(p, "AB", "A, B, D", 1));
        assertEquals("ABD", compare(p, "ABCD", "A, B, D", 1));
        assertEquals("false", compare(p, "CE", "A, B, D", 1));
        // Both "" and "0" give "false" for an untouched page. Once B is ticked, "0" yields "true",
        // so "0" makes the method use the answer stored for that page of the run.
        assertEquals("false", compare(p, "", "B", 0));
        assertEquals("false", compare(p, "0", "B", 0));
        tick(p, "B");
        assertEquals("stored answer", "true", compare(p, "0", "B", 0));
    }

    @Test
    public void newRunScoresTheTopicsOwnOpenRunThreeOfFourPassTwoFail() {
        Homescreen home = home();
        home.findViewById(R.id.pruefungButton).performClick();
        Pruefungen exams = TestSupport.follow(home, Pruefungen.class);
        // The exam run and the topic runs use the same asset id, so this checks that closing topic
        // runs leaves an open exam run alone.
        row(exams, "März 2008").performClick(); // exam 1 shares its asset id with topic 1
        TestSupport.idle();
        Pruefungen_view_pager exam = TestSupport.follow(exams, Pruefungen_view_pager.class);
        int examRun = Integer.parseInt(exam.getIntent().getStringExtra("ids"));
        exam.findViewById(R.id.zurueck).performClick();
        Themen themen = topics(home);
        Pruefungen_view_pager p = tapTopic(themen, ALLERGIE);
        int threeRight = runId(p);
        // Arrows only, with no corrections. C is wrong on question 4, so the first run has 3
        // right. With AB on question 2 the second run has 2 right.
        answer(p, "B", "ABD", "A", "C");
        themen = back(p);
        // Each neu finishes the open topic run before starting another. Both finished rows
        // therefore exist, and three right passes while two fail.
        tapOpenTopic(themen).findViewById(R.id.neu).performClick();
        TestSupport.idle();
        p = TestSupport.follow(themen, Pruefungen_view_pager.class);
        int twoRight = runId(p);
        answer(p, "B", "AB", "A", "C");
        themen = back(p);
        tapOpenTopic(themen).findViewById(R.id.neu).performClick();
        TestSupport.idle();

        assertEquals(3, finished(p, threeRight).getAnzahlRichtig());
        assertEquals(1, finished(p, threeRight).getBestanden());
        assertEquals(2, finished(p, twoRight).getAnzahlRichtig());
        assertEquals(0, finished(p, twoRight).getBestanden());
        assertEquals("the open exam stays open", examRun, new HpMobileSQLiteDB(p).getAllOffenePruefungen(1));
    }

    @Test
    public void nextAndPreviousUnansweredLookupsSkipCorrectedQuestions() {
        Pruefungen_view_pager p = tapTopic(openTopics(), ALLERGIE);
        int run = runId(p);
        HpMobileSQLiteDB db = new HpMobileSQLiteDB(p);
        // Page indexes 1 and 2 are corrected with no answer, so only 0 and 3 stay uncorrected. The
        // lookups exclude the start index and return the string "null" when nothing is found in
        // that direction.
        click(p, R.id.after);
        click(p, R.id.universalbutton);
        click(p, R.id.after);
        click(p, R.id.universalbutton);
        assertEquals("3", db.getDindexNextFirstUnbeantwortet(run, 0));
        assertEquals("null", db.getDindexNextFirstUnbeantwortet(run, 3));
        assertEquals("0", db.getDindexPreviousFirstUnbeantwortet(run, 3));
        assertEquals("null", db.getDindexPreviousFirstUnbeantwortet(run, 0));
        // From page index 2 the previous uncorrected question is index 0, shown as 1/4.
        click(p, R.id.before_1);
        assertEquals("1/4", counter(p));
    }

    // ---- helpers ----

    private static String compare(Pruefungen_view_pager p, String given, String right, int page) {
        // Uses this pager's run id so that a "0" answer can be resolved from the stored run.
        return Pruefungen_view_pager.antwortvergleichenPF(given, right, page, runId(p), p);
    }

    private static Homescreen home() {
        // The executor is swapped before the activity is built, so the app's AsyncTasks run on the
        // test thread and only their results wait on the main looper.
        TestSupport.inlineAsyncTasks();
        return Robolectric.buildActivity(Homescreen.class).setup().get();
    }

    private static Themen openTopics() {
        return topics(home());
    }

    private static Themen topics(Homescreen home) {
        home.findViewById(R.id.themenButton).performClick();
        return TestSupport.follow(home, Themen.class);
    }

    private static Pruefungen_view_pager tapTopic(Themen themen, String name) {
        // The tap starts an AsyncTask whose result is posted. idle delivers it so the pager intent
        // exists, and settle then runs the pager's own posted work.
        row(themen, name).performClick();
        TestSupport.idle();
        Pruefungen_view_pager p = TestSupport.follow(themen, Pruefungen_view_pager.class);
        settle();
        return p;
    }

    private static Dialog tapOpenTopic(Themen themen) {
        // Used only when a run is open, when the tap shows a dialog rather than starting the
        // pager.
        row(themen, ALLERGIE).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static Themen back(Pruefungen_view_pager p) {
        p.findViewById(R.id.zurueck).performClick();
        return TestSupport.follow(p, Themen.class);
    }

    /** Ticks the given letters on the current page and moves on with the arrow, page by page. */
    private static void answer(Pruefungen_view_pager p, String... pages) {
        // Moves with the arrow only, so the ticks are stored but no question gets corrected.
        for (String letters : pages) {
            tick(p, letters);
            click(p, R.id.after);
        }
    }

    /**
     * letter - 'A' gives the option row index, so 'C' is 2. Clicking a row toggles its box, so a
     * repeated letter unticks it.
     */
    private static void tick(Pruefungen_view_pager p, String letters) {
        for (char letter : letters.toCharArray()) {
            option(Pruefungen_view_pager.viewPager.getCurrentItem(), letter - 'A').findViewById(R.id.item_ln).performClick();
        }
    }

    private static View option(int page, int index) {
        return Pruefungen_view_pager.antwortenarray[page].getChildAt(index);
    }

    /** The letters of the option rows of a page whose box (user's tick or solution) is checked. */
    private static String marked(int page, int box) {
        // Child i is read as option i. That only holds because no rows have been recycled.
        RecyclerView options = Pruefungen_view_pager.antwortenarray[page];
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((CheckBox) options.getChildAt(i).findViewById(box)).isChecked()) {
                letters.append((char) ('A' + i));
            }
        }
        return letters.toString();
    }

    /**
     * Lays the list out first so the row is bound, and fails the test when no row shows that exact
     * title.
     */
    private static View row(Activity list, String name) {
        RecyclerView rec = laidOut(list.findViewById(R.id.pruefer_rec));
        for (int i = 0; i < rec.getChildCount(); i++) {
            if (text(rec.getChildAt(i), R.id.list_item_text).equals(name)) {
                return rec.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * A 20000 px height fits every row at once, so child positions match adapter positions without
     * scrolling.
     */
    private static RecyclerView laidOut(View view) {
        RecyclerView rec = (RecyclerView) view;
        rec.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 1000, 20000);
        return rec;
    }

    /**
     * Returns the drawable resource the bitmap was decoded from, or 0 while the ImageView has no
     * bitmap.
     */
    private static int icon(View row) {
        Object drawable = ((ImageView) row.findViewById(R.id.themen_imageview)).getDrawable();
        return drawable instanceof BitmapDrawable
                ? shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId() : 0;
    }

    private static tabelleUebungModified finished(Context context, int run) {
        // Only finished runs are listed here, so a run that is still open fails the lookup.
        for (tabelleUebungModified done : new HpMobileSQLiteDB(context).getModifiedUebungsliste(1)) {
            if (done.getId() == run) {
                return done;
            }
        }
        throw new AssertionError("run " + run + " is not finished");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * One second of looper time also delivers posts delayed by up to a second, such as dialogs and
     * hints.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int runId(Pruefungen_view_pager p) {
        // Topic runs carry their id as a string in the "idsT" extra.
        return Integer.parseInt(p.getIntent().getStringExtra("idsT"));
    }

    private static int background(Activity activity, int id) {
        // Robolectric records the resource id each drawable was created from, which is how the
        // correction colours are told apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String counter(Activity pager) {
        // Holds the page counter in page/total form, such as "2/4".
        return text(pager, R.id.nummmmer_der_frage);
    }

    private static String button(Activity pager) {
        return text(pager, R.id.universalbutton);
    }

    private static String today() {
        // The same dd.MM.yyyy form that the list row and the open-run dialog texts use.
        return new SimpleDateFormat("dd.MM.yyyy").format(new Date());
    }
}
