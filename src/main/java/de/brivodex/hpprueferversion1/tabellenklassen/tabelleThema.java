/*
 * Pairs a topic id with its name, built either from plain values or from a database cursor row.
 */
package de.brivodex.hpprueferversion1.tabellenklassen;

import android.database.Cursor;

public class tabelleThema {
    private int ID;
    private String Thema;
    public tabelleThema(int ID, String Thema) {
        this.ID = ID;
        this.Thema=Thema;
    }

    /**
     * Reads the columns named id and thema from the row the cursor points at, so the caller must
     * move the cursor onto a row first.
     */
    public tabelleThema(Cursor c) {

        this.ID = c.getInt(c.getColumnIndex("id"));
        this.Thema=c.getString(c.getColumnIndex("thema"));
    }


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getThema() {
        return Thema;
    }

    public void setThema(String thema) {
        Thema = thema;
    }
}
