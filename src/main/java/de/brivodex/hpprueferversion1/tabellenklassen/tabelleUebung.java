/*
 * Describes one exercise run: its topic, name, start and end values, remaining time, an asset id
 * and a pass flag stored as an int. Runs created in code get only topic, name, start and remaining
 * time, while the cursor path fills all eight fields; tabelleUebungModified extends that path with
 * result counts.
 */
package de.brivodex.hpprueferversion1.tabellenklassen;

import android.database.Cursor;

public class tabelleUebung {


    private int topic;
    private String name;
    private String begonnen;
    private String beendet;
    private String zeituebrig;
    private int id;
    private int asset_id;
    private int bestanden;

    /**
     * id, asset_id and bestanden stay 0 and beendet stays null until they are set, so a run built
     * here has no database id yet.
     */
    public tabelleUebung(int topic, String name, String begonnen, String zeituebrig){

        this.topic=topic;
        this.name=name;
        this.begonnen=begonnen;
        this.zeituebrig=zeituebrig;

    }

    /**
     * Starts the remaining time at "00:00:00" when none is given.
     */
    public tabelleUebung(int topic, String name, String begonnen){

        this(topic,name,begonnen,"00:00:00");

    }

    /**
     * Reads each of the eight columns by name from the row the cursor is on, so the query must
     * return all of them.
     */
    public tabelleUebung(Cursor c){
        this.id=c.getInt(c.getColumnIndex("id"));
        this.topic=c.getInt(c.getColumnIndex("topic"));
        this.asset_id=c.getInt(c.getColumnIndex("asset_id"));
        this.bestanden=c.getInt(c.getColumnIndex("bestanden"));
        this.name=c.getString(c.getColumnIndex("name"));
        this.begonnen=c.getString(c.getColumnIndex("begonnen"));
        this.beendet=c.getString(c.getColumnIndex("beendet"));
        this.zeituebrig=c.getString(c.getColumnIndex("zeituebrig"));

    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBestanden() {
        return bestanden;
    }

    public void setBestanden(int bestanden) {
        this.bestanden = bestanden;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBegonnen() {
        return begonnen;
    }

    public void setBegonnen(String begonnen) {
        this.begonnen = begonnen;
    }

    public String getBeendet() {
        return beendet;
    }

    public void setBeendet(String beendet) {
        this.beendet = beendet;
    }

    public String getZeituebrig() {
        return zeituebrig;
    }

    public void setZeituebrig(String zeituebrig) {
        this.zeituebrig = zeituebrig;
    }

    public int getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(int asset_id) {
        this.asset_id = asset_id;
    }

}
