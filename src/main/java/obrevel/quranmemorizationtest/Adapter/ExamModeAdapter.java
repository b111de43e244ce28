/*
 * Lists saved exam-mode results in a RecyclerView, one row per ExamHistory in the list passed to
 * the constructor. The adapter holds that same list object and shrinks it in place on delete.
 * Binding fills each row's labels and switches their wording between surah, juz and page from the
 * exam mode and range string, then wires two buttons. Delete asks for confirmation, removes the
 * record's detail rows and history row through DBHelper, drops the list entry and tells the
 * OnDeleteListener once the list is empty. The other button opens DetailsExamModeActivity with the
 * exam id as a string.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.DetailsExamModeActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.Model.DetailsExamHistoryModel;
import obrevel.quranmemorizationtest.Model.ExamHistory;
import obrevel.quranmemorizationtest.OnDeleteListener;
import obrevel.quranmemorizationtest.R;

public class ExamModeAdapter extends RecyclerView.Adapter<ExamModeAdapter.ViewHolder> {

     Context eContext;
     /**
      * Replaced by the caller's list in the constructor, so removals in the delete dialog change
      * the caller's list too.
      */
     ArrayList<ExamHistory> examHistoryArrayList = new ArrayList<>();
     ArrayList<DetailsExamHistoryModel> detailsXmList = new ArrayList<>();
     /**
      * Built from the adapter's context and used only by the delete confirmation.
      */
     DBHelper db;
    /**
     * Called with 0 after the last row is deleted, so the host can react to an empty history.
     */
    OnDeleteListener onDeleteListener;


    public ExamModeAdapter(Context eContext, ArrayList<ExamHistory> examHistoryArrayList, OnDeleteListener onDeleteListener) {
        this.eContext = eContext;
        this.examHistoryArrayList = examHistoryArrayList;
        db = new DBHelper(eContext);
        this.onDeleteListener=onDeleteListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(eContext).inflate(R.layout.exam_mode_sample, parent,false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExamHistory examModeHistory = examHistoryArrayList.get(position);
        Log.d("exammodhistory", "onBindViewHolder: exammodehistory: "+examModeHistory.getTime());
        holder.quizId.setText(String.valueOf(examModeHistory.getExamId()));
        holder.date.setText(examModeHistory.getDate());
        holder.time.setText(examModeHistory.getTime());
        holder.correctAnswer.setText(examModeHistory.getCorrectAnswer());
        holder.wrongAnswer.setText(examModeHistory.getWrongAnswer());
        holder.surahNumber.setText(String.valueOf(examModeHistory.getSelectedSurah()));
        holder.surahSelected.setText(examModeHistory.getSelectedSurahName());
        Log.d("myexmmod", "onBindViewHolder: "+examModeHistory.getSelectedSurah());

        // Rows are recycled, so the number layout is made visible again here before the range
        // checks below may hide it; without this a row could stay hidden from an earlier range
        // exam.
        holder.surajuzNumberlayout.setVisibility(View.VISIBLE);
        // Mode 1 uses surah wording; for example, mode 1 with a ranges string containing
        // "surarange" hides the number row and shows "Surah Range: ".
        if(examModeHistory.getExmMode()==1) {
            holder.juzsurahTxt.setText("Surah Name: ");
            holder.juzsurahNumber.setText("Surah: ");
            if (examModeHistory.getRanges().contains("surarange")) {
                holder.surajuzNumberlayout.setVisibility(View.GONE);
                holder.juzsurahTxt.setText("Surah Range: ");
            }
        }
        // Mode 2 uses juz wording, and a "juzrange" ranges string hides the number row the same
        // way.
        if(examModeHistory.getExmMode()==2)
        {
            holder.juzsurahNumber.setText("Juzz: ");
            holder.juzsurahTxt.setText("Juzz Name: ");
            if (examModeHistory.getRanges().contains("juzrange")) {
                holder.surajuzNumberlayout.setVisibility(View.GONE);
                holder.juzsurahTxt.setText("Juz Range: ");
            }
        }
        // Checked after both mode branches, so a page range overrides their label: mode 2 with
        // "pagerange" in its ranges ends as "Page Range: " with the number row hidden.
        if (examModeHistory.getRanges().contains("pagerange")){
            holder.juzsurahTxt.setText("Page Range: ");
            holder.surajuzNumberlayout.setVisibility(View.GONE);
        }
        // Computed at bind time so the details button's listener sends this row's id as a string.
        String quizId = String.valueOf(examModeHistory.getExamId());
        holder.exmModeHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(eContext);
                builder.setTitle("Are You Sure To Remove This Quiz?");
                builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        {
                            // Detail rows are deleted first, and && skips the history delete
                            // unless that call returns true; the row leaves the list only when
                            // both calls return true.
                            if (db.deleteDetailsExamHistory(String.valueOf(examModeHistory.getExamId())) && db.deleteExamHistory(examModeHistory.getExamId())) {
                                    Toast.makeText(eContext, "Deleted", Toast.LENGTH_SHORT).show();
                                    // Removes the entry at the position captured when this row was
                                    // bound, then notifyDataSetChanged redraws every row.
                                    examHistoryArrayList.remove(position);
                                    notifyDataSetChanged();
                                    // The listener is told only when the list reaches zero, not on
                                    // every delete.
                                    if(examHistoryArrayList.size()==0) {
                                        onDeleteListener.onExamHistorySize(0);
                                    }
                            }
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog; nothing is deleted.
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        holder.historyExmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(eContext, DetailsExamModeActivity.class);
                // The id goes under the key "exmId" as a String, not an int.
                intent.putExtra("exmId", quizId);
                eContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return examHistoryArrayList.size();

    }

    /**
     * Looks up the row's views once per inflated layout so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView quizId, date,juzsurahTxt,juzsurahNumber, time, correctAnswer, wrongAnswer, surahNumber, surahSelected;
        View mview;
        CircleButton historyExmBtn, exmModeHistoryDelete;
        Button revbtn;
        LinearLayout surajuzNumberlayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            quizId = itemView.findViewById(R.id.exam_mode_quiz_id);
            date = itemView.findViewById(R.id.exam_mode_date);
            juzsurahTxt = itemView.findViewById(R.id.juz_sura_text);
            juzsurahNumber = itemView.findViewById(R.id.surah_juz_number);
            time = itemView.findViewById(R.id.exam_mode_time);
            correctAnswer = itemView.findViewById(R.id.exam_mode_quiz_correct_answer);
            wrongAnswer = itemView.findViewById(R.id.exam_mode_quiz_wrong_answer);
            surahNumber =  itemView.findViewById(R.id.exam_mode_quiz_surah_number);
            surahSelected = itemView.findViewById(R.id.exam_mode_surah_selected);
            exmModeHistoryDelete = itemView.findViewById(R.id.exm_mode_history_delete);
            historyExmBtn = itemView.findViewById(R.id.det_hist_button);
            // Holds the surah or juz number, hidden for range and page-range exams.
            surajuzNumberlayout  = itemView.findViewById(R.id.exm_mode_surah);
            revbtn = itemView.findViewById(R.id.revBtn);

            mview = itemView;
        }

    }
}
