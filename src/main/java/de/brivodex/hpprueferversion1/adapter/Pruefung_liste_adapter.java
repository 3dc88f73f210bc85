/*
 * Binds one list row per exam entry from two parallel lists, display names and asset ids, and for
 * each row asks the local database whether an open exam run exists. Rows with an open run show its
 * start date. Tapping them opens a dialog to start a new run, continue the open one in the pager
 * screen, or cancel. Rows without an open run start a new run directly on tap. Each row gets a
 * background colour whose alpha grows with its position through toHex, and a shared flag set by
 * the first touch makes later binds attach the scale animation.
 */
package de.brivodex.hpprueferversion1.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.brivodex.hpprueferversion1.InsertUebungPruefungThread;
import de.brivodex.hpprueferversion1.Pruefungen_view_pager;
import de.brivodex.hpprueferversion1.R;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabellePruefung;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Pruefung_liste_adapter extends RecyclerView.Adapter<Pruefung_liste_adapter.ViewHolderKlasse>{

    /**
     * Display names by adapter position. ids holds the matching asset id strings at the same
     * index, so both lists must have equal length and every id must parse as an integer.
     */
    ArrayList<String> values;
    ArrayList<String> ids;
    private Context context;
    /**
     * Stays false until any row's anim_bg is touched and is never reset, so from then on every
     * bind animates.
     */
    private boolean animation = false;
    public String TAG = getClass().getName();
    /**
     * Layout weights for the name column and the open-run column, set in the constructor to 5.3
     * and 3.7, which add up to 9.0.
     */
    Float thema_name_layout_weight , offene_layout_weight;

    public Pruefung_liste_adapter(ArrayList<String> values,ArrayList<String> ids, Context context) {
        this.values = values;
        this.ids = ids;
        this.context = context;

        thema_name_layout_weight = 5.3F;
        offene_layout_weight = 3.7F;
    }
    @Override
    public ViewHolderKlasse onCreateViewHolder(ViewGroup parentViewGroup, int i) {
        View v = LayoutInflater.from(parentViewGroup.getContext()).inflate( R.layout.pruefung_liste_item,parentViewGroup,false);
        return new ViewHolderKlasse(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderKlasse viewHolder, final int position) {
        // A fresh animation object is loaded on each bind, but it is only attached once the shared
        // animation flag is true.
        Animation animScale= AnimationUtils.loadAnimation(context, R.anim.anim);


        if (animation){
            viewHolder.anim_bg.setAnimation(animScale);
        }

        animScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewHolder.itemTextView.setText(values.get(position));

        // A new database helper is created per bind and kept by the click listeners below. The
        // code treats a PruefungID of -1 as no open run, and any other value as the open run's id
        // for the dialog buttons.
        final HpMobileSQLiteDB mobile = new HpMobileSQLiteDB(context);
//        get the ID here
        final int PruefungID = mobile.getAllOffenePruefungen(Integer.valueOf(ids.get(position)));

        // Eight hex digits read as #AARRGGBB, so toHex(12 * position) sets only the alpha.
        // Position 3 gives 36, hex "24", so "#24b1e15d". Position 0 is fully transparent, and from
        // position 22 on the value folds back below 256.
        String color = "#" + toHex(12 * position) + "b1e15d";
        Log.d("curent_pos","pos is :" +  color);

        viewHolder.ziellayout.setBackgroundColor(Color.parseColor(color));


        // Overwrites the text set above with the same name minus the "Amtsarztfragen " prefix.
        viewHolder.itemTextView.setText(values.get(position).replace("Amtsarztfragen ",""));


        if (PruefungID != -1){

            // The stored start time is parsed as epoch milliseconds and shown as dd.MM.yyyy in the
            // device time zone.
            long begonnen = Long.valueOf(mobile.getUebungBegonnenByAssetID(Integer.valueOf(ids.get(position))));

            Date date = new Date(begonnen);
            SimpleDateFormat df2 = new SimpleDateFormat("dd.MM.yyyy");

            String dateText = df2.format(date);
            System.out.println(dateText);

            viewHolder.datum_themen.setText(dateText);

            viewHolder.offene.setVisibility(View.VISIBLE);
            // The open-run column gets 3.7 of the 9.0 weight next to the name's 5.3; the else
            // branch undoes this when the holder is recycled.
            viewHolder.offene.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, offene_layout_weight));
            viewHolder.thema_name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, thema_name_layout_weight));

            // The listener replaces any one set when this holder last showed another row.
            viewHolder.global_ln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int orientation =  context.getResources().getConfiguration().orientation;

                    final Dialog dialog = new Dialog(context);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                    dialog.setContentView(R.layout.popup_offene_sitzung);
                    dialog.setCancelable(true);




                    dialog.show();

                    TextView info_txt = dialog.findViewById(R.id.pop_info_txt);
                    final Button neubtn = dialog.findViewById(R.id.neu);
                    final Button weiterbtn = dialog.findViewById(R.id.weiter);
                    final Button abbrechen = dialog.findViewById(R.id.abbrechen);

                    Integer id = PruefungID;
                    // Counts unanswered questions of the open run, passing its question count. A
                    // count of zero selects dynstring1 and any other count dynstring332; both take
                    // the start date as argument.
                    int anzahl_unbeantwortet = mobile.getCountUnbeantwortetFragenPf(id,mobile.getUebungsfragenVonUebung(id).size());

                    if (anzahl_unbeantwortet == 0){
                        info_txt.setText(context.getString(R.string.dynstring1,dateText));
                    }else {
                        info_txt.setText(context.getString(R.string.dynstring332,dateText));
                    }

                    // Starting anew first closes out the open run. It runs the comparison, calls
                    // updateNullKorrigiert, stamps the current time as the end, and marks the run
                    // passed when getUebungBestanden says so. Only after that does it insert a new
                    // run for this row's asset id and name.
                    neubtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            long date_helper = new Date().getTime();

                           // The open exam run of this row; an asset id alone could also name a topic run.
                           String curent_id = String.valueOf(PruefungID);

                            Log.d(TAG,"From THEMEN ADAPTER => " + curent_id) ;

                            mobile.vergleich_thema_thread(Integer.valueOf(curent_id));

                            mobile.updateNullKorrigiert(curent_id);
                            mobile.updateUebungBeendet(curent_id,String.valueOf(date_helper));

                            Boolean besteht = mobile.getUebungBestanden(Integer.valueOf(curent_id));

                            if (besteht) {
                                mobile.updateUebungBestanden(curent_id);
                            }

                            // Same new-run insert as a row without an open run, using the position
                            // captured at bind time.
                            tabellePruefung tabellePruefung = new tabellePruefung(Integer.valueOf(ids.get(position)),values.get(position));

                            new InsertUebungPruefungThread(tabellePruefung,context).execute();

                        }
                    });

                    weiterbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();


                            // Continue opens the pager in exam mode with the open run id passed as
                            // a string.
                            Intent i = new Intent(context, Pruefungen_view_pager.class);
                            i.putExtra("is", "pruefung");
                            i.putExtra("ids", "" + PruefungID);

                            // When the lookup returns the literal text "null", no dindex extra is
                            // added, so the pager receives only the mode and the run id.
                            String dindex = mobile.getDindexFirstUnbeantwortetPf(PruefungID);
                            if (!dindex.equals("null")) {

                                i.putExtra("dindex", dindex);
                            }


                            context.startActivity(i);
                        }
                    });

                    abbrechen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });




                }
            });

        } else {

            // No open exam: offene is hidden again, as the row may be recycled, and the name
            // column takes the full 9.0 weight.
            viewHolder.offene.setVisibility(View.GONE);
            viewHolder.thema_name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, thema_name_layout_weight + offene_layout_weight));

            // Without an open run, a tap inserts a new run straight away with no dialog.
            viewHolder.global_ln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabellePruefung tabellePruefung = new tabellePruefung(Integer.valueOf(ids.get(position)),values.get(position));

                    new InsertUebungPruefungThread(tabellePruefung,context).execute();
                }
            });

        }


        // Returning false leaves the touch unconsumed, so row clicks still fire; the only effect
        // is switching on the animation for later binds.
        viewHolder.anim_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                animation = true;
                return false;
            }
        });

    }


    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Turns 0 to 255 into two lowercase hex digits through two switches, one on number / 16 and
     * one on number % 16. For example, 200 gives 12 and 8, so "c8". Larger inputs are first folded
     * back into range.
     */
    private String toHex(int number){

        if (number > 255){
            Log.d("number: ", "" +number);

            // Folds in a zigzag: an even multiple of 255 counts up and an odd one counts down. 264
            // is 1 × 255 + 9, odd, so 255 − 9 = 246, "f6". 520 is 2 × 255 + 10, even, so 10. 255
            // itself is not folded and gives "ff".
            if ((number / 255) % 2 == 0){
                number = number % 255;
            }else {
                number = 255 - (number % 255);
            }

            Log.d("number after if ", "" +number);

        }

        int helper = number / 16;
        int rest = number % 16;
        String rest_str ="";

        switch (helper) {
            case 0:
                rest_str += "0";

                break;
            case 1:
                rest_str += "1";

                break;
            case 2:
                rest_str += "2";

                break;
            case 3:
                rest_str += "3";

                break;
            case 4:
                rest_str += "4";

                break;
            case 5:
                rest_str += "5";

                break;
            case 6:
                rest_str += "6";

                break;
            case 7:
                rest_str += "7";

                break;
            case 8:
                rest_str += "8";

                break;
            case 9:
                rest_str += "9";

                break;
            case 10:
                rest_str += "a";

                break;
            case 11:
                rest_str += "b";

                break;
            case 12:
                rest_str += "c";

                break;
            case 13:
                rest_str += "d";

                break;
            case 14:
                rest_str += "e";

                break;
            case 15:
                rest_str += "f";

                break;
        }

        switch (rest) {
            case 0:
                rest_str += "0";

                break;
            case 1:
                rest_str += "1";

                break;
            case 2:
                rest_str += "2";

                break;
            case 3:
                rest_str += "3";

                break;
            case 4:
                rest_str += "4";

                break;
            case 5:
                rest_str += "5";

                break;
            case 6:
                rest_str += "6";

                break;
            case 7:
                rest_str += "7";

                break;
            case 8:
                rest_str += "8";

                break;
            case 9:
                rest_str += "9";

                break;
            case 10:
                rest_str += "a";

                break;
            case 11:
                rest_str += "b";

                break;
            case 12:
                rest_str += "c";

                break;
            case 13:
                rest_str += "d";

                break;
            case 14:
                rest_str += "e";

                break;
            case 15:
                rest_str += "f";

                break;
        }
        return rest_str;
    }


    /**
     * Caches the row views once per inflated item. global_ln is the clickable row, anim_bg takes
     * the touch listener and the optional animation, and ziellayout gets the position colour.
     * offene and datum_themen form the open-run column.
     */
    public class ViewHolderKlasse extends RecyclerView.ViewHolder{
        TextView itemTextView;
        TextView datum_themen;
        LinearLayout offene;
        LinearLayout thema_name;
        LinearLayout global_ln;
        LinearLayout anim_bg;
        LinearLayout ziellayout;

        public ViewHolderKlasse(View itemView) {
            super(itemView);
            itemTextView = itemView.findViewById(R.id.list_item_text);
            datum_themen = itemView.findViewById(R.id.datum_themen);
            offene = itemView.findViewById(R.id.offene);
            thema_name = itemView.findViewById(R.id.thema_name);
            global_ln = itemView.findViewById(R.id.freunde_item_relative);
            anim_bg = itemView.findViewById(R.id.anim_bg);

            ziellayout = itemView.findViewById(R.id.ziellayout);

        }
    }
}
