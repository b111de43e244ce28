/*
 * Shows every sura from the database in one list and the chosen suras in a second list, then
 * starts an exam over the chosen suras. onCreate loads the suras once, and onCreateView binds the
 * views and resets the selection. onResume rebuilds both lists' adapters after a short delay. The
 * selection lives in public static fields, so adapters and other classes can read and change it
 * without holding this fragment. The play button reads exammultiayatlist, selectedList and
 * nofayats from those fields, and a saved flag picks the timed or untimed exam screen.
 */
package obrevel.quranmemorizationtest.Activity.examMode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.ExamModeSurahActivity;
import obrevel.quranmemorizationtest.Activity.ExamModeSurahActivityTime;
import obrevel.quranmemorizationtest.Adapter.LstAdapterAll;
import obrevel.quranmemorizationtest.Adapter.LstAdapterSelected;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

import static android.content.Context.MODE_PRIVATE;

public class FragMentSurah extends Fragment {

    /**
     * Static, so every instance of this fragment and any other class share one copy; it is sent as
     * the "surahids" extra and starts empty with each new view.
     */
    public static ArrayList<Integer> exammultiayatlist;
    /**
     * Reset to 0 each time a view is made.
     */
    public static int selectcount;
    public static LinearLayout emptyll, countll, expandLinearLayout;
    public static ImageView playexam, crossBtnList;
    public static TextView selectedcount, textViewDetails;
    public static ArrayList<IndexModel> selectedList;
    public static ViewGroup.LayoutParams expandParams;
    public static LstAdapterSelected selecteAdapter;
    public static LstAdapterAll examsurahadapter;
    /**
     * The play button refuses to start an exam while this is below 20; onCreateView resets it to
     * 0.
     */
    public static int nofayats;
    String json = null;
    ArrayList<IndexModel> IndexList = new ArrayList<>();
    ArrayList<IndexModel> indexModels = new ArrayList<>();
    RecyclerView rv, rvslected;
    LinearLayoutManager layoutManager, layoutManagerselected;
    SessionManager sessionManager;
    /**
     * Read from the "second" preferences under exmkey; true sends the play button to the timed
     * exam screen and false to the untimed one.
     */
    boolean exmvalue = false;
    String exmkey = "exmkey";

    public FragMentSurah() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        // When the saved setting asks for it, the flag is set on the whole activity window, not
        // only on this fragment's view.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE))
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
        databaseAccess.open();
        // The suras are read once here and handed to each new adapter in showList, so every
        // rebuild shows the same entries.
        indexModels = databaseAccess.getAllSura();
        databaseAccess.close();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exam_new, container, false);

        rv = v.findViewById(R.id.rvmultiple);
        rvslected = v.findViewById(R.id.rvslected);
        countll = v.findViewById(R.id.countll);
        emptyll = v.findViewById(R.id.emptyll);
        playexam = v.findViewById(R.id.playexam);
        selectedcount = v.findViewById(R.id.slctedcount);
        crossBtnList = v.findViewById(R.id.cross_button_list);

        expandLinearLayout = v.findViewById(R.id.linear_layout_expand);

        expandParams = expandLinearLayout.getLayoutParams();

        textViewDetails = v.findViewById(R.id.view_details);


        // Each new view starts with no selection: fresh lists, zero counts and the count bar
        // hidden.
        selectedList = new ArrayList<>();
        Log.d("selected_list", "size: " + selectedList.size());
        playexam.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackground)));
        exammultiayatlist = new ArrayList<>();
        selectcount = 0;
        nofayats = 0;
        countll.setVisibility(View.GONE);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("second", MODE_PRIVATE);
        exmvalue = sharedPreferences.getBoolean(exmkey, exmvalue);

        playexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches apply the same 20 ayat minimum and send the same extras; only the
                // target activity differs.
                if (exmvalue) {
                    if (nofayats < 20)
                        Toast.makeText(getContext(), "Too Few Ayats For Giving Exam. Select More Surah.", Toast.LENGTH_SHORT).show();
                    else {
                        Intent in = new Intent(getContext(), ExamModeSurahActivityTime.class);
                        in.putExtra("surahids", exammultiayatlist);
                        Log.d("selectcount", "count: " + exammultiayatlist);
                        String surahName = "";
                        int i = 0;
                        // Joins the chosen English names with ", " and leaves the separator off
                        // the last one, so picks A, B and C give "A, B, C", and an empty selection
                        // gives "".
                        for (IndexModel exm : selectedList) {
                            Log.d("examsurahadapter", "exm: " + exm.getNumber());

                            if (i < selectedList.size() - 1)
                                surahName += exm.getEnglishName() + ", ";
                            else
                                surahName += exm.getEnglishName();
                            i++;
                        }
                        Log.d("fragmm", "fragmenSura: " + exammultiayatlist + ", " + surahName);
                        in.putExtra("surahname", surahName);
                        in.putExtra("type", "sura");
                        startActivity(in);
                    }
                } else {
                    if (nofayats < 20)
                        Toast.makeText(getContext(), "Too Few Ayats For Giving Exam. Select More Surah.", Toast.LENGTH_SHORT).show();
                    else {
                        Intent in = new Intent(getContext(), ExamModeSurahActivity.class);
                        in.putExtra("surahids", exammultiayatlist);
                        Log.d("selectcount", "count: " + exammultiayatlist);
                        String surahName = "";
                        int i = 0;
                        for (IndexModel exm : selectedList) {
                            Log.d("examsurahadapter", "exm: " + exm.getNumber());

                            if (i < selectedList.size() - 1)
                                surahName += exm.getEnglishName() + ", ";
                            else
                                surahName += exm.getEnglishName();
                            i++;
                        }
                        Log.d("fragmm", "fragmenSura: " + exammultiayatlist + ", " + surahName);
                        in.putExtra("type", "sura");
                        in.putExtra("surahname", surahName);
                        startActivity(in);
                    }
                }

            }
        });


        // The first tap on the details text hides it and opens the expanded list, with the cross
        // button shown.
        textViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textViewDetails.setVisibility(View.GONE);
                crossBtnList.setVisibility(View.VISIBLE);

                expandLinearLayout.setVisibility(View.VISIBLE);

            }
        });

        crossBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandLinearLayout.setVisibility(View.GONE);
                textViewDetails.setVisibility(View.VISIBLE);
                crossBtnList.setVisibility(View.GONE);

                // After the cross closes the list, the details text gets a new listener that makes
                // the same three visibility changes, so later taps behave like the first one.
                textViewDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandLinearLayout.setVisibility(View.VISIBLE);
                        textViewDetails.setVisibility(View.GONE);
                        crossBtnList.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A Handler made with no looper argument posts to the looper of the thread that creates
        // it, here the main thread, so showList runs there 200 ms after each resume.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showList();
            }
        }, 200);


    }

    /**
     * Builds new adapters over indexModels and selectedList on every call, so each resume redraws
     * both lists from the current data; the adapter for the selected list is also given the
     * adapter for the full list.
     */
    public void showList() {
        // A LayoutManager can be attached to only one RecyclerView, so the two lists each get
        // their own.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManagerselected = new LinearLayoutManager(getActivity());
        IndexList = new ArrayList<>();
        examsurahadapter = new LstAdapterAll(getActivity(), indexModels);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(examsurahadapter);

        selecteAdapter = new LstAdapterSelected(getActivity(), selectedList, examsurahadapter);
        rvslected.setLayoutManager(layoutManagerselected);
        rvslected.setAdapter(selecteAdapter);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectedList is static, so clearing it also empties the list seen by any adapter that
        // still holds it.
        selectedList.clear();
    }
}
