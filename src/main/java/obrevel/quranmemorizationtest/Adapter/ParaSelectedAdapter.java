/*
 * Lists the paras chosen for an exam, each row with its number, Arabic name, English name and a
 * remove button. Removal goes through the ParaAdapter passed to the second constructor. That
 * adapter updates FragmentPara's shared selection state; this adapter then refreshes itself and
 * restores the empty-state UI once no ids remain. The first constructor leaves paraAdapter null
 * unless the public field is assigned later.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.examMode.FragmentPara;
import obrevel.quranmemorizationtest.Model.ParaModel;
import obrevel.quranmemorizationtest.R;

public class ParaSelectedAdapter extends RecyclerView.Adapter<ParaSelectedAdapter.ViewHolder> {
    private Context mcontext;
    private View view;
    private Typeface faceEng;
    private Typeface faceName;
    private ArrayList<ParaModel> paraListFiltered = new ArrayList<>();
    public ParaAdapter paraAdapter;

    public ParaSelectedAdapter(Context context, ArrayList<ParaModel> paraList) {
        this.mcontext = context;
        this.paraListFiltered = paraList;
        // Unlike the second constructor, a font loading failure here propagates to the caller.
        faceName = Typeface.createFromAsset(context.getAssets(), "fonts/noorehuda.ttf");
        faceEng = Typeface.createFromAsset(mcontext.getAssets(), "fonts/ROBOTOCONDENSED-LIGHT.TTF");
    }

    public ParaSelectedAdapter(Context context, ArrayList<ParaModel> paraList, ParaAdapter paraAdapter) {
        this.mcontext = context;
        this.paraListFiltered = paraList;
        try {
            faceName = Typeface.createFromAsset(context.getAssets(), "fonts/noorehuda.ttf");
            faceEng = Typeface.createFromAsset(mcontext.getAssets(), "fonts/ROBOTOCONDENSED-LIGHT.TTF");
        } catch(Exception e){
            e.printStackTrace();
        }
        this.paraAdapter = paraAdapter;



    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.part_sample_multiple_selected,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ParaModel para = paraListFiltered.get(position);
        Log.d("checkselectredlist",para.getNameArabic());

        holder.paraEng.setVisibility(View.VISIBLE);
        // The para number is drawn in the Arabic font and the Arabic name in the light Latin font,
        // each in the view whose id names the other role.
        holder.ayat.setTypeface(faceName);
        holder.ayatTrans.setTypeface(faceEng);
        // The id is concatenated to a string so setText does not treat it as a resource id.
        holder.ayat.setText(para.getId()+"");
        holder.ayatTrans.setText(para.getNameArabic());
        holder.paraEng.setText(para.getNameTrans());
        holder.rmvbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // removeSelectedPara updates the shared counts, the id list and the model flag, and
            // refreshes the para list. The line after this one refreshes the selected list.
            paraAdapter.removeSelectedPara(para);
                notifyDataSetChanged();

                // The check uses the shared id list rather than this adapter's own size to decide
                // whether the selection is empty.
                if(FragmentPara.exammultiayatlist.size() == 0){
                    FragmentPara.countll.setVisibility(View.GONE);
                    FragmentPara.emptyll.setVisibility(View.VISIBLE);
                    FragmentPara.textViewDetails.setVisibility(View.VISIBLE);
                    FragmentPara.expandLinearLayout.setVisibility(View.GONE);

                    FragmentPara.crossBtnList.setVisibility(View.GONE);

                }

            }
        });



    }

    @Override
    public int getItemCount() {
        return paraListFiltered.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView ayat;
        TextView paraEng;
        TextView ayatTrans;
        CircleButton rmvbutton;
        View mview;

        public ViewHolder(View itemView) {
            super(itemView);

            ayat = (TextView)itemView.findViewById(R.id.ayatselected);
            ayatTrans = (TextView)itemView.findViewById(R.id.ayatTransselected);


            rmvbutton = (CircleButton) itemView.findViewById(R.id.rmvbutton);
            paraEng = (TextView)itemView.findViewById(R.id.paraEngName);
            mview = itemView;

        }
    }
}
