/*
 * Shows the list of surahs as rows with the Arabic name, English name, number and a quiz progress
 * bar, and lets the user open a surah or add it to an exam selection. Quiz results are read from
 * the database when view holders are created, and each bind matches them to the row's surah by
 * number to get a percentage. IndexTabActivity.actvtInt selects the mode: 1 hides the add button,
 * and 2 hides progress and disables row clicks. The add button toggles a surah in FragMentSurah's
 * static selection state, keeping its count, ayah total, number list and selected-list adapter in
 * step. A Filter narrows the displayed list by English name or number, and the fast-scroll bubble
 * labels rows from that displayed list.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.examMode.FragMentSurah;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;

public class LstAdapterAll extends RecyclerView.Adapter<LstAdapterAll.ViewHolder> implements Filterable, FastScrollRecyclerView.SectionedAdapter {

    /**
     * Fonts are loaded once in the constructor and reused on every bind instead of being read from
     * assets per row.
     */
    private Typeface faceName, faceEng, faceSurahnameimage;
    private View view;

    /**
     * Holds the Arabic name of the last surah opened by a row click and is static, so any class
     * can read it.
     */
    public static String surahArabicName = "";
    /**
     * Static full list of surahs. Each new adapter replaces it, so the most recently built
     * adapter's list is the one seen through this field.
     */
    public static ArrayList<IndexModel> indexList = new ArrayList<>();
    /**
     * Keyed by row position, true when a quiz record matched that row's surah during its latest
     * bind.
     */
    private final SparseBooleanArray array = new SparseBooleanArray();
    /**
     * Records positions whose surah was added through the add button.
     */
    private final SparseBooleanArray selectedarray = new SparseBooleanArray();
    /**
     * Rows currently displayed. It starts as the same list object as indexList until a filter
     * publishes a new one.
     */
    private ArrayList<IndexModel> indexListFiltered = new ArrayList<>();
    private ArrayList<QuizModel> quizList = new ArrayList<>();
    private Context mcontext;
    /**
     * These fields are shared by all binds, so each value holds whatever the most recent matching
     * quiz record produced.
     */
    int progress, to, from;
    double calculation, wrong, ayatNumber;

    public LstAdapterAll(Context mcontext, ArrayList<IndexModel> indexList) {

        this.mcontext = mcontext;
        // Both fields refer to the caller's list, so changes to its items, such as the add-button
        // status, show in both.
        LstAdapterAll.indexList = indexList;
        this.indexListFiltered = indexList;

        faceName = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
        faceEng = Typeface.createFromAsset(this.mcontext.getAssets(), "fonts/ROBOTOCONDENSED-LIGHT.TTF");

        faceSurahnameimage = Typeface.createFromAsset(this.mcontext.getAssets(), "fonts/DIWANBNT.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(mcontext).inflate(R.layout.part_sample, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // Stats are reloaded each time a holder is created, so recycled holders are bound with the
        // stats from the last creation.
        DBOperation dbOpe = new DBOperation(mcontext);
        quizList = dbOpe.getQuizStat();

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final IndexModel index = this.indexListFiltered.get(position);

        // Mode 1 is the plain index, where selection is not offered. Mode 2 is the selection list,
        // where progress is hidden and the row cannot be opened.
        if (IndexTabActivity.actvtInt == 1) {
            holder.addbutton.setVisibility(View.GONE);
        } else if (IndexTabActivity.actvtInt == 2) {
            holder.surahnameImage.setVisibility(View.GONE);
            holder.progressSurah.setVisibility(View.GONE);
            holder.percent.setVisibility(View.GONE);
            holder.mview.setClickable(false);
            holder.mview.setEnabled(false);
        }

        // Screens narrower than 480 drop the decorative name and cap the add button at 20 by 20.
        if (IndexTabActivity.widthScreen < 480) {
            holder.surahnameImage.setVisibility(View.GONE);
            holder.addbutton.setMaxWidth(20);
            holder.addbutton.setMaxHeight(20);
        }

        holder.surahnameImage.setTypeface(faceSurahnameimage);
        holder.ayat.setTypeface(faceName);
        holder.ayatTrans.setTypeface(faceEng);
        holder.percent.setTypeface(faceEng);
        holder.number.setTypeface(faceEng);

        holder.ayat.setText(index.getName());
        holder.ayatTrans.setText(index.getEnglishName());
        holder.surahnameImage.setText(index.getName());
        holder.number.setText("" + index.getNumber());

        // The bar's range is 0 to 100, so progress is set directly as a percentage.
        holder.progressSurah.setMax(100);

        // Clears the flags for every index of the full list, so a row is marked only if a quiz
        // record matches during this bind.
        for (int i = 0; i < indexList.size(); i++) {
            array.put(i, false);
        }


        // A record matches when its surah id equals the row's number as text, so "2" matches surah
        // 2. Records with an empty id are skipped. If several records match, the last one's values
        // stay in calculation.
        for (QuizModel quiz : quizList) {
            if (!quiz.getSurahId().isEmpty() && quiz.getSurahId().equals("" + index.getNumber())) {

                array.put(position, true);
                // Integer.parseInt throws NumberFormatException if a stored value is not a whole
                // number.
                wrong = Integer.parseInt(quiz.getWrong());
                from = Integer.parseInt(quiz.getFrom());
                to = Integer.parseInt(quiz.getTo());
                // from is lowered by one only when it is positive.
                if (from > 0) {
                    from = from - 1;
                }
                ayatNumber = to - from;
                // For example, from 1, to 7 and wrong 2 become from 0 and to 7, so ayatNumber is
                // 7. For a 7-ayah surah this gives (7 - 2) * 100 / 7, about 71.4, and progress
                // later truncates it to 71. As in the other surah lists, surah 1 counts one ayah
                // fewer.
                calculation = ((int) ayatNumber - (int) wrong) * 100 / (index.getNumberOfAyahs() - (index.getNumber() == 1 ? 1 : 0));

                Log.d("numberofayah", "ayatnumber:  " + calculation);

            }
        }

        // A matched row is drawn green in three cases: 1 to 100 shows the value, 0 or less shows
        // 0%, and above 100 shows 100%. For example, progress 120 shows 100%. Rows with no record
        // are dark gray at 0%.
        if (array.get(position)) {
            progress = (int) calculation;
            if (progress > 0 && progress <= 100) {
                holder.progressSurah.getProgressDrawable().setColorFilter(Color.rgb(0, 100, 0), android.graphics.PorterDuff.Mode.SRC_IN);
                holder.progressSurah.setProgress(progress);
                holder.percent.setText((int) calculation + "%");
            } else if (progress <= 0) {
                holder.progressSurah.getProgressDrawable().setColorFilter(Color.rgb(0, 100, 0), android.graphics.PorterDuff.Mode.SRC_IN);
                holder.progressSurah.setProgress(0);
                holder.percent.setText("0%");
            } else {
                holder.progressSurah.getProgressDrawable().setColorFilter(Color.rgb(0, 100, 0), android.graphics.PorterDuff.Mode.SRC_IN);
                holder.progressSurah.setProgress(100);
                holder.percent.setText("100%");
            }
        } else {
            holder.progressSurah.getProgressDrawable().setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.SRC_IN);
            holder.progressSurah.setProgress(0);
            holder.percent.setText("0%");
        }


        // Saves the clicked position in IndexTabActivity.scroolpos and opens NewMainActivity with
        // the surah's names, its number and the whole indexList. That list goes as a Serializable
        // extra, so its items must serialize.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexTabActivity.scroolpos = position;
                Intent intent = new Intent(mcontext, NewMainActivity.class);
                intent.putExtra("toolhead", index.getName());
                intent.putExtra("toolheadEng", index.getEnglishName());
                intent.putExtra("surahId", index.getNumber());
                intent.putExtra("surahfull", indexList);
                surahArabicName = index.getName();
                Log.d("checkIndex", "listIndex" + indexList);
                mcontext.startActivity(intent);
            }
        });

        // The exam selection is tracked by surah number in exammultiayatlist, and a number already
        // present means the tap deselects it.
        holder.addbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FragMentSurah.exammultiayatlist.contains(index.getNumber())) {
                    FragMentSurah.selectcount--;
                    FragMentSurah.selectedcount.setText("" + FragMentSurah.selectcount);
                    for (int i = 0; i <= FragMentSurah.exammultiayatlist.size(); i++) {
                        if (index.getNumber() == FragMentSurah.exammultiayatlist.get(i)) {
                            FragMentSurah.exammultiayatlist.remove(i);
                            // nofayats keeps the total ayah count of all selected surahs, so the
                            // surah's count is taken back out on removal.
                            FragMentSurah.nofayats -= index.getNumberOfAyahs();
                            // With nothing left selected, the empty-state views come back and the
                            // count and selected-list views are hidden.
                            if (FragMentSurah.selectcount == 0) {
                                FragMentSurah.emptyll.setVisibility(View.VISIBLE);
                                FragMentSurah.countll.setVisibility(View.GONE);
                                FragMentSurah.textViewDetails.setVisibility(View.VISIBLE);
                                FragMentSurah.expandLinearLayout.setVisibility(View.GONE);
                                FragMentSurah.crossBtnList.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }

                    FragMentSurah.selectedList.remove(index);
                    FragMentSurah.selecteAdapter.notifyDataSetChanged();
                    // The status is stored on the model so the rebind below draws the plus icon
                    // for this surah.
                    index.setAddbuttonStatus(false);
                    notifyDataSetChanged();
                } else {
                    // Adds this surah's ayahs to the running total. For example, adding a 7-ayah
                    // surah to a total of 286 makes 293.
                    FragMentSurah.nofayats += index.getNumberOfAyahs();
                    FragMentSurah.emptyll.setVisibility(View.GONE);
                    holder.addbutton.setTag("1");
                    FragMentSurah.selectcount++;
                    FragMentSurah.selectedcount.setText("" + FragMentSurah.selectcount);
                    FragMentSurah.exammultiayatlist.add(index.getNumber());
                    FragMentSurah.countll.setVisibility(View.VISIBLE);
                    FragMentSurah.selectedList.add(index);

                    // The new surah is appended, so its row is inserted at the last index of
                    // selectedList.
                    FragMentSurah.selecteAdapter.notifyItemInserted(FragMentSurah.selectedList.size() - 1);
                    FragMentSurah.selecteAdapter.notifyItemRangeChanged(FragMentSurah.selectcount, FragMentSurah.selectedList.size());

                    selectedarray.put(position, true);

                    // Marking the model selected and rebinding all rows makes this row show the
                    // remove icon.
                    index.setAddbuttonStatus(true);
                    notifyDataSetChanged();
                }

            }
        });


        // The icon and the tag both follow the model's status. Tag "1" means selected and "0"
        // means not selected.
        if (index.isAddbuttonStatus()) {
            holder.addbutton.setTag("1");
            holder.addbutton.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_rounded_remove_button));
        } else {
            holder.addbutton.setTag("0");
            holder.addbutton.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_plus));
        }

        if (index.isAddbuttonStatus()) {
            holder.addbutton.setTag("1");
        } else {
            holder.addbutton.setTag("0");
        }


    }

    /**
     * Does the same bookkeeping as the deselect branch of the add button for callers outside a
     * row. It does not notify selecteAdapter or change the empty-state views, so the caller has to
     * refresh those.
     */
    public void removeSelectedSura(IndexModel index) {
        FragMentSurah.selectcount--;
        FragMentSurah.selectedcount.setText("" + FragMentSurah.selectcount);
        for (int i = 0; i <= FragMentSurah.exammultiayatlist.size(); i++) {
            if (index.getNumber() == FragMentSurah.exammultiayatlist.get(i)) {
                FragMentSurah.exammultiayatlist.remove(i);
                FragMentSurah.nofayats -= index.getNumberOfAyahs();

                break;
            }
        }


        FragMentSurah.selectedList.remove(index);
        index.setAddbuttonStatus(false);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so positions in bind and in getSectionName refer to
        // displayed rows.
        return indexListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {


                String charString = constraint.toString();
                ArrayList<IndexModel> resultList;
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    resultList = indexList;
                } else {
                    ArrayList<IndexModel> filteredList = new ArrayList<>();
                    // Always filter from the full list so that shortening the query widens the results again
                    for (final IndexModel index : indexList) {
                        String indexString = "" + index.getNumber();

                        // Matches the English name case-insensitively, or the surah number as a
                        // substring. For example, "1" matches surahs 1, 10 to 19, 21 and 100.
                        if (index.getEnglishName().toLowerCase().contains(charString.toLowerCase()) || indexString.toLowerCase().contains(charString)) {
                            filteredList.add(index);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed rows and rebinds them. Filter calls this method on the UI
                // thread.
                indexListFiltered = (ArrayList<IndexModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public String getSectionName(int position) {
        // The bubble shows the surah number of the displayed row, filtered or not.
        return String.valueOf(indexListFiltered.get(position).getNumber());
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * View references are looked up once per holder in the constructor, so binds do no view
         * lookups.
         */
        public TextView ayat;
        TextView ayatTrans, surahnameImage;
        public TextView number;
        ProgressBar progressSurah;
        TextView percent;
        CircleButton addbutton;
        /**
         * The whole row view, used as the click target for opening a surah.
         */
        View mview;

        public ViewHolder(View v) {
            super(v);
            ayat = (TextView) v.findViewById(R.id.ayat);
            ayatTrans = (TextView) v.findViewById(R.id.ayatTrans);
            surahnameImage = (TextView) v.findViewById(R.id.surahName_imageView);
            number = (TextView) v.findViewById(R.id.number);
            progressSurah = (ProgressBar) v.findViewById(R.id.progressSurah);
            percent = (TextView) v.findViewById(R.id.percent);
            addbutton = (CircleButton) v.findViewById(R.id.addbutton);
            mview = v;
        }
    }

}
