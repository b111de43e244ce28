/*
 * Shows a read-only list of selected recitation ranges, one row per SelectedReciteModel, with the
 * surah name looked up by id, the ayah range and the surah id. Only the constructor that takes the
 * list opens DatabaseAccess and sets the items. The AyahInfoModel constructor keeps the empty
 * initial list, so that adapter shows no rows and never binds.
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

import java.util.ArrayList;

import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AyahInfoModel;
import obrevel.quranmemorizationtest.Model.SelectedReciteModel;
import obrevel.quranmemorizationtest.R;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    public static String surahArabicName = "";
    DatabaseAccess databaseAccess;
    AyahInfoModel ayahInfoModel;
    private Context icontext;
    private View view;
    ArrayList<SelectedReciteModel> itemList = new ArrayList<>();
    private Typeface faceName;
    private Typeface faceEng;
    private Typeface faceSurahnameimage;

    /**
     * Opens the shared DatabaseAccess because onBindViewHolder queries a surah name for each row;
     * the caller's list is kept, not copied.
     */
    public ItemAdapter(Context context, ArrayList<SelectedReciteModel> itemList) {
        icontext = context;
        databaseAccess = DatabaseAccess.getInstance(icontext);
        databaseAccess.open();
        this.itemList = itemList;
        Log.d("checkitemnamess", "itmname: " + this.itemList);

    }

    public ItemAdapter(Context context, AyahInfoModel ayahInfoModel) {
        icontext = context;
        this.ayahInfoModel = ayahInfoModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(icontext).inflate(R.layout.item_sample_from_plan, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        SelectedReciteModel reciteModel = itemList.get(position);

        // One database lookup per bind, keyed by getSuraid.
        String surah_name = databaseAccess.getAllSurah(reciteModel.getSuraid());
        int from = reciteModel.getAyatfrom();
        int to = reciteModel.getAyatto();
        int surahId = reciteModel.getSuraid();
        holder.surahName.setText(surah_name);
        // Example: from 1 and to 7 show as "1 - 7".
        holder.ayatFromTo.setText(from + " - " + to);
        // Appending "" makes the id text; setText with a bare int would treat it as a string
        // resource id.
        holder.surahId.setText(surahId + "");
        Log.d("checkitemnamess", "onbind: " + surah_name);
    }



    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Caches the three text views; mview holds the whole row, but no listener is attached to it in
     * this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView surahName, ayatFromTo, surahId;
        View mview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            surahName = itemView.findViewById(R.id.txt_surah_name_item);
            ayatFromTo = itemView.findViewById(R.id.txt_ayat_fromto_item);
            surahId = itemView.findViewById(R.id.txt_surah_id_item);

            mview = itemView;

        }
    }



}
