/*
 * App-wide constants: network timeouts, two key names, an error code, ShowcaseView single-shot ids
 * and the quiz server base URL.
 */
package de.brivodex.hpprueferversion1;

public class Constant{


    public static final long CONNECT_TIMEOUT = 10;
    public static final long READ_TIMEOUT = 10;
    public final static String API_KEY  = "ss2";
    public final static String TIME_STAMP  = "ss1";




    public static final int schreibfehler=1;


    /**
     * ShowcaseView single-shot ids; the library remembers each id it has shown, so two hints
     * sharing an id would suppress each other. This group runs 1 to 7, and the _pf group runs 31
     * to 36.
     */
    public static final int getShowcase_info_navigation=1;
    public static final int getShowcase_info_seitenummer=2;
    public static final int getShowcase_info_pruefung_korrektur=3;
    public static final int getShowcase_info_themen_abgeben=4;
    public static final int getShowcase_info_timer=5;
    public static final int getShowcase_info_feedback=6;
    public static final int getShowcase_info_zurueck=7;

/**
 * showcaseviews
 *
 */
    public static final int getShowcase_info_navigation_pf=31;
    public static final int getShowcase_info_seitenummer_pf=32;
    public static final int getShowcase_info_themen_abgeben_pf=33;
    public static final int getShowcase_info_timer_pf=34;
    public static final int getShowcase_info_feedback_pf=35;
    public static final int getShowcase_info_zurueck_pf=36;

    /**
     * Homescreen uses these two ids for its welcome hint and for the forum hint chained after it.
     */
    public static final int getShowcase_info_wilkommen=20;
    public static final int getShowcase_info_forum=21;


    public static final String BASE_URL="https://www.distance-school.example/hpquiz/pruefer/";

}
