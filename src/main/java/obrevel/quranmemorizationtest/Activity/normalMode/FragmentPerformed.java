/*
 * Lists only the surahs that already have quiz results. When the fragment is created, it loads the
 * surah index from the surah.json asset and parses it with Gson. When the view is built, it reads
 * quiz statistics from the database and keeps each index entry that matches a surah quiz row. The
 * resulting adapter is stored in the static IndexTabActivity.lstAadapter and the layout manager in
 * a static field here.
 */
package obrevel.quranmemorizationtest.Activity.normalMode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import obrevel.quranmemorizationtest.Adapter.LstAdapter;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class FragmentPerformed extends Fragment {
    RecyclerView rv;
    TextView revisionBtn;
    public static LinearLayoutManager layoutManager;
    public static FragmentActivity c;
    OnUpdateListener onUpdateListener;
    String json = null;
    IndexModel[] indexModels;
    ArrayList<IndexModel> IndexList;
    SessionManager sessionManager;

    private ArrayList<QuizModel> quizList = new ArrayList<>();

    /**
     * The listener lives in a plain field, so only fragments built through this method pass one on
     * to the adapter.
     */
    public static FragmentPerformed fragmentPerformedInstance(OnUpdateListener onUpdateListener) {
        FragmentPerformed fragmentPerformed = new FragmentPerformed();
        fragmentPerformed.onUpdateListener=onUpdateListener;
        return fragmentPerformed;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The JSON is read and parsed here, before onCreateView, because showList walks
        // indexModels when the view is built.
        getJson();
        indexModels = new Gson().fromJson(json, IndexModel[].class);
        IndexList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show, container, false);
        rv = view.findViewById(R.id.rvfrag);
        showList();
        return view;
    }

    public void getJson() {
        try {
            InputStream is = getContext().getAssets().open("surah.json");
            // The buffer size comes from available(), and the buffer is filled by one read call
            // and decoded as UTF-8. On an IOException the trace is printed and json keeps its null
            // value.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showList() {
        DBOperation dbOperation = new DBOperation(getContext());
        quizList = dbOperation.getQuizStat();
        // The layout manager is created here rather than in onCreateView, so each call to showList
        // installs a fresh one and replaces the static field.
        layoutManager = new LinearLayoutManager(getContext());
        // IndexList is rebuilt on each call, so repeated calls do not pile up old entries. Its
        // order follows the entries of surah.json, not the quiz rows: rows for "5" then "2" still
        // give surah 2 first if the file lists surah 2 before surah 5.
        IndexList = new ArrayList<>();
        // A surah is added at most once because of the break, even with several quiz rows. For
        // example, quiz surah ids "2", "2", "5" give surahs 2 and 5 once each. Ids are compared as
        // text, so number 2 matches "2" but not "02". Rows with a null surah id, and page quizzes
        // (types "5" and "10"), are skipped.
        for (IndexModel indexModel : indexModels) {
            for (QuizModel quizModel : quizList){
                if(quizModel.getSurahId()!=null && !quizModel.getQuizType().equals("5") && !quizModel.getQuizType().equals("10")) {
                    if (quizModel.getSurahId().equals(indexModel.getNumber() + "")) {
                        IndexList.add(new IndexModel(indexModel.getNumber(), indexModel.getName(), indexModel.getEnglishName(), indexModel.getEnglishNameTranslation(), indexModel.getNumberOfAyahs(), indexModel.getRevelationType()));
                        break;
                    }
                }
            }
        }

        IndexTabActivity.lstAadapter = new LstAdapter(getContext(), IndexList, onUpdateListener);
        rv.setLayoutManager(layoutManager);
        // notifyDataSetChanged runs on the new adapter before it is attached, so the list's first
        // content comes from setAdapter.
        IndexTabActivity.lstAadapter.notifyDataSetChanged();
        rv.setAdapter(IndexTabActivity.lstAadapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
