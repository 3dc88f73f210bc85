/*
 * Shows either topic results or exam results in a RecyclerView, chosen by the "type" extra.
 * "thema" loads getModifiedUebungsliste(1), any other non-null value loads
 * getModifiedUebungsliste(0), and the type is also passed to ThemenErgebnisseAdapter. Back sends
 * the same type to Statistiken so it reopens on the matching page.
 */
package de.brivodex.hpprueferversion1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.brivodex.hpprueferversion1.adapter.ThemenErgebnisseAdapter;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;

/**
 * Diese Klasse stellt die ergebnisse von Themengebieten bzw. Prufungen dar
 */
public class ThemenErgebnisse extends Activity
{

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // super finishes first, then a new Statistiken starts with "thema", or with "pruefungen"
        // for any other non-null type. Without a type extra, back only finishes.
        if ( getIntent().getStringExtra("type")!=null)
        {
            if (getIntent().getStringExtra("type").equals("thema"))
            {
                Intent ii = new Intent(ThemenErgebnisse.this, Statistiken.class);
                ii.putExtra("type","thema");
                startActivity(ii);
            } else
            {
                Intent ii = new Intent(ThemenErgebnisse.this, Statistiken.class);
                ii.putExtra("type","pruefungen");
                startActivity(ii);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themenergebnisse);
        HpMobileSQLiteDB mobile =new HpMobileSQLiteDB(this);
        LinearLayout zurueck=findViewById(R.id.zurueck);
        zurueck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();

            }
        });
        RecyclerView recyclerView=ThemenErgebnisse.this.findViewById(R.id.themen_egebnisse_rec);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // With no type extra no adapter is attached, and the list stays empty.
        if (getIntent().getStringExtra("type")!=null)
        {

            if (getIntent().getStringExtra("type").equals("thema"))
            {


                // Argument 1 selects topic results and 0 selects exam results.
                ThemenErgebnisseAdapter adapt = new ThemenErgebnisseAdapter(mobile.getModifiedUebungsliste(1),
                        getIntent().getStringExtra("type"), this);
                recyclerView.setAdapter(adapt);
            }

            else
            {

                ThemenErgebnisseAdapter adapt = new ThemenErgebnisseAdapter(mobile.getModifiedUebungsliste(0),
                        getIntent().getStringExtra("type"), this);
                recyclerView.setAdapter(adapt);


            }
        }

    }
}
