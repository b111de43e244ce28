/*
 * Lists the saved plan categories with a running number and name. A tap opens
 * CategoryDetailsActivity with the category's id, reciter id and name, and the delete icon removes
 * the category and its plan details through DBHelperPlan. Both actions call
 * onUpdateListener.onUpdate so the caller can react. The surahName list is indexed by the same
 * positions as categorylist, so it must be at least as long.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.plan.CategoryDetailsActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelperPlan;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.CategoryModel;
import obrevel.quranmemorizationtest.Model.SelectedReciteModel;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;

/**
 * Backs a category list with the plan database. It holds the given list object and removes entries
 * from it on delete.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    DatabaseAccess databaseAccess;
    ArrayList<CategoryModel> categorylist = new ArrayList<>();
    ArrayList<SelectedReciteModel> itemList = new ArrayList<>();
    private Context mcontext;
    private View view;
    private Typeface faceEng;
    private Typeface faceName;
    private Typeface faceSurahnameimage;
    OnUpdateListener onUpdateListener;
    DBHelperPlan db;
    StringBuilder sb;
    ArrayList<String> tempitem;
    ArrayList<String> surahName;

    /**
     * The constructor opens the DatabaseAccess singleton and creates the DBHelperPlan used by the
     * bind and delete code.
     */
    public CategoryAdapter(Context mcontext, ArrayList<CategoryModel> categorylist, OnUpdateListener onUpdateListener, ArrayList<String> surahName) {
        this.mcontext = mcontext;
        this.categorylist = categorylist;
        databaseAccess = DatabaseAccess.getInstance(mcontext);
        databaseAccess.open();
        this.onUpdateListener = onUpdateListener;
        db = new DBHelperPlan(this.mcontext);
        sb = new StringBuilder();
        tempitem = new ArrayList<>();
        this.surahName = surahName;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.new_category_plan_sample, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binds one category: the row number is position + 1, and the click handlers capture this
     * row's model and position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryModel categoryModels = categorylist.get(position);
        int catId = categoryModels.getId();
        // Plan details are queried again on every bind, and each call replaces itemList.
        itemList = db.getPlanDetailsByReciterId(catId);

        String ind = surahName.get(position);
        // Cuts the last two characters, so each surahName entry needs at least two characters or
        // substring throws.
        String remString = ind.substring(0, ind.length() - 2);

        holder.planName.setText(categoryModels.getName());
        holder.number.setText((position + 1) + "");

        // onUpdate is called before startActivity, so the listener runs while this screen is still
        // in front.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, CategoryDetailsActivity.class);
                int listIndex = categoryModels.getId();
                int reciterId = categoryModels.getReciterId();
                intent.putExtra("reciterid", reciterId);
                intent.putExtra("categoryid", listIndex);
                intent.putExtra("categoryname", categoryModels.getName());
                Log.d("helloindex", "listIndex: " + listIndex);
                onUpdateListener.onUpdate();
                mcontext.startActivity(intent);
            }
        });
        // The row leaves the list only when both the category delete and its plan-details delete
        // return true. If either fails, the list is left unchanged.
        holder.deleteCategoryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (db.deleteCategory(categoryModels.getId())) {
                    if(db.deletePlanDetails(categoryModels.getId())){
                        categorylist.remove(position);
                        notifyItemRemoved(position);
                        // Handlers capture their bind-time position, so rows after the removed one
                        // are rebound to get the shifted positions. For example, deleting row 2
                        // makes the old row 3 bind as 2.
                        notifyItemRangeChanged(position, categorylist.size());
                        notifyDataSetChanged();
                        onUpdateListener.onUpdate();
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorylist.size();
    }

    /**
     * Caches the row's views; mview is the whole item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView planName, number;
        CardView cardView;
        ImageView deleteCategoryItem;
        View mview;


        public ViewHolder(View itemView) {
            super(itemView);
            planName = (TextView) itemView.findViewById(R.id.txt_plan_name);
            deleteCategoryItem = (ImageView) itemView.findViewById(R.id.img_delete_category);
            number = (TextView) itemView.findViewById(R.id.txt_plan_sl_number);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            mview = itemView;
        }
    }

}
