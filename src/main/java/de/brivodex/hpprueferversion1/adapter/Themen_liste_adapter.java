/*
 * Fills a RecyclerView with one row per topic, taking names from values and numeric ids from ids,
 * matched by index. Each bind asks HpMobileSQLiteDB whether the topic has an open exercise. If it
 * has one, the row shows the start date, and a click opens a dialog to start over, continue in
 * Pruefungen_view_pager or cancel. If it has none, a click starts a new exercise through
 * InsertUebungThemenThread. Rows also get a fixed icon per id and a background whose alpha follows
 * the position through toHex. Once any row has been touched, an adapter-wide flag makes every
 * later bind animate its row.
 */
package de.brivodex.hpprueferversion1.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.brivodex.hpprueferversion1.InsertUebungThemenThread;
import de.brivodex.hpprueferversion1.Pruefungen_view_pager;
import de.brivodex.hpprueferversion1.R;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleThema;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Themen_liste_adapter extends RecyclerView.Adapter<Themen_liste_adapter.ViewHolderKlasse>
{

    /**
     * Topic names; getItemCount uses only this list's size, so ids must have an entry at every
     * index of it, with the same index meaning the same topic.
     */
    ArrayList<String> values;
    /**
     * Topic ids as decimal strings; they are parsed with Integer.valueOf for database calls and
     * matched as text in the icon switch.
     */
    ArrayList<String> ids;
    private Context context;
    /**
     * With an open exercise the name panel gets 5.2 and the offene panel 3.8; without one, the
     * name panel gets their sum of 9.0.
     */
    Float thema_name_layout_weight;
    Float offene_layout_weight;
    /**
     * Set to true when any row's anim_bg is touched and never reset, so from then on every bind
     * attaches the animation.
     */
    boolean animation=false;

    public String TAG=getClass().getName();

    /**
     * The lists are stored as passed in, and the two weights are fixed here for every row.
     */
    public Themen_liste_adapter(ArrayList<String> values, ArrayList<String> ids ,Context context)
    {
        this.values=values;
        this.ids=ids;
        this.context=context;
        thema_name_layout_weight=5.2f;
        offene_layout_weight=3.8f;
    }

    @Override
    public ViewHolderKlasse onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.themen_liste_item, parent, false);
        ViewHolderKlasse viewHolderClass = new ViewHolderKlasse(view);
        return viewHolderClass;
    }

    @Override
    public void onBindViewHolder(final ViewHolderKlasse holder, final int position)
    {
        holder.itemTextView.setText(values.get(position));

        /**
         *
         *  Animation
         *
         */

        final Animation animation = AnimationUtils.loadAnimation(context,R.anim.anim);

        // The animation is loaded on every bind but attached only after the first touch, so rows
        // shown before any touch appear without it.
        if(this.animation)
        {
            holder.anim_bg.setAnimation(animation);
        }

        // Builds an eight-digit #AARRGGBB string, which Color.parseColor reads with toHex's two
        // digits as alpha over the fixed color b1e15d. Position 0 gives #00b1e15d, fully
        // transparent. Position 10 gives 90, hex 5a. Past 255 toHex folds the value back, so the
        // alpha rises and falls as the list goes on.
        String farbe= "#";
        farbe+=toHex(9*position);
        farbe+="b1e15d";

        holder.ziellayout.setBackgroundColor(Color.parseColor(farbe));

        // A new database helper is created on each bind and is also used by the click listeners
        // set up below.
        final HpMobileSQLiteDB mobile=new HpMobileSQLiteDB(context);

        // Yields the open exercise's id for this topic, or -1 when there is none; that value picks
        // between the two branches below.
        final int themenID=mobile.getOffenesThema(Integer.valueOf(ids.get(position)));

        if(themenID!=-1)
        {
            // The start time comes back as a string of milliseconds since the epoch and is parsed
            // with Long.valueOf; text that is not a number would throw here.
            Date date = new Date(Long.valueOf(mobile.getUebungBegonnenByAssetID(Integer.valueOf(ids.get(position)))));

            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

            final String dateStr = sdf.format(date);

            holder.datum_themen.setText(dateStr);

            holder.offene.setVisibility(View.VISIBLE);

            // Both weights are set on every bind because a recycled row may still carry the single
            // combined weight from the else branch.
            holder.offene.setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, offene_layout_weight));

            holder.thema_name.setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, thema_name_layout_weight));

            holder.global_ln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(context);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                    dialog.setContentView(R.layout.popup_offene_sitzung);
                    dialog.setCancelable(true);
                    dialog.show();

                    TextView info_txt= dialog.findViewById(R.id.pop_info_txt);
                    Button neuButton= dialog.findViewById(R.id.neu);
                    Button weiterButton= dialog.findViewById(R.id.weiter);
                    Button abbrechenButton= dialog.findViewById(R.id.abbrechen);

                    // Asks the database for a count over the open exercise, passing the number of
                    // its questions. A result of 0 selects the continue texts, and any other value
                    // selects dynstring3. Each of these strings takes the start date as its
                    // argument.
                    int anzahl_bearbeitet=mobile.getCountUnbeantwortetFragenPf(themenID,mobile.getUebungsfragenVonUebung(themenID).size());

                    if(anzahl_bearbeitet==0)
                    {
                        info_txt.setText(context.getString(R.string.dynstring1,dateStr) );
                        weiterButton.setText("Weiter bearbeiten");

                        // A second count over the same exercise. If it is also 0, dynstring55
                        // replaces the text and the continue button is hidden, so only starting
                        // anew or cancelling remain.
                        int anzahl_sicher_beantwortet=mobile.getCountUnbeantwortetFrageThemen(themenID,mobile.getUebungsfragenVonUebung(themenID).size());

                        if(anzahl_sicher_beantwortet==0)
                        {
                            info_txt.setText(context.getString(R.string.dynstring55,dateStr) );
                            weiterButton.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        info_txt.setText(context.getString(R.string.dynstring3, dateStr));
                    }

                    neuButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            /**
                             *
                             *  Mit Zeit updaten
                             */

                            dialog.dismiss();

                            Long zeit= new Date().getTime();

                            tabelleThema tt;

                            String uebungID2;

                            // The open exercise is evaluated, marked ended with the current
                            // millisecond time and, if it counts as passed, marked passed. Only
                            // after that is a new exercise for this topic inserted.
                            // The topic's own open run; an asset id alone could also name an exam run.
                            uebungID2=String.valueOf(themenID);

                            mobile.vergleich_thema_thread(Integer.valueOf(uebungID2));
                            mobile.updateNullKorrigiert(uebungID2);

                            mobile.updateUebungBeendet(uebungID2, String.valueOf(zeit));

                            if(mobile.getUebungBestanden(Integer.valueOf(uebungID2)))
                            {
                                mobile.updateUebungBestanden(uebungID2);

                            }

                            // The new exercise is built from this row's asset id and name, not
                            // from themenID, which names the run that was just closed above.
                            tt=new tabelleThema(Integer.valueOf(ids.get(position)), values.get(position));

                            new InsertUebungThemenThread(tt,context).execute();
                        }
                    });

                    weiterButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();

                            // Continuing opens Pruefungen_view_pager in topic mode: is carries
                            // thema, idsT the open exercise's id and thema_name the row's name.
                            Intent intent=new Intent(context, Pruefungen_view_pager.class);
                            intent.putExtra("is","thema");
                            intent.putExtra("idsT", ""+ themenID);

                            // The result is compared with the text null. When it equals that text,
                            // no dindex extra is added, so the next screen receives none.
                            String d_index=mobile.getDindexFirstUnbeantwortet(themenID);

                            if(!d_index.equals("null"))
                            {
                                intent.putExtra("dindex",d_index);
                            }

                            intent.putExtra("thema_name",""+values.get(position));

                            context.startActivity(intent);
                        }
                    });

                    // Cancelling only closes the dialog and leaves the open exercise as it is.
                    abbrechenButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
        else
        {
            // Without an open exercise, offene is hidden again (the row may be recycled) and the
            // name takes both weights (9.0), so the row keeps the same total weight.
            holder.offene.setVisibility(View.GONE);
            holder.thema_name.setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, thema_name_layout_weight+offene_layout_weight));

            // Without an open exercise, a tap starts a new one at once, with no dialog.
            holder.global_ln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tabelleThema tt = new tabelleThema(Integer.valueOf(ids.get(position)), values.get(position));

                    new InsertUebungThemenThread(tt,context).execute();

                }
            });


        }

        // -1 marks that no drawable was chosen, because no resource id is expected to equal it.
        int resid = -1;

        // Topic ids map to fixed icons. An id with no case here, such as "30", leaves resid at -1
        // and the row shows no image.
        switch (ids.get(position))
        {
            case "1": resid=R.drawable.allergie;break;
            case "2": resid=R.drawable.allg_infektionslehre;break;
            case "3": resid=R.drawable.atmung;break;
            case "4": resid=R.drawable.auge;break;
            case "5": resid=R.drawable.bewegung;break;
            case "6": resid=R.drawable.blut;break;
            case "7": resid=R.drawable.fortpflanzen;break;
            case "8": resid=R.drawable.galle;break;
            case "9": resid=R.drawable.gesetz;break;
            case "10": resid=R.drawable.harnapparat;break;
            case "11": resid=R.drawable.haut;break;
            case "12": resid=R.drawable.herz;break;
            case "13": resid=R.drawable.hormone;break;
            case "14": resid=R.drawable.infektionskrank;break;
            case "15": resid=R.drawable.injektion;break;
            case "16": resid=R.drawable.kindliche_entwicklung;break;
            case "17": resid=R.drawable.kreislauf;break;
            case "18": resid=R.drawable.leber;break;
            case "19": resid=R.drawable.lymphe;break;
            case "20": resid=R.drawable.nervensystem;break;
            case "21": resid=R.drawable.ohr;break;
            case "22": resid=R.drawable.onkologie;break;
            case "23": resid=R.drawable.pankreas;break;
            case "24": resid=R.drawable.psyche;break;
            case "25": resid=R.drawable.schok;break;
            case "26": resid=R.drawable.stoffwechsel;break;
            case "27": resid=R.drawable.untersuchungstechniken;break;
            case "28": resid=R.drawable.verdauung;break;
            case "29": resid=R.drawable.zelle;break;
            case "31": resid=R.drawable.pharmakalogie;break;
        }

        // Each id with a case loads its drawable into the row's ImageView.
        if (resid != -1) {
            Picasso.with(context).load(resid).into(holder.imageView);

        } else {
            // cancelRequest stops a load still pending for this recycled view, so an icon from an
            // earlier row cannot appear after the image has been cleared.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        // The listener returns false, so the touch is not consumed and further handling of it goes
        // on.
        holder.anim_bg.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Themen_liste_adapter.this.animation=true;

                return false;
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // The count comes from values alone.
        return values.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so onBindViewHolder can reuse them
     * on every rebind.
     */
    public class ViewHolderKlasse extends RecyclerView.ViewHolder
    {
        TextView itemTextView;
        TextView datum_themen;
        ImageView imageView;
        LinearLayout thema_name;
        LinearLayout offene;
        LinearLayout global_ln;
        LinearLayout anim_bg;
        LinearLayout ziellayout;

        public ViewHolderKlasse(View itemView)
        {
            super(itemView);
            itemTextView = itemView.findViewById(R.id.list_item_text);
            datum_themen= itemView.findViewById(R.id.datum_themen);

            offene= itemView.findViewById(R.id.offene);

            imageView = itemView.findViewById(R.id.themen_imageview);

            thema_name= itemView.findViewById(R.id.thema_name);

            // global_ln, the view with id freunde_item_relative, is the one onBindViewHolder gives
            // the row click listener.
            global_ln= itemView.findViewById(R.id.freunde_item_relative);

            anim_bg= itemView.findViewById(R.id.anim_bg);

            ziellayout=itemView.findViewById(R.id.ziellayout);

        }
    }

    /**
     * Stores s under the key check in the private preferences file themen; commit writes
     * synchronously, and its boolean result is not used.
     */
    private void speichern(String s,Context co)
    {
            SharedPreferences settings;
            SharedPreferences.Editor editor;

            settings = co.getSharedPreferences("themen", Context.MODE_PRIVATE);
            editor = settings.edit();
            editor.putString("check",s);
            editor.commit();
    }

    /**
     * Turns a non-negative int into exactly two lowercase hex digits. Values above 255 are folded:
     * the quotient by 255 picks the direction, an even quotient keeps nummer%255 and an odd one
     * mirrors it to 255 minus that. 270 gives quotient 1, so 255-15=240, hex f0. 510 gives
     * quotient 2, so 0, hex 00.
     */
    private String toHex(int nummer)
    {
        int index2=0;
        int index1=0;

        String ziffer2="";
        String ziffer1="";
        String ausgabe="";

        if(nummer>255)
        {
            int record=(nummer/255);
            if(record%2==0)
            {
                nummer=nummer%255;

            }
            else
            {
                nummer=255-nummer%255;
            }
        }

        // After folding, nummer lies in 0..255, so both digits lie in 0..15 and each switch sets
        // exactly one string. 765 has quotient 3 and remainder 0, folds to 255 and gives ff.
        index2=nummer/16;
        index1=nummer%16;


        switch (index2) {
            case 0: ziffer2="0";break;
            case 1: ziffer2="1";break;
            case 2: ziffer2="2";break;
            case 3: ziffer2="3";break;
            case 4: ziffer2="4";break;
            case 5: ziffer2="5";break;
            case 6: ziffer2="6";break;
            case 7: ziffer2="7";break;
            case 8: ziffer2="8";break;
            case 9: ziffer2="9";break;
            case 10: ziffer2="a";break;
            case 11: ziffer2="b";break;
            case 12: ziffer2="c";break;
            case 13: ziffer2="d";break;
            case 14: ziffer2="e";break;
            case 15: ziffer2="f";break;
        }

       switch (index1)
        {
            case 0: ziffer1="0";break;
            case 1: ziffer1="1";break;
            case 2: ziffer1="2";break;
            case 3: ziffer1="3";break;
            case 4: ziffer1="4";break;
            case 5: ziffer1="5";break;
            case 6: ziffer1="6";break;
            case 7: ziffer1="7";break;
            case 8: ziffer1="8";break;
            case 9: ziffer1="9";break;
            case 10: ziffer1="a";break;
            case 11: ziffer1="b";break;
            case 12: ziffer1="c";break;
            case 13: ziffer1="d";break;
            case 14: ziffer1="e";break;
            case 15: ziffer1="f";break;
        }

        ausgabe=ziffer2+ziffer1;

        return ausgabe;
    }
}
