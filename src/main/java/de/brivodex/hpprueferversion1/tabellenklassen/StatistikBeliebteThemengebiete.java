package de.brivodex.hpprueferversion1.tabellenklassen;

/**
 * One row of a statistics query: a run name with its count.
 */
public class StatistikBeliebteThemengebiete {
    private String name;
    private int anzahl;

    public StatistikBeliebteThemengebiete(String name, int anzahl) {
        this.name = name;
        this.anzahl = anzahl;
    }

    public String getName() {
        return name;
    }

    public int getAnzahl() {
        return anzahl;
    }
}
