/*
 * Shows the answer ayat as a list and, on every bind, scrolls the quiz screen's list to the
 * current question. A saved time setting decides whether the timed or the untimed quiz activity
 * supplies the position and the layout manager.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.QuizPlayActivity;
import obrevel.quranmemorizationtest.Activity.QuizPlayActivityTime;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.R;

public class AnsAdapter extends RecyclerView.Adapter<AnsAdapter.ViewHolder> {

    private ArrayList<String> anslst = new ArrayList<>();
    /**
     * One scroller serves every bind; its target is reset before each start, and SNAP_TO_START
     * brings the top of the target row to the top of the list.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    private Typeface faceArabic;
    Context mcontext;


    public AnsAdapter(Context mcontext,ArrayList<String> list) {
        this.anslst = list;
        faceArabic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
        this.mcontext = mcontext;
        smoothScroller = new LinearSmoothScroller(mcontext) {
            @Override protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mcontext).inflate(R.layout.ansayat_sample, parent, false);
        return new ViewHolder(view);
    }



    /**
     * The time preference is read on every bind, so a change of quiz mode takes effect without a
     * new adapter.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String ayah = anslst.get(position);
        int wi = IndexTabActivity.widthScreen;

        // When IndexTabActivity.widthScreen is below 480 the text is set to 20sp; otherwise the
        // size from the layout stands.
        if (wi < 480) {
            holder.ansayt.setTextSize(20);
        }

        SharedPreferences timeMode = mcontext.getSharedPreferences("second", Context.MODE_PRIVATE);
        final int Is = timeMode.getInt("time", 0);

        // Every bound row starts a scroll, not only the newest one; a time value above zero
        // selects the timed activity, and with k at 5 the target is position 4, the fifth answer.
        if (!anslst.isEmpty()) {
            if (Is > 0) {
                int targetPosition = QuizPlayActivityTime.k-1;
                smoothScroller.setTargetPosition(targetPosition);
                QuizPlayActivityTime.layoutManageradapter.startSmoothScroll(smoothScroller);
            } else {
                int targetPosition = QuizPlayActivity.k-1;
                smoothScroller.setTargetPosition(targetPosition);
                QuizPlayActivity.layoutManageradapter.startSmoothScroll(smoothScroller);
            }
        }
        holder.ansayt.setTypeface(faceArabic);
        holder.ansayt.setText(ayah);
    }

    @Override
    public int getItemCount() {
        return anslst.size();
    }


    public static class ViewHolderSecond extends RecyclerView.ViewHolder {
        TextView selectNextAyah;

        public ViewHolderSecond(View view) {
            super(view);

            selectNextAyah=(TextView)view.findViewById(R.id.select_ayah);

        }
    }

    /**
     * Holder for one answer row; only the ayat text view is looked up.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ansayt;

        public ViewHolder(View view) {
            super(view);

            ansayt=(TextView)view.findViewById(R.id.ansayattext);

        }
    }

}
