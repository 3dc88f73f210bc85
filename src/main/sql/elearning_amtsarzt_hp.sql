-- Made-up sample content for the app's asset database (assets/databases/elearning_amtsarzt_hp.db).
-- No real exam text: every question, option and note below was written for testing the app.
-- Build: sqlite3 target/assets/databases/elearning_amtsarzt_hp.db < src/main/sql/elearning_amtsarzt_hp.sql
--
-- HpAssetsOpener reads elearning_amtsarzt_hp_fragen with SELECT * BY COLUMN POSITION, so the
-- 39 columns must keep exactly this order. Lists (subfrage, auswahl, anmerkung) are read up to
-- the first NULL: fill them without gaps. Rows have no ORDER BY: exam and topic runs come in
-- rowid (= id) order, so the ids below fix each question's position.
-- Question texts must be unique (looked up with "frage = ?" / "frage LIKE ?") and hold no % or _.
-- bemerkung stays NULL unless a remark exists (non-NULL switches the pager button to "Bemerkung");
-- a literal \r\n in it (two backslash sequences, not a real line break) becomes a line break.
-- anmerkung values "Richtig", "Falsch" and "" are verdicts, not shown as notes.

PRAGMA user_version = 31;  -- matches HpAssetsOpener.DBVERSION
BEGIN;

DROP TABLE IF EXISTS elearning_amtsarzt_hp_fragen;
DROP TABLE IF EXISTS elearning_amtsarzt_hp_themen;
DROP TABLE IF EXISTS elearning_amtsarzt_hp_pruefungen;

CREATE TABLE IF NOT EXISTS android_metadata (locale TEXT DEFAULT 'en_US');
DELETE FROM android_metadata;
INSERT INTO android_metadata VALUES ('de_DE');

CREATE TABLE elearning_amtsarzt_hp_pruefungen (id INTEGER PRIMARY KEY, name TEXT);

-- The exam list shows ids 1 and >= 17 only; exam 5 exists but is left out by the app.
INSERT INTO elearning_amtsarzt_hp_pruefungen (id, name) VALUES
  (1,  'Amtsarztfragen März 2008'),
  (5,  'Amtsarztfragen Oktober 2010'),
  (17, 'Amtsarztfragen März 2016'),
  (18, 'Amtsarztfragen Oktober 2016');

CREATE TABLE elearning_amtsarzt_hp_themen (id INTEGER PRIMARY KEY, thema TEXT);

-- Names follow the icons in Themen_liste_adapter; 27 is left out of the list by the app, 30 does not exist.
INSERT INTO elearning_amtsarzt_hp_themen (id, thema) VALUES
  (1, 'Allergie'), (2, 'Allgemeine Infektionslehre'), (3, 'Atmung'), (4, 'Auge'),
  (5, 'Bewegungsapparat'), (6, 'Blut'), (7, 'Fortpflanzung'), (8, 'Galle'),
  (9, 'Gesetzeskunde'), (10, 'Harnapparat'), (11, 'Haut'), (12, 'Herz'),
  (13, 'Hormone'), (14, 'Infektionskrankheiten'), (15, 'Injektionstechniken'),
  (16, 'Kindliche Entwicklung'), (17, 'Kreislauf'), (18, 'Leber'), (19, 'Lymphe'),
  (20, 'Nervensystem'), (21, 'Ohr'), (22, 'Onkologie'), (23, 'Pankreas'),
  (24, 'Psyche'), (25, 'Schock'), (26, 'Stoffwechsel'), (27, 'Untersuchungstechniken'),
  (28, 'Verdauung'), (29, 'Zelle'), (31, 'Pharmakologie');

