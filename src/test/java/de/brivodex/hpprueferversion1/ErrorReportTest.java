/*
 * Drives the exam pager's error-report dialog end to end under Robolectric, against a local HTTP
 * server that appends each received report as one JSON line to a temporary file. Each test starts
 * the server on a free port and reaches the pager through Homescreen and the exam list. It points
 * ApiClient at the server through the hp.report.url property just before sending; tearDown clears
 * the property and stops the server. The cases are a report that is stored and toasted, inputs the
 * dialog rejects without sending, and a port nobody listens on.
 */
package de.brivodex.hpprueferversion1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import de.brivodex.hpprueferversion1.database.HpAssetsOpener;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleFrage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The error report from the exam pager (Homescreen → Prüfungen → an exam → schreibfehler
 * icon), sent to the stand-in report server in stubs/reportserver on a local port.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private Path reports;

    @Before
    public void setUp() throws Exception {
        // The file lives in a per-test temporary folder, so no line from another test can be
        // counted.
        reports = tmp.getRoot().toPath().resolve("reports.jsonl");
        // Port 0 lets the system choose a free port, which the tests read back through getAddress.
        server = reportserver.ReportServer.start(0, reports);
    }

    @After
    public void tearDown() {
        // The property is global to the JVM, so clearing it keeps a later test from sending to a
        // stopped server.
        System.clearProperty("hp.report.url");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void reportForTheCurrentQuestionIsSentStoredAndToasted() throws Exception {
        Pruefungen_view_pager pager = startExam();
        pager.findViewById(R.id.after).performClick();
        TestSupport.idle();
        pager.findViewById(R.id.after).performClick();
        TestSupport.idle();
        ViewPager vp = (ViewPager) pager.findViewById(R.id.vp);
        // Two taps on the forward arrow reach index 2, shown as 3/60, so the report must carry the
        // third question's ID.
        assertEquals(2, vp.getCurrentItem());
        assertEquals("3/60", ((TextView) pager.findViewById(R.id.nummmmer_der_frage)).getText().toString());

        Dialog dialog = openDialog(pager);
        message(dialog).setText("Bei Antwort C fehlt ein Wort.");
        email(dialog).setText("erika.muster@example.org");
        // ApiClient reads the property on every call and rebuilds Retrofit when the URL differs,
        // so setting it after the dialog opens still takes effect.
        System.setProperty("hp.report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        dialog.findViewById(R.id.bt2).performClick();
        // The input dialog closes at once, but the reply arrives later on the main looper, which
        // is why waitForToast keeps idling it.
        assertFalse(dialog.isShowing());

        assertEquals("Fehlermeldung wurde gesendet", waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog is closed

        List<String> lines = Files.readAllLines(reports, StandardCharsets.UTF_8);
        assertEquals(1, lines.size());
        JSONObject stored = new JSONObject(lines.get(0));
        // The expected ID is read from the assets for exam 18 at index 2, the same question the
        // pager showed when the report was sent.
        tabelleFrage shown = new HpAssetsOpener(pager, null).getListFragePruefungID(18).get(2);
        assertEquals(String.valueOf(shown.getID()), stored.getString("id"));
        assertEquals("Bei Antwort C fehlt ein Wort.", stored.getString("nachricht"));
        assertEquals("erika.muster@example.org", stored.getString("email"));
        // The version field must reach the server as the integer 52.
        assertEquals(52, stored.getInt("version"));
        System.out.println("ErrorReportTest stored: " + lines.get(0) + " for question: " + shown.getFrage());
    }

    @Test
    public void dialogRejectsMissingOrMalformedInputAndSendsNothing() throws Exception {
        Pruefungen_view_pager pager = startExam();
        System.setProperty("hp.report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Each case fails exactly one check, and the server must receive nothing for any of them.
        String[][] cases = {
                // e-mail, message, expected error on the e-mail field, expected error on the message field
                {"", "Tippfehler in Frage 1", "Bitte geben Sie Ihre E-Mailadresse an!", null},
                {"erika.muster@", "Tippfehler in Frage 1", "Geben Sie eine gültige E-Mailadresse an!", null},
                {"erika.muster@example.org", "", null, "Fehler beschreiben"},
        };
        for (String[] c : cases) {
            Dialog dialog = openDialog(pager);
            email(dialog).setText(c[0]);
            message(dialog).setText(c[1]);
            dialog.findViewById(R.id.bt2).performClick();
            TestSupport.idle();

            String what = "e-mail '" + c[0] + "', message '" + c[1] + "'";
            assertEquals(what, c[2], errorOf(email(dialog)));
            assertEquals(what, c[3], errorOf(message(dialog)));
            assertTrue(what, dialog.isShowing());
            // If sending had started, a progress dialog would be the latest one; the input dialog
            // being latest shows that no send began.
            assertTrue(ShadowDialog.getLatestDialog() == dialog);
            dialog.findViewById(R.id.abbr).performClick();
            assertFalse(dialog.isShowing());
        }
        // The pause gives a request, had one been started, time to produce a toast or a stored
        // line before both are checked.
        Thread.sleep(300);
        TestSupport.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(Files.exists(reports) && Files.size(reports) > 0);
    }

    @Test
    public void unreachableServerToastsNotSent() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port that is very likely unused,
        // so the connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Pruefungen_view_pager pager = startExam();
        Dialog dialog = openDialog(pager);
        message(dialog).setText("Abbildung fehlt.");
        email(dialog).setText("erika.muster@example.org");
        System.setProperty("hp.report.url", "http://127.0.0.1:" + port + "/");
        dialog.findViewById(R.id.bt2).performClick();

        // A refused connection must end with this toast and a closed progress dialog, with nothing
        // stored.
        assertEquals("Fehlermeldung wurde nicht gesendet", waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Files.exists(reports) && Files.size(reports) > 0);
    }

    /** Homescreen → Prüfungen → the first row ("Oktober 2016", exam 18) → the exam pager. */
    private Pruefungen_view_pager startExam() {
        TestSupport.inlineAsyncTasks();
        Homescreen home = Robolectric.buildActivity(Homescreen.class).setup().get();
        home.findViewById(R.id.pruefungButton).performClick();
        Pruefungen list = TestSupport.follow(home, Pruefungen.class);
        RecyclerView rec = (RecyclerView) list.findViewById(R.id.pruefer_rec);
        // Under Robolectric the list has no child rows until it is measured and laid out.
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 4000);
        View row = rec.getChildAt(0);
        assertEquals("Oktober 2016", ((TextView) row.findViewById(R.id.list_item_text)).getText().toString());
        row.findViewById(R.id.freunde_item_relative).performClick();
        TestSupport.idle();
        return TestSupport.follow(list, Pruefungen_view_pager.class);
    }

    private static Dialog openDialog(Pruefungen_view_pager pager) {
        pager.findViewById(R.id.schreibfehler).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static EditText message(Dialog dialog) {
        return (EditText) dialog.findViewById(R.id.schreibfehler_edit_text);
    }

    private static EditText email(Dialog dialog) {
        return (EditText) dialog.findViewById(R.id.email);
    }

    private static String errorOf(EditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    /** Idles the main looper while Retrofit's call runs, until a toast shows (at most 10 s). */
    private static String waitForToast() throws InterruptedException {
        // ApiClient's executor posts Retrofit callbacks to the main looper, so each pass idles
        // that looper; after 10 s the method returns null and the caller's equality check fails.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
