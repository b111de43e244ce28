/*
 * Lists the ayahs that share a similar word and paints every occurrence of that word red using an
 * HTML font tag. surahNameList and ayatNameList run parallel to ayatlist, and each row's caption
 * is built as "surah-ayah" from them. Text size comes from the "size" entry of the "fontsize"
 * preferences, in sp, with 30 as the default. Fast-scroll labels are 1-based row numbers.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.R;

public class SimilarAyatDetailsAdapter extends RecyclerView.Adapter<SimilarAyatDetailsAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    private Context mcontext;
    private View view;
    ArrayList<String> surahNameList;
    ArrayList<String> ayatNameList;
    private Typeface faceArabic,faceUthmanicMeQuran;
    public ArrayList<AyatDet> ayatlist=new ArrayList<>();
    SharedPreferences pre;
    int surahId;
    public SimilarAyatDetailsAdapter(Context mcontext, ArrayList<AyatDet> ayatlist, ArrayList<String> surahnameList, ArrayList<String> ayatNameList) {
        this.mcontext = mcontext;
        this.ayatlist=ayatlist;
        this.surahNameList=surahnameList;
        this.ayatNameList=ayatNameList;
        faceArabic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf"); // TypeFace For Arabic

        pre=mcontext.getSharedPreferences("fontsize", Context.MODE_PRIVATE );
        Log.d("surnmlist", "SimilarAyatDetailsAdapter: "+surahNameList);
    }

    @NonNull
    @Override
    public SimilarAyatDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view= LayoutInflater.from(mcontext).inflate(R.layout.similar_details_ayat_sample,parent,false);
        return new SimilarAyatDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarAyatDetailsAdapter.ViewHolder holder, int position) {
        // widthScreen is a static field of IndexTabActivity. The preference-based size set at the
        // end of this bind replaces this 22.
        if(IndexTabActivity.widthScreen<480)
            holder.ayat.setTextSize(22);
        final AyatDet det = ayatlist.get(position);
        String sName=surahNameList.get(position);
        String aName=ayatNameList.get(position);
        // Holds only the surah id of the most recently bound row.
        surahId =  det.getSurahId();

        String ayat = det.getAyatdet();
        Log.d("similarwordget", "onBindViewHolder: "+det.getSimilarWord());
        // Collapses each run of spaces to one, then wraps every match of the similar word in a red
        // font tag. The word is used as a regex pattern. For example, "a  b c" with word "b"
        // becomes "a <font color='red'>b</font> c", which Html.fromHtml renders with b in red.
        String highlightedText=ayat.replaceAll(" +"," ").
                replaceAll(det.getSimilarWord(),"<font color='red'>"+det.getSimilarWord()+"</font>");

        Log.d("test_simm", "1: "+det.getSimilarWord());
        Log.d("test_simm", "2: "+ayat);
        // Only logs whether the trimmed word occurs in the ayah after double spaces are reduced.
        // The displayed text is not affected.
        if(ayat.replace("  "," ").contains(det.getSimilarWord().trim()))
        {
            Log.d("test_simm", "check: "+position+" contains");
        }
        holder.ayat.setTypeface(faceArabic); // TypeFace For Arabic
        holder.ayat.setText(Html.fromHtml(highlightedText));
        holder.surahNameAyatNumb.setText(sName+"-"+aName);

        holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));
    }

    @Override
    public int getItemCount() {
        return ayatlist.size();
    }

    @Override
    public String getSectionName(final int i) {
        // Row positions start at 0, so adding 1 makes the fast-scroll labels start at 1.
        return String.valueOf(i + 1);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mview;
        public TextView ayat;
        TextView surahNameAyatNumb;
        CardView cv;
        TextView bottom_desc;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ayat=itemView.findViewById(R.id.ayatdetMain);
            surahNameAyatNumb=itemView.findViewById(R.id.sim_aya_sura_nam_ayat_numb);

            mview=itemView;
        }
    }
}
