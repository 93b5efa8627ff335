/*
 * Keeps one user's inferred gender with the confidence behind it, replacing it whenever a source
 * reports a higher confidence than any seen so far. queryProperty routes on the key in its first
 * argument: one key carries name-based NameGenderData, and two others are handed to the base
 * attribute. Whichever result is stronger replaces the stored gender. queryProperty and
 * getProperty both answer through buildProperty, so callers get the current gender as a one-type
 * UserProperty. Custom serialization stores gender, name data and confidence in a fixed order.
 */
package fenronor.pd.service.userprofile.attributes.gender;

import fenronor.pd.internal.AttributeConfig;
import fenronor.pd.internal.AttributeHandler;
import fenronor.pd.internal.AttributeSchedule;
import fenronor.pd.service.api.userprofile.PropertyType;
import fenronor.pd.service.api.userprofile.UserProperty;
import fenronor.pd.service.userprofile.attributes.BaseAttribute;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GenderAttribute extends BaseAttribute implements Serializable{
	private static final long serialVersionUID = 1L;

	private static char[] keys = {};
	private static long decodeKey = -1533585417854990007L;
	/**
	 * Stays UNKNOWN until some source beats the stored confidence.
	 */
	private Gender gender = Gender.UNKNOWN;	
	public NameGenderData nameData;
    /**
     * queryProperty only ever replaces this with a higher value, so starting at 0 lets the first
     * source with positive confidence win.
     */
    private float confidence;


	public GenderAttribute(String name, AttributeConfig config, AttributeSchedule schedule, AttributeHandler handler) {
		super(name, config, schedule, handler, false);
		this.nameData = null;
		this.confidence = 0f;
		gender = Gender.UNKNOWN;
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(this.gender);
		out.writeObject(this.nameData);
		out.writeFloat(this.confidence);
	}
	
	/**
	 * Must read in exactly the order writeObject writes: gender, name data, then confidence.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		this.gender = (Gender)in.readObject();
		this.nameData = (NameGenderData)in.readObject();
		this.confidence = in.readFloat();
	}
	
	@Override
	public final UserProperty queryProperty(Object ... objects) {
		UserProperty prop = null;
		NameGenderData nameGenderData = null;

		// name based data is kept here, the other two keys are answered by the base attribute
        switch (objects[0].equals(decodeString(6, 0).intern())?0:1){
			// Name-based queries need a second argument of type NameGenderData, or the cast throws
			// ClassCastException.
			case 0: nameGenderData = (NameGenderData) objects[1];
			break;
			default:
				if (objects[0].equals(decodeString(3, 6).intern()) || objects[0].equals(decodeString(3, 9).intern())) {
					prop = super.queryProperty(objects);
				}
				break;
		}

		// A base result counts only with at least one type, and only its first type is used. For
		// example, stored 0.6 and result 0.8 makes the result's gender current at 0.8, while a
		// later name result at 0.7 changes nothing.
		if ((prop != null && prop.getPropertyTypes() != null && !prop.getPropertyTypes().isEmpty())) {
			if (this.confidence < prop.getConfidence()) {
				List<PropertyType> types = prop.getPropertyTypes();
				this.gender = Gender.fromName(types.get(0).getName());
				this.confidence = prop.getConfidence();
			}
		} else {
			if (nameGenderData != null) {
				// The latest name data is kept even when its confidence is too low to change the
				// gender.
				this.nameData = nameGenderData;
				if (nameGenderData.confidence > this.confidence) {
					this.confidence = nameGenderData.confidence;
					// A missing gender name still moves the confidence up but leaves the gender
					// UNKNOWN.
					this.gender = nameGenderData.genderName == null ? Gender.UNKNOWN : Gender.fromName(nameGenderData.genderName);
				}
			}
		}
		return buildProperty();
	}

	@Override
	public final UserProperty getProperty() {
		return buildProperty();
	}
	
	private UserProperty buildProperty() {
		ArrayList<PropertyType> types = new ArrayList<PropertyType>();
		types.add(new PropertyType(null, null, this.gender.typeName, this.confidence));
		// Labelled with the same key that queryProperty uses to recognise name-based data.
		return new UserProperty(decodeString(6, 0).intern(), this.confidence, types, null);
	}
	
  	private static String decodeString(int length, int offset) {
  		char[] chars = new char[length];
  		for(int i = 0; i < length; i++) {
  			// The long product i * decodeKey is XORed with the key char and cut back to its low 16
  			// bits; at i = 0 the product is 0, so the first char passes through unchanged.
  			chars[i] = (char) (keys[offset + i] ^ i * decodeKey);
  		}
  		return (new String(chars));
  	}
}