CREATE TABLE elearning_amtsarzt_hp_fragen (
  id INTEGER PRIMARY KEY,        --  0
  pruefung_id INTEGER,           --  1
  nummer INTEGER,                --  2 question number within its exam (not read by the app)
  thema_id INTEGER,              --  3
  bildpfad TEXT,                 --  4 drawable name plus ".jpg", or NULL
  frage_typ TEXT,                --  5
  frage TEXT,                    --  6
  subfrage1 TEXT, subfrage2 TEXT, subfrage3 TEXT, subfrage4 TEXT, subfrage5 TEXT,      --  7-11
  subfrage6 TEXT, subfrage7 TEXT, subfrage8 TEXT, subfrage9 TEXT, subfrage10 TEXT,     -- 12-16
  auswahl1 TEXT, auswahl2 TEXT, auswahl3 TEXT, auswahl4 TEXT, auswahl5 TEXT,           -- 17-21 (A-E)
  auswahl6 TEXT, auswahl7 TEXT, auswahl8 TEXT, auswahl9 TEXT, auswahl10 TEXT,          -- 22-26 (F-J)
  richtige_antworten TEXT,       -- 27 e.g. 'A, C'
  bemerkung TEXT,                -- 28
  anmerkung1 TEXT, anmerkung2 TEXT, anmerkung3 TEXT, anmerkung4 TEXT, anmerkung5 TEXT, -- 29-33
  anmerkung6 TEXT, anmerkung7 TEXT, anmerkung8 TEXT, anmerkung9 TEXT, anmerkung10 TEXT -- 34-38
);

-- ===== Exam 18, positions 0-3 = topic 1 (Allergie), exactly these four questions =====

-- Position 0: numbered statements with a note per statement.
INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  subfrage1, subfrage2, subfrage3, subfrage4, auswahl1, auswahl2, auswahl3, auswahl4, auswahl5,
  richtige_antworten, anmerkung1, anmerkung2, anmerkung3, anmerkung4)
VALUES (1, 18, 1, 1, 'mc', 'Welche der folgenden Aussagen zur allergischen Reaktion vom Soforttyp (Typ I) treffen zu?',
  'Bei der Typ-I-Reaktion spielen IgE-Antikörper eine zentrale Rolle.',
  'Die Typ-I-Reaktion tritt typischerweise erst zwei bis drei Tage nach dem Allergenkontakt auf.',
  'Aus Mastzellen wird unter anderem Histamin freigesetzt.',
  'Die Kontaktdermatitis ist ein typisches Beispiel für eine Typ-I-Reaktion.',
  'Nur die Aussagen 1 und 2 sind richtig', 'Nur die Aussagen 1 und 3 sind richtig',
  'Nur die Aussagen 2 und 4 sind richtig', 'Nur die Aussagen 1, 3 und 4 sind richtig',
  'Alle Aussagen sind richtig',
  'B',
  'Das Allergen vernetzt IgE-Antikörper, die auf Mastzellen sitzen.',
  'Die Reaktion beginnt innerhalb von Sekunden bis Minuten; eine Verzögerung um Tage spricht für Typ IV.',
  'Histamin bewirkt Gefäßweitstellung, Juckreiz und Quaddelbildung.',
  'Die Kontaktdermatitis ist eine T-Zell-vermittelte Spätreaktion (Typ IV).');

-- Position 1: a note per option.
INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, auswahl5, richtige_antworten,
  anmerkung1, anmerkung2, anmerkung3, anmerkung4, anmerkung5)
VALUES (2, 18, 2, 1, 'mc', 'Welche Symptome können bei einer anaphylaktischen Reaktion auftreten?',
  'Generalisierte Urtikaria mit Juckreiz', 'Blutdruckabfall mit Tachykardie',
  'Bradykardie mit Blutdruckanstieg', 'Bronchospasmus mit Atemnot',
  'Ausschließlich eine Rötung an der Kontaktstelle',
  'A, B, D',
  'Quaddeln am ganzen Körper sind ein häufiges Frühzeichen.',
  'Die Gefäßweitstellung senkt den Blutdruck, das Herz antwortet mit einer Tachykardie.',
  'Typisch ist das Gegenteil: schneller Puls und fallender Blutdruck.',
  'Die Verengung der Bronchien kann rasch lebensbedrohlich werden.',
  'Eine rein örtliche Reaktion ist noch keine Anaphylaxie.');

