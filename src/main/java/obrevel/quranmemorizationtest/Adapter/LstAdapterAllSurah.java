/*
 * Lists surahs in a RecyclerView. Each row shows the Arabic and English name, the number, a
 * memorization percentage and a button that adds the surah to the revision table or removes it.
 * Quiz statistics and the revision list are read from the database when a holder is created, and
 * the revision list is read again after an add or remove; each bind scans the statistics for its
 * own surah to work out the percentage. A Filter narrows the shown rows by English name or number,
 * and the fast scroller's section labels come from those shown rows. Some state is shared through
 * static fields: the full surah list, the last tapped Arabic name and the FragMentSurah selection
 * counters.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.examMode.FragMentSurah;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;

public class LstAdapterAllSurah extends RecyclerView.Adapter<LstAdapterAllSurah.ViewHolder> implements Filterable, FastScrollRecyclerView.SectionedAdapter  {

    private Context allcontext;
    private Typeface faceName;
    private Typeface faceEng;
    private View view;
    DBHelper dbHelper;
    /**
     * Revision entries, one per added surah. Reloaded in onCreateViewHolder and after each add or
     * remove; bind reads it to tint the button and to pick the add or remove dialog.
     */
    private ArrayList<QuizModel> revQuizModel = new ArrayList<>();
    /**
     * Flags, by adapter position, whether the row's surah has a counted quiz. Every bind resets
     * keys 0 to indexList.size()-1 and then sets only its own position, so the flag is only
     * meaningful for the row being bound.
     */
    private final SparseBooleanArray array = new SparseBooleanArray();
    private final SparseBooleanArray selectedarray = new SparseBooleanArray();
    private Typeface faceSurahnameimage;
    private ArrayList<IndexModel> indexListFiltered = new ArrayList<>();
    /**
     * Quiz statistics, reloaded only when a new holder is created, so binds of recycled holders
     * reuse the last loaded list.
     */
    private ArrayList<QuizModel> quizList = new ArrayList<>();
    public static String surahArabicName = "";

    /**
     * Static, so the constructor's assignment replaces it for every instance. The row click sends
     * this full, unfiltered list with the intent.
     */
    public static ArrayList<IndexModel> indexList = new ArrayList<>();
    /**
     * Working values of the percentage calculation, kept in fields across binds. When the revision
     * button listener is built, from still holds the start of the last matched quiz.
     */
    double wrong;
    int from;
    int to;
    double ayatNumber;
    DatabaseAccess databaseAccess;
    double calculation;
    int progress;
    OnUpdateListener onUpdateListener;

    public LstAdapterAllSurah(Context allcontext, ArrayList<IndexModel> indexList, OnUpdateListener onUpdateListener) {

        this.allcontext = allcontext;
        // Assigning through this sets the static list, and the filtered list starts as the very
        // same object.
        this.indexList = indexList;
        this.indexListFiltered = indexList;
        this.onUpdateListener = onUpdateListener;

        dbHelper = new DBHelper(allcontext);



        // Opens the shared DatabaseAccess instance that allSuraInfo reads from.
        databaseAccess = DatabaseAccess.getInstance(allcontext);
        databaseAccess.open();
        faceName = Typeface.createFromAsset(allcontext.getAssets(), "fonts/noorehuda.ttf");
        faceEng = Typeface.createFromAsset(allcontext.getAssets(), "fonts/ROBOTOCONDENSED-LIGHT.TTF");
        faceSurahnameimage = Typeface.createFromAsset(allcontext.getAssets(), "fonts/DIWANBNT.ttf");
    }



    /**
     * Replaces the shown rows with every surah read from the database. Nothing is notified here,
     * so the view changes only on the next refresh.
     */
    public void allSuraInfo(){
        indexListFiltered = databaseAccess.getAllSura();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("checkrev","checked");


        LayoutInflater inflater = LayoutInflater.from(allcontext);

        // Both database lists are read here rather than in bind, so they are fetched once per new
        // holder and reused by later binds.
        revQuizModel = new DBOperation(allcontext).getRevState();

        view = inflater.inflate(R.layout.new_part_sample_performed_all_surah, parent, false);
        ViewHolder holder = new ViewHolder(view);
        quizList = new DBOperation(allcontext).getQuizStat();
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Log.d("checktabchag","notified");

        final IndexModel index = indexListFiltered.get(position);

        // When actvtInt is 2, the row hides its progress bar and percentage and stops taking
        // clicks.
        if(IndexTabActivity.actvtInt == 2){
            holder.progressSurah.setVisibility(View.GONE);
            holder.percent.setVisibility(View.GONE);
            holder.mview.setClickable(false);
            holder.mview.setEnabled(false);
        }

        int widthScreen = IndexTabActivity.widthScreen;
        holder.ayat.setTypeface(faceName);
        holder.ayatTrans.setTypeface(faceEng);
        holder.percent.setTypeface(faceEng);
        holder.number.setTypeface(faceEng);



        holder.ayat.setText(index.getName());
        holder.ayatTrans.setText(index.getEnglishName());
        holder.number.setText(index.getNumber() + "");



        holder.progressSurah.setMax(100);
        for (int x = 0 ; x < indexList.size(); x++){
            array.put(x, false);
        }


        for (QuizModel quiz : quizList) {
            // A quiz counts only if it names a surah that equals this row's number and its type is
            // neither "5" nor "10". When several quizzes match, the last one in quizList sets the
            // percentage.
            if (quiz.getSurahId().isEmpty() || quiz.getQuizType().equals("5") || quiz.getQuizType().equals("10") || quiz.getSurahId().equals(index.getNumber() + "") == false)
                continue;

            wrong = Integer.parseInt(quiz.getWrong());
            from = Integer.parseInt(quiz.getFrom());
            to = Integer.parseInt(quiz.getTo());

            // The stored start is one-based. Lowering it makes to - from count both ends, e.g. 5
            // to 9 gives 5 ayahs, and a later add stores this lowered start.
            if (from > 0) {
                from = from - 1;
            }

            int ayahnumber = index.getNumberOfAyahs();
            Log.d("surahidss","surahfatiaha: "+ quiz.getSurahId());
            // For surah "1" the ayah count is lowered by one before dividing, e.g. a row with 7
            // ayahs divides by 6.
            if (quiz.getSurahId().equals("1")){
                ayatNumber = to - from;
                ayahnumber= ayahnumber -1;
                calculation = (((int) ayatNumber - (int)wrong )*100)/ayahnumber;
            }else {

                // The subtraction and multiplication are int and so is the divisor, so the result
                // truncates. For example, a quiz from 1 to 10 with 2 wrong on a 20-ayah surah
                // gives from 0, ayatNumber 10 and (10 - 2) * 100 / 20 = 40.
                ayatNumber = to - from;
                calculation = (((int) ayatNumber - (int)wrong )*100)/ayahnumber;
            }
            array.put(position, true);
        }

        /*
            If the surah has quiz results, set the progress bar with its calculated progress;
            if not, set progress bar 0%
        */


        if (array.get(position)) {

            // A positive result is shown as it is. Zero or a negative result, such as more wrong
            // answers than ayahs quizzed, shows 0%.
            progress = (int) calculation;

            if(progress > 0) {
                //Progress bar color is dark green when the surah has results, grey otherwise
                holder.progressSurah.getProgressDrawable().setColorFilter(Color.rgb(0,100,0), PorterDuff.Mode.SRC_IN);
                holder.progressSurah.setProgress(progress);
                holder.percent.setText((int) calculation + "%");
            }else if (progress <= 0){
                holder.progressSurah.getProgressDrawable().setColorFilter(Color.rgb(0,100,0), PorterDuff.Mode.SRC_IN);
                holder.progressSurah.setProgress(0);
                holder.percent.setText("0%");
            }else {
                holder.progressSurah.getProgressDrawable().setColorFilter(Color.rgb(0,100,0), PorterDuff.Mode.SRC_IN);
                holder.progressSurah.setProgress(100);
                holder.percent.setText("100%");
            }
        }else{
            // Rows with no counted quiz get a dark grey bar at 0%. The color is set on every bind
            // because a recycled holder keeps the previous row's filter.
            holder.progressSurah.getProgressDrawable().setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN);
            holder.progressSurah.setProgress(0);
            holder.percent.setText("0%");
        }

        // The listener captures this bind's position and index, so a tap opens the surah shown now
        // and records its position for IndexTabActivity.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexTabActivity.scroolpos= position;
                Intent i = new Intent(allcontext, NewMainActivity.class);
                i.putExtra("toolhead", index.getName());
                i.putExtra("toolheadEng", index.getEnglishName());
                i.putExtra("surahId", index.getNumber());
                i.putExtra("surahfull", indexList);
                surahArabicName = index.getName();
                Log.d("checkIndex","listIndex"+indexList);
                allcontext.startActivity(i);

            }
        });

        //Check here surah is selected or not
        ArrayList<Integer> selectedSurahs = new ArrayList<>();
        ArrayList<QuizModel> getQuizModelRev = new ArrayList<>();
        ArrayList<QuizModel> getQuizModeleEurah = new ArrayList<>();

        getQuizModelRev = new DBOperation(allcontext).getRevState();

        // The tint comes from revQuizModel, not from the list fetched just above, so it follows
        // the data loaded at holder creation or after the last add or remove.
        for (QuizModel quiz : revQuizModel){

            selectedSurahs.add(Integer.parseInt(quiz.getSurahId()));

            Log.d("getSurahPos","getPos:"+quiz);

        }

        //for setting added button color: selected = 1BBBB6 (dark turquoise), unselected = AEAEAE
        Log.d("selectedsurahforal","dbsled: "+selectedSurahs+", "+index.getNumber() );
        // Grey is set first, so a recycled holder that was turquoise loses that color when its new
        // surah is not selected.
        holder.itemRevBtn.setColorFilter(Color.rgb(174,174,174));
        if (selectedSurahs.contains(index.getNumber())){
            holder.itemRevBtn.setColorFilter(Color.rgb(27,187,182));
        }

        // The listener is chosen at bind time: selected rows get the remove dialog and others the
        // add dialog. A row keeps that choice until it is bound again.
        if(selectedSurahs.contains(index.getNumber())){
            holder.itemRevBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(allcontext,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.remove_yes_no);
                    TextView txtyes = dialog.findViewById(R.id.txt_yes_remove_btn);
                    TextView txtno = dialog.findViewById(R.id.txt_no_remove_btn);

                    dialog.show();


                    ArrayList<Integer> selectedSurahs = new ArrayList<>();
                    ArrayList<QuizModel> getQuizModelRev = new ArrayList<>();
                    ArrayList<QuizModel> getQuizModeleEurah = new ArrayList<>();

                    getQuizModelRev = new DBOperation(allcontext).getRevState();

                    // This list, read when the dialog opens, is only logged in the remove path.
                    for (QuizModel quiz : getQuizModelRev){

                        selectedSurahs.add(Integer.parseInt(quiz.getSurahId()));

                        Log.d("getSurahPos","getPos:"+quiz);


                    }
                    Log.d("datacheckersssssss","checkdeletebefore "+selectedSurahs+ ", "+index.getNumber());
                    txtyes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (revQuizModel != null) {

                                // Deletes by the surah number as a string. If the delete returns
                                // false, the dialog stays open and no message is shown.
                                if(dbHelper.deleteRevState(index.getNumber()+"")){

                                    Toast.makeText(allcontext, "Remove successfully", Toast.LENGTH_SHORT).show();

                                    // revQuizModel is reloaded before onUpdate so that rows bound
                                    // after the update see the removal.
                                    revQuizModel = new DBOperation(allcontext).getRevState();
                                    onUpdateListener.onUpdate();
                                    dialog.dismiss();

                                }

                            }

                        }
                    });

                    txtno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }else {
            // The row's own quiz start, taken now: the from field changes with each bind.
            final int quizFrom = array.get(position) ? from : 0;
            holder.itemRevBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(allcontext,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.add_yes_no_dialog);
                    TextView txtyes = dialog.findViewById(R.id.txt_yes_btn);
                    TextView txtno = dialog.findViewById(R.id.txt_no_btn);
                    dialog.show();


                    ArrayList<Integer> selectedSurahs = new ArrayList<>();
                    ArrayList<QuizModel> getQuizModelRev = new ArrayList<>();
                    ArrayList<QuizModel> getQuizModeleEurah = new ArrayList<>();

                    // Read when the dialog opens, so the duplicate check below sees entries added
                    // since this row was bound.
                    getQuizModelRev = new DBOperation(allcontext).getRevState();

                    for (QuizModel quiz : getQuizModelRev){

                        selectedSurahs.add(Integer.parseInt(quiz.getSurahId()));

                        Log.d("getSurahPos","getPos:"+quiz);


                    }
                    Log.d("datachecker","checkadded "+selectedSurahs+ ", "+index.getNumber());
                    Log.d("allsurahfrist","before yes: "+from+", "+to);
                    txtyes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Keeps the same surah from being added twice; a duplicate only shows
                            // a toast, and the dialog stays open.
                            if(selectedSurahs.contains(index.getNumber())){
                                Toast.makeText(allcontext, "You have already selected this surah", Toast.LENGTH_SHORT).show();

                            }else {
                                Log.d("allsurafirsssss","begin: "+from+", "+index.getNumberOfAyahs());
                                // The start is this row's own quiz start, 0 without a quiz,
                                // while the end is always the surah's ayah count.
                                QuizModel quizModel = new QuizModel("", "", String.valueOf(index.getNumber()), "", "", String.valueOf(quizFrom), String.valueOf(index.getNumberOfAyahs()),"","");
                                dbHelper = new DBHelper(allcontext);
                                dbHelper.addRevState(quizModel);
                                Log.d("datachecker","checkafteradded "+ String.valueOf(selectedSurahs)+ ", "+index.getNumber());

                                Toast.makeText(allcontext, "Added successfully ", Toast.LENGTH_SHORT).show();
                                onUpdateListener.onUpdate();
                                dialog.dismiss();
                                selectedSurahs.clear();
                            }
                            // Runs on both outcomes, so later binds see the current revision
                            // table.
                            revQuizModel = new DBOperation(allcontext).getRevState();
                        }
                    });
                    txtno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }

    }

    /**
     * Undoes one exam-mode selection. It lowers the shared count and shows it, drops the first
     * matching surah number from exammultiayatlist together with its ayahs from nofayats, removes
     * the model from selectedList and clears its add-button flag. The count drops even when no
     * number matches.
     */
    public void removeSelectedSura(IndexModel indexModel) {
        FragMentSurah.selectcount--;
        FragMentSurah.selectedcount.setText(FragMentSurah.selectcount+"");
        for(int x=0; x<FragMentSurah.exammultiayatlist.size();x++) {
            if (indexModel.getNumber() == FragMentSurah.exammultiayatlist.get(x).intValue()) {
                // x is an int, so this removes by index, not by value. The break stops the loop at
                // the first match, before the shifted indexes are read.
                FragMentSurah.exammultiayatlist.remove(x);
                FragMentSurah.nofayats = FragMentSurah.nofayats - indexModel.getNumberOfAyahs();
                break;
            }

        }
        // ArrayList.remove(Object) drops the first element that equals indexModel.
        FragMentSurah.selectedList.remove(indexModel);

        indexModel.setAddbuttonStatus(false);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Counts only the shown rows, which can be fewer than indexList after filtering.
        return indexListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matches case-insensitively on the English name, or as a substring of the surah
                // number; for example, "2" keeps 2, 12, 20 to 29, 32 and so on.
                String charString = charSequence.toString();
                ArrayList<IndexModel> resultList;
                if (charString.isEmpty()) {
                    // This runs on the filter's worker thread, so only publishResults assigns
                    // the field, on the UI thread.
                    resultList = indexList;
                } else {
                    ArrayList<IndexModel> filteredList = new ArrayList<>();
                    for (IndexModel row : indexList) {
                        String rowno = String.valueOf(row.getNumber());
                        // match on English name or surah number
                        if (row.getEnglishName().toLowerCase().contains(charString.toLowerCase()) || rowno.toLowerCase().contains(charString)) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the result and redraws every row. An empty query puts back the same
                // object as indexList.
                indexListFiltered = (ArrayList<IndexModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public String getSectionName(int position) {
        // Labels are the surah number of the displayed row, so a filtered list shows the surahs
        // it holds.
        return String.valueOf(indexListFiltered.get(position).getNumber());
    }


    /**
     * Holds the row's views, looked up once per holder so binds don't search the layout again.
     * mview is the whole row, which is disabled when actvtInt is 2.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView ayat;
        TextView ayatTrans, percent;
        LinearLayout cv;
        ImageView itemRevBtn;
        ProgressBar progressSurah;
        View mview;

        public ViewHolder(View itemView) {
            super(itemView);
            cv = (LinearLayout) itemView.findViewById(R.id.cardViewPerformed);
            ayat = (TextView) itemView.findViewById(R.id.ayatPerformed);
            ayatTrans = (TextView) itemView.findViewById(R.id.ayatTransPerformed);

            itemRevBtn = (ImageView) itemView.findViewById(R.id.item_selected_btn);

            number = (TextView) itemView.findViewById(R.id.numberperformed);
            progressSurah = (ProgressBar) itemView.findViewById(R.id.progressSurahPerformed);
            percent = (TextView) itemView.findViewById(R.id.percentPerformed);

            mview = itemView;
        }
    }


}
