/*
 * Shows the entries of a plan being created, each with its sura name, ayah range and a cancel
 * icon. planlist and listdetails are parallel lists: the same index refers to the same entry, and
 * cancelling removes that index from both. On the first bind after the list has grown, the adapter
 * scrolls the new last entry to the top.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.plan.CreatePlanActivity;
import obrevel.quranmemorizationtest.Model.PlanModel;
import obrevel.quranmemorizationtest.Model.SelectedReciteModel;
import obrevel.quranmemorizationtest.OnDeleteListener;
import obrevel.quranmemorizationtest.R;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.ViewHolder> {

    private Context mcontext;
    private View view;

    private Typeface faceEng;
    private Typeface faceName;
    private Typeface faceSurahnameimage;

    /**
     * Must stay the same length and order as listdetails, because removal uses one position for
     * both.
     */
    ArrayList<PlanModel> planlist = new ArrayList<>();
    ArrayList<SelectedReciteModel> listdetails = new ArrayList<>();
    public static String surahArabicName = "";
    public static int posi;
    OnDeleteListener onDeleteListener;
    /**
     * The largest list size seen so far, starting at 0. It is compared with the current size to
     * detect growth.
     */
    private int scrolledCount;



    public PlanListAdapter(Context context, ArrayList<PlanModel> planlist, ArrayList<SelectedReciteModel> list, OnDeleteListener onDeleteListener ) {


        this.mcontext = context;
        this.planlist = planlist;
        this.listdetails = list;
        this.onDeleteListener = onDeleteListener;


        Log.d("checkitemnamess", "itmname: " + list);

    }





    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.added_sample, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final PlanModel plan = planlist.get(position);

        holder.name.setText("Sura: "+plan.getSuraName());

        holder.ayaRange.setText("Ayah: "+plan.getAyatFrom()+" "+"-"+" "+plan.getAyatTo());

        // The first bind after the list has grown starts a smooth scroll that snaps the last row to the top.
        // CreatePlanActivity.layoutManager must be set before rows are bound.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mcontext) {
            @Override protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // For example, growing from 2 to 3 entries: the first bind sees 3 > 2, records 3 and
        // scrolls to index 2, and later binds skip the scroll. scrolledCount never drops on
        // removal, so removing one entry and adding one back (3 to 2 to 3) does not scroll.
        smoothScroller.setTargetPosition(planlist.size() - 1);

        if (planlist.size() > scrolledCount) {
            scrolledCount = planlist.size();
            CreatePlanActivity.layoutManager.startSmoothScroll(smoothScroller);
        }


        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the lists change.
                onDeleteListener.onDelete();

                // position is the one captured when this row was bound. The full refresh below
                // rebinds the rows, so each listener gets its current position.
                planlist.remove(position);
                listdetails.remove(position);
                notifyItemRemoved(position);

                notifyItemRangeChanged(position, planlist.size());

                notifyDataSetChanged();

                Log.d("position", "positionremove: "+position);
            }
        });

        Log.d("checkitemasgs", "onbind: "+planlist.size());

    }



    @Override
    public int getItemCount() {
        return planlist.size();
    }

    /**
     * Holds the name, range and cancel views from added_sample.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView name,ayaRange,number;
        View mview;
        ImageView cancel;






        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.txt_surah_name_plan);
            ayaRange = (TextView) itemView.findViewById(R.id.txt_ayah_range_plan);
            cancel = (ImageView) itemView.findViewById(R.id.imgview_cancel);

            mview = itemView;

        }
    }

}
