/*
 * Shows every ayah of one surah as a card and gives a card the wrong-answer style when the chosen
 * quiz marked that ayah wrong. onCreateViewHolder loads quiz rows and picks the quiz id to compare
 * against. It uses the quiz id from QuizHistoryActivity.qId when one is set, otherwise the highest
 * id from the database. Static flags on IndexTabActivity and QuranPagerActivity choose the query
 * arguments. onBindViewHolder scans those rows for StatActivity.sId and that quiz id, records
 * wrong positions, then styles the card. Because the loading sits in onCreateViewHolder, it runs
 * again for every new holder the RecyclerView creates.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import obrevel.quranmemorizationtest.Activity.QuizHistoryActivity;
import obrevel.quranmemorizationtest.Activity.StatActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.Model.StatModel;
import obrevel.quranmemorizationtest.R;

public class StatAdapter extends RecyclerView.Adapter<StatAdapter.ViewHolder> {
    Context mcontext;
    private View view;
    private ArrayList<StatModel> statayatlist;
    private Typeface faceArabic,faceEng;
    /**
     * Maps adapter position to "this ayah was wrong"; a position with no entry reads as false, so
     * unmatched ayat get the normal style.
     */
    private final SparseBooleanArray array = new SparseBooleanArray();
    private final SparseBooleanArray arraytext = new SparseBooleanArray();
    private ArrayList<QuizModel>quizList= new ArrayList<>();
    /**
     * Quiz ids returned for the current surah; max is the one quiz whose rows are compared in
     * onBindViewHolder.
     */
    ArrayList<Integer> quizMaxArr;
    int max;

    public StatAdapter(Context mcontext, ArrayList<StatModel> statayatlist) {
        this.mcontext = mcontext;
        this.statayatlist = statayatlist;
        faceArabic = Typeface.createFromAsset(mcontext.getAssets(),"fonts/noorehuda.ttf");
        faceEng = Typeface.createFromAsset(mcontext.getAssets(),"fonts/ROBOTOCONDENSED-LIGHT.TTF");
    }

    @Override
    public StatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.ayat_main_state, parent, false);

        final StatAdapter.ViewHolder viewHolder = new StatAdapter.ViewHolder(view);
        // quiz stats are loaded according to the screen that opened the adapter
        if(IndexTabActivity.actvtInt==1 || IndexTabActivity.actvtInt==3) {
            quizList=new DBOperation(mcontext).getQuizStatForHistory("1","0");
            if (!quizList.isEmpty()) {
                Log.d("getidafldf", "id: 1 "+quizList.get(0).getWrong());
            }
        }
        else if(QuranPagerActivity.active==1){
            Log.d("getidafldf", "id: 2 ");
            quizList=new DBOperation(mcontext).getQuizStatForHistory("10","5");
        }
        // With no quiz chosen from history, the newest (highest) quiz id is used; otherwise the
        // chosen id is parsed and throws NumberFormatException if it is not numeric.
        if(QuizHistoryActivity.qId==null) {
            quizMaxArr=new ArrayList<Integer>();
            if(IndexTabActivity.actvtInt==1 || IndexTabActivity.actvtInt==3)
                quizMaxArr=new DBOperation(mcontext).getQuizMax(StatActivity.sId+"","1","0");
            else if (QuranPagerActivity.active == 1) {
                quizMaxArr = new DBOperation(mcontext).getQuizMax("" + StatActivity.sId, "10", "5");
            }
            Log.d("getidafldf", "2: "+quizMaxArr);
            // An empty result leaves max at its earlier value, 0 on first use, so no row matches
            // unless a quiz id is 0.
            if (!quizMaxArr.isEmpty()) {
                // For ids [3, 7, 5] this gives 7, so only quiz 7's rows mark ayat as wrong.
                max = Collections.max(quizMaxArr);
            }
        }
        else {
            max = Integer.parseInt(QuizHistoryActivity.qId);
        }
        index=0;
        return viewHolder;
    }
    int index;
    @Override
    public void onBindViewHolder(StatAdapter.ViewHolder holder, final int position) {
        StatModel stat = statayatlist.get(position);
        if(position==0) arraytext.put(position, false);
        else {
            arraytext.put(position, true);
        }
        holder.ayat.setTypeface(faceArabic);
        holder.ayat.setText(stat.getAyattext());


            // A row counts only if its surah id string equals StatActivity.sId and its quiz id
            // equals max. For example, with sId 2 and max 7, a row with surah "2", quiz "7", wrong
            // "3" and wrong ayah "15" marks the card whose getAyat() is 15.
            for (final QuizModel quizmodel : quizList) {


                if (quizmodel.getSurahId() != null) {

                    Log.d("get_wrongto", "aa" + quizmodel.getSurahId() + ", " + StatActivity.sId);
                    if (quizmodel.getSurahId().equals(StatActivity.sId + "")&& max==Integer.parseInt(quizmodel.getQuizId())) {
                        Log.d("get_wrongto", "...");
                                if (Integer.parseInt(quizmodel.getWrong()) > 0) {
                                    // The wrong-ayah field holds either an ayah number or the ayah
                                    // text, so it is matched against getAyat() or getAyattext()
                                    // accordingly.
                                    if (isInteger(quizmodel.getWrongAyatId())) {
                                        if (stat.getAyat() == Integer.valueOf(quizmodel.getWrongAyatId()))//wrong ayat no
                                            array.put(position, true);
                                    } else {
                                        if (stat.getAyattext().equals(quizmodel.getWrongAyatId()))//wrong ayat text
                                            array.put(position, true);

                                    }
                                }
                                //no wrong ayat in this quiz
                                else array.put(position, false);
                    }
                }

            }
            // Both branches set background and text colour because holders are recycled; a reused
            // card would otherwise keep the style of the ayah it showed before.
            if (array.get(position)) {//for wrong result

                holder.cv.setBackgroundResource(R.drawable.shape_ayat_wrong);
                holder.ayat.setTextColor(Color.WHITE);

            } else {
                holder.cv.setBackgroundResource(R.drawable.shape_ayat);
                holder.ayat.setTextColor(Color.BLACK);
            }


    }

    @Override
    public int getItemCount() {
        return statayatlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ayat;
        CardView cv;
        View mview;

        public ViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cardViewmain);
            ayat = itemView.findViewById(R.id.ayatmain);
            mview = itemView;
        }
    }
    /**
     * Returns true only when parseInt succeeds: "15" gives true, while "15a" or null gives false.
     */
    private boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch(Exception e) {
            return false;
        }
        // only got here if we didn't return false
        return true;
    }
}
