/*
 * Keeps a local SQLite store of practice runs: each uebung row is one run of a topic (topic 1) or
 * an exam (topic 0), and each uebungsfragen row is one copied question of a run, identified by
 * ue_id plus dindex. insertThema and insertPruefung create the run row and then copy its questions
 * from HpAssetsOpener into uebungsfragen. While a run is open, the UI reads and writes answers,
 * correction flags, times and the richtig result per (ue_id, dindex), and the vergleich methods
 * set richtig by comparing the stored answers. Setting beendet closes a run, and most statistics
 * queries at the end only count closed runs. Missing data usually comes back as text such as "0",
 * "", "false" or "null" rather than as a Java null.
 */
package de.brivodex.hpprueferversion1.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.brivodex.hpprueferversion1.tabellenklassen.StatistikBeliebteThemengebiete;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleFrage;
import de.brivodex.hpprueferversion1.tabellenklassen.tabellePruefung;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleThema;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungModified;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungsfragen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each method fetches its own handle through getReadableDatabase or getWritableDatabase, and no
 * method here closes the database; only cursors are closed, so the helper's cached connection is
 * reused from call to call.
 */
public class HpMobileSQLiteDB extends SQLiteOpenHelper{

    /**
     * Kept so the question-copy helpers can build an HpAssetsOpener on the same context.
     */
    Context mContext;

    private static final String database_name = "hpPruefer";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops both tables and all
     * stored runs.
     */
    private static final int database_version = 1;
    private static final String TAG = "HpMobileSQLiteDB";

    private static final String table_uebung = "uebung";
    /**
     * Values written into the topic column: 0 for an exam run, 1 for a topic run. Many queries
     * below use the literals 0 and 1 directly, so these must keep the same values.
     */
    private static final int pruefung = 0 ;
    private static final int thema = 1 ;
    /**
     * Autoincrement key of a run; uebungsfragen.ue_id refers to it, and most methods take it as
     * ueid, ue_id or frage_id.
     */
    private static final String uebung_id = "id";
    /**
     * Id of the source item in the assets; the open-run lookups combine it with beendet IS NULL to
     * find an unfinished run of that item.
     */
    private static final String uebung_assetID = "asset_id";
    private static final String uebung_name = "name";
    private static final String uebung_topic = "topic";
    /**
     * Holds the start time as milliseconds since the epoch, stored as text.
     */
    private static final String uebung_begonnen = "begonnen";
    /**
     * NULL while the run is open; updateUebungBeendet fills it, and the statistics queries filter
     * on IS NOT NULL.
     */
    private static final String uebung_beendet = "beendet";
    /**
     * Remaining time as text such as "02:00:00"; the column name is single-quoted in the CREATE
     * statement, which SQLite accepts as an identifier.
     */
    private static final String uebung_zeit = "zeituebrig";
    /**
     * Integer flag defaulting to 0; in this file only updateUebungBestanden writes it, always
     * setting 1.
     */
    private static final String uebung_bestanden = "bestanden";


    private static final String table_uebungsfragen = "uebungsfragen";
    private static final String uebungsfragen_id = "id";
    private static final String uebungsfragen_ue_id = "ue_id";
    /**
     * Position of the question inside its run; every per-question read and update matches on ue_id
     * together with dindex.
     */
    private static final String uebungsfragen_dindex = "dindex";
    private static final String uebungsfragen_frage = "frage";

    /**
     * Ten columns each; the copy loops use the position of a subquestion or choice as the array
     * index, so a question may carry at most ten of each.
     */
    private static final String[] uebungsfragen_subfrage = {"subfrage1","subfrage2","subfrage3","subfrage4","subfrage5","subfrage6","subfrage7","subfrage8","subfrage9","subfrage10"};
    private static final String[] uebungsfragen_auswahl = {"auswahl1","auswahl2","auswahl3","auswahl4","auswahl5","auswahl6","auswahl7","auswahl8","auswahl9","auswahl10"};

    /**
     * Declared NOT NULL, so the comparison in the vergleich methods always has a correct answer to
     * read.
     */
    private static final String uebungsfragen_richtigeantwort = "richtigeantwort";
    /**
     * The text "0" stands for "not answered yet" throughout: the default, the insert helpers and
     * the navigation queries all use it.
     */
    private static final String uebungsfragen_benutzerantwort = "benutzerantwort";
    /**
     * Eleven remark columns; index 0 is the unnumbered "anmerkung", so the k-th remark of a
     * question lands in anmerkung[k].
     */
    private static final String[] uebungsfragen_anmerkung = {"anmerkung","anmerkung1","anmerkung2","anmerkung3","anmerkung4","anmerkung5","anmerkung6","anmerkung7","anmerkung8","anmerkung9","anmerkung10"};
    private static final String uebungsfragen_bemerkung = "bemerkung";
    /**
     * NULL until the question is evaluated, then 0 or 1; the navigation queries treat NULL as
     * still open.
     */
    private static final String uebungsfragen_richtig = "richtig";
    /**
     * Text flag with default '0'; comparisons like korrigiert != 0 work on text because the
     * column's TEXT affinity turns the literal 0 into '0'.
     */
    private static final String uebungsfragen_korrigiert= "korrigiert";
    /**
     * Text holding a number that updateFrageZeit adds to and the statistics queries sum.
     */
    private static final String uebungsfragen_zeit= "zeit";

