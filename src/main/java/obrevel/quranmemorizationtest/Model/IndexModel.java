/*
 * Describes one surah list entry: number, Arabic and English names, the translation of the name,
 * ayah count and revelation type, plus an add-button flag and a map of extra properties. It
 * implements Parcelable so it can pass between Android components. writeToParcel writes the fields
 * in a fixed order, and the Parcel constructor, which CREATOR invokes, reads them back in exactly
 * that order. Equality and hashing both rest on englishName alone.
 */
package obrevel.quranmemorizationtest.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class IndexModel implements Parcelable {
    private int number;
    private String name;
    private String englishName;
    private String englishNameTranslation;
    private int numberOfAyahs;
    private String revelationType;
    private Map<String, Object> additionalProperties = new HashMap<>();
    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR starts with this flag false.
     */
    public boolean addbuttonStatus;

    public boolean isAddbuttonStatus() {
        return addbuttonStatus;
    }

    public void setAddbuttonStatus(boolean addbuttonStatus) {
        this.addbuttonStatus = addbuttonStatus;
    }

    public IndexModel(int number, String name, String englishName, String englishNameTranslation, int numberOfAyahs, String revelationType) {
        this.number = number;
        this.name = name;
        this.englishName = englishName;
        this.englishNameTranslation = englishNameTranslation;
        this.numberOfAyahs = numberOfAyahs;
        this.revelationType = revelationType;
        addbuttonStatus=false;
    }

    protected IndexModel(Parcel in) {
        number = in.readInt();
        name = in.readString();
        englishName = in.readString();
        englishNameTranslation = in.readString();
        numberOfAyahs = in.readInt();
        revelationType = in.readString();
        // The count written before the entries tells how many key/value pairs follow; each value
        // is read with the Object class loader.
        int size = in.readInt();
        additionalProperties = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            additionalProperties.put(in.readString(), in.readParcelable(Object.class.getClassLoader()));
        }
    }

    public static final Creator<IndexModel> CREATOR = new Creator<IndexModel>() {
        @Override
        public IndexModel createFromParcel(Parcel in) {
            return new IndexModel(in);
        }

        @Override
        public IndexModel[] newArray(int size) {
            return new IndexModel[size];
        }
    };

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getEnglishNameTranslation() {
        return englishNameTranslation;
    }

    public int getNumberOfAyahs() {
        return numberOfAyahs;
    }

    public String getRevelationType() {
        return revelationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeString(name);
        dest.writeString(englishName);
        dest.writeString(englishNameTranslation);
        dest.writeInt(numberOfAyahs);
        dest.writeString(revelationType);
        dest.writeInt(additionalProperties.size());
        for (Map.Entry<String, Object> entry : additionalProperties.entrySet()) {
            dest.writeString(entry.getKey());
            // Each map value must be Parcelable because it is cast before writing; a value of any
            // other type throws ClassCastException.
            dest.writeParcelable((Parcelable) entry.getValue(), flags);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof  IndexModel){
            return ((IndexModel) obj).getEnglishName().equals(getEnglishName());
        }else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return englishName != null ? englishName.hashCode() : 0;
    }
}
