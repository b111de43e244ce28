/*
 * Shows bookmarked words in Arabic and lets the user save a word as a favorite or hear its
 * recitation. A tap on a row builds an audio file name from the word's surah, ayah and word number
 * and hands it to playOnClick. The static viewenam records the tapped row so that a previously
 * highlighted row can be cleared. playOnClick drives one AudioFromOnline player per adapter: it
 * highlights the row while audio plays and, on completion, releases the player, clears the
 * highlight and rebinds the list. The constructor opens the DatabaseAccess instance and loads the
 * Arabic font once for all rows.
 */
package obrevel.quranmemorizationtest.wordbyword.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.wordbyword.database.DBHelperWbW;
import obrevel.quranmemorizationtest.wordbyword.downloadmanager.AudioFromOnline;
import obrevel.quranmemorizationtest.wordbyword.helper.ConvertAudioFile;
import obrevel.quranmemorizationtest.wordbyword.model.WordDataModel;

public class BookmarkWordAdapter extends RecyclerView.Adapter<BookmarkWordAdapter.ViewHolder> {

    private Context mcontext;
    private View view;
    SharedPreferences pre;
    /**
     * One slot holding the row view tapped last; static, so it is shared by every instance of this
     * adapter and outlives any one list.
     */
    public static final View[] viewenam = new View[1] ;
    String indopak = "indopak";
    String uthmani = "uthmani";
    public ArrayList<WordDataModel> wordDataList = new ArrayList<>();

    private Typeface faceArabic;
    private Typeface faceUthmanicMeQuran;
    SharedPreferences sharedPreferences;
    boolean setUthmanic, setIndoPak;
    DatabaseAccess databaseAccess;
    ArrayList<String> audioId = new ArrayList<>();
    /**
     * Player wrapper for this adapter; its mp field is null before the first clip and is set back
     * to null after each clip finishes.
     */
    AudioFromOnline audioFromOnline = new AudioFromOnline();
    public static boolean looping;
    public static final View[] viewloop = new View[1] ;
    ConvertAudioFile convertAudioFile;
    /**
     * Overwritten on every bind, so they hold the surah and ayah of the row bound most recently,
     * not of the row tapped.
     */
    int surahId, verseId;
    private RecyclerView.SmoothScroller smoothScroller;
    DBHelperWbW dbHelper;


    public BookmarkWordAdapter(Context context, ArrayList<WordDataModel> wordDataList) {
        mcontext = context;
        this.wordDataList = wordDataList;
        convertAudioFile = new ConvertAudioFile();
        dbHelper = new DBHelperWbW(mcontext);
        // Loaded once here rather than on each bind, since every row uses the same face.
        faceArabic = Typeface.createFromAsset(context.getAssets(), "fonts/noorehuda.ttf");
        databaseAccess = DatabaseAccess.getInstance(mcontext);
        // The shared database handle is opened as soon as the adapter is built.
        databaseAccess.open();

    }

