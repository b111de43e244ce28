/*
 * Shows the surahs chosen for an exam as a list of Arabic and English names, each with a remove
 * button. A remove passes the surah to the all-surah adapter's removeSelectedSura and redraws this
 * list. When FragMentSurah.exammultiayatlist is then empty, the count and list views are swapped
 * for the empty view. The selection state lives in FragMentSurah's static fields, not in this
 * adapter.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.examMode.FragMentSurah;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;

public class LstAdapterSelected extends RecyclerView.Adapter<LstAdapterSelected.ViewHolder> {

    private Context mcontext;
    private Typeface faceName;
    private Typeface faceEng;
    private View view;
    private ArrayList<IndexModel> indexListFiltered = new ArrayList<>();
    /**
     * Only the three-argument constructor sets this field; the remove button calls through it.
     */
    LstAdapterAll allSurahAdapter;

    public LstAdapterSelected(Context mcontext, ArrayList<IndexModel> indexListString) {

        this.mcontext = mcontext;
        // Keeps the caller's list object itself, so this adapter shows changes made to that list
        // after the next notify.
        this.indexListFiltered = indexListString;

        faceName = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
        faceEng = Typeface.createFromAsset(mcontext.getAssets(), "fonts/ROBOTOCONDENSED-LIGHT.TTF");


    }
    /**
     * Same as the two-argument constructor, and it also keeps the adapter that carries out
     * removals.
     */
    public LstAdapterSelected(Context mcontext, ArrayList<IndexModel> indexListString, LstAdapterAll allSurahAdapter) {

        this.mcontext = mcontext;
        this.indexListFiltered = indexListString;

        faceName = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
        faceEng = Typeface.createFromAsset(mcontext.getAssets(), "fonts/ROBOTOCONDENSED-LIGHT.TTF");
        this.allSurahAdapter = allSurahAdapter;


    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);



        view = inflater.inflate(R.layout.part_sample_multiple_selected, parent, false);
        ViewHolder holder = new ViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {



        final IndexModel index = indexListFiltered.get(position);
        holder.ayat.setTypeface(faceName);
        holder.ayatTrans.setTypeface(faceEng);
        holder.ayat.setText(index.getName());
        holder.ayatTrans.setText(index.getEnglishName());


        // The listener captures this bind's index, so it removes the surah shown in this row at
        // bind time.
        holder.rmvbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("checklivedata","data:"+FragMentSurah.selectcount);
                    allSurahAdapter.removeSelectedSura(index);
                    // Redraws every row after the shared selection has changed.
                    notifyDataSetChanged();

                // With no surah left, hides the count, the expanded list and the cross button, and
                // shows the empty layout and the details text.
                if (FragMentSurah.exammultiayatlist.size()==0){
                    FragMentSurah.countll.setVisibility(View.GONE);
                    FragMentSurah.emptyll.setVisibility(View.VISIBLE);
                    FragMentSurah.textViewDetails.setVisibility(View.VISIBLE);
                    FragMentSurah.expandLinearLayout.setVisibility(View.GONE);
                    FragMentSurah.crossBtnList.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        return indexListFiltered.size();
    }


    /**
     * Looks up the row's views once per holder; rmvbutton is the remove control wired in
     * onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ayat;
        TextView ayatTrans;
        CircleButton rmvbutton;
        View mview;

        public ViewHolder(View itemView) {
            super(itemView);
            ayat = (TextView) itemView.findViewById(R.id.ayatselected);
            ayatTrans = (TextView) itemView.findViewById(R.id.ayatTransselected);
            rmvbutton = (CircleButton) itemView.findViewById(R.id.rmvbutton);
            mview = itemView;
        }
    }


}
