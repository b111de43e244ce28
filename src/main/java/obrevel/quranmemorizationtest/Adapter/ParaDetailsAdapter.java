/*
 * Binds one row per ayah of a para, showing the Arabic text and, when a translation list is
 * supplied, the matching translation line. The constructor fixes the script, the Arabic font and
 * the translation font. The script (IndoPak or Uthmani) comes from the "second" preferences. The
 * translation font comes from SessionManager flags, with Bangla checked before English. Each bind
 * reads the Arabic text size from the "fontsize" preferences, so a size change shows after any
 * refresh. iconState stores a flag and forces a full refresh.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ParaDetailsAdapter extends RecyclerView.Adapter<ParaDetailsAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    private Context mcontext;
    private View view;

    public ArrayList<AyatDet> ayatlist = new ArrayList<>();
    int surahId;
    /**
     * These are final one-slot arrays: the array reference is fixed, but its single element can be
     * reassigned from other classes.
     */
    public static final View[] viewenam = new View[1];
    public static final View[] viewloop = new View[1];
    private RecyclerView.SmoothScroller smoothScroller;

    private Typeface faceArabic, faceUthmanicMeQuran, translationTypeFace;
    SharedPreferences pre;
    String indopak = "indopak";
    String uthmani = "uthmani";
    /**
     * Set through iconState.
     */
    boolean isState = true;
    SharedPreferences sharedPreferences;
    boolean setIndoPak, setUthmanic;
    boolean isTransBan, isTransEng;

    public static boolean looping;
    ArrayList<String> translation;


    public ParaDetailsAdapter(Context context, ArrayList<AyatDet> ayatDetList, ArrayList<String> translation) {
        this.mcontext = context;
        this.ayatlist = ayatDetList;
        this.translation = translation;

        SessionManager manager = new SessionManager(context);

        sharedPreferences = mcontext.getSharedPreferences("second", Context.MODE_PRIVATE);
        // Both flags default to false when their keys are absent.
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        // This falls back to IndoPak only when the indopak key was never stored. If indopak is
        // stored as false and uthmani is also false, neither script branch runs: faceArabic,
        // faceUthmanicMeQuran and pre stay null, and binding sets no ayah text.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }

        if (setIndoPak) {
            faceArabic = Typeface.createFromAsset(context.getAssets(), "fonts/noorehuda.ttf");
            pre = context.getSharedPreferences("fontsize", Context.MODE_PRIVATE);

        } else if (setUthmanic) {
            faceUthmanicMeQuran = Typeface.createFromAsset(mcontext.getAssets(), "fonts/me_quran.ttf");
            pre = context.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        }

        // Each flag's current value, false for a new field, is passed as the fallback when the
        // session has no stored value.
        isTransBan = manager.getSessionBoolean(SessionManager.TRANSLATION_BAN, isTransBan);
        isTransEng = manager.getSessionBoolean(SessionManager.TRANSLATION_ENG, isTransEng);
        Log.d("type_face_tran", "check: " + isTransBan + ", " + isTransEng);

        // Bangla takes precedence when both flags are set. With neither set, translationTypeFace
        // stays null.
        if (isTransBan) {
            translationTypeFace = manager.getFont(SessionManager.FONT_BAN_TRANS);
        } else if (isTransEng) {
            translationTypeFace = manager.getFont(SessionManager.FONT_ENG_TRANS);
        }
    }


    /**
     * Stores the state and rebinds every visible row.
     */
    public void iconState(boolean state) {
        isState = state;
        notifyDataSetChanged();
        Log.d("is_state_check", "isState: " + isState);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.ayat_main_sample, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The 22 sp set here is overridden below whenever a script branch runs, because that
        // branch applies the stored size afterwards.
        if (IndexTabActivity.widthScreen < 480) {

            holder.ayat.setTextSize(22);

        }

        // The loop button is hidden on every row.
        holder.loop.setVisibility(View.GONE);

        int apos = position;

        // Surah 9 has no bismillah row, so its ayat are shifted by one
        if ((surahId = ayatlist.get(position).getSurahId()) == 9) {
            // The surah id is read from the item at the adapter position, not the shifted one.
            apos = apos + 1;
        }

        // When the shift passes the end, the index is clamped to the last item. For example, with
        // 5 items in surah 9, position 0 shows item 1, and positions 3 and 4 both show item 4.
        AyatDet currentAyat;

        if(apos == ayatlist.size()) {
            currentAyat = ayatlist.get(apos - 1);
        }else {
            currentAyat = ayatlist.get(apos);
        }



        if (setIndoPak) {
            holder.ayat.setTypeface(faceArabic);
            holder.ayat.setText(currentAyat.getAyatdet());
            // The text size comes from the "size" key in sp, defaulting to 30.
            holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));



        } else if (setUthmanic) {
            holder.ayat.setTypeface(faceUthmanicMeQuran);
            // This second call replaces the face set on the line above with a NORMAL-style face
            // derived from the same font.
            holder.ayat.setTypeface(Typeface.create(faceUthmanicMeQuran, Typeface.NORMAL));
            holder.ayat.setText(currentAyat.getAyatdet());
            holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));
        }


        // The translation is indexed by the unshifted position, so a non-empty translation list
        // needs at least as many entries as ayatlist.
        if (translation.isEmpty()) {
            holder.txtTranslation.setVisibility(View.GONE);
        } else {
            holder.txtTranslation.setText(translation.get(position));
            holder.txtTranslation.setTypeface(translationTypeFace);
        }

        String[] Splitted = currentAyat.getAyatdet().split(" ");
        String Replace_with_this = "";
        for (int i = 0; i <Splitted.length ; i++) {
            Log.d("checkstrinarray", Splitted[i]+"");

            Replace_with_this = currentAyat.getAyatdet().replace(
                    "[\\u0600-\\u06FF]",
                    " ") + i;
        }


        String s=Replace_with_this;

        Spannable wordtoSpan = new SpannableString(s);

        wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Every card gets the same ayah background.
        holder.cv.setBackgroundResource(R.drawable.shape_ayat);

    }


    @Override
    public int getItemCount() {
        return ayatlist.size();
    }

    /**
     * Sections are 1-based row numbers, so position 0 shows "1".
     */
    @Override
    public String getSectionName(int position) {

        return String.valueOf(position + 1);
    }


    /**
     * Holds the card, ayah text, translation and loop button views from ayat_main_sample.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView ayat, txtTranslation;
        public Button loop;
        View mview;
        TextView bottom_desc;

        AyatDet ayatDet;
        CardView cv;


        public ViewHolder(View itemView) {
            super(itemView);

            cv = (CardView)itemView.findViewById(R.id.cardViewmain);
            ayat = (TextView) itemView.findViewById(R.id.ayatmain);

            loop = (Button) itemView.findViewById(R.id.loop);
            txtTranslation = itemView.findViewById(R.id.txt_translation_show);

            mview = itemView;
        }
    }



}
