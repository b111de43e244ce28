/*
 * Describes one para entry: id, nameArabic, nameTrans, an ayah count and an add-button flag. It
 * implements Parcelable: writeToParcel writes the id, the two names and the count in that order,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package obrevel.quranmemorizationtest.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParaModel implements Parcelable {
    private int id;
    private String nameArabic;
    private String nameTrans;
    private int numofAya;
    /**
     * Starts false in the public constructor and is not parcelled, so a copy made through CREATOR
     * also has it false.
     */
    private boolean isAddButton;

    public boolean isAddButton() {
        return isAddButton;
    }

    public void setAddButton(boolean addButton) {
        isAddButton = addButton;
    }

    public ParaModel(int id, String nameArabic, String nameTrans, int numofAya) {
        this.id = id;
        this.nameArabic = nameArabic;
        this.nameTrans = nameTrans;
        this.numofAya = numofAya;
        isAddButton=false;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    public void setNameTrans(String nameTrans) {
        this.nameTrans = nameTrans;
    }

    public void setNumofAya(int numofAya) {
        this.numofAya = numofAya;
    }

    public int getId() {
        return id;
    }

    public String getNameArabic() {
        return nameArabic;
    }

    public String getNameTrans() {
        return nameTrans;
    }

    public int getNumofAya() {
        return numofAya;
    }

    /**
     * Reads must stay in the same order and types as writeToParcel: int, string, string, int.
     */
    protected ParaModel(Parcel in) {
        id = in.readInt();
        nameArabic = in.readString();
        nameTrans = in.readString();
        numofAya = in.readInt();
    }

    public static final Creator<ParaModel> CREATOR = new Creator<ParaModel>() {
        @Override
        public ParaModel createFromParcel(Parcel in) {
            return new ParaModel(in);
        }

        @Override
        public ParaModel[] newArray(int size) {
            return new ParaModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nameArabic);
        dest.writeString(nameTrans);
        dest.writeInt(numofAya);
    }

}
