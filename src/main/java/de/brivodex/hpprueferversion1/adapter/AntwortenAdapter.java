/*
 * Shows the answer options of one exam question as checkable rows and records which options the
 * user ticks. Taps on a row or its checkbox add or remove a letter A to J in ergebnisse through
 * itemOnclickview, and speichern then writes the sorted letters to HpMobileSQLiteDB under topic
 * and position. Calling one of the korrektur overloads switches every row into a review state: it
 * stores the answer strings and flags, then notifyDataSetChanged rebinds all rows, which mark the
 * user's and the correct choices, show annotations and lock the checkboxes. The review branches
 * read antwort and richtigantwort, which only the korrektur overloads set.
 */
package de.brivodex.hpprueferversion1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.brivodex.hpprueferversion1.R;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AntwortenAdapter extends RecyclerView.Adapter<AntwortenAdapter.ViewHolderKlasse>
{
    /**
     * Option texts, one row each; the size also fixes the row count and the length of
     * anmerkung_bl.
     */
    List<String> values;
    /**
     * Annotation per row, read by row index; the entries "Falsch", "Richtig" and the empty string
     * count as no annotation.
     */
    List<String> antworten_anmerkung ;
    /**
     * Picks the review branch: true marks only the rows named in antwort, as both solution and
     * checked; false checks the antwort rows and marks the richtigantwort rows as solution.
     */
    boolean richtigoderfalsch;
    String antwort;
    String richtigantwort;
    boolean korrektur;
    ArrayList<String> ids;
    private Context context;
    String type;
    /**
     * False until a korrektur overload runs; while false, rows stay interactive and every change
     * is saved.
     */
    boolean antwortenzeigen = false;
    /**
     * When true, the review visuals are applied inside fade-in animation callbacks instead of
     * directly during binding.
     */
    boolean from = false;
    String topic;
    /**
     * The annotation button is only shown while this list is empty.
     */
    List<String> subfragenlist;
    HpMobileSQLiteDB mobile;
    /**
     * Question position, used with topic as the database key in speichern.
     */
    int position;

    /**
     * Letters of the currently ticked rows in tap order, for example ticking C then A gives "CA";
     * speichern sorts them before storing.
     */
    String ergebnisse = "" ;
    String falscheantwort;

    public AntwortenAdapter(List<String> values, ArrayList<String> id, List<String> subfragenlist, List<String> antworten_anmerkung, String type, String topic, int position, Context context)
    {
        super();
        this.values = values;
        this.ids = id;
        this.context = context;
        this.type = type;
        anmerkung_bl = new Boolean[values.size()];
        Arrays.fill(anmerkung_bl, false);
        this.antworten_anmerkung = antworten_anmerkung;
        this.topic = topic;
        this.position = position;
        from= false;
        this.subfragenlist = subfragenlist;
        // One database helper per adapter, used by every speichern call.
        mobile = new HpMobileSQLiteDB(this.context);
        antwortenzeigen = false;
    }

    @NonNull
    public AntwortenAdapter.ViewHolderKlasse onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.pruefung_antworten_liste_item, parent, false);
        ViewHolderKlasse viewHolderKlasse = new ViewHolderKlasse(view);
        return viewHolderKlasse;
    }

    public String TAG = getClass().getName();
    /**
     * One flag per row, all false at construction; true means the annotation text of that row is
     * open.
     */
    Boolean[] anmerkung_bl ;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolderKlasse viewHolderKlasse, final int index)
    {

        // Normalises the stored option text: the code points U+0084 and U+0093 become an
        // apostrophe, U+0085 becomes "...", a backslash followed by a quote becomes an apostrophe,
        // and the literal four characters backslash-r backslash-n become a real line break.
        String textz = values.get(index).replaceAll("\u0084","\'").replaceAll("\u0093","\'").replaceAll("\u0085","...").replaceAll("\\\\\"","\'").replaceAll("\\\\r\\\\n","\r\n");
        viewHolderKlasse.itemTextView.setText(textz);
        // A rebound or recycled row starts from this row's letter in ergebnisse.
        viewHolderKlasse.checkBox.setChecked(ergebnisse.indexOf('A' + index) >= 0);
        int size = values.size();
        if (antwortenzeigen)
        {
            if (korrektur)
            {

                // With from set, the review visuals are deferred: the fade-in shows the user
                // marker when it starts and fills in the annotation only when it ends.
                if (from)
                {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    viewHolderKlasse.item_ln.setAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            viewHolderKlasse.user_logo.setVisibility(View.VISIBLE);
                            // Only the first row carries the korrektur_text label, so it appears
                            // once per list.
                            if (index == 0)
                                viewHolderKlasse.korrektur_text.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (antworten_anmerkung !=null)
                            {
                                Log.d(TAG, "onAnimationEnd: AYYa! => "+String.valueOf(antworten_anmerkung.size()));
                                if (antworten_anmerkung.size() != 0)
                                    if (index < antworten_anmerkung.size() && !antworten_anmerkung.get(index).equals("Falsch")  && !antworten_anmerkung.get(index).equals("Richtig") && !antworten_anmerkung.get(index).equals(""))
                                    {

                                        String anmerkungz = (antworten_anmerkung.get(index)).replaceAll("\u0084", "*").replaceAll("\u0093", "*").replaceAll("\u0096","-");

                                        viewHolderKlasse.anmerkung_txt.setText(anmerkungz);
                                        // Weights 10 and 2 with width 0 split the row so the text
                                        // gets 10/12 of the width and the annotation button 2/12.
                                        viewHolderKlasse.itemTextView.setLayoutParams (new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 10));
                                        if (subfragenlist.size() == 0) {
                                            viewHolderKlasse.anmerkung.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
                                            viewHolderKlasse.anmerkung.setVisibility(View.VISIBLE);
                                        }
                                    }
                                // Each tap flips this row's flag in anmerkung_bl and shows or
                                // hides the annotation text to match; the flag is held in the
                                // adapter by index, so it survives the row being rebound.
                                viewHolderKlasse.anmerkung.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!anmerkung_bl[index])
                                        {
                                            viewHolderKlasse.anmerkung_txt_ln.setVisibility(View.VISIBLE);
                                            anmerkung_bl[index] = true;
                                        }
                                        else {
                                            viewHolderKlasse.anmerkung_txt_ln.setVisibility(View.GONE);
                                            anmerkung_bl[index] = false;
                                        }
                                    }
                                });
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
                else {
                    // Without from, the same review visuals are applied at once during binding.
                    viewHolderKlasse.user_logo.setVisibility(View.VISIBLE);
                    if (index == 0)
                        viewHolderKlasse.korrektur_text.setVisibility(View.VISIBLE);
                    if (antworten_anmerkung !=null)
                    {
                        if (antworten_anmerkung.size() != 0&& antworten_anmerkung.size()>index && antworten_anmerkung.get(index)!=null&& !antworten_anmerkung.get(index).equals("Falsch") && !antworten_anmerkung.get(index).equals("Richtig")&& antworten_anmerkung.get(index)!= null && !antworten_anmerkung.get(index).equals(""))
                        {
                            // Unlike the animated branch, this one also turns literal backslash-r
                            // backslash-n sequences into a line break.
                            String anmerkungangepasst = antworten_anmerkung.get(index).replaceAll("\u0084", "*").replaceAll("\u0093", "*").replaceAll("\u0096", "-").replaceAll("\\\\r\\\\n","\n");
                            Log.d(TAG, "onBindViewHolder: anmerkungen => "+antworten_anmerkung.get(index));
                            viewHolderKlasse.anmerkung_txt.setText(anmerkungangepasst);
                            viewHolderKlasse.itemTextView.setLayoutParams (new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 10));
                            if (subfragenlist.size() == 0) {
                                viewHolderKlasse.anmerkung.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
                                viewHolderKlasse.anmerkung.setVisibility(View.VISIBLE);
                            }
                        }

                        viewHolderKlasse.anmerkung.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!anmerkung_bl[index])
                                {
                                    viewHolderKlasse.anmerkung_txt_ln.setVisibility(View.VISIBLE);
                                    anmerkung_bl[index] = true;
                                }
                                else {
                                    viewHolderKlasse.anmerkung_txt_ln.setVisibility(View.GONE);
                                    anmerkung_bl[index] = false;
                                }
                            }
                        });
                    }
                }

                // antwort and richtigantwort are digit strings: character minus '0' is the
                // row index. For example, "02" marks rows 0 and 2.
                if (richtigoderfalsch)
                {
                    Log.d(TAG, "Richtigantwort: "+ richtigantwort);
                    // Each digit of antwort is compared with this row's index; for antwort "13",
                    // row 3 matches at char_index 1 because '3' - '0' = 3, and gets both boxes
                    // ticked.
                    for (int char_index = 0; char_index< antwort.length(); char_index++)
                    {
                        if (index == (antwort.charAt(char_index) - '0')) {
                            viewHolderKlasse.loesung.setChecked(true);
                            viewHolderKlasse.checkBox.setChecked(true);
                        }
                    }
                }
                else {


                    // "no auswahl" means the user chose nothing, so no checkbox is ticked.
                    if (!antwort.equals("no auswahl"))
                        for (int char_index = 0; char_index < antwort.length(); char_index++)
                            if (index == (antwort.charAt(char_index) - '0'))
                                viewHolderKlasse.checkBox.setChecked(true);

                    // Every row named in richtigantwort gets its solution box ticked, whether or
                    // not the user also chose it.
                    for (int char_index = 0; char_index < richtigantwort.length(); char_index++)
                        if (index == (richtigantwort.charAt(char_index) - '0'))
                            if (!(antwort.indexOf(richtigantwort.charAt(char_index)) >= 0)) {
                                viewHolderKlasse.loesung.setChecked(true);
                            }
                            else {
                                viewHolderKlasse.loesung.setChecked(true);
                            }

                }
                // Disabled views ignore taps, so the click listeners attached further down do
                // nothing while a review is shown.
                viewHolderKlasse.checkBox.setEnabled(false);
                viewHolderKlasse.item_ln.setEnabled(false);

            }
            else {
                // Review without korrektur: only the user's choices are ticked; no solution,
                // marker or annotation is shown.
                if (!antwort.equals("no auswahl"))
                    for (int char_index = 0; char_index < antwort.length(); char_index++)
                        if (index == (antwort.charAt(char_index) - '0'))
                            viewHolderKlasse.checkBox.setChecked(true);

                for (int char_index = 0; char_index < richtigantwort.length(); char_index++)
                    richtigantwort.charAt(char_index);
            }


        }
        else {

            viewHolderKlasse.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolderKlasse.checkBox.isChecked()) {
                        itemOnclickview(index, true);
                    } else {
                        itemOnclickview(index, false);
                    }

                    // Saves after every change, so the database holds the current selection at all
                    // times.
                    speichern(ergebnisse, type, position, context);
                }
            });
        }


        //wenn checkbox an --> mach den rest auch (each letter once)

        if (viewHolderKlasse.checkBox.isChecked() && ergebnisse.indexOf('A' + index) < 0
        ) {
            // Rows ticked by the review code above enter ergebnisse here, so a later speichern
            // includes them.
            itemOnclickview(index, true);
        }


        // An OnClickListener fires only on user taps, not on setChecked during binding, so binding
        // itself never writes to the database; the checkbox has already changed its state when
        // this runs.
        viewHolderKlasse.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolderKlasse.checkBox.isChecked()) {
                    itemOnclickview(index, true);
                } else {
                    itemOnclickview(index, false);
                }

                speichern(ergebnisse, type, position, context);
            }
        });

        // A tap elsewhere on the row toggles the checkbox by hand, then updates ergebnisse and
        // saves just as a tap on the checkbox does.
        viewHolderKlasse.item_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolderKlasse.checkBox.isChecked()) {
                    viewHolderKlasse.checkBox.setChecked(false);
                    itemOnclickview(index, false);
                } else {
                    viewHolderKlasse.checkBox.setChecked(true);

                    itemOnclickview(index, true);
                }
                speichern(ergebnisse, type, position, context);
            }
        });

        Log.d(TAG, "onBindViewHolder: ");
    }

    /**
     * Maps a row index to a letter, 0 to A through 9 to J, and appends it to ergebnisse when ja is
     * true or removes it when false; indices above 9 leave ergebnisse unchanged. Appending does
     * not check for an existing letter, so callers guard against duplicates with indexOf.
     */
    public void itemOnclickview (Integer index, boolean ja )
    {

        if (ja) {

            switch (index)
            {
                case 0:
                    ergebnisse+="A";
                    break;
                case 1:
                    ergebnisse+="B";
                    break;

                case 2:
                    ergebnisse+="C";
                    break;

                case 3:
                    ergebnisse+="D";
                    break;

                case 4:
                    ergebnisse+="E";
                    break;

                case 5:
                    ergebnisse+="F";
                    break;

                case 6:
                    ergebnisse+="G";
                    break;

                case 7:
                    ergebnisse+="H";
                    break;

                case 8:
                    ergebnisse+="I";
                    break;

                case 9:
                    ergebnisse+="J";
                    break;

            }

        }
        else {
            // String.replace removes every occurrence, for example index 0 turns "ACA" into "C".
            switch (index)
            {
                case 0:
                    ergebnisse = ergebnisse.replace("A","");
                    break;
                case 1:
                    ergebnisse = ergebnisse.replace("B","");
                    break;

                case 2:
                    ergebnisse = ergebnisse.replace("C","");
                    break;

                case 3:
                    ergebnisse = ergebnisse.replace("D","");
                    break;

                case 4:
                    ergebnisse = ergebnisse.replace("E","");
                    break;

                case 5:
                    ergebnisse = ergebnisse.replace("F","");
                    break;

                case 6:
                    ergebnisse = ergebnisse.replace("G","");
                    break;

                case 7:
                    ergebnisse = ergebnisse.replace("H","");
                    break;

                case 8:
                    ergebnisse = ergebnisse.replace("I","");
                    break;

                case 9:
                    ergebnisse = ergebnisse.replace("J","");
                    break;
            }
        }
    }

    /**
     * Sorting makes the stored value independent of tap order, so "CA" is stored as "AC"; an empty
     * selection is stored as "0". The log call parses topic with Integer.valueOf, which throws
     * NumberFormatException unless topic is a decimal integer.
     */
    private void speichern (String ergebnis,String type, int position, Context context)
    {
        if (ergebnis.length()!=0)
        {
            char[] chars = ergebnis.toCharArray();
            Arrays.sort(chars);
            String sortedString = new String(chars);
            mobile.updateAntwort(topic,position, sortedString.toUpperCase());
            Log.d(TAG, "speichern: "+mobile.getBenutzerAntwort(Integer.valueOf(topic), position));
        }
        else {
            mobile.updateAntwort(topic, position,"0");
            Log.d(TAG, "speichern: "+mobile.getBenutzerAntwort(Integer.valueOf(topic), position));
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Looks up the row's views once per inflated layout; loesung is the solution checkbox shown
     * beside the user's own checkbox.
     */
    public class ViewHolderKlasse extends RecyclerView.ViewHolder
    {
        TextView itemTextView, anmerkung_txt;
        CheckBox checkBox;
        LinearLayout item_ln, user_logo,anmerkung, anmerkung_txt_ln,  korrektur_text;
        ImageView smily;
        CheckBox loesung;
        LinearLayout round;

        public ViewHolderKlasse(View itemView)
        {
            super(itemView);
            itemTextView = itemView.findViewById(R.id.list_item_text);
            anmerkung_txt  = itemView.findViewById(R.id.anmerkung_txt);
            checkBox  = itemView.findViewById(R.id.checkbox);
            item_ln = itemView.findViewById(R.id.item_ln);
            user_logo = itemView.findViewById(R.id.user_logo);
            anmerkung = itemView.findViewById(R.id.anmerkung);
            anmerkung_txt_ln =  itemView.findViewById(R.id.anmerkung_txt_ln);
            smily = itemView.findViewById(R.id.smily);
            loesung = itemView.findViewById(R.id.checkbox_loe);
            round =itemView.findViewById(R.id.backgroundforroundcorners);
            korrektur_text = itemView.findViewById(R.id.korrektur_item);
        }

    }

    /**
     * Leaves richtigantwort as an earlier call set it; like the other overloads it turns on review
     * mode and rebinds every row.
     */
    public void korrektur (String answ, boolean ja, boolean ja1, boolean show)
    {
        antwortenzeigen = true;
        korrektur = ja;
        antwort = answ;
        from = show;
        richtigoderfalsch = ja1;
        notifyDataSetChanged();
    }

    /**
     * Leaves from unchanged, so whether the review animates depends on an earlier call.
     */
    public void korrektur (String answ, String triggerantwort,  boolean ja, boolean ja1)
    {
        antwortenzeigen = true;
        antwort = answ;
        richtigantwort = triggerantwort;
        korrektur = ja;
        richtigoderfalsch = ja1;
        notifyDataSetChanged();
    }

    /**
     * Sets all review fields in one call before rebinding.
     */
    public void korrektur (String answ, String triggerantwort,  boolean ja, boolean ja1, boolean show)
    {
        antwortenzeigen = true;
        antwort = answ;
        from = show;
        richtigantwort = triggerantwort;
        korrektur = ja;
        richtigoderfalsch = ja1;
        notifyDataSetChanged();
    }


}
