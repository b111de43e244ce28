/*
 * Lists the verses of one surah, each with an optional translation line, and lets the user start a
 * verse or toggle a loop through the two listeners passed in. The player reports back through
 * currentPlayingIndex, isPlayingMedia and onFinishPlaying. These set the verseClick, loopClick and
 * state fields and redraw rows. For surah 9 the list holds one unshown leading entry, so rows,
 * reported verse numbers and playing indices shift by one. surahId comes from the last bound item,
 * and clicks and currentPlayingIndex read it.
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
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpinterface.OnVerseLoopListener;
import obrevel.quranmemorizationtest.mpinterface.OnVersePlayUpdateListener;

public class NewMainAdapter extends RecyclerView.Adapter<NewMainAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    public ArrayList<AyatDet> ayatlist = new ArrayList<>();
    String indopak = "indopak";
    String uthmani = "uthmani";
    int surahId = 0;
    public static boolean looping;
    private Context mcontext;
    private View view;
    OnVersePlayUpdateListener onVersePlayUpdateListener;
    OnVerseLoopListener onVerseLoopListener;
    private RecyclerView.SmoothScroller smoothScroller;
    boolean isLoopIconState = false;
    /**
     * -1000 means no row, since no position can equal it. verseClick is the highlighted verse row
     * and loopClick the row whose loop icon shows as active.
     */
    int verseClick = -1000;
    int loopClick = -1000;
    /**
     * 0 means the next loop click starts a loop and 1 means it stops one. It is one value shared
     * by all rows.
     */
    int state = 0;
    boolean isPlayListAndVerse = false;
    boolean isLoopPlaying = false;
    ArrayList<String> translationAyah;

    public static final View[] viewenam = new View[1];
    public static final View[] viewloop = new View[1];
    int previousSelected = -1000;
    SharedPreferences sharedPreferences;
    boolean setIndoPak, setUthmanic, isTransBan, isTransEng;
    SessionManager sessionManager;
    SharedPreferences pre;
    private Typeface faceArabic, faceUthmanicMeQuran, translationTypeFace;

    public NewMainAdapter(Context mcontext, ArrayList<AyatDet> ayatlist, OnVersePlayUpdateListener onVersePlayUpdateListener, OnVerseLoopListener onVerseLoopListener, ArrayList<String> translationAyah) {
        this.mcontext = mcontext;
        this.ayatlist = ayatlist;
        this.translationAyah = translationAyah;
        this.onVersePlayUpdateListener = onVersePlayUpdateListener;
        this.onVerseLoopListener = onVerseLoopListener;
        //set indopak or uthmanic coode
        sharedPreferences = mcontext.getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        sessionManager = new SessionManager(mcontext);
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }

        if (setIndoPak) {
            faceArabic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
            // The font-size store is only opened when a script style is active, and binding reads
            // it only in those same branches.
            pre = mcontext.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        } else if (setUthmanic) {
            faceUthmanicMeQuran = Typeface.createFromAsset(mcontext.getAssets(), "fonts/me_quran.ttf");
            pre = mcontext.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        }
        Log.d("check_fetchbneng", "adapter: " + translationAyah.size());
        // The field's current value (false) is the default, so a missing session value leaves a
        // flag off. Bengali wins when both flags are on, and with neither the translation typeface
        // stays null.
        isTransBan = sessionManager.getSessionBoolean(sessionManager.TRANSLATION_BAN, isTransBan);
        isTransEng = sessionManager.getSessionBoolean(sessionManager.TRANSLATION_ENG, isTransEng);
        if (isTransBan) {
            translationTypeFace = sessionManager.getFont(sessionManager.FONT_BAN_TRANS);
        } else if (isTransEng) {
            translationTypeFace = sessionManager.getFont(sessionManager.FONT_ENG_TRANS);
        }

    }

    /**
     * When neither playlist/verse playback nor loop playback is running, the verse highlight, loop
     * highlight and loop toggle are all cleared. Either way every row is redrawn so the enable and
     * visibility rules at the end of binding apply.
     */
    public void isPlayingMedia(boolean isPlayListAndVerse, boolean isLoopPlaying) {
        this.isPlayListAndVerse = isPlayListAndVerse;
        this.isLoopPlaying = isLoopPlaying;
        if (!isPlayListAndVerse) {
            if (isLoopPlaying) {
                this.isPlayListAndVerse = false;
            } else {
                verseClick = -1000;
                loopClick = -1000;
                state = 0;
            }
        }
        Log.d("isPlaying3Media", "playing: " + this.isPlayListAndVerse);
        notifyDataSetChanged();
    }

    /**
     * Player indices for surah 9 count the unshown leading entry, so they move down by one, e.g.
     * index 5 becomes row 4. The row before the new one is redrawn to drop its highlight. For
     * index 0 the last nonzero index is kept, so the row before that one is redrawn instead. The
     * new row is then scrolled to the top and redrawn.
     */
    public void currentPlayingIndex(int index) {

        if (surahId == 9) {
            index = index - 1;
        }
        verseClick = index;
        if (index != 0) {
            previousSelected = index;
        }
        if (previousSelected > 0)
            notifyItemChanged(previousSelected - 1);
        Log.d("isPlayingMedia", "playing: " + index);
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(NewMainAdapter.this.mcontext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(index);
        NewMainActivity.layoutManager.startSmoothScroll(smoothScroller);
        notifyItemChanged(index);
    }

    /**
     * Clears only the verse highlight and redraws all rows; the loop highlight and toggle state
     * are left as they are.
     */
    public void onFinishPlaying() {
        verseClick = -1000;
        notifyDataSetChanged();
        isPlayListAndVerse = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.ayat_main_sample, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Narrow screens get 22sp, but either script-style branch below replaces it with the saved
        // font size.
        if (IndexTabActivity.widthScreen < 480) {

            holder.ayat.setTextSize(22f);
        }
        final AyatDet ayatDet = ayatlist.get(position);
        surahId = ayatDet.getSurahId();
        int index;
        // In surah 9 each row shows the next item, skipping the opening entry at index 0, which
        // getItemCount leaves out, so the last row shows the final item.
        if (surahId == 9) {
            index = position + 1;
        } else {
            index = position;
        }
        AyatDet ayatDet2;
        // If the shifted index equals the list size, it falls back to the last item so the lookup
        // stays in range.
        if (index == ayatlist.size()) {
            ayatDet2 = ayatlist.get(--index);
        } else {
            ayatDet2 = ayatlist.get(index);
        }
        if (setIndoPak) {
            holder.ayat.setTypeface(faceArabic);
            holder.ayat.setText(ayatDet2.getAyatdet());
            // The size is read from the "fontsize" store in sp, 30 when nothing is saved.
            holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));
        } else if (setUthmanic) {
            holder.ayat.setTypeface(faceUthmanicMeQuran);
            holder.ayat.setTypeface(Typeface.create(faceUthmanicMeQuran, Typeface.NORMAL));

            holder.ayat.setText(ayatDet2.getAyatdet());
            holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));
        }
        // The translation is looked up with the ayah's index; surah 9's list has no leading line.
        if (translationAyah.isEmpty()) {
            holder.txtTranslation.setVisibility(View.GONE);
        } else {
            // For surah 9, row 0 shows item 1 with translation 0; other surahs use the same number
            // for both.
            holder.txtTranslation.setText(translationAyah.get(surahId == 9 ? index - 1 : index));
            holder.txtTranslation.setTypeface(translationTypeFace);
        }
        String str = ayatDet2.getAyatdet();
        String[] strArray = str.split(" ");
        String ayat = "";
        for (int i = 0; i < strArray.length; i++) {
            Log.d("checkstrinarray", strArray[i]);
            ayat = ayatDet2.getAyatdet().replace("[\\u0600-\\u06FF]", " ");
            ayat = ayat + i;
        }
        String murgaTxt = ayat;

        Spannable sWordtoSpan = new SpannableString(murgaTxt);

        sWordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.d("oncompletion", "oncomplete: " + ayatlist.size() + ", " + position + "1");

        Log.d("get_state_ayat", "state: " + ayatDet.getState());
        try {
            Log.d("checkstate", "state: " + NewMainActivity.isbuttonState);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("isbutton_state", "adapter: " + NewMainActivity.isbuttonState);

        // In surahs other than 9, row 0 is reported with surah 1, and the surahId field stays 1
        // until the next bind. In surah 9, position plus one is sent, so row 0 becomes verse 1.
        // Then every row is redrawn so only the clicked row keeps the highlight.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    if (surahId != 9 && position == 0) {
                        surahId = 1;
                        onVersePlayUpdateListener.onUpdateVersePlay(surahId, position);

                    } else if (surahId == 9) {

                        onVersePlayUpdateListener.onUpdateVersePlay(surahId, position + 1);

                    } else {
                        onVersePlayUpdateListener.onUpdateVersePlay(surahId, position);
                    }

                    verseClick = position;

                    notifyDataSetChanged();


                }

            }
        });
        // The first click (state 0) marks this row's loop icon and asks the listener to loop.
        // Because state is shared, the next click on any row makes the same listener call with
        // that row's verse and clears the mark. It resets only that row's icon instead of
        // redrawing all rows. Verse numbers follow the same rules as the row click.
        holder.loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 0) {
                    loopClick = position;
                    if (surahId != 9 && position == 0) {
                        surahId = 1;
                        onVerseLoopListener.onVerseLoop(surahId, position);

                    } else if (surahId == 9) {

                        onVerseLoopListener.onVerseLoop(surahId, position + 1);

                    } else {
                        onVerseLoopListener.onVerseLoop(surahId, position);
                    }

                    notifyDataSetChanged();
                    state = 1;
                } else if (state == 1) {
                    loopClick = -1000;
                    if (surahId != 9 && position == 0) {
                        surahId = 1;
                        onVerseLoopListener.onVerseLoop(surahId, position);

                    } else if (surahId == 9) {

                        onVerseLoopListener.onVerseLoop(surahId, position + 1);

                    } else {
                        onVerseLoopListener.onVerseLoop(surahId, position);
                    }
                    state = 0;
                    holder.loop.setBackgroundResource(R.drawable.ic_icon);
                }
            }
        });
