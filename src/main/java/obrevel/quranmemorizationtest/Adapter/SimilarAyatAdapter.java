/*
 * Lists groups of similar ayahs, showing each group's id and its shared word in an Arabic font.
 * Tapping a row opens SimillarAyatDetailsActivity with the group id, the word and the static
 * paraList. The fast-scroll bubble shows the group id of the row under the thumb. The filtered
 * list and the static full list both point to the list passed to the constructor.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.similarAyat.SimillarAyatDetailsActivity;
import obrevel.quranmemorizationtest.Model.ParaModel;
import obrevel.quranmemorizationtest.Model.SimilarAyatgroupModel;
import obrevel.quranmemorizationtest.R;

public class SimilarAyatAdapter extends RecyclerView.Adapter<SimilarAyatAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    private ArrayList<SimilarAyatgroupModel> simiallarAyatListFiltered=new ArrayList<>();
    private Context mcontext;
    private View view;
    private Typeface faceName,faceEng,faceSurahnameimage;
    /**
     * Static, so it is shared by all instances, and each new adapter replaces it with its own
     * list.
     */
    public static ArrayList<SimilarAyatgroupModel> simillarayatlist=new ArrayList<>();
    /**
     * Sent through putExtra's Serializable overload, so every element must also be serializable
     * when the intent is built.
     */
    public static ArrayList<ParaModel> paraList = new ArrayList<>();
   public static String paraArabicName="", paraNam="";
    public SimilarAyatAdapter(Context ctx,ArrayList<SimilarAyatgroupModel> simiList) {
        mcontext=ctx;
        simillarayatlist=simiList;
        simiallarAyatListFiltered=simiList;
        // The fonts are loaded once per adapter instead of on each bind. Only faceName is applied
        // to rows.
        faceName=Typeface.createFromAsset(ctx.getAssets(),"fonts/noorehuda.ttf");
        faceEng=Typeface.createFromAsset(mcontext.getAssets(),"fonts/ROBOTOCONDENSED-LIGHT.TTF");
        faceSurahnameimage=Typeface.createFromAsset(mcontext.getAssets(),"fonts/DIWANBNT.ttf");
    }

    @NonNull
    @Override
    public SimilarAyatAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view= LayoutInflater.from(mcontext).inflate(R.layout.simillar_ayat_sample,parent,false);
        return new SimilarAyatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarAyatAdapter.ViewHolder holder, int position) {
        final SimilarAyatgroupModel simillar=simiallarAyatListFiltered.get(position);

        holder.group.setTextSize(8);
        holder.simillarword.setTypeface(faceName);
        // Appending "" makes the id a String, so the text overload of setText is used.
        holder.group.setText(simillar.getId()+"");
        holder.simillarword.setText(simillar.getSimillar_word_name());

        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mcontext, SimillarAyatDetailsActivity.class);
                // Despite the "para" key names, these extras carry the group id and the similar
                // word of the tapped row.
                intent.putExtra("paraid", simillar.getId());
                intent.putExtra("paraName", simillar.getSimillar_word_name());
                intent.putExtra("parafulllist", paraList);
                mcontext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount()
    {
        return simiallarAyatListFiltered.size();
    }

    @Override
    public String getSectionName(final int i) {
        // The fast-scroll section label is the row's group id.
        return String.valueOf(simiallarAyatListFiltered.get(i).getId());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mview;
        public TextView group;
        TextView ayatid,suraid,simillarword;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            group=itemView.findViewById(R.id.number);
            simillarword=itemView.findViewById(R.id.simillarayat);

            mview=itemView;
        }
    }
}
