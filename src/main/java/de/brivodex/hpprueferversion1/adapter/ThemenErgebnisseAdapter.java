/*
 * Binds each finished exercise or exam run to a result card showing its name, end time, duration,
 * answer counts and a pie chart of right, unanswered and wrong answers. Cards come only from the
 * run list passed to the three-argument constructor, and getItemCount and every bind read that one
 * list. The type string picks topic icons and decides which screen opens once the last card is
 * deleted. Tapping a card opens that run's results in Pruefungen_view_pager. The delete button
 * asks for confirmation, removes the run from HpMobileSQLiteDB and from the list, and then
 * notifies the RecyclerView.
 */
package de.brivodex.hpprueferversion1.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import de.brivodex.hpprueferversion1.Pruefungen;
import de.brivodex.hpprueferversion1.Pruefungen_view_pager;
import de.brivodex.hpprueferversion1.R;
import de.brivodex.hpprueferversion1.Themen;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungModified;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adapter whose item count is the size of geschlosseneUebungen; every bind reads from that list by
 * position.
 */
public class ThemenErgebnisseAdapter extends RecyclerView.Adapter<ThemenErgebnisseAdapter.ViewHolderKlasse> {
    private Context context;
    /**
     * Filled, along with datum and IDS, only by the five-argument constructor; nothing in this
     * adapter reads them.
     */
    List<String> values;
    List<String> datum;
    List<String> IDS;
    /**
     * "thema" selects topic icons and the Themen screen after the last deletion; any other value
     * counts as an exam and returns to Pruefungen.
     */
    String type = "";
    List<tabelleUebungModified> geschlosseneUebungen;
    /**
     * Log tag built from the runtime class name.
     */
    public String TAG = getClass().getName();

    /**
     * The given list is kept by reference, so removals made by the delete button also change the
     * caller's list.
     */
    public ThemenErgebnisseAdapter(List<tabelleUebungModified> values, String type,Context context) {
        this.geschlosseneUebungen = values;
        this.type = type;
        this.context = context;
    }