-- Position 2: question with a picture (placeholder drawable abbildung_beispiel).
INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, bildpfad, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, auswahl5, richtige_antworten)
VALUES (3, 18, 3, 1, 'abbildung_beispiel.jpg', 'mc',
  'Die Abbildung zeigt mehrere Quaddeln in einer Reihe von Teststellen an der Innenseite des Unterarms, 20 Minuten nach dem Test. Um welches Testverfahren handelt es sich am ehesten?',
  'Pricktest', 'Epikutantest (Pflastertest)', 'Tuberkulin-Hauttest', 'Schellong-Test', 'Lungenfunktionsprüfung',
  'A');

-- Position 3: question with a remark (bemerkung, literal \r\n as line break).
INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, auswahl5, richtige_antworten, bemerkung)
VALUES (4, 18, 4, 1, 'mc', 'Welche Aussagen zum Angioödem (Quincke-Ödem) treffen zu?',
  'Es tritt ausschließlich an den Füßen auf.',
  'Es betrifft tiefere Schichten von Haut und Schleimhaut.',
  'Eine Schwellung im Bereich des Kehlkopfs kann lebensbedrohlich sein.',
  'Es ist stets von starkem Juckreiz begleitet.',
  'Antihistaminika wirken bei allen Formen zuverlässig.',
  'B, C',
  'Merke: Schwellungen an Zunge, Rachen oder Kehlkopf sind ein Notfall - sofort den Notruf veranlassen.\r\nDie erbliche Form spricht auf Antihistaminika kaum an.');

-- ===== Exam 18, positions 4-7 =====

INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, auswahl5, richtige_antworten) VALUES
(5, 18, 5, 12, 'mc', 'Welche Befunde sprechen am ehesten für eine Linksherzinsuffizienz?',
  'Beinödeme', 'Belastungsdyspnoe', 'Aszites', 'Nächtlicher Husten und Orthopnoe', 'Vergrößerte Leber',
  'B, D'),
(6, 18, 6, 12, 'mc', 'Wie lange hält der Brustschmerz bei einem typischen Angina-pectoris-Anfall meist an?',
  'Weniger als eine Sekunde', 'Einige Minuten', 'Mehrere Tage', 'Mindestens zwölf Stunden', 'Immer genau eine Stunde',
  'B'),
(7, 18, 7, 14, 'mc', 'Welche Aussagen zu Masern treffen zu?',
  'Der Erreger ist ein Virus.', 'Das Exanthem beginnt typischerweise an den Füßen.',
  'Gegen Masern gibt es keine Schutzimpfung.', 'Kalkspritzerartige Flecken an der Wangenschleimhaut sind typisch.',
  'Die Erkrankung verläuft stets ohne Fieber.',
  'A, D'),
(8, 18, 8, 9, 'mc', 'Welche Tätigkeit ist Heilpraktikern nicht erlaubt?',
  'Eine Anamnese erheben', 'Den Blutdruck messen', 'Verschreibungspflichtige Arzneimittel verordnen',
  'Eine körperliche Untersuchung durchführen', 'Zu gesunder Ernährung beraten',
  'C');

