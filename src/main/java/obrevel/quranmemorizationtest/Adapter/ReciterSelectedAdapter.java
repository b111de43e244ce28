/*
 * Shows the reciters as radio-button rows with download or delete buttons, and tracks which
 * reciter is chosen. Each constructor stores the data for one screen (a surah and verse range, one
 * surah with per-row file-present flags, or paired surah and verse lists) and picks the starting
 * row with storedReciter from the name saved in SessionManager. onBindViewHolder records the
 * chosen reciter's first-verse file path in the session, then wires the download button by which
 * activity's static active flag is 1. Radio clicks move reciterSelected and refresh the old and
 * new rows; callers read the choice through reciterSelectedSession.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.NewAdvanceViewAudioPlayActivity;
import obrevel.quranmemorizationtest.Activity.PageDetailsActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Model.ReciterModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpinterface.IconUpdateListener;
import obrevel.quranmemorizationtest.player.MediaHelper;
import obrevel.quranmemorizationtest.player.NewAdvanceViewActivityMediaHelper;
import obrevel.quranmemorizationtest.player.NewMediaHelper;
import obrevel.quranmemorizationtest.player.PageMediaHelper;

public class ReciterSelectedAdapter extends RecyclerView.Adapter<ReciterSelectedAdapter.ViewHolder> {
    /**
     * Verse range used by the NewAdvanceViewAudioPlayActivity download; only the first constructor
     * sets it.
     */
    int surahfrom,surahto,versefrom,verseto;
    PageMediaHelper pageMediaHelper;
    String reciterName;
    String reciterFolder;
    private int lastCheckedPosition=1;
    private View view;
    private Context rContext;
    private ArrayList<ReciterModel> reciterlist;
    ReciterModel reciterModel;
    MediaHelper mediaHelper;
    NewMediaHelper newMediaHelper;
    SessionManager sessionManager;
    /**
     * Paired lists in which entry k of surahList goes with entry k of verseList; only the third
     * constructor sets them.
     */
    ArrayList<Integer> surahList,verseList;
    /**
     * isFromPages is set by the list constructor and hides the delete button; isFromHifzmode is
     * set by the range constructor.
     */
    boolean isFromPages,isFromHifzmode;

    /**
     * Constructor for a surah and verse range. The selected row is the stored reciter's, found by
     * its name.
     */
    public ReciterSelectedAdapter(Context rContext, ArrayList<ReciterModel> reciterlist, int surahfrom, int surahto, int versefrom, int verseto) {

        this.rContext = rContext;
        this.reciterlist = reciterlist;
        this.surahfrom=surahfrom;
        this.surahto=surahto;
        this.versefrom=versefrom;
        this.verseto=verseto;
        mediaHelper=new MediaHelper(this.rContext);
        sessionManager=new SessionManager(this.rContext);
        reciterSelected = storedReciter(sessionManager, reciterlist);
isFromHifzmode=true;
    }
    private int surahId;
    ArrayList<Boolean> isAllFileExist;
    /**
     * The NewMainActivity branch of onBindViewHolder reads surahId, isAllFileExist and
     * newMediaHelper, and this is the constructor that sets all three; isAllFileExist.get(i) tells
     * whether row i's files are present.
     */
    public ReciterSelectedAdapter(Context rContext, ArrayList<ReciterModel> reciterlist, int surahId, ArrayList<Boolean> isAllFileExist) {

        this.rContext = rContext;
        this.reciterlist = reciterlist;
        this.surahId=surahId;
        this.isAllFileExist=isAllFileExist;
        mediaHelper=new MediaHelper(this.rContext);
        sessionManager=new SessionManager(this.rContext);
        newMediaHelper=new NewMediaHelper(rContext);
        reciterSelected = storedReciter(sessionManager, reciterlist);

    }

    public ReciterSelectedAdapter(Context rContext, ArrayList<ReciterModel> reciterlist, ArrayList<Integer> surahList, ArrayList<Integer> verseList) {

        this.rContext=rContext;
        this.reciterlist=reciterlist;
        this.surahList=surahList;
        this.verseList=verseList;
        mediaHelper=new MediaHelper(this.rContext);
        sessionManager=new SessionManager(this.rContext);
        reciterSelected = storedReciter(sessionManager, reciterlist);
isFromPages=true;
    }

    @Override
    public ReciterSelectedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(rContext)
                .inflate(R.layout.all_reciter_list_sample, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     * Row index of the chosen reciter: set from the session by each constructor, then moved by
     * radio clicks.
     */
    private int reciterSelected;

    /**
     * Assigned near the end of the NewMainActivity branch on each bind; a download click passes
     * whatever instance the field holds at click time.
     */
    IconUpdateListener iconUpdateListener;
    @Override
    public void onBindViewHolder(final ReciterSelectedAdapter.ViewHolder viewHolder, final int i) {
         // A field, overwritten on every bind, so after binding it holds the last bound row; the
         // click handlers use reciterlist.get(i) to reach their own row.
         reciterModel = reciterlist.get(i);
        // The path is for the selected reciter, surah 1, verse 1.
        ReciterModel selectedModel = reciterlist.get(reciterSelected);
        // Example: name "Alafasy" and bitrate "128kbps" give the folder "Alafasy_128kbps", so the
        // path ends in audio_recitation/Alafasy_128kbps/1/001001.mp3 under the parent of the app's
        // external files directory.
        File filePath =new File(rContext.getExternalFilesDir(null).getParent()+"/audio_recitation/"+(selectedModel.getName() + " " + selectedModel.getBitrate()).replaceAll(" ", "_")+"/"+1+"/" + "001001" + ".mp3");
        sessionManager.setPath(filePath);
     if(NewMainActivity.active==1) {
         // Files present: hide download and offer delete, except in pages mode; files missing:
         // offer download only.
         if (isAllFileExist.get(i)) {

             viewHolder.downloadRecitation.setVisibility(View.GONE);
             if(isFromPages)
                 viewHolder.btnReciterDelete.setVisibility(View.GONE);
            else
                 viewHolder.btnReciterDelete.setVisibility(View.VISIBLE);
             viewHolder.btnReciterDelete.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     reciterName = reciterlist.get(i).getName() + " " + reciterlist.get(i).getBitrate();

                     reciterFolder = reciterName.replaceAll(" ", "_");
                     // Deletes only when mediaHelper reports the reciter folder and the surah
                     // delete succeeds; then the row is marked missing.
                     if (mediaHelper.getReciter(reciterFolder) ) {
                         if(newMediaHelper.deleteReciterFolder(reciterFolder,surahId)){
                         Log.d("getrecitername", "reciterName: "+i);
                         isAllFileExist.set(i,false);
                         // Rebinds every row so this row switches from the delete button to the
                         // download button.
                         notifyDataSetChanged();
                         }

                     }
                     // Shows the row's id whether or not anything was deleted.
                     Toast.makeText(rContext, reciterlist.get(i).getId(), Toast.LENGTH_SHORT).show();
                 }
             });
         } else {

             viewHolder.btnReciterDelete.setVisibility(View.GONE);
             viewHolder.downloadRecitation.setVisibility(View.VISIBLE);
         }
         viewHolder.downloadRecitation.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 reciterName = reciterlist.get(i).getName() + " " + reciterlist.get(i).getBitrate();

                 reciterFolder = reciterName.replaceAll(" ", "_");
                 mediaHelper.reciterName(reciterFolder);
                 Log.d("check_reciter_sel", "reciter: " + surahId+" id: "+reciterlist.get(i).getId());
                 reciterName = reciterlist.get(i).getName() + " " + reciterlist.get(i).getBitrate();

                 reciterFolder = reciterName.replaceAll(" ", "_");

                 newMediaHelper.reciterName(reciterFolder);
                 // Downloads for this row's reciter starting at verse 1 of surahId, passing the
                 // row position so the listener can flag the right row.
                 newMediaHelper.downloadFromReciter(surahId, 1, reciterlist.get(i).getId(),iconUpdateListener,i);

             }
         });
         iconUpdateListener=new IconUpdateListener() {
             @Override
             public void onIconUpdate(String recordId) {
                 // recordId is parsed as a decimal row index into isAllFileExist; the row is
                 // marked present and all rows rebind to show its delete button.
                 isAllFileExist.set(Integer.parseInt(recordId),true);
                 notifyDataSetChanged();
                Log.d("check_item_id","recordId: "+recordId+", reciterid: "+recordId+", recName: "+reciterModel.getName());
             }
         };

     }
       else if(PageDetailsActivity.active!=1&&QuranPagerActivity.active!=1) {
            if (NewAdvanceViewAudioPlayActivity.active == 1) {
                viewHolder.downloadRecitation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pageMediaHelper = new PageMediaHelper(rContext);
                        reciterName = reciterlist.get(i).getName() + " " + reciterlist.get(i).getBitrate();
                        reciterFolder = reciterName.replaceAll(" ", "_");
                        Log.d("reciterfolder", "fold: " + reciterFolder);
                        pageMediaHelper.reciterName(reciterFolder);
                        pageMediaHelper.setReciter();
                        List playList = new NewAdvanceViewActivityMediaHelper(rContext)
                                .playlistforExistCheck(surahfrom, surahto, versefrom, verseto);
                        Log.d("check_download", " ssfolder: " + playList);
                        Log.d("check_download", " sf: " + surahfrom + " st: " + surahto + ", vf: " + versefrom + ", vt: " + verseto);
                        // Each playlist entry is cast to String, so playlistforExistCheck must
                        // return file paths as strings.
                        for (int j = 0; j < playList.size(); j++) {
                            // file name holds the surah in its first three digits and the verse in its last three
                            String files = String.valueOf(new File(new File((String) playList.get(j)).getName())).replace(".mp3", "");
                            // Example: "002255.mp3" becomes "002255", giving verse "255" and surah
                            // "002", which parse to 255 and 2.
                            String verse = files.substring(files.length() - 3);
                            String surah = files.substring(0, 3);
                            int verseNumber = Integer.parseInt(verse);
                            int surahNumber = Integer.parseInt(surah);
                            pageMediaHelper.playListCreateForReciterPages(surahNumber, verseNumber);
                        }
                        pageMediaHelper.reciterMediaDownload(rContext, reciterlist.get(i).getId(), i, false, true);
                        Log.d("chesddck_download", " folder: " + reciterFolder + ", rp: " + reciterlist.get(i).getId());
                    }
                });
            }
       }
       else {
          viewHolder.downloadRecitation.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  reciterName = reciterlist.get(i).getName() + " " + reciterlist.get(i).getBitrate();
                  reciterFolder = reciterName.replaceAll(" ", "_");
                     pageMediaHelper = new PageMediaHelper(rContext);
                     pageMediaHelper.reciterName(reciterFolder);
                     pageMediaHelper.setReciter();
                     // Pairs are added only when both lists have the same length; otherwise the
                     // download starts with no verses added here.
                     if (surahList.size() == verseList.size()) {
                         for (int i = 0; i < surahList.size(); i++) {
                             pageMediaHelper.playListCreateForReciterPages(surahList.get(i), verseList.get(i));
                         }
                     }
                     // The loop's own i hid the row position only inside the loop; here i is again
                     // the row position.
                     pageMediaHelper.reciterMediaDownload(rContext,reciterlist.get(i).getId(),i,true,false);

                     Log.d("check_download", " folder: " + reciterFolder);
             }
          });
       }
        viewHolder.recyterSelectRadio.setText(reciterModel.getName() + "(" + reciterModel.getBitrate() + ")");

        // Set on every bind, so a recycled row always matches the current choice.
        viewHolder.recyterSelectRadio.setChecked(i == reciterSelected);
    }
    @Override
    public int getItemCount() {
        return reciterlist.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
       public RadioButton recyterSelectRadio;
        public Button downloadRecitation;
        public Button btnReciterDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            recyterSelectRadio =  itemView.findViewById(R.id.radio_recyter_select);
            downloadRecitation = itemView.findViewById(R.id.btn_recyte_download);
            btnReciterDelete = itemView.findViewById(R.id.btn_recyte_delete);
            recyterSelectRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps the old row so it can be redrawn unchecked after the index moves.
                    int copy=reciterSelected;

                    reciterSelected=getAdapterPosition();
                    Log.d("adapter_position","rs: "+reciterSelected+", copy: "+getAdapterPosition());
                    notifyItemChanged(copy);
                    // Refreshing both rows leaves exactly one radio checked; the choice stays in
                    // reciterSelected for callers to read.
                    notifyItemChanged(reciterSelected);

                }

            });

        }
}
    /**
     * The place in the list of the stored reciter (RECITER_SELECTED_NAME, its folder name). One
     * taken out of the list gives way to the first, which is stored, so the one shown is the one
     * that plays.
     */
    public static int storedReciter(SessionManager sessionManager, List<ReciterModel> reciterlist) {
        // With nothing stored, the default "Alafasy_128kbps" is matched.
        String stored = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps");
        for (int i = 0; i < reciterlist.size(); i++) {
            // The stored value is compared with the row's folder name, its name and bitrate joined
            // by an underscore.
            if ((reciterlist.get(i).getName() + " " + reciterlist.get(i).getBitrate()).replaceAll(" ", "_").equals(stored)) {
                return i;
            }
        }
        // No row matched, so row 0 is stored and chosen; reciterlist must not be empty, or get(0)
        // throws.
        sessionManager.setSessionString(SessionManager.RECITER_SELECTED_NAME, (reciterlist.get(0).getName() + " " + reciterlist.get(0).getBitrate()).replaceAll(" ", "_"));
        return 0;
    }

    /**
     * Returns the row index the user chose, for the caller to store or play.
     */
    public int reciterSelectedSession(){
        return reciterSelected;
    }
}
