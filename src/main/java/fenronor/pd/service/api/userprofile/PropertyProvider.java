package fenronor.pd.service.api.userprofile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A source a user property was learned from: its name, its confidence and the sources it in turn
 * rests on.
 */
public class PropertyProvider implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<String> mSources;
    private String mName;
    private float mConfidence;

    public PropertyProvider(ArrayList<String> sources, String name, float confidence) {
        mSources = sources;
        mName = name;
        mConfidence = confidence;
    }

    protected PropertyProvider(Parcel in) {
        mSources = in.createStringArrayList();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mSources);
        dest.writeString(mName);
        dest.writeFloat(mConfidence);
    }

    public static final Parcelable.Creator<PropertyProvider> CREATOR = new Parcelable.Creator<PropertyProvider>() {
        public final PropertyProvider createFromParcel(Parcel in) {
            return new PropertyProvider(in);
        }

        public final PropertyProvider[] newArray(int size) {
            return new PropertyProvider[size];
        }
    };
}
