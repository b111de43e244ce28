/*
 * Fragment for the exam tab of the history screen. It reads past exams from
 * DBHelper.getExamHistory, shows them through ExamModeAdapter, and shows an empty message and a
 * quiz button when there are none. The adapter reports back through
 * OnDeleteListener.onExamHistorySize, whose handler reveals the same message and button. Clicking
 * the button opens ExamMultipleActivity.
 */
package obrevel.quranmemorizationtest.Activity.examHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.examMode.ExamMultipleActivity;
import obrevel.quranmemorizationtest.Adapter.ExamModeAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.Model.ExamHistory;
import obrevel.quranmemorizationtest.OnDeleteListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class HistoryExamMode extends Fragment {

    RecyclerView examModeRv;
    ExamModeAdapter examModeAdapter;
    DBHelper dbHelper;
    ArrayList<ExamHistory> examHistoryArrayList;
    Toolbar toolbar;
    TextView emptyTxt;
    OnDeleteListener onDeleteListener;
    Button giveQuizbtn;
    SessionManager sessionManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_exam_mode, container, false);
        sessionManager = new SessionManager(getActivity());
        // Missing preference falls back to SessionManager's default; the flag is set on the host
        // activity's window.
        boolean isKeepScreenAwake = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (isKeepScreenAwake) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        emptyTxt = view.findViewById(R.id.exm_mode_empty_text);
        giveQuizbtn = view.findViewById(R.id.give_quiz_bt);
        dbHelper = new DBHelper(getContext());
        examModeRv = view.findViewById(R.id.exam_mode_rv_list);
        examHistoryArrayList = dbHelper.getExamHistory();
        // Only onExamHistorySize does anything; the other three callbacks are left empty.
        onDeleteListener = new OnDeleteListener() {
            @Override
            public void onExamHistorySize(int size) {
                // Reveals the empty-state text and button when the adapter reports its history
                // size.
                emptyTxt.setVisibility(View.VISIBLE);
                giveQuizbtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(int position) {

            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onDeleteFailed() {

            }
        };
        // The adapter gets the list returned by getExamHistory and the listener above.
        examModeAdapter = new ExamModeAdapter(getContext(), examHistoryArrayList, onDeleteListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        examModeRv.setLayoutManager(layoutManager);
        examModeRv.setAdapter(examModeAdapter);
        // Covers the case where no exams are stored at load time, before the adapter reports
        // anything.
        if (examHistoryArrayList.size() == 0) {
            emptyTxt.setVisibility(View.VISIBLE);
            giveQuizbtn.setVisibility(View.VISIBLE);
        }
        // The click action is set unconditionally, but the button can only be tapped once one of
        // the paths above has made it visible.
        giveQuizbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ExamMultipleActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }
}
