/*
 * Lets the user pick an exam range by sura, by juz or by page, then starts the timed or untimed
 * exam screen over that range. The three switches work as a one-of-three choice: turning one on
 * turns the other two off. The listeners of the switches turned off then hide their layouts and
 * clear their spinner lists. The mode that is switched on reads its data from the database, fills
 * one adapter shared by its from and to spinners, and wires its play button. Each play button
 * turns spinner positions into numbered ids and puts them in the intent with a label for the
 * range.
 */
package obrevel.quranmemorizationtest.Activity.examMode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.ExamModeSurahActivity;
import obrevel.quranmemorizationtest.Activity.ExamModeSurahActivityTime;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.PageModel;
import obrevel.quranmemorizationtest.Model.ParaModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

import static android.content.Context.MODE_PRIVATE;

public class FragmentCustom extends Fragment {
    Spinner spinnerFrmSura, spinnerFrmJuz, spinnerFrmPage, spinnerToSura, spinnerToJuz, spinnerToPage;
    ArrayList<IndexModel> indexModels = new ArrayList<>();
    ArrayList<Integer> suraNumber = new ArrayList<>();
    ArrayList<String> surahNameSpinner = new ArrayList<>();
    List<String> fromSura = new ArrayList<>();
    ArrayList<ParaModel> paraModels = new ArrayList<>();
    ArrayList<Integer> juzNumber = new ArrayList<>();
    List<String> paraList = new ArrayList<>();
    ArrayList<PageModel> pageModels = new ArrayList<>();
    ArrayList<Integer> pages = new ArrayList<>(), pageNumber = new ArrayList<>();
    TextView suraPlay, juzPlay, pagePlay;
    SwitchCompat suraSwitch, juzSwitch, pageSwitch;
    LinearLayout suraRangeLayout, juzRangeLayout, pageRangeLayout;
    /**
     * Static, so it holds the last mode whose play button was wired: 1 for sura, 2 for juz, 3 for
     * page.
     */
    public static int custom;
    TranslateAnimation animate;
    SessionManager sessionManager;
    /**
     * Read once per view from the "second" preferences; true starts the timed exam screen and
     * false the untimed one.
     */
    boolean exmvalue = false;
    String exmkey = "exmkey";

