/*
 * Fills a drawer list with one row per sura, showing its Arabic name in two fonts, its English
 * name, its number and a progress bar. Each bind loads quiz statistics through DBOperation and,
 * for an entry matching the sura number, turns the wrong-answer count into a score out of 100.
 * Positions that have ever had a match are remembered in a sparse boolean array. Tapping a row
 * starts a new instance of the current activity class, with the chosen sura in the intent extras,
 * and finishes the current one.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder>{
    /**
     * Shared across binds; it holds the value from the last matching quiz entry of the most recent
     * bind that found one.
     */
    private double calculation;
    private Context mcontext;
    /**
     * Marks positions that have had quiz stats; entries are only ever set to true and never
     * cleared.
     */
    private final SparseBooleanArray array = new SparseBooleanArray();
    private ArrayList<IndexModel> ayatlist = new ArrayList<>();
    private ArrayList<QuizModel> quizList = new ArrayList<>();
    private Typeface faceName;
    private Typeface faceEng;
    private Typeface faceSurahnameimage;
    /**
     * All three typefaces are loaded once here so every bind reuses them.
     */
    public DrawerAdapter(Context mcontext,ArrayList<IndexModel> ayatlist) {
        this.mcontext = mcontext;
        this.ayatlist = ayatlist;
        faceName = Typeface.createFromAsset(mcontext.getAssets(),"fonts/noorehuda.ttf");
        faceEng=Typeface.createFromAsset(mcontext.getAssets(),"fonts/ROBOTOCONDENSED-LIGHT.TTF");
        faceSurahnameimage=Typeface.createFromAsset(mcontext.getAssets(),"fonts/DIWANBNT.ttf");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View ayatView = inflater.inflate(R.layout.part_sample_drawer,parent,false);

        return new ViewHolder(ayatView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IndexModel index = ayatlist.get(position);
        // Reloaded from the database on every bind, so each row reads the current stats.
        quizList = new DBOperation(mcontext).getQuizStat();

        holder.surahnameImage.setTypeface(faceSurahnameimage);
        holder.ayat.setTypeface(faceName);
        holder.ayatTrans.setTypeface(faceEng);
        holder.percent.setTypeface(faceEng);
        holder.number.setTypeface(faceEng);


        holder.ayat.setText(index.getName());
        holder.surahnameImage.setText(index.getName());
        holder.ayatTrans.setText(index.getEnglishName());
        holder.number.setText(index.getNumber()+"");
        holder.progressSurah.setMax(100);
        // The score is 100 * wrong / ayahs, computed in doubles; for example, wrong "2" for a
        // 7-ayah sura gives 28.57. Entries with a null surah id are skipped, a later match
        // overwrites an earlier one, and a non-numeric wrong count makes parseInt throw.
        for (QuizModel quiz: quizList) {
            if (quiz.getSurahId() != null && quiz.getSurahId().equals(index.getNumber()+""))
            {
                calculation = 100*(((double)
                        (Integer.parseInt(quiz.getWrong())))/
                        ((double) index.getNumberOfAyahs()));
                array.put(position,true);
            }
        }

        if(array.get(position)){
            // The int cast truncates, so 28.57 becomes 28 and the bar shows 72 with the label 72%.
            // When wrong exceeds the ayah count the ratio goes negative, and that branch shows 0.
            int percentRatio = 100 - ((int) calculation);
            if(percentRatio > 0) {
                holder.progressSurah.getProgressDrawable().setColorFilter(Color.rgb(0, 100, 0), PorterDuff.Mode.SRC_IN);
                holder.progressSurah.setProgress(percentRatio);
                holder.percent.setText((100 - ((int) calculation)) + "%");
            }
            else if(percentRatio == 0){
                holder.progressSurah.getProgressDrawable().setColorFilter(Color.rgb(0, 100, 0), PorterDuff.Mode.SRC_IN);
                holder.progressSurah.setProgress(0);
                holder.percent.setText("0%");
            }
            else{
                holder.progressSurah.getProgressDrawable().setColorFilter(Color.rgb(0, 100, 0), PorterDuff.Mode.SRC_IN);
                holder.progressSurah.setProgress(0);
                holder.percent.setText("0%");
            }
        }
        else{
            // Rows without stats get a dark grey bar at 0%, which also clears the green tint from
            // a recycled holder.
            holder.progressSurah.getProgressDrawable().setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN);
            holder.progressSurah.setProgress(0);
            holder.percent.setText("0%");
        }
        ArrayList<String> ayaList = new ArrayList<>();
        for (int i = 0; i<ayatlist.size();i++){
            ayaList.add(index.getName());
        }


        // A new listener is attached on each bind and captures this row's index model.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> ayattxt = new ArrayList<>();
                // Targets the context's own class, so the same activity starts again with the
                // chosen sura. toolhead carries the Arabic name, surahfull the whole list, surahId
                // the number and ayattext an empty list. The cast in finish requires mcontext to
                // be an Activity.
                Intent intent = new Intent(mcontext,mcontext.getClass());
                intent.putExtra("ayattext",ayattxt);
                intent.putExtra("toolhead",index.getName());
                intent.putExtra("surahfull",ayatlist);
                intent.putExtra("surahId",index.getNumber());
                mcontext.startActivity(intent);
                ((Activity)mcontext).finish();

            }
        });




    }

    @Override
    public int getItemCount() {
        return ayatlist.size();
    }

    /**
     * Static, so it keeps no adapter reference; each view is looked up once per inflated row.
     */
    public  static  class ViewHolder extends RecyclerView.ViewHolder {
        public  TextView ayat;
        TextView surahnameImage;
        TextView ayatTrans;
        public  TextView number;
        ProgressBar progressSurah;
        TextView percent;
        View mview;
        public ViewHolder(View itemView) {
            super(itemView);
            ayat =(TextView)itemView.findViewById(R.id.ayatdrawer);
            surahnameImage=(TextView) itemView.findViewById(R.id.surahName_imageViewdrawer);
            ayatTrans =(TextView)itemView.findViewById(R.id.ayatTransdrawer);
            number =(TextView)itemView.findViewById(R.id.numberdrawer);
            progressSurah=(ProgressBar) itemView.findViewById(R.id.progressSurahdrawer);
            percent =(TextView)itemView.findViewById(R.id.percentdrawer);
            mview=itemView;
        }
    }
}