//for bgk color loop icon
        if (loopClick == position) {
            holder.loop.setBackgroundResource(R.drawable.ic_icon_clicked);
            holder.loop.setEnabled(true);

        } else {
            holder.loop.setBackgroundResource(R.drawable.ic_icon);
        }
        //set bgk color ayah
        if (verseClick == position) {
            holder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
        } else {
            holder.mview.setBackgroundColor(Color.parseColor("#ecf9f7"));
        }
        //stop repeat when loop is play
        if (isPlayListAndVerse) {
            holder.mview.setEnabled(false);
            holder.loop.setVisibility(View.INVISIBLE);
        } else {
            if (isLoopPlaying) {
                holder.mview.setEnabled(false);
                holder.loop.setEnabled(true);
            } else {
                holder.loop.setVisibility(View.VISIBLE);
                holder.mview.setEnabled(true);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Needs at least one item, since the first item's surah is read; for surah 9 the unshown
        // leading entry is left out of the count.
        return ayatlist.get(0).getSurahId() == 9 ? ayatlist.size() - 1 : ayatlist.size();
    }

    @NonNull
    @Override
    public String getSectionName(int i) {
        // The fast-scroll bubble shows a one-based row number, e.g. row 0 shows 1.
        return String.valueOf(i + 1);
    }

    /**
     * mview is the whole row, which takes the verse click and background color; the other fields
     * hold the verse text, loop button and translation line.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ayat;
        public Button loop;
        View mview;
        AyatDet ayatDet;
        TextView txtTranslation;
        TextView bottom_desc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mview = itemView;
            ayat = (TextView) itemView.findViewById(R.id.ayatmain);
            loop = (Button) itemView.findViewById(R.id.loop);
            txtTranslation = (TextView) itemView.findViewById(R.id.txt_translation_show);
        }
    }
}
