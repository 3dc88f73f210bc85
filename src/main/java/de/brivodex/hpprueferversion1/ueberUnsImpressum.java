/*
 * Shows a web page in a WebView when a network is available, and otherwise shows a toast, starts
 * Homescreen and finishes. While the page loads, a blocking progress dialog covers it until the
 * WebChromeClient reports full progress. onDestroy dismisses the dialog if loading never reached
 * that point, so a dialog is not left over from a closed activity.
 */
package de.brivodex.hpprueferversion1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ueberUnsImpressum extends Activity {
    /**
     * Stays null when offline, which is why onDestroy checks for null first.
     */
    ProgressDialog progressDialog4;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so the offline path never inflates the layout.
        if (isOnline()) {
            setContentView(R.layout.ueber_uns);
            final WebView view = findViewById(R.id.webview);
            final Intent homepage = new Intent(this, Homescreen.class);
            final LinearLayout zurueck = findViewById(R.id.zurueck);

            zurueck.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Homescreen is started without finishing this activity, so it stays
                            // on the back stack.
                            startActivity(homepage);
                        }
                    }
            );
            progressDialog4 = new ProgressDialog(ueberUnsImpressum.this, R.style.AppTheme_Dark_Dialog);

            if (progressDialog4.isShowing()) {
                progressDialog4.dismiss();
            }
            progressDialog4.setIndeterminate(true);
            // Neither the back key nor a touch outside closes the dialog; only full progress or
            // onDestroy removes it.
            progressDialog4.setCancelable(false);
            progressDialog4.setCanceledOnTouchOutside(false);
            progressDialog4.setMessage("Verbinde mit \r\nHeilpraktikerschule \r\nAnna Berger");
            progressDialog4.show();
            view.loadUrl("https://www.anna-berger.example/rund-um-die-schule/");

            view.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Progress can reach 100 more than once, for example across redirects, so the
                    // isShowing guard keeps repeated calls harmless.
                    if (progress == 100) {
                        if (progressDialog4.isShowing()) {
                            progressDialog4.dismiss();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(this, "Keine Internetverbindung", Toast.LENGTH_SHORT).show();
            final Intent homeScreenActivity1 = new Intent(this, Homescreen.class);
            startActivity(homeScreenActivity1);
            // Finishing keeps the back key from returning to this empty screen.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page still loading leaves the dialog showing; it goes with the activity.
        if (progressDialog4 != null && progressDialog4.isShowing()) {
            progressDialog4.dismiss();
        }
    }

    public boolean isOnline() {
        final ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Also true while a connection is still being set up, so a network that never finishes
        // connecting still takes the WebView path.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
