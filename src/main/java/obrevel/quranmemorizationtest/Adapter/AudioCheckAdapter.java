/*
 * Lists recited ayat so the user can tap each one heard as wrong. A tap toggles a mark for that
 * position and updates the wrong counter, its label and the list of wrong ayat ids, all held in
 * static fields of AudioCheckActivity. It then redraws every row in the marked or plain colours.
 * The script font, IndoPak or Uthmani, is chosen once in the constructor from saved preferences.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.AudioCheckActivity;
import obrevel.quranmemorizationtest.Model.AudAyatDet;
import obrevel.quranmemorizationtest.R;

public class AudioCheckAdapter extends RecyclerView.Adapter<AudioCheckAdapter.ViewHolder> {
    String TAG = "Audiocheckactivity";
    private ArrayList<AudAyatDet> ayatlist = new ArrayList<AudAyatDet>();
    private Context mcontext;
    private View view;
    /**
     * Position-keyed wrong marks for this adapter instance; they decide both the row colours and
     * which way a tap toggles.
     */
    private final SparseBooleanArray array = new SparseBooleanArray();
    String indopak = "indopak";
    String uthmani = "uthmani";
    boolean setIndoPak, setUthmanic;
    SharedPreferences pre, sharedPreferences;
    private Typeface faceUthmanicMeQuran, faceArabic;

    public AudioCheckAdapter(Context context, ArrayList<AudAyatDet> ayatlis) {
        this.mcontext = context;
        this.ayatlist = ayatlis;

        sharedPreferences = context.getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        // When both flags read false, reading IndoPak again with a default of true gives true only
        // if that key was never saved. A fresh install therefore falls back to IndoPak, while an
        // explicit false for both stays false.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }
        //setting fontType
        if (setIndoPak) {
            faceArabic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
            pre = context.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        } else if (setUthmanic) {
            faceUthmanicMeQuran = Typeface.createFromAsset(mcontext.getAssets(), "fonts/me_quran.ttf");
            pre = context.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        view = LayoutInflater.from(mcontext).inflate(R.layout.ayat_main_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final AudAyatDet ayatm = ayatlist.get(position);
        // The IndoPak face is applied first, then replaced below when Uthmani is the chosen
        // script.
        holder.ayat.setTypeface(faceArabic);
        holder.ayat.setText(ayatm.getAudayat());
        if (setIndoPak) {
            holder.ayat.setTypeface(faceArabic);
        } else if (setUthmanic) {
            holder.ayat.setTypeface(faceUthmanicMeQuran);
        }
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with audwa at 2, tapping an unmarked row sets its mark, raises audwa to
                // 3, shows "3" and adds that ayah id as a string; tapping the row again undoes all
                // three.
                if (array.get(position)) {
                    array.put(position, false);
                    AudioCheckActivity.audwa--;
                    AudioCheckActivity.audwrong.setText("" + AudioCheckActivity.audwa);
                    AudioCheckActivity.audwrArr.remove("" + ayatm.getAudayatid());

                } else {
                    array.put(position, true);
                    AudioCheckActivity.audwa++;
                    AudioCheckActivity.audwrong.setText("" + AudioCheckActivity.audwa);
                    AudioCheckActivity.audwrArr.add("" + ayatm.getAudayatid());
                }
                // Refreshing the whole list rebinds every row, so the colour block below picks up
                // the new mark.
                AudioCheckAdapter.this.notifyDataSetChanged();

            }
        });
        // Both branches set the background and the text colour, since recycled holders would
        // otherwise keep the previous row's colours.
        if (array.get(position)) {
            holder.cv.setBackgroundColor(Color.parseColor("#FF0000"));
            holder.ayat.setTextColor(Color.WHITE);
        } else {
            holder.cv.setBackgroundColor(Color.parseColor("#ecf9f7"));
            holder.ayat.setTextColor(Color.BLACK);
        }


    }

    @Override
    public int getItemCount() {
        return ayatlist.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ayat;
        CardView cv;

        View mview;

        public ViewHolder(View view) {
            super(view);

            cv = view.findViewById(R.id.cardViewmain);
            ayat = (TextView) view.findViewById(R.id.ayatmain);

            mview = view;

        }

    }
}
