/*
 * Holds a JSON reply that Gson maps by each @SerializedName: an action string, an erfolg flag and
 * two lists, fehler and daten, all read and written through plain getters and setters.
 */
package de.brivodex.hpprueferversion1.modeles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class schreibfehler {
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("erfolg")
    @Expose
    private boolean erfolg;
    /**
     * Both lists stay null when the JSON lacks the key, and Gson turns their untyped elements into
     * maps, lists, strings, numbers or booleans.
     */
    @SerializedName("fehler")
    @Expose
    private List<Object> fehler = null;
    @SerializedName("daten")
    @Expose
    private List<Object> daten = null;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isErfolg() {
        return erfolg;
    }

    public void setErfolg(boolean erfolg) {
        this.erfolg = erfolg;
    }

    public List<Object> getFehler() {
        return fehler;
    }

    public void setFehler(List<Object> fehler) {
        this.fehler = fehler;
    }

    public List<Object> getDaten() {
        return daten;
    }

    public void setDaten(List<Object> daten) {
        this.daten = daten;
    }

}
