/*
 * Shows one row per Quran page in a fast-scroll list, read from the database when the view is
 * built. The screen-awake setting is checked in onCreateView rather than onCreate, so it is
 * applied again each time the view is recreated. The page adapter and the layout manager are kept
 * in static fields, so other code can reach the latest ones.
 */
package obrevel.quranmemorizationtest.Activity.normalMode;

import android.os.Bundle;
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

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Adapter.PagesAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.QuranPageInfoModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class FragmentPages extends Fragment {
    FastScrollRecyclerView rv;
    public static LinearLayoutManager layoutManager;
    public static FragmentActivity c;
    View view;
    DatabaseAccess databaseAccess;
    ArrayList<QuranPageInfoModel> quranPageList;
    public static PagesAdapter pagesAdapter;
    SessionManager sessionManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show, container, false);
        sessionManager = new SessionManager(getActivity());
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        rv = view.findViewById(R.id.rvfrag);
        layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        // The shared DatabaseAccess instance comes from getInstance, and showList depends on this
        // field being set before it runs.
        databaseAccess = DatabaseAccess.getInstance( getContext() );
        showList();
        return view;
    }

    public void showList() {
        // Each call builds a new list and a new adapter, replacing the static pagesAdapter with
        // the latest one.
        quranPageList = databaseAccess.getAllPageInfo();
        pagesAdapter = new PagesAdapter(getContext(), quranPageList);
        rv.setAdapter(pagesAdapter);
    }



}
