/*
 * Drives Homescreen under Robolectric as a new user would and checks each job of the start screen:
 * first-run hints, the forum hint, the instructions pages, the rating prompt, the contact dialog,
 * the about page, the web tiles and push set-up. Every start() builds a fresh Homescreen and so
 * counts as one app launch. The "apprater" preferences it writes carry over between starts within
 * one test, so launch counts build up. AppRater's static prompt threshold is put back to 30 after
 * each test. The helpers tap dialog buttons, collect the intents that taps start and cut the
 * network so offline taps can be checked.
 */
package de.brivodex.hpprueferversion1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import de.brivodex.hpprueferversion1.dialogs.Kontakdialog;

/**
 * The jobs of the start screen, each run from Homescreen as a new user would: first-run hints,
 * forum hint, instructions, rating prompt, contact dialog, about page, the web tiles and push set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class HomescreenJobsTest {
    /**
     * Toast text each offline tap is expected to show; the offline checks compare against it.
     */
    private static final String OFFLINE = "Keine Internetverbindung";

    /**
     * Restores AppRater's static threshold by reflection, since a static value would otherwise
     * carry into the next test. The rating test also calls it midway to act like a new process,
     * where the field starts again at 30.
     */
    @After
    public void resetRatingThreshold() throws Exception {
        Field field = AppRater.class.getDeclaredField("LAUNCHES_UNTIL_PROMPT");
        field.setAccessible(true);
        // The target is null because the field is static; setInt writes the primitive without
        // boxing.
        field.setInt(null, 30);
    }

    @Test
    public void firstStartShowsWelcomeThenForumHintOnceAndSetsUpPushAndCounting() throws Exception {
        // Clears the push app id first, so the checks at the end prove that starting Homescreen
        // set it.
        OneSignal.setAppId(null);
        Homescreen home = start();

        ShowcaseView welcome = TestSupport.showcase(home);
        assertNotNull("welcome hint on first start", welcome);
        // The title is read from the hint's text drawer by reflection, because it is drawn rather
        // than held in a view.
        assertEquals("Herzlich willkommen", title(welcome));

        // The hint must finish fading out before the next lookup, or the same view would still be
        // found.
        dismiss(welcome);
        ShowcaseView forum = TestSupport.showcase(home);
        assertNotNull("forum hint after the welcome hint", forum);
        assertNotSame(welcome, forum);
        assertEquals("Forum", title(forum));
        int[] at = new int[2];
        home.findViewById(R.id.forum).getLocationInWindow(at);
        // The hint must centre on the forum icon horizontally in window coordinates: an icon at x
        // 100 that is 48 px wide gives 100 + 24 = 124.
        assertEquals(at[0] + home.findViewById(R.id.forum).getWidth() / 2, forum.getShowcaseX());

        dismiss(forum);
        assertNull(TestSupport.showcase(home));

        // Second launch in the same test: the first-run state written by the first start must stop
        // the hints.
        Homescreen again = start();
        assertNull("no hint on the second start", TestSupport.showcase(again));

        // One count per start: two starts give 2, and the first start stored a first-launch time
        // above zero.
        assertEquals(2, raterPrefs().getLong("launch_count", 0));
        assertTrue(raterPrefs().getLong("date_firstlaunch", 0) > 0);
        // No dialog of any kind exists yet, because the prompt waits for launch 30.
        assertNull("no rating prompt before the 30th launch", ShadowDialog.getLatestDialog());

        // Push was initialised with the application context, the configured app id, verbose logcat
        // logging and no on-screen logs.
        assertEquals(RuntimeEnvironment.getApplication(), OneSignal.getAppContext());
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.getAppId());
        assertEquals(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.getLogLevel());
        assertEquals(OneSignal.LOG_LEVEL.NONE, OneSignal.getVisualLogLevel());
    }

    @Test
    public void forumIconShowsItsHintOnEveryTap() {
        Homescreen home = start();
        // Both first-run hints are dismissed first, so any hint seen later can only come from
        // tapping the icon.
        dismiss(TestSupport.showcase(home));
        dismiss(TestSupport.showcase(home));
        assertNull(TestSupport.showcase(home));

        // Three taps in a row prove the forum hint is not limited to one showing.
        for (int tap = 1; tap <= 3; tap++) {
            home.findViewById(R.id.forum).performClick();
            // The hint is posted to the main looper, so it exists only after idling.
            TestSupport.idle();
            ShowcaseView hint = TestSupport.showcase(home);
            assertNotNull("hint on tap " + tap, hint);
            dismiss(hint);
            assertNull(TestSupport.showcase(home));
        }
    }

    @Test
    public void instructionsIconOpensWelcomePagesAndComesBack() {
        Homescreen home = start();
        // Reads the same first-launch flag WelcomeActivity sets and clears, so the test can watch
        // it change.
        PrefManager prefs = new PrefManager(home);

        // Read to the end with "Weiter" and "Fertig".
        home.findViewById(R.id.anleitung).performClick();
        // peek leaves the intent queued, so TestSupport.follow can still use it on the next line.
        Intent opened = shadowOf(home).peekNextStartedActivity();
        assertEquals("Adapter", opened.getStringExtra("from"));
        WelcomeActivity welcome = TestSupport.follow(home, WelcomeActivity.class);
        // Opening the instructions sets the flag back to true, even though Homescreen has already
        // been shown once.
        assertTrue(prefs.isFirstTimeLaunch());
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        Button next = welcome.findViewById(R.id.btn_next);
        // Four pages mean three taps on "Weiter" (pages 1, 2 and 3 are checked after each tap),
        // and then the same button reads "Fertig".
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Prüfungen", ((TextView) pager.getChildAt(0).findViewById(R.id.welcome_titel)).getText());
        for (int page = 1; page < 4; page++) {
            assertEquals("Weiter", next.getText().toString());
            next.performClick();
            TestSupport.idle();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals("Fertig", next.getText().toString());
        assertFalse(welcome.isFinishing());
        next.performClick();
        // "Fertig" finishes the pages and clears the flag again.
        assertTrue("Fertig returns to Homescreen", welcome.isFinishing());
        assertFalse(prefs.isFirstTimeLaunch());

        // A second time, skipped at once.
        home.findViewById(R.id.anleitung).performClick();
        welcome = TestSupport.follow(home, WelcomeActivity.class);
        // A second opening sets the flag again, so skipping it must clear it a second time.
        assertTrue(prefs.isFirstTimeLaunch());
        assertFalse(welcome.isFinishing());
        welcome.findViewById(R.id.btn_skip).performClick();
        assertTrue("skip returns to Homescreen", welcome.isFinishing());
        assertFalse(prefs.isFirstTimeLaunch());
    }

    @Test
    public void ratingPromptOn30thLaunchAndLaterAsksAgain15LaunchesLater() throws Exception {
        // Launches 1 to 28; the start on the next line is launch 29.
        for (int launch = 1; launch < 29; launch++) {
            start();
        }
        assertNull(ShadowDialog.getLatestDialog());
        Homescreen home = start();
        assertEquals(29, raterPrefs().getLong("launch_count", 0));
        assertNull("no prompt on launch 29", ShadowDialog.getLatestDialog());

        home = start();
        // Launch 30 is the first launch to show the prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("prompt on launch 30", prompt);
        assertTrue(prompt.isShowing());
        assertEquals("Später", ((Button) prompt.findViewById(R.id.spaeter)).getText().toString());
        prompt.findViewById(R.id.spaeter).performClick();
        assertFalse(prompt.isShowing());
        // "Später" only closes the prompt and starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The threshold goes back to 30 here, which leaves launch_count alone. Counting on from
        // 30, the prompt must stay away until launch 45, 15 launches later.
        resetRatingThreshold(); // the app process starts anew
        for (int launch = 31; launch < 45; launch++) {
            start();
            // The latest dialog is still the old prompt object, so launches 31 to 44 created no
            // new dialog.
            assertEquals("no prompt on launch " + launch, prompt, ShadowDialog.getLatestDialog());
        }
        start();
        assertEquals(45, raterPrefs().getLong("launch_count", 0));
        assertNotSame("prompt again on launch 45", prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ratingPromptRateOpensStoreAndNeverAgainStopsAsking() {
        // Count preset to 29, so the next start is launch 30 and shows the prompt.
        raterPrefs().edit().putLong("launch_count", 29).commit();
        Homescreen home = start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.bewerten).performClick();
        assertFalse(prompt.isShowing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is a market VIEW intent carrying the app's package id.
        assertEquals("market://details?id=hp.de.myapplication", store.getDataString());
        // The prompt came on launch 30, so the count must stay at 30 once "dontshowagain" is set.
        assertNeverAsksAgain(prompt, 30);

        // Without an app store the tap only toasts.
        raterPrefs().edit().clear().putLong("launch_count", 29).commit();
        // With activity checks on, starting an intent that nothing resolves throws, which the rate
        // tap turns into a toast; the check is switched off again below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.bewerten).performClick();
        assertEquals("Kein App-Store gefunden", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // The third case is reached again from a cleared count of 29.
        raterPrefs().edit().clear().putLong("launch_count", 29).commit();
        home = start();
        prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.niewieder).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNeverAsksAgain(prompt, 30);
    }

    @Test
    public void contactDialogStartsItsSixLinksAndRestoresOrientation() {
        Homescreen home = start();
        // A known orientation is set first, so the test can see that closing the dialog restores
        // this value and does not simply reset it.
        home.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        home.findViewById(R.id.kontakt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Kontakdialog && dialog.isShowing());
        // The dialog locks the orientation while it is open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, home.getRequestedOrientation());

        // Each web link starts a VIEW intent with its page address; click() fails with the id's
        // name if a tap starts nothing.
        assertEquals("https://www.facebook.com/pages/000000000000000", click(home, dialog, R.id.gotofacebook).getDataString());
        assertEquals("https://www.youtube.com/user/ExampleSchool/feed", click(home, dialog, R.id.gotoyoutube).getDataString());
        assertEquals("http://www.school.example/", click(home, dialog, R.id.gotohomepage).getDataString());
        // Mail goes through a chooser that wraps a SEND intent of type message/rfc822 with the
        // address in EXTRA_EMAIL.
        Intent chooser = click(home, dialog, R.id.gotomail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("info@school.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The call link only opens the dialler with a tel: URI and does not place the call.
        Intent dial = click(home, dialog, R.id.anrufen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                click(home, dialog, R.id.playstore).getDataString());

        // With the Facebook app installed, its page opens in the app.
        IntentFilter fb = new IntentFilter(Intent.ACTION_VIEW);
        fb.addCategory(Intent.CATEGORY_DEFAULT);
        fb.addDataScheme("fb");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.facebook.katana", "Page"));
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.facebook.katana", "Page"), fb);
        assertEquals("fb://page/000000000000000", click(home, dialog, R.id.gotofacebook).getDataString());
        // Link taps leave the dialog open; only cancelling closes it.
        assertTrue("the dialog stays open", dialog.isShowing());

        dialog.findViewById(R.id.abbrechen).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        // Cancelling gives back the orientation that was set before the dialog opened.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
    }

    @Test
    public void contactDialogOfflineOnlyToastsForWebLinks() {
        Homescreen home = start();
        // The network is cut before the dialog opens, so each link tap meets the offline state.
        goOffline();
        home.findViewById(R.id.kontakt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        // Each of the five network links must add exactly one toast, show the offline text and
        // start nothing.
        for (int id : new int[] {R.id.gotofacebook, R.id.gotoyoutube, R.id.gotohomepage, R.id.gotomail, R.id.playstore}) {
            dialog.findViewById(id).performClick();
            assertEquals(++toasts, ShadowToast.shownToastCount());
            assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // Dialling needs no network, so it still starts offline.
        assertEquals(Intent.ACTION_DIAL, click(home, dialog, R.id.anrufen).getAction());
        dialog.cancel();
        TestSupport.idle();
        // This test set no orientation, so restoring it gives the default UNSPECIFIED.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.getRequestedOrientation());
    }

    @Test
    public void aboutUsShowsSchoolPageBehindProgressAndGoesHome() {
        Homescreen home = start();
        home.findViewById(R.id.gotoueberuns).performClick();
        ueberUnsImpressum about = TestSupport.follow(home, ueberUnsImpressum.class);

        WebView web = about.findViewById(R.id.webview);
        // The about page loads the school page into its WebView as soon as it is created.
        assertEquals("https://www.anna-berger.example/rund-um-die-schule/", shadowOf(web).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The progress callback is driven by hand: at 60 the dialog stays, and at 100 it closes.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertTrue(progress.isShowing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(progress.isShowing());

        about.findViewById(R.id.zurueck).performClick();
        // "zurueck" starts Homescreen again.
        TestSupport.follow(about, Homescreen.class);
    }

    @Test
    public void webTilesOpenTheirPagesOnlineAndOnlyToastOffline() {
        Homescreen home = start();
        // The guest and training tiles start VIEW intents straight from Homescreen while online.
        home.findViewById(R.id.gotogastzugang).performClick();
        Intent guest = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guest.getAction());
        assertEquals("https://www.guest-access.example/GastZugang/?submit=ohne+Anmelden", guest.getDataString());
        home.findViewById(R.id.gotoausbildung).performClick();
        Intent training = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, training.getAction());
        assertEquals("https://www.training-school.example/heilpraktikerausbildungen/", training.getDataString());

        // The about tile was tapped online, then the connection dropped before the page opened.
        home.findViewById(R.id.gotoueberuns).performClick();
        goOffline();
        int toasts = ShadowToast.shownToastCount();
        ueberUnsImpressum about = TestSupport.follow(home, ueberUnsImpressum.class);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        TestSupport.follow(about, Homescreen.class);

        toasts = ShadowToast.shownToastCount();
        // Offline, all three tiles toast once each and start nothing.
        for (int id : new int[] {R.id.gotoueberuns, R.id.gotogastzugang, R.id.gotoausbildung}) {
            home.findViewById(id).performClick();
            assertEquals(++toasts, ShadowToast.shownToastCount());
            assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    /**
     * setup() runs create, start, resume and makes the window visible; idling then runs posted
     * work, so hints and dialogs exist before any checks.
     */
    private static Homescreen start() {
        Homescreen home = Robolectric.buildActivity(Homescreen.class).setup().get();
        TestSupport.idle();
        return home;
    }

    /** Taps the hint's OK button and lets its fade-out end. */
    private static void dismiss(ShowcaseView hint) {
        hint.findViewById(R.id.showcase_button).performClick();
        // One second of looper time lets the hint's fade-out animation end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The title the hint draws. */
    private static String title(ShowcaseView hint) throws Exception {
        Field drawer = ShowcaseView.class.getDeclaredField("textDrawer");
        drawer.setAccessible(true);
        Object textDrawer = drawer.get(hint);
        Field title = textDrawer.getClass().getDeclaredField("titleString");
        title.setAccessible(true);
        // String.valueOf turns a missing title into "null" rather than throwing.
        return String.valueOf(title.get(textDrawer));
    }

    private static Intent click(Activity home, Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the queue, so each call sees only what
        // its own tap started.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(home.getResources().getResourceEntryName(id) + " starts nothing", started);
        return started;
    }

    private static SharedPreferences raterPrefs() {
        // Same file and mode the rater uses, so the test reads and presets its counters directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connection check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Checks that the flag is set, then starts twice more. The latest dialog must still be the old
     * prompt and launch_count must stay at `launches`, so counting stopped too.
     */
    private static void assertNeverAsksAgain(Dialog prompt, long launches) {
        assertTrue(raterPrefs().getBoolean("dontshowagain", false));
        start();
        start();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        assertEquals("launches no longer counted", launches, raterPrefs().getLong("launch_count", 0));
    }
}