    @Override
    public BookmarkWordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.ayat_main_sample_wbw, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BookmarkWordAdapter.ViewHolder holder, final int position) {

        final WordDataModel wordData = wordDataList.get(position);
        surahId = wordData.getWordSurah();
        verseId = wordData.getWordAyah();

        holder.txtayat.setTypeface(faceArabic);
        holder.txtayat.setText(wordData.getWord_arabic());


        holder.layoutBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown before the insert call, so it appears whatever addToFovorite
                // does.
                Toast.makeText(mcontext, "Save Successfully", Toast.LENGTH_SHORT).show();

                // Only the word id is stored as the key text; the surah number is passed as a
                // separate value.
                String concatAll = (String.valueOf(wordData.getWordId()));
                Log.d("surah_verse_word", "id: "+concatAll );
                dbHelper.addToFovorite(concatAll,wordData.getWordSurah());

            }
        });

        holder.layoutayat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("convert_check", "check: " + wordData.wordSurah + "wordayah: " +
                        wordData.wordAyah + "wordId: " +
                        wordData.word_number_in_ayah);
                // The name depends only on surah, ayah and the word's position in the ayah, so two
                // rows holding the same word play the same clip.
                String convName = convertAudioFile.convFileName(wordData.wordSurah,
                        wordData.wordAyah,
                        wordData.word_number_in_ayah
                );

                Log.d("viewname_holder", "prev: " + viewenam[0]);
                Log.d("viewname_holder", "current: " + holder.mview);

                // A different row was highlighted, so it is reset to white before the new row is
                // played and marked. The first tap, with no previous row, and a repeat tap on the
                // same row both take the else branch.
                if (viewenam[0] != null && viewenam[0] != holder.mview) {
                    Log.d("different_check", "different: ");
                    Log.d("different_check", "prev: " + viewenam[0]);
                    Log.d("different_check", "current: " + holder.mview);
                    View loopView = viewloop[0];
                    viewenam[0].setBackgroundColor(Color.parseColor("#ffffff"));
                    playOnClick(holder, String.valueOf(wordData.wordSurah), convName);
                    viewenam[0] = holder.mview;
                    Log.d("viewsee", "position" + String.valueOf(position));

                } else {
                    Log.d("different_check", "same: ");
                    Log.d("different_check", "prev: " + viewenam[0]);
                    Log.d("different_check", "current: " + holder.mview);
                    // First tap or the same row again: there is nothing to un-highlight, so this
                    // row is recorded and played.
                    viewenam[0] = holder.mview;
                    Log.d("viewenam", "" + viewenam[0] + "  " + holder.mview);
                    playOnClick(holder, String.valueOf(wordData.wordSurah), convName);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return wordDataList.size();
    }

    /**
     * Static nested holder caching the row's views; mview is the whole row, and it is what gets
     * highlighted and compared with viewenam.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtayat;
        CardView cv;
        LinearLayout layoutayat,layoutBookmark;
        View mview;

        public ViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cardViewmain);
            layoutayat = itemView.findViewById(R.id.layout_ayah);
            txtayat = itemView.findViewById(R.id.ayatmain);
            layoutBookmark=itemView.findViewById(R.id.layout_bookmark);
            mview = itemView;

        }
    }


    /**
     * Plays verse_wordID for surah surahfile through audioFromOnline and highlights the row until
     * the clip ends. Each branch attaches its completion listener to audioFromOnline.mp right
     * after playAudio, so playAudio must leave mp set.
     */
    private void playOnClick(final ViewHolder vholder, String surahfile, String verse_wordID) {
        Log.d("positsss", "inrev: " + verse_wordID + ", " + surahfile);

        if (audioFromOnline.mp != null) {
            Log.d("check_playing_state", "!null");
            final boolean chkPlaying = audioFromOnline.mp.isPlaying();
            // A clip still playing is stopped and released first, so the previous sound ends
            // before the new one starts.
            if (chkPlaying) {
                audioFromOnline.mp.stop();
                audioFromOnline.mp.release();
                audioFromOnline.playAudio(mcontext, surahfile, verse_wordID);
                vholder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
                // On completion the player is released and the row reset to white; mp is set to
                // null so the next tap takes the null branch below.
                audioFromOnline.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audioFromOnline.mp.release();
                        vholder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
                        audioFromOnline.mp = null;
                        notifyDataSetChanged();
                    }
                });
            } else {
                // The player is held but idle, so playAudio is called straight away.
                Log.d("check_playing_state", "!null else");
                audioFromOnline.playAudio(mcontext, surahfile, verse_wordID);
                vholder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
                // Same completion handling as above: release, drop the reference, restore white,
                // rebind.
                audioFromOnline.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audioFromOnline.mp.release();
                        audioFromOnline.mp = null;
                        vholder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
                        notifyDataSetChanged();
                    }
                });
            }


        } else {
            // No player is held: either this is the first tap or the previous clip finished and
            // cleared mp.
            Log.d("check_playing_state", "else");
            audioFromOnline.playAudio(mcontext, surahfile, verse_wordID);
            vholder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
            audioFromOnline.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    vholder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
                    audioFromOnline.mp.release();
                    audioFromOnline.mp = null;
                    // Rebinding every row also resets any recycled view that still showed the
                    // highlight.
                    notifyDataSetChanged();
                }
            });

        }
    }

}
