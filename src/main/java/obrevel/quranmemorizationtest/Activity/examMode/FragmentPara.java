/*
 * Lets the user pick paras for an exam and starts the exam screen. onCreateView resets the shared
 * static selection state, reads whether timed exam mode is on, and wires the play button and the
 * expandable details panel. Two seconds later it loads the para index from the database, and
 * showList attaches the list adapter and the selected-list adapter. The play button reads
 * nofayats, exammultiayatlist and selectedList, which are public statics so code outside this
 * fragment can reach them. It starts an exam only once nofayats reaches 11.
 */
package obrevel.quranmemorizationtest.Activity.examMode;

import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.ExamModeSurahActivity;
import obrevel.quranmemorizationtest.Activity.ExamModeSurahActivityTime;
import obrevel.quranmemorizationtest.Adapter.ParaAdapter;
import obrevel.quranmemorizationtest.Adapter.ParaSelectedAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.ParaModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class FragmentPara extends Fragment {
    RecyclerView rv, rvslected;
    /**
     * Passed to the exam activity as the "surahids" extra, and replaced with a new empty list on
     * every onCreateView.
     */
    public static ArrayList<Integer> exammultiayatlist;
    public static ParaAdapter examsurahadapter;
    LinearLayoutManager layoutManager, layoutManagerselected;
    public static LinearLayout countll, emptyll, expandLinearLayout;
    public static ParaSelectedAdapter selecteAdapter;
    /**
     * Holds the selected items in order. The play button joins their getNameTrans values into the
     * "surahname" extra, and showList hands this same list to the selected adapter.
     */
    public static ArrayList<ParaModel> selectedList;
    public static TextView selectedcount, textViewDetails;
    ArrayList<ParaModel> paralist;
    public static int selectcount;
    public static ImageView playexam, crossBtnList;
    public static ViewGroup.LayoutParams expandParams;
    boolean value = false;
    /**
     * Read from the "second" preferences under exmkey in onCreateView. True sends the play button
     * to ExamModeSurahActivityTime; false sends it to ExamModeSurahActivity.
     */
    boolean exmvalue = false;
    /**
     * Reset to 0 in onCreateView. The play button needs at least 11 before an exam can start.
     */
    public static int nofayats;
    String exmkey = "exmkey";

    SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        // The keep-screen-on flag goes on the host activity's window, so it applies to the whole
        // screen and not just this fragment.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_new, container, false);
        rv = (RecyclerView) view.findViewById(R.id.rvmultiple);
        rvslected = (RecyclerView) view.findViewById(R.id.rvslected);
        countll = (LinearLayout) view.findViewById(R.id.countll);
        emptyll = (LinearLayout) view.findViewById(R.id.emptyll);
        playexam = (ImageView) view.findViewById(R.id.playexam);
        selectedcount = (TextView) view.findViewById(R.id.slctedcount);
        crossBtnList = (ImageView) view.findViewById(R.id.cross_button_list);

        expandLinearLayout = (LinearLayout) view.findViewById(R.id.linear_layout_expand);
        expandParams = expandLinearLayout.getLayoutParams();
        textViewDetails = (TextView) view.findViewById(R.id.view_details);

        // A new view starts with no selection, because these statics would otherwise keep
        // values from an earlier view.
        paralist = new ArrayList<ParaModel>();
        selectedList = new ArrayList<ParaModel>();
        selectcount = 0;
        nofayats = 0;
        exammultiayatlist = new ArrayList<>();
        // The count bar starts hidden, matching the empty selection.
        countll.setVisibility(View.GONE);


        SharedPreferences pref = getActivity().getSharedPreferences("second", 0); // 0 - for private mode
        // The field is set only here and the click listener reads it, so a change to this
        // preference takes effect only when the view is rebuilt.
        this.exmvalue = pref.getBoolean(exmkey, exmvalue);
        playexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exmvalue) {
                    // Both branches apply the same minimum of 11 ayats and differ only in the
                    // target activity.
                    if (nofayats < 11) {
                        Toast.makeText(getContext(), "Too Few Ayats For Giving Exam. Select More Surah.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), ExamModeSurahActivityTime.class);
                        in.putExtra("surahids", (exammultiayatlist));
                        int i = 0;
                        // Puts ", " after every name except the last, so A, B, C gives "A, B, C"
                        // and a single item gives just its name.
                        String surname = "";
                        for (ParaModel amodel : selectedList) {
                            if (i < selectedList.size() - 1) {
                                surname = surname + amodel.getNameTrans() + ", ";
                            } else {
                                surname = surname + amodel.getNameTrans();
                            }
                            ++i;
                        }
                        Log.d("frag", "fragmentpara" + exammultiayatlist + ", " + surname);
                        in.putExtra("type", "sura");
                        in.putExtra("surahname", surname);
                        startActivity(in);
                    }
                } else {
                    if (nofayats < 11) {
                        Toast.makeText(getContext(), "Too Few Ayats For Giving Exam. Select More Surah.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in2 = new Intent(getContext(), ExamModeSurahActivity.class);
                        in2.putExtra("surahids", exammultiayatlist);
                        int i = 0;
                        String surname = "";
                        for (ParaModel amodel : selectedList) {
                            if (i < selectedList.size() - 1) {
                                surname = surname + amodel.getNameTrans() + ", ";
                            } else {
                                surname = surname + amodel.getNameTrans();
                            }
                            ++i;
                        }
                        Log.d("frag", "fragmentpara" + exammultiayatlist + ", " + surname);
                        in2.putExtra("type", "sura");
                        in2.putExtra("surahname", surname);
                        startActivity(in2);
                    }
                }
            }
        });
        // Set delay for displaying the Para list
        Handler handler = new Handler();
        // The para index is read on the main thread after a fixed 2000 ms delay. showList runs
        // only after addAll returns, so the adapters are built over the full list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
                databaseAccess.open();
                paralist.addAll(databaseAccess.getParaIndex());
                databaseAccess.close();
                showList();
            }
        }, 2000);

        textViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding hides the details label and shows the cross button; the cross listener
                // below reverses this.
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

                // Collapsing installs a new listener on the details label with the same expand
                // behaviour, which replaces the one set above.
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

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds fresh adapters over paralist and selectedList on each call. ParaSelectedAdapter also
     * receives the list adapter, so both are tied to this call's instances.
     */
    public void showList() {
        layoutManager = new LinearLayoutManager(getContext());
        examsurahadapter = new ParaAdapter(getContext(), paralist);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(examsurahadapter);

        selecteAdapter = new ParaSelectedAdapter(getContext(), selectedList, examsurahadapter);
        rvslected.setAdapter(selecteAdapter);
    }
}
