/*
 * Shows the full surah list in a fast-scroll list, but only when the host activity's mode flag is
 * 1. When the fragment is created, it may keep the screen on, depending on a saved session
 * setting. When the view is built, it makes sure a Recitation folder exists in the app's external
 * files area and then fills the list from the database. The adapter is stored in a static field of
 * IndexTabActivity and the layout manager in a static field here, so other code can reach the
 * latest ones.
 */
package obrevel.quranmemorizationtest.Activity.normalMode;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;

import obrevel.quranmemorizationtest.Adapter.LstAdapterAllSurah;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class FragmentAll extends Fragment {
    FastScrollRecyclerView rv;
    public static LinearLayoutManager layoutManager;
    public static FragmentActivity c;
    OnUpdateListener onUpdateListener;
    String json = null;
    IndexModel[] indexModels;
    ArrayList<IndexModel> IndexList;
    SessionManager sessionManager;

    /**
     * The listener is held in a plain field, not in the arguments bundle, so it is set only when
     * the fragment is built through this method; showList passes it on to the adapter.
     */
    public static FragmentAll fragmentAllInstance(OnUpdateListener onUpdateListener) {
        FragmentAll fragmentAll = new FragmentAll();
        fragmentAll.onUpdateListener=onUpdateListener;
        return fragmentAll;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        // The flag is added to the host activity's window, so it applies to everything shown in
        // that window, not just this fragment.
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show, container, false);
        rv = view.findViewById(R.id.rvfrag);
        // Each view creation makes a new manager and replaces the static one, so the static field
        // always points at the manager of the most recently built list.
        layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        // Check if exist, Create new directory in receptation File
        File folder = new File(getActivity().getExternalFilesDir(null) + "/Recitation");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        Log.d("checkfiletypess", "file: , " + folder);
        showList();
        return view;
    }

    @Override
    public void onResume() {
        Log.d("checkfragem","here");
        super.onResume();

    }



    public void showList() {

        // For any other mode value no adapter is set, and the list stays empty.
        if(IndexTabActivity.actvtInt==1){
            ArrayList<IndexModel> IndexList1 = new ArrayList<>();
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
            // The database is opened only for this read and closed right after it, before the rows
            // are copied into new models.
            databaseAccess.open();
            ArrayList<IndexModel> surahList = databaseAccess.getAllSura();
            databaseAccess.close();
            for(IndexModel model : surahList) {
                IndexList1.add(new IndexModel(model.getNumber(),model.getName(),model.getEnglishName(),model.getEnglishNameTranslation(),model.getNumberOfAyahs(),model.getRevelationType()));
            }
            IndexTabActivity.lstAadapterAllSurah = new LstAdapterAllSurah(getContext(),IndexList1,onUpdateListener);
            IndexTabActivity.lstAadapterAllSurah.notifyDataSetChanged();
            rv.setAdapter(IndexTabActivity.lstAadapterAllSurah);
        }

    }

}
