/*
 * Lists Quran pages, and each row shows the page number, the sura name with sura:ayat, and the
 * para with its para page. Tapping a row opens QuranPagerActivity with these values as extras. The
 * adapter gives page-number labels to the fast scroller and filters rows by a substring of the
 * page number. Filtering scans tempPageList, the list given to the constructor. publishResults
 * replaces quranPageList, which binding, item count and section labels all read. indexList is
 * static, so it holds the list of the most recently constructed adapter.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.examMode.FragMentSurah;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.Model.QuranPageInfoModel;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;

public class PagesAdapter extends RecyclerView.Adapter<PagesAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter, Filterable {
    private View view;
    DBHelper dbHelper;
    OnUpdateListener onUpdateListener;
    ArrayList<QuranPageInfoModel> quranPageList;
    DatabaseAccess databaseAccess;
    /**
     * Static, so each new adapter overwrites it. The filter falls back to it for an empty query.
     */
    public static ArrayList<QuranPageInfoModel> indexList = new ArrayList<>();
    private ArrayList<QuranPageInfoModel> indexListFiltered = new ArrayList<>();
    ArrayList<QuranPageInfoModel> tempPageList;
    boolean isFirstTime = false;
    private ArrayList<QuizModel> revQuizModel = new ArrayList<>();
    private ArrayList<QuizModel> quizList = new ArrayList<>();

    private Context allcontext;


    public PagesAdapter(Context allcontext, ArrayList<QuranPageInfoModel> quranPageList) {
        this.allcontext = allcontext;
        this.quranPageList = quranPageList;
        indexListFiltered = quranPageList;
        indexList = quranPageList;
        databaseAccess = DatabaseAccess.getInstance(allcontext);

        // isFirstTime is a new instance's field and is still false here, so tempPageList always
        // takes the constructor list. It remains the unfiltered source after quranPageList is
        // replaced by filter results.
        if (!isFirstTime) {
            tempPageList = quranPageList;
            isFirstTime = true;
        }


        Log.d("quran_page_info", "pageInfo: " + quranPageList.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("checkrev", "checked");
        LayoutInflater inflater = LayoutInflater.from(allcontext);
        // Both database reads run each time a view holder is created, not once per adapter.
        revQuizModel = new DBOperation(allcontext).getRevState();
        view = inflater.inflate(R.layout.pages_sample, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        quizList = new DBOperation(allcontext).getQuizStat();
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull PagesAdapter.ViewHolder holder, int position) {

        QuranPageInfoModel quranPageInfo = quranPageList.get(position);
        // The sura name is looked up in the database on every bind, and the listener below reuses
        // the result.
        String surahName = databaseAccess.getAllSurah(quranPageInfo.getSuraId());
        holder.txt_page_serialized.setText(quranPageInfo.getPageNumber() + "");
        holder.txt_surah_ayt.setText(surahName + " " + quranPageInfo.getSuraId() + ":" + quranPageInfo.getAyatId());
        holder.txt_page_number.setText("Page: " + quranPageInfo.getPageNumber());
        holder.txt_para_page.setText("Para " + quranPageInfo.getParaId() + ":" + quranPageInfo.getParaPageId());


        // The extras repeat the row's texts and ids. "pages" carries the page number as an int,
        // and "surahandayat" and "paraandid" carry the same strings the row displays.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pageNumber = quranPageInfo.getPageNumber();
                Intent intent = new Intent(allcontext, QuranPagerActivity.class);
                intent.putExtra("pages", pageNumber);
                intent.putExtra("surahandayat", surahName + " " + quranPageInfo.getSuraId() + ":" + quranPageInfo.getAyatId());
                intent.putExtra("paraandid", "Para " + quranPageInfo.getParaId() + ":" + quranPageInfo.getParaPageId());
                intent.putExtra("surahid", quranPageInfo.getSuraId());
                intent.putExtra("ayatid", quranPageInfo.getAyatId());
                intent.putExtra("paraid", quranPageInfo.getParaId());
                intent.putExtra("parapageid", quranPageInfo.getParaPageId());

                Log.d("checkIndexssff", surahName + " " + quranPageInfo.getSuraId() + ":" + quranPageInfo.getAyatId());
                Log.d("checkIndexssff", "Para " + quranPageInfo.getParaId() + ":" + quranPageInfo.getParaPageId());
                allcontext.startActivity(intent);

            }
        });


    }


    /**
     * Updates FragMentSurah's static selection state. It decrements the count and its label,
     * removes the matching surah number from exammultiayatlist, and subtracts that surah's ayah
     * count from nofayats. It then drops the model from selectedList, clears its add flag and
     * rebinds. When no number matches, the count is still decremented but nofayats is unchanged.
     */
    public void removeSelectedSura(IndexModel indexModel) //Selected list theke delete krar jnno
    {
        FragMentSurah.selectcount -= 1;
        FragMentSurah.selectedcount.setText("" + FragMentSurah.selectcount);
        for (int i = 0; i < FragMentSurah.exammultiayatlist.size(); i++) {
            if (indexModel.getNumber() == FragMentSurah.exammultiayatlist.get(i)) {
                // remove is called with an int index, and the loop breaks right after it so the
                // shifted indices are never read.
                FragMentSurah.exammultiayatlist.remove(i);
                FragMentSurah.nofayats -= indexModel.getNumberOfAyahs();
                break;
            }
        }
        FragMentSurah.selectedList.remove(indexModel);

        indexModel.setAddbuttonStatus(false);
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return quranPageList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cv;
        private TextView txt_page_serialized;
        private TextView txt_surah_ayt;
        private TextView txt_page_number;
        private TextView txt_para_page;
        View mview;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cardViewPerformed);
            txt_page_serialized = itemView.findViewById(R.id.txt_page_serialized);
            txt_page_number = itemView.findViewById(R.id.txt_page_number);
            txt_surah_ayt = itemView.findViewById(R.id.txt_surah_ayat);
            txt_para_page = itemView.findViewById(R.id.txt_para_para_page);

            mview = itemView;

        }
    }

    /**
     * Labels follow the page number of the displayed row, so a filtered list shows the pages it
     * holds.
     */
    @Override
    public String getSectionName(int position) //section label shown by the fast scroller
    {
        return String.valueOf(quranPageList.get(position).getPageNumber());

    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // This is a substring match on the page number as text. For example, "12" matches
                // pages 12, 112, 120 and 212.
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    // An empty query restores the static indexList, which is the list of the most
                    // recently constructed adapter and not necessarily this adapter's own.
                    indexListFiltered = indexList;
                } else {
                    ArrayList<QuranPageInfoModel> filteredList = new ArrayList<>();


                    Log.d("quran_pagelisi", "size: " + tempPageList.size());

                    for (QuranPageInfoModel model : tempPageList) {
                        String temp = model.getPageNumber() + "";

                        Log.d("total_rstring", "1: " + quranPageList.size());
                        if (temp.contains(charString)) {
                            filteredList.add(model);
                        }

                    }
                    indexListFiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = indexListFiltered;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing quranPageList makes getItemCount, onBindViewHolder and getSectionName
                // follow the filtered rows, while tempPageList stays the full source for the next
                // query.
                quranPageList = (ArrayList<QuranPageInfoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
