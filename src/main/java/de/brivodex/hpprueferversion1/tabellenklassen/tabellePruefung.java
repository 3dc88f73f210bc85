package de.brivodex.hpprueferversion1.tabellenklassen;

import android.database.Cursor;

public class tabellePruefung {
    private int ID;
    private String Name;

    public tabellePruefung(int ID, String Name) {
        this.ID = ID;
        this.Name = Name;
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned and carry columns
     * "id" and "name".
     */
    public tabellePruefung(Cursor c) {
        this.ID = c.getInt(c.getColumnIndex("id"));
        this.Name = c.getString(c.getColumnIndex("name"));
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
