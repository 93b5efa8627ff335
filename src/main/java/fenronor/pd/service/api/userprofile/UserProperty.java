package fenronor.pd.service.api.userprofile;

import fenronor.pd.internal.ObjectCopier;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class UserProperty implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    private String mName;
    private float mConfidence;
    private ArrayList<PropertyType> mPropertyTypes = new ArrayList<PropertyType>();
    private ArrayList<PropertyProvider> mPropertyProviders = new ArrayList<PropertyProvider>();


    public UserProperty(Parcel in) {
        mName = in.readString();
        mConfidence = in.readFloat();
        mPropertyTypes = in.createTypedArrayList(PropertyType.CREATOR);
        mPropertyProviders = in.createTypedArrayList(PropertyProvider.CREATOR);
    }

    public UserProperty(String mName, float mConfidence, ArrayList<PropertyType> mPropertyTypes,
                        ArrayList<PropertyProvider> mPropertyProviders) {
        this.mName = mName;
        this.mConfidence = mConfidence;
        this.mPropertyTypes = mPropertyTypes;
        this.mPropertyProviders = mPropertyProviders;
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(mName);
        oos.writeFloat(mConfidence);
        oos.writeObject(mPropertyTypes);
        oos.writeObject(mPropertyProviders);
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        mName = (String) ois.readObject();
        mConfidence = ois.readFloat();
        mPropertyTypes = (ArrayList<PropertyType>) ois.readObject();
        mPropertyProviders = (ArrayList<PropertyProvider>) ois.readObject();
    }

    public UserProperty deepCopy() {
        return (UserProperty) ObjectCopier.copy(this);
    }

    public void updateProviders(ArrayList<PropertyProvider> propertyProviders) {

        if (propertyProviders != null) {
            for (PropertyProvider newPP : propertyProviders) {
                for (PropertyProvider pp : mPropertyProviders) {
                    if (pp.getName().equalsIgnoreCase(newPP.getName())) {
                        if (pp.getConfidence() <(newPP.getConfidence())) {
                            mPropertyProviders.remove(pp);
                            mPropertyProviders.add(newPP);
                            // the list was modified, so stop iterating it
                            break;
                        }
                    }
                }
            }
        }
    }

    public void updateTypes(ArrayList<PropertyType> propertyTypes) {

        if (propertyTypes != null) {
            for (PropertyType newPT : propertyTypes) {
                for (PropertyType pt : mPropertyTypes) {
                    if (pt.getName().equalsIgnoreCase(newPT.getName())) {
                        if (pt.getConfidence() <(newPT.getConfidence())) {
                            mPropertyTypes.remove(pt);
                            mPropertyTypes.add(newPT);
                            // the list was modified, so stop iterating it
                            break;
                        }
                    }
                }
            }
        }
    }

    public String getName() {
        return mName;
    }

    public float getConfidence() {
        return mConfidence;
    }

    public ArrayList<PropertyType> getPropertyTypes() {
        return mPropertyTypes;
    }

    public ArrayList<PropertyProvider> getPropertyProviders() {
        return mPropertyProviders;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[Name: ").append(mName).append(";Confidence: ").append(mConfidence).append(";");
        for(PropertyType pt : mPropertyTypes) {
            sb.append("Type: ").append(pt.getName()).append(";Confidence: ").append(pt.getConfidence()).append(";");
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeFloat(mConfidence);
        dest.writeTypedList(mPropertyTypes);
        dest.writeTypedList(mPropertyProviders);
    }

    public static final Parcelable.Creator<UserProperty> CREATOR = new Parcelable.Creator<UserProperty>() {
        public final UserProperty createFromParcel(Parcel in) {
            return new UserProperty(in);
        }

        public final UserProperty[] newArray(int size) {
            return new UserProperty[size];
        }
    };
}
