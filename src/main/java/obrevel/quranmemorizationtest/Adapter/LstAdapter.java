/*
 * Shows each surah of the given list as a row with its latest counted quiz score, how many days
 * ago that quiz was taken, and a button that adds the surah to or removes it from the revision
 * table. Quiz and revision rows are loaded from the database whenever a view holder is created.
 * Each bind scans the quiz rows for the row's surah number, fills the shared date and score
 * fields, and then draws from them. Tapping a row saves its position for the first-holder scroll
 * and opens the surah screen, while the revision dialogs write to the database, reload the
 * revision list and call the update listener. A search filter swaps the shown list and leaves the
 * full list untouched.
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

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import obrevel.quranmemorizationtest.Activity.normalMode.FragmentPerformed;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.PageModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;

public class LstAdapter extends RecyclerView.Adapter<LstAdapter.ViewHolder> implements Filterable {
    /**
     * Quiz result rows, reloaded from the database each time a holder is created; onBindViewHolder
     * scans them for the bound surah.
     */
    private ArrayList<QuizModel> quizList = new ArrayList<>();
    /**
     * Working values shared by all binds: from and to hold the range of the last matching quiz,
     * with from already moved back by one, and progress is the whole-number score drawn.
     */
    int progress,to, from;
    long diff;
    /**
     * diff is the milliseconds since the quiz date and days is that gap in whole days, both
     * overwritten by each matching quiz row.
     */
    long days;
    Calendar thatday;
    Date datequiz;
    ArrayList<PageModel> revSurahId = new ArrayList<>();
    /**
     * Per-position flag that is set only when a quiz for that row's surah was counted in the
     * current bind; it is cleared at the start of each bind, so values left over from another row
     * are never drawn.
     */
    private final SparseBooleanArray array = new SparseBooleanArray();
    ArrayList<Integer> addCalculation = new ArrayList<>();
    PageModel pageModel;
    /**
     * indexList stays the full list handed in and is the one sent to the surah screen;
     * indexListFiltered is what getItemCount and onBindViewHolder read, and it starts as the same
     * list object.
     */
    private ArrayList<IndexModel> indexList = new ArrayList<>();
    private ArrayList<IndexModel> indexListFiltered = new ArrayList<>();
    /**
     * Revision rows; the surah ids in them decide the button tint and whether its dialog removes
     * or adds.
     */
    private ArrayList<QuizModel> revQuizModel = new ArrayList<>();
    double wrong, calculation,ayatNumber;
    String dateString;
    private Context mcontext;
    DBHelper dbHelper;
    private View view;
    private Typeface faceName,faceEng,faceSurahnameimage;
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Set when the first holder is created, so the saved-position scroll runs once per adapter
     * instance.
     */
    private boolean scrolledToSaved;
    OnUpdateListener onUpdateListener;
    /**
     * Fonts are read from assets once here and reused by every bind.
     */
    public LstAdapter(Context context, ArrayList<IndexModel> news, OnUpdateListener update) {
        this.mcontext = context;
        this.indexList = news;
        this.indexListFiltered=news;
        this.onUpdateListener=update;
        dbHelper = new DBHelper(mcontext);
        faceName = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
        faceEng = Typeface.createFromAsset(mcontext.getAssets(), "fonts/ROBOTOCONDENSED-LIGHT.TTF");
        faceSurahnameimage = Typeface.createFromAsset(mcontext.getAssets(), "fonts/DIWANBNT.ttf");
    }
    // get the size of the list of items
    @Override
    public int getItemCount() {
        // Counts the filtered list, so a search shrinks the row count.
        return indexListFiltered.size();
    }
    // specify the row layout file
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("checkrev","checked");
        view = LayoutInflater.from(mcontext).inflate(R.layout.new_part_sample_performed_adapt, parent, false);
        ViewHolder holder= new ViewHolder(view);
        revQuizModel=new DBOperation(mcontext).getRevState();
        quizList=new DBOperation(mcontext).getQuizStat();
        // Each new holder reloads both tables; the first one also scrolls back to the row last opened. The click
        // handler stores that position in scrollposperforemd, and SNAP_TO_START puts that row at
        // the top.
        smoothScroller = new LinearSmoothScroller(mcontext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        if (!scrolledToSaved) {
            scrolledToSaved = true;
            smoothScroller.setTargetPosition(IndexTabActivity.scrollposperforemd);
            FragmentPerformed.layoutManager.startSmoothScroll(smoothScroller);
        }
        return holder;
    }
    // load data in each row element
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final IndexModel newsModel=indexListFiltered.get(position);
        // Narrow screens hide the decorative surah name view; nothing in this adapter makes it
        // visible again.
        if (IndexTabActivity.widthScreen< 480){
            holder.surahNameImgPerformed.setVisibility (View.GONE);
        }
        holder.ayatPerformed.setTypeface(faceName);
        holder.surahNameImgPerformed.setTypeface(faceSurahnameimage);
        holder.ayatTransPerformed.setTypeface(faceEng);
        holder.percentPerformed.setTypeface(faceEng);
        holder.datePerformed.setTypeface(faceEng);
        holder.numberPerformed.setTypeface(faceEng);
        holder.ayatPerformed.setText(newsModel.getName());
        holder.surahNameImgPerformed.setText(newsModel.getName());
        holder.ayatTransPerformed.setText(newsModel.getEnglishName());
        holder.numberPerformed.setText(""+newsModel.getNumber());
        holder.progressSurahPerformed.setMax(100);
        // Clears this position's flag so the check below reflects only the quiz rows matched in
        // this bind.
        array.delete(position);
        for (QuizModel msp : quizList){
            // Rows with an empty surah id, and quiz types "5" and "10", are left out of the score.
            if (!msp.getSurahId().isEmpty() && !msp.getQuizType().equals("5") && !msp.getQuizType().equals("10")) {
                if (msp.getSurahId().equals("" + newsModel.getNumber())) {
                    // When several quiz rows match, each overwrites wrong, days, from and
                    // calculation, so the last matching row in quizList decides what is drawn.
                    wrong = Integer.parseInt(msp.getWrong());
                    dateString = msp.getQuizDate();
                    try {
                        // The stored date has day, month and year only, so it parses to midnight
                        // of that day.
                        datequiz = new SimpleDateFormat("dd-MM-yyyy").parse(dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //1 minute = 60 seconds
                    //1 hour = 60 x 60 = 3600
                    //1 day = 3600 x 24 = 86400

                    //Calender
                    thatday = Calendar.getInstance();
                    thatday.setTime(datequiz);
                    diff = Calendar.getInstance().getTimeInMillis() - thatday.getTimeInMillis();//result in millis
                    // Integer division gives whole elapsed days: a quiz dated yesterday is 24 to
                    // 48 hours back and gives 1, and one dated today gives 0.
                    days = diff / (24 * 60 * 60 * 1000);

                        from = Integer.parseInt(msp.getFrom());
                        to = Integer.parseInt(msp.getTo());
                        // A start above zero is moved back by one so that to - from counts both
                        // ends: from 1 to 20 gives 20 ayahs.
                        if (from > 0) {
                            from = from - 1;
                        }
                        int numberOfAyahs = newsModel.getNumberOfAyahs();
                        // For surah 1 the divisor is one less than the model's ayah count.
                        if (msp.getSurahId().equals("1")){
                            numberOfAyahs=newsModel.getNumberOfAyahs() - 1;
                        }
                       ayatNumber=to-from;
                        // The arithmetic is done on ints, so the score is truncated before it is
                        // stored as a double: from 1, to 20, wrong 2 and 40 ayahs give (20 - 2) *
                        // 100 / 40 = 45.
                        calculation = (((int)ayatNumber - (int) wrong) * 100) / numberOfAyahs;
                    addCalculation.add((int) calculation);
                    array.put(position,true);
                }
            }
        }
        // Only true when this bind matched a quiz row, so days and calculation here belong to this
        // surah.
        if (array.get(position)) {
            // Zero days means the quiz date is less than 24 hours back, which is any quiz dated
            // today.
            if (days == 0) {
                holder.datePerformed.setText("Today");
            } else {
                holder.datePerformed.setText(days + " days ago");
            }
            // 8 to 10 days old gets one warning background; more than 10 days gets the other; 7
            // days or fewer gets the layout's own white background back.
            if (days>7 && days <=10){
                holder.cv.setBackgroundColor(Color.parseColor("#FFECB3"));
            }
            else if (days > 10){
                holder.cv.setBackgroundColor(Color.parseColor("#fcd1d1"));
            }
            else {
                holder.cv.setBackgroundColor(Color.WHITE);
            }

            progress = (int) calculation;
            // A score of zero or below, for example more wrong answers than ayahs, shows as an
            // empty bar and 0%. The bar's max of 100 caps the drawn progress, but the text shows
            // the number as computed.
            if (progress > 0) {
                holder.progressSurahPerformed.getProgressDrawable().
                        setColorFilter(Color.rgb(0, 100, 0), PorterDuff.Mode.SRC_IN);//Green
                holder.progressSurahPerformed.setProgress(progress);//progress integer value
                holder.percentPerformed.setText((int) calculation + "%");
            } else if (progress<=0){
                holder.progressSurahPerformed.getProgressDrawable().
                        setColorFilter(Color.rgb(0, 100, 0), PorterDuff.Mode.SRC_IN);//Green
                holder.progressSurahPerformed.setProgress(0);//progress integer value
                holder.percentPerformed.setText("0%");
            }else {
                holder.progressSurahPerformed.getProgressDrawable().
                        setColorFilter(Color.rgb(0, 100, 0), PorterDuff.Mode.SRC_IN);//Green
                holder.progressSurahPerformed.setProgress(100);//progress integer value
                holder.percentPerformed.setText("100%");
            }
        }else{
            // No counted quiz for this surah, so the row gets a plain background and an empty grey
            // bar.
            holder.cv.setBackgroundColor(Color.WHITE);//doesn't memorized
            holder.progressSurahPerformed.getProgressDrawable().setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN);
            holder.progressSurahPerformed.setProgress(0);//progress integer value
            holder.percentPerformed.setText("0%");
        }
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the index within the list shown now, filtered or not; a new adapter
                // scrolls to it when its first holder is created. The intent carries the full
                // unfiltered list.
                IndexTabActivity.scrollposperforemd = position;
                mcontext.startActivity(new Intent(mcontext, NewMainActivity.class)
                        .putExtra("toolhead", newsModel.getName())
                        .putExtra("toolheadEng", newsModel.getEnglishName())
                        .putExtra("surahId",newsModel.getNumber())
                        .putExtra("surahfull",indexList));
            }
        });
        final ArrayList<Integer>listatt=new ArrayList<>();
        final ArrayList<String>boolList=new ArrayList<>();
        final ArrayList<String>surahIdList=new ArrayList<>();
        new DBOperation(mcontext).getRevState();
        // listatt holds the surah ids in revQuizModel, which is the copy loaded at holder creation
        // or refreshed after an add or remove.
        for (QuizModel revmodel:revQuizModel){
            listatt.add(Integer.parseInt(revmodel.getSurahId()));
            Log.d("getSurahPos","getPos:"+revmodel);
        }
        // Grey by default, teal when the surah is already in the revision table.
        holder.itemRevBtn.setColorFilter(Color.rgb(174,174,174));
        if  (listatt.contains(newsModel.getNumber())){
            holder.itemRevBtn.setColorFilter(Color.rgb(27,187,182));
        }
        // Already in the revision table: the button offers removal.
        if (listatt.contains(newsModel.getNumber())){
            holder.itemRevBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(mcontext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.remove_yes_no);
                    TextView tvOk = (TextView) dialog.findViewById(R.id.txt_yes_remove_btn);
                    TextView cancelokk = (TextView) dialog.findViewById(R.id.txt_no_remove_btn);
                    dialog.show();
                    final ArrayList<Integer>listatt=new ArrayList<>();
                    final ArrayList<String>boolList=new ArrayList<>();
                    final ArrayList<String>surahIdList=new ArrayList<>();
                    // Reads the revision table again when the dialog opens.
                    for (QuizModel revmodel:new DBOperation(mcontext).getRevState()){
                        listatt.add(Integer.parseInt(revmodel.getSurahId()));
                        Log.d("getSurahPos","getPos:"+revmodel);
                    }
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (revQuizModel!=null){
                                // Deletes by the surah number as text. If the delete reports
                                // false, the dialog stays open and nothing is refreshed.
                                boolean isDeleted = dbHelper.deleteRevState(""+newsModel.getNumber());
                                if (isDeleted == true) {
                                    Toast.makeText(mcontext, "Remove successfully", Toast.LENGTH_SHORT).show();
                                    revQuizModel=new DBOperation(mcontext).getRevState();
                                    // The listener is called after the adapter's revision copy is
                                    // reloaded, so a rebind it triggers sees the removal.
                                    onUpdateListener.onUpdate();
                                    dialog.dismiss();
                                }
                            }

                        }
                    });

                    cancelokk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
        else {
            // The row's own quiz start, taken now: the from field changes with each bind.
            final int quizFrom = array.get(position) ? from : 0;
            holder.itemRevBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(mcontext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.add_yes_no_dialog_performed);
                    TextView tvOk = (TextView) dialog.findViewById(R.id.txt_yes_btn);
                    TextView cancelokk = (TextView) dialog.findViewById(R.id.txt_no_btn);
                    dialog.show();
                    final ArrayList<Integer>listatt=new ArrayList<>();
                    final ArrayList<String>boolList=new ArrayList<>();
                    final ArrayList<String>surahIdList=new ArrayList<>();
                    // This read happens when the dialog opens, so a surah added after the row was
                    // bound is reported by the yes button instead of being added again.
                    for (QuizModel revmodel:new DBOperation(mcontext).getRevState()){
                        listatt.add(Integer.parseInt(revmodel.getSurahId()));
                        Log.d("getSurahPos","getPos:"+revmodel);
                    }
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listatt.contains(newsModel.getNumber())) {
                                Toast.makeText(mcontext, "You have already selected this surah", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Log.d("checkudaiet","check: "+from+", "+newsModel.getNumberOfAyahs());
                                // The new revision entry stores this row's own quiz start and
                                // the surah's full ayah count as its end; the other fields are
                                // left empty.
                                QuizModel quizModel = new QuizModel("", "" ,String.valueOf(newsModel.getNumber()), ""
                                        , "", String.valueOf(quizFrom),String.valueOf(newsModel.getNumberOfAyahs()),"", "");
                                dbHelper = new DBHelper(mcontext);
                                dbHelper.addRevState(quizModel);
                                Toast.makeText(mcontext, "Added successfully ", Toast.LENGTH_SHORT).show();
                                onUpdateListener.onUpdate();
                                dialog.dismiss();
                                listatt.clear();
                            }
                            // Runs on both paths so the adapter's revision copy matches the table;
                            // a row shows the new tint the next time it is bound.
                            revQuizModel=new DBOperation(mcontext).getRevState();
                        }
                    });
                    cancelokk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }
    // Filter used in search
    @Override
    public Filter getFilter() {
        // Filtering runs against indexList, so each query searches the full list and not the
        // previous result.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                ArrayList<IndexModel> result;
                // An empty query brings back the very list object held in indexList.
                if (charString.isEmpty()) {
                    result = indexList;
                } else {
                    ArrayList<IndexModel> filteredList = new ArrayList<>();
                    for (IndexModel row : indexList) {

                        // match on English name or surah number
                        String num=row.getNumber()+"";
                        // Names match regardless of case; the number matches as a substring, so
                        // the query 1 keeps surahs 1, 10 to 19, 21 and so on.
                        if (row.getEnglishName().toLowerCase().contains(charString.toLowerCase())||num.toLowerCase().contains(charString)) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The whole list is redrawn, and the positions saved by later row taps refer to
                // this new list.
                indexListFiltered = (ArrayList<IndexModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Custom ViewHolder holds the views in each row
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ayatTransPerformed, datePerformed;
        public TextView ayatPerformed,numberPerformed;
        TextView surahNameImgPerformed,percentPerformed;
        ImageView itemRevBtn;
        LinearLayout cv;
        ProgressBar progressSurahPerformed;
        View mview;
        /**
         * Each view is looked up once per holder and reused on every bind; mview keeps the row's
         * root view.
         */
        public ViewHolder(View view) {
            super(view);
            cv = view.findViewById(R.id.cardViewPerformed);
            ayatPerformed = view.findViewById(R.id.ayatPerformed);
            ayatTransPerformed = view.findViewById(R.id.ayatTransPerformed);
            surahNameImgPerformed = (TextView) view.findViewById(R.id.surahName_imageViewPerformed);
            datePerformed = (TextView) view.findViewById(R.id.datePerformed);
            numberPerformed = (TextView) view.findViewById(R.id.numberperformed);
            progressSurahPerformed = view.findViewById(R.id.progressSurahPerformed);
            percentPerformed = view.findViewById(R.id.percentPerformed);
            itemRevBtn=view.findViewById(R.id.item_selected_btn);
            mview = view;
        }
    }

}