    public FragmentCustom() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom, container, false);
        // When the saved setting asks for it, the whole activity window is kept on, not only this
        // fragment's view.
        sessionManager = new SessionManager(getActivity());
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE))
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        spinnerFrmSura = v.findViewById(R.id.spinner_sura_from);
        spinnerToSura = v.findViewById(R.id.spinner_sura_to);
        suraPlay = v.findViewById(R.id.sura_range_play);
        suraSwitch = v.findViewById(R.id.sura_switch_btn);
        suraRangeLayout = v.findViewById(R.id.sura_range_layout);

        spinnerFrmJuz = v.findViewById(R.id.spinner_juz_from);
        spinnerToJuz = v.findViewById(R.id.spinner_juz_to);
        juzPlay = v.findViewById(R.id.juz_range_play);
        juzSwitch = v.findViewById(R.id.juz_switch_btn);
        juzRangeLayout = v.findViewById(R.id.juz_range_layout);

        spinnerFrmPage = v.findViewById(R.id.spinner_page_from);
        spinnerToPage = v.findViewById(R.id.spinner_page_to);
        pagePlay = v.findViewById(R.id.page_range_play);
        pageSwitch = v.findViewById(R.id.page_switch_btn);
        pageRangeLayout = v.findViewById(R.id.page_range_layout);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("second", MODE_PRIVATE);
        exmvalue = sharedPreferences.getBoolean(exmkey, exmvalue);

        // A view made again brings its switches back checked, and they fill these lists again.
        fromSura.clear();
        paraList.clear();
        pages.clear();
        suraSwitchBtn();

        juzSwitchBtn();

        pageSwitchBtn();

        return v;
    }

    public void suraSwitchBtn() {
        suraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // suraSwitch.isChecked() matches the isChecked argument here.
                if (suraSwitch.isChecked()) {
                    // Unchecking the other two switches fires their listeners, which hide their
                    // range layouts and clear their lists before this sura list is filled.
                    juzSwitch.setChecked(false);
                    pageSwitch.setChecked(false);
                    suraRangeLayout.setVisibility(View.VISIBLE);
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
                    databaseAccess.open();
                    indexModels = databaseAccess.getAllSura();
                    databaseAccess.close();

                    // Builds one "number-name" entry per sura. i = 1 reads index 0 and i = 114
                    // reads index 113, so getAllSura must return at least 114 suras.
                    for (int i = 1; i < 115; i++) {
                        String str = i + "-" + indexModels.get(i - 1).getEnglishName();
                        fromSura.add(str);
                    }
                    suraRangeFunction();
                    suraPlayBtn();

                } else {
                    suraRangeLayout.setVisibility(View.GONE);
                    // Emptied so that checking the switch again does not add the 114 entries a
                    // second time.
                    fromSura.clear();
                }
            }
        });
    }

    public void suraRangeFunction() {

        Log.d("getsuralist", "suraId: " + fromSura);

        // One adapter serves both spinners, so the from and to spinners always list the same
        // entries.
        ArrayAdapter adapterFrm = new ArrayAdapter(getContext(), R.layout.spinner_list, fromSura);
        adapterFrm.setDropDownViewResource(R.layout.spinner_list);
        spinnerFrmSura.setAdapter(adapterFrm);
        spinnerToSura.setAdapter(adapterFrm);
        // Preselects the last sura in the to spinner, so by default the range runs from the first
        // sura to the last.
        spinnerToSura.setSelection(adapterFrm.getCount() - 1);
    }

    public void suraPlayBtn() {
        custom = 1;
        suraPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spinner positions are 0-based and adding 1 gives the sura number, so positions 2
                // and 4 give the label "3-5" and the ids 3, 4 and 5.
                int from = spinnerFrmSura.getSelectedItemPosition();
                int to = spinnerToSura.getSelectedItemPosition();

                String frmtoSura = (from + 1) + "-" + (to + 1);
                // A start after the end is rejected; equal positions pass and give a range of one
                // sura.
                if (from > to) {
                    Toast.makeText(getActivity(), "Invalid Selection", Toast.LENGTH_SHORT).show();
                } else {
                    String surahName = "";
                    for (int i = from; i <= to; ++i) {
                        surahName += indexModels.get(i).getEnglishName() + ", ";
                        suraNumber.add(i + 1);
                    }
                    Log.d("fragmm", "fragmenCustomer: " + suraNumber);
                    if (exmvalue) {
                        Intent intent = new Intent(getContext(), ExamModeSurahActivityTime.class);
                        intent.putExtra("surahids", suraNumber);
                        intent.putExtra("surahname", frmtoSura);
                        intent.putExtra("type", "sura");
                        startActivity(intent);
                        // suraNumber is a field reused by every click, so it is emptied after the
                        // activity starts, which keeps ids from piling up across exams.
                        suraNumber.clear();
                    } else {
                        Intent intent = new Intent(getContext(), ExamModeSurahActivity.class);
                        intent.putExtra("surahids", suraNumber);
                        intent.putExtra("surahname", frmtoSura);
                        intent.putExtra("type", "sura");
                        startActivity(intent);
                        suraNumber.clear();
                    }
                }
            }
        });
    }

    /**
     * Follows the same pattern as the sura switch but reads the juz index, and its play button is
     * wired through juzRangeFuntion.
     */
    public void juzSwitchBtn() {
        juzSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (juzSwitch.isChecked()) {
                    suraSwitch.setChecked(false);
                    pageSwitch.setChecked(false);
                    juzRangeLayout.setVisibility(View.VISIBLE);

                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
                    databaseAccess.open();
                    paraModels = databaseAccess.getParaIndex();
                    databaseAccess.close();

                    // Reads index 29 while logging, so the juz index must hold at least 30 entries
                    // here.
                    Log.wtf("paramodel: ", "check: " + paraModels.size() + ", " + paraModels.get(0).getNameTrans() + ", " + paraModels.get(29).getNameTrans());

                    // The juz spinner shows only the numbers "1" up to the count of entries, not
                    // names.
                    for (int i = 0; i < paraModels.size(); i++) {
                        paraList.add(i + 1 + "");

                    }
                    juzRangeFuntion();
                } else {
                    juzRangeLayout.setVisibility(View.GONE);
                    paraList.clear();
                }
            }
        });
    }

    public void juzRangeFuntion() {

        ArrayAdapter adapterFrm = new ArrayAdapter(getContext(), R.layout.spinner_list, paraList);
        adapterFrm.setDropDownViewResource(R.layout.spinner_list);
        spinnerFrmJuz.setAdapter(adapterFrm);
        spinnerToJuz.setAdapter(adapterFrm);
        // Position 29 is juz 30, so by default the to spinner ends at the last juz.
        spinnerToJuz.setSelection(29);
        juzPlayBtn();
    }

    public void juzPlayBtn() {
        custom = 2;
        juzPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int from = spinnerFrmJuz.getSelectedItemPosition();
                int to = spinnerToJuz.getSelectedItemPosition();

                String frmtoJuz = (from + 1) + "-" + (to + 1);

                if (from > to) {
                    Toast.makeText(getActivity(), "Invalid Selection", Toast.LENGTH_SHORT).show();
                } else {
                    String juzName = "";
                    // With positions 0 to 29, the ids run from 115 to 144.
                    for (int i = from; i <= to; ++i) {
                        juzName += paraModels.get(i).getNameTrans() + ", ";
                        // juz ids start after the 114 surah ids
                        juzNumber.add(i + 115);
                    }

                    if (exmvalue) {
                        Intent intent = new Intent(getContext(), ExamModeSurahActivityTime.class);
                        intent.putExtra("surahids", juzNumber);
                        intent.putExtra("surahname", frmtoJuz);
                        // Uses the same extra keys as the sura range, with type set to "juz".
                        intent.putExtra("type", "juz");
                        startActivity(intent);
                        juzNumber.clear();
                    } else {
                        Intent intent = new Intent(getContext(), ExamModeSurahActivity.class);
                        intent.putExtra("surahids", juzNumber);
                        intent.putExtra("surahname", frmtoJuz);
                        intent.putExtra("type", "juz");
                        startActivity(intent);
                        juzNumber.clear();
                    }
                }
            }
        });
    }

    /**
     * Follows the same pattern as the other two switches but reads the page rows, and its play
     * button is wired through pageRangeFunction.
     */
    public void pageSwitchBtn() {
        pageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pageSwitch.isChecked()) {
                    suraSwitch.setChecked(false);
                    juzSwitch.setChecked(false);
                    pageRangeLayout.setVisibility(View.VISIBLE);

                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
                    databaseAccess.open();
                    pageModels = databaseAccess.getPages();
                    databaseAccess.close();

                    for (int i = 0; i < pageModels.size(); i++) {
                        // Each spinner entry shows the pages value of one page row, in the order
                        // the database returned them.
                        pages.add(pageModels.get(i).pages);
                    }
                    pageRangeFunction();
                } else {

                    // INVISIBLE keeps the page layout's space on screen while it is hidden, unlike
                    // the GONE used for the other two modes.
                    pageRangeLayout.setVisibility(View.INVISIBLE);
                    pages.clear();
                }
            }
        });
    }

    public void pageRangeFunction() {

        ArrayAdapter adapterFrm = new ArrayAdapter(getContext(), R.layout.spinner_list, pages);
        adapterFrm.setDropDownViewResource(R.layout.spinner_list);
        spinnerFrmPage.setAdapter(adapterFrm);
        spinnerToPage.setAdapter(adapterFrm);
        // Position 609 is the 610th entry, so the page list must hold at least 610 rows, and by
        // default the range ends there.
        spinnerToPage.setSelection(609);
        pagePlayBtn();
    }

    public void pagePlayBtn() {
        custom = 3;
        pagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int from = spinnerFrmPage.getSelectedItemPosition();
                int to = spinnerToPage.getSelectedItemPosition();

                if (from > to) {
                    Toast.makeText(getActivity(), "Invalid Selection", Toast.LENGTH_SHORT).show();
                } else {
                    String frmtoPage = (from + 1) + "-" + (to + 1);
                    // Page ids come from spinner positions, not from the values shown: positions 0
                    // to 4 give ids 1 to 5 and the label "1-5".
                    for (int i = from; i <= to; ++i) {
                        pageNumber.add(i + 1);
                    }

                    if (exmvalue) {
                        Intent intent = new Intent(getContext(), ExamModeSurahActivityTime.class);
                        // Page ranges send "pageids" and "frmto" in place of the "surahids" and
                        // "surahname" keys used for suras and juz.
                        intent.putExtra("pageids", pageNumber);
                        intent.putExtra("frmto", frmtoPage);
                        intent.putExtra("type", "page");
                        startActivity(intent);
                        pageNumber.clear();
                    } else {
                        Intent intent = new Intent(getContext(), ExamModeSurahActivity.class);
                        intent.putExtra("pageids", pageNumber);
                        intent.putExtra("frmto", frmtoPage);
                        intent.putExtra("type", "page");
                        startActivity(intent);
                        pageNumber.clear();
                    }
                }
            }
        });
    }
}
