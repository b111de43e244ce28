/*
 * Fragment for the audio tab of the exam history. It loads saved audio rows through
 * DBOperation.getAudioState, lists them with HistoryAudioAdapter, and shows an empty message plus
 * a button to IndexTabActivity when there are none. The adapter gets the same list object and an
 * OnDeleteListener, whose onDelete refreshes the list and checks that shared list for emptiness.
 * onPause stops and resets the adapter's static media player.
 */
package obrevel.quranmemorizationtest.Activity.examHistory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Adapter.HistoryAudioAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.OnDeleteListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class HistoryAudio extends Fragment {

    RecyclerView historyAudioRv;
    HistoryAudioAdapter historyAudioAdapter;
    ArrayList<QuizModel> quizList;
    DBHelper dbHelper;
    OnDeleteListener onDeleteListener;
    TextView emptyAudioHistory;
    Button audioQuizBtnl;
    ArrayList<QuizModel> surahAdd;
    SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_history_audio, container, false);
        sessionManager = new SessionManager(getActivity());
        // The keep-screen-on flag goes on the host activity's window, so it affects the whole
        // screen and not just this tab.
        boolean isKeepScreenAwake = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (isKeepScreenAwake) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        historyAudioRv=view.findViewById(R.id.history_mode_rv_list);
        emptyAudioHistory=view.findViewById(R.id.txt_empty_audio_history);
        audioQuizBtnl=view.findViewById(R.id.btn_audio_quiz);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        surahAdd=new DBOperation(getContext()).getAudioState();
        // With no saved rows, the empty message and the button that opens IndexTabActivity become
        // visible; otherwise both keep their layout visibility.
        if(surahAdd.size()==0) {
            emptyAudioHistory.setVisibility(View.VISIBLE);
            audioQuizBtnl.setVisibility(View.VISIBLE);
            audioQuizBtnl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(), IndexTabActivity.class);
                    startActivity(intent);
                }
            });
        }
        Log.d("surahaddaudio","surahadd: "+surahAdd.size());
        // The adapter calls back through this listener; only onDelete does any work.
        onDeleteListener = new OnDeleteListener() {
            @Override
            public void onDelete() {
                // Redraws the list from the shared surahAdd object, so the size check below only
                // sees removals made on that same list.
                historyAudioAdapter.notifyDataSetChanged();
                // When the last row is gone, shows the same empty-state views and button action as
                // the initial load.
                if(surahAdd.size() == 0) {
                    emptyAudioHistory.setVisibility(View.VISIBLE);
                    audioQuizBtnl.setVisibility(View.VISIBLE);
                    audioQuizBtnl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(getContext(), IndexTabActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            // The other callbacks are left empty for this tab.
            @Override
            public void onExamHistorySize(int size) {

            }

            @Override
            public void onDeleteFailed() {

            }

            @Override
            public void onClick(int position) {

            }
        };
        // The adapter is handed the surahAdd reference itself, which is what lets onDelete read
        // its current size.
        historyAudioAdapter=new HistoryAudioAdapter(getContext(),surahAdd, onDeleteListener);
        historyAudioRv.setLayoutManager(layoutManager);
        historyAudioAdapter.notifyDataSetChanged();
        historyAudioRv.setAdapter(historyAudioAdapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // mediaPlayer is a static field on HistoryAudioAdapter; if it is null or in a state that
        // does not allow stopping, the exception is printed and pausing carries on.
        try {
            HistoryAudioAdapter.mediaPlayer.stop();
            HistoryAudioAdapter.mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
