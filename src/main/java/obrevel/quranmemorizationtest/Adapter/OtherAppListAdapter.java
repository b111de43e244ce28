/*
 * Shows a list of other apps, each with a name, a description and an icon read from the app's
 * assets, and opens the app's link when its row is tapped. All rows come from the model list
 * passed to the constructor, and each bind reads its row's model directly. Icons are decoded from
 * an asset stream on every bind rather than cached.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Model.OtherAppListModel;
import obrevel.quranmemorizationtest.R;

public class OtherAppListAdapter extends RecyclerView.Adapter<OtherAppListAdapter.ViewHolder> {

    private ArrayList<OtherAppListModel> ayatlist = new ArrayList<>();
    private Context mcontext;
    private View v;
    private Typeface faceArabic;

    public OtherAppListAdapter(Context mcontext, ArrayList<OtherAppListModel> ayatlist) {
        this.mcontext = mcontext;
        this.ayatlist = ayatlist;
        faceArabic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        v = LayoutInflater.from(mcontext).inflate(R.layout.other_app_model, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OtherAppListModel app = ayatlist.get(position);


        // Narrow screens (width under 480, from the index screen's static field) get smaller name
        // and description text; other screens keep the layout's sizes.
        if (IndexTabActivity.widthScreen < 480) {
            holder.appname.setTextSize(18f);
            holder.appdes.setTextSize(16f);
        }

        holder.appname.setText(app.getApppName());
        holder.appdes.setText(app.getAppDes());
        // getAppImage is a path inside the assets folder. The stream is closed by
        // try-with-resources, and a missing or unreadable file is only logged, with no image set.
        try {
            String imageUri = app.getAppImage();
            try (InputStream is = mcontext.getAssets().open(imageUri)) {
                Drawable d = Drawable.createFromStream(is, null);
                holder.iv.setImageDrawable(d);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL goes to whichever app handles ACTION_VIEW. If none can, startActivity
                // throws and the error is only logged, so the tap does nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(app.getAppUrl()));
                try {
                    mcontext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * cv is looked up, but the click listener is set on mview, the whole row view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView appname;
        TextView appdes;
        ImageView iv;
        View mview;
        CardView cv;

        public ViewHolder(View itemView) {
            super(itemView);
            mview = itemView;
            cv = (CardView) itemView.findViewById(R.id.cardViewOther);
            appname = (TextView) itemView.findViewById(R.id.appname);
            iv = (ImageView) itemView.findViewById(R.id.appImage);
            appdes = (TextView) itemView.findViewById(R.id.appdes);
        }
    }

    @Override
    public int getItemCount() {
        return ayatlist.size();
    }
}