-- ===== Exam 18, positions 8-59: generated questions "Frage 9" .. "Frage 60" =====
-- Topics rotate over all topics except 1 (Allergie, kept at 4 questions) and 12 (Herz), so every
-- other topic gets one or two. Five question patterns rotate with their options and answers.
WITH RECURSIVE
  n(i) AS (SELECT 9 UNION ALL SELECT i + 1 FROM n WHERE i < 60),
  muster(k, stamm, a, b, c, d, e, richtig) AS (VALUES
    (0, 'Welche Aussage zur Anamnese trifft zu?',
        'Die Anamnese ist nur bei chronischen Erkrankungen sinnvoll.',
        'Die Anamnese steht am Anfang jeder Untersuchung.',
        'Die Anamnese ersetzt die körperliche Untersuchung.',
        'Eine Fremdanamnese ist grundsätzlich unzulässig.',
        'Die Einnahme von Medikamenten wird nicht erfragt.', 'B'),
    (1, 'Welche Warnzeichen erfordern eine umgehende ärztliche Abklärung?',
        'Plötzlich einsetzende, sehr starke Schmerzen',
        'Seit Jahren unveränderte, beschwerdefreie Befunde',
        'Bewusstseinsstörungen',
        'Ungewollter deutlicher Gewichtsverlust',
        'Einmaliges Gähnen nach dem Essen', 'A, C, D'),
    (2, 'Welche Angaben gehören in die Dokumentation eines Patientenkontakts?',
        'Datum der Behandlung', 'Erhobene Befunde', 'Die Lieblingsfarbe des Patienten',
        'Durchgeführte Maßnahmen und Empfehlungen', 'Das Sternzeichen des Behandlers', 'A, B, D'),
    (3, 'Was ist bei einem akuten Notfall in der Praxis zuerst zu tun?',
        'Bis zum nächsten Tag abwarten', 'Eine ausführliche Ernährungsberatung beginnen',
        'Vitalfunktionen prüfen und den Notruf veranlassen', 'Einen Termin in vier Wochen vereinbaren',
        'Dem Patienten ein warmes Fußbad empfehlen', 'C'),
    (4, 'Welche Aussage zur Aufklärung vor einer Untersuchung oder Behandlung trifft zu?',
        'Sie ist nur bei Minderjährigen erforderlich.', 'Sie kann nach der Behandlung nachgeholt werden.',
        'Eine Einwilligung des Patienten ist nicht nötig.', 'Sie darf ausschließlich durch Angehörige erfolgen.',
        'Der Patient wird vorher verständlich über Nutzen und Risiken informiert.', 'E')),
  themen(idx, thema_id) AS (
    SELECT row_number() OVER (ORDER BY id) - 1, id
    FROM elearning_amtsarzt_hp_themen WHERE id NOT IN (1, 12))
INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, auswahl5, richtige_antworten)
SELECT n.i, 18, n.i, themen.thema_id, 'mc',
       'Frage ' || n.i || ' (' || t.thema || '): ' || muster.stamm,
       muster.a, muster.b, muster.c, muster.d, muster.e, muster.richtig
FROM n
JOIN themen ON themen.idx = (n.i - 9) % 28
JOIN elearning_amtsarzt_hp_themen t ON t.id = themen.thema_id
JOIN muster ON muster.k = n.i % 5
ORDER BY n.i;

-- ===== Exam 17 (5 questions) =====

INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, auswahl5, richtige_antworten) VALUES
(61, 17, 1, 3, 'mc', 'Welche Befunde erwarten Sie auf der betroffenen Seite bei einem Spontanpneumothorax?',
  'Gedämpfter Klopfschall', 'Abgeschwächtes Atemgeräusch', 'Hypersonorer Klopfschall',
  'Verstärkter Stimmfremitus', 'Plötzliche Atemnot mit stechendem Brustschmerz',
  'B, C, E'),
(62, 17, 2, 12, 'mc', 'Welcher Befund passt am ehesten zu einem akuten Herzinfarkt?',
  'Brustschmerz, der nach Nitrospray innerhalb einer Minute verschwindet',
  'Anhaltender Schmerz hinter dem Brustbein über mehr als 20 Minuten mit Ausstrahlung in den linken Arm',
  'Schmerz nur bei Druck auf eine Rippe', 'Schmerz, der sich beim Vorbeugen deutlich bessert',
  'Stechender Schmerz ausschließlich bei tiefer Einatmung',
  'B');

-- Notes per option mixing verdicts ("Richtig"/"Falsch", not shown) with one real note.
INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, auswahl5, richtige_antworten,
  anmerkung1, anmerkung2, anmerkung3, anmerkung4, anmerkung5)
VALUES (63, 17, 3, 28, 'mc', 'Welche Aussagen zur akuten Blinddarmentzündung (Appendizitis) treffen zu?',
  'Der Schmerz beginnt oft um den Nabel und wandert in den rechten Unterbauch.',
  'Ein Loslassschmerz kann auftreten.',
  'Bei älteren Menschen verläuft sie immer besonders heftig.',
  'Wärmeanwendungen auf den Bauch sind die Behandlung der Wahl.',
  'Ein Durchbruch (Perforation) ist eine gefürchtete Komplikation.',
  'A, B, E',
  'Richtig', 'Richtig', 'Falsch',
  'Wärme kann die Entzündung fördern; bei Verdacht ist eine rasche ärztliche Abklärung nötig.',
  'Richtig');

