/*
 * Shows one ayah and, when enabled, its translation in a RecyclerView whose item count is always
 * one, using the AyahInfoModel passed in. The constructor loads the Arabic font from assets and
 * reads the translation settings from SessionManager once, so later changes to those settings are
 * not picked up by this adapter. Binding applies the text size stored in the "fontsize"
 * preferences and picks the Bengali or English text, with Bengali chosen when both flags are set.
 * state stores an int and forces a redraw; in this code the value is only logged.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Model.AyahInfoModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class HifzModeMpAdapter extends RecyclerView.Adapter<HifzModeMpAdapter.ViewHolder> {
    public static String surahArabicName = "";
     ArrayList<Integer> allSelectedSurah = new ArrayList<>();
     ArrayList<Integer> allSelectedVerse = new ArrayList<>();
    private Context icontext;
    private View view;
     /**
      * Set through state(); binding only logs it.
      */
     int states = 0;
    private Typeface faceName;
    private Typeface faceSurahnameimage;
    private Typeface faceEng;
    SessionManager sessionManager;
    boolean isTransCheck, isTransBan, isTransEng;
    private Typeface translationTypeFace;
    AyahInfoModel ayahInfoModel;
    SharedPreferences prefs;



    public HifzModeMpAdapter(Context icontext,AyahInfoModel ayahInfoModel) {
        this.icontext = icontext;
        this.ayahInfoModel=ayahInfoModel;
        sessionManager = new SessionManager(icontext);
        // Read at bind time for the ayah text size under the key "size".
        prefs = icontext.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        faceName = Typeface.createFromAsset(icontext.getAssets(), "fonts/noorehuda.ttf");
        // The field's current value, false at this point, is passed as the default.
        isTransCheck = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, isTransCheck);
        // Language flags are read only when translation is on; otherwise both stay false and no
        // translation font is chosen.
        if (isTransCheck) {
            isTransBan = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, isTransBan);
            isTransEng = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG, isTransEng);

        }
        // Bengali is checked first, so it wins when both language flags are true.
        if (isTransBan) {
            translationTypeFace = sessionManager.getFont(SessionManager.FONT_BAN_TRANS);


        } else if (isTransEng) {

            translationTypeFace = sessionManager.getFont(SessionManager.FONT_ENG_TRANS);
        }




    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         view = LayoutInflater.from(icontext).inflate(R.layout.mp_advance_list, parent, false);
         return new ViewHolder(view);

    }

    /**
     * Stores the value and redraws the single row.
     */
    public void state(int i) {
        states = i;
        notifyDataSetChanged();

        Log.d("check_state", "state: " + states);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // With a null model the row is bound with nothing set.
        if (ayahInfoModel!= null) {
            holder.ayat.setText(ayahInfoModel.getAyah());
            holder.ayat.setTypeface(faceName);
            // Falls back to 30 sp when no size has been saved.
            holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt("size", 30));

            // The translation view is hidden only when both translations are null.
            if (ayahInfoModel.getBanTrans() == null&& ayahInfoModel.getEngTrans()==null ) {
                holder.ayahTranslation.setVisibility(View.GONE);
            } else {
                // If neither language flag is set, the text is not changed here.
                if (isTransBan) {
                    holder.ayahTranslation.setText(ayahInfoModel.getBanTrans());
                } else if (isTransEng) {
                    holder.ayahTranslation.setText(ayahInfoModel.getEngTrans());
                }

                holder.ayahTranslation.setTypeface(translationTypeFace);
            }
            Log.d("check_state", "state: " + ayahInfoModel.getAyah().length());
        }

        Log.d("onbind_checkstate", "onbindview: " + states);

    }

    @Override
    public int getItemCount() {
        // Always one row, showing the single model.
        return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View mview;
        TextView ayat,ayahTranslation;
        public TextView ayatFromTo;
        public TextView surahId;

        public ViewHolder(View v) {
            super(v);
            ayat = v.findViewById(R.id.txt_ayat_mp);
            ayahTranslation = v.findViewById(R.id.ayah_translation);
            mview=v;

        }

    }
}
