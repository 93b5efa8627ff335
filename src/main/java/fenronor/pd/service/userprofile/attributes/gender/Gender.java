package fenronor.pd.service.userprofile.attributes.gender;

import java.util.Locale;

/**
 * A user's gender as the profile knows it; typeName is the property type's name it is kept under
 * (the constant's name, lower case).
 */
public enum Gender {
    MALE,
    FEMALE,
    UNKNOWN;

    public final String typeName = name().toLowerCase(Locale.ROOT);

    /** The gender of a type name (case ignored); UNKNOWN for any other name. */
    public static Gender fromName(String name) {
        for (Gender gender : values()) {
            if (gender.typeName.equalsIgnoreCase(name)) {
                return gender;
            }
        }
        return UNKNOWN;
    }
}
