/*
 * Binds saved exam-history rows to cards that show a question ayah, its four option ayat and a
 * sura label, and colours the user's pick and the right answer. The constructor sets up everything
 * onBindViewHolder relies on. It reads the script choice from the "second" preferences, loads the
 * typeface for that script, opens the database access object and parses the surah.json asset into
 * indexModels. Each question and option is stored as a "sura-ayah" id. Binding splits each id and
 * fetches its text through getSuraAyah or getSuraAyahUthmanicFont, depending on the script flag.
 * Comparing user_click and right_ans with the four option ids then decides which options change
 * colour.
 */
package obrevel.quranmemorizationtest.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.DetailsExamHistoryModel;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;

public class DetailsExamModeAdapter extends RecyclerView.Adapter<DetailsExamModeAdapter.ViewHolder> {

    Context hContext;
    ArrayList<DetailsExamHistoryModel> detailsXmList;
    /**
     * Reassigned to the row at the bound position on every onBindViewHolder call.
     */
    DetailsExamHistoryModel detailsExamHistoryModel;
    /**
     * The constructor loads at most one of the two typefaces, chosen by the script flags, and
     * binding applies each one only under the same flag, so the unused one stays null.
     */
    private Typeface faceArabic;

    private Typeface faceUthmanicMeQuran;
    ArrayList<IndexModel> indexM = new ArrayList<>();


    DBHelper db;
    DatabaseAccess databaseAccess;
    String json = null;
    /**
     * Parsed from surah.json once in the constructor and scanned on every bind to turn a sura
     * number into its English name.
     */
    IndexModel[] indexModels;

    SharedPreferences sharedPreferences;
    /**
     * Read once at construction, so a preference changed later reaches the list only through a new
     * adapter.
     */
    boolean setUthmanic, setIndoPak;
    String indopak = "indopak";
    String uthmani = "uthmani";


    public DetailsExamModeAdapter(Context context, ArrayList<DetailsExamHistoryModel> dtHis) {
        this.hContext = context;
        this.detailsXmList = dtHis;

        db = new DBHelper(hContext);

        databaseAccess = DatabaseAccess.getInstance(hContext);
        // Opened here so every text lookup made during binding runs against an open database.
        databaseAccess.open();

        sharedPreferences = hContext.getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);

