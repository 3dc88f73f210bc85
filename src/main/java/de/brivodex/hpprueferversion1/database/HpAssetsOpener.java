/*
 * Reads a prepackaged quiz database shipped in the app's assets through SQLiteAssetHelper and
 * turns its exam, topic and question rows into lists for the UI. The constructor sets the static
 * table names that every query method builds its SQL from, so an instance must be constructed
 * before any query runs. Each query method opens the database with getReadableDatabase, stores it
 * in the static mDatabase and walks a cursor. Most of them close both the cursor and the database
 * before returning, and the next call reopens it. Exams and topics come back as [ID, name] string
 * pairs, and questions as tabelleFrage objects.
 */
package de.brivodex.hpprueferversion1.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import de.brivodex.hpprueferversion1.tabellenklassen.tabelleFrage;
import de.brivodex.hpprueferversion1.tabellenklassen.tabellePruefung;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleThema;

import java.util.ArrayList;
import java.util.List;

/**
 * Der HpAssetsOpener ermöglicht das Auslesen der Datenbank
 */

public class HpAssetsOpener extends SQLiteAssetHelper {
    /**
     * File name under which SQLiteAssetHelper copies the database out of the assets and opens it
     * on the device.
     */
    private static final String DBNAME = "elearning_amtsarzt_hp.db";
    /**
     * Raising this together with the forced upgrade in the constructor makes devices that hold an
     * older copy replace it with the asset file.
     */
    private static final int DBVERSION = 31;
    /**
     * Shared by all instances and reassigned by every query method, so it holds whichever database
     * was opened last.
     */
    private static SQLiteDatabase mDatabase;

    // Status-Tag für die Konsole
    private static String TAG = "DATABASE";

    // Name der Quiz Tabellen
    private static String
            table_pruefungen, table_themen, table_fragen ;

    private Context con;

    /**
     * Konstruktor der die Verbindung zur DB herstellt
     *
     * @param con     Context
     * @param factory Factoryklasse
     */
    public HpAssetsOpener(Context con, SQLiteDatabase.CursorFactory factory) {

        super(con, DBNAME, factory, DBVERSION);
        this.con = con;

        // With a forced upgrade to the current version, an installed database with a lower version
        // is not migrated but overwritten by the asset copy, so anything written locally into it
        // is lost on upgrade.
        super.setForcedUpgrade(DBVERSION);

        // These fields are static, so this assignment serves every instance, and all queries
        // depend on at least one constructor having run.
        table_fragen = "elearning_amtsarzt_hp_fragen";
        table_pruefungen = "elearning_amtsarzt_hp_pruefungen";
        table_themen = "elearning_amtsarzt_hp_themen";
    }


    // PRUEFUNGEN Tabelle

