/*
 * Lists surahs in a fast-scroll RecyclerView and opens the word-by-word reader when a row is
 * tapped. The constructor stores the caller's list in the instance field that binding and counting
 * read. It also stores it in the static indexList, which the click handler sends whole to
 * WordActivityWbW along with the tapped surah's names and number. Because indexList is static, the
 * adapter of this class built most recently decides which list any row's tap sends.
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

public class BookmarkSurahListAdapter extends RecyclerView.Adapter<BookmarkSurahListAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * Holds the Arabic name of the surah tapped last, set just before the reader starts; it stays
     * empty until the first tap.
     */
    public static String surahArabicName = "";
    public static final View[] viewenam = new View[1] ;
    public static final View[] viewloop = new View[1] ;
    private Context surahcontext;
    private ArrayList<IndexModel> indexListFiltered = new ArrayList<>();
    /**
     * Shared by every instance of this class; each constructor call replaces it.
     */
    public static ArrayList<IndexModel> indexList = new ArrayList<>();
    private View view;
    private Typeface faceSurahnameimage;
    private RecyclerView.SmoothScroller smoothScroller;
    private Typeface faceEng;
    private Typeface faceName;



    public BookmarkSurahListAdapter(Context surahcontext, ArrayList<IndexModel> indexList) {
        this.surahcontext = surahcontext;
        this.indexList = indexList;
        // Same list object as the argument, not a copy, so edits the caller makes to that list are
        // seen on the next bind and count.
        indexListFiltered = indexList;

        Log.d("sizeofayah", "size: "+indexList.size());


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(surahcontext).inflate(R.layout.all_surah_sample_wbw,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BookmarkSurahListAdapter.ViewHolder holder, int position) {


        // Position indexes the same list whose size getItemCount reports, so bind and count stay
        // in step.
        final IndexModel index = indexListFiltered.get(position);

        holder.ayat.setTypeface(faceName);
        holder.ayatTrans.setTypeface(faceEng);
        holder.number.setTypeface(faceEng);

        holder.ayat.setText(index.getName());
        holder.ayatTrans.setText(index.getEnglishName());
        holder.number.setText(index.getNumber() + "");



        // A fresh listener is set on each bind so that a recycled row opens the surah it now
        // shows, not the one it was first bound to.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(surahcontext, WordActivityWbW.class);
                i.putExtra("toolhead", index.getName());
                i.putExtra("toolheadEng", index.getEnglishName());
                i.putExtra("surahId", index.getNumber());
                // Sends the static list, that is the one given to the most recently built adapter
                // of this class, as a Serializable extra, so its elements must serialize when the
                // intent is delivered.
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
     * Label for the fast-scroll bubble: the one-based row position, so position 0 shows "1"; it
     * follows position, not the surah number from the model.
     */
    @Override
    public String getSectionName(int position) {
        return String.valueOf(position + 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout cv;
        public TextView ayat, number;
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
