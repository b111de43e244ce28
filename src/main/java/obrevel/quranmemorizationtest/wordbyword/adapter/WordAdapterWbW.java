/*
 * A RecyclerView adapter that shows one row per ayah, either as a flow of tappable word views or
 * as the whole ayah text. The constructor loads settings and fonts, opens the database and copies
 * preferences into static fields that every bind reads. A row tap builds a verse audio file path
 * into public static fields and then notifies the listener. Word taps alternate between recording
 * a start and an end word, and when the switcher flag is on they play that word through
 * playOnClick. A long press on a word offers to save it as a favourite.
 */
package obrevel.quranmemorizationtest.wordbyword.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;

import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.wordbyword.customlayout.FlowLayout;
import obrevel.quranmemorizationtest.wordbyword.database.DBHelperWbW;
import obrevel.quranmemorizationtest.wordbyword.downloadmanager.AudioFromOnline;
import obrevel.quranmemorizationtest.wordbyword.helper.Config;
import obrevel.quranmemorizationtest.wordbyword.helper.ConvertAudioFile;
import obrevel.quranmemorizationtest.wordbyword.helper.WbWSessionManager;
import obrevel.quranmemorizationtest.wordbyword.interfaces.WbWOnUpdateListener;
import obrevel.quranmemorizationtest.wordbyword.mediaplayer.PlayerAdapter;
import obrevel.quranmemorizationtest.wordbyword.model.AyahWord;
import obrevel.quranmemorizationtest.wordbyword.model.WordDataModel;

