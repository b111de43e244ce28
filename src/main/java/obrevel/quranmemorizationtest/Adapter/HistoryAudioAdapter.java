/*
 * Lists saved recordings from past recitation tests as RecyclerView rows. Each row can play or
 * pause its recording, open it for checking, or delete it. onBindViewHolder reads a QuizModel and
 * uses DatabaseAccess to resolve its id to a surah (1–114), a juz (above 114) or, for quiz type
 * "10", a Quran page. It fills the row and passes a path relative to the app's Recitation folder
 * to btnPlay, mviewPlay and deleteHistory. Playback uses one static MediaPlayer shared by every
 * instance, and prev_holder remembers the last tapped row so its icon can be reset. A row tap
 * first runs itemReady, which fills the ayatlist, froms and sizeAyahDb fields that mviewPlay then
 * sends to AudioCheckActivity.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.AudioCheckActivity;
import obrevel.quranmemorizationtest.Activity.ParaDetailsActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.PageDetailsModel;
import obrevel.quranmemorizationtest.Model.ParaModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.Model.QuranPageInfoModel;
import obrevel.quranmemorizationtest.Model.StatModel;
import obrevel.quranmemorizationtest.OnDeleteListener;
import obrevel.quranmemorizationtest.R;

public class HistoryAudioAdapter extends RecyclerView.Adapter<HistoryAudioAdapter.ViewHolder> {
    Context historycontext;
    DatabaseAccess databaseAccess;
    /**
     * This is the caller's list itself, not a copy, so the removals made in deleteHistory also
     * change the caller's list.
     */
    ArrayList<QuizModel> audioQuizModel;
    /**
     * Static, so one player is shared by every adapter instance; it becomes null after playback
     * completes or when a different row takes over.
     */
    static public MediaPlayer mediaPlayer;
    File file;
    /**
     * Holds the holder of the row whose play button was tapped last; btnPlay compares it with the
     * tapped row to decide whether the current player belongs to another row.
     */
    ViewHolder[] prev_holder = new ViewHolder[1];
    /**
     * Absolute path of the recording tapped last; btnPlay and mviewPlay each set it before using
     * it.
     */
    String AudioSavePathInDevice = null;
    /**
     * Shared scratch value: onBindViewHolder sets it to a surah name, "juz/<id>" or "page/<n>" for
     * the legacy file move, and itemReady overwrites it with a display name.
     */
    String englishname;
    String arabicname;

    DBHelper db;
    ArrayList<StatModel> ayahDb;
    ArrayList<StatModel> ayahNumber;
    ArrayList<String> ayatlist;
    /**
     * itemReady fills these for the row just tapped and mviewPlay reads them right after: froms
     * and to come from DBOperation for a juz, and sizeAyahDb becomes the "to" extra.
     */
    int sizeAyahDb, froms, to;
    ArrayList<QuranPageInfoModel> quranPageList;
    ArrayList<PageDetailsModel> quranPageInfo;
    String suraName = "";
    OnDeleteListener onDeleteListener;

    /**
     * Opens the shared DatabaseAccess for the lookups made while binding. It also replaces any
     * player left by an earlier adapter, releasing that player first so its native resources are
     * freed.
     */
    public HistoryAudioAdapter(Context historycontext, ArrayList<QuizModel> audioQuizModel, OnDeleteListener onDeleteListener) {
        this.historycontext = historycontext;
        this.audioQuizModel = new ArrayList<>();
        this.audioQuizModel = audioQuizModel;
        databaseAccess = DatabaseAccess.getInstance(historycontext);
        databaseAccess.open();
        this.onDeleteListener = onDeleteListener;
        db = new DBHelper(historycontext);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
    }

    @NonNull
    @Override
    public HistoryAudioAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(historycontext).inflate(R.layout.part_sample_audio_history, parent, false);
        return new HistoryAudioAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAudioAdapter.ViewHolder holder, int position) {
        QuizModel audioQuizsModel = audioQuizModel.get(position);
        // The shown number is the 1-based list position, not the stored id.
        holder.surahNumber.setText("" + (position + 1));
        // Quiz type "0" stores either a surah id (1–114) or a juz number offset by 114.
        if (audioQuizsModel.getQuizType().equals("0")) {

            if (Integer.valueOf(audioQuizsModel.getSurahId()) < 115) {
                ArrayList<IndexModel> allSura = databaseAccess.getAllSura();
                // getAllSura is queried on every bind, and the surah sits at index id-1: stored id
                // 2 reads index 1. getNumber from that entry becomes the id passed to the actions.
                arabicname = allSura.get(Integer.parseInt(audioQuizsModel.getSurahId()) - 1).getName();
                holder.arabicSurahName.setText(arabicname);
                int getIdForUrl = allSura.get(Integer.parseInt(audioQuizsModel.getSurahId()) - 1).getNumber();
                englishname = allSura.get(Integer.parseInt(audioQuizsModel.getSurahId()) - 1).getEnglishName();
                suraName = englishname;
                holder.englishSurahName.setText(englishname);
                btnPlay(holder, position, getIdForUrl, englishname + ".mp3");
                mviewPlay(holder, getIdForUrl, "surah", englishname + ".mp3", suraName);
                deleteHistory(holder, position, audioQuizsModel, "0", englishname + ".mp3");
            } else if (Integer.valueOf(audioQuizsModel.getSurahId()) > 114) {
                // Example: stored id 117 gives juz 3 for the name lookup, while the file path and
                // the actions keep 117, so the file is juz/117.mp3.
                int i = Integer.valueOf(audioQuizsModel.getSurahId()) - 114;
                ParaModel paraInfo = databaseAccess.getParaIndexInfo(i);
                Log.d("get_paraId", "id: " + i + " size: " + paraInfo + ", posi: " + position);
                holder.arabicSurahName.setText(paraInfo.getNameArabic());
                englishname = paraInfo.getNameTrans();
                holder.englishSurahName.setText(englishname);
                suraName = englishname;
                // From here englishname holds the path stem; suraName keeps the transliterated
                // name for the check screen.
                englishname = "juz/" + Integer.valueOf(audioQuizsModel.getSurahId());
                btnPlay(holder, position, Integer.valueOf(audioQuizsModel.getSurahId()), englishname + ".mp3");
                mviewPlay(holder, Integer.valueOf(audioQuizsModel.getSurahId()), "juz", englishname + ".mp3", suraName);
                deleteHistory(holder, position, audioQuizsModel, "0", englishname + ".mp3");
                Log.d("quizmode_surah_id", "id: " + paraInfo.getNameTrans());
            }

        } else if (audioQuizsModel.getQuizType().equals("10")) {

            quranPageList = databaseAccess.getAllPageInfo();
            // Quiz type "10" stores a 1-based index into getAllPageInfo; getPageNumber-1 then
            // names the file, so page number 5 plays pages/4.mp3.
            QuranPageInfoModel quranPageInfos = quranPageList.get(Integer.valueOf(audioQuizsModel.getSurahId()) - 1);
            String allSurah = databaseAccess.getAllSurah(quranPageInfos.getSuraId());
            holder.arabicSurahName.setText("Para " + quranPageInfos.getParaId() + ":" + quranPageInfos.getParaPageId());
            holder.arabicSurahName.setTextSize(16f);
            holder.englishSurahName.setText(allSurah + " " + quranPageInfos.getSuraId() + ":" + quranPageInfos.getAyatId());
            int pae = quranPageInfos.getPageNumber() - 1;
            // Written as "page/" rather than "pages/" and turned back into "pages/" by
            // replaceFirst in the legacy move below.
            englishname = "page/" + pae;
            Log.d("page_number_get", "pae: " + pae);
            btnPlay(holder, position, pae, "pages/" + pae + ".mp3");
            mviewPlay(holder, pae, "pages", "pages/" + pae + ".mp3", "Para " + quranPageInfos.getParaId() + ":" + quranPageInfos.getParaPageId());
            deleteHistory(holder, position, audioQuizsModel, "10", "pages/" + pae + ".mp3");

        }
        Log.d("check_quiz_type", "type: " + audioQuizsModel.getQuizType());

        // Below Android Q, if a recording exists at the external storage root under englishname,
        // it is moved into the Recitation folder where the play button looks. Example: "page/4"
        // moves <root>/page/4.mp3 to <app files>/Recitation/pages/4.mp3. Once moved, the source no
        // longer exists, so later binds skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File fromloc = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + englishname + ".mp3");
            if (fromloc.exists()) {
                File toloc = new File(historycontext.getExternalFilesDir(null).getAbsolutePath() + "/Recitation/" + englishname.replaceFirst("^page/", "pages/") + ".mp3");
                Log.d("checktolocation", "toloc: " + toloc);
                try {
                    copy(fromloc, toloc);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Copies src to dst in 1024-byte chunks and then deletes src, so the copy acts as a move. Both
     * streams close in finally blocks even when a read or write throws, and the exception reaches
     * the caller.
     */
    public void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }


                // The source is deleted only after every byte was written, so a copy that throws
                // leaves the source in place.
                if (src.exists()) {
                    src.delete();
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        deleteFile(src);
    }

    /**
     * Catches and logs anything the delete throws, so callers never see an exception from it; the
     * false that File.delete returns on ordinary failure is ignored.
     */
    private static void deleteFile(File file) {
        try {
            file.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return audioQuizModel.size();
    }

    /**
     * Caches the row's views; mview is the whole row, whose click opens the check screen.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView surahNumber, arabicSurahName, englishSurahName;
        ImageView btnPlayAudio, deleteSurah;
        View mview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            surahNumber = itemView.findViewById(R.id.txt_audio_history_surah_number);
            arabicSurahName = itemView.findViewById(R.id.txt_arabic_surah_name);
            englishSurahName = itemView.findViewById(R.id.txt_english_surah_name);
            btnPlayAudio = itemView.findViewById(R.id.img_playbtn_audio_surah);
            deleteSurah = itemView.findViewById(R.id.img_delete_surah);

            mview = itemView;

        }
    }


    /**
     * The surahId parameter receives the row position from onBindViewHolder. The "Give Exam" intent
     * sends getIdForUrl and the names this row shows.
     */
    private void btnPlay(ViewHolder holder, int surahId, int getIdForUrl, String surah) {

        holder.btnPlayAudio.setBackgroundResource(R.drawable.ic_movie_player_play_button);

        holder.btnPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.btnPlayAudio.setBackgroundResource(R.drawable.ic_movie_player_play_button);


                // Example: a juz row looks for <app external files>/Recitation/juz/117.mp3.
                file = new File(historycontext.getExternalFilesDir(null).getAbsolutePath() + "/Recitation/" + surah);

                AudioSavePathInDevice = historycontext.getExternalFilesDir(null).getAbsolutePath() + "/Recitation/" + surah;

                Log.d("checholder", "holder: " + prev_holder[0]);
                Log.d("checholder", "prev: " + getIdForUrl);
                Log.d("checholder", "holder: " + holder);
                Log.d("pagenumber", "2: " + file);
                Log.d("checkdataavailable", "available: " + file);
                // A missing recording shows a bottom dialog offering to take the test again; the
                // playback steps below still run after the dialog is shown.
                if (!file.exists()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(historycontext).create();
                    Window window = alertDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    alertDialog.setTitle("Attention!");
                    alertDialog.setMessage("Due to change the folder access permission from Google, we are unable to access the folder to play the recitation.\n" +
                            "We are requesting you to give the exam again.");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Give Exam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(historycontext, NewMainActivity.class);
                            intent.putExtra("toolhead", holder.arabicSurahName.getText().toString());
                            intent.putExtra("toolheadEng", holder.englishSurahName.getText().toString());
                            intent.putExtra("surahId", getIdForUrl);
                            // Static flag set before the activity starts: 1 by default, 3 for a
                            // juz; mviewPlay sets -1 for pages.
                            IndexTabActivity.actvtInt = 1;
                            // A juz opens its juz and a page its page, as their lists open them.
                            if (surah.startsWith("juz/")) {
                                intent = new Intent(historycontext, ParaDetailsActivity.class);
                                // getIdForUrl holds the offset juz id, so 117 opens para 3.
                                intent.putExtra("paraid", getIdForUrl - 114);
                                intent.putExtra("paraName", holder.arabicSurahName.getText().toString());
                                intent.putExtra("paraEngName", holder.englishSurahName.getText().toString());
                                IndexTabActivity.actvtInt = 3;
                            } else if (surah.startsWith("pages/")) {
                                intent = new Intent(historycontext, QuranPagerActivity.class);
                                // getIdForUrl is the 0-based file number, so adding 1 restores the
                                // page number: pages/4.mp3 opens page 5.
                                intent.putExtra("pages", getIdForUrl + 1);
                            }
                            historycontext.startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }


                // Tapping a different row releases the player the previous row was using and
                // resets that row's icon, so only one recording plays at a time.
                if (prev_holder[0] != null && !prev_holder[0].equals(holder)) {
                    prev_holder[0].btnPlayAudio.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    prev_holder[0] = holder;
                } else {
                    prev_holder[0] = holder;
                }

                // Probe step. If every call succeeds, the player ends released and null, and the
                // branch below builds a fresh one. If setDataSource throws, the exception is
                // swallowed and the player stays as it was. This happens when the player is null
                // after the release above, or when it already holds a source because this row is
                // playing.
                try {
                    mediaPlayer.setDataSource(AudioSavePathInDevice);
                    mediaPlayer.prepare();
                    mediaPlayer.reset();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A player that survived the probe is paused and reset if it is playing, which
                // clears its source, and the icon returns to play.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.reset();
                        holder.btnPlayAudio.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                    } else if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        mediaPlayer.reset();
                    }
                } else {

                    // Fresh player for the tapped file; if setting the source or preparing throws
                    // an IOException, it is released and the click ends without playback.
                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(AudioSavePathInDevice);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        return;
                    }

                    // A freshly prepared player is not yet playing, so this path starts playback
                    // and shows the tinted pause icon.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        holder.btnPlayAudio.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                    } else if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        holder.btnPlayAudio.setBackgroundResource(R.drawable.ic_pause_button);
                        holder.btnPlayAudio.setBackgroundTintList(historycontext.getResources().getColorStateList(R.color.colorPrimary));
                    }
                }
                // On completion the static player is released and nulled, so the next tap builds a
                // new one through the null branch.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        holder.btnPlayAudio.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                    }
                });
            }
        });

    }

    /**
     * Tapping the row itself builds the ayah list through itemReady. It opens AudioCheckActivity
     * only when the recording exists, with "from" 0 (a juz: its stored from; surah 9, which has no opening
     * entry: 1) and "to" equal to sizeAyahDb.
     */
    private void mviewPlay(ViewHolder holder, int getIdForUrl, String surahId, String surah, String suraName) {
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btnPlayAudio.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                // Must run before the extras are built, because it refreshes ayatlist, froms and
                // sizeAyahDb, which this listener reads.
                itemReady(getIdForUrl, surahId, suraName);
                file = new File(historycontext.getExternalFilesDir(null).getAbsolutePath() + "/Recitation/" + surah);

                AudioSavePathInDevice = historycontext.getExternalFilesDir(null).getAbsolutePath() + "/Recitation/" + surah;

                // A local that shadows the file field; both hold the same path.
                File file = new File(historycontext.getExternalFilesDir(null).getAbsolutePath() + "/Recitation/" + surah);
                Log.d("get_new_file", "file: " + ayatlist);
                if (file.exists()) {
                    // A page is checked in the page mode, a surah or juz in the surah mode.
                    IndexTabActivity.actvtInt = surahId.equals("pages") ? -1 : 1;
                    QuranPagerActivity.active = surahId.equals("pages") ? 1 : 0;
                    Intent intent = new Intent(historycontext, AudioCheckActivity.class);
                    intent.putExtra("quizlist", ayatlist);
                    intent.putExtra("from", surahId.equals("juz") ? froms : surahId.equals("surah") && getIdForUrl == 9 ? 1 : 0);
                    intent.putExtra("to", sizeAyahDb);
                    intent.putExtra("surahId", getIdForUrl);
                    intent.putExtra("typequizaud", surahId.equals("pages") ? 10 : 0);
                    intent.putExtra("audsavepath", AudioSavePathInDevice);
                    intent.putExtra("surahnamecheck", suraName);
                    Log.d("audiosavepathdevice", "audiosavepath; " + AudioSavePathInDevice);
                    historycontext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills ayatlist, sizeAyahDb and, for a juz, froms and to, choosing the branch by surahIds:
     * "surah", "pages" or "juz". Any other key leaves ayatlist empty and sizeAyahDb unchanged.
     */
    private void itemReady(int surahId, String surahIds, String suraname) {
        ayahDb = new ArrayList<>();
        ayahNumber = new ArrayList<>();
        ayatlist = new ArrayList<>();
        quranPageInfo = new ArrayList<>();
        SharedPreferences preferences = historycontext.getSharedPreferences("second", Context.MODE_PRIVATE);
        boolean font1 = preferences.getBoolean("indopak", false);
        boolean font3 = preferences.getBoolean("uthmani", false);

        // Both keys are read with default false, and "indopak" is read again with default true
        // only when neither is true. So when no font was ever saved, font1 becomes true and the
        // "indopak" queries run. When both keys are stored as false, no query runs and ayahDb
        // stays empty.
        if (!font1 && !font3) {
            font1 = preferences.getBoolean("indopak", true);
        }

        if (font1) {
            ayahDb = databaseAccess.getStatData(surahId);
        } else if (font3) {
            ayahDb = databaseAccess.getStatDataUthmanicFont(surahId);
        }
        if (surahIds.equals("surah")) {
            // For a surah, "to" is the number of stat rows, so 7 rows give 7.
            sizeAyahDb = ayahDb.size();

            if (font1) {
                ayatlist = databaseAccess.getQuotes(surahId);
            } else if (font3) {
                ayatlist = databaseAccess.getQuotesUthmanic(surahId);
            }


            String bismilllah = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645";
            // Prepended at index 0, so the quotes from the database start at index 1.
            ayatlist.add(0, bismilllah);

            englishname = suraname;
        } else if (surahIds.equals("pages")) {

            // surahId is the 0-based file number here: +1 gives the page number used for the para
            // label, while getPageDetails receives the 0-based value.
            QuranPageInfoModel pagesModel = databaseAccess.getAllPageInfoFromPages(surahId + 1);
            quranPageInfo = databaseAccess.getPageDetails(surahId);
            Log.d("quran_pageinfo_size", "size: " + surahId);
            for (int i = 0; i < quranPageInfo.size(); i++) {
                ayatlist.add(quranPageInfo.get(i).getArabic_indopak());
        }

        // The last index rather than the count: a page with 15 entries sends "to" as 14.
        sizeAyahDb = quranPageInfo.size()-1;
        englishname = "Para " + pagesModel.getParaId() + ":" + pagesModel.getParaPageId();
        Log.d("get_nmber", "nubmer: " + ayahDb.size());
    } else if(surahIds.equals("juz"))

    {
        DBOperation dbOperation = new DBOperation(historycontext);
        // froms and to are indices into the para's ayah list, which is passed whole, so the check
        // stores them as places in the juz again. Example: froms 10 and to 25 give sizeAyahDb 25.
        this.froms = Integer.parseInt(dbOperation.getFrom("" + surahId, "0", "0"));
        this.to = Integer.parseInt(dbOperation.getTo("" + surahId, "0", "0"));
        // Only the quote lookup removes the offset; DBOperation above is queried with the offset
        // id, such as 117 for juz 3.
        ayatlist = databaseAccess.getQuotesFromPara(surahId - 114);
        englishname = suraname;
        Log.d("get_nmber", "from: " + froms + ", to: " + to + ", " + surahId);

        sizeAyahDb = to;
        Log.d("get_nmber", "nubmer:  " + froms + ", size: " + sizeAyahDb + ", to: " + to + ", number: " + surahId + ", size: " + ayatlist.size());
    }
            }

    /**
     * Binds the delete icon. The stored row is deleted by quiz type and by the id of the list
     * entry at the position captured at bind time. Only when that succeeds are the recording file,
     * the list entry and the row removed, and onDeleteListener is told.
     */
    private void deleteHistory(ViewHolder holder, int position, QuizModel model, String quiztype, String path) {
        holder.deleteSurah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(historycontext.getExternalFilesDir(null).getAbsolutePath() + "/Recitation/" + path);

                if (db.deleteAudioHistory(quiztype, audioQuizModel.get(position).getSurahId())) {
                    if (file.exists()) {
                        file.delete();
                    }
                    audioQuizModel.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, (audioQuizModel.size()));
                    // Rebinding every row refreshes the positions captured by the click listeners
                    // and the 1-based numbers shown, which notifyItemRemoved alone leaves
                    // unchanged on the remaining rows.
                    notifyDataSetChanged();
                    onDeleteListener.onDelete();
                }
            }
        });
    }
}
