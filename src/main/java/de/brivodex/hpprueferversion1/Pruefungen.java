/*
 * Activity that lists the available exams. onCreate reads rows from the asset database, splits
 * each row into parallel id and name lists and passes them to Pruefung_liste_adapter for the
 * RecyclerView. Both the back-arrow layout and the system back key lead to Homescreen.
 */
package de.brivodex.hpprueferversion1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.brivodex.hpprueferversion1.adapter.Pruefung_liste_adapter;
import de.brivodex.hpprueferversion1.database.HpAssetsOpener;

import java.util.ArrayList;

public class Pruefungen  extends AppCompatActivity {


   private RecyclerView recyclerView;

   private RecyclerView.LayoutManager  recycmanager;

   private Pruefung_liste_adapter recycAdapt;

   private HpAssetsOpener assetsHP;

    ArrayList<ArrayList<String>> data = new ArrayList<>();
    ArrayList<String> IDS = new ArrayList<>();
    ArrayList<String> NAMEN = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Homescreen is started explicitly, then super.onBackPressed finishes this activity.
        Intent intent = new Intent(this, Homescreen.class);
        startActivity(intent);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pruefungen);
        LinearLayout backbutton = findViewById(R.id.zurueck);

        backbutton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The on-screen back layout goes through the same handler as the hardware
                        // back key.
                        onBackPressed();
                    }
                });

        
        assetsHP = new HpAssetsOpener(this, null);
        data.clear();
        recyclerView = findViewById(R.id.pruefer_rec);
        recycmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recycmanager);
        IDS.clear();
        NAMEN.clear();


        // This replaces the cleared list with the rows returned from the asset database.
        data = assetsHP.getPruefungensListe();

        // Each row must have at least two entries: index 0 is the id and index 1 is the name.
        // Adding both in one loop keeps IDS and NAMEN aligned by position.
        for (int i=0; i<data.size();i++){
            ArrayList<String> sub = data.get(i);

            IDS.add(sub.get(0));
            NAMEN.add(sub.get(1));

        }
        recycAdapt = new Pruefung_liste_adapter(NAMEN,IDS,this);
        recyclerView.setAdapter(recycAdapt);


    }
}
