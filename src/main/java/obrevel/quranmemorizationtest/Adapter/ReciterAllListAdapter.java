/*
 * Shows every reciter in reciterlist as a checkbox row and collects the ones the user ticks. On
 * the first bind of each model, its check flag is set when its id matches an entry of
 * reciterSelectedList, which onCreateViewHolder places in templist before any bind runs. Each
 * click then sets the model's flag and adds it to or removes it from selectedValues, which
 * listOfSelecteditem hands back to the caller. Because the ticked state is kept on the model
 * rather than on the view, it survives view recycling.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import obrevel.quranmemorizationtest.Model.ReciterModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ReciterAllListAdapter extends RecyclerView.Adapter<ReciterAllListAdapter.ViewHolder> {
    ArrayList<ReciterModel> templist = new ArrayList<>();
    private int mLowestPosition=-1;
    private View view;
    boolean firstTime=true;
    private Context rContext;
    private ArrayList<ReciterModel> reciterlist;
    ArrayList<ReciterModel> reciterSelectedList;
    SessionManager sessionManager;
    /**
     * Keyed by object identity, so two models with equal fields still get separate entries; add
     * returning true marks the first bind of that exact instance.
     */
    private final Set<ReciterModel> preselectApplied = Collections.newSetFromMap(new IdentityHashMap<ReciterModel, Boolean>());
    public ReciterAllListAdapter(Context rContext, ArrayList<ReciterModel> reciterlist, ArrayList<ReciterModel> reciterSelectedList) {

        this.rContext = rContext;
        this.reciterlist = reciterlist;
        this.reciterSelectedList = reciterSelectedList;
        // reciterSelectedList must not be null, since its size is read here for the log.
        Log.d("reciter_size","size: "+reciterSelectedList.size());
        sessionManager=new SessionManager(rContext);
        reciterItem=new ArrayList<>();
        selectedValues=new ArrayList<>();
        removeSelectedValues=new ArrayList<>();


    }

    @Override
    public ReciterAllListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(rContext)
                .inflate(R.layout.selected_reciter_list_sample, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // templist refers to the same list object as reciterSelectedList, not a copy; RecyclerView
        // always creates a holder before binding it, so the preselection loop reads this list
        // rather than the empty initial one.
        templist=reciterSelectedList;
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ReciterAllListAdapter.ViewHolder viewHolder, int i) {
        final ReciterModel reciterModel = reciterlist.get(i);
        // For a name "Alafasy" with bitrate "128kbps" the label reads "Alafasy(128kbps)".
        viewHolder.checkBox.setText(reciterModel.getName()+"("+reciterModel.getBitrate()+")");
        // Matching is by id with equals, so getId() must not be null. This loop runs only on the
        // first bind of each model and only ever sets the flag to true, so recycled rows show the
        // last click.
        if (preselectApplied.add(reciterModel))
        for(int j=0;j<templist.size();j++)
        {
                if(reciterModel.getId().equals(templist.get(j).getId()))
                {
                    Log.d("check_id_num_total","if: "+reciterModel.getId());
                    reciterModel.setCheck(true);
                }
        }
        viewHolder.checkBox.setChecked(reciterModel.isCheck());
        // Each bind replaces the listener, so a recycled row always acts on the model now at its
        // position.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            /**
             * Adds or removes the reciter from the selected values as the checkbox changes
             */
            @Override
            public void onClick(View view) {
                if (viewHolder.checkBox.isChecked()){
                    selectedValues.add(reciterModel);
                    reciterModel.setCheck(true);
                }else{
                    selectedValues.remove(reciterModel);
                    reciterModel.setCheck(false);
                }
            }
        });


    }

    ArrayList<String> reciterItem;
    /**
     * Holds only models ticked by a click; a row ticked by preselection and never clicked is not
     * in this list.
     */
    ArrayList<ReciterModel> selectedValues;
    ArrayList<String> removeSelectedValues;
    public ArrayList<ReciterModel> listOfSelecteditem(){
        return selectedValues;
    }

    public ArrayList<String> listOfRemoveitem(){
        for(int j=0;j<removeSelectedValues.size();j++)
        {

        }
        return removeSelectedValues;
    }
    @Override
    public int getItemCount() {
        // The count follows reciterlist, so every bound position indexes straight into it.
        return reciterlist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox_reciter_selected);

        }
    }
}