    /**
     * Only stores the context; the database file is opened lazily by the first get...Database
     * call.
     */
    public HpMobileSQLiteDB(Context context) {
        super(context, database_name, null, database_version);
        mContext = context;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Enable foreign key constraints
        if (!db.isReadOnly()) {
            // SQLite keeps this setting per connection and starts with it off, so it is set on
            // every writable open; the cascade that loescheUebung depends on needs it.
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db){

        // Creates the run table; id is the autoincrement key and bestanden starts at 0.
        String sqlCreateTableUebung = "CREATE TABLE " + table_uebung
                + " ( " + uebung_id
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + uebung_assetID + " INTEGER, "
                + uebung_topic + " INTEGER, "
                + uebung_name + " TEXT,"
                + uebung_begonnen + " TEXT, "
                + uebung_beendet + " TEXT, "
                + "'" + uebung_zeit + "' TEXT, "
                + uebung_bestanden + " INTEGER DEFAULT 0"
                + ")";
        // Create table
        db.execSQL(sqlCreateTableUebung);

        // Creates the question table; the foreign key ties ue_id to uebung.id and cascades deletes
        // and id changes, so removing a run also removes its questions while foreign keys are on.
        String sqlCreateTableUebungsfragen = "CREATE TABLE "+table_uebungsfragen+"( " + uebungsfragen_id +" INTEGER PRIMARY KEY AUTOINCREMENT, "
                + uebungsfragen_ue_id + " INTEGER NOT NULL DEFAULT 0, "
                + uebungsfragen_dindex + " INTEGER NOT NULL DEFAULT 0," +
                uebungsfragen_frage + " TEXT, " +
                uebungsfragen_subfrage[0] + " TEXT, " +
                uebungsfragen_subfrage[1] + " TEXT, " +
                uebungsfragen_subfrage[2] + " TEXT, " +
                uebungsfragen_subfrage[3] + " TEXT, " +
                uebungsfragen_subfrage[4] + " TEXT, " +
                uebungsfragen_subfrage[5] + " TEXT, " +
                uebungsfragen_subfrage[6] + " TEXT, " +
                uebungsfragen_subfrage[7] + " TEXT, " +
                uebungsfragen_subfrage[8] + " TEXT, " +
                uebungsfragen_subfrage[9] + " TEXT, " +
                uebungsfragen_auswahl[0] + " TEXT, " +
                uebungsfragen_auswahl[1] + " TEXT, " +
                uebungsfragen_auswahl[2] + " TEXT, " +
                uebungsfragen_auswahl[3] + " TEXT, " +
                uebungsfragen_auswahl[4] + " TEXT, " +
                uebungsfragen_auswahl[5] + " TEXT, " +
                uebungsfragen_auswahl[6] + " TEXT, " +
                uebungsfragen_auswahl[7] + " TEXT, " +
                uebungsfragen_auswahl[8] + " TEXT, " +
                uebungsfragen_auswahl[9] + " TEXT, " +
                uebungsfragen_richtigeantwort + " TEXT NOT NULL, " +
                uebungsfragen_benutzerantwort + " TEXT DEFAULT '0', " +
                uebungsfragen_anmerkung[0] + " TEXT, " +
                uebungsfragen_anmerkung[1] + " TEXT, " +
                uebungsfragen_anmerkung[2] + " TEXT, " +
                uebungsfragen_anmerkung[3] + " TEXT, " +
                uebungsfragen_anmerkung[4] + " TEXT, " +
                uebungsfragen_anmerkung[5] + " TEXT, " +
                uebungsfragen_anmerkung[6] + " TEXT, " +
                uebungsfragen_anmerkung[7] + " TEXT, " +
                uebungsfragen_anmerkung[8] + " TEXT, " +
                uebungsfragen_anmerkung[9] + " TEXT, " +
                uebungsfragen_anmerkung[10] + " TEXT, " +
                uebungsfragen_bemerkung + " TEXT, " +
                uebungsfragen_richtig + " INTEGER," +
                uebungsfragen_zeit + " TEXT, " +
                uebungsfragen_korrigiert + " TEXT DEFAULT '0' ," +
                "CONSTRAINT '" + "PRIMARYKEY" + "' " + "FOREIGN KEY (" + uebungsfragen_ue_id+ ")"
                + " REFERENCES " + table_uebung + "(" + uebung_id+ ")"
                + " ON DELETE CASCADE"
                + " ON UPDATE CASCADE);";

        // Create table
        db.execSQL(sqlCreateTableUebungsfragen);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade is destructive: both tables are dropped and rebuilt empty, and nothing is
        // migrated.
        Log.w(HpMobileSQLiteDB.class.getName(),"Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // The child table goes first, before the uebung table it references.
        db.execSQL("DROP TABLE IF EXISTS " + table_uebungsfragen);
        db.execSQL("DROP TABLE IF EXISTS " + table_uebung);
        // Rebuilds the same schema as a fresh install.
        onCreate(db);

    }
    /**
     * Creates a topic run and fills it with its questions; returns the new run id, or -1 when the
     * row could not be written.
     */
    public long insertThema(tabelleThema data){

        long newRowId = -1;

        SQLiteDatabase db =null;

        try {

            db = this.getWritableDatabase();

            // The run is stamped with the current time as its start.
            Date currentTime = new Date();

            ContentValues contentValues = new ContentValues();
            // The topic title becomes the run name, which the per-name statistics group and filter
            // on.
            contentValues.put(uebung_name, data.getThema());
            // getTime gives milliseconds since the epoch; the value is stored as its decimal text.
            Long unixTime = currentTime.getTime();
            contentValues.put(uebung_begonnen, String.valueOf(unixTime));
            contentValues.put(uebung_topic, thema);
            // Topic runs start with "00:00:00", while exams start with "02:00:00".
            contentValues.put(uebung_zeit, "00:00:00");
            // The asset id is stored so getOffenesThema can later find this run while it is open.
            contentValues.put(uebung_assetID,data.getID());

            // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written.
            newRowId = db.insert(table_uebung, null, contentValues);
        } catch (SQLiteException e) {
            // On an exception newRowId keeps its initial -1.
            Log.d(TAG,"insertThema: "+e.getMessage());
        } finally{

            // Runs in finally, so the question copy happens after both success and failure; on
            // failure it receives -1 as the run id.
            insertThemenfragen(newRowId,data.getID());
        }



        return newRowId;
    }
    /**
     * Same steps as insertThema, but the run gets topic 0, starts at "02:00:00" and takes its
     * questions from the exam source; the id is returned boxed as a Long.
     */
    public Long insertPruefung(tabellePruefung data){

        long newRowId = -1;

        SQLiteDatabase db =null;

        try {

            db = this.getWritableDatabase();

            Date currentTime = new Date();

            ContentValues contentValues = new ContentValues();
            contentValues.put(uebung_name, data.getName());
            Long unixTime = currentTime.getTime();
            contentValues.put(uebung_begonnen, String.valueOf(unixTime));
            contentValues.put(uebung_topic, pruefung);
            // Exam runs start with two hours left on the clock.
            contentValues.put(uebung_zeit, "02:00:00");
            contentValues.put(uebung_assetID,data.getID());

            newRowId = db.insert(table_uebung, null, contentValues);
        } catch (SQLiteException e) {
            Log.e(TAG,  "insert()", e);
        } finally{

            // As in insertThema, the question copy runs in finally even when the insert failed.
            insertPruefungsfragen(newRowId,data.getID());
        }



        return newRowId;
    }
    /**
     * Returns the stored answer of one question; both branches end up returning the column text,
     * with "0" meaning unanswered. It expects exactly one matching row holding a non-null answer,
     * because the cursor is read right after moveToFirst.
     */
    public String beantwortet(int frage_id, int dindex){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebungsfragen_benutzerantwort+" FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+frage_id+ " AND "+uebungsfragen_dindex+"="+dindex+";",null);

        antwort.moveToFirst();

        String check;
        // The text "0" is the unanswered marker, so any other value is a real answer.
        if (!antwort.getString(0).equals("0")){
            check = antwort.getString(0);
            antwort.close();
            return check;
        }else {
            antwort.close();
            return "0";
        }


    }
    /**
     * Collects the stored answers of every question in a run, in the order SQLite returns the
     * rows; no ORDER BY is given, and NULL values go into the list as null.
     */
    public List<String> beantwortetPF(int ueid){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        List<String> check = new ArrayList<>();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebungsfragen_benutzerantwort+" FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+";",null);
        antwort.moveToFirst();

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop does
        // not run and the list stays empty.
        while (!antwort.isAfterLast()) {

            check.add(antwort.getString(0));
            antwort.moveToNext();
        }

        antwort.close();
        return check;


    }
    /**
     * Despite its name, this overload returns the korrigiert flag of each question in the run,
     * with NULL turned into "0".
     */
    public List<String> beantwortet(int ueid){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        List<String> check = new ArrayList<>();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebungsfragen_korrigiert+" FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+";",null);
        antwort.moveToFirst();

        while (!antwort.isAfterLast()) {

            if(antwort.getString(0)==null){
                check.add("0");
            }else {
                check.add(antwort.getString(0));
            }
            antwort.moveToNext();
        }

        antwort.close();

        return check;

    }
    /**
     * Returns richtig for every question of a run, with NULL turned into "0", so unevaluated and
     * wrong questions both read "0".
     */
    public List<String> getRichtig(int ueid){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        List<String>  check = new ArrayList<>();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebungsfragen_richtig+" FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+";",null);
        antwort.moveToFirst();

        while (!antwort.isAfterLast()) {

            if(antwort.getString(0)==null){
                check.add("0");
            }else {
                check.add(antwort.getString(0));
            }

            antwort.moveToNext();
        }

        antwort.close();

        return check;

    }
    /**
     * Reads the korrigiert flag of one question; the cursor is read without a row check, so the
     * (ue_id, dindex) pair must exist.
     */
    public String getKorrigiert(int frage_id, int dindex) {
        Log.d(TAG, "getKorrigiert: frage_id => "+frage_id);
        Log.d(TAG, "getKorrigiert: dindex => "+dindex);
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor antwort = readableDatabase.rawQuery("SELECT " + uebungsfragen_korrigiert + " FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "=" + frage_id + " AND " + uebungsfragen_dindex + " = " + dindex + ";", null);

        antwort.moveToFirst();
        String check = antwort.getString(0);
        antwort.close();
        return check;


    }

    /**
     * Reads richtig of one question; the result is null while the question has not been evaluated.
     * The row must exist.
     */
    public String getRichtig(int frage_id, int dindex) {
        Log.d(TAG, "getRichtig: frage_id => "+frage_id);
        Log.d(TAG, "getRichtig: dindex => "+dindex);
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor antwort = readableDatabase.rawQuery("SELECT " + uebungsfragen_richtig + " FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "=" + frage_id + " AND " + uebungsfragen_dindex + " = " + dindex + ";", null);

        antwort.moveToFirst();
        String check = antwort.getString(0);
        Log.d(TAG, "getRichtig: Result => "+antwort.getString(0));
        antwort.close();

        return check;


    }
    /**
     * COUNT on a column skips NULLs, so only evaluated questions are counted. With anzahl 20 and
     * 12 evaluated rows the method returns 8.
     */
    public int getCountUnbeantwortetFragen(int ueid, int anzahl){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor result = readableDatabase.rawQuery("SELECT COUNT("+uebungsfragen_richtig+") FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+";",null);

        result.moveToFirst();
        int gezaehlt = result.getInt(0);

        result.close();

        return  anzahl-gezaehlt;
    }
    /**
     * Counts the questions of a run marked correct.
     */
    public int getUebungErgebnisse(int ueid){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor result = readableDatabase.rawQuery("SELECT COUNT("+uebungsfragen_richtig+") FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+" AND "+uebungsfragen_richtig+" = 1;",null);

        result.moveToFirst();
        int gezaehlt = result.getInt(0);

        result.close();

        return  gezaehlt;
    }
    /**
     * Returns true when every question row of the run has korrigiert different from 0. With 10
     * rows of which 10 are corrected both counts are 10 and the result is true; a run with no rows
     * also gives 0 == 0 and true.
     */
    public boolean getUebungFertig(int ueid){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        // The first query counts corrected rows, the second counts all rows of the run; the two
        // are compared below.
        Cursor result = readableDatabase.rawQuery("SELECT COUNT("+uebungsfragen_dindex+") FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+" AND "+uebungsfragen_korrigiert+" != 0 ORDER BY "+uebungsfragen_dindex+";",null);
        Cursor result2 = readableDatabase.rawQuery("SELECT COUNT(*) FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+" ;",null);

        result.moveToFirst();
        result2.moveToFirst();


        boolean bool = false;

        if (result != null && result.getInt(0) == result2.getInt(0)){
            bool = true;
        }
        result.close();
        result2.close();

        return  bool;
    }
    /**
     * A run passes when at least three quarters of its questions are correct.
     */
    public boolean getUebungBestanden(int ueid){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor result = readableDatabase.rawQuery("SELECT COUNT("+uebungsfragen_richtig+") FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+" AND "+uebungsfragen_richtig+" = 1;",null);
        Cursor result2 = readableDatabase.rawQuery("SELECT COUNT(*) FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+" ;",null);

        result.moveToFirst();
        result2.moveToFirst();


        boolean bool = false;

        // A COUNT query without GROUP BY yields one row, so the ratio branch is the one taken.
        if (result.getCount() == 0){
            bool = false;
        }else {
            // Both counts are cast to double so the division is not done on integers. With 15 of
            // 20 correct x is 0.75 and the run passes; with 14 of 20 x is 0.7 and it fails. With
            // no rows x is 0/0, which is NaN, and the comparison is false.
            double x = (double) result.getInt(0) / (double) result2.getInt(0);
            if (x >= 0.75){
                bool = true;
            }else {
                bool = false;
            }
        }


        result.close();
        result2.close();

        return  bool;
    }
    /**
     * Returns anzahl minus a count of answered rows.
     */
    public int getCountUnbeantwortetFragenPf(int ueid, int anzahl){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        // AND binds tighter than OR, so the filter reads (ue_id match AND benutzerantwort != 0) OR
        // benutzerantwort != null, and a comparison with null yields NULL, which selects nothing;
        // in effect the count is of rows of this run whose answer differs from "0".
        Cursor result = readableDatabase.rawQuery("SELECT COUNT("+uebungsfragen_benutzerantwort+") FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+ " AND "+uebungsfragen_benutzerantwort+" != 0 OR "+uebungsfragen_benutzerantwort+" !=null ;",null);

        result.moveToFirst();
        int gezaehlt = result.getInt(0);

        result.close();

        return  anzahl-gezaehlt;
    }
    /**
     * Returns anzahl minus the number of corrected questions. With anzahl 30 and 25 corrected it
     * returns 5.
     */
    public int getCountUnbeantwortetFrageThemen (int ueid, int anzahl){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor result = readableDatabase.rawQuery("SELECT COUNT("+uebungsfragen_korrigiert+") FROM " + table_uebungsfragen +
                " WHERE " + uebungsfragen_ue_id + "="+ueid+ " AND "+uebungsfragen_korrigiert+" != 0;",null);

        result.moveToFirst();
        int gezaehlt = result.getInt(0);

        result.close();

        return  anzahl-gezaehlt;


    }
    /**
     * Counts the questions of a run that are neither corrected nor answered and returns that count
     * itself rather than a difference.
     */
    public int getCountUnbeantwortetUnkorrigierteFrageThemen(int ueid, int anzahl){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor result = readableDatabase.rawQuery("select count("+uebungsfragen_korrigiert+" ) " +
                "FROM " + table_uebungsfragen +
                " WHERE " + uebungsfragen_ue_id + " " +
                " = " + ueid +
                " AND "+uebungsfragen_korrigiert+" = 0 " +
                "AND " + uebungsfragen_benutzerantwort + " = 0 ; " +
                " ; ",null);

        result.moveToFirst();
        int gezaehlt = result.getInt(0);

        result.close();

        return  gezaehlt;

    }
       /**
        * Finds the lowest dindex of the run whose richtig is still NULL and returns it as text.
        * When none is left it returns the four-letter string "null", so callers have to compare
        * against that text, not Java null.
        */
       public String getDindexFirstUnbeantwortet(int frage_id) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor dindex = readableDatabase.rawQuery("SELECT " + uebungsfragen_dindex + " FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "=" + frage_id + " AND " + uebungsfragen_richtig + " IS NULL ORDER BY " + uebungsfragen_dindex + ";", null);

        dindex.moveToFirst();


        // The count is checked before reading so an empty cursor is not read.
        if (dindex.getCount() != 0) {
            String id = dindex.getString(0);
            dindex.close();
            return id;
        } else {
            dindex.close();
            return "null";
        }


    }
    /**
     * Returns the number of corrected questions as text. A COUNT without GROUP BY always yields
     * one row, so the result is a number such as "4".
     */
    public String getCountKorrigierteFragen(int frage_id){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor dindex = readableDatabase.rawQuery("SELECT COUNT(" + uebungsfragen_dindex + ") FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "=" + frage_id + " AND " + uebungsfragen_korrigiert + " != 0 ORDER BY " + uebungsfragen_dindex + ";", null);

        dindex.moveToFirst();


        if (dindex.getCount() != 0) {
            String id = dindex.getString(0);
            dindex.close();
            return id;
        } else return "null";


    }

        /**
         * Same idea as getDindexFirstUnbeantwortet, but "open" means the answer is still "0" or
         * the text 'false', which is how the exam flow marks unanswered questions.
         */
        public String getDindexFirstUnbeantwortetPf(int frage_id) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor dindex = readableDatabase.rawQuery("SELECT " + uebungsfragen_dindex + " FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "=" + frage_id + " AND ("+uebungsfragen_benutzerantwort+" = 0 OR "+uebungsfragen_benutzerantwort+" = 'false')  ORDER BY " + uebungsfragen_dindex + ";", null);

        dindex.moveToFirst();


        if (dindex.getCount() != 0) {
            String id = dindex.getString(0);
            dindex.close();
            return id;
        } else {
            dindex.close();
            return "null";
        }


    }
    /**
     * Returns the next open question after act_dindex, judged by richtig IS NULL. With open dindex
     * values 2 and 4 and act_dindex 2 the result is "4"; past the last open one it is "null".
     */
    public String getDindexNextFirstUnbeantwortet(int frage_id, int act_dindex) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor dindex = readableDatabase.rawQuery("SELECT " + uebungsfragen_dindex + " FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "=" + frage_id + " AND " + uebungsfragen_richtig + " IS NULL AND "+uebungsfragen_dindex+"> "+act_dindex+" ORDER BY " + uebungsfragen_dindex + ";", null);

        dindex.moveToFirst();


        if (dindex.getCount() != 0) {
            String id = dindex.getString(0);
            dindex.close();
            return id;
        } else {
            dindex.close();
            return "null";
        }


    }
    /**
     * Exam variant of the forward search: open means benutzerantwort is still "0". Unlike
     * getDindexFirstUnbeantwortetPf, it does not also accept 'false'.
     */
    public String getDindexNextFirstUnbeantwortetPF(int frage_id, int act_dindex) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor dindex = readableDatabase.rawQuery("SELECT " + uebungsfragen_dindex + " FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "=" + frage_id + " AND " +uebungsfragen_benutzerantwort + " = 0 AND "+uebungsfragen_dindex+"> "+act_dindex+" ORDER BY " + uebungsfragen_dindex + ";", null);

        dindex.moveToFirst();


        if (dindex.getCount() != 0) {
            String id = dindex.getString(0);
            dindex.close();
            return id;
        } else {
            dindex.close();
            return "null";
        }


    }
    /**
     * Searches backwards: DESC order puts the nearest smaller dindex first. With open dindex
     * values 2 and 4 and act_dindex 4 the result is "2".
     */
    public String getDindexPreviousFirstUnbeantwortet(int frage_id, int act_dindex) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor dindex = readableDatabase.rawQuery("SELECT " + uebungsfragen_dindex + " FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "=" + frage_id + " AND " + uebungsfragen_richtig + " IS NULL AND "+uebungsfragen_dindex+"< "+act_dindex+" ORDER BY " + uebungsfragen_dindex + " DESC ;", null);

        dindex.moveToFirst();


        if (dindex.getCount() != 0) {
            String id = dindex.getString(0);
            dindex.close();
            return id;
        } else {
            dindex.close();
            return "null";
        }


    }
    /**
     * Exam variant of the backward search, using the "0" answer marker.
     */
    public String getDindexPreviousFirstUnbeantwortetPF(int frage_id, int act_dindex) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor dindex = readableDatabase.rawQuery("SELECT " + uebungsfragen_dindex + " FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "=" + frage_id + " AND " + uebungsfragen_benutzerantwort + " = 0  AND  "+uebungsfragen_dindex+" < "+act_dindex+" ORDER BY " + uebungsfragen_dindex + " DESC ;", null);

        dindex.moveToFirst();


        if (dindex.getCount() != 0) {
            String id = dindex.getString(0);
            dindex.close();
            return id;
        } else {
            dindex.close();
            return "null";
        }


    }
    /**
     * Returns a pair for one question: slot 0 holds the answer, or "false" when it is still "0",
     * and slot 1 is "true" when korrigiert is anything but "0". The row must exist, and both
     * columns must be non-null.
     */
    public String[] korrigiert(int frage_id, int dindex){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebungsfragen_benutzerantwort+","+uebungsfragen_korrigiert+" FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+frage_id+ " AND "+uebungsfragen_dindex+"="+dindex+";",null);

        antwort.moveToFirst();

        String[] check = new String[2];
        if (!antwort.getString(0).equals("0")){
            check[0] = antwort.getString(0);
        }else {
            check[0] = "false";
        }

        if(!antwort.getString(1).equals("0")){
            check[1] = "true";
        }else {
            check[1] = "false";
        }

        antwort.close();

        return check;


    }
    /**
     * Reads the remaining-time text of a run, such as "02:00:00". The cursor is read right after
     * moveToFirst, so the run id must exist.
     */
    public String getUebungZeit(int frage_id){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebung_zeit+" FROM " + table_uebung + " WHERE " + uebung_id + "="+frage_id+ ";",null);

        antwort.moveToFirst();
        String check;
        if (!antwort.getString(0).equals(null)){
            check = antwort.getString(0);
            antwort.close();
        }else {
            antwort.close();
            return "false";
        }

        return check;


    }
    /**
     * Reads the time value of one question, or "" when no such question exists.
     */
    public String getUebungsfragenZeit(int ueid, int dindex){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebungsfragen_zeit+" FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ueid+ " AND " +uebungsfragen_dindex+ " = "+dindex+" ;",null);

        antwort.moveToFirst();


        if (antwort.getCount() != 0) {
            String check = antwort.getString(0);
            antwort.close();
            return check;
        } else {
            antwort.close();
            return "";
        }


    }
    /**
     * Returns the id of an open run for the asset as text, or "" when there is none. With several
     * open runs for one asset, the first row SQLite returns is used.
     */
    public String getUebungsfragenIDFromAssetID(int asset_id){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebung_id+" FROM " + table_uebung + " WHERE " + uebung_assetID + "="+asset_id+ " AND " +uebung_beendet + " IS NULL ;",null);

        antwort.moveToFirst();


        if (antwort.getCount() != 0) {
            String check = antwort.getString(0);
            antwort.close();
            return check;
        } else {
            antwort.close();
            return "";
        }


    }
    /**
     * Maps a run id back to its asset id as text, or "" when the run does not exist.
     */
    public String getUebungsfragenAssetIDFromID(int alter_id){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebung_assetID+" FROM " + table_uebung + " WHERE " + uebung_id + "="+alter_id+ " ;",null);

        antwort.moveToFirst();


        if (antwort.getCount() != 0) {
            String check = antwort.getString(0);
            antwort.close();
            return check;
        } else {
            antwort.close();
            return "";
        }


    }
    /**
     * Returns the start timestamp text of the open run for an asset, or "false" when the asset has
     * no open run.
     */
    public String getUebungBegonnenByAssetID(int assetid){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor antwort = readableDatabase.rawQuery("SELECT "+uebung_begonnen+" FROM " + table_uebung + " WHERE " + uebung_assetID + "="+assetid+ " AND " +uebung_beendet + " IS NULL ;",null);

        antwort.moveToFirst();

        if (antwort.getCount() != 0){
            String check = antwort.getString(0);
            antwort.close();
            return check;
        }else {
            antwort.close();
            return "false";
        }


    }
    /**
     * Lists the names of finished topic runs with the most recent first; beendet is text, so ORDER
     * BY compares it as text. Errors are logged and give a partial or empty list.
     */
    public List<String> getThemenErgebnisseName(){
        List<String> namen =new ArrayList<>();

        try {

            SQLiteDatabase readableDatabase = this.getReadableDatabase();

            Cursor result = readableDatabase.rawQuery("SELECT "+uebung_name+" FROM " + table_uebung + " WHERE " +uebung_topic+ "=1 AND "+uebung_beendet+" IS NOT NULL ORDER BY "+uebung_beendet+" DESC ;",null);
            if(result.getCount() != 0) {
                result.moveToFirst();
                while (!result.isAfterLast()){
                    namen.add(result.getString(0));
                    result.moveToNext();
                }
            }
            result.close();

        }catch (SQLiteException e) {
            Log.e(TAG,  "insert()", e);
        } finally {
            Log.d(TAG,  "insert()finished");
        }
        return namen;



    }
    /**
     * Same as getThemenErgebnisseName, but for exam runs (topic 0).
     */
    public List<String> getPruefungenErgebnisseName(){
        List<String> namen =new ArrayList<>();

        try {

            SQLiteDatabase readableDatabase = this.getReadableDatabase();

            Cursor result = readableDatabase.rawQuery("SELECT "+uebung_name+" FROM " + table_uebung + " WHERE " +uebung_topic+ "=0 AND "+uebung_beendet+" IS NOT NULL ORDER BY "+uebung_beendet+" DESC ;",null);
            if(result.getCount() != 0) {
                result.moveToFirst();
                while (!result.isAfterLast()){
                    namen.add(result.getString(0));
                    result.moveToNext();
                }
            }
            result.close();

        }catch (SQLiteException e) {
            Log.e(TAG,  "insert()", e);
        } finally {
            Log.d(TAG,  "insert()finished");
        }
        return namen;



    }

    /**
     * Encodes one question's result as a number: 0 when richtig is "0", 1 for any other stored
     * value, and 2 when it is NULL or the question does not exist.
     */
    public int ergebnisse(int frage_id, int dindex){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor dindexRichtig = readableDatabase.rawQuery("SELECT "+uebungsfragen_richtig+" FROM " + table_uebungsfragen + " WHERE "+uebungsfragen_ue_id+"="+frage_id+" AND "+uebungsfragen_dindex+"="+dindex+";",null);

        dindexRichtig.moveToFirst();

        if (dindexRichtig.getCount() != 0) {
            if (dindexRichtig.getString(0) != null){
                if (dindexRichtig.getString(0).equals("0")) {
                    dindexRichtig.close();
                    return 0;
                }else {
                    dindexRichtig.close();
                    return 1;
                }
            }else {
                dindexRichtig.close();
                return 2;
            }
        }else {
            dindexRichtig.close();
            return 2;
        }



    }

    /**
     * Returns the id of the open topic run for an asset, or -1. SELECT * lists columns in creation
     * order, so column 0 is id.
     */
    public int getOffenesThema( int asset_id){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        String query = "SELECT "+"*"+" FROM " + table_uebung + " WHERE " +uebung_topic + "=1 " +
                         "AND "+uebung_beendet +" IS NULL AND "+uebung_assetID+"="+ asset_id+";";
        Cursor result = readableDatabase.rawQuery(query,null);
          if (result.getCount()>0){
              result.moveToFirst();
              int id =result.getInt(0);
              result.close();
              return id;
          }

        result.close();
        return -1;

    }
    /**
     * With several open exam runs for one asset, the first row SQLite returns is used, since there
     * is no ORDER BY.
     */
    public int getAllOffenePruefungen( int asset_id){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        // Column 0 is the id, as in getOffenesThema. Returns -1 when the asset has no open exam
        // run.
        String query = "SELECT "+"*"+" FROM " + table_uebung + " WHERE " +uebung_topic + "=0 " +
                "AND "+uebung_beendet +" IS NULL AND "+uebung_assetID+"="+ asset_id+";";
        Cursor result = readableDatabase.rawQuery(query,null);
        if (result.getCount()>0){
            result.moveToFirst();
            int id =result.getInt(0);
            result.close();
            return id;
        }

        result.close();
        return -1;

    }


    /**
     * Copies every question of a topic from the assets into uebungsfragen under the given run id.
     * Each row gets its text, dindex, zeit "0", subquestions, choices, correct answer, the "0"
     * answer marker, remarks and bemerkung. Rows are inserted one by one without a transaction; a
     * row that insert cannot write returns -1 and is skipped without notice.
     */
    private void insertThemenfragen(long addTo_uebung_ID, int themeAssetID){
        try {

            HpAssetsOpener helper = new HpAssetsOpener(mContext,null);
            SQLiteDatabase db = this.getWritableDatabase();

            // The asset helper supplies the questions already in tabelleFrage form, each carrying
            // its own dindex.
            List<tabelleFrage> listfragen = helper.getListFrageThemenID(themeAssetID);

            for (int i = 0; i < listfragen.size(); i++) {

                ContentValues contentValues = new ContentValues();
                contentValues.put(uebungsfragen_ue_id, addTo_uebung_ID);
                contentValues.put(uebungsfragen_frage, listfragen.get(i).getFrage());
                contentValues.put(uebungsfragen_dindex, listfragen.get(i).getDindex());
                Log.d(TAG, "insertThemenfragen: uebungsfragen_dindex =>"+listfragen.get(i).getDindex());
                contentValues.put(uebungsfragen_zeit, "0");



                // Subquestion k goes to column subfrage[k], so the third subquestion lands in
                // "subfrage3"; columns past the list size stay NULL.
                if (listfragen.get(i).getSubfrageList().size() != 0){
                    for (int k = 0; k < listfragen.get(i).getSubfrageList().size(); k++) {
                        contentValues.put(uebungsfragen_subfrage[k], listfragen.get(i).getSubfrage(k));
                    }
                }


                // Choices follow the same position mapping into auswahl1 to auswahl10.
                if (listfragen.get(i).getAuswahlList().size() != 0){
                    for (int k = 0; k < listfragen.get(i).getAuswahlList().size(); k++) {
                        contentValues.put(uebungsfragen_auswahl[k], listfragen.get(i).getAuswahl(k));
                    }
                }

               // This column is NOT NULL, so a question without correct answers makes the insert
               // fail and the row is skipped.
               contentValues.put(uebungsfragen_richtigeantwort, listfragen.get(i).getRichtigeAntworten());
                Log.d(TAG, "insertThemenfragen: uebungsfragen_richtigeantwort =>"+listfragen.get(i).getRichtigeAntworten());
                // Starts each question unanswered, which the exam navigation queries look for.
                contentValues.put(uebungsfragen_benutzerantwort, "0");


            // Remark k goes to anmerkung[k]: the first one to "anmerkung", the second to
            // "anmerkung1".
            if (listfragen.get(i).getAnmerkung().size() != 0){
                for (int k = 0; k < listfragen.get(i).getAnmerkung().size(); k++) {
                    contentValues.put(uebungsfragen_anmerkung[k], listfragen.get(i).getAnmerkung().get(k));
                }
            }

                contentValues.put(uebungsfragen_bemerkung, listfragen.get(i).getBemerkung());


                db.insert(table_uebungsfragen, null, contentValues);


            }

        } catch (SQLiteException e) {
            Log.e(TAG,  "insert():", e);
        } finally {
            Log.d(TAG,  "insert finished ");
        }


    }
    /**
     * Exam counterpart of insertThemenfragen: it builds the same rows, with questions taken from
     * the exam source by asset id.
     */
    private void insertPruefungsfragen(long addTo_uebung_ID, int pruefungAssetID){
        try {


            HpAssetsOpener helper = new HpAssetsOpener(mContext,null);
            SQLiteDatabase db = this.getWritableDatabase();

            // The helper lists the questions of the exam asset; their dindex values become the row
            // positions.
            List<tabelleFrage> listfragen = helper.getListFragePruefungID(pruefungAssetID);

            for (int i = 0; i < listfragen.size(); i++) {

                ContentValues contentValues = new ContentValues();
                contentValues.put(uebungsfragen_ue_id, addTo_uebung_ID);
                contentValues.put(uebungsfragen_frage, listfragen.get(i).getFrage());
                contentValues.put(uebungsfragen_dindex, listfragen.get(i).getDindex());
                contentValues.put(uebungsfragen_zeit, "0");



                if (listfragen.get(i).getSubfrageList().size() != 0){
                    for (int k = 0; k < listfragen.get(i).getSubfrageList().size(); k++) {
                        contentValues.put(uebungsfragen_subfrage[k], listfragen.get(i).getSubfrage(k));
                    }
                }


                if (listfragen.get(i).getAuswahlList().size() != 0){
                    for (int k = 0; k < listfragen.get(i).getAuswahlList().size(); k++) {
                        contentValues.put(uebungsfragen_auswahl[k], listfragen.get(i).getAuswahl(k));
                    }
                }

                // Like the topic copy, a missing correct answer makes this row's insert fail.
                contentValues.put(uebungsfragen_richtigeantwort, listfragen.get(i).getRichtigeAntworten());
                contentValues.put(uebungsfragen_benutzerantwort, "0");


                if (listfragen.get(i).getAnmerkung().size() != 0){
                    for (int k = 0; k < listfragen.get(i).getAnmerkung().size(); k++) {
                        contentValues.put(uebungsfragen_anmerkung[k], listfragen.get(i).getAnmerkung().get(k));
                    }
                }

                contentValues.put(uebungsfragen_bemerkung, listfragen.get(i).getBemerkung());


                db.insert(table_uebungsfragen, null, contentValues);


            }

        } catch (SQLiteException e) {
            Log.e(TAG,  "insert()", e);
        } finally {
            Log.d(TAG,  "insert finished");
        }


    }
    ///update
    public boolean loescheUebung(String ue_id){
        // Deletes one run by id and returns true when a row was removed; with foreign keys on, the
        // cascade also deletes its question rows.
        boolean run = false;
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            boolean success = db.delete(table_uebung, uebung_id + " = ?", new String[] {String.valueOf(ue_id)}) > 0;
            run =  success;

        }catch (SQLiteException e) {
            Log.d(TAG, "delete uebung failed :",e);
        } finally {
            Log.d(TAG, "delete uebung finished ");
        }
        return run;
    }
    /**
     * Marks each question of a run correct or wrong by comparing the stored correct answer, with
     * spaces and commas removed, to the stored user answer. Updates go through the handle from
     * getReadableDatabase, which on this helper normally is the same writable connection.
     */
    public void vergleich_thema_thread(int ue_id){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        String vergleich_query ="SELECT "+uebungsfragen_richtigeantwort+","+uebungsfragen_benutzerantwort+","+uebungsfragen_richtig+","+uebungsfragen_dindex+" FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ue_id+";";


        Cursor vergleich = readableDatabase.rawQuery(vergleich_query,null);
        vergleich.moveToFirst();

        if (vergleich.getCount() !=0) {

            while (!vergleich.isAfterLast()) {
                Log.d(TAG, "vergleich_thema_thread: ue => " + ue_id);
                Log.d(TAG, "vergleich_thema_thread: " +
                        "  RICHTIGANTWORT => " + vergleich.getString(0) +
                        "      BENUTZERANTWORT => " + vergleich.getString(1) +
                        "      RESULT RICHTIG? =>" + vergleich.getString(2) +
                        "      DINDEX? =>" + vergleich.getString(3));

                // Only the correct answer is normalised, and the match must be exact. For "A, C"
                // the cleaned form is "AC": a user answer "AC" gives 1, while "CA" or "A,C" gives
                // 0.
                if (vergleich.getString(0).replace(" ", "").replace(",", "").equals(vergleich.getString(1))) {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(uebungsfragen_richtig, "1");

                    // Makes update
                    readableDatabase.update(
                            table_uebungsfragen,  // The table to update
                            contentValues,               // The new column values
                            "ue_id = ? AND dindex = ?",                                // The columns for the WHERE clause
                            new String[] {String.valueOf(ue_id) , vergleich.getString(3)}                            // The values for the WHERE clause

                    );
                    Log.d(TAG, "vergleich_thema_thread: updated");


                } else {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(uebungsfragen_richtig, "0");

                    // Makes update
                    readableDatabase.update(
                            table_uebungsfragen,  // The table to update
                            contentValues,               // The new column values
                            "ue_id = ? AND dindex = ?",                                // The columns for the WHERE clause
                            new String[] {String.valueOf(ue_id) , vergleich.getString(3)}                            // The values for the WHERE clause

                    );
                    Log.d(TAG, "vergleich_thema_thread: updated");

                }
                vergleich.moveToNext();

            }

        }
        vergleich.close();
    }
    /**
     * Same comparison as vergleich_thema_thread, limited to a single question; it does nothing if
     * that question does not exist.
     */
    public void vergleich_thema_korrektur(int ue_id, int dindex){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        String vergleich_query ="SELECT "+uebungsfragen_richtigeantwort+","+uebungsfragen_benutzerantwort+","+uebungsfragen_richtig+","+uebungsfragen_dindex+" FROM " + table_uebungsfragen + " WHERE " + uebungsfragen_ue_id + "="+ue_id+ " AND "+uebungsfragen_dindex+" = "+dindex+";";




        Cursor vergleich = readableDatabase.rawQuery(vergleich_query,null);
        vergleich.moveToFirst();

        if (vergleich.getCount() !=0) {


            // Same normalisation: spaces and commas are removed from the correct answer before the
            // exact string match.
            if (vergleich.getString(0).replace(" ", "").replace(",", "").equals(vergleich.getString(1))) {

                ContentValues contentValues = new ContentValues();
                contentValues.put(uebungsfragen_richtig, "1");

                // Makes update
                readableDatabase.update(
                        table_uebungsfragen,  // The table to update
                        contentValues,               // The new column values
                        "ue_id = ? AND dindex = ?",                                // The columns for the WHERE clause
                        new String[] {String.valueOf(ue_id) , vergleich.getString(3)}                            // The values for the WHERE clause

                );
                Log.d(TAG, "vergleich_thema_thread: updated");


            } else {

                ContentValues contentValues = new ContentValues();
                contentValues.put(uebungsfragen_richtig, "0");

                // Makes update
                readableDatabase.update(
                        table_uebungsfragen,  // The table to update
                        contentValues,               // The new column values
                        "ue_id = ? AND dindex = ?",                                // The columns for the WHERE clause
                        new String[] {String.valueOf(ue_id) , vergleich.getString(3)}                            // The values for the WHERE clause

                );
                Log.d(TAG, "vergleich_thema_thread: updated");

            }


            }
        vergleich.close();


    }
    /**
     * Writes one question's answer, time, richtig and korrigiert from a tabelleUebungsfragen
     * object, matching on its ue_id and getIndex as dindex.
     */
    public  void updateFrage(tabelleUebungsfragen data){
        try {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues cV = new ContentValues();

            // An empty answer is stored as "0". An answer equal to "0" is left out of the update,
            // so the stored answer stays as it was. Any other text replaces it: "" → "0", "B" →
            // "B".
            if (data.getBenutzerantwort().length() == 0){
                cV.put(uebungsfragen_benutzerantwort, "0" );
            }else if (!data.getBenutzerantwort().equals("0")){
                cV.put(uebungsfragen_benutzerantwort, data.getBenutzerantwort() );
            }


            cV.put(uebungsfragen_zeit,data.getZeit());
            // These three values are written even when they are null in the object, which then
            // clears the columns.
            cV.put(uebungsfragen_richtig,data.getRichtig());
            cV.put(uebungsfragen_korrigiert,data.getKorrigiert());


            db.update(table_uebungsfragen,cV,"ue_id = ? AND dindex = ?", new String[] {String.valueOf(data.getUe_id()) , String.valueOf(data.getIndex()) });

        }catch (SQLiteException e) {
            Log.e(TAG,  "update() :", e);
        } finally{
            Log.d(TAG, "update uebungsfragen finished 1");

        }
    }
    /**
     * Overwrites a question's time with the given text, unlike updateFrageZeit, which adds to it.
     */
    public void updateAntwortZeit(String ue_id, String dindex, String updatedZeit){
        try {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues cV = new ContentValues();

            Log.d(TAG, "updateAntwortZeit: +++=> "+ updatedZeit );
            cV.put(uebungsfragen_zeit,updatedZeit);




            db.update(table_uebungsfragen,cV,"ue_id = ? AND dindex = ?",new String[] {ue_id, dindex } );

        }catch (SQLiteException e) {
            Log.e(TAG,  "update() :", e);
        } finally{
            Log.d(TAG, "update uebungsfragen finished 3");

        }
    }
    /**
     * Overwrites the stored answer of one question with the given text.
     */
    public void updateAntwort(String ue_id, int dindex, String antwort){
        try {
            Log.d(TAG, "updateAntwort: +++==> "+antwort);
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cV = new ContentValues();

            Log.d(TAG, "updateAntwort: ue => "+ue_id+"  dindex => "+dindex);
            cV.put(uebungsfragen_benutzerantwort,antwort);




            db.update(table_uebungsfragen,cV,"ue_id = ? AND dindex = ?",new String[] {ue_id, String.valueOf(dindex) } );

        }catch (SQLiteException e) {
            Log.e(TAG,  "update() :", e);
        } finally{
            Log.d(TAG, "update uebungsfragen finished 4");

        }
    }
    /**
     * Marks one question as corrected by setting korrigiert to "1".
     */
    public void updateKorrigiert(String ue_id, String dindex){
        try {
            Log.d(TAG, "Korrigiert: +++==> "+ue_id);
            Log.d(TAG, "Korrigiert: dindex +++==> "+dindex);
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cV = new ContentValues();


            cV.put(uebungsfragen_korrigiert,"1");




            db.update(table_uebungsfragen,cV,"ue_id = ? AND dindex = ?",new String[] {ue_id, dindex } );

        }catch (SQLiteException e) {
            Log.e(TAG,  "update() :", e);
        } finally{
            Log.d(TAG, "update uebungsfragen finished 4");

        }
    }
    /**
     * Adds processTime to the stored time of one question. This method has no try block, so an
     * SQLException reaches the caller.
     */
    public void updateFrageZeit(String ue_id, int dindex, String processTime) {

        SQLiteDatabase db = this.getWritableDatabase();

            // The column is TEXT, but SQL "+" turns both sides into numbers before adding. With
            // zeit "12" and processTime "5" the row ends up with 17. Text that is not a number
            // counts as 0. NULL plus anything stays NULL, which is why both insert methods start
            // zeit at "0".
            String sql = "UPDATE " + table_uebungsfragen + " SET " + uebungsfragen_zeit + " = " + uebungsfragen_zeit + " + ? WHERE " +
                    uebungsfragen_ue_id + " = ? AND " + uebungsfragen_dindex + " = " + dindex + ";  ";

            // Only the time and ue_id are bound; dindex is an int joined into the SQL text.
            db.execSQL(sql, new Object[] {String.valueOf(processTime), String.valueOf(ue_id)});

    }
    /**
     * Overwrites the remaining-time text of a run.
     */
    public void updateUebungZeit(String ue_id, String updatedZeit){
        try {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues cV = new ContentValues();


            cV.put(uebung_zeit,updatedZeit);

            db.update(table_uebung,cV,"id = ? ",new String[] {ue_id} );

        }catch (SQLiteException e) {
            Log.e(TAG,  "update() :", e);
        } finally{
            Log.d(TAG, "update uebungsfragen finished 5");

        }
    }
    /**
     * Sets the pass flag of a run to 1; nothing in this file resets it to 0.
     */
    public void updateUebungBestanden(String ue_id){
        try {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues cV = new ContentValues();


            cV.put(uebung_bestanden,"1");

            db.update(table_uebung,cV,"id = ? ",new String[] {ue_id} );

        }catch (SQLiteException e) {
            Log.e(TAG,  "update() :", e);
        } finally{
            Log.d(TAG, "update uebungsfragen finished 6");

        }
    }
    /**
     * Stores the end time of a run. The beendet IS NULL condition keeps the first end time: a
     * second call leaves the row unchanged.
     */
    public void updateUebungBeendet(String ue_id, String updatedZeit){
        try {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues cV = new ContentValues();


            cV.put(uebung_beendet,updatedZeit);

            // Once this succeeds, the run no longer counts as open for the asset lookups and
            // starts to count in the statistics.
            db.update(table_uebung,cV,"id = ? AND beendet IS NULL ",new String[] {ue_id} );

        }catch (SQLiteException e) {
            Log.e(TAG,  "update() :", e);
        } finally{
            Log.d(TAG, "update uebungsfragen finished 7");

        }
    }
    /**
     * Runs the same update as updateUebungBeendet, with the same first-write-wins rule.
     */
    public void updateUebungBeendetByID(String ue_id, String updatedZeit){
        try {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues cV = new ContentValues();


            cV.put(uebung_beendet,updatedZeit);

            db.update(table_uebung,cV,"id = ? AND beendet IS NULL",new String[] {ue_id} );

        }catch (SQLiteException e) {
            Log.e(TAG,  "update() :", e);
        } finally{
            Log.d(TAG, "update uebungsfragen finished 8");

        }
    }
    /**
     * Turns every unevaluated question of a run into wrong, so the richtig IS NULL navigation then
     * finds nothing and returns "null".
     */
    public void updateNullRichtig(String ue_id){

        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "UPDATE "+table_uebungsfragen+" SET "+uebungsfragen_richtig+" = 0 WHERE " +
                uebungsfragen_ue_id + " = ? AND "+uebungsfragen_richtig+" IS NULL ; ";

        db.execSQL(sql, new Object[] {String.valueOf(ue_id)});



    }
    /**
     * Marks every question of the run as corrected, whatever its state, which makes
     * getUebungFertig return true.
     */
    public void updateNullKorrigiert(String ue_id){

        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "UPDATE "+table_uebungsfragen+" SET "+uebungsfragen_korrigiert+" = "+1+" WHERE " +
                uebungsfragen_ue_id + " = ? ; ";

        db.execSQL(sql, new Object[] {String.valueOf(ue_id)});



    }
    //get tabellen
    public List<tabelleUebungsfragen> getUebungsfragenVonUebung(int uebung_id){
        // Builds one tabelleUebungsfragen per question row of the run from the cursor's current
        // row; there is no ORDER BY, so the order is whatever SQLite returns.
        List<tabelleUebungsfragen> Liste = new ArrayList<>();

        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        Cursor quest = readableDatabase.rawQuery("SELECT * FROM "+table_uebungsfragen+" WHERE "+uebungsfragen_ue_id+" ="+uebung_id,null);
        quest.moveToFirst();

        if (quest.getCount() >0){

            while (!quest.isAfterLast()){

                tabelleUebungsfragen daten = new  tabelleUebungsfragen(quest);

                Liste.add(daten);

                quest.moveToNext();

            }
        }

        quest.close();
        return  Liste;

    }
    /**
     * For finished topic runs, counts question rows per run name, largest first. Two finished runs
     * named "X" with 20 questions each give ("X", 40).
     */
    public List<StatistikBeliebteThemengebiete> getAnzahlVonFragenInThemen(){
        List<StatistikBeliebteThemengebiete> list = new ArrayList<>();

        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        // The inner join drops runs that have no questions, and GROUP BY name merges runs that
        // share a name.
        String sql = "SELECT uebung.name ,Count(uebungsfragen.ue_id) as anzahl FROM uebung INNER JOIN uebungsfragen ON uebung.id=uebungsfragen.ue_id WHERE uebung.topic=1 AND beendet IS NOT NULL GROUP BY uebung.name ORDER BY Count(uebungsfragen.ue_id) desc;"; // the SQL query
        Cursor quest = readableDatabase.rawQuery(sql, null);

            quest.moveToFirst();

            while (!quest.isAfterLast()){

                StatistikBeliebteThemengebiete daten = new  StatistikBeliebteThemengebiete(quest.getString(0),quest.getInt(1));

                list.add(daten);

                quest.moveToNext();

            }
            quest.close();



        return  list;

    }
    public int getAnzahlPruefungenGesamt(){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        int result = 0 ;
        // This counts finished exam runs, like the page's other figures.
        String sql = "SELECT count(uebung.id) FROM uebung WHERE uebung.topic= 0 AND uebung.beendet IS NOT NULL;";
        Cursor data = readableDatabase.rawQuery(sql,null);
        data.moveToFirst();

        if (data.getInt(0) != -1){
            result = data.getInt(0);

        }else result = 0;
        data.close();


        return result;
    }
    /**
     * Counts exam runs with bestanden = 1; unlike getAnzahlPruefungenGesamt it does not filter on
     * beendet.
     */
    public int getAnzahlPruefungenRichtig(){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        int result = 0 ;
        String sql = "SELECT count(uebung.id) FROM uebung WHERE uebung.topic= 0 AND uebung.bestanden = 1";
        Cursor data = readableDatabase.rawQuery(sql,null);
        data.moveToFirst();

        if (data.getInt(0) != -1){
            result = data.getInt(0);

        }else result = 0;

        data.close();

        return result;
    }
    /**
     * Counts question rows that belong to finished exam runs.
     */
    public int getAnzahlFragenGesamtPruefungen(){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        int result = 0 ;
        String sql = "SELECT count(uebungsfragen.id) FROM uebungsfragen,uebung WHERE uebungsfragen.ue_id= uebung.id AND uebung.topic= 0 AND uebung.beendet IS NOT NULL;";
        Cursor data = readableDatabase.rawQuery(sql,null);
        data.moveToFirst();


        if (data.getInt(0) != 0){
            result = data.getInt(0);

        }else result = 0;

        data.close();

        return result;
    }
    /**
     * Counts question rows in finished topic runs; an SQLiteException is logged and gives 0.
     */
    public int getAnzahlFragenThemen() {
        try{
            SQLiteDatabase readableDatabase = this.getReadableDatabase();

            int result = 0;

            Cursor data = readableDatabase.rawQuery("SELECT COUNT(uebungsfragen.id) AS anzahl FROM uebung, uebungsfragen WHERE uebung.id=uebungsfragen.ue_id AND uebung.topic = 1 AND uebung.beendet IS NOT NULL",null);
            data.moveToFirst();

            if (data.getCount() != 0) {
                // The value is read through its alias "anzahl" rather than a fixed column index.
                result = data.getInt(data.getColumnIndex("anzahl"));
            }
            data.close();
            return result;

        } catch (SQLiteException e) {
            Log.e(TAG,  "insert()", e);
        } finally{
            Log.d(TAG, "insert(): rowId=");
        }

        return 0;

    }
    /**
     * Counts correct questions across all finished topic runs; errors give 0.
     */
    public int getAnzahlFragenThemenRichtig(){
        try{
            SQLiteDatabase readableDatabase = this.getReadableDatabase();

            int result = 0;

            Cursor data = readableDatabase.rawQuery("SELECT COUNT(uebungsfragen.id) AS anzahl FROM uebung, uebungsfragen WHERE uebung.id=uebungsfragen.ue_id AND uebung.topic = 1 AND uebungsfragen.richtig = 1 AND uebung.beendet IS NOT NULL",null);
            data.moveToFirst();

            if (data.getCount() != 0) {
                result = data.getInt(data.getColumnIndex("anzahl"));
            }
            data.close();

            return result;


        } catch (SQLiteException e) {
            Log.e(TAG,  "insert()", e);
        } finally{
            Log.d(TAG, "insert(): rowId=");
        }

        return 0;

    }
    public int getAnzahlFragenThemenRichtigUebung(String uebung_name){
        try{
            SQLiteDatabase readableDatabase = this.getReadableDatabase();

            int result = 0;

            // LIKE treats % and _ in the name as wildcards and ignores ASCII case. Like the other
            // topic counts, it takes finished runs only.
            Cursor data = readableDatabase.rawQuery("SELECT COUNT(uebungsfragen.id) AS anzahl FROM uebung, uebungsfragen WHERE uebung.id=uebungsfragen.ue_id AND uebung.topic = 1 AND uebungsfragen.richtig = 1 AND uebung.beendet IS NOT NULL AND uebung.name LIKE ?",new String[] {String.valueOf(uebung_name)});
            data.moveToFirst();

            if (data.getCount() != 0) {
                result = data.getInt(data.getColumnIndex("anzahl"));
            }
            data.close();

            return result;


        } catch (SQLiteException e) {
            Log.e(TAG,  "insert()", e);
        } finally{
            Log.d(TAG, "insert(): rowId=");
        }

        return 0;

    }
    /**
     * Adds up the time values of every question in finished exam runs; SUM reads each zeit text as
     * a number, so rows with 30 and 45 add up to 75. With no matching rows SUM yields NULL, and
     * the method returns null rather than "0".
     */
    public String getGesammteZeitProPruefung(){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        String result = "0";

        Cursor data = readableDatabase.rawQuery("SELECT SUM(uebungsfragen.zeit) AS anzahl FROM uebung,uebungsfragen WHERE uebung.id=uebungsfragen.ue_id AND uebung.beendet NOT NULL AND uebung.topic =0",null);

        data.moveToFirst();

        if (!data.isAfterLast()) {
            result=data.getString(data.getColumnIndex("anzahl"));
        }

        data.close();
        return result;
    }
    /**
     * Sums question times for finished runs whose name matches through LIKE, for topic and exam
     * runs alike, since topic is not filtered. With no match the result is null.
     */
    public String getGesammteZeitProThema(String uebung_name){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        String result = "0" ;
        String sql =  "SELECT SUM(uebungsfragen.zeit) AS anzahl FROM uebung,uebungsfragen WHERE uebung.name LIKE ? AND uebung.id=uebungsfragen.ue_id AND uebung.beendet NOT NULL";
        Cursor data = readableDatabase.rawQuery(sql, new String[] {String.valueOf(uebung_name)});
        data.moveToFirst();

        if (!data.isAfterLast()) {
            result = data.getString(data.getColumnIndex("anzahl"));
        }

        data.close();

        return result;
    }
    /**
     * Counts finished runs per name, most frequent first, keeping groups whose topic value in
     * HAVING is 1.
     */
    public List<StatistikBeliebteThemengebiete> getAnzahlVonThemen() {
        List<StatistikBeliebteThemengebiete> list = new ArrayList<>();
        SQLiteDatabase readableDatabase= this.getReadableDatabase();


        Cursor data = readableDatabase.rawQuery("SELECT name, COUNT(*) AS anzahl FROM uebung WHERE beendet IS NOT NULL GROUP BY name HAVING topic = 1 ORDER BY COUNT(*) desc",null);
        data.moveToFirst();

        while (!data.isAfterLast()) {

            StatistikBeliebteThemengebiete daten = new StatistikBeliebteThemengebiete(data.getString(0), data.getInt(1));

            list.add(daten);

            data.moveToNext();


        }

        data.close();
        return list;
    }
    /**
     * The int count comes back widened to a double, so 7 correct answers return 7.0.
     */
    public double getAnzahlFragenThemaRichtig(String uebung_name){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        double result = 0.0 ;
        // This counts correct answers across the finished runs of that exact name.
        String sql = "Select count(uebungsfragen.id) AS anzahl from uebungsfragen,uebung where uebung.name = ? and uebung.id = uebungsfragen.ue_id AND uebungsfragen.richtig = 1 AND uebung.beendet IS NOT NULL;";
        Cursor data = readableDatabase.rawQuery(sql,new String[] {String.valueOf(uebung_name)});
        data.moveToFirst();

        if (!data.isAfterLast()){
            result = data.getInt(data.getColumnIndex("anzahl"));

        }

        data.close();

        return result;
    }
    /**
     * richtig != 1 leaves out rows whose richtig is NULL, because a comparison with NULL is not
     * true; only evaluated wrong answers are counted. Matching is by exact name.
     */
    public double getAnzahlFragenThemaFalsch(String uebung_name){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        double result = 0.0 ;
        String sql = "Select count(uebungsfragen.id) AS anzahl from uebungsfragen,uebung where uebung.name = ? and uebung.id = uebungsfragen.ue_id AND uebungsfragen.richtig != 1 AND uebung.beendet IS NOT NULL;";
        Cursor data = readableDatabase.rawQuery(sql,new String[] {String.valueOf(uebung_name)});
        data.moveToFirst();

        if (!data.isAfterLast()){
            result = data.getInt(data.getColumnIndex("anzahl"));

        }

        data.close();

        return result;
    }
    /**
     * Counts questions of finished topic runs whose name matches through LIKE; errors give 0.
     */
    public int getAnzahlFragenThemen(String uebung_name) {
        try{
            SQLiteDatabase readableDatabase = this.getReadableDatabase();

            int result = 0;

            Cursor data = readableDatabase.rawQuery("SELECT COUNT(uebungsfragen.id) AS anzahl FROM uebung, uebungsfragen WHERE uebung.id=uebungsfragen.ue_id AND uebung.topic = 1 AND uebung.beendet IS NOT NULL AND uebung.name LIKE ?;",new String[] {String.valueOf(uebung_name)});
            data.moveToFirst();

            if (data.getCount() != 0) {
                result = data.getInt(data.getColumnIndex("anzahl"));
            }
            data.close();


            return result;

        } catch (SQLiteException e) {
            Log.e(TAG,  "insert()", e);
        } finally{
            Log.d(TAG, "insert(): rowId=");
        }

        return 0;

    }
    /**
     * Counts finished runs per name, most frequent first, keeping groups whose topic value in
     * HAVING is 0.
     */
    public List<StatistikBeliebteThemengebiete> getAnzahlVonPruefungen() {
        List<StatistikBeliebteThemengebiete> list = new ArrayList<>();
        SQLiteDatabase readableDatabase= this.getReadableDatabase();


        Cursor data = readableDatabase.rawQuery("SELECT name, COUNT(*) AS anzahl FROM uebung WHERE beendet IS NOT NULL GROUP BY name HAVING topic = 0 ORDER BY COUNT(*) desc",null);
        data.moveToFirst();

        while (!data.isAfterLast()) {

            StatistikBeliebteThemengebiete daten = new StatistikBeliebteThemengebiete(data.getString(0), data.getInt(1));

            list.add(daten);

            data.moveToNext();


        }

        data.close();
        return list;
    }
    /**
     * Counts correct questions across every exam run, finished or not, since this query has no
     * beendet filter.
     */
    public int getAnzahlFragenPruefungRichtig(){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        int result = 0 ;
        String sql = "Select count(uebungsfragen.id) AS anzahl from uebungsfragen,uebung where uebung.id = uebungsfragen.ue_id AND uebung.topic =0 AND uebungsfragen.richtig = 1;";
        Cursor data = readableDatabase.rawQuery(sql,null);
        data.moveToFirst();

        if (!data.isAfterLast()){
            result = data.getInt(data.getColumnIndex("anzahl"));

        }else result = 0;

        data.close();


        return result;
    }
    /**
     * Returns one question's stored answer, or "0" when the question does not exist; a NULL column
     * comes back as null.
     */
    public String getBenutzerAntwort(int frage_ID, int dindex){
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        String result = "0" ;
        String sql = "SELECT benutzerantwort FROM uebungsfragen WHERE ue_id="+frage_ID+" AND dindex = "+dindex+";";
        Cursor data = readableDatabase.rawQuery(sql,null);
        data.moveToFirst();

        if (data.getCount() !=0){
            result = data.getString(0);

        }
        data.close();
        return result;
    }
    /**
     * Builds one summary object per finished run of the given topic, newest beendet first, each
     * with the run's own columns plus counts of correct, wrong and unanswered questions and the
     * summed time.
     */
    public List<tabelleUebungModified> getModifiedUebungsliste(int topic){

        List<tabelleUebungModified> uebungModifiedList = new ArrayList<>();

        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        // The FROM lists both tables as a cross join grouped by uebung.id, so each CASE checks
        // uebung.id = ue_id to count only the run's own questions; wrong means richtig 0 with an
        // answer other than "0", and unanswered means richtig 0 with answer "0". A run of 10
        // questions with 6 correct, 3 wrong and 1 unanswered gives 6, 3 and 1, while rows with
        // richtig NULL fall into none of the three. The subquery sums zeit for the run's own
        // ue_id, and topic is an int joined into the SQL text.
        Cursor data = readableDatabase.rawQuery("select uebung.*,\n" +
                "    sum(case WHEN uebungsfragen.richtig = 1 AND uebung.id = uebungsfragen.ue_id then 1 else 0 end) AS richtig,\n" +
                "    sum(case when uebungsfragen.richtig = 0 AND uebungsfragen.benutzerantwort !=0 AND uebung.id = uebungsfragen.ue_id then 1 else 0 end) AS falsch,\n" +
                "\tsum(case when uebungsfragen.richtig = 0 AND uebungsfragen.benutzerantwort = 0 AND uebung.id = uebungsfragen.ue_id then 1 else 0 end) AS unbeantwortet,\n" +
                "\t(SELECT sum(zeit) FROM uebungsfragen group by uebungsfragen.ue_id having uebung.id = uebungsfragen.ue_id) AS 'zeitgesammt'\n" +
                "from uebung,uebungsfragen\n" +
                "group by uebung.id\n" +
                "having uebung.beendet NOT NULL AND uebung.topic = "+topic+" ORDER BY "+uebung_beendet + " DESC ;",null);

        data.moveToFirst();

        while (!data.isAfterLast()) {

            // The tabelleUebungModified constructor reads the cursor's current row, so it has to
            // run before moveToNext.
            tabelleUebungModified daten = new tabelleUebungModified(data);
            uebungModifiedList.add(daten);
            data.moveToNext();


        }

        data.close();



        return uebungModifiedList;
    }

}
