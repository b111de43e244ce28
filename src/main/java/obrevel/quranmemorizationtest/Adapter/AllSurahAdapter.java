/*
 * Shows the surah index as a fast-scroll list whose rows hold the Arabic name, the English name
 * and the number, each drawn in a font loaded from assets. Rows are bound from the filtered list.
 * A tap opens the similar-ayat details screen for that surah and passes the whole index list
 * along. The index list and the last tapped Arabic name sit in static fields, so every instance
 * shares them and they outlive any one adapter.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.similarAyat.SimillarAyatDetailsActivity;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;

public class AllSurahAdapter extends RecyclerView.Adapter<AllSurahAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * Static, so each new adapter replaces the list that all readers of this field see; the
     * constructor sets it to the same list object as indexListFiltered.
     */
    public static ArrayList<IndexModel> indexList=new ArrayList<>();
    public static String surahArabicName="";
    private ArrayList<IndexModel> indexListFiltered = new ArrayList<IndexModel>();
    private Context mcontext;
    private View view;
    /**
     * Typefaces are built once in the constructor rather than on every bind, so scrolling does not
     * reload font assets row by row.
     */
    private Typeface  faceName,faceEng,faceSurahnameimage;


    public AllSurahAdapter(Context context, ArrayList<IndexModel> list) {
        this.mcontext = context;
        faceName = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
        faceEng = Typeface.createFromAsset(mcontext.getAssets(), "fonts/ROBOTOCONDENSED-LIGHT.TTF");
        faceSurahnameimage = Typeface.createFromAsset(mcontext.getAssets(), "fonts/DIWANBNT.ttf");
        // Both fields refer to the caller's list, so changes the caller makes to that list show up
        // here and in the static field alike.
        indexListFiltered=list;
        indexList=list;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(mcontext).inflate(R.layout.part_sample, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Rows come from indexListFiltered, the same list that getItemCount sizes, so position
        // stays within it.
        final IndexModel index = indexListFiltered.get(position);
        holder.surahnameImage.setTypeface(faceSurahnameimage);
        holder.ayatTrans.setTypeface(faceEng);
        holder.ayatTrans.setText(index.getEnglishName());
        holder.ayat.setTypeface(faceName);
        holder.ayat.setText(index.getName());
        holder.number.setText(String.valueOf(index.getNumber()));
        // The row layout also has an add button, a percentage and a progress bar, and all three
        // are hidden for these plain index rows.
        holder.addbutton.setVisibility(View.GONE);
        holder.percent.setVisibility(View.GONE);
        holder.progressSurah.setVisibility(View.GONE);
        Log.d("ayatserial", "arabenglish:" + index.getEnglishName() + ", " + index.getName());


        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, SimillarAyatDetailsActivity.class);
                intent.putExtra("toolhead", index.getName());
                intent.putExtra("toolheadEng", index.getEnglishName());
                intent.putExtra("surahId", index.getNumber());
                intent.putExtra("surahfull", indexList);
                // Set on each tap before the activity starts, so it holds the Arabic name of the
                // most recently tapped surah.
                surahArabicName=index.getName();
                Log.d("helloindex","listIndex"+indexList);
                mcontext.startActivity(intent);



            }
        });
    }

    @Override
    public int getItemCount() {
        return indexListFiltered.size();
    }

    /**
     * The fast-scroll bubble shows the raw adapter position, so the first row shows "0" rather
     * than its surah number.
     */
    @Override
    public String getSectionName(int position) {
        return String.valueOf(position);
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; mview is the whole
     * row and takes the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ayat;
        TextView surahnameImage;
        TextView ayatTrans;
        public TextView number;
        CircleButton addbutton;
        TextView percent;
        ProgressBar progressSurah;

        View mview;

        public ViewHolder(View view) {
            super(view);
            ayat = (TextView) view.findViewById(R.id.ayat);
            ayatTrans=(TextView) view.findViewById(R.id.ayatTrans);
            surahnameImage=(TextView) view.findViewById(R.id.surahName_imageView);
            number=(TextView) view.findViewById(R.id.number);
            progressSurah=(ProgressBar)view.findViewById(R.id.progressSurah);
            percent=(TextView)view.findViewById(R.id.percent);
            addbutton=(CircleButton)view.findViewById(R.id.addbutton);

            mview=view;


        }

    }
}