    /**
     * Keeps the three string lists and the type, but creates no cards from them.
     */
    public ThemenErgebnisseAdapter(List<String> values, List<String> values1,List<String> ids, String type,Context context) {
        this.values = values;
        this.datum = values1;
        this.IDS = ids;
        this.type = type;
        this.context = context;
        // Cards are built from finished runs only; these lists carry none, so the list is empty.
        this.geschlosseneUebungen = new ArrayList<>();
    }
    @Override
    public ViewHolderKlasse onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.themen_ergebnisse_liste_item2, parent, false);
        ViewHolderKlasse viewHolder = new ViewHolderKlasse(view);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(final ViewHolderKlasse holder, int position) {

        if(! geschlosseneUebungen.isEmpty()){
            holder.itemTextView.setText(geschlosseneUebungen.get(position).getName());
        }
        // The three counts are widened to double so the percentage divisions below are not integer
        // divisions.
        double richtig = geschlosseneUebungen.get(position).getAnzahlRichtig();

        double falsch = geschlosseneUebungen.get(position).getAnzahlFalsch();

        double unbeantwortet = geschlosseneUebungen.get(position).getAnzahlUnbeantwortet();
        // If all three counts are zero, count is zero and each share is NaN; none of the three ifs
        // below adds a slice, so the chart gets no entries.
        double count = richtig+falsch+unbeantwortet;

        // Shares in percent of all questions; for example 6 right, 3 wrong and 1 unanswered give
        // count 10 and shares of 60, 30 and 10.
        double richtigF = richtig/count * 100;
        double falschF = falsch/count * 100;
        double unbeantwortetF = unbeantwortet/count * 100;

        if(type.equals("thema")){
            // Icon of the topic, chosen by its asset ID
            HpMobileSQLiteDB mobile = new HpMobileSQLiteDB(context);
            // The run's ID is looked up in the database to get the asset ID that picks the icon.
            String assetID = mobile.getUebungsfragenAssetIDFromID(geschlosseneUebungen.get(position).getId());
            // Asset IDs with no case here set no image.
            switch (assetID){
                case "1": holder.imageView.setImageResource(R.drawable.allergie); break;
                case "2": holder.imageView.setImageResource(R.drawable.allg_infektionslehre); break;
                case "3": holder.imageView.setImageResource(R.drawable.atmung); break;
                case "4": holder.imageView.setImageResource(R.drawable.auge); break;
                case "5": holder.imageView.setImageResource(R.drawable.bewegung); break;
                case "6": holder.imageView.setImageResource(R.drawable.blut); break;
                case "7": holder.imageView.setImageResource(R.drawable.fortpflanzen); break;
                case "8": holder.imageView.setImageResource(R.drawable.galle); break;
                case "9": holder.imageView.setImageResource(R.drawable.gesetz); break;
                case "10": holder.imageView.setImageResource(R.drawable.harnapparat); break;
                case "11": holder.imageView.setImageResource(R.drawable.haut); break;
                case "12": holder.imageView.setImageResource(R.drawable.herz); break;
                case "13": holder.imageView.setImageResource(R.drawable.hormone); break;
                case "14": holder.imageView.setImageResource(R.drawable.infektionskrank); break;
                case "15": holder.imageView.setImageResource(R.drawable.injektion); break;
                case "16": holder.imageView.setImageResource(R.drawable.kindliche_entwicklung); break;
                case "17": holder.imageView.setImageResource(R.drawable.kreislauf); break;
                case "18": holder.imageView.setImageResource(R.drawable.leber); break;
                case "19": holder.imageView.setImageResource(R.drawable.lymphe); break;
                case "20": holder.imageView.setImageResource(R.drawable.nervensystem); break;
                case "21": holder.imageView.setImageResource(R.drawable.ohr); break;
                case "22": holder.imageView.setImageResource(R.drawable.onkologie); break;
                case "23": holder.imageView.setImageResource(R.drawable.pankreas); break;
                case "24": holder.imageView.setImageResource(R.drawable.psyche); break;
                case "25": holder.imageView.setImageResource(R.drawable.schok); break;
                case "26": holder.imageView.setImageResource(R.drawable.stoffwechsel); break;
                case "27": holder.imageView.setImageResource(R.drawable.untersuchungstechniken); break;
                case "28": holder.imageView.setImageResource(R.drawable.verdauung); break;
                case "29": holder.imageView.setImageResource(R.drawable.zelle); break;
                case "31": holder.imageView.setImageResource(R.drawable.pharmakalogie); break;

            }
        }







        // The stored start, end and duration values must be decimal strings of milliseconds;
        // Long.valueOf throws NumberFormatException on anything else.
        long millisecondsbeg = Long.valueOf(geschlosseneUebungen.get(position).getBegonnen());
        Date d = new Date(millisecondsbeg);
        long millisecondsbeendet = Long.valueOf(geschlosseneUebungen.get(position).getBeendet());
        Date d2 = new Date(millisecondsbeendet);
        long millisecondsbenötigteZeit = Long.valueOf(geschlosseneUebungen.get(position).getBenötigteZeit());
        // The duration is wrapped in a Date counted from the epoch, so formatting it as a time of
        // day shows hours, minutes and seconds. For example, 3723000 ms becomes 01:02:03, and a
        // duration of 25 hours wraps to 01:00:00.
        Date d3 = new Date(millisecondsbenötigteZeit);
        // German locale, so the month appears as a German name.
        SimpleDateFormat dateformat = new SimpleDateFormat("dd. MMMM yyyy", Locale.GERMAN);
        SimpleDateFormat dateformatzeit = new SimpleDateFormat("HH:mm", Locale.GERMAN);
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
        // The duration is shown as a time of day, so it must not be shifted by the local time zone
        timeformat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

        String dateBeg = dateformat.format(d);
        String dateBendet = dateformat.format(d2);
        String timeBeendet = dateformatzeit.format(d2);
        String dateBenötigteZeit = timeformat.format(d3);

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<Integer> color = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();
       // Only nonzero counts get a slice, in the order right, unanswered, wrong. Each branch adds
       // one color, one entry and one label, so the three lists stay aligned by index.
       if(richtig != 0){
           color.add(ContextCompat.getColor(context, R.color.green1_op));
           entries.add(new Entry((float) richtigF, 0));
           labels.add("Richtig");
       }
        if(unbeantwortet != 0){
            color.add(ContextCompat.getColor(context, R.color.grey_op));
            entries.add(new Entry((float) unbeantwortetF, 1));
            labels.add("Unbeantwortet");
        }

        if(falsch != 0){
            entries.add(new Entry((float) falschF, 2));
            color.add(ContextCompat.getColor(context, R.color.red1_op));
            labels.add("Falsch");
        }

        PieDataSet ds1 = new PieDataSet(entries,"");
        ds1.setColors(color);
        ds1.setValueTextColor(ContextCompat.getColor(context, R.color.white));
        // 12 sp white text, drawn on the slices.
        ds1.setValueTextSize(12f);
        // Rounded percentage; slices below 8% get no label
        ds1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Manual rounding half up: 7.6 becomes 7 and then 8, shown as "8%", while 7.4
                // stays 7 and returns an empty label.
                String x = "";
                double f = value;
                int x2 = (int) f;
                if(f - x2 >= 0.5){
                    x2 = x2 +1;
                }

                    x =x2+"%";
                if( x2 >= 8){
                    return x;
                }else{
                    return "";
                }

            }
        });
        // Labels and data set built above go into one PieData; the labels are not drawn because
        // slice text and the legend are turned off below.
        PieData d4 = new PieData(labels,ds1);

        holder.piechart.setDescription("");
        holder.piechart.setData(d4);
        holder.piechart.animate();
        // Slices grow in over 2000 ms each time the card is bound.
        holder.piechart.animateY(2000);
        holder.piechart.saveToGallery("/sd/mychart.jpg", 60);
        holder.piechart.setHoleColorTransparent(true);
        // Hides the slice labels, so only the formatted percentages show.
        holder.piechart.setDrawSliceText(false);
        holder.piechart.getLegend().setEnabled(false);
        // Touch is off, so the chart does not react to gestures on the card.
        holder.piechart.setTouchEnabled(false);


        // End date and clock time joined into one German phrase.
        holder.itemDatum.setText(dateBendet +" um "+timeBeendet+" Uhr");
        holder.benoetigtezeit.setText(dateBenötigteZeit);
        // Concatenating with an empty string turns the count into a String, since a bare int
        // passed to setText would be read as a string resource ID.
        holder.richtigtv.setText(""+geschlosseneUebungen.get(position).getAnzahlRichtig());
        holder.unbantwortettv.setText(""+geschlosseneUebungen.get(position).getAnzahlUnbeantwortet());
        holder.falschtv.setText(""+geschlosseneUebungen.get(position).getAnzahlFalsch());

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            // One database helper per listener, made when the card is bound and reused for each
            // deletion confirmed from this card.
            HpMobileSQLiteDB mobile = new HpMobileSQLiteDB(context);
            @Override
            public void onClick(View v) {
                final Dialog dialogNonRadio = new Dialog(context);
                // The window background has to be set before show so the custom dialog drawable is
                // used instead of the default frame.
                dialogNonRadio.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
                dialogNonRadio.setContentView(R.layout.popup_uebungloeschen);
                dialogNonRadio.setCancelable(true);
                dialogNonRadio.show();


                final Button deleteYes = dialogNonRadio.findViewById(R.id.popup_uebungloeschen_ja);
                final Button deleteNo = dialogNonRadio.findViewById(R.id.popup_uebungloeschen_nein);
                final TextView tv = dialogNonRadio.findViewById(R.id.popup_uebungloeschen_tv);
                // Without a run there is no name or ID to show, so the dialog stays open with its
                // buttons unwired.
                if(geschlosseneUebungen.size() != 0 ){
                    tv.setText(context.getString(R.string.dynstring4,"\""+geschlosseneUebungen.get(position).getName()+"\""));

                    deleteYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is deleted from the database first, using the run's ID as a
                            // string, and only then removed from the adapter's list.
                            mobile.loescheUebung(String.valueOf(geschlosseneUebungen.get(position).getId()));

                            geschlosseneUebungen.remove(position);
                            // Animates removal of the card; the following range change makes the
                            // RecyclerView rebind the later cards, so their listeners pick up
                            // their new, shifted positions.
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, geschlosseneUebungen.size());
                            // Once the last run is gone, the list screen for the current type is
                            // started instead of leaving an empty list.
                            if(geschlosseneUebungen.size() == 0){
                                if (type.equals("thema")) {
                                    Intent intent = new Intent(context, Themen.class);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, Pruefungen.class);
                                    context.startActivity(intent);
                                }
                            }
                            // Runs after any navigation, so the dialog is closed in both cases.
                            dialogNonRadio.dismiss();
                        }
                    });

                    deleteNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNonRadio.dismiss();
                        }
                    });
                }
            }
        });


    // Tapping the card opens the results pager for this run.
    holder.global_ln.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, Pruefungen_view_pager.class);
            // "is" is always "thema"; only erg_type tells the pager whether the run is a topic or
            // an exam.
            intent.putExtra("is", "thema");
            intent.putExtra("idsT", "" + geschlosseneUebungen.get(position).getId());
            intent.putExtra("thema_name", "" + geschlosseneUebungen.get(position).getName());
            // The flag is passed as the string "true", not as a boolean extra.
            intent.putExtra("themen_ergebnisse", "true");
            if (type.equals("thema")) {
                intent.putExtra("erg_type", "thema");
            } else {
                intent.putExtra("erg_type", "pruefungen");
            }
            context.startActivity(intent);
        }
    });

        // Debug log of the run's pass state.
        Log.d(TAG, "onBindViewHolder: Bestanden => "+geschlosseneUebungen.get(position).getBestanden());

        // Pass state 0 gets the red background and failed text, 1 the passed background and text.
        // Any other value changes neither.
        if(geschlosseneUebungen.get(position).getBestanden() == 0){
            holder.imageView.setBackgroundResource(R.drawable.pruefungen_0);
            holder.global_ln.setBackgroundDrawable( ContextCompat.getDrawable(context, R.drawable.erg_background_red));
            holder.bestanden.setText(R.string.nbe);
        }else if(geschlosseneUebungen.get(position).getBestanden() == 1){
            holder.imageView.setBackgroundResource(R.drawable.pruefungen_1);
            holder.global_ln.setBackgroundDrawable( ContextCompat.getDrawable(context, R.drawable.erg_background5));
            holder.bestanden.setText(R.string.be);
        }



    }


    /**
     * Holds the views of one result card, looked up once when the card is created.
     */
    public class ViewHolderKlasse extends RecyclerView.ViewHolder{
        TextView itemTextView;
        TextView itemDatum;
        LinearLayout global_ln;
        LinearLayout deleteButton;
        TextView benoetigtezeit;
        TextView richtigtv;
        TextView falschtv;
        TextView unbantwortettv;
        TextView bestanden;
        PieChart piechart;
        ImageView imageView;
        LinearLayout global_ln_2;
        LinearLayout anzeige;

        public ViewHolderKlasse(View itemView) {
            super(itemView);
            itemTextView = itemView.findViewById(R.id.list_item_text);
            itemDatum = itemView.findViewById(R.id.datum);
            global_ln = itemView.findViewById(R.id.global_ln);
            deleteButton = itemView.findViewById(R.id.deletebutton);
            benoetigtezeit = itemView.findViewById(R.id.benoetigtezeit);
            richtigtv = itemView.findViewById(R.id.richtigtv);
            falschtv = itemView.findViewById(R.id.falschtv);
            unbantwortettv = itemView.findViewById(R.id.unbeantwortettv);
            bestanden = itemView.findViewById(R.id.bestanden);
            piechart = itemView.findViewById(R.id.chart);
            // The image view with ID background_tm carries both the topic icon and the pass-state
            // background.
            imageView = itemView.findViewById(R.id.background_tm);
            anzeige = itemView.findViewById(R.id.anzeige);

        }
    }

    @Override
    public int getItemCount() {
        // Empty for the five-argument constructor, so that adapter shows no cards.
        return geschlosseneUebungen.size();
    }
}
