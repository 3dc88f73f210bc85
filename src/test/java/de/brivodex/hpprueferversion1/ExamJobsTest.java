/*
 * Exercises the exam features against the app's own database. It covers the list opened from
 * Homescreen, a run in Pruefungen_view_pager, submitting and scoring, resuming or replacing an
 * open run, the hint chain, and the database rules beneath them. openExamList builds a fresh
 * Homescreen and stores a new HpMobileSQLiteDB in the db field, so it must run before any db
 * query. The pager exposes its ViewPager, per-page answer lists and navigation dialog through
 * static fields, which the helpers read after laying rows out. setUp makes AsyncTasks run inline,
 * so a click's database work is done when the click returns.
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
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.amlcurran.showcaseview.ShowcaseView;

import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabellePruefung;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleThema;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungsfragen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/**
 * The exam list, an exam run in the pager, submitting it,
 * an open exam and its hints, all from Homescreen's Prüfungen tile; then the rules they rest on
 * (pass mark, answer comparison, unanswered questions).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    /**
     * Set by openExamList and null before it.
     */
    private HpMobileSQLiteDB db;

    @Before
    public void setUp() {
        // With AsyncTasks run inline, a click's database work has finished before the next
        // assertion, with no extra looper idling.
        TestSupport.inlineAsyncTasks();
    }

    @Test
    public void examListShowsVisibleExamsNewestFirstWithoutPrefix() {
        Pruefungen list = openExamList();
        RecyclerView rec = list.findViewById(R.id.pruefer_rec);
        // A fresh database has three visible exams, newest first, and no open run, so each row's
        // 'offene' badge is gone.
        assertEquals(3, rec.getAdapter().getItemCount());
        String[] names = {"Oktober 2016", "März 2016", "März 2008"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(rec, i), R.id.list_item_text));
            assertEquals(View.GONE, row(rec, i).findViewById(R.id.offene).getVisibility());
        }
    }

    @Test
    public void examRunStoresAnswersAndPages() {
        Pruefungen list = openExamList();
        Pruefungen_view_pager pager = startExam(list, 0);
        int run = runId(pager);
        // Starting exam 18 inserts a run whose ID arrives in the 'ids' extra. That run is exam
        // 18's open run, with 60 questions and 7,200,000 ms (two hours) stored as text.
        assertEquals(run, db.getAllOffenePruefungen(18));
        assertEquals(60, db.getUebungsfragenVonUebung(run).size());
        assertEquals("7200000", db.getUebungZeit(run));
        // The pattern accepts 01:59:50 to 02:00:00, allowing up to ten seconds of countdown before
        // this read.
        assertTrue(text(pager, R.id.timerTextview).matches("01:59:5\\d|02:00:00"));
        assertPage(pager, 0);
        assertEquals("Weiter", text(pager, R.id.universalbutton));
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.show_picture).getVisibility());

        // Options 1 and 3 are B and D. A second tick on D removes it, leaving B.
        tick(0, 1);
        tick(0, 3);
        assertEquals("BD", db.getBenutzerAntwort(run, 0));
        tick(0, 3);
        assertEquals("B", db.getBenutzerAntwort(run, 0));
        pager.findViewById(R.id.universalbutton).performClick();
        assertPage(pager, 1);
        // Ticking D and then A gives AD, so the answer string is ordered by option, not by tick
        // order.
        tick(1, 3);
        tick(1, 0);
        assertEquals("AD", db.getBenutzerAntwort(run, 1));
        // rows rebound after a data change keep each ticked letter once
        Pruefungen_view_pager.antwortenarray[1].getAdapter().notifyDataSetChanged();
        tick(1, 2);
        assertEquals("ACD", db.getBenutzerAntwort(run, 1));

        // page 2 has a picture
        pager.findViewById(R.id.after).performClick();
        assertPage(pager, 2);
        View picture = pager.findViewById(R.id.show_picture);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Dialog bild = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) bild.findViewById(R.id.bild)).getDrawable());
        bild.findViewById(R.id.nein).performClick();
        assertFalse(bild.isShowing());

        // From page 2, two back taps reach 0 and a third stays there, so the back arrow does not
        // wrap.
        pager.findViewById(R.id.before).performClick();
        pager.findViewById(R.id.before).performClick();
        assertPage(pager, 0);
        pager.findViewById(R.id.before).performClick();
        assertPage(pager, 0);
        // after_1 and before_1 jump to the next or previous unanswered question and stay put when
        // there is none. With 0 and 1 answered, page 0 goes to 2, and from 2 nothing earlier is
        // open.
        pager.findViewById(R.id.after_1).performClick();
        assertPage(pager, 2);
        pager.findViewById(R.id.before_1).performClick();
        assertPage(pager, 2);

        // navigation dialog: every question, answered ones marked, a tap jumps
        RecyclerView nav = openNavigation(pager, R.id.navigation);
        // The list has one row per question. A row reads 'Beantwortet' only when its question has
        // a stored answer, so rows 0 and 1 do and row 2 is blank.
        assertEquals(60, nav.getAdapter().getItemCount());
        assertEquals("Frage 1", text(row(nav, 0), R.id.list_item_text));
        assertEquals("Beantwortet", text(row(nav, 0), R.id.beantwortet));
        assertEquals("Beantwortet", text(row(nav, 1), R.id.beantwortet));
        assertEquals("", text(row(nav, 2), R.id.beantwortet));
        row(nav, 5).performClick();
        // dialog5 is the pager's static handle on the navigation dialog; tapping a row closes it
        // and jumps to that question.
        assertFalse(Pruefungen_view_pager.dialog5.isShowing());
        assertPage(pager, 5);
        pager.findViewById(R.id.before_1).performClick();
        assertPage(pager, 4);
        pager.findViewById(R.id.after_1).performClick();
        assertPage(pager, 5);

        // laps_clickbar_ln opens the same navigation list as the navigation button.
        nav = openNavigation(pager, R.id.laps_clickbar_ln);
        row(nav, 59).performClick();
        assertPage(pager, 59);
        // On the last page the universal button reads 'Vorherige' and steps back one page, while
        // both forward arrows leave page 59 unchanged.
        assertEquals("Vorherige", text(pager, R.id.universalbutton));
        pager.findViewById(R.id.after).performClick();
        pager.findViewById(R.id.after_1).performClick();
        assertPage(pager, 59);
        pager.findViewById(R.id.universalbutton).performClick();
        assertPage(pager, 58);
        assertEquals("Weiter", text(pager, R.id.universalbutton));

        // back on page 0 the ticked answer is shown and a further tick adds to it
        row(openNavigation(pager, R.id.navigation), 0).performClick();
        assertPage(pager, 0);
        // Only B shows as ticked because D was removed earlier; ticking D again gives BD.
        assertTrue(checked(0, 1));
        assertFalse(checked(0, 3));
        tick(0, 3);
        assertEquals("BD", db.getBenutzerAntwort(run, 0));

        // Three seconds of looper time let the countdown run, so leaving through zurueck must
        // store a remaining time more than 2 s below the full 7,200,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pager.findViewById(R.id.zurueck).performClick();
        assertTrue(pager.isFinishing());
        assertTrue(Long.parseLong(db.getUebungZeit(run)) < 7200000 - 2000);
        TestSupport.follow(pager, Pruefungen.class);
    }

    @Test
    public void submitShowsOpenCountAndResultWithItsWays() {
        Pruefungen_view_pager pager = startExam(openExamList(), 0);
        int run = runId(pager);
        tick(0, 1);
        pager.findViewById(R.id.universalbutton).performClick();
        tick(1, 3);
        tick(1, 1);
        tick(1, 0);
        assertEquals("ABD", db.getBenutzerAntwort(run, 1));
        List<tabelleUebungsfragen> fragen = db.getUebungsfragenVonUebung(run);
        // Marks questions 2 to 44 right, 43 in all. With B on 0 and ABD on 1 also right, that
        // makes 45 right answers and 15 open questions.
        for (int i = 2; i < 45; i++) {
            db.updateAntwort(String.valueOf(run), i, right(fragen.get(i)));
        }

        pager.findViewById(R.id.reset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sie haben 15 Fragen noch nicht beantwortet. Möchten Sie die Prüfung trotzdem abgeben?",
                text(dialog, R.id.uebrig));
        // weiter_antworten_pr closes the prompt and moves to the first open question, index 45.
        dialog.findViewById(R.id.weiter_antworten_pr).performClick();
        assertFalse(dialog.isShowing());
        assertPage(pager, 45);

        pager.findViewById(R.id.reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ja).performClick();
        TestSupport.idle();
        Dialog result = ShadowDialog.getLatestDialog();
        // 45 of 60 is 75 %, the pass mark. Scoring also closes the run, so exam 18 has no open run
        // left.
        assertEquals("Bestanden! 45 von 60 Fragen richtig (75 %)", text(result, R.id.uebrig));
        assertEquals(1, db.getAnzahlPruefungenRichtig());
        assertEquals(-1, db.getAllOffenePruefungen(18));

        // The result dialog stays open, so each button is tried in turn: redirect leads to the
        // list, nein to Homescreen, and ja to a review pager.
        result.findViewById(R.id.redirect).performClick();
        assertStarted(pager, Pruefungen.class);
        result.findViewById(R.id.nein).performClick();
        assertStarted(pager, Homescreen.class);
        result.findViewById(R.id.ja).performClick();
        Pruefungen_view_pager review = TestSupport.follow(pager, Pruefungen_view_pager.class);
        // Review mode arrives as the string 'true' in themen_ergebnisse and swaps the submit
        // button reset for reset2.
        assertEquals("true", review.getIntent().getStringExtra("themen_ergebnisse"));
        assertEquals(View.VISIBLE, review.findViewById(R.id.reset2).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.reset).getVisibility());
        assertPage(review, 0);
    }

    @Test
    public void countdownEndingSubmitsTheExam() {
        Pruefungen_view_pager pager = startExam(openExamList(), 1);
        int run = runId(pager);
        // Exam 17, the second row, has 5 questions and a 600,000 ms limit, which is ten minutes.
        assertEquals("600000", db.getUebungZeit(run));
        db.updateAntwort(String.valueOf(run), 0, right(db.getUebungsfragenVonUebung(run).get(0)));
        // Idling one second past the limit ends the countdown, which scores the run like a submit:
        // 1 right of 5 is 20 %.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
        assertEquals("Nicht bestanden. 1 von 5 Fragen richtig (20 %)",
                text(ShadowDialog.getLatestDialog(), R.id.uebrig));
        assertEquals(-1, db.getAllOffenePruefungen(17));
        assertEquals(1, db.getUebungErgebnisse(run));
    }

    @Test
    public void openExamOffersResumeNewAndCancel() {
        Pruefungen_view_pager pager = startExam(openExamList(), 0);
        int run = runId(pager);
        tick(0, 1);
        pager.findViewById(R.id.universalbutton).performClick();
        tick(1, 0);
        pager.findViewById(R.id.zurueck).performClick();
        Pruefungen list = TestSupport.follow(pager, Pruefungen.class);

        RecyclerView rec = list.findViewById(R.id.pruefer_rec);
        // The list shows the open run's start date as dd.MM.yyyy, which for a run begun in this
        // test is today.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        assertEquals(View.VISIBLE, row(rec, 0).findViewById(R.id.offene).getVisibility());
        assertEquals(today, text(row(rec, 0), R.id.datum_themen));
        assertEquals(View.GONE, row(rec, 1).findViewById(R.id.offene).getVisibility());

        Dialog dialog = tapOpenExam(rec);
        // While questions are still open, the prompt uses dynstring332 with the date. Cancelling
        // starts no activity.
        assertEquals(list.getString(R.string.dynstring332, today), text(dialog, R.id.pop_info_txt));
        dialog.findViewById(R.id.abbrechen).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Resuming reopens the same run ID and lands on page 2, the first unanswered question
        // after 0 and 1.
        tapOpenExam(rec).findViewById(R.id.weiter).performClick();
        pager = TestSupport.follow(list, Pruefungen_view_pager.class);
        assertEquals(run, runId(pager));
        assertPage(pager, 2);
        pager.findViewById(R.id.before).performClick();
        // Question 1's stored A is shown ticked again on return, and B is not.
        assertTrue(checked(1, 0));
        assertFalse(checked(1, 1));
        pager.findViewById(R.id.zurueck).performClick();
        list = TestSupport.follow(pager, Pruefungen.class);

        // Filling questions 2 to 59 with J, which matches no option, leaves nothing open, so the
        // prompt switches to dynstring1.
        for (int i = 2; i < 60; i++) {
            db.updateAntwort(String.valueOf(run), i, "J");
        }
        rec = list.findViewById(R.id.pruefer_rec);
        dialog = tapOpenExam(rec);
        assertEquals(list.getString(R.string.dynstring1, today), text(dialog, R.id.pop_info_txt));
        // Neu scores the old run and opens a new one with all 60 questions open. Only question 0's
        // B is right, since A alone misses B and D, so the old run scores 1.
        dialog.findViewById(R.id.neu).performClick();
        TestSupport.idle();
        pager = TestSupport.follow(list, Pruefungen_view_pager.class);
        int neu = runId(pager);
        assertNotEquals(run, neu);
        assertEquals(neu, db.getAllOffenePruefungen(18));
        assertEquals(1, db.getUebungErgebnisse(run));
        assertEquals(60, db.getCountUnbeantwortetFragenPf(neu, 60));
    }

    @Test
    public void examHintsShowOnceEachInAChain() {
        Pruefungen list = openExamList();
        Pruefungen_view_pager pager = startExam(list, 1);
        // ShowcaseView records each shown hint in this preferences file under hasShot plus the
        // hint's ID.
        SharedPreferences shots = pager.getSharedPreferences("showcase_internal", Activity.MODE_PRIVATE);
        // Hints 31 to 36 appear one after another. Each must be unmarked while showing, marked
        // after hide and one second of looper time, and then replaced by a different view.
        for (int id = 31; id <= 36; id++) {
            ShowcaseView hint = TestSupport.showcase(pager);
            assertNotNull("hint " + id, hint);
            assertFalse(shots.getBoolean("hasShot" + id, false));
            hint.hide();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(shots.getBoolean("hasShot" + id, false));
            assertNotEquals(hint, TestSupport.showcase(pager));
        }
        assertNull(TestSupport.showcase(pager));

        pager.findViewById(R.id.zurueck).performClick();
        list = TestSupport.follow(pager, Pruefungen.class);
        pager = startExam(list, 2);
        // A later exam shows no hint because all six IDs are already recorded.
        assertNull(TestSupport.showcase(pager));
    }

    @Test
    public void eachQuestionKeepsTheTimeSpentOnItWhenPagingWithWeiter() throws Exception {
        Pruefungen_view_pager pager = startExam(openExamList(), 1);
        int run = runId(pager);
        for (int page = 0; page < 4; page++) {
            tick(page, 0);
            // Each page is held at least 1.2 s before Weiter. The stored time is then checked
            // against a range of 800 ms to 10 s to leave room for timing slack.
            Thread.sleep(1200);
            pager.findViewById(R.id.universalbutton).performClick();
        }
        for (int page = 0; page < 4; page++) {
            long zeit = Long.parseLong(db.getUebungsfragenZeit(run, page));
            assertTrue("question " + page + ": " + zeit, zeit >= 800 && zeit < 10000);
        }
    }

    @Test
    public void anArrowsMeasurementCountsForTheQuestionItLeavesOnly() throws Exception {
        Pruefungen_view_pager pager = startExam(openExamList(), 1);
        int run = runId(pager);
        Thread.sleep(1200);
        // The arrow leaves page 0 after 1.2 s, so that time goes to page 0. Page 1 is left at once
        // by Weiter and so gets under 800 ms.
        pager.findViewById(R.id.after).performClick();
        pager.findViewById(R.id.universalbutton).performClick();
        assertTrue(Long.parseLong(db.getUebungsfragenZeit(run, 0)) >= 800);
        assertTrue(Long.parseLong(db.getUebungsfragenZeit(run, 1)) < 800);
    }

    // ---- rules ----

    @Test
    public void passMarkIs45Right() {
        Activity context = openExamList();
        String[] expected = {"Nicht bestanden. 44 von 60 Fragen richtig (73 %)", "Bestanden! 45 von 60 Fragen richtig (75 %)"};
        // 44 and 45 right of 60 lie either side of the pass mark; 44/60 shows as 73 % and 45/60 as
        // 75 %.
        for (int rightOnes = 44; rightOnes <= 45; rightOnes++) {
            // Each loop inserts a fresh run for exam 18, so the count of passed exams goes from 0
            // to 1 across the two loops.
            long run = db.insertPruefung(new tabellePruefung(18, "Amtsarztfragen Oktober 2016"));
            List<tabelleUebungsfragen> fragen = db.getUebungsfragenVonUebung((int) run);
            for (int i = 0; i < 60; i++) {
                db.updateAntwort(String.valueOf(run), i, i < rightOnes ? right(fragen.get(i)) : "J");
            }
            // Scoring runs directly with the list activity as context, without a pager.
            new PruefungKorrekturThread(String.valueOf(run), fragen, context).execute();
            TestSupport.idle();
            assertEquals(expected[rightOnes - 44], text(ShadowDialog.getLatestDialog(), R.id.uebrig));
            assertEquals(rightOnes - 44, db.getAnzahlPruefungenRichtig());
        }
    }

    @Test
    public void submitDialogTextFollowsTheOpenCount() {
        Pruefungen_view_pager pager = startExam(openExamList(), 1);
        int run = runId(pager);
        for (int i = 0; i < 4; i++) {
            db.updateAntwort(String.valueOf(run), i, "A");
        }
        pager.findViewById(R.id.reset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Eine Frage ist noch offen. Möchten Sie trotzdem abgeben?", text(dialog, R.id.uebrig));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.weiter_antworten_pr).getVisibility());
        dialog.findViewById(R.id.nein).performClick();
        assertFalse(dialog.isShowing());

        db.updateAntwort(String.valueOf(run), 4, "B");
        pager.findViewById(R.id.reset).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(pager.getString(R.string.dynstring6, text(pager, R.id.timerTextview)), text(dialog, R.id.uebrig));
        assertEquals(View.GONE, dialog.findViewById(R.id.weiter_antworten_pr).getVisibility());
        dialog.findViewById(R.id.nein).performClick();
        assertEquals(run, db.getAllOffenePruefungen(17));
    }

    @Test
    public void answersCountOnlyWhenAllRightLettersInOrder() {
        Activity context = openExamList();
        String run = String.valueOf(db.insertPruefung(new tabellePruefung(18, "Amtsarztfragen Oktober 2016")));
        // right: B; A, B, D; A; B, C; B, D
        String[] given = {"B", "ABD", "0", "CB", "B"};
        // Only an exact match in order counts. B and ABD are right, 0 is no answer, CB reverses B
        // and C, and B alone misses D, so the run scores 2.
        String[] richtig = {"1", "1", "0", "0", "0"};
        for (int i = 0; i < given.length; i++) {
            db.updateAntwort(run, i, given[i]);
        }
        db.vergleich_thema_thread(Integer.parseInt(run));
        for (int i = 0; i < given.length; i++) {
            assertEquals("position " + i, richtig[i], db.getRichtig(Integer.parseInt(run), i));
        }
        assertEquals(2, db.getUebungErgebnisse(Integer.parseInt(run)));
    }

    @Test
    public void unansweredQuestionsAreCountedAndFoundPerRun() {
        Activity context = openExamList();
        int a = (int) (long) db.insertPruefung(new tabellePruefung(18, "Amtsarztfragen Oktober 2016"));
        int b = (int) (long) db.insertPruefung(new tabellePruefung(17, "Amtsarztfragen März 2016"));
        for (int i : new int[] {0, 1, 5}) {
            db.updateAntwort(String.valueOf(a), i, "B");
        }
        for (int i : new int[] {0, 2, 3, 4}) {
            db.updateAntwort(String.valueOf(b), i, "A");
        }
        // another run's 'false' answer is no open question of these runs
        int c = (int) (long) db.insertPruefung(new tabellePruefung(1, "Amtsarztfragen März 2008"));
        db.updateAntwort(String.valueOf(c), 0, "false");
        // Run a answers 0, 1 and 5 of 60, leaving 57 open. Run b answers 4 of 5, leaving question
        // 1 open.
        assertEquals(57, db.getCountUnbeantwortetFragenPf(a, 60));
        assertEquals(1, db.getCountUnbeantwortetFragenPf(b, 5));
        // These lookups return 0-based indices as text and the string 'null' when none is found.
        // In run a, 2 is first open; after 4 comes 6 because 5 is answered; before 6 comes 4.
        assertEquals("2", db.getDindexFirstUnbeantwortetPf(a));
        assertEquals("1", db.getDindexFirstUnbeantwortetPf(b));
        assertEquals("2", db.getDindexNextFirstUnbeantwortetPF(a, 1));
        assertEquals("6", db.getDindexNextFirstUnbeantwortetPF(a, 4));
        assertEquals("null", db.getDindexNextFirstUnbeantwortetPF(b, 1));
        assertEquals("4", db.getDindexPreviousFirstUnbeantwortetPF(a, 6));
        assertEquals("null", db.getDindexPreviousFirstUnbeantwortetPF(a, 2));
        db.updateAntwort(String.valueOf(b), 1, "C");
        // The answer '0' counts as unanswered, so run a's open count rises to 58, while C closes
        // run b's last open question.
        db.updateAntwort(String.valueOf(a), 5, "0");
        assertEquals(0, db.getCountUnbeantwortetFragenPf(b, 5));
        assertEquals("null", db.getDindexFirstUnbeantwortetPf(b));
        assertEquals(58, db.getCountUnbeantwortetFragenPf(a, 60));
    }

    /** An app update that raises the database version starts the run tables anew. */
    @Test
    public void databaseUpgradeRecreatesTheRunTables() {
        openExamList();
        db.insertPruefung(new tabellePruefung(18, "Amtsarztfragen Oktober 2016"));
        SQLiteDatabase tables = db.getWritableDatabase();
        // Calling onUpgrade directly empties the run question table, and a later insert must still
        // give exam 17 its 5 questions.
        db.onUpgrade(tables, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(tables, "uebungsfragen"));
        int run = (int) (long) db.insertPruefung(new tabellePruefung(17, "Amtsarztfragen März 2016"));
        assertEquals(5, db.getUebungsfragenVonUebung(run).size());
    }

    /** Exam 1 and topic 1 share asset id 1 in the run table; "Neu" must score and close the exam run. */
    @Test
    public void newRunClosesTheOpenExamNotATopicRunWithTheSameId() {
        Pruefungen list = openExamList();
        // A topic run with asset ID 1 is opened first, so that Neu on exam 1 has a run with the
        // same ID it could close by mistake.
        long topicRun = db.insertThema(new tabelleThema(1, "Allergie"));
        Pruefungen_view_pager pager = startExam(list, 2);
        int examRun = runId(pager);
        pager.findViewById(R.id.zurueck).performClick();
        list = TestSupport.follow(pager, Pruefungen.class);
        tapOpenExam(list.findViewById(R.id.pruefer_rec)).findViewById(R.id.neu).performClick();
        TestSupport.idle();
        int neu = runId(TestSupport.follow(list, Pruefungen_view_pager.class));
        // The topic run stays open, and exam 1's open run is the new one.
        assertEquals(topicRun, db.getOffenesThema(1));
        assertEquals(neu, db.getAllOffenePruefungen(1));
        assertNotEquals(examRun, neu);
    }

    // ---- helpers ----

    private Pruefungen openExamList() {
        // Each call builds a new Homescreen and replaces db with a helper bound to it.
        Activity home = Robolectric.buildActivity(Homescreen.class).setup().get();
        db = new HpMobileSQLiteDB(home);
        home.findViewById(R.id.pruefungButton).performClick();
        return TestSupport.follow(home, Pruefungen.class);
    }

    private Pruefungen_view_pager startExam(Pruefungen list, int position) {
        row(list.findViewById(R.id.pruefer_rec), position).performClick();
        TestSupport.idle();
        Pruefungen_view_pager pager = TestSupport.follow(list, Pruefungen_view_pager.class);
        TestSupport.idle();
        return pager;
    }

    private Dialog tapOpenExam(RecyclerView rec) {
        row(rec, openRow(rec)).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the first row whose open badge is visible and fails the test if no row has one.
     */
    private int openRow(RecyclerView rec) {
        for (int i = 0; i < rec.getAdapter().getItemCount(); i++) {
            if (row(rec, i).findViewById(R.id.offene).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        throw new AssertionError("no open exam in the list");
    }

    private RecyclerView openNavigation(Activity pager, int button) {
        pager.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.nav_rec);
    }

    private static View row(RecyclerView rec, int position) {
        // Measuring and laying out creates the visible holders. A position outside the 4000-pixel
        // height needs scrollToPosition and a second layout pass before its holder exists.
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder holder = rec.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            rec.scrollToPosition(position);
            rec.measure(0, 0);
            rec.layout(0, 0, 1000, 4000);
            holder = rec.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    private static void tick(int page, int option) {
        // antwortenarray is the pager's static array of answer lists, indexed by page, with option
        // 0 standing for A.
        row(Pruefungen_view_pager.antwortenarray[page], option).findViewById(R.id.item_ln).performClick();
    }

    private static boolean checked(int page, int option) {
        return ((CheckBox) row(Pruefungen_view_pager.antwortenarray[page], option).findViewById(R.id.checkbox)).isChecked();
    }

    private static void assertPage(Activity pager, int page) {
        assertEquals(page, Pruefungen_view_pager.viewPager.getCurrentItem());
        // The counter shows the 1-based position over 60, so this helper fits only 60-question
        // exams.
        assertEquals((page + 1) + "/60", text(pager, R.id.nummmmer_der_frage));
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // Takes the next queued start intent, so repeated calls check the starts in the order they
        // happened.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    private static String right(tabelleUebungsfragen frage) {
        // Right answers hold commas and spaces, such as 'A, B, D'; stripping them gives ABD, the
        // form the stored answer uses.
        return frage.getRichtigeantwort().replace(",", "").replace(" ", "");
    }

    private static int runId(Activity pager) {
        // The run ID reaches the pager as the string extra 'ids'.
        return Integer.parseInt(pager.getIntent().getStringExtra("ids"));
    }
}
