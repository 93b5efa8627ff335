package com.solledex.mail.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's address book, as the server's JSON gives it (parsed by Gson). A contact travels
 * from the contacts screen back to the composer in an Intent, so it is Parcelable.
 */
public class ContactsObject {

    private List<ContactsEntity> contacts;

    public List<ContactsEntity> getContacts() {
        return contacts;
    }

    public static class ContactsEntity extends CheckedObject implements Parcelable {
        private String id;
        private String firstName;
        private String lastName;
        private String email;
        /** The ids of the contact groups this contact belongs to. */
        private List<Integer> memberOf = new ArrayList<>();

        public ContactsEntity() {
        }

        protected ContactsEntity(Parcel in) {
            id = in.readString();
            firstName = in.readString();
            lastName = in.readString();
            email = in.readString();
            in.readList(memberOf, Integer.class.getClassLoader());
            setChecked(in.readByte() != 0);
        }

        public static final Creator<ContactsEntity> CREATOR = new Creator<ContactsEntity>() {
            @Override
            public ContactsEntity createFromParcel(Parcel in) {
                return new ContactsEntity(in);
            }

            @Override
            public ContactsEntity[] newArray(int size) {
                return new ContactsEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(email);
            dest.writeList(memberOf);
            dest.writeByte((byte) (isChecked() ? 1 : 0));
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public List<Integer> getMemberOf() {
            return memberOf;
        }
    }
}
