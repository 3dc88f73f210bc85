/*
 * Shows sub-questions numbered from 1, each with an optional note that can be expanded below it.
 * Notes are offered only after showAnmerkungen(true), which rebinds every row. The expanded state
 * is kept per position in anmerkung_bl, so it survives view recycling, and note texts come from a
 * second list matched by index.
 */
package de.brivodex.hpprueferversion1.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.brivodex.hpprueferversion1.R;

import java.util.Arrays;
import java.util.List;

public class SubfrageAdapter extends RecyclerView.Adapter<SubfrageAdapter.ViewHolderKlasse>{

    private Context context;
    List<String> anmerkungen;
    List<String> values;
    public String TAG = getClass().getName();
    private boolean showAnmerkungen;
    private boolean notifyed = false;
    /**
     * Holds one expanded flag per sub-question, sized by values at construction and all false at
     * the start; positions beyond that size would be out of range.
     */
    private final Boolean[] anmerkung_bl;

    public SubfrageAdapter(List<String> values,List<String> anmerkungen, Context context) {
        Log.d(TAG, "SubfrageAdapter: brabbi  ? " + values.toString());
        this.values = values;
        this.context = context;
        this.anmerkungen = anmerkungen;
        anmerkung_bl = new Boolean[values.size()];
        Arrays.fill(anmerkung_bl, Boolean.FALSE);
    }

    @Override
    public ViewHolderKlasse onCreateViewHolder(ViewGroup parentViewGroup, int i) {
        View v = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.pruefung_subfrage_liste_item, parentViewGroup, false);
        return new ViewHolderKlasse(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolderKlasse viewHolderKlasse, final int position) {




            // With an empty list or a null notes list nothing is bound, so the row keeps whatever
            // text its view had.
            if (!values.isEmpty()) {

                if (anmerkungen != null ) {

                    Log.d(TAG, "onAnimationEnd: AYYa! => " + String.valueOf(anmerkungen.size()));
                    // Logging only: a notes list shorter than values throws here, and the catch
                    // keeps the bind going.
                    try {

                        Log.d(TAG, "--s subfrage => : " + values.get(position));

                        Log.d(TAG, "--s anmerkung => : " + anmerkungen.get(position));
                    } catch (Exception e) {
                        Log.d(TAG, "Exception: " + e.getMessage());
                    }


                    // Three specific characters become a quote or three dots. The escaped
                    // sequences backslash-r backslash-n become a real line break, and a backslash
                    // before a double quote becomes a single quote.
                    String subfrage = values.get(position).replaceAll("\u0084", "'").replaceAll("\u0093", "'").replaceAll("\u0085", "...").
                            replaceAll("\\\\r\\\\n", "\r\n").replaceAll("\\\\\"", "'");

                    // Position 0 is labelled "1) ".
                    viewHolderKlasse.itemTextView.setText(String.valueOf(position + 1) + ") " + subfrage);


                    // Set on every bind so a recycled row never keeps the previous row's
                    // visibility; the note text follows this row's flag.
                    viewHolderKlasse.anmerkung.setVisibility(View.GONE);
                    viewHolderKlasse.anmerkung_txt_ln.setVisibility(anmerkung_bl[position] ? View.VISIBLE : View.GONE);


                    // The note button appears only when notes are switched on and this position
                    // has an entry in the notes list.
                    if (anmerkungen.size() != 0) {

                        if (position < anmerkungen.size()) {
                            if (showAnmerkungen) {

                                Log.d(TAG, "onBindViewHolder: testing counting => " + position);

                                // Entries "Falsch", "Richtig" and empty text count as no note, so
                                // the button stays hidden for them.
                                if (!anmerkungen.get(position).equals("Falsch") && !anmerkungen.get(position).equals("Richtig")
                                        && !anmerkungen.get(position).equals("") && anmerkungen.get(position) != null) {

                                    viewHolderKlasse.anmerkung.setVisibility(View.VISIBLE);

                                } else {

                                    viewHolderKlasse.anmerkung.setVisibility(View.GONE);

                                }


                                // Notes get different replacements from the question text: the
                                // characters become "*" or "-", and the escaped line breaks become
                                // "\n".
                                String anmerkung = anmerkungen.get(position).replaceAll("\u0084", "*").replaceAll("\u0093", "*").replaceAll("\u0096", "-").replaceAll("\\\\r\\\\n", "\n");


                                Log.d(TAG, "onBindViewHolder: anmerkungen => " + anmerkungen.get(position));

                                viewHolderKlasse.anmerkung_txt.setText(anmerkung);
                                // Toggles the flag and the panel together, so a later rebind shows
                                // the same state through anmerkung_bl.
                                viewHolderKlasse.anmerkung.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.d(TAG, "onClick: call me => " + position);

                                        if (!anmerkung_bl[position]) {

                                            viewHolderKlasse.itemView.findViewById(R.id.anmerkung_txt_ln22).setVisibility(View.VISIBLE);
                                            anmerkung_bl[position] = true;

                                        } else {
                                            viewHolderKlasse.itemView.findViewById(R.id.anmerkung_txt_ln22).setVisibility(View.GONE);
                                            anmerkung_bl[position] = false;

                                        }
                                    }
                                });



                            }
                        }
                    }
                }
            }

    }

    /**
     * Stores the flag and rebinds all rows. Switching it off leaves every note button hidden,
     * since each bind starts with the button GONE, while expanded panels follow their flags.
     */
    public void showAnmerkungen(boolean bl) {
        this.showAnmerkungen = bl;


        notifyItemRangeChanged(0, values.size());
    }


    @Override
    public int getItemCount() {
        return values.size();
    }



    public static class ViewHolderKlasse extends RecyclerView.ViewHolder {
        TextView itemTextView;
        TextView anmerkung_txt;
        LinearLayout anmerkung;
        LinearLayout anmerkung_txt_ln;


        public ViewHolderKlasse(View itemView) {
            super(itemView);
            itemTextView = itemView.findViewById(R.id.list_item_text);
            anmerkung = itemView.findViewById(R.id.anmerkung);
            anmerkung_txt = itemView.findViewById(R.id.anmerkung_txt);
            anmerkung_txt_ln = itemView.findViewById(R.id.anmerkung_txt_ln22);

        }
    }
}
