/*
 * Shows one row per surah under review, with its Arabic and English names, its number, the last
 * reviewed ayah and a progress bar. indexFilter and quizmodel are parallel lists read by the same
 * position. setList replaces the surah list and reloads the saved review states from
 * DBOperation.getRevState. A long press asks for confirmation, deletes that surah's review state
 * through DBHelper.deleteRevState, and reports success or failure to the OnDeleteListener passed
 * to the constructor.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.OnDeleteListener;
import obrevel.quranmemorizationtest.R;

public class RevAdapter extends RecyclerView.Adapter<RevAdapter.ViewHolder> {

    /**
     * Public and replaced by reference in setList; row count and row order come from this list.
     */
    public ArrayList<IndexModel> indexFilter=new ArrayList<>();
    Context rContext;
    private View view;
    /**
     * Review states from the database. Bind and getItemViewType read them at the same position as
     * indexFilter, so this list must have at least as many entries as indexFilter.
     */
    private ArrayList<QuizModel> quizmodel=new ArrayList<>();
    DBHelper db;
    OnDeleteListener onDeleteListener;
    int counter=0;
    public RevAdapter(Context mContext, OnDeleteListener onDeleteListener) {
        rContext=mContext;
        db=new DBHelper(rContext);
        this.onDeleteListener=onDeleteListener;
        Log.d("dttt", "revcont: "+indexFilter.size());
    }

    /**
     * Keeps the caller's list itself and queries the database again on every call. No notify call
     * is made here.
     */
    public void setList(ArrayList<IndexModel> filterList) {
        indexFilter=filterList;
        quizmodel=new DBOperation(rContext).getRevState();
    }

    @NonNull
    @Override
    public RevAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view= LayoutInflater.from(rContext).inflate(R.layout.review_surah_part_sample,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RevAdapter.ViewHolder holder, final int position) {
        // getTo is stored as a String and parsed here, so any non-numeric value throws
        // NumberFormatException during bind.
        IndexModel model=indexFilter.get(position);
        final int to=Integer.parseInt(quizmodel.get(position).getTo());
        int totalAyah = model.getNumberOfAyahs();
        Log.d("dttat", "to: "+to);
        Log.d("dttat", "totalayah: "+totalAyah);
        // Integer percentage of the surah reached, divided by one less than the ayah count. For
        // example, to=3 of 7 ayahs gives 3*100/6 = 50. This overwrites the value getItemViewType
        // left in the shared calculate field.
        calculate=(to)*100/(totalAyah-1);
        Log.d("dttat", "calculate: "+calculate);
        Log.d("dttat", "counter: "+counter);
        holder.surahNameArabic.setText(model.getName());
        holder.surahNameEng.setText(model.getEnglishName());
        holder.surahPosition.setText(String.valueOf(model.getNumber()));
        holder.selected_ayah.setText(String.valueOf(to));
        Log.d("quizsize", ""+quizmodel.size());
        holder.progressLineRv.setProgress(calculate);
        Log.d("mychange", "deee: "+quizmodel.get(position).getQuizId()+", "+indexFilter.size());
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                {
                    AlertDialog.Builder builder=new AlertDialog.Builder(rContext);
                    builder.setTitle("Are you sure want to remove this?");
                    builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Deletes by the surah id of the review state at the position captured
                            // when this row was bound. The boolean result chooses between onDelete
                            // and onDeleteFailed, and the toast appears only on success.
                            if(db.deleteRevState(quizmodel.get(position).getSurahId()))
                            {
                                Toast.makeText(rContext, "Deleted", Toast.LENGTH_SHORT).show();
                                onDeleteListener.onDelete();
                            }
                            else
                            {
                                onDeleteListener.onDeleteFailed();
                            }
                        }
                    })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                    AlertDialog alertDialog=builder.create();
                    alertDialog.show();

                    return true;
                }
            }
        });
    }
    int calculate;
    @Override
    public int getItemCount() {
        // RecyclerView calls this whenever it needs the count, and every call passes the last
        // index to the listener. For an empty list that index is -1.
        onDeleteListener.onClick(indexFilter.size()-1);
        return indexFilter.size();
    }

    /**
     * Only the three text views for the surah, the ayah text view and the progress line are looked
     * up. decrementAyah, addAyahnumbBtn and surahProgress are never assigned here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView surahPosition;
        TextView surahNameArabic;
        TextView surahNameEng;
        TextView selected_ayah;
        View mView;
        ImageView decrementAyah,addAyahnumbBtn;
        ProgressBar progressLineRv;
        ProgressBar surahProgress;
        public ViewHolder(View itemView) {
            super(itemView);
            surahPosition=itemView.findViewById(R.id.txt_surah_number);
            surahNameArabic=itemView.findViewById(R.id.txt_sura_name_arabic);
            surahNameEng=itemView.findViewById(R.id.txt_surah_name_eng);
            selected_ayah=itemView.findViewById(R.id.txt_selected_ayah);
            progressLineRv=itemView.findViewById(R.id.rev_progress_line);

            mView=itemView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        IndexModel model=indexFilter.get(position);
        int fromValue=Integer.parseInt(quizmodel.get(position).getFrom());
        int toValue=Integer.parseInt(quizmodel.get(position).getTo());
        // Computes the span from "from" to "to" as a percentage into the shared calculate field.
        // For example, from 2 to 5 of 7 ayahs gives 3*100/6 = 50. The default view type is still
        // returned, so every row uses one layout.
        calculate=(toValue-fromValue)*100/(model.getNumberOfAyahs()-1);

        Log.d("daeetttt", "calculate: "+calculate);
        return super.getItemViewType(position);
    }
}
