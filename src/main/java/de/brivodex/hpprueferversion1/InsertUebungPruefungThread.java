/*
 * Background task that stores a new exam practice session and opens it. onPreExecute runs first on
 * the UI thread and creates the database helper and a blocking progress dialog. doInBackground
 * then inserts the exam, sets its time limit from the question count and starts the pager
 * activity. onPostExecute closes the dialog on the UI thread.
 */
package de.brivodex.hpprueferversion1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;
import de.brivodex.hpprueferversion1.tabellenklassen.tabellePruefung;

public class InsertUebungPruefungThread  extends AsyncTask<String, Void, String> {
    Context context;

    ProgressDialog progressDialog4;
    HpMobileSQLiteDB mobile;
    tabellePruefung pru;


    /**
     * Only keeps the arguments; mobile and the dialog are created later in onPreExecute, which
     * AsyncTask runs before doInBackground.
     */
    public InsertUebungPruefungThread(tabellePruefung pru, Context context) {
        this.context = context;
        this.pru=pru;

    }

    @Override
    protected String doInBackground(String... params) {

        // The returned row id keys both the question lookup and the time update.
        long pruefung_id =mobile.insertPruefung(pru);

        // Two minutes (120000 ms) per question: 25 questions give 3,000,000 ms, or 50 minutes, and
        // zero questions give 0. The long id is narrowed to Integer through its decimal string.
        Long zeit=(long)(120000*mobile.getUebungsfragenVonUebung(Integer.valueOf(String.valueOf(pruefung_id))).size());
        mobile.updateUebungZeit(String.valueOf(pruefung_id),String.valueOf(zeit));

        Intent intent=new Intent(context, Pruefungen_view_pager.class);
        // Exam mode passes "pruefung" with the id under "ids"; the theme task uses "thema" and
        // "idsT" instead.
        intent.putExtra("is", "pruefung");
        intent.putExtra("ids", "" + String.valueOf(pruefung_id));
        context.startActivity(intent);



        return "Executed";
    }

    @Override
    protected void onPostExecute(String result) {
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
        // Back and outside touches cannot close it, so it stays up until onPostExecute.
        progressDialog4.setCancelable(false);
        progressDialog4.setCanceledOnTouchOutside(false);
        progressDialog4.setMessage(context.getString(R.string.progress));
        progressDialog4.show();

    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }
}