public class WordAdapterWbW extends RecyclerView.Adapter<WordAdapterWbW.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    String indopak = "indopak";
    String uthmani = "uthmani";
    /**
     * Two-tap selection state: the first word tap sets isStart, the second sets isEnd, and once
     * both are true the pair is consumed and both reset to false.
     */
    boolean isStart = false;
    boolean isEnd = false;
    boolean isActiveSwitcher;
    /**
     * Selection results live in public static fields, so they are shared by every adapter instance
     * and hold the last completed or partial selection.
     */
    public static float startValue;
    public static long startWordAyah;
    public static float endValue;
    public static long endWordAyah;
    int surahId;
    int verseId;
    public static long wordSurahId;
    public static String verseSurahId;
    public static String verseConvert;
    ArrayList<Integer> selectedWord = new ArrayList<>();
    AudioFromOnline audioFromOnline = new AudioFromOnline();
    public ArrayList<WordDataModel> wordDataList = new ArrayList<>();
    PlayerAdapter mPlayerAdapter;
    private Context mcontext;
    private View view;
    private Typeface faceArabic;
    private ArrayList<AyahWord> ayahWordArrayList;
    WbWOnUpdateListener onUpdateListener;

    DatabaseAccess databaseAccess;
    public static File pathsAdapter;

    SharedPreferences pre;

    /**
     * Static, so each constructor call overwrites these values for all instances.
     */
    static boolean wordByWord, showTranslation;
    static int fontSizeArabic, fontSizeTranslation;
    static Typeface corpusTypeface;
    static String[] corpusArabicTypeArray;
    public static String convertAudio = "";
    DBHelperWbW dbHelper;
    ConvertAudioFile convertAudioFile;
    WbWSessionManager sessionManager;
    Config config;

    /**
     * Only stores the flag without rebinding, so rows already on screen keep their old enabled
     * state and loop layout visibility until they are bound again.
     */
    public void onUpdate(boolean isActiveSwitcher) {
        this.isActiveSwitcher = isActiveSwitcher;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView arabic_textView, verse_idTextView;
        public FlowLayout flow_word_by_word;
        CardView cv;
        LinearLayout layoutayat;
        View mview;
        LinearLayout layoutBookmark;
        Button loop_verse;
        RelativeLayout loop_layout;

        public ViewHolder(View v) {
            super(v);
            loop_verse = v.findViewById(R.id.loop_verse_wbw);
            loop_layout = v.findViewById(R.id.relative_loop_layout);
            flow_word_by_word = v.findViewById(R.id.flow_word_by_word);
            arabic_textView = v.findViewById(R.id.arabic_textView);
            verse_idTextView = v.findViewById(R.id.verse_id_textView);
            mview = v;

        }
    }

    /**
     * Both lists are indexed by the same position in onBindViewHolder, while the item count comes
     * from ayahWordList alone. wordDataList must therefore have at least as many entries as
     * ayahWordList.
     */
    public WordAdapterWbW(Context context, ArrayList<WordDataModel> wordDataList, ArrayList<AyahWord> ayahWordList, WbWOnUpdateListener onUpdateListener) {
        this.mcontext = context;
        this.wordDataList = wordDataList;
        this.ayahWordArrayList = ayahWordList;
        this.onUpdateListener = onUpdateListener;
        config = new Config();
        config.load(mcontext);
        Log.d("ayahwordsize", "size: "+config.fontArabic);
        convertAudioFile = new ConvertAudioFile();
        dbHelper = new DBHelperWbW(mcontext);
        this.faceArabic = Typeface.createFromAsset(context.getAssets(), config.fontArabic);
        databaseAccess = DatabaseAccess.getInstance(mcontext);
        databaseAccess.open();
        sessionManager = new WbWSessionManager(mcontext);
        pre = context.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        showTranslation = sharedPreferences.getBoolean("showTranslation", true);
        wordByWord = sharedPreferences.getBoolean("wordByWord", true);
        // These preferences are stored as strings and parsed here, so a non-numeric stored value
        // makes Integer.parseInt throw NumberFormatException and the constructor fails.
        fontSizeArabic = Integer.parseInt(sharedPreferences.getString("fontSizeArabic", "30"));
        fontSizeTranslation = Integer.parseInt(sharedPreferences.getString("fontSizeTranslation", "14"));


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.row_ayah_word, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WordDataModel wordDataModel = wordDataList.get(position);
        AyahWord ayahWord = ayahWordArrayList.get(position);
        // These are adapter fields, not locals, so after several binds they hold the values of the
        // row bound last, not the row being tapped.
        surahId = wordDataModel.getWordSurah();
        verseId = wordDataModel.getWordAyah();

        // Row numbers are one-based: position 0 shows "1".
        holder.verse_idTextView.setText("" + (position + 1));

        // An active switcher disables the whole-row click and hides the loop controls, leaving
        // word taps as the way to interact.
        if (isActiveSwitcher) {
            holder.mview.setEnabled(false);
            holder.loop_layout.setVisibility(View.GONE);

        } else if (!isActiveSwitcher) {
            holder.mview.setEnabled(true);
            holder.loop_layout.setVisibility(View.VISIBLE);
        }

        holder.loop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mcontext, "Loop layout pressed", Toast.LENGTH_SHORT).show();
            }
        });

        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int surahId = wordDataModel.getWordSurah();
                // The ayah number passed is position + 1 rather than getWordAyah(), so row 0 is
                // treated as ayah 1.
                String convert = convertAudioFile.convVerseFileName(surahId, position + 1);
                String pathFile = WbWSessionManager.WORD_B_WORD_RECITATION + "/" + surahId + "/" + convert + ".mp3";

                verseSurahId = String.valueOf(surahId);
                verseConvert = convert;
                // The path is the parent of the app's external files directory, then the
                // word-by-word folder, then the recitation folder, the surah id and the converted
                // name with ".mp3".
                pathsAdapter = new File(mcontext.getExternalFilesDir(null).getParent() + WbWSessionManager.WORD_B_WORD_FOLDER + pathFile);

                // The listener is called only after the static fields above are set, so it sees
                // this row's surah, file name and path.
                onUpdateListener.onUpdate();
            }
        });
        if (wordByWord) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//to add word layouts to the flow layout programmatically

            // Recycled holders still carry the word views of their previous ayah, and without this
            // clear the words would pile up across binds.
            holder.flow_word_by_word.removeAllViews(); //removing previously added word views

            for (final WordDataModel word : ayahWord.getWord()) {

                View myView = inflater.inflate(R.layout.word_by_word, null); //we have now got view for one element

                TextView word_arabic_textView = myView.findViewById(R.id.word_arabic_textView);

                TextView word_trans_textView = myView.findViewById(R.id.word_trans_textView);

                word_arabic_textView.setText(word.getWord_arabic_indopak());
                word_arabic_textView.setTypeface(Typeface.create(faceArabic, Typeface.BOLD));
                word_arabic_textView.setTypeface(faceArabic);


                // Arabic word size comes from the session value in sp units, with 30 as the
                // default.
                int save = sessionManager.getSessionInt("font_size", 30);

                word_arabic_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, save);
                Log.d("checksession", "session: " + save + ", " + pre.getInt("size", 30));


                holder.flow_word_by_word.addView(myView);
                // These are set inside the loop, so an ayah with no words leaves the visibility
                // from the holder's previous bind unchanged.
                holder.flow_word_by_word.setVisibility(View.VISIBLE);
                holder.arabic_textView.setVisibility(View.GONE);

                myView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The per-word audio name is built from surah, ayah and the word's
                        // position in the ayah, and is used only if playback runs below.
                        String convert = convertAudioFile.convFileName(word.getWordSurah(), word.getWordAyah(), word.getWord_number_in_ayah());
                        Log.d("get_convert_value", "convert: " + convert);
                        // The first tap sets the start. For example, tapping word id 10 gives
                        // startValue 10 and startWordAyah equal to that word's ayah.
                        if (!isStart) {
                            startValue = word.getWordId();

                            startWordAyah = word.getWordAyah();
                            isStart = true;

                        } else if (isStart && !isEnd) {
                            // The end is stored one past the tapped word: tapping word id 14 after
                            // 10 gives endValue 15, and endWordAyah is the ayah plus one.
                            endValue = word.getWordId() + 1;

                            endWordAyah = word.getWordAyah() + 1;
                            isEnd = true;
                        }

                        // This check runs on the same tap that set isEnd, so the second tap
                        // completes the pair at once. convertAudio is built from the second word's
                        // surah and ayah, and the reset makes the third tap start a new selection.
                        if (isStart && isEnd) {
                            Log.d("check_start_end", "start: " + startValue + ", end: " + endValue);
                            convertAudio = convertAudioFile.convVerseFileName(word.getWordSurah(), word.getWordAyah());
                            wordSurahId = word.getWordSurah();
                            isStart = false;
                            isEnd = false;
                            Log.d("get_all_selected", "all: " + convertAudio);
                        }

                        if (isActiveSwitcher) {
                            playOnClick(holder, "" + word.getWordSurah(), convert);
                        }

                        // The loop button gets its listener only after some word in the row has
                        // been tapped; before that it has none.
                        holder.loop_verse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(mcontext, "loop press", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });


                // Returning true consumes the long press, so the word's click handler does not
                // also fire. The favourite is written only when the positive button is chosen.
                myView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(mcontext)
                                .setTitle("Added Bookmark!")
                                .setMessage("Are you sure you want to add this word?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Toast.makeText(mcontext, "Save Successfully", Toast.LENGTH_SHORT).show();

                                        String word_id = String.valueOf(word.getWordId());
                                        Log.d("word_id", "id: " + word_id);
                                        // The word id is stored as a string together with its
                                        // surah number.
                                        dbHelper.addToFovorite(word_id, word.getWordSurah());
                                    }

                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                        return true;
                    }
                });

                Log.d("check_data", "data: " + wordDataModel.getWord_arabic());
            }

        } else {
            // Without word-by-word mode, the row shows the text from wordDataList at this
            // position. setTextSize(float) treats the value as sp.
            holder.flow_word_by_word.setVisibility(View.GONE); //hiding word by word to show the whole ayah
            holder.arabic_textView.setText(wordDataModel.getWord_arabic());
            holder.arabic_textView.setTextSize(fontSizeArabic);
            holder.arabic_textView.setVisibility(View.VISIBLE);


        }
    }


    @Override
    public int getItemCount() {
        // The row count comes from ayahWordArrayList only.
        return this.ayahWordArrayList.size();
    }


    @Override
    public String getSectionName(int position) {
        // The fast-scroll bubble shows the same one-based row number as the verse label.
        return String.valueOf(position + 1);
    }

    /**
     * Chooses among three cases by the state of audioFromOnline.mp. A playing player is stopped
     * and released before the new clip starts. An idle player is left as is while the new clip
     * starts. With no player, the clip starts directly. Every case then attaches a completion
     * listener to audioFromOnline.mp, so playAudio must leave that field non-null.
     */
    private void playOnClick(ViewHolder vholder, final String surah, final String convert) {
        Log.d("positsss", "inrev: " + convert + ", " + surahId);

        if (audioFromOnline.mp != null) {
            Log.d("check_playing_state", "!null");
            if (audioFromOnline.mp.isPlaying()) {
                audioFromOnline.mp.stop();
                audioFromOnline.mp.release();
                audioFromOnline.playAudio(mcontext, surah, convert);
                audioFromOnline.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the player is released and set to null, so the next call
                        // takes the null branch. The tapped row's background is reset to white,
                        // and every row is rebound.
                        audioFromOnline.mp.release();
                        vholder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
                        audioFromOnline.mp = null;
                        notifyDataSetChanged();
                    }
                });

            } else {
                Log.d("check_playing_state", "!null else");
                audioFromOnline.playAudio(mcontext, surah, convert);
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

            Log.d("check_playing_state", "else");
            audioFromOnline.playAudio(mcontext, surah, convert);
            audioFromOnline.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    audioFromOnline.mp.release();
                    vholder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
                    audioFromOnline.mp = null;
                    notifyDataSetChanged();
                }
            });
        }
    }

}
