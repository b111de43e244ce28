/*
 * Shows the list of paras with each one's number, Arabic name and transliterated name. It serves
 * two uses. In the normal list, tapping a row opens ParaDetailsActivity and records the para's
 * names in static fields. When IndexTabActivity.actvtInt is 2, the add button toggles the para in
 * or out of the exam selection, which is shared static state in FragmentPara. That state is
 * exammultiayatlist (ids offset by 114), selectedList, selectcount and nofayats (the total ayah
 * count read from DatabaseAccess). removeSelectedPara is the removal path that ParaSelectedAdapter
 * calls. Each ParaModel's isAddButton flag decides which icon its row shows when bound.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.ParaActivity;
import obrevel.quranmemorizationtest.Activity.ParaDetailsActivity;
import obrevel.quranmemorizationtest.Activity.examMode.FragMentSurah;
import obrevel.quranmemorizationtest.Activity.examMode.FragmentPara;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.ParaModel;
import obrevel.quranmemorizationtest.R;

public class ParaAdapter extends RecyclerView.Adapter<ParaAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * The constructor assigns this static field, so every instance shares the list from the most
     * recently built adapter. This is the list sent as "parafulllist" when a row is tapped.
     */
    public static ArrayList<ParaModel> paraList = new ArrayList<>();
    /**
     * Both names are set when a row is tapped, and stay empty until the first tap.
     */
    public static String paraNam = "";
    public static String paraArabicName = "";
    private Context mcontext;
    private View view;
    private Typeface faceEng;
    private Typeface faceName;
    /**
     * Holds the same list reference as paraList after construction. It drives binding, the item
     * count and the section names.
     */
    private ArrayList<ParaModel> paraListFiltered = new ArrayList<>();
    private Typeface faceSurahnameimage;

    public ParaAdapter(Context context, ArrayList<ParaModel> paraList) {
        this.mcontext = context;
        this.paraList = paraList;
        this.paraListFiltered = paraList;
        // If a font fails to load, the error is printed and that typeface field stays null, so
        // construction still completes.
        try {
            faceName = Typeface.createFromAsset(context.getAssets(),"fonts/noorehuda.ttf");
            faceEng = Typeface.createFromAsset(mcontext.getAssets(),"fonts/ROBOTOCONDENSED-LIGHT.TTF");
            faceSurahnameimage = Typeface.createFromAsset(mcontext.getAssets(),"fonts/DIWANBNT.ttf");
        } catch (Exception e){
            e.printStackTrace();
        }




    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.part_sample,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ParaModel para = paraListFiltered.get(position);

        // Screens narrower than 480 hide the decorative Arabic name.
        if (IndexTabActivity.widthScreen < 480) {

            holder.paranameImage.setVisibility(View.GONE);
        }




        // Mode 3 hides the progress, the percentage and the add button. Mode 2 is the selection
        // mode: it shows only the add button and disables the row. Any other value leaves
        // visibility as the holder last had it.
        if ( IndexTabActivity.actvtInt ==3) {


            holder.progressSurah.setVisibility(View.GONE);
            holder.addbutton.setVisibility(View.GONE);
            holder.percent.setVisibility(View.GONE);

        } else if (IndexTabActivity.actvtInt==2){

            holder.paranameImage.setVisibility(View.GONE);
            holder.addbutton.setVisibility(View.VISIBLE);
            holder.progressSurah.setVisibility(View.GONE);
            holder.percent.setVisibility(View.GONE);
            // A disabled view does not dispatch clicks, so the row's open-details listener set
            // below does not fire in selection mode.
            holder.mview.setEnabled(false);

        }


        // adint 1 switches the row to a compact set of text sizes.
        if (ParaActivity.adint == 1) {
            holder.number.setTextSize(8);
            holder.para.setTextSize(17);
            holder.paratTrans.setTextSize(13);
            holder.paranameImage.setTextSize(17);

        }

        holder.paranameImage.setTypeface(faceSurahnameimage );


        holder.para.setTypeface(faceName);
        holder.paratTrans.setTypeface(faceEng);
        // The id is concatenated to a string because setText with an int would be treated as a
        // resource id.
        holder.number.setText(para.getId()+"");
        holder.para.setText(para.getNameArabic());
        holder.paratTrans.setText(para.getNameTrans());
        holder.paranameImage.setText(para.getNameArabic());


        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ParaDetailsActivity receives the para id, the full shared para list and both
                // names.
                Intent intent = new Intent(mcontext, ParaDetailsActivity.class);


                intent.putExtra("paraid",para.getId());
                intent.putExtra("parafulllist",paraList);
                intent.putExtra("paraName",para.getNameArabic());
                intent.putExtra("paraEngName",para.getNameTrans());


                mcontext.startActivity(intent);
                paraNam = para.getNameTrans();
                paraArabicName = para.getNameArabic();
                Log.d("juznamefind", "paraadapter "+paraNam);

            }
        });
        holder.addbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                  // Para entries are stored offset by the 114 surah ids
                  if(!FragmentPara.exammultiayatlist.contains(para.getId()+114)){
                     // Add path. It reads the para's ayah count once from the database, adds it to
                     // nofayats and increments selectcount. It then stores the offset id and
                     // appends the para to selectedList. For example, para 3 is stored as 117.
                     DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mcontext);
                     databaseAccess.open();
                    int paraalllist = databaseAccess.getParaNumOfAya(para.getId());
                    databaseAccess.close();
                    FragmentPara.nofayats += paraalllist;
                    FragmentPara.emptyll.setVisibility(View.GONE);

                     holder.addbutton.setTag("1");
                    FragmentPara.selectcount++;
                    FragmentPara.selectedcount.setText(FragmentPara.selectcount+"");
                      FragmentPara.exammultiayatlist.add(para.getId()+114);
                    FragmentPara.countll.setVisibility(View.VISIBLE);
                    FragmentPara.selectedList.add(para);
                    Log.d("checkselectredlist",FragmentPara.selectedList.size()+"");
                    // selectedList.add appends, so the new item's position is size - 1.
                    FragmentPara.selecteAdapter.notifyItemInserted(FragmentPara.selectedList.size() - 1);
                    FragmentPara.selecteAdapter.notifyItemRangeChanged(FragmentPara.selectcount, FragmentPara.selectedList.size());

                    para.setAddButton(true);
                    // A full refresh rebinds every row, and each row picks its icon from
                    // isAddButton.
                    notifyDataSetChanged();
                  }else {
                      // Remove path. It mirrors the add path, subtracting the same ayah count the
                      // add path added.
                      DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mcontext);
                      databaseAccess.open();
                      int paraalllist = databaseAccess.getParaNumOfAya(para.getId());
                      databaseAccess.close();
                      FragmentPara.selectcount--;
                      FragmentPara.selectedcount.setText(FragmentPara.selectcount+"");
                     FragmentPara.nofayats -= paraalllist;

                     // The offset id is first turned into its position with indexOf, because
                     // remove with an int argument removes by position, not by value.
                     FragmentPara.exammultiayatlist.remove(FragmentPara.exammultiayatlist.indexOf(para.getId()+114));

                     FragmentPara.selectedList.remove(para);
                     FragmentPara.selecteAdapter.notifyDataSetChanged();



                     // Once nothing is selected, the empty view is shown again and the count bar
                     // and selection controls are hidden.
                     if (FragmentPara.selectcount == 0){

                         FragmentPara.emptyll.setVisibility(View.VISIBLE);
                         FragmentPara.countll.setVisibility(View.GONE);
                         FragMentSurah.textViewDetails.setVisibility(View.VISIBLE);
                         FragmentPara.expandLinearLayout.setVisibility(View.GONE);

                         FragmentPara.crossBtnList.setVisibility(View.GONE);
                     }

                     para.setAddButton(false);

                      notifyDataSetChanged();
                  }

                }

        });

        // Both branches set the tag and the icon, so a recycled holder never keeps the previous
        // row's icon.
        if (para.isAddButton()){
            holder.addbutton.setTag("1");
            holder.addbutton.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_rounded_remove_button));
        }else {
            holder.addbutton.setTag("0");
            holder.addbutton.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_plus));
        }


    }

    /**
     * Called from the selected-list remove button. It always decrements selectcount, removes the
     * para from selectedList and clears its flag. The ayah count is subtracted only when the
     * offset id is found in exammultiayatlist. This adapter refreshes itself; the caller refreshes
     * its own list.
     */
    public void removeSelectedPara(ParaModel paraModel){
        FragmentPara.selectcount--;
        FragmentPara.selectedcount.setText(FragmentPara.selectcount+"");
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mcontext);
        databaseAccess.open();
        int paraalllist = databaseAccess.getParaNumOfAya(paraModel.getId());
        databaseAccess.close();
        FragmentPara.selectedcount.setText(FragmentPara.selectcount+"");

        Log.d("sezee: ", " para: "+ FragmentPara.exammultiayatlist.size());
        // For example, para 30 is looked up as 144. An index of -1 means the id is not stored, so
        // the lists and total are left as they are.
        int index = FragmentPara.exammultiayatlist.indexOf(paraModel.getId()+114);
        if(index >= 0){
            Log.d("sizecount: ", " getIdPara: "+ paraModel.getId() );
            FragmentPara.exammultiayatlist.remove(index);
            FragmentPara.nofayats -= paraalllist;

        }


        FragmentPara.selectedList.remove(paraModel);
        paraModel.setAddButton(false);
        notifyDataSetChanged();

    }


    /**
     * Caches the views of part_sample so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView para, paratTrans,paranameImage,number;
        View mview;
        ProgressBar progressSurah;
        TextView percent;


        CircleButton addbutton;


        public ViewHolder(View itemView) {
            super(itemView);

            para = (TextView)itemView.findViewById(R.id.ayat);
            paratTrans = (TextView)itemView.findViewById(R.id.ayatTrans);
            // This view is a TextView despite its id; it shows the Arabic name in the decorative
            // font.
            paranameImage = (TextView)itemView.findViewById(R.id.surahName_imageView);
            number = (TextView)itemView.findViewById(R.id.number);


            progressSurah = (ProgressBar) itemView.findViewById(R.id.progressSurah);
            percent = (TextView) itemView.findViewById(R.id.percent);
            addbutton = (CircleButton) itemView.findViewById(R.id.addbutton);


            mview = itemView;
        }
    }


    @Override
    public int getItemCount() {
        return paraListFiltered.size();
    }

    /**
     * The fast-scroll bubble shows the para id of the row under the thumb.
     */
    @NonNull
    @Override
    public String getSectionName(int position) {

        return String.valueOf(paraListFiltered.get(position).getId());
    }
}