        // Falls back to IndoPak only when neither flag is true. Reading the indopak key again with
        // default true gives true when that key was never stored, but a stored false stays false,
        // which leaves both flags off and no typeface loaded.
        if (!(setIndoPak || setUthmanic)) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }

        if (setIndoPak) {
            faceArabic = Typeface.createFromAsset(context.getAssets(), "fonts/noorehuda.ttf");
        } else if (setUthmanic) {
            faceUthmanicMeQuran = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran.ttf");
        }

        // getJson must run before parsing because it fills the json field that Gson reads; on an
        // IOException json stays null.
        getJson();
        Gson gson = new Gson();
        indexModels = gson.fromJson(json, IndexModel[].class);

    }

    /**
     * Reads the surah.json asset into one byte array sized by available() and filled by a single
     * read call, then decodes it as UTF-8 into the json field.
     */
    public void getJson() {
        try {
            InputStream is = hContext.getAssets().open("surah.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(hContext);

        // Passing the parent supplies the row's layout params, and attachToRoot false leaves
        // attaching to RecyclerView.
        View view = inflater.inflate(R.layout.details_exam_mode_sample, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        detailsExamHistoryModel = detailsXmList.get(position);

        // Uthmanic text also gets size 25, which the one-argument setTextSize treats as scaled sp;
        // IndoPak rows keep the size from the layout.
        if (setIndoPak) {
            holder.detEop1.setTypeface(faceArabic);
            holder.detEop2.setTypeface(faceArabic);
            holder.detEop3.setTypeface(faceArabic);
            holder.detEop4.setTypeface(faceArabic);
            holder.detExmQ.setTypeface(faceArabic);
        } else if (setUthmanic) {
            holder.detEop1.setTypeface(faceUthmanicMeQuran);
            holder.detEop1.setTextSize(25);
            holder.detEop2.setTypeface(faceUthmanicMeQuran);
            holder.detEop2.setTextSize(25);
            holder.detEop3.setTypeface(faceUthmanicMeQuran);
            holder.detEop3.setTextSize(25);
            holder.detEop4.setTypeface(faceUthmanicMeQuran);
            holder.detEop4.setTextSize(25);
            holder.detExmQ.setTypeface(faceUthmanicMeQuran);
            holder.detExmQ.setTextSize(25);

        }

        // Reset on every bind because holders are recycled, so a view coloured for an earlier row
        // would otherwise keep its red or #008000 colour.
        holder.detEop1.setTextColor(Color.BLACK);
        holder.detEop2.setTextColor(Color.BLACK);
        holder.detEop3.setTextColor(Color.BLACK);
        holder.detEop4.setTextColor(Color.BLACK);

        // Q_id must look like "A-B", or parts[1] throws. A is the sura number, for "page" exams
        // too. B is the ayah number, where "0" stands for the opening line.
        String[] parts = detailsExamHistoryModel.getQ_id().split("-");
        String sura_Number = parts[0];
        String ayah_Number = parts[1];
        String sura_Name = "";


        // Linear scan that compares the sura number as text. For example, Q_id "2-255" splits into
        // {"2","255"}, the model whose number is 2 supplies the name, and the label reads
        // name-255. With no match sura_Name stays empty and the label becomes "-255".
        for (IndexModel models : indexModels) {
            if (String.valueOf(models.getNumber()).equals(sura_Number)) {
                sura_Name = models.getEnglishName();
                break;
            }
        }

        detailsExamHistoryModel.getExmType();

        String[] units = detailsExamHistoryModel.getQ_id().split("-");
        String pageId = units[0];
        String verseId = units[1];

        indexM = databaseAccess.getAllSura();

        Log.d("suraaaa", "name: " + indexM.size());

        //QUESTION
        if (detailsExamHistoryModel.getExmType().contentEquals("page")) {
            // Page exams save "sura-verse" ids, since a page id and verse can name several ayat
            // where a page holds several suras.
            if (setIndoPak) {
                holder.detExmQ.setText(databaseAccess.getSuraAyah(sura_Number, ayah_Number));
            } else if (setUthmanic) {
                holder.detExmQ.setText(databaseAccess
                        .getSuraAyahUthmanicFont(sura_Number, ayah_Number));
            }

            holder.detExmSurName.setText(sura_Name + "-" + ayah_Number);
        } else if (detailsExamHistoryModel.getExmType().contentEquals("sura") ||
                detailsExamHistoryModel.getExmType().contentEquals("juz")) {
            // Sura and juz exams fetch the question exactly as page exams do; any other exam type
            // leaves the question text and the label as they were.
            if (setIndoPak) {
                holder.detExmQ.setText(databaseAccess.getSuraAyah(sura_Number, ayah_Number));
            } else if (setUthmanic) {
                holder.detExmQ.setText(databaseAccess
                        .getSuraAyahUthmanicFont(sura_Number, ayah_Number));
            }

            holder.detExmSurName.setText(sura_Name + "-" + ayah_Number);
        }

        //For QUESTION Bismillah part
        if (ayah_Number.equals("0")) {
            // Runs after the lookup, so for ayah "0" this fixed string replaces whatever the
            // database returned.
            holder.detExmQ.setText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645");
        }

        //-----------------------------------------------------------------------------------------------------------------------------------------------------------//

        //OPTION1
        String[] sp = detailsExamHistoryModel.getOpt_1().split("-");
        // Each option is stored in the same "sura-ayah" form as Q_id and must contain a dash, or
        // sp[1] throws.
        String spId = sp[0];
        String ayid = sp[1];

        if (detailsExamHistoryModel.getExmType().contentEquals("page")) {


            if (setIndoPak) {
                holder.detEop1.setText(databaseAccess
                        .getSuraAyah(spId, ayid));
            } else if (setUthmanic) {
                holder.detEop1.setText(databaseAccess
                        .getSuraAyahUthmanicFont(spId, ayid));
            }

        } else if (detailsExamHistoryModel.getExmType().contentEquals("sura") ||
                detailsExamHistoryModel.getExmType().contentEquals("juz")) {

            if (setIndoPak) {
                holder.detEop1.setText(databaseAccess.getSuraAyah(spId, ayid));
            } else if (setUthmanic) {
                holder.detEop1.setText(databaseAccess
                        .getSuraAyahUthmanicFont(spId, ayid));
            }
        }

        //For OPTION1 Bismillah part
        if (ayid.equals("0")) {
            // Same override as for the question: an ayah of "0" replaces the fetched option text
            // with the fixed string.
            holder.detEop1.setText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645");
        }


        //-----------------------------------------------------------------------------------------------------------------------------------------------------------//

        //OPTION2
        String[] spa = detailsExamHistoryModel.getOpt_2().split("-");
        // Options 2 to 4 repeat option 1's steps with their own view and id.
        String spId2 = spa[0];
        String ayid2 = spa[1];

        if (detailsExamHistoryModel.getExmType().contentEquals("page")) {

            if (setIndoPak) {
                holder.detEop2.setText(databaseAccess
                        .getSuraAyah(spId2, ayid2));
            } else if (setUthmanic) {
                holder.detEop2.setText(databaseAccess
                        .getSuraAyahUthmanicFont(spId2, ayid2));
            }

        } else if (detailsExamHistoryModel.getExmType().contentEquals("sura") ||
                detailsExamHistoryModel.getExmType().contentEquals("juz")) {

            if (setIndoPak) {
                holder.detEop2.setText(databaseAccess.getSuraAyah(spId2, ayid2));
            } else if (setUthmanic) {
                holder.detEop2.setText(databaseAccess
                        .getSuraAyahUthmanicFont(spId2, ayid2));
            }
        }

        //For OPTION2 Bismillah part
        if (ayid2.equals("0")) {
            holder.detEop2.setText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645");
        }

        //-----------------------------------------------------------------------------------------------------------------------------------------------------------//

        //OPTION3
        String[] spa3 = detailsExamHistoryModel.getOpt_3().split("-");
        String spId3 = spa3[0];
        String ayid3 = spa3[1];

        if (detailsExamHistoryModel.getExmType().contentEquals("page")) {

            if (setIndoPak) {
                holder.detEop3.setText(databaseAccess
                        .getSuraAyah(spId3, ayid3));
            } else if (setUthmanic) {
                holder.detEop3.setText(databaseAccess
                        .getSuraAyahUthmanicFont(spId3, ayid3));
            }

        } else if (detailsExamHistoryModel.getExmType().contentEquals("sura") ||
                detailsExamHistoryModel.getExmType().contentEquals("juz")) {

            if (setIndoPak) {
                holder.detEop3.setText(databaseAccess.getSuraAyah(spId3, ayid3));
            } else if (setUthmanic) {
                holder.detEop3.setText(databaseAccess
                        .getSuraAyahUthmanicFont(spId3, ayid3));
            }
        }

        //For OPTION3 Bismillah part
        if (ayid3.equals("0")) {
            holder.detEop3.setText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645");
        }

        //-----------------------------------------------------------------------------------------------------------------------------------------------------------//

        //OPTION4
        String[] spa4 = detailsExamHistoryModel.getOpt_4().split("-");
        String spId4 = spa4[0];
        String ayid4 = spa4[1];

        if (detailsExamHistoryModel.getExmType().contentEquals("page")) {

            if (setIndoPak) {
                holder.detEop4.setText(databaseAccess
                        .getSuraAyah(spId4, ayid4));
            } else if (setUthmanic) {
                holder.detEop4.setText(databaseAccess
                        .getSuraAyahUthmanicFont(spId4, ayid4));
            }

        } else if (detailsExamHistoryModel.getExmType().contentEquals("sura") ||
                detailsExamHistoryModel.getExmType().contentEquals("juz")) {

            if (setIndoPak) {
                holder.detEop4.setText(databaseAccess.getSuraAyah(spId4, ayid4));
            } else if (setUthmanic) {
                holder.detEop4.setText(databaseAccess
                        .getSuraAyahUthmanicFont(spId4, ayid4));
            }
        }

        //For OPTION4 Bismillah part
        if (ayid4.equals("0")) {
            holder.detEop4.setText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645");
        }


        // isAnswered Check
        if ((detailsExamHistoryModel.getRight_ans().equals(detailsExamHistoryModel.getUser_click()))) {

            // Needs a non-null right_ans. When the pick equals it, only the clicked option is
            // coloured #008000, found by comparing the pick with the option ids in order; the
            // first match wins.
            if (detailsExamHistoryModel.getUser_click().equals(detailsExamHistoryModel.getOpt_1())) {
                holder.detEop1.setTextColor(Color.parseColor("#008000"));
            } else if (detailsExamHistoryModel.getUser_click().equals(detailsExamHistoryModel.getOpt_2())) {
                holder.detEop2.setTextColor(Color.parseColor("#008000"));
            } else if (detailsExamHistoryModel.getUser_click().equals(detailsExamHistoryModel.getOpt_3())) {
                holder.detEop3.setTextColor(Color.parseColor("#008000"));
            } else if (detailsExamHistoryModel.getUser_click().equals(detailsExamHistoryModel.getOpt_4())) {
                holder.detEop4.setTextColor(Color.parseColor("#008000"));
            }

        } else {

            // A null user_click skips the red marking, so only the right answer below changes
            // colour.
            if (detailsExamHistoryModel.getUser_click() != null) {
                if (detailsExamHistoryModel.getUser_click().equals(detailsExamHistoryModel.getOpt_1())) {
                    holder.detEop1.setTextColor(Color.RED);
                } else if (detailsExamHistoryModel.getUser_click().equals(detailsExamHistoryModel.getOpt_2())) {
                    holder.detEop2.setTextColor(Color.RED);
                } else if (detailsExamHistoryModel.getUser_click().equals(detailsExamHistoryModel.getOpt_3())) {
                    holder.detEop3.setTextColor(Color.RED);
                } else if (detailsExamHistoryModel.getUser_click().equals(detailsExamHistoryModel.getOpt_4())) {
                    holder.detEop4.setTextColor(Color.RED);
                }
            }

            // Runs after the red marking, so the right option also changes colour when it matches
            // one of the ids. For example, picking opt_2 when the answer is opt_4 leaves opt_2 red
            // and opt_4 #008000; if the pick matches no option id, only the right answer is
            // recoloured.
            if (detailsExamHistoryModel.getRight_ans().equals(detailsExamHistoryModel.getOpt_1())) {
                holder.detEop1.setTextColor(Color.parseColor("#008000"));
            } else if (detailsExamHistoryModel.getRight_ans().equals(detailsExamHistoryModel.getOpt_2())) {
                holder.detEop2.setTextColor(Color.parseColor("#008000"));
            } else if (detailsExamHistoryModel.getRight_ans().equals(detailsExamHistoryModel.getOpt_3())) {
                holder.detEop3.setTextColor(Color.parseColor("#008000"));
            } else if (detailsExamHistoryModel.getRight_ans().equals(detailsExamHistoryModel.getOpt_4())) {
                holder.detEop4.setTextColor(Color.parseColor("#008000"));
            }

        }

    }

    @Override
    public int getItemCount() {
        // One card per saved history row. The list is kept by reference, so later changes to it
        // show only after a notify call.
        return detailsXmList.size();
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter. It finds the six TextViews
     * once per inflated row, so binding only sets their text and style.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView detExmQ, detEop1, detEop2, detEop3, detEop4, detExmSurName;

        public ViewHolder(View view) {

            super(view);
            detExmQ = view.findViewById(R.id.det_exm_que);
            detEop1 = view.findViewById(R.id.det_exm_opt1);
            detEop2 = view.findViewById(R.id.det_exm_opt2);
            detEop3 = view.findViewById(R.id.det_exm_opt3);
            detEop4 = view.findViewById(R.id.det_exm_opt4);

            detExmSurName = view.findViewById(R.id.det_exm_surah_name);

        }

    }

}
