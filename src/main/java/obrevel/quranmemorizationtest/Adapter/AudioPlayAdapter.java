/*
 * Shows a surah's ayat in a fast-scroll list and lets the user play one ayah once or loop it. Taps
 * go to playOnClick or Loop, which drive the shared player in AudioPage.mp and swap icons on
 * AudioPlayActivity's buttons. The static viewenam, viewloop and looping fields record which row
 * and loop button are active, so a tap on another row can first clear the old row's highlight and
 * icon. When a single play finishes, the completion listener releases the player, nulls
 * AudioPage.mp and redraws all rows so their backgrounds return to the item state.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.AudioPlayActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.AudioPage;

public class AudioPlayAdapter extends RecyclerView.Adapter<AudioPlayAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * Single-slot holder for the row view that was last played or looped. It is static, so it is
     * shared by every adapter instance and outlives a single list.
     */
    public static final View[] viewenam = new View[1];
    /**
     * Single-slot holder for the loop button of the row last looped, so its icon can be reset when
     * another row is chosen.
     */
    public static final View[] viewloop = new View[1];
    public ArrayList<AyatDet> ayatlist = new ArrayList<>();
    /**
     * True from LoopStart until the next Loop call or playOnClick turns it off. Both click handlers branch on it.
     */
    public static boolean looping;
    private Context mcontext;
    private View view;
    int surahId;
    Context surahaudcontext;
    private Typeface faceArabic;
    private Typeface faceTranslationbn;
    private Typeface faceUthmanicMeQuran;
    private Typeface faceTranslationen;


    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Font choice read from the "second" preferences. It decides which typeface is loaded and
     * which branch of onBindViewHolder sets the text.
     */
    boolean setIndoPak;
    boolean setUthmanic;
    SharedPreferences sharedPreferences;
    String indopak = "indopak";
    String uthmani = "uthmani";

    SharedPreferences pre;


    /**
     * Reads the font flags and loads only the chosen typeface and the "fontsize" preferences.
     * Neither is set when both flags end up false.
     */
    public AudioPlayAdapter(Context context, ArrayList<AyatDet> listdata) {
        this.surahaudcontext = context;
        this.mcontext = context;
        this.ayatlist = listdata;

        Log.d("allayaht", "ayah: " + ayatlist.size());
        sharedPreferences = surahaudcontext.getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        // The second read only gives true when the indopak key is absent, so indopak is the font
        // used when nothing has been stored yet.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }
        if (setIndoPak) {
            this.faceArabic = Typeface.createFromAsset(context.getAssets(), "fonts/noorehuda.ttf");
            pre = context.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        } else if (setUthmanic) {
            this.faceUthmanicMeQuran = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran.ttf");
            pre = context.getSharedPreferences("fontsize", Context.MODE_PRIVATE);

        }

    }

    /**
     * Inflates a row. While AudioPlayActivity.plyclck is 1, each new holder also starts a smooth
     * scroll that puts row AudioPlayActivity.itmpos at the top of the list.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(surahaudcontext).inflate(R.layout.ayat_main_sample, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        Log.d("audioplayscroll", "scroll: " + AudioPlayActivity.itmpos);
        if (AudioPlayActivity.plyclck == 1) {
            smoothScroller = new LinearSmoothScroller(mcontext) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }

            };
            smoothScroller.setTargetPosition(AudioPlayActivity.itmpos);
            AudioPlayActivity.layoutManager.startSmoothScroll(smoothScroller);
        }
        return viewHolder;
    }

    /**
     * Binds one ayah row: the background comes from the item state, text and font from the
     * preferences, and the tap and loop handlers capture this position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // On narrow screens the size drops to 22. The preference size set below replaces it
        // whenever either font flag is true.
        if (IndexTabActivity.widthScreen < 480) {
            holder.ayat.setTextSize(22);
        }
        holder.loop.setVisibility(View.VISIBLE);
        AyatDet itemss = ayatlist.get(position);
        int aytpos = position;
        surahId = itemss.getSurahId();
        // For surah 9 the text is taken from the next list entry. For example, position 0 shows
        // entry 1, while the audio and scrolling still use position itself.
        if (surahId == 9) {
            aytpos = position + 1;
        }
        // A fresh scroller per bind, aimed at this row when tapped. SNAP_TO_START puts the row at
        // the top of the list.
        smoothScroller = new LinearSmoothScroller(mcontext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // State 0 draws a white row; any other state draws the highlight colour.
        // notifyDataSetChanged after playback relies on this to restore rows.
        if (itemss.getState() == 0) {
            holder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
        }
        AyatDet items2;

        // Only reachable for surah 9 on the last row. The index then falls back to position, so a
        // list of 10 shows entry 9 on row 9 instead of reading past the end.
        if (aytpos == ayatlist.size()) {

            items2 = ayatlist.get(aytpos - 1);
            Log.d("ayatmmmssss", "aytpos: " + ayatlist.get(position) + ", " + position);
        } else {
            items2 = ayatlist.get(aytpos);
            Log.d("ayatmmmssss", "aytpos: " + ayatlist.get(position) + ", " + position);
        }
        Log.d("ayatmmmssss", "aytpos: " + ayatlist.get(position) + ", " + position);
        if (setIndoPak) {
            holder.ayat.setTypeface(faceArabic);
            holder.ayat.setText(items2.getAyatdet());
            holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));
        } else if (setUthmanic) {
            holder.ayat.setTypeface(faceUthmanicMeQuran);
            holder.ayat.setTypeface(Typeface.create(faceUthmanicMeQuran, Typeface.NORMAL));
            holder.ayat.setText(items2.getAyatdet());
            holder.ayat.setTextSize(TypedValue.COMPLEX_UNIT_SP, pre.getInt("size", 30));
        }

        // Tapping a row plays its ayah once. If a different row was active, its highlight and loop
        // icon are cleared first, and the tapped row becomes the active one.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothScroller.setTargetPosition(position);

                // No active row yet, or the same row tapped again: nothing old needs clearing
                // before playing.
                if (viewenam[0] == null || viewenam[0] == holder.mview) {
                    viewenam[0] = holder.mview;
                    Log.d("viewenam", viewenam[0] + "  " + holder.mview);
                    playOnClick(holder, position);
                    Log.d("viewsessse", viewenam[0] + "from adapter" + holder.mview);
                } else {

                    if (viewloop[0] != null) {
                        viewloop[0].setBackgroundResource(R.drawable.ic_icon);
                    }
                    viewenam[0].setBackgroundColor(Color.parseColor("#ffffff"));
                    playOnClick(holder, position);
                    viewenam[0] = holder.mview;
                    Log.d("viewsee", "position" + String.valueOf(position));
                }
                AudioPlayActivity.layoutManager.startSmoothScroll(smoothScroller);

            }
        });
        // Tapping the loop button resets the loop-all icon and toggles looping for this row. When
        // another row was active, that row is cleared and the new row starts looping.
        holder.loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AudioPlayActivity.loopall.setBackgroundResource(R.drawable.ic_arrow_loop);
                smoothScroller.setTargetPosition(position);

                // Same row or nothing recorded: Loop acts as a toggle, starting the loop when
                // looping is false and stopping it when true.
                if (viewenam[0] == null || viewenam[0] == holder.mview || viewloop[0] == null) {
                    viewenam[0] = holder.mview;
                    viewloop[0] = holder.loop;
                    Loop(holder, position);

                } else {
                    // looping is cleared before Loop so the call always starts a new loop on this
                    // row rather than taking the stop branch.
                    viewenam[0].setBackgroundColor(Color.parseColor("#ffffff"));
                    viewloop[0].setBackgroundResource(R.drawable.ic_icon);
                    looping = false;

                    Loop(holder, position);
                    viewenam[0] = holder.mview;
                    viewloop[0] = holder.loop;
                }
                AudioPlayActivity.layoutManager.startSmoothScroll(smoothScroller);

            }
        });
    }

    @Override
    public int getItemCount() {
        return ayatlist.size();
    }

    /**
     * One-based label shown in the fast-scroll bubble. Position 0 shows "1".
     */
    @Override
    public String getSectionName(int position) {
        return String.valueOf(position + 1);
    }

    /**
     * Plays the ayah at position once. In every branch the row is highlighted, the play and stop
     * buttons show their active icons, and a completion listener undoes all of this.
     */
    private void playOnClick(ViewHolder vholder, int position) {
        Log.d("positsss", "inrev: " + position);
        // Clearing the flag makes the next Loop call on any row start a loop instead of stopping
        // one.
        looping = false;

        // A playing player is stopped and released before AudioPage.playaudio starts the new ayah.
        // Otherwise it is simply replaced.
        if (AudioPage.mp != null) {
            if (AudioPage.mp.isPlaying()) {
                AudioPage.mp.stop();
                AudioPage.mp.release();
                AudioPage.playaudio(mcontext, position);
                vholder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
                AudioPlayActivity.play.setBackgroundResource(R.drawable.ic_pause_button);
                AudioPlayActivity.stop.setBackgroundResource(R.drawable.ic_stop_clicked);

                // On completion the player is released and set to null, so the next tap takes the
                // null branch. notifyDataSetChanged then redraws every row from its state.
                AudioPage.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {

                        AudioPage.mp.release();
                        vholder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
                        AudioPlayActivity.stop.setBackgroundResource(R.drawable.ic_stop);
                        AudioPlayActivity.play.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                        AudioPage.mp = null;
                        notifyDataSetChanged();

                    }
                });

            } else {
                AudioPage.playaudio(mcontext, position);
                vholder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
                AudioPlayActivity.stop.setBackgroundResource(R.drawable.ic_stop_clicked);
                AudioPlayActivity.play.setBackgroundResource(R.drawable.ic_pause_button);

                AudioPage.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {

                        AudioPage.mp.release();
                        AudioPage.mp = null;
                        vholder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
                        AudioPlayActivity.stop.setBackgroundResource(R.drawable.ic_stop);
                        AudioPlayActivity.play.setBackgroundResource(R.drawable.ic_movie_player_play_button);

                        notifyDataSetChanged();

                    }
                });
            }

        } else {
            AudioPage.playaudio(mcontext, position);
            vholder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
            AudioPlayActivity.stop.setBackgroundResource(R.drawable.ic_stop_clicked);
            AudioPlayActivity.play.setBackgroundResource(R.drawable.ic_pause_button);

            AudioPage.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    AudioPage.mp.release();
                    vholder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
                    AudioPlayActivity.stop.setBackgroundResource(R.drawable.ic_stop);
                    AudioPlayActivity.play.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                    AudioPage.mp = null;
                    notifyDataSetChanged();
                }
            });
        }


    }

    /**
     * Starts looped playback through AudioPage.loopaudio, highlights the row, shows the clicked
     * loop icon and sets looping so the next Loop call stops it.
     */
    private void LoopStart(ViewHolder holder, int position) {
        AudioPage.loopaudio(mcontext, position);

        holder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
        holder.loop.setBackgroundResource(R.drawable.ic_icon_clicked);
        AudioPlayActivity.stop.setBackgroundResource(R.drawable.ic_stop_clicked);

        looping = true;
    }

    /**
     * Toggles looping for a row. When starting, any playing audio is stopped and released first.
     * When stopping, the current pass is allowed to finish.
     */
    private void Loop(ViewHolder mholder, int position) {

        if (!looping) {
            if (AudioPage.mp != null) {
                if (AudioPage.mp.isPlaying()) {
                    AudioPage.mp.stop();
                    AudioPage.mp.release();
                    LoopStart(mholder, position);
                } else {
                    LoopStart(mholder, position);
                }
            } else {
                LoopStart(mholder, position);
            }

        } else {
            // Stop branch: the loop icon is reset at once, but the audio keeps playing to the end
            // of the current pass.
            mholder.loop.setBackgroundResource(R.drawable.ic_icon);
            // If audio is still playing, a completion listener releases the player and clears the
            // row when this final pass ends.
            if (AudioPage.mp.isPlaying()) {
                mholder.mview.setBackgroundColor(Color.parseColor("#ced3ed"));
                AudioPlayActivity.stop.setBackgroundResource(R.drawable.ic_stop_clicked);
                AudioPage.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {

                        AudioPage.mp.release();
                        mholder.mview.setBackgroundColor(Color.parseColor("#ffffff"));
                        AudioPlayActivity.stop.setBackgroundResource(R.drawable.ic_stop);
                        AudioPage.mp = null;

                        notifyDataSetChanged();

                    }
                });


            }
            // Turning off MediaPlayer looping lets the current playback reach completion and fire
            // the listener above.
            AudioPage.mp.setLooping(false);
            looping = false;
        }

    }


    /**
     * Holds the ayah text, the loop button and the row view that the click handlers recolour.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView ayat;
        /**
         * mView and mview both hold the same itemView.
         */
        View mView;
        Button loop;
        View mview;


        public ViewHolder(View itemView) {
            super(itemView);
            ayat = (TextView) itemView.findViewById(R.id.ayatmain);
            this.mView = itemView;
            loop = itemView.findViewById(R.id.loop);
            mview = itemView;

        }
    }


}
