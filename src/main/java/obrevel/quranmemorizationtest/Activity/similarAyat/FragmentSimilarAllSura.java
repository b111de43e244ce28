/*
 * Shows the surah index as a fast-scrolling list on one pager tab, filling it from the database
 * only when SimillarAyatsActivity.actvtInt is 4. onCreateView builds the view and layout manager,
 * applies the keep-screen-on preference, and then calls showList, which must run after rv is
 * assigned.
 */
package obrevel.quranmemorizationtest.Activity.similarAyat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Adapter.AllSurahAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class FragmentSimilarAllSura extends Fragment {

    ArrayList<IndexModel> IndexList;
    FastScrollRecyclerView rv;
    /**
     * Static, so the instance made by the latest onCreateView replaces any earlier one and can be
     * reached from other classes without a fragment reference.
     */
    public static LinearLayoutManager layoutManager;
    SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_similar_all_sura, container, false);
        rv = (FastScrollRecyclerView)v.findViewById(R.id.rvfrag);
        layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);

        sessionManager = new SessionManager(getActivity());//screen awake
        // The flag is added to the host activity's window, so it stays for the whole activity, not
        // only while this tab shows; false is the default when the preference was never saved.
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY,false))
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        showList();

        return v;
    }

    public void  showList(){
        // When actvtInt holds any other value the list gets no adapter and shows nothing.
        if (SimillarAyatsActivity.actvtInt==4) {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this.getContext());
            databaseAccess.open();
            IndexList = databaseAccess.getSurah();
            RecyclerView.Adapter adapter = new AllSurahAdapter(getContext(),IndexList);
            rv.setAdapter(adapter);

        }
    }
}
