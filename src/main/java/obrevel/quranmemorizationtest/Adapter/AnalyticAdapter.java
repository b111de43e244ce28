/*
 * Lists ayat and colours each card by how many times that ayah was answered wrong. Binding sorts
 * the count into one of three position-keyed sparse boolean maps. It then picks the background
 * drawable and text colour from those maps.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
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

import obrevel.quranmemorizationtest.Model.AnalyticModel;
import obrevel.quranmemorizationtest.R;

public class AnalyticAdapter extends RecyclerView.Adapter<AnalyticAdapter.ViewHolder> {
    private ArrayList<AnalyticModel> analistlist;
    Context mcontext;
    private Typeface faceArabic;
    /**
     * Marks for one, two, and three or more wrong answers, keyed by position; they persist across
     * binds and are cleared for a position only by the zero-count branch.
     */
    private final SparseBooleanArray arrayone = new SparseBooleanArray();
    private final SparseBooleanArray arraytwo = new SparseBooleanArray();
    private final SparseBooleanArray arraythree = new SparseBooleanArray();
    public AnalyticAdapter(Context context, ArrayList<AnalyticModel> list) {
        this.mcontext = context;
        this.analistlist = list;
        faceArabic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.ayat_main_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AnalyticModel ayatm = analistlist.get(position);
        holder.ayat.setTypeface(faceArabic);
        holder.ayat.setText(ayatm.getAyat());
        // Example: a count of 5 sets arraythree, 2 sets arraytwo and 1 sets arrayone; a count of 0
        // or below clears all three for this position.
        if (ayatm.getWrongcount()>= 3) {
            arraythree.put(position, true);
        } else if (ayatm.getWrongcount()<3 && ayatm.getWrongcount() >1) {
            arraytwo.put(position, true);
        } else if (ayatm.getWrongcount()< 2 && ayatm.getWrongcount() >0) {
            arrayone.put(position, true);
        }else {
            arrayone.put(position, false);
            arraytwo.put(position, false);
            arraythree.put(position, false);
        }
        // The checks run in the order two, one, three, so a position that holds marks from several
        // earlier binds shows the yellow two-wrong style over green, and green over the
        // wrong-answer drawable.
        if (arraytwo.get(position)) {
            holder.cv.setBackgroundResource(R.drawable.shape_ayat_yellow);
            holder.ayat.setTextColor(Color.WHITE);
        } else if (arrayone.get(position)) {
            holder.cv.setBackgroundResource(R.drawable.shape_ayat_green);
            holder.ayat.setTextColor(Color.WHITE);
        }else if (arraythree.get(position)) {
            holder.cv.setBackgroundResource(R.drawable.shape_ayat_wrong);
            holder.ayat.setTextColor(Color.WHITE);
        } else {
            holder.cv.setBackgroundResource(R.drawable.shape_ayat);
            holder.ayat.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return analistlist.size();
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
