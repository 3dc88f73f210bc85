/*
 * Holds one answered question inside an exercise, linked to the exercise by ue_id and placed by
 * dindex. It is loaded from a cursor by column position, copied from a tabelleFrage together with
 * the user's answer, or built with only answer-related fields, which leaves the question text and
 * lists unset. The Index and Dindex accessors read and write the same field.
 */
package de.brivodex.hpprueferversion1.tabellenklassen;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class tabelleUebungsfragen {
    private int id, ue_id, dindex, richtig;
    private String  benutzerantwort, zeit, korrigiert,bemerkung, frage, richtigeantwort,frage_type,bildpfad;
    private List<String> subfrage,  auswahl,anmerkung;


    /**
     * Columns are read by position, not by name: 0 id, 1 ue_id, 2 dindex, 3 frage, 4 to 13
     * sub-questions, 14 to 23 choices, 24 correct answer, 25 user answer, 26 to 36 notes, 37
     * remark, 38 richtig, 39 zeit. The query must return exactly this order.
     */
    public tabelleUebungsfragen(Cursor c){
        subfrage =new ArrayList<>();
        auswahl =new ArrayList<>();
        anmerkung=new ArrayList<>();
        this.id=c.getInt(0);
        this.ue_id=c.getInt(1);
        this.dindex=c.getInt(2);
        this.frage=c.getString(3);
        int j=4;
        // NULL columns are skipped, so list positions close up: with column 4 "a", column 5 NULL
        // and column 6 "b", subfrage becomes [a, b], and b sits at index 1, not 2.
        while(j<=13){
            if(c.getString(j)!=null){subfrage.add(c.getString(j));}
            j++;
        }
        // Relies on j being 14 after the previous loop, so the choices are taken from the next ten
        // columns.
        while(j<=23){
            if(c.getString(j)!=null) {auswahl.add(c.getString(j));}

            j++;
        }
        this.richtigeantwort=c.getString(24);
        this.benutzerantwort=c.getString(25);
        // Notes start at 26 because columns 24 and 25 hold the single answer values, and this loop
        // covers eleven columns.
        j=26;
        while(j<=36){
            if(c.getString(j)!=null) {anmerkung.add(c.getString(j));}
            j++;
        }
        this.bemerkung=c.getString(37);
        this.richtig=c.getInt(38);
        this.zeit=c.getString(39);
    }

    /**
     * The three lists are the same objects the question holds, not copies, and id stays 0 while
     * korrigiert stays null.
     */
    public tabelleUebungsfragen(tabelleFrage q,int ueid, String antwort, int richtig, String zeit){
        this.ue_id=ueid;
        this.frage=q.getFrage();
        this.dindex=q.getDindex();
        this.richtigeantwort=q.getRichtigeAntworten();
        this.subfrage=q.getSubfrageList();
        this.auswahl=q.getAuswahlList();
        this.anmerkung=q.getAnmerkung();
        this.benutzerantwort=antwort;
        this.bemerkung=q.getBemerkung();
        this.richtig=richtig;
        this.zeit=zeit;
    }

    /**
     * This constructor and the ones below set only answer fields, so subfrage, auswahl and
     * anmerkung stay null and callers of their getters must handle null.
     */
    public tabelleUebungsfragen(int ueid, String antwort, int richtig, String zeit, String korrigiert,int index){
        this.ue_id=ueid;
        this.benutzerantwort=antwort;
        this.dindex=index;
        this.richtig=richtig;
        this.zeit=zeit;
        this.korrigiert=korrigiert;
    }

    public tabelleUebungsfragen(int ueid, String antwort, String zeit, int index){
        this.ue_id=ueid;
        this.benutzerantwort=antwort;
        this.dindex=index;
        this.zeit=zeit;

    }

    /**
     * This constructor and the next take the same values and differ only in whether index comes
     * before or after korrigiert, which is how Java tells the two apart.
     */
    public tabelleUebungsfragen(int ueid, String antwort, String zeit, String korrigiert,int index){
        this.ue_id=ueid;
        this.benutzerantwort=antwort;
        this.dindex=index;
        this.korrigiert=korrigiert;
        this.zeit=zeit;
    }

    public tabelleUebungsfragen(int ueid, String antwort, String zeit, int index,String korrigiert){
        this.ue_id=ueid;
        this.benutzerantwort=antwort;
        this.dindex=index;
        this.zeit=zeit;
        this.korrigiert=korrigiert;

    }

    public tabelleUebungsfragen(int ueid,int index){
        this.ue_id=ueid;
        this.dindex=index;

    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUe_id() {
        return ue_id;
    }

    public void setUe_id(int ue_id) {
        this.ue_id = ue_id;
    }

    public int getRichtig() {
        return richtig;
    }

    public void setRichtig(int richtig) {
        this.richtig = richtig;
    }

    public String getFrage() {
        return frage;
    }

    public void setFrage(String frage) {
        this.frage = frage;
    }

    public String getRichtigeantwort() {
        return richtigeantwort;
    }

    public void setRichtigeantwort(String richtigeantwort) {
        this.richtigeantwort = richtigeantwort;
    }

    public String getBenutzerantwort() {
        return benutzerantwort;
    }

    public void setBenutzerantwort(String benutzerantwort) {
        this.benutzerantwort = benutzerantwort;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }

    public String getZeit() {
        return zeit;
    }

    public void setZeit(String zeit) {
        this.zeit = zeit;
    }

    public List<String> getSubfrage() {
        return subfrage;
    }

    public void setSubfrage(List<String> subfrage) {
        this.subfrage = subfrage;
    }

    public List<String> getAuswahl() {
        return auswahl;
    }

    public void setAuswahl(List<String> auswahl) {
        this.auswahl = auswahl;
    }

    public List<String> getAnmerkung() {
        return anmerkung;
    }

    public void setAnmerkung(List<String> anmerkung) {
        this.anmerkung = anmerkung;
    }

    /**
     * Reads the same field as getDindex, and setIndex and setDindex both write dindex.
     */
    public int getIndex() {
        return dindex;
    }

    public int getDindex() {
        return dindex;
    }

    public void setDindex(int dindex) {
        this.dindex = dindex;
    }

    public void setKorrigiert(String korrigiert) {
        this.korrigiert = korrigiert;
    }

    public String getKorrigiert() {
        return korrigiert;
    }

    public void setIndex(int index) {
        this.dindex = index;
    }


}
