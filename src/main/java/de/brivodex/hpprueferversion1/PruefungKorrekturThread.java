/*
 * Grades a finished exam in the background and then shows the result in a popup. onPreExecute
 * opens a database helper and shows a spinner that cannot be dismissed. doInBackground runs a
 * series of database updates for the exam id, stamps the end time and reads the number of correct
 * answers into richtig. onPostExecute closes the spinner, shows the count, the total and the
 * percentage, and offers buttons that lead to the exam list, the corrected answers or the home
 * screen. The fields mobile and richtig carry state from the background phase to the UI phase, so
 * the callbacks must run in the order AsyncTask gives them.
 */
package de.brivodex.hpprueferversion1;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungsfragen;

import java.util.Date;
import java.util.List;

public class PruefungKorrekturThread extends AsyncTask<String,Void,String> {
    Context context;
    ProgressDialog progressDialog4;

    String id;
    HpMobileSQLiteDB mobile;
    int richtig  = 0;
    List<tabelleUebungsfragen> mFrageList;

    /**
     * The id is kept as a string and parsed to an int only where a call needs one. The list is
     * used only for its size, which is the total number of questions.
     */
    public PruefungKorrekturThread(String id, List<tabelleUebungsfragen> mfrage, Context context) {
        this.context = context;
        this.id = id;
        mFrageList = mfrage;
    }

    @Override
    protected String doInBackground(String... values) {

        mobile = new HpMobileSQLiteDB(this.context);

        Date date = new Date();
        // getTime gives milliseconds since the epoch. The value is stored as a string end
        // timestamp.
        long tage_sinceepoch = date.getTime();

        // Integer.valueOf throws NumberFormatException if id is not numeric, which fails the
        // background work. The correct-answer count is read only after the three update calls.
        mobile.vergleich_thema_thread(Integer.valueOf(this.id));
        mobile.updateNullKorrigiert(id);
        mobile.updateUebungBeendetByID(id, String.valueOf(tage_sinceepoch) );
        richtig = mobile.getUebungErgebnisse(Integer.valueOf(id));

        return "Executed";
    }

    protected void onPostExecute(String result) {

        // Closes the spinner opened in onPreExecute before the result popup appears.
        if (progressDialog4.isShowing()) {
            progressDialog4.dismiss();
        }

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
        dialog.setContentView(R.layout.popup_pruefung_abgeben);
        dialog.setCancelable(true);

        dialog.show();
        final TextView zu_erreichen = dialog.findViewById(R.id.uebrig);

        TextView info = dialog.findViewById(R.id.pruefung_abgeben);
        info.setText(context.getString(R.string.ierg));
        // Opens the exam list. The popup is not dismissed first.
        Button redirect_to_result = dialog.findViewById(R.id.redirect);
        redirect_to_result.setVisibility(View.VISIBLE);
        redirect_to_result.setBackgroundResource(R.drawable.aaselector12);
        redirect_to_result.setText(context.getString(R.string.zpl));
        redirect_to_result.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent2go = new Intent(context, Pruefungen.class);

                        context.startActivity(intent2go);
                    }
                });
        final Button nochmal = dialog.findViewById(R.id.nein);
        // Passing depends on an absolute count of at least 45 correct answers, not on the
        // percentage. For example, 45 of 60 passes at 75%, while 44 of 60 fails.
        if (richtig >= 45 ){

            // The division is done in double and intValue truncates the result. For example, 47 of
            // 60 gives 78.33, which is shown as 78.
            Double prozent = (Double.valueOf(richtig)  / Double.valueOf((mFrageList.size())))*Double.valueOf(100);

            zu_erreichen.setText(context.getString(R.string.dynstring9, richtig, mFrageList.size(),prozent.intValue()));
            zu_erreichen.setTextColor(Color.WHITE);




            // Only the passing branch marks the exam as passed, and this write runs on the UI
            // thread.
            mobile.updateUebungBestanden(id);
            // es wird erkannt, dass es sich hierbei um eine bestandene Überprüfung handelt.

        }
        else{
            Double prozent = (Double.valueOf(richtig)  / Double.valueOf((mFrageList.size())))*Double.valueOf(100);

            zu_erreichen.setText(context.getString(R.string.dynstring10, richtig, mFrageList.size(),prozent.intValue()));
            zu_erreichen.setTextColor(ContextCompat.getColor(context,R.color.White));
        }

        Button zurKorrektur = dialog.findViewById(R.id.ja);
        zurKorrektur.setText(context.getString(R.string.zK));
        // This overrides setCancelable(true) from above, so the popup closes only through its
        // buttons.
        dialog.setCancelable(false);
        zurKorrektur.setBackgroundResource(R.drawable.aaselector12);
        zurKorrektur.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();


                        // These extras open the pager in result mode for this exam id, with an
                        // empty topic name.
                        Intent intent2go = new Intent(context, Pruefungen_view_pager.class);

                        intent2go.putExtra("is","thema");

                        intent2go.putExtra("idsT",""+id);

                        intent2go.putExtra("thema_name","");

                        intent2go.putExtra("from","pruefungen");

                        intent2go.putExtra("themen_ergebnisse", "true");
                        intent2go.putExtra("erg_type", "thema");



                        context.startActivity(intent2go);
                    }
                });
        nochmal.setText(context.getString(R.string.zSs));
        nochmal.setBackgroundResource(R.drawable.aaselector12);
        nochmal.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Leaves the result for the home screen.
                        Intent intent2go = new Intent(context, Homescreen.class);

                        context.startActivity(intent2go);
                    }
                });
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    @Override
    protected void onPreExecute() {

        mobile = new HpMobileSQLiteDB(this.context);
        // The spinner is indeterminate and cannot be cancelled by back or by an outside touch, so
        // it stays until onPostExecute dismisses it.
        progressDialog4 = new ProgressDialog(context,R.style.AppTheme_Dark_Dialog);

        if (progressDialog4.isShowing()) {
            progressDialog4.dismiss();
        }

        progressDialog4.setIndeterminate(true);
        progressDialog4.setCancelable(false);
        progressDialog4.setCanceledOnTouchOutside(false);
        progressDialog4.setMessage(context.getString(R.string.progress));
        progressDialog4.show();
    }


}
