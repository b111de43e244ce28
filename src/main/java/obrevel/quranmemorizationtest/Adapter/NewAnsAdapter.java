/*
 * Shows a list of answer verse strings, one per row, in the Arabic script style saved in the
 * "second" preferences. On every bind it also scrolls the quiz screen's list so the current
 * question's row sits at the top. The "key" flag in the same preferences is read fresh on each
 * bind and picks the timed or the untimed quiz screen. The typeface is fixed in the constructor,
 * so a style change only shows in a new adapter.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.QuizPlayActivity;
import obrevel.quranmemorizationtest.Activity.QuizPlayActivityTime;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.R;

public class NewAnsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> anslst = new ArrayList<>();
    Context mcontext;

    private static final int LAYOUT_ONE = 0;
    private static final int LAYOUT_TWO = 1;
    SharedPreferences sharedPreferences;
    boolean setIndoPak, setUthmanic;
    String indopak = "indopak";
    String uthmani = "uthmani";
    /**
     * One scroller is reused for every bind, and it snaps the target row to the top of the list
     * rather than just bringing it into view.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    private Typeface faceArabic, faceUthmanicMeQuran;

    public NewAnsAdapter(Context mcontext, ArrayList<String> anslst) {
        this.anslst = anslst;
        this.mcontext = mcontext;
        //set indopak or uthmanic coode
        sharedPreferences = mcontext.getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        // If neither style flag is on, the indopak key is read again with a default of true. A
        // missing key then selects IndoPak, while a stored false leaves both flags off.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }

        // Only the active style's typeface is loaded and the other field stays null. With both
        // flags off, neither is loaded and rows keep the default typeface.
        if (setIndoPak) {
            faceArabic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
        } else if (setUthmanic) {
            faceUthmanicMeQuran = Typeface.createFromAsset(mcontext.getAssets(), "fonts/me_quran.ttf");
        }

        smoothScroller = new LinearSmoothScroller(NewAnsAdapter.this.mcontext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ansayat_sample, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String aya = anslst.get(position);

        ViewHolder vholder = (ViewHolder) holder;
        // Narrow screens (width under 480, from the index screen's static field) get 20sp text,
        // but the Uthmani branch below later sets 25sp.
        if (IndexTabActivity.widthScreen < 480) {
            vholder.ansayt.setTextSize(20f);
        }
        SharedPreferences afterLogin = mcontext.getSharedPreferences("second", Context.MODE_PRIVATE);
        boolean key = afterLogin.getBoolean("key", false);
        if (!anslst.isEmpty()) {
            // With "key" true, the timed quiz screen's static k and layout manager are used,
            // otherwise the untimed screen's. k is one-based, so k of 3 scrolls to row 2.
            if (key) {
                smoothScroller.setTargetPosition(QuizPlayActivityTime.k - 1);
                QuizPlayActivityTime.layoutManageradapter.startSmoothScroll(smoothScroller);
            } else {
                smoothScroller.setTargetPosition(QuizPlayActivity.k - 1);
                QuizPlayActivity.layoutManageradapter.startSmoothScroll(smoothScroller);
            }

        }
        if (setIndoPak) {
            vholder.ansayt.setTypeface(faceArabic);
        } else if (setUthmanic) {
            vholder.ansayt.setTypeface(faceUthmanicMeQuran);
            vholder.ansayt.setTextSize(25f);
        }
        vholder.ansayt.setText(aya);

        if (anslst.size() > 0) {
            // The button shows only on the last row, and only when that row's position is 0 or 1.
            // A two-item list shows it at position 1, while a three-item list hides it at position
            // 2.
            if (position == anslst.size() - 1) {
                vholder.btnNxtAyah.setVisibility(View.VISIBLE);
                if (position > 1) {
                    vholder.btnNxtAyah.setVisibility(View.GONE);
                }
            } else {
                vholder.btnNxtAyah.setVisibility(View.GONE);
            }
        } else {
            vholder.btnNxtAyah.setVisibility(View.GONE);
        }
    }

    /**
     * ansayt holds the verse text and btnNxtAyah is the next-ayah button whose visibility binding
     * controls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ansayt;
        LinearLayout btnNxtAyah;

        public ViewHolder(View itemView) {
            super(itemView);
            ansayt = (TextView) itemView.findViewById(R.id.ansayattext);
            btnNxtAyah = itemView.findViewById(R.id.btn_next_ayah);
        }
    }

    @Override
    public int getItemCount() {
        return anslst.size();
    }
}
