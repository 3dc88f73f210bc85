/*
 * Finishes a topic exercise off the UI thread and then shows its score in a popup. onPreExecute
 * builds the database helper and a non-cancelable spinner, doInBackground runs updates on the
 * exercise row for id and reads back the correct count into richtig, and onPostExecute dismisses
 * the spinner and fills the popup. The three popup buttons each start another screen. The context
 * must be able to host dialogs, since both the spinner and the popup are built from it.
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

import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleUebungsfragen;

import java.util.Date;
import java.util.List;

public class ThemenKorrekturThread extends AsyncTask<String, Void, String> {

    String id;
    Context context;
    List<tabelleUebungsfragen> mFrageList;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the task has to be started
     * through execute for it to be non-null.
     */
    ProgressDialog progressDialog4;
    HpMobileSQLiteDB mobile;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible to the UI-thread callback.
     */
    int richtig = 0;

    public ThemenKorrekturThread(String id, List<tabelleUebungsfragen> mFrageList, Context context) {
        this.context = context;
        this.id = id;
        this.mFrageList = mFrageList;
    }

    @Override
    protected String doInBackground(String... strings) {
        mobile = new HpMobileSQLiteDB(context);
        // Epoch milliseconds, stored as a decimal string by the third update.
        long currentTime = new Date().getTime();
        mobile.updateNullRichtig(id);
        mobile.updateNullKorrigiert(id);
        mobile.updateUebungBeendetByID(id, String.valueOf(currentTime));
        // The count is read after the three updates, so it reflects them; a non-numeric id throws
        // NumberFormatException here.
        richtig = mobile.getUebungErgebnisse(Integer.valueOf(id));

        return "Executed";
    }

    @Override
    protected void onPostExecute(String result) {

        if (progressDialog4.isShowing()) {
            progressDialog4.dismiss();
        }
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.backgroundfordialog);
        dialog.setContentView(R.layout.popup_pruefung_abgeben);
        dialog.setCancelable(true);
        // The popup is shown before its views are filled, so the texts and listeners below appear
        // on an already visible dialog.
        dialog.show();

        Button ja = dialog.findViewById(R.id.ja);
        final TextView uebrig = dialog.findViewById(R.id.uebrig);
        TextView mTextview = dialog.findViewById(R.id.pruefung_abgeben);
        final Button redirect = dialog.findViewById(R.id.redirect);
        redirect.setVisibility(View.VISIBLE);
        redirect.setBackgroundResource(R.drawable.aaselector12);
        mTextview.setText(context.getString(R.string.ierg));
        redirect.setText(context.getString(R.string.zpl));
        // This button starts Pruefungen but leaves the popup open.
        redirect.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent startActivityIntent = new Intent(context, Pruefungen.class);
                        context.startActivity(startActivityIntent);
                    }
                }
        );
        final Button nein = dialog.findViewById(R.id.nein);


        // 45 or more correct answers count as passed
        if (richtig >= 45) {
            double anzahlRichtig = richtig;
            double anzahlFragen = mFrageList.size();
            // Truncates rather than rounds, e.g. 45 correct of 70 gives 64.28 and prozent 64,
            // while 45 of 60 gives 75.
            Double ergebnis = (anzahlRichtig / anzahlFragen) * 100;
            Integer prozent = ergebnis.intValue();
            uebrig.setText(context.getString(R.string.dynstring9,
                    richtig,
                    mFrageList.size(),
                    ((double) richtig / mFrageList.size()),
                    prozent));

            uebrig.setTextColor(Color.WHITE);
            // Only the passing branch writes back to the database; a failed run leaves this flag
            // untouched.
            mobile.updateUebungBestanden(id);
        } else {
            double anzahlRichtig = richtig;
            double anzahlFragen = mFrageList.size();
            Double ergebnis = (anzahlRichtig / anzahlFragen) * 100;
            Integer prozent = ergebnis.intValue();
            uebrig.setText(context.getString(R.string.dynstring10,
                    richtig,
                    mFrageList.size(),
                    prozent));
            uebrig.setTextColor(Color.WHITE);
        }

        ja.setText(context.getString(R.string.zK));
        // Overrides the setCancelable(true) made before show, so the back key no longer closes the
        // popup and the buttons are the way out.
        dialog.setCancelable(false);
        ja.setBackgroundResource(R.drawable.aaselector12);
        ja.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, Pruefungen_view_pager.class);
                        intent.putExtra("is", "thema");
                        // Concatenation passes the id as a String extra.
                        intent.putExtra("idsT", "" + id);
                        intent.putExtra("thema_name", "");
                        intent.putExtra("from", "pruefungen");
                        intent.putExtra("themen_ergebnisse", "true");
                        intent.putExtra("erg_type", "thema");
                        context.startActivity(intent);
                    }
                }
        );
        nein.setText(context.getString(R.string.zSs));
        nein.setBackgroundResource(R.drawable.aaselector12);
        nein.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, Homescreen.class);
                        context.startActivity(intent);
                    }
                }
        );
    }

    @Override
    protected void onPreExecute() {

        mobile = new HpMobileSQLiteDB(context);
        progressDialog4 = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);

        if (progressDialog4.isShowing()) {
            progressDialog4.dismiss();
        }
        progressDialog4.setIndeterminate(true);
        progressDialog4.setCancelable(false);
        progressDialog4.setCanceledOnTouchOutside(false);
        progressDialog4.setMessage(context.getString(R.string.progress));
        progressDialog4.show();

    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }
}
