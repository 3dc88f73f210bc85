/*
 * Theme counterpart of the exam insert task. onPreExecute opens the database helper and a
 * non-cancelable progress dialog on the UI thread. doInBackground then inserts the theme, sets its
 * time limit and opens Pruefungen_view_pager. onPostExecute removes the dialog. AsyncTask runs
 * these steps in that order, so mobile exists before doInBackground uses it.
 */
package de.brivodex.hpprueferversion1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabelleThema;

public class InsertUebungThemenThread extends AsyncTask<String, Void, String> {
    Context context;

    ProgressDialog progressDialog4;
    HpMobileSQLiteDB mobile;
    tabelleThema ta;


    public InsertUebungThemenThread(tabelleThema ta, Context context) {
        this.context = context;
        this.ta=ta;

    }

    @Override
    protected String doInBackground(String... params) {

        // The row id from insertThema also serves as the practice id for the question count and
        // the time update.
        long thema_id=mobile.insertThema(ta);

        // 120000 ms per question: 10 questions give 1,200,000 ms, or 20 minutes, and zero
        // questions give 0.
        Long zeit=(long)(120000 *mobile.getUebungsfragenVonUebung(Integer.valueOf(String.valueOf(thema_id))).size());
        mobile.updateUebungZeit(String.valueOf(thema_id),String.valueOf(zeit));

        Intent intent=new Intent(context, Pruefungen_view_pager.class);
        intent.putExtra("is","thema");
        // Unlike the exam task, the id goes under "idsT" and the theme name is also passed as
        // "thema_name".
        intent.putExtra("idsT",""+ String.valueOf(thema_id));
        intent.putExtra("thema_name",""+ta.getThema());
        context.startActivity(intent);


        return "Executed";
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread once doInBackground returns, which happens right after
        // startActivity is requested.
        if(progressDialog4.isShowing()){
            progressDialog4.dismiss();
        }

    }

    @Override
    protected void onPreExecute() {

        mobile = new HpMobileSQLiteDB(context);

        progressDialog4 = new ProgressDialog(context,R.style.AppTheme_Dark_Dialog);

        if(progressDialog4.isShowing()){
            progressDialog4.dismiss();
        }
        progressDialog4.setIndeterminate(true);
        // Back and outside touches cannot close it; only onPostExecute does.
        progressDialog4.setCancelable(false);
        progressDialog4.setCanceledOnTouchOutside(false);
        progressDialog4.setMessage(context.getString(R.string.progress));
        progressDialog4.show();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

}