    /**
     * ermittelt alle Prüfungen mit Namen und ID
     *
     * @return Liste mit Prüfungen (ID,Name)
     */
    public ArrayList<ArrayList<String>> getPruefungensListe() {
        ArrayList<ArrayList<String>> lstPruefung = new ArrayList<>();
        ArrayList<String> a;

        tabellePruefung pr;

        mDatabase = this.getReadableDatabase();

        // Descending IDs put the newest exams first, and the loop keeps this order.
        Cursor cursor = mDatabase.rawQuery("Select * From " + table_pruefungen + " ORDER BY id DESC;", null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();

        lstPruefung.clear();

        while (!cursor.isAfterLast()) {
            pr = new tabellePruefung(cursor);

            // die Prüfungen 2-16 werden von der Gesamtliste ausgeschlossen
            if (pr.getID() <= 1 || pr.getID() >= 17) {

                // Reached for IDs up to 1 and from 17 on, e.g. 1 and 20 but not 9; index 0 holds
                // the ID as text and index 1 holds the name.
                a = new ArrayList<>();

                a.add(String.valueOf(pr.getID()));
                a.add(pr.getName());

                lstPruefung.add(a);
            }

            cursor.moveToNext();
        }

        cursor.close();
        // Once closed, the database is reopened by the next call through getReadableDatabase.
        mDatabase.close();

        return lstPruefung;
    }

    /**
     * returnt den Bildpfad anhand der Frage
     *
     * @param frage Text der Frage
     * @return String Bildpfad
     */
    public String getBildpfad(String frage) {
        mDatabase = this.getReadableDatabase();

        // LIKE uses the question text as a pattern, so the match ignores ASCII case and any % or _
        // in the text acts as a wildcard; only rows with an image path are considered, and only
        // the first one is read.
        Cursor cursor = mDatabase.rawQuery("Select bildpfad From " + table_fragen +
                " Where bildpfad IS NOT NULL and frage like ?;", new String[]{frage});

        // Stays empty when no row matches, so callers get "" rather than null for a question
        // without an image.
        String bildpfad = "";

        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() != 0) {
                if (cursor.getString(0) != null)
                    bildpfad = cursor.getString(0);
            }
            cursor.close();
        }
        return bildpfad;
    }

    /**
     * getFrageID liefert die ID einer Frage
     *
     * @param frage Frage
     * @return ID der Frage
     */
    public String getFrageID(String frage) {
        mDatabase = this.getReadableDatabase();

        // Exact comparison, unlike getBildpfad; if several questions share the same text, the
        // first row the cursor returns wins, and its ID is read as a string.
        Cursor cursor = mDatabase.rawQuery("Select id From " + table_fragen + " Where frage = ?;", new String[]{frage});

        // Returned unchanged as "" when no question has exactly this text.
        String id = "";

        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() != 0) {
                if (cursor.getString(0) != null) {
                    id = cursor.getString(0);
                }
            }
            cursor.close();
        }
        return id;
    }

    //THEMEN Tabelle

    /**
     * liest alle Themen
     *
     * @return liefert die Liste aller Themen
     */
    public ArrayList<ArrayList<String>> getListThema() {
        ArrayList<ArrayList<String>> lstThema = new ArrayList<>();
        ArrayList<String> a;

        tabelleThema thema;
        mDatabase = this.getReadableDatabase();

        // The topic with ID 27 is left out; all other topics are returned in the order the query
        // yields them.
        Cursor cursor = mDatabase.rawQuery("Select * From " + table_themen + " WHERE id != 27 ;", null);

        cursor.moveToFirst();

        lstThema.clear();

        while (!cursor.isAfterLast()) {
            thema = new tabelleThema(cursor);
            a = new ArrayList<>();

            // Each entry holds the ID as text at index 0 and the topic name at index 1.
            a.add(String.valueOf(thema.getID()));
            a.add(thema.getThema());

            lstThema.add(a);
            cursor.moveToNext();
        }
        cursor.close();
        mDatabase.close();

        return lstThema;
    }

      //FRAGEN Tabelle

    /**
     * getListFragePruefungID findet alle Fragen anhand einer PrüfungID
     *
     * @param pruefungsID ID der Prüfung
     * @return Liste mit allen dazugehörigen Fragen
     */
    public List<tabelleFrage> getListFragePruefungID(int pruefungsID) {
        tabelleFrage frage;
        List<String> antworten;
        List<String> gloss_antworten;
        List<String> hinweisaufloesung;
        List<tabelleFrage> frageliste = new ArrayList<>();
        String antwort = "";
        String eintrag = "";

        mDatabase = this.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("Select * From " + table_fragen +
                " WHERE pruefung_id =" + pruefungsID + ";", null);
        cursor.moveToFirst();


        while (!cursor.isAfterLast()) {
            antworten = new ArrayList<>();
            // Relies on the column order of Select *: columns 7 to 16 hold up to ten answers.
            // Reading stops at the first null, so with answers in 7, 8 and 9 and a null in 10 the
            // list has three entries and later columns are not read.
            for (int i = 7; i <= 16; i++) {

                antwort = cursor.getString(i);

                if (antwort != null) {
                    antworten.add(antwort);
                } else {
                    break;
                }
            }

            gloss_antworten = new ArrayList<>();
            // The same stop-at-first-null rule applies to the glossary entries in columns 17 to
            // 26.
            for (int i = 17; i <= 26; i++) {
                eintrag = cursor.getString(i);

                if (eintrag != null) {
                    gloss_antworten.add(eintrag);
                } else {
                    break;
                }
            }

            hinweisaufloesung = new ArrayList<>();
            // The same rule applies to the hint texts in columns 29 to 38; columns 27 and 28 are
            // passed to the constructor separately.
            for (int i = 29; i <= 38; i++) {
                eintrag = cursor.getString(i);

                if (eintrag != null) {
                    hinweisaufloesung.add(eintrag);
                } else {

                    break;
                }
            }

            // The third argument is the row's position within this result (0 for the first
            // question), not a column value; column 2 is not read.
            frage = new tabelleFrage(cursor.getInt(0), cursor.getInt(1), cursor.getPosition(),
                    cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    antworten, gloss_antworten, cursor.getString(27),cursor.getString(28), hinweisaufloesung);

            frageliste.add(frage);
            cursor.moveToNext();
        }

        cursor.close();
        mDatabase.close();

        return frageliste;
    }

    /**
     * getListFrageThemenID lädt alle Fragen anhand einer ThemenID
     *
     * @param themenID ID des Themas
     * @return liste mit geladenen Fragen zum Thema
     */
    public List<tabelleFrage> getListFrageThemenID(int themenID) {
        tabelleFrage frage;
        List<String> antworten;
        List<String> gloss_antworten;
        List<String> hinweisaufloesung;
        List<tabelleFrage> frageliste = new ArrayList<>();
        String antwort = "";
        String eintrag = "";


        mDatabase = this.getReadableDatabase();

        // Same column layout as getListFragePruefungID, filtered by topic instead of exam.
        Cursor cursor = mDatabase.rawQuery("Select * From " + table_fragen +
                " WHERE thema_id =" + themenID + ";", null);
        cursor.moveToFirst();


        while (!cursor.isAfterLast()) {
            antworten = new ArrayList<>();

            for (int i = 7; i <= 16; i++) {

                antwort = cursor.getString(i);

                if (antwort != null) {
                    antworten.add(antwort);
                } else {
                    break;
                }
            }

            gloss_antworten = new ArrayList<>();
            for (int i = 17; i <= 26; i++) {
                eintrag = cursor.getString(i);

                if (eintrag != null) {
                    gloss_antworten.add(eintrag);
                } else {
                    break;
                }
            }

            hinweisaufloesung = new ArrayList<>();
            // Unlike the exam query, a null becomes "" and the loop goes on, so the hint list
            // always has ten entries in column order; for example, hints only in 29 and 31 give
            // [hint, "", hint, "", …].
            for (int i = 29; i <= 38; i++) {
                eintrag = cursor.getString(i);

                if (eintrag != null) {
                    hinweisaufloesung.add(eintrag);
                } else {
                    hinweisaufloesung.add("");
                }
            }

            // As in the exam query, the third argument is the row's position within this result.
            frage = new tabelleFrage(cursor.getInt(0), cursor.getInt(1), cursor.getPosition(), cursor.getInt(3), cursor.getString(4),
                    cursor.getString(5), cursor.getString(6), antworten, gloss_antworten,cursor.getString(27),
                    cursor.getString(28), hinweisaufloesung);

            frageliste.add(frage);

            cursor.moveToNext();
        }
        cursor.close();
        mDatabase.close();

        return frageliste;
    }
}
