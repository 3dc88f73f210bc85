/*
 * Lists one navigation entry per exam question, labelled "Frage 1", "Frage 2" and so on, and
 * styles each by its state in HpMobileSQLiteDB for the exam id. In exam mode (ergebnisse false) an
 * entry shows answered, corrected right or corrected wrong from getKorrigiert and getRichtig; in
 * results mode it shows right, wrong or not answered from lists loaded in the constructor. A tap
 * closes Pruefungen_view_pager.dialog5 if it is showing and moves Pruefungen_view_pager.viewPager
 * to that question, so both static fields must be set before any tap.
 */
package de.brivodex.hpprueferversion1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.brivodex.hpprueferversion1.Pruefungen_view_pager;
import de.brivodex.hpprueferversion1.R;
import de.brivodex.hpprueferversion1.database.HpMobileSQLiteDB;

import java.util.List;

public class NavAdapter extends RecyclerView.Adapter<NavAdapter.ViewHolderKlasse>
{
    /**
     * Number of rows, not a list of values.
     */
    Integer values;
    private Context context;

    Integer id;
    String type;
    Integer viewpagerposition;
    /**
     * True selects results mode in onBindViewHolder.
     */
    boolean ergebnisse;
    HpMobileSQLiteDB mobile;

    /**
     * One answer string per question, "0" meaning not answered; read by row index, so it needs at
     * least values entries.
     */
    List<String> beantwortet;
    /**
     * Per-question result, "0" meaning wrong; only loaded when type is "thema", so results mode
     * relies on that type.
     */
    List<String> richtig;

    public NavAdapter (int id, Integer values,String type, boolean ergebnisse,int viewpagerposition, Context context)
    {
        super();
        this.values = values;
        this.context = context;
        this.id = id;
        this.type = type;
        this.viewpagerposition = viewpagerposition;
        this.ergebnisse = ergebnisse;
        mobile = new HpMobileSQLiteDB(context);

        // beantwortetPF is loaded in every branch; the final getRichtig call only replaces richtig
        // when it returns a non-null list.
        if (!type.equals("thema"))
        {

            this.beantwortet = mobile.beantwortetPF(id);
        }
        else
        {
            if (ergebnisse) {
                this.beantwortet = mobile.beantwortetPF(id);
                richtig = mobile.getRichtig(id);
            }
            else {


                this.beantwortet = mobile.beantwortetPF(id);
            }

            if ( mobile.getRichtig(id)!=null)
                this.richtig = mobile.getRichtig(id);
        }
    }
    public String TAG = getClass().getName();

    @Override
    public ViewHolderKlasse onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_liste_adapter, parent, false);
        ViewHolderKlasse viewHolderKlasse = new ViewHolderKlasse(view);
        return viewHolderKlasse;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderKlasse viewHolderKlasse, final int index)
    {
        viewHolderKlasse.itemTextView.setText("Frage " + (index+1));

        if (!ergebnisse)
        {


            // Only the states "0" and "1" are handled; null or any other value leaves the row's
            // label and background as they were.
            if (mobile.getKorrigiert(id,index) != null)
                if (mobile.getKorrigiert(id,index).equals("0"))
                {
                    //hier muss ich aufpassen, denn beantwortet ist eine stringliste.
                    if (!beantwortet.get(index).equals("0"))
                    {
                        viewHolderKlasse.beantwortet.setText( R.string.b);
                        viewHolderKlasse.nav_item_ln.setBackgroundResource(R.drawable.beantwortet_1);
                    }
                    else {
                        viewHolderKlasse.beantwortet.setText("");
                        // Resource id 0 removes the background, clearing any colour a recycled row
                        // still carried.
                        viewHolderKlasse.nav_item_ln.setBackgroundResource(0);

                    }

                }
                else if (mobile.getKorrigiert(id,index).equals("1"))
                {
                    // "1" means this question was answered right; any other value is shown as
                    // wrong.
                    if (mobile.getRichtig(this.id,index).equals("1"))
                    {
                        viewHolderKlasse.nav_item_ln.setBackgroundResource(R.drawable.richtig_nav_view);
                        viewHolderKlasse.beantwortet.setText("korrigiert");
                    }
                    else {
                        viewHolderKlasse.nav_item_ln.setBackgroundResource(R.drawable.falsch_nav_view);
                        viewHolderKlasse.beantwortet.setText("korrigiert");
                    }

                }

            viewHolderKlasse.nav_item_ln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Pruefungen_view_pager.dialog5.isShowing())
                        Pruefungen_view_pager.dialog5.dismiss();
                    Pruefungen_view_pager.viewPager.setCurrentItem(index);

                }
            });
        }
        else
            {

                // Any value other than "0" counts as right.
                if (richtig.get(index).equals("0"))
                {

                    viewHolderKlasse.beantwortet.setText(R.string.falsch_beantwortet);
                    viewHolderKlasse.nav_item_ln.setBackgroundResource(R.drawable.falsch_nav_view);
                } else
                    {

                    viewHolderKlasse.beantwortet.setText(R.string.richtig_beantwortet);
                    viewHolderKlasse.nav_item_ln.setBackgroundResource(R.drawable.richtig_nav_view);
                }
                // An unanswered question keeps the wrong colour set above, but its label is
                // replaced with the not-answered text.
                if (beantwortet.get(index).equals("0"))
                {
                    viewHolderKlasse.beantwortet.setText(context.getString(R.string.nb));
                }
                viewHolderKlasse.nav_item_ln.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Pruefungen_view_pager.dialog5.isShowing())
                        Pruefungen_view_pager.dialog5.dismiss();
                        Pruefungen_view_pager.viewPager.setCurrentItem(index);
                    }
                });
            }



    }

    @Override
    public int getItemCount()
    {
        // Row count fixed by the constructor argument.
        return values;
    }



    public class ViewHolderKlasse extends RecyclerView.ViewHolder {

        TextView itemTextView, beantwortet;
        LinearLayout nav_item_ln;
        public ViewHolderKlasse(View itemView)
        {
            super(itemView);
            itemTextView = itemView.findViewById(R.id.list_item_text);
            beantwortet =itemView.findViewById(R.id.beantwortet);
            nav_item_ln = itemView.findViewById(R.id.nav_item_ln);

        }

    }

}
