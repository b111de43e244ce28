/*
 * Holds one similar-verse record and flattens it into an Android Parcel, as Parcelable allows, so
 * it can be passed between components and rebuilt. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR is the static hook Android uses to turn a
 * Parcel back into an instance or to allocate typed arrays of them.
 */
package obrevel.quranmemorizationtest.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A similar-verse entry: an id, its surah, ayat and group ids, and the similar and differing
 * words. It can pass through a Parcel whole.
 */
public class SimilarAyatModel implements Parcelable {
    private int id;
    private String simillar_word;
    private String diference_word;
    private int sura_id;
    private int ayat_id;
    private int group_id;

    /**
     * The argument order here differs from the parcel order: the three ids come before the two
     * words.
     */
    public SimilarAyatModel(int id, int sura_id, int ayat_id, int group_id, String simillar_word, String diference_word) {
        this.id = id;
        this.sura_id = sura_id;
        this.ayat_id = ayat_id;
        this.group_id = group_id;
        this.simillar_word = simillar_word;
        this.diference_word = diference_word;
    }

    /**
     * Reads in the same order writeToParcel writes: id, then the two words, then sura_id, ayat_id
     * and group_id.
     */
    protected SimilarAyatModel(Parcel in) {
        id = in.readInt();
        simillar_word = in.readString();
        diference_word = in.readString();
        sura_id = in.readInt();
        ayat_id = in.readInt();
        group_id = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling; createFromParcel delegates
     * to the Parcel constructor above.
     */
    public static final Creator<SimilarAyatModel> CREATOR = new Creator<SimilarAyatModel>() {
        @Override
        public SimilarAyatModel createFromParcel(Parcel in) {
            return new SimilarAyatModel(in);
        }

        @Override
        public SimilarAyatModel[] newArray(int size) {
            return new SimilarAyatModel[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public void setsimillar_word(String simillar_word_name) {
        this.simillar_word = simillar_word_name;
    }
    public void setdiference_word(String diference_word) {
        this.diference_word = diference_word;
    }
    public int getId() {
        return id;
    }


    public String getsimillar_word() {
        return simillar_word;
    }

    public int getayat_id() {
        return ayat_id;
    }

    public int getsura_id() {
        return sura_id;
    }

    public int getgroup_id() {
        return group_id;
    }

    public String getdiference_word() {
        return diference_word;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(simillar_word);
        parcel.writeString(diference_word);
        parcel.writeInt(sura_id);
        parcel.writeInt(ayat_id);
        parcel.writeInt(group_id);

    }
}
