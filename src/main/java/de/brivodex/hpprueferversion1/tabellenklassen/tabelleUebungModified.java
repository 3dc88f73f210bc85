/*
 * Extends an exercise row with counts of right, wrong and unanswered questions and a total time,
 * all read from one cursor row.
 */
package de.brivodex.hpprueferversion1.tabellenklassen;

import android.database.Cursor;

public class tabelleUebungModified extends tabelleUebung {
    private int anzahlRichtig;
    private int anzahlFalsch;
    private int anzahlUnbeantwortet;
    private long benötigteZeit;

    /**
     * super(c) fills the base fields first, so the same row must hold both the exercise columns
     * and richtig, falsch, unbeantwortet and zeitgesammt; the time is read with getInt and widened
     * to long.
     */
    public tabelleUebungModified(Cursor c) {
        super(c);
        this.anzahlRichtig = c.getInt(c.getColumnIndex("richtig"));
        this.anzahlFalsch = c.getInt(c.getColumnIndex("falsch"));
        this.anzahlUnbeantwortet = c.getInt(c.getColumnIndex("unbeantwortet"));
        this.benötigteZeit = c.getInt(c.getColumnIndex("zeitgesammt"));
    }

    public int getAnzahlRichtig() {
        return anzahlRichtig;
    }

    public void setAnzahlRichtig(int anzahlRichtig) {
        this.anzahlRichtig = anzahlRichtig;
    }

    public int getAnzahlFalsch() {
        return anzahlFalsch;
    }

    public void setAnzahlFalsch(int anzahlFalsch) {
        this.anzahlFalsch = anzahlFalsch;
    }

    public int getAnzahlUnbeantwortet() {
        return anzahlUnbeantwortet;
    }

    public void setAnzahlUnbeantwortet(int anzahlUnbeantwortet) {
        this.anzahlUnbeantwortet = anzahlUnbeantwortet;
    }

    public long getBenötigteZeit() {
        return benötigteZeit;
    }

    public void setBenötigteZeit(long benötigteZeit) {
        this.benötigteZeit = benötigteZeit;
    }
}
