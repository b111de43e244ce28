/*
 * Shows the surah index for audio playback, with each row giving the Arabic name, English name and
 * number. It reuses the part_sample layout and hides that layout's progress bar, percent text and
 * add button. A tap opens AudioPlayActivity with the row's names and surah number. As a
 * FastScrollRecyclerView.SectionedAdapter, it also supplies the label shown in the fast-scroll
 * bubble.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.AudioPlayActivity;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;

public class SurahAudioAdapter extends RecyclerView.Adapter<SurahAudioAdapter.ViewHolder>  implements FastScrollRecyclerView.SectionedAdapter{
    Context audcontext;
    /**
     * The empty list is replaced by the constructor argument, which is stored by reference, not
     * copied.
     */
    ArrayList<IndexModel> indexModels=new ArrayList<>();
    public SurahAudioAdapter(Context context, ArrayList<IndexModel> arrayList) {
        audcontext=context;
        indexModels=arrayList;
        Log.d("totalSurahlistss", "surah: "+arrayList.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(audcontext).inflate(R.layout.part_sample,parent,false);
        return new SurahAudioAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final IndexModel index=indexModels.get(position);

        holder.engSurah.setText(index.getEnglishName());
        holder.surah.setText(index.getName());
        holder.number.setText(index.getNumber()+"");
        // These widgets belong to the shared row layout and are hidden on every bind, so recycled
        // rows never show them.
        holder.progressurah.setVisibility(View.GONE);
        holder.perccent.setVisibility(View.GONE);
        holder.addButton.setVisibility(View.GONE);

        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the zero-based adapter position, so the first row toasts "0".
                Toast.makeText(audcontext,""+position, Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(audcontext,AudioPlayActivity.class);
                intent.putExtra("toolhead",index.getName());
                intent.putExtra("toolheadEng",index.getEnglishName());
                // The surah number from the model, not the list position, identifies the surah for
                // playback.
                intent.putExtra("surahId",index.getNumber());
                audcontext.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return indexModels.size();
    }
    @Override
    public String getSectionName(int position) {
        // The bubble label comes from the position, not from getNumber(): position 0 shows "1" and
        // position 113 shows "114".
        return String.valueOf(position+1);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView surah,engSurah;
        private TextView number;
        private CircleButton addButton;
        private ProgressBar progressurah;
        private TextView perccent;
        View mview;
        public ViewHolder(View itemView) {
            super(itemView);
            mview=itemView;
            // The Arabic name goes into the view with id ayat and the English name into ayatTrans,
            // ids shared with the part_sample layout.
            surah=(TextView)itemView.findViewById(R.id.ayat);
            engSurah=(TextView)mview.findViewById(R.id.ayatTrans);
            number=(TextView)mview.findViewById(R.id.number);
            progressurah=(ProgressBar)mview.findViewById(R.id.progressSurah);
            perccent=(TextView)mview.findViewById(R.id.percent);
            addButton=(CircleButton)mview.findViewById(R.id.addbutton);

        }

    }
}
