/*
 * Binds the verse rows of one Quran page, each showing a sura:verse label, the Arabic text in
 * IndoPak or Uthmani script at a stored font size, and an optional translation line. The script
 * flags, the fonts and the translation choice are read once in the constructor. The constructor
 * reads them from the "second" and "fontsize" preferences and from SessionManager. Callers drive
 * playback and loop highlighting through updatePlayingIndex, stateChange, loopIconClick and
 * updateFinish, and each of these changes shared fields and then rebinds rows. Tapping a row or a
 * row's loop button passes that row's sura and verse ids to the play or loop listener.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerFragment;
import obrevel.quranmemorizationtest.Model.PageDetailsModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpinterface.OnVerseLoopListener;
import obrevel.quranmemorizationtest.mpinterface.OnVersePlayUpdateListener;

public class PageDetailsAdapter extends RecyclerView.Adapter<PageDetailsAdapter.ViewHolder> {
    public ArrayList<PageDetailsModel> pageDetailsList = new ArrayList<>();
    String indopak = "indopak";
    String uthmani = "uthmani";
    /**
     * -1000 matches no adapter position, so while these keep this value no row gets the playing or
     * loop highlight.
     */
    int playingItemIndex = -1000;
    int loopSelected = -1000;
    int verseIndex = -1000;
    public static boolean looping;
    boolean isState = false;
    boolean isFromLoop = false;

    int previousSelected = -1000;
    int posi;
    boolean tempCheck;
    boolean isFrmPlaylistAndVerse = false;
    /**
     * Toggled between 0 and 1 by loop button taps. It is shared by every row, so after one row
     * starts a loop, the next loop tap on any row takes the clearing branch.
     */
    int state = 0;
    private View view;
    private Context mcontext;
    int userSelected;
    SharedPreferences sharedPreferences;
    private RecyclerView.SmoothScroller smoothScroller;
    boolean setIndoPak;
    boolean setUthmanic;
    private Typeface faceArabic;
    private Typeface translationTypeFace;
    OnVersePlayUpdateListener onVersePlayUpdateListener;
    OnVerseLoopListener onVerseLoopListener;

    private Typeface faceUthmanicMeQuran;
    SessionManager sessionManager;
    SharedPreferences pre;


    /*For translation*/
    ArrayList<String> translationAyah;
    boolean isTransCheck;
    boolean isTransBan;
    boolean isTransEng;


    public PageDetailsAdapter(Context mcontext, ArrayList<PageDetailsModel> pageDetailsList,
                              OnVersePlayUpdateListener onVersePlayUpdateListener,
                              OnVerseLoopListener onVerseLoopListener,
                              ArrayList<String> translationAyah) {

        this.mcontext = mcontext;
        this.pageDetailsList = pageDetailsList;
        sharedPreferences = mcontext.getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        this.onVersePlayUpdateListener = onVersePlayUpdateListener;
        this.onVerseLoopListener = onVerseLoopListener;
        this.translationAyah = translationAyah;
        sessionManager = new SessionManager(this.mcontext);

        Log.d("check_fetchbneng", "adapter: " + translationAyah.size());

        // The value is read again with a default of true, so IndoPak becomes the script only when
        // the "indopak" key was never stored. A stored false keeps both flags false.
        if (setIndoPak == false && setUthmanic == false) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }

        // pre is assigned only in these two branches, and onBindViewHolder reads it only under the
        // same two flags.
        if (setIndoPak == true) {
            faceArabic = Typeface.createFromAsset(mcontext.getAssets(), "fonts/noorehuda.ttf");
            pre = mcontext.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        } else if (setUthmanic == true) {
            faceUthmanicMeQuran = Typeface.createFromAsset(mcontext.getAssets(), "fonts/me_quran.ttf");
            pre = mcontext.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        }


        //Translation settings
        isTransCheck = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, isTransCheck);
        Log.d("check_fetcneng", "1: " + isTransCheck);
        if (isTransCheck) {
            isTransBan = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, isTransBan);
            isTransEng = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG, isTransEng);
            Log.d("check_fetcneng", "2: " + isTransBan + ", " + isTransEng);
        }

        // If both language flags are set, the BAN font is used. If neither is set,
        // translationTypeFace stays null and the views get a null typeface.
        if (isTransBan) {
            translationTypeFace = sessionManager.getFont(SessionManager.FONT_BAN_TRANS);
        } else if (isTransEng) {
            translationTypeFace = sessionManager.getFont(SessionManager.FONT_ENG_TRANS);
        }

    }

    /**
     * During binding, a true value disables row taps but keeps the loop buttons enabled, unless
     * isFrmPlaylistAndVerse is also set, because that flag takes precedence.
     */
    public void loopIconClick(boolean state) {
        this.isFromLoop = state;
        Log.d("isstatefd_check", "state: " + isFromLoop);
        notifyDataSetChanged();
    }

    /**
     * Passing true latches isFrmPlaylistAndVerse, and passing false does not clear it. Only
     * updateFinish resets it.
     */
    public void stateChange(boolean isState) {
        this.isState = isState;

        if (isState == true) {
            isFrmPlaylistAndVerse = true;
        }

        notifyDataSetChanged();
    }


    /**
     * Resets both highlight indices to the sentinel and sets state back to 0, so the next loop tap
     * starts a new loop instead of clearing one.
     */
    public void updateFinish() {
        playingItemIndex = -1000;
        loopSelected = -1000;
        isFrmPlaylistAndVerse = false;
        notifyDataSetChanged();
        Log.d("get_posssssrr_her", "posi: " + isFrmPlaylistAndVerse);
        state = 0;
    }


    public int getItemposi() {

        return posi;
    }

    /**
     * The previous row is taken to be playingItemIndex - 1. For example, updatePlayingIndex(5)
     * stores previousSelected 5, refreshes row 4, scrolls to row 5 and refreshes row 5. An index
     * of 0 leaves previousSelected unchanged.
     */
    public void updatePlayingIndex(int playingItemIndex) {
        this.playingItemIndex = playingItemIndex;

        if (playingItemIndex != 0)
            previousSelected = playingItemIndex;

        if (previousSelected > 0)
            notifyItemChanged(previousSelected - 1);


        // SNAP_TO_START places the target row at the top of the list instead of scrolling only
        // until it becomes visible.
        smoothScroller = new LinearSmoothScroller(mcontext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        smoothScroller.setTargetPosition(playingItemIndex);
        // This uses the static layoutManager of QuranPagerFragment, so that fragment must already
        // have set it before this method is called.
        QuranPagerFragment.layoutManager.startSmoothScroll(smoothScroller);
        Log.d("get_pos_her", "11: " + this.playingItemIndex);
        notifyItemChanged(this.playingItemIndex);


    }

    @NonNull
    @Override
    public PageDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.page_details_ayat_samples, parent, false);
        return new PageDetailsAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull PageDetailsAdapter.ViewHolder holder, int position) {
        PageDetailsModel pageDetails = pageDetailsList.get(position);

        // When getPages() is 1, the verse number comes from the row position instead of verse_id.
        // For example, position 0 shows "sura:1".
        if(pageDetails.getPages()==1){
            holder.surahAyatId.setText(pageDetails.getSura_id() + ":" + (position+1));
            holder.surahAyatId.setTypeface(translationTypeFace);
        }else {
            holder.surahAyatId.setText(pageDetails.getSura_id() + ":" + pageDetails.getVerse_id());
            holder.surahAyatId.setTypeface(translationTypeFace);
        }

        if (setIndoPak == true) {
            holder.ayat.setTypeface(faceArabic);
            holder.ayat.setText(pageDetails.getArabic_indopak());
            // The stored "size" is in sp units and defaults to 30.
            holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));
        } else if (setUthmanic == true) {
            holder.ayat.setTypeface(faceUthmanicMeQuran);
            // This overrides the previous line with a NORMAL-style typeface derived from the
            // me_quran font.
            holder.ayat.setTypeface(Typeface.create(faceUthmanicMeQuran, Typeface.NORMAL));
            holder.ayat.setText(pageDetails.getArabic_uthmanic());
            holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));
        }


        //Translation
        if (translationAyah.isEmpty()) {
            holder.txtTranslation.setVisibility(View.GONE);
        } else {
            holder.txtTranslation.setText(translationAyah.get(position));
            holder.txtTranslation.setTypeface(translationTypeFace);
        }


        // The listener captures this bind's position and pageDetails, so it reports the ids of the
        // row it was bound to.
        holder.loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both branches send the same sura and verse ids to onVerseLoop. The listener
                // tells start from stop only by the order of the calls.
                if (state == 0) {
                    loopSelected = position;
                    notifyDataSetChanged();
                    onVerseLoopListener.onVerseLoop(pageDetails.getSura_id(), pageDetails.getVerse_id());
                    state = 1;
                    Log.d("posi_verse", "1: " + position + ",  vs: " + loopSelected);

                } else if (state == 1) {
                    loopSelected = -1000;
                    notifyDataSetChanged();
                    onVerseLoopListener.onVerseLoop(pageDetails.getSura_id(), pageDetails.getVerse_id());
                    state = 0;
                    holder.loop.setBackgroundResource(R.drawable.ic_icon);
                    Log.d("posi_verse", "2: " + position + ",  vs: " + loopSelected);


                }


            }
        });

        // Because the taps rebind every row, only the row at loopSelected shows the clicked icon
        // and the other rows go back to ic_icon.
        if (loopSelected == position) {
            Log.d("posi_verse", "3: " + position + ",  vs: " + loopSelected);
            holder.loop.setBackgroundResource(R.drawable.ic_icon_clicked);
            holder.loop.setEnabled(true);
            tempCheck = true;
        }else {
            holder.loop.setBackgroundResource(R.drawable.ic_icon);
        }


        // A row tap marks that row as playing and rebinds all rows so the old highlight is
        // cleared. It then reports the verse to the play listener.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playingItemIndex = position;
                notifyDataSetChanged();
                onVersePlayUpdateListener.onUpdateVersePlay(pageDetails.getSura_id(), pageDetails.getVerse_id());
                Log.d("check_id_sura_verse", pageDetails.getSura_id() + " vid: " + pageDetails.getVerse_id());


            }
        });

        Log.d("get_pos_her", "22: " + playingItemIndex);
        if (playingItemIndex == position) {
            Log.d("posi_verse", "vsss: " + position + ",  vs: " + playingItemIndex);

            holder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
        } else {
            holder.mview.setBackgroundColor(Color.parseColor("#ecf9f7"));
        }


        Log.d("enable_state_s", "dis: " + isFrmPlaylistAndVerse);
        // isFrmPlaylistAndVerse takes precedence over isFromLoop. The isFromLoop branch does not
        // change the loop button's visibility, so the button stays as it was last bound.
        if (isFrmPlaylistAndVerse) {
            holder.loop.setVisibility(View.INVISIBLE);
            holder.mview.setEnabled(false);
            holder.loop.setEnabled(false);

        } else if (isFromLoop) {
            holder.mview.setEnabled(false);
            holder.loop.setEnabled(true);

        } else {
            holder.loop.setVisibility(View.VISIBLE);
            holder.mview.setEnabled(true);
            holder.loop.setEnabled(true);
        }


    }

    @Override
    public int getItemCount() {
        return pageDetailsList.size();
    }

    /**
     * Inner, non-static class, so the loop listener below can read and write the adapter's
     * userSelected field and call notifyItemChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ayat;
        CardView cv;
        public Button loop;
        public TextView surahAyatId;
        TextView txtTranslation;

        View mview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cardViewmain);
            ayat = itemView.findViewById(R.id.ayatmain);
            loop = itemView.findViewById(R.id.loop);
            surahAyatId = itemView.findViewById(R.id.txt_suraId_ayatId);
            txtTranslation = itemView.findViewById(R.id.txt_translation_show);
            mview = itemView;
            loop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the remembered position for the tapped one and refreshes both rows.
                    // userSelected starts at 0, so the first tap refreshes row 0.
                    int copy = userSelected;
                    userSelected = getAdapterPosition();
                    notifyItemChanged(copy);
                    notifyItemChanged(userSelected);
                    Log.d("adapter_position", "posi: " + userSelected + ", copy: " + copy);

                }
            });
        }
    }
}
