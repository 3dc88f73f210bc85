/*
 * Lists topics with their run counts and, on tap, builds a statistics dialog for that topic from
 * database queries. The dialog shows total and correct question counts, correct and wrong shares
 * as whole percentages, and the total and average time. The two percentages also set the widths of
 * two bars, and their labels are hidden below 20. The lists passed in are parallel by adapter
 * position.
 */
package de.brivodex.hpprueferversion1.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.brivodex.hpprueferversion1.R;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class StatistikThemengebietAdapter extends RecyclerView.Adapter<StatistikThemengebietAdapter.ViewHolderKlasse> {


    ArrayList<String> themaname,ids,anzahlderbeantwortetenfragen;
    ArrayList<String> anzahlUebungen;
    private Context context;
    HpMobileSQLiteDB mobile;
    public String TAG = getClass().getName();

    public StatistikThemengebietAdapter(ArrayList<String> themaname, ArrayList<String> ids,ArrayList<String> anzahlUebungen, ArrayList<String> anzahlderbeantwortetenfragen, Context context) {
        this.themaname = themaname;
        this.ids = ids;
        this.anzahlderbeantwortetenfragen = anzahlderbeantwortetenfragen;
        this.context = context;
        this.anzahlUebungen = anzahlUebungen;


    }
    @Override
    public ViewHolderKlasse onCreateViewHolder(ViewGroup parentViewGroup, int i) {
        View v = LayoutInflater.from(parentViewGroup.getContext()).inflate( R.layout.statistiken_themengebiet_item,parentViewGroup,false);
        return new ViewHolderKlasse(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderKlasse viewHolder, final int position) {
        // Each bind replaces this shared helper, so a click uses whichever instance the latest
        // bind created.
        mobile = new HpMobileSQLiteDB(context);

        viewHolder.themaname_textview.setText(themaname.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);

                dialog.setContentView(R.layout.popup_themengebiet);
                dialog.setCancelable(true);

                TextView themaname_titel =  dialog.findViewById(R.id.statistik_themengebiet_titel);
                TextView anzahl = dialog.findViewById(R.id.statistik_themengebiet_fragenanzahl);
                TextView gesammteZeit = dialog.findViewById(R.id.statistik_themengebiet_zeitgesammt);


                TextView fragenanzahl1_popup = dialog.findViewById(R.id.popup_richtigefrageninprozent);

                TextView rechtigeantworten = dialog.findViewById(R.id.statistikpopup_richtgefragen);
                TextView fehlerhafteantworten = dialog.findViewById(R.id.statistikpopup_falschefragen);
                TextView durchschnittlichezeitprouebung = dialog.findViewById(R.id.statistik_popup_durchschnittlichezeitprouebung);

                TextView textview_richtig =  dialog.findViewById(R.id.pupup_themen_richtig_textview);
                TextView textview_nicht_richtig =  dialog.findViewById(R.id.popup_themen_nicht_richtig_textview);


                LinearLayout ln_richtig = dialog.findViewById(R.id.popup_themen_richtig_ln);
                LinearLayout ln_nicht_richtig = dialog.findViewById(R.id.popup_themen_nicht_richtig_ln);


                // Three counts for the topic, looked up by its name: correct, total and wrong
                // questions.
                double richtig_helper = mobile.getAnzahlFragenThemaRichtig(themaname.get(position));
                double proz_helper = mobile.getAnzahlFragenThemen(themaname.get(position));
                double false_helper = mobile.getAnzahlFragenThemaFalsch(themaname.get(position));

                 // Dividing the total by 100 makes count / proz_helper a percentage: 30 correct
                 // out of 120 gives 30 / 1.2 = 25. Without any question both shares stay 0.
                 proz_helper = proz_helper / 100;
                 if (proz_helper == 0) proz_helper = 1;

                // "###" prints whole numbers only, rounding half-even, so 33.33 becomes "33" and
                // 12.5 becomes "12".
                DecimalFormat myFormatter = new DecimalFormat("###");


                String richtig = myFormatter.format(richtig_helper/proz_helper);
                String falsch = myFormatter.format(false_helper/proz_helper);

                // Float.parseFloat below expects a dot as the decimal separator.
                richtig = richtig.replace(",",".");
                falsch = falsch.replace(",",".");


                themaname_titel.setText(themaname.get(position));
                anzahl.setText(Integer.toString(mobile.getAnzahlFragenThemen(themaname.get(position))));


                // The total time string is parsed as a long and formatted as milliseconds since
                // the epoch in UTC, so no local offset is added: 3723000 gives "01:03:43".
                long gesammteZeit_helper = Long.parseLong(mobile.getGesammteZeitProThema(themaname.get(position)));

                    Long seconds = Long.valueOf(gesammteZeit_helper);

                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

                String gesammteZeit_string = dateFormat.format(seconds);

                double anzahl_uebungen = Double.parseDouble(anzahlUebungen.get(position));

                double double_helper = gesammteZeit_helper;

                // The average per run is the total divided by this row's run count. Formatting a
                // Double goes through its long value, so fractions of a millisecond are dropped:
                // 3600000 / 4 gives 900000, shown as "00:15:00".
                double_helper = double_helper / anzahl_uebungen;


                String durchschnittlichezeit_string = dateFormat.format(double_helper);

                gesammteZeit.setText(gesammteZeit_string);
                durchschnittlichezeitprouebung.setText(durchschnittlichezeit_string);

                // The correct count comes from getAnzahlFragenThemenRichtigUebung, not from the
                // count behind the percentage. The wrong count is the total minus that number,
                // both read back from the dialog texts.
                fragenanzahl1_popup.setText(""+mobile.getAnzahlFragenThemenRichtigUebung(themaname.get(position)));

                rechtigeantworten.setText(fragenanzahl1_popup.getText());
                fehlerhafteantworten.setText(""+(Integer.valueOf(anzahl.getText().toString()) - Integer.valueOf(fragenanzahl1_popup.getText().toString())));


                // Labels under 20 percent become INVISIBLE rather than GONE, so they keep their
                // space.
                if (Float.parseFloat(richtig) < 20){
                    textview_richtig.setVisibility(View.INVISIBLE);
                }else {
                    textview_richtig.setText(richtig + "%");

                }

                if (Float.parseFloat(falsch) < 20){
                    textview_nicht_richtig.setVisibility(View.INVISIBLE);

                }else {
                    textview_nicht_richtig.setText(falsch + "%");
                }

                // The two percentages are used directly as the layout weights of the correct and
                // wrong bars, for example 25 and 60.
                TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, Float.parseFloat(richtig));
                TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, Float.parseFloat(falsch));

                ln_richtig.setLayoutParams(params);
                ln_nicht_richtig.setLayoutParams(params2);

                dialog.show();
            }
        });


        // The row's second text shows the run count for this position.
        viewHolder.anzahlderbeantwortetenfragen_textview.setText(anzahlUebungen.get(position));


    }


    @Override
    public int getItemCount() {
        return themaname.size();
    }



    /**
     * Holds the two row texts: topic name and run count.
     */
    public class ViewHolderKlasse extends RecyclerView.ViewHolder{
        TextView anzahlderbeantwortetenfragen_textview;
        TextView themaname_textview;


        public ViewHolderKlasse(View itemView) {
            super(itemView);
            themaname_textview = itemView.findViewById(R.id.statistik_themengebiet_name);
            anzahlderbeantwortetenfragen_textview = itemView.findViewById(R.id.statistik_themengebiet_anzahl);

        }
    }
}
