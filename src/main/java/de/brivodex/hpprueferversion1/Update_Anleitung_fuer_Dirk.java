package de.brivodex.hpprueferversion1;

public class Update_Anleitung_fuer_Dirk {
    /**
     * These are release steps, kept as one string whose parts are joined only by spaces, so the
     * steps run together without line breaks. The database asset is edited first, then every
     * version marker is raised. The marker DBVERSION in HpAssetsOpener must be increased so the new
     * asset database is used. The versionnumber in strings.xml must match versionName in
     * build.gradle. Gradle must be resynced and the app tested before a signed APK (release, v1
     * and v2 signing) is built and uploaded to the production track.
     */
    String anleitung ="  1-1) Anderungen in der Access Db durchführen" +
            "  1-2) Abgleichscript für Apps aufrufen und \"Amtsarzt- App\" auswählen und ausführen " +
            "  1-3) Dump Datei (Endung: SQLite!) öffnen und den Inhalt in Zwischenablge kopieren" +
            "  1-4) SQLIite Browser öffnen DB auswählen (die in der APP Pfad: asset/databases/elearning_amtsarzt_hp.db ) und SQL-Ausführen" +
            " (unter dem Tab „SQL ausführen“ die kopierte SQL hinzufügen und ausführen) und Speichern (durch strg + S)! " +
            "  2-1) Versionsnummer hochsetzen:" +
            "  2-2) build.gradel (Modul: app):   versionCode  hochsetzen " +
            "  2-3) build.gradel (Modul: app):   versionName  Name ändern" +
            "  2-4) In der Java-Datei database/HpAssetOpener.java: private static final int DBVERSION = 16 ; Version hochsetzen" +
            "  2-5) Strings.xml - unter Project Verzeichnis res: versionnumber hochsetzen, sollte die gleiche sein wie in build.gradel \"versionName\" sein. " +
            "  3-1) Resync aufrufen nicht vergessen!" +
            " oben rechts auf - sync now - " +
            "  4-1) Testen !!!!! Ja genau testen! die App build dann in virtuellen Handy teten oben rechts" +
            " 5-1) Das Paket für den Playstore zusammenbauen:" +
            " 5-2) Menü= Build:Generate singned Bundle APK " +
            " 5-3) Dann APK auswählen NICHT Android App Bundle.  --> NEXT" +
            " 5-4) Passwörter sind in t:\\Mara\\PW im jeweiligen Unterordner. Dortsind auch die Bilder für die KEY-ALIASES --> NEXT " +
            " 5-5) Release auswählen, v1 und v2 checken --> Finish" +
            " 5-6) 1 Minute warten wenn da ein Fehler passiert file collided, dann der Ordner release unter D:\\ löschen, und die APK neu erstellen ab Punkt 5-1" +
            " 6) Veröffentlichen" +
            " 6-1) Ganz unten links auf Generate Signed APK klicken dann unten rechts auf locate klicken oder in D:\\release  suchen " +
            " 6-2) Die APK-Datei befindet sich dann im Release Ordner " +
            " 7) Playstore" +
            " 7-1) Playstore öffnen https://play.google.com/apps/publish/?account=ACCOUNT_ID#AppListPlace " +
            " 7-2) -> HP-Prüfunstrainer wählen" +
            " 7-3) -> App-Releasverwaltung" +
            " 7-4) -> App-Releases" +
            " 7-5) -> Produktions-Track  --> Verwalten" +
            " 7-6) --> Release erstellen Button " +
            " 7-7) --> 2-ter Abschnitt, die APK -Datei hinzufügen und hochladen lassen " +
            " 7-8) --> Bei \"Neu in diesem Release\" Die änderungen als ChangeLog eintragen. " +
            " 7-9) --> dann speichern" +
            " 7-10) --> dann überprüfen kllicken und dann \"Produktionsversion einführen\" klicken. " +
            " 7-11) --> Kaffee trinken denn es dauert bis zu einer Stunde. " +
            " 7-12) ----> Testen mit dem Handy oder dem Tablett. ";
}
