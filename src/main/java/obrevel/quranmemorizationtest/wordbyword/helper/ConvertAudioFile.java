/*
 * Builds file-name stems from surah, verse and word numbers, padding each number below 100 to
 * three digits with leading zeros.
 */
package obrevel.quranmemorizationtest.wordbyword.helper;

import android.util.Log;

public class ConvertAudioFile {

    /**
     * Joins the three numbers with underscores, so convFileName(2, 45, 7) gives 002_045_007.
     * Numbers of 100 or more are written as they are, so 114 stays 114 and 1000 would make a
     * four-digit part.
     */
    public static String convFileName(int surahId, int verseid, int wordId){


        String filenames = "";
        if(surahId < 10){
            filenames = filenames+("00"+surahId)+"_";
        }

        if(surahId >= 10 && surahId < 100){
            filenames = filenames+("0"+surahId)+"_";
            Log.d("checkstring","build: "+filenames);
        }
        if(surahId >=100){
            filenames = filenames+(surahId)+"_";
        }

        if(verseid < 10){
            filenames = filenames+("00"+verseid)+"_";
        }
        if(verseid >= 10 && verseid < 100){
            filenames = filenames+("0"+verseid)+"_";
            Log.d("checkstring","10-100: "+surahId+","+filenames);
        }
        if(verseid >=100){
            filenames = filenames+Integer.toString(verseid)+"_";
            Log.d("checkstring",">100:zz "+filenames);
        }


        if(wordId < 10){
            filenames = filenames+("00"+wordId);
        }
        if(wordId >= 10 && wordId< 100){
            filenames = filenames+("0"+wordId);
        }
        // Word numbers below 100 were already added by the padded branches above, so only 100 and
        // up reach the final line.
        if(wordId <100){
            Log.d("checkstring","wordId>100: "+filenames);
            return filenames;
        }
        return filenames+Integer.toString(wordId);
    }

    /**
     * Uses the same padding with no separator: convVerseFileName(1, 255) gives 001255 and
     * convVerseFileName(12, 7) gives 012007.
     */
    public static String convVerseFileName(int surahId, int verseid){


        String filenames = "";
        if(surahId < 10){
            filenames = "00"+surahId;
        }

        if(surahId >= 10 && surahId < 100){
            filenames = "0"+surahId;
        }
        if(surahId >=100){
            filenames = Integer.toString(surahId)+"";
        }

        if(verseid < 10){
            filenames = filenames+"00"+verseid;
        }
        if(verseid >= 10 && verseid < 100){
            filenames = filenames+"0"+verseid;
        }

        if(verseid <100){
            return filenames;
        }
        return filenames+Integer.toString(verseid);
    }

}
