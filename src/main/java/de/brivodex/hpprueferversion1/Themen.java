/*
 * Lists all topic areas in a RecyclerView. onCreate reads rows from HpAssetsOpener.getListThema,
 * splits each row into an id and a name, and hands both lists to Themen_liste_adapter. Back, from
 * the system key or the custom back row, starts Homescreen before finishing.
 */
package de.brivodex.hpprueferversion1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.brivodex.hpprueferversion1.adapter.Themen_liste_adapter;
import de.brivodex.hpprueferversion1.database.HpAssetsOpener;

import java.util.ArrayList;

/**
 * Diese Klasse zeigt alle Themengebiete mithilfe von RescyclerView
 */
public class Themen extends AppCompatActivity
{
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager recycmanager;
    private Themen_liste_adapter recycAdapt;
    private HpAssetsOpener assetsHP;

    /**
     * Each row holds the id at index 0 and the name at index 1; IDS and NAMEN keep matching
     * indices.
     */
    ArrayList<ArrayList<String>> data = new ArrayList<>();
    ArrayList<String> IDS = new ArrayList<>();
    ArrayList<String> NAMEN = new ArrayList<>();

    @Override
    public void onBackPressed()
    {
        // Homescreen is started before super finishes this activity.
        Intent a=new Intent(this, Homescreen.class);
        startActivity(a);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pruefungen);
        LinearLayout zurueck=findViewById(R.id.zurueck);
        zurueck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();

            }
        });
        assetsHP = new HpAssetsOpener(this, null);
        data.clear();
        /*
         RecyclerView mit LinearLayoutManager einrichten
         */
        recyclerView = findViewById(R.id.pruefer_rec);
        recycmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recycmanager);

        IDS.clear();
        NAMEN.clear();
        data = assetsHP.getListThema();
        /*
         IDS und NAMEN mit den Daten aus getListThema fullen
         */
        for (int i = 0; i < data.size(); i++)
        {
            IDS.add(data.get(i).get(0));
            NAMEN.add(data.get(i).get(1));
        }
        // Names and ids are passed in the same order, so adapter position i pairs NAMEN[i] with
        // IDS[i].
        recycAdapt = new Themen_liste_adapter(NAMEN, IDS, this);
        recyclerView.setAdapter(recycAdapt);



    }
}
