package fenronor.pd.service.api.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One value a user property may take (e.g. one gender), with its confidence, the sources it was
 * learned from and its finer values.
 */
public class PropertyType implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<PropertyProvider> mProviders;
    private ArrayList<PropertyType> mSubTypes;
    private String mName;
    private float mConfidence;

    public PropertyType(ArrayList<PropertyProvider> providers, ArrayList<PropertyType> subTypes, String name,
                        float confidence) {
        mProviders = providers == null ? new ArrayList<PropertyProvider>() : providers;
        mSubTypes = subTypes == null ? new ArrayList<PropertyType>() : subTypes;
        mName = name;
        mConfidence = confidence;
    }

    protected PropertyType(Parcel in) {
        mProviders = in.createTypedArrayList(PropertyProvider.CREATOR);
        mSubTypes = in.createTypedArrayList(CREATOR);
        mName = in.readString();
        mConfidence = in.readFloat();
    }

    public String getName() {
        return mName;
    }

    public float getConfidence() {
        return mConfidence;
    }

    public void setConfidence(float confidence) {
        mConfidence = confidence;
    }

    /** Adds a source, or raises the confidence of the source of that name already there. */
    public void addProvider(PropertyProvider provider) {
        for (PropertyProvider known : mProviders) {
            if (known.getName().equalsIgnoreCase(provider.getName())) {
                if (known.getConfidence() < provider.getConfidence()) {
                    known.setConfidence(provider.getConfidence());
                }
                return;
            }
        }
        mProviders.add(provider);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mProviders);
        dest.writeTypedList(mSubTypes);
        dest.writeString(mName);
        dest.writeFloat(mConfidence);
    }

    public static final Parcelable.Creator<PropertyType> CREATOR = new Parcelable.Creator<PropertyType>() {
        public final PropertyType createFromParcel(Parcel in) {
            return new PropertyType(in);
        }

        public final PropertyType[] newArray(int size) {
            return new PropertyType[size];
        }
    };
}
