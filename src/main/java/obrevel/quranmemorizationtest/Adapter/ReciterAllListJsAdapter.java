/*
 * Lists every reciter as a checkbox and saves the user's choice as JSON in shared preferences.
 * Rows whose id appears in reciterJslist, the earlier saved picks, bind as ticked; jsTempList is
 * the same list object, so unticking a row removes its entries from both and it stays unticked on
 * later binds. Ticking adds the model to reciterItem and selectedValues. saveData writes
 * reciterItem followed by what is left of jsTempList, so it must be called after the user's clicks
 * to capture them.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Model.ReciterModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ReciterAllListJsAdapter extends RecyclerView.Adapter<ReciterAllListJsAdapter.ViewHolder> {
    ArrayList<ReciterModel> templist = new ArrayList<>();
    private int mLowestPosition=-1;
    private View view;
    boolean firstTime=true;
    private Context rContext;
    private ArrayList<ReciterModel> reciterlist;
    ArrayList<ReciterModel> reciterSelectedList;
    SessionManager sessionManager;
    /**
     * jsTempList is given the same object as reciterJslist in the constructor, so a removal
     * through one shows in the other.
     */
    ArrayList<ReciterModel> reciterJslist;
    ArrayList<ReciterModel> jsTempList;
    public ReciterAllListJsAdapter(Context rContext, ArrayList<ReciterModel> reciterlist, ArrayList<ReciterModel> reciterSelectedList, ArrayList<ReciterModel> reciterJslist) {

        this.rContext = rContext;
        this.reciterlist = reciterlist;
        this.reciterSelectedList = reciterSelectedList;
        sessionManager=new SessionManager(rContext);
        reciterItem=new ArrayList<>();
        selectedValues=new ArrayList<>();
        removeSelectedValues=new ArrayList<>();
        this.reciterJslist=reciterJslist;
        // reciterJslist must not be null, since its size is read here.
        Log.d("reciter_size","size: "+this.reciterJslist.size());
        jsTempList=reciterJslist;

    }

    @Override
    public ReciterAllListJsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(rContext)
                .inflate(R.layout.selected_reciter_list_sample, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        templist=reciterSelectedList;
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ReciterAllListJsAdapter.ViewHolder viewHolder, int i) {
        final ReciterModel reciterModel = reciterlist.get(i);
        viewHolder.checkBox.setText(reciterModel.getName()+"("+reciterModel.getBitrate()+")");

        // Runs on every bind, not only the first, and only ever sets the flag to true; a row stays
        // unticked after a click only because that click removed its id from reciterJslist.
        for(int j=0;j<reciterJslist.size();j++)
        {

            if(reciterJslist.get(j).getId().equals(reciterModel.getId())){
                reciterModel.setCheck(true);
         }


        }
        viewHolder.checkBox.setChecked(reciterModel.isCheck());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            /**
             * Adds or removes the reciter from the selected values as the checkbox changes
             */
            @Override
            public void onClick(View view) {
                if (viewHolder.checkBox.isChecked()){
                    selectedValues.add(reciterModel);
                    reciterModel.setCheck(true);
                    // reciterItem gathers rows ticked during this adapter's life; saveData puts
                    // them ahead of the saved picks still kept.
                    reciterItem.add(reciterModel);

                }else{
                    selectedValues.remove(reciterModel);
                    reciterModel.setCheck(false);
                    Log.d("get_if_uncheck","uncheck: "+viewHolder.checkBox.isChecked()+"..");
                    reciterItem.remove(reciterModel);
                    // Walks backward because jsTempList is this same list: a removal shifts later
                    // entries down, and a forward walk would skip the entry right after each
                    // removal.
                    for(int j=reciterJslist.size()-1;j>=0;j--)
                    {
                        if(reciterJslist.get(j).getId().equals(reciterModel.getId()))
                        {
                            jsTempList.remove(reciterJslist.get(j));
                        }
                    }

                }
            }
        });
        Log.d("js_tremp_list","js: "+jsTempList.size());

    }

    ArrayList<ReciterModel> selectedValues;
    ArrayList<ReciterModel> reciterItem;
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
        return reciterlist.size();
    }
    public void saveData(){
        // Example: saved picks A and B, user unticks B and ticks C, so reciterItem is [C],
        // jsTempList is [A], and the saved list is [C, A].
        ArrayList<ReciterModel> saveList = new ArrayList<>(reciterItem);
        for(int k=0;k<jsTempList.size();k++){
            saveList.add(jsTempList.get(k));
        }
        // Written to the file "shared preferences" under the key "task list"; any reader of the
        // saved picks must use the same two names. apply() writes in the background and reports no
        // failure.
        SharedPreferences sharedPreferences = rContext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();

        String json = gson.toJson(saveList);
        editor.putString("task list", json);
        editor.apply();
        Log.d("reciter_templist","temp: "+jsTempList.size()+",ri "+saveList.size());
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox_reciter_selected);

        }
    }
}