-- Numbered statements without notes.
INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  subfrage1, subfrage2, subfrage3, subfrage4, auswahl1, auswahl2, auswahl3, auswahl4, auswahl5,
  richtige_antworten)
VALUES (64, 17, 4, 6, 'mc', 'Welche der folgenden Aussagen zur Eisenmangelanämie treffen zu?',
  'Die roten Blutkörperchen sind typischerweise klein und blass (mikrozytär, hypochrom).',
  'Eingerissene Mundwinkel können auftreten.',
  'Ein erniedrigtes Ferritin spricht gegen einen Eisenmangel.',
  'Chronische Blutverluste sind eine häufige Ursache.',
  'Nur die Aussagen 1 und 3 sind richtig', 'Nur die Aussagen 2 und 4 sind richtig',
  'Nur die Aussagen 1, 2 und 4 sind richtig', 'Nur die Aussagen 1, 3 und 4 sind richtig',
  'Alle Aussagen sind richtig',
  'C');

INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, auswahl5, richtige_antworten, bemerkung)
VALUES (65, 17, 5, 24, 'mc', 'Welches Symptom gehört zu den Hauptsymptomen einer depressiven Episode?',
  'Gehobene Stimmung', 'Ideenflucht', 'Interessenverlust und Freudlosigkeit', 'Gesteigerter Antrieb',
  'Optische Halluzinationen als Leitsymptom',
  'C',
  'Bei Hinweisen auf Suizidgedanken immer offen nachfragen und ärztliche Hilfe vermitteln.');

-- ===== Exam 1 (3 questions) =====

INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, auswahl5, richtige_antworten) VALUES
(66, 1, 1, 12, 'mc', 'Welche Herzklappe liegt zwischen linkem Vorhof und linker Kammer?',
  'Trikuspidalklappe', 'Pulmonalklappe', 'Mitralklappe', 'Aortenklappe', 'Ileozäkalklappe',
  'C'),
(67, 1, 2, 10, 'mc', 'Welche Befunde passen zu einer akuten Nierenbeckenentzündung (Pyelonephritis)?',
  'Vermehrung der roten Blutkörperchen im Blut', 'Fieber mit Schüttelfrost', 'Klopfschmerz im Nierenlager',
  'Leukozyten im Urin', 'Schmerzlose Blutbeimengung im Urin als einziges Zeichen',
  'B, C, D'),
(68, 1, 3, 13, 'mc', 'Welches Zeichen spricht am ehesten für eine Schilddrüsenüberfunktion?',
  'Kälteempfindlichkeit', 'Gewichtszunahme bei unverändertem Appetit', 'Verlangsamter Puls',
  'Feinschlägiges Zittern der Finger', 'Verstopfung',
  'D');

-- ===== Exam 5 (2 questions; not shown in the exam list, still reachable through its topics) =====

INSERT INTO elearning_amtsarzt_hp_fragen (id, pruefung_id, nummer, thema_id, frage_typ, frage,
  auswahl1, auswahl2, auswahl3, auswahl4, richtige_antworten) VALUES
(69, 5, 1, 18, 'mc', 'Welche Aussagen zur Hepatitis A treffen zu?',
  'Die Übertragung erfolgt überwiegend fäkal-oral.', 'Sie geht häufig in einen chronischen Verlauf über.',
  'Eine Schutzimpfung ist verfügbar.', 'Sie wird hauptsächlich über Blutprodukte übertragen.',
  'A, C'),
(70, 5, 2, 19, 'mc', 'Welches Organ zählt zu den primären lymphatischen Organen?',
  'Milz', 'Thymus', 'Lymphknoten', 'Gaumenmandeln',
  'B');

COMMIT;
