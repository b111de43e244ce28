/*
 * Lists surahs in a fast-scroll RecyclerView; tapping a row starts WordActivityWbW with that
 * surah's Arabic and English names, its number, and the whole static indexList. The constructor
 * points both the instance list used for binding and the static field at the caller's list. As a
 * result, the static field always holds the list of the adapter of this class built last.
 */
package obrevel.quranmemorizationtest.wordbyword.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.wordbyword.activity.WordActivityWbW;

public class SurahListAdapter extends RecyclerView.Adapter<SurahListAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * Set to the tapped surah's Arabic name just before the reader starts; empty until the first
     * tap.
     */
    public static String surahArabicName = "";
    public static final View[] viewenam = new View[1] ;
    public static final View[] viewloop = new View[1] ;
    private Context surahcontext;
    private ArrayList<IndexModel> indexListFiltered = new ArrayList<>();
    /**
     * One list shared by all instances of this class and replaced by each constructor call.
     */
    public static ArrayList<IndexModel> indexList = new ArrayList<>();
    private View view;
    private Typeface faceSurahnameimage;
    private RecyclerView.SmoothScroller smoothScroller;
    private Typeface faceEng;
    private Typeface faceName;



    public SurahListAdapter(Context surahcontext, ArrayList<IndexModel> indexList) {
        this.surahcontext = surahcontext;
        this.indexList = indexList;
        // No copy is made: the adapter reads the caller's list directly, so later edits to it show
        // on the next bind and count.
        indexListFiltered = indexList;

        Log.d("sizeofayah", "size: "+indexListFiltered.size()+", "+this.indexList.size());


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(surahcontext).inflate(R.layout.all_surah_sample_wbw,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The position must be below getItemCount, which reads this same list.
        final IndexModel index = indexListFiltered.get(position);

        holder.ayat.setTypeface(faceName);
        holder.ayatTrans.setTypeface(faceEng);
        holder.number.setTypeface(faceEng);

        holder.ayat.setText(index.getName());
        holder.ayatTrans.setText(index.getEnglishName());
        holder.number.setText(index.getNumber() + "");



        // The listener is replaced on every bind, so a recycled row always opens the surah it
        // currently displays.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(surahcontext, WordActivityWbW.class);
                i.putExtra("toolhead", index.getName());
                i.putExtra("toolheadEng", index.getEnglishName());
                i.putExtra("surahId", index.getNumber());
                // The static field is read at tap time, so the extra carries the list given to the
                // newest adapter of this class; as a Serializable extra its elements must
                // serialize.
                i.putExtra("surahfull", indexList);

                surahArabicName = index.getName();

                Log.d("checkIndex", "listIndex" + indexList);
                surahcontext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return indexListFiltered.size();
    }


    /**
     * Fast-scroll bubble text is the one-based row position, so position 4 shows "5", whatever
     * number the model at that row holds.
     */
    @Override
    public String getSectionName(int position) {
        return String.valueOf(position + 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout cv;
        public TextView ayat, number, word;
        TextView ayatTrans;
        View mview;


        public ViewHolder(View itemView) {
            super(itemView);

            cv = itemView.findViewById(R.id.cardViewPerformed);
            ayat = itemView.findViewById(R.id.ayatPerformed);
            ayatTrans = itemView.findViewById(R.id.ayatTransPerformed);
            number = itemView.findViewById(R.id.numberperformed);

            mview=itemView;

        }
    }

}
