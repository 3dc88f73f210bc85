/*
 * Carries one question row: ids, a display index, an image path, a type, the question text,
 * sub-questions, answer choices, the correct answers as one string, and notes.
 * tabelleUebungsfragen copies from it through getFrage, getDindex, getRichtigeAntworten, the list
 * getters and getBemerkung when it records an exercise answer.
 */
package de.brivodex.hpprueferversion1.tabellenklassen;

import java.util.List;

public class tabelleFrage {
    private int ID;
    private int pruefung_id;
    private int dindex;
    private int thema_id;
    private String bildpfad, frage_typ, frage, richtigeAntworten,  bemerkung;
    private List<String> subfrage, auswahl,  anmerkung;

    /**
     * The three lists are stored as given, not copied, so later changes made by the caller, or by
     * anyone holding a list from the getters, show through here.
     */
    public tabelleFrage(int ID, int pruefung_id, int dindex, int thema_id, String bildpfad, String frage_typ,
                        String frage, List<String> subfrage, List<String> auswahl, String richtigeAntworten, String bemerkung, List<String> anmerkung) {
        this.ID = ID;
        this.pruefung_id = pruefung_id;
        this.dindex = dindex;
        this.thema_id = thema_id;
        this.bildpfad = bildpfad;
        this.frage_typ = frage_typ;
        this.frage = frage;
        this.subfrage = subfrage;
        this.auswahl = auswahl;
        this.richtigeAntworten = richtigeAntworten;
        this.anmerkung = anmerkung;
        this.bemerkung = bemerkung;
    }

    public int getID() {
        return ID;
    }

    public int getPruefung_id() {
        return pruefung_id;
    }

    public String getFrage() {
        return frage;
    }

    public String getRichtigeAntworten() {
        return richtigeAntworten;
    }

    public List<String> getAnmerkung() {
        return anmerkung;
    }

    public void setAnmerkung(List<String> anmerkung) {
        this.anmerkung = anmerkung;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }

    /**
     * Indexes straight into the list, so an i outside 0 to size-1 throws
     * IndexOutOfBoundsException, and a null list throws NullPointerException.
     */
    public String getAuswahl(int i) {
        return auswahl.get(i);
    }

    public String getSubfrage(int i) { return subfrage.get(i); }

    public String getBildpfad() { return bildpfad; }

    public List<String> getSubfrageList() { return subfrage; }

    public List<String> getAuswahlList() { return auswahl;
    }

    public int getDindex() { return dindex; }

    public void setDindex(int dindex) {
        this.dindex = dindex;
    }
}
