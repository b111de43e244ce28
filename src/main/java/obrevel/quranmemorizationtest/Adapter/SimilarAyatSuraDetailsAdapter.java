/*
 * Lists a surah's ayahs with their similar word painted red, each as an expandable row. Tapping an
 * ayah reads the other ayahs of its similar-word group from DatabaseAccess. The row's LinearLayout
 * is then filled with pairs of views, the highlighted ayah and a "surah name - ayah id" caption.
 * The expanded flag lives in each AyatDet, so a recycled row gets back its visibility and arrow
 * icon on bind. The child views themselves are created only in the click handler. Text size
 * follows the "size" entry of the "fontsize" preferences, in sp, with 30 as the default.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.Model.GetAyatFromGroupModel;
import obrevel.quranmemorizationtest.R;

public class SimilarAyatSuraDetailsAdapter extends RecyclerView.Adapter<SimilarAyatSuraDetailsAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    private Context mcontext;
    private View view;
    private Typeface faceArabic,faceUthmanicMeQuran;
    private ArrayList<AyatDet> ayatlist=new ArrayList<>();
    private ArrayList<AyatDet> grpIndx=new ArrayList<>();
    SharedPreferences pre;
    int surahId;
    public SimilarAyatSuraDetailsAdapter(Context mcontext, ArrayList<AyatDet> ayatlist, ArrayList<AyatDet>grpIndx) {
        this.mcontext = mcontext;
        this.ayatlist=ayatlist;
        this.grpIndx=grpIndx;
        faceArabic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf"); // TypeFace For Arabic
        pre=mcontext.getSharedPreferences("fontsize", Context.MODE_PRIVATE );
    }

    @NonNull
    @Override
    public SimilarAyatSuraDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view= LayoutInflater.from(mcontext).inflate(R.layout.similar_surah_ayat_main_sample,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarAyatSuraDetailsAdapter.ViewHolder holder, final int position) {
         // Screens narrower than 480 get size 22 first. The preference size set later in this bind
         // replaces it.
         if(IndexTabActivity.widthScreen<480)
        holder.ayat.setTextSize(22);

        final AyatDet det = ayatlist.get(position);
        String similarWord=det.getSimilarWord();
        Log.d("simiilar_word_check","similarword: "+similarWord);

        String ayat = det.getAyatdet();

       // The space fixes use plain replace: "a  b" becomes "a b". The similar word is then used as
       // a regex pattern and each match is wrapped in a red font tag, which Html.fromHtml renders.
       String highlightedText=ayat.replace("  "," ").replace("   "," ").
              replaceAll(similarWord,"<font color='red'>"+similarWord+"</font>");


        holder.ayat.setTypeface(faceArabic); // TypeFace For Arabic
        holder.ayat.setText(Html.fromHtml(highlightedText));

        // font size from the saved preference

        holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));

        // show hide similar Ayat
            final boolean isExpanded = ayatlist.get(position).isExpanded();
            // Visibility is taken from the model rather than the view, because holders are reused
            // across positions.
            holder.expndable.setVisibility(isExpanded?View.VISIBLE:View.GONE);
            if(isExpanded)
            {
                // The arrow sits at the left of the ayah text, pointing up when expanded and down
                // when collapsed, tinted with colorPrimary in both cases.
                holder.ayat.setCompoundDrawablesWithIntrinsicBounds(mcontext.getResources().getDrawable(R.drawable.ic_up_arrow),null,null,null);
                holder.ayat.setCompoundDrawableTintList(ColorStateList.valueOf(mcontext.getResources().getColor(R.color.colorPrimary)));
            }
            else {
                holder.ayat.setCompoundDrawablesWithIntrinsicBounds(mcontext.getResources().getDrawable(R.drawable.ic_down), null, null, null);
                holder.ayat.setCompoundDrawableTintList(ColorStateList.valueOf(mcontext.getResources().getColor(R.color.colorPrimary)));

            }


        holder.ayat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Reads the item at the position captured when this row was bound.
               final AyatDet det = ayatlist.get(position);
                String aytId=det.getAyatNumber();

                int group_id=det.getGroupt_id();
                int surahId = det.getSurahId();
                Log.d("Test: ", surahId+" , "+ aytId +" , "+group_id);
                // The shared instance is opened, queried with the group id, surah id and ayah
                // number, and closed before any views are built.
                DatabaseAccess simAyatdb=DatabaseAccess.getInstance(mcontext);
                simAyatdb.open();
                ArrayList<GetAyatFromGroupModel> getAyatFromGroupModels=new ArrayList<>();
                getAyatFromGroupModels=simAyatdb.getSimilarAyatsFromSameGroup(group_id, surahId, aytId);
                simAyatdb.close();

                // list the similar ayahs of the same group under this ayah
                holder.expndable.removeAllViews();
                // The old children are removed first, so every tap rebuilds the list and repeated
                // taps do not add copies. The rebuild also runs on a tap that collapses the row.
                for(int kj=0; kj<getAyatFromGroupModels.size(); kj++) {
                    TextView subItmm = new TextView(mcontext);
                    // Both sizes are MATCH_PARENT. The FrameLayout constants have the same values
                    // as LinearLayout's.
                    LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    Log.d("getayatids", "ayatId: "+String.valueOf(getAyatFromGroupModels.get(kj).getAyatId()));
                    subItmm.setLayoutParams(l2);
                    subItmm.setGravity(Gravity.RIGHT);
                    subItmm.setPadding(20, 10, 20, 0);
                    subItmm.setTextColor(Color.rgb(0, 0, 0));
                    // The later setTypeface(faceArabic) and the preference-based setTextSize
                    // override the bold style and size 30 set here.
                    subItmm.setTextSize(30);
                    subItmm.setTypeface(null, Typeface.BOLD);
                    subItmm.setText(Html.fromHtml(getAyatFromGroupModels.get(kj).getGrpAyat()
                            .replace("  "," ").replace("   "," ")
                            .replaceAll(getAyatFromGroupModels.get(kj).getSimilarWord(),
                                    "<font color='red'>"
                                            +getAyatFromGroupModels.get(kj).getSimilarWord()
                                            +"</font>")));
                    subItmm.setTypeface(faceArabic);
                    subItmm.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));
                    subItmm.setBackgroundColor(Color.rgb(206,236,245));

                    // show Surah name and Ayah Id
                    DatabaseAccess surahName=DatabaseAccess.getInstance(mcontext);
                    // Looks up the surah name for the caption by the result's surah id through
                    // getAllSurah.
                    surahName.open();
                    String snam=surahName.getAllSurah(getAyatFromGroupModels.get(kj).getSurahId());
                    // The ayah view is added before its caption, so the layout alternates ayah and
                    // caption. Three results give six children.
                    holder.expndable.addView(subItmm);

                    TextView surahNameSmall = new TextView(mcontext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    surahNameSmall.setLayoutParams(params);
                    surahNameSmall.setGravity(Gravity.LEFT);
                    surahNameSmall.setPadding(10, 0, 10, 10);
                    surahNameSmall.setTextColor(Color.rgb(0, 0, 0));
                    surahNameSmall.setTextSize(15);
                    surahNameSmall.setTypeface(null, Typeface.NORMAL);
                    surahNameSmall.setText(snam+" - "+getAyatFromGroupModels.get(kj).getAyatId() );
                    surahNameSmall.setBackgroundColor(Color.rgb(206,236,245));
                    surahNameSmall.setElevation(2f);

                    holder.expndable.addView(surahNameSmall);
                }
                // The flag is flipped after the views are rebuilt, then visibility and arrow are
                // updated with the same rule bind uses. A first tap on a collapsed row therefore
                // shows the list.
                det.setExpanded(!det.isExpanded());
                final boolean isExpanded = ayatlist.get(position).isExpanded();
                holder.expndable.setVisibility(isExpanded?View.VISIBLE:View.GONE);
                if(isExpanded)
                {
                    holder.ayat.setCompoundDrawablesWithIntrinsicBounds(mcontext.getResources().getDrawable(R.drawable.ic_up_arrow),null,null,null);
                    holder.ayat.setCompoundDrawableTintList(ColorStateList.valueOf(mcontext.getResources().getColor(R.color.colorPrimary)));
                }
                else {
                    holder.ayat.setCompoundDrawablesWithIntrinsicBounds(mcontext.getResources().getDrawable(R.drawable.ic_down), null, null, null);
                    holder.ayat.setCompoundDrawableTintList(ColorStateList.valueOf(mcontext.getResources().getColor(R.color.colorPrimary)));

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return ayatlist.size();
    }

    @Override
    public String getSectionName(final int i) {
        // Fast-scroll labels are 1-based row numbers.
        return String.valueOf(i + 1);
    }
    /**
     * Only the ayah text view and the expandable layout are looked up. The other fields are never
     * assigned here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mview;
        public TextView ayat;
        TextView subItm;
        Button simiAyatBtn;
        LinearLayout expndable;
        CardView cv;
        TextView bottom_desc;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ayat=itemView.findViewById(R.id.ayatmain);
            expndable=itemView.findViewById(R.id.expandable_layout);

            mview=itemView;
        }
    }
}
