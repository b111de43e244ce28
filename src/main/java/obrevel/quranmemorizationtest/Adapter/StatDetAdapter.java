/*
 * Lists the stored quizzes of one surah, showing each quiz's date, time, wrong count and id. The
 * history button opens QuizHistoryActivity for that quiz, passing the surah name held in a static
 * field of StatDetailsActivity. The delete button asks for confirmation, then removes the quiz
 * from the database and from the adapter's list and notifies the RecyclerView. When the list
 * becomes empty it calls the activity's hideButton, but only if the context is a
 * StatDetailsActivity.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.QuizHistoryActivity;
import obrevel.quranmemorizationtest.Activity.StatDetailsActivity;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;

public class StatDetAdapter extends RecyclerView.Adapter<StatDetAdapter.ViewHolder> {
    Context mcontext;
    private View view;
    /**
     * The constructor replaces this empty list with the caller's list reference, so deletions
     * below also shrink the caller's list.
     */
    private ArrayList<QuizModel> quizList=new ArrayList<>();
    private Typeface faceEng;

    public StatDetAdapter(Context mcontext, ArrayList<QuizModel> quizList) {
        this.mcontext = mcontext;
        this.quizList = quizList;
        faceEng = Typeface.createFromAsset(mcontext.getAssets(),"fonts/ROBOTOCONDENSED-LIGHT.TTF");
    }

    @Override
    public StatDetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.stat_sample, parent, false);

        final StatDetAdapter.ViewHolder viewHolder = new StatDetAdapter.ViewHolder(view);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(StatDetAdapter.ViewHolder holder, final int position) {
        final QuizModel quizModel=quizList.get(position);
        holder.date.setText(quizModel.getQuizDate());
        holder.time.setText(quizModel.getQuizTime());
        holder.wrong.setText(quizModel.getWrong());
        holder.sId.setText(quizModel.getQuizId());

        // The listener is recreated on each bind and captures this bind's quizModel and position.
        holder.histbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent histIntent=new Intent(mcontext,QuizHistoryActivity.class);
                // The receiving activity is sent the quiz id and surah name under these string
                // keys, so a renamed key must be renamed on both sides.
                histIntent.putExtra("quizidintent",quizModel.getQuizId());
                histIntent.putExtra("surahnamehistdet",StatDetailsActivity.surahnmstdet);
                mcontext.startActivity(histIntent);
                Log.d("quizzmodel", "onBindViewHolder: getwrong"+quizModel.getQuizId()+", "+":"+StatDetailsActivity.surahnmstdet);
            }
        });

        holder.delbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setTitle("Are You Sure To Remove This Quiz?");
                // Not cancelable, so the dialog closes only through Yes or No.
                builder
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               DBOperation db=new DBOperation(mcontext);
                                db.deleteQuiz(quizModel.getQuizId());
                                // The row is removed from the database first, then from the list
                                // at the bound position.
                                quizList.remove(position);
                                notifyItemRemoved(position);
                                    // Items after the removed one shift down and are rebound, so
                                    // their listeners capture the new positions. For example,
                                    // deleting position 1 of 4 turns the old positions 2 and 3
                                    // into 1 and 2.
                                    notifyItemRangeChanged(position, quizList.size());
                                // Fires only when the last quiz is deleted; a context of another
                                // type gets no callback.
                                if(quizList.size()==0){
                                    if(mcontext instanceof StatDetailsActivity){
                                        ((StatDetailsActivity) mcontext).hideButton();

                                    }
                                }

                            }

                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return quizList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
       TextView date,time,wrong,sId,qidtext;
       CircleButton histbutton;
       ImageView delbutton;
       View mview;

        public ViewHolder(View itemView) {
            super(itemView);
            qidtext=itemView.findViewById(R.id.qidtext);
            date=itemView.findViewById(R.id.dateStatDet);
            time=itemView.findViewById(R.id.timeStatDet);
            wrong=itemView.findViewById(R.id.wrongDetStat);
            sId=itemView.findViewById(R.id.sId);
            histbutton=itemView.findViewById(R.id.histbutton);
            delbutton=itemView.findViewById(R.id.delDetStat);
            mview=itemView;
        }
    }

}
