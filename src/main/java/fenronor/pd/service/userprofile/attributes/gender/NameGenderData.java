/*
 * Holds one gender guess made from a name: a label, the gender name, its confidence and an
 * optional age group. GenderAttribute keeps it and serializes it along with itself. The four
 * fields are written in a fixed order that readObject mirrors, and equality looks only at label
 * and gender name.
 */
package fenronor.pd.service.userprofile.attributes.gender;

import fenronor.pd.internal.CharBlockCipher;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class NameGenderData implements Serializable{

	private static final long serialVersionUID = 1L;
	public String label;
	public String genderName;
	public float confidence;
	public Integer ageGroup;

	
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(this.label);
		out.writeObject(this.genderName);
		out.writeFloat(this.confidence);
		out.writeObject(this.ageGroup);
	}
	
	/**
	 * Must read fields in the order writeObject writes them: label, gender name, confidence, age
	 * group.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		this.label = (String)in.readObject();
		this.genderName = (String)in.readObject();
		this.confidence = in.readFloat();
		this.ageGroup = (Integer)in.readObject();
	}
	
	@Override
	public String toString() {
            // Decoded text fragments are interleaved with the four fields, and each fragment's
            // length is set by the second argument to decodeString.
            return decodeString(new int[]{}, 11).intern() + this.label + decodeString(new int[]{}, 10).intern() + this.genderName + decodeString(new int[]{}, 15).intern() + this.confidence + decodeString(new int[]{}, 9).intern() + this.ageGroup + "}";
	}

	@Override
	public boolean equals(Object other){
		if (other == null) return false;
		if (getClass() != other.getClass()) return false;
		NameGenderData data = (NameGenderData) other;
		boolean result = (label == null ? data.label == null : label.equals(data.label)) &&
			(genderName == null ? data.genderName == null : genderName.equals(data.genderName));
		return(result);
	}


	/**
	 * Each int yields two chars, high 16 bits first. Blocks of two ints become four chars, which
	 * are decrypted with a copy of ids, so 4 ints give 8 chars in 2 blocks. encoded must have an
	 * even length, because each pass reads two ints.
	 */
	private static String decodeString(int[] encoded, int stringID) {
		char[] chars = new char[4];
		char[] chars2 = new char[encoded.length << 1];
		// Working on a copy keeps whatever decrypt does to k from reaching the shared ids table.
		int[] k = ids.clone();
		int indexOffset = 0;
		// every two ints form one block of four chars
		while (indexOffset < encoded.length) {

			chars[0] = (char) (encoded[indexOffset] >>> 16);
			chars[1] = (char) encoded[indexOffset];

			chars[2] = (char) (encoded[indexOffset + 1] >>> 16);
			chars[3] = (char) encoded[indexOffset + 1];

			CharBlockCipher.decrypt(chars, k);

			chars2[indexOffset << 1] = chars[0];
			chars2[(indexOffset << 1) + 1] = chars[1];

			chars2[(indexOffset << 1) + 2] = chars[2];
			chars2[(indexOffset << 1) + 3] = chars[3];

			indexOffset+=2;
		}

		// Only the first stringID decoded chars are returned, so stringID must not exceed twice
		// the length of encoded.
		return new String(chars2, 0, stringID);
	}

	private static int[] ids = {};
}
