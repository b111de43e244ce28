/*
 * Shows the groups of similar ayat as a fast-scrolling list on the first pager tab. onCreateView
 * applies the keep-screen-on preference, reads the group index from the database into a new list,
 * closes the database, and then hands the list to showList, which binds it to the view.
 */
package obrevel.quranmemorizationtest.Activity.similarAyat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Adapter.SimilarAyatAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.SimilarAyatgroupModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class FragmentSimilarAyat extends Fragment {

    ArrayList<SimilarAyatgroupModel> simillarayatlist;
    /**
     * Static and replaced on each showList call, so only the latest instance can be reached from
     * outside.
     */
    public static LinearLayoutManager layoutManager;
    SimilarAyatAdapter adapter;
    private FastScrollRecyclerView rv;
    SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        sessionManager = new SessionManager(getActivity());//screen awake
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY,false))
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View v = inflater.inflate(R.layout.fragment_similar, container, false);
        rv = (FastScrollRecyclerView) v.findViewById(R.id.srvfrag);
        // A new list is made each time the view is created, so returning to this tab does not add
        // the groups twice.
        simillarayatlist = new ArrayList<>();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
        databaseAccess.open();
        simillarayatlist.addAll(databaseAccess.getSimillarAyatGroupIndex());
        databaseAccess.close();
        showList();
        return v;
    }

    public void showList(){
        // Makes a new layout manager and adapter on each call; rv must already be found, so this
        // runs only after the view is inflated.
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new SimilarAyatAdapter(getContext(), simillarayatlist);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }
}
