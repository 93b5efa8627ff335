package com.solledex.mail.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of a folder's mail list, as the server's JSON gives it (parsed by Gson, so the field
 * names are the JSON keys) and as MailsDB stores it.
 */
public class MailListObject {

    private boolean has_more_pages;
    private List<EmailsEntity> emails;

    public boolean isHas_more_pages() {
        return has_more_pages;
    }

    public List<EmailsEntity> getEmails() {
        return emails;
    }

    public void setEmails(List<EmailsEntity> emails) {
        this.emails = emails;
    }

    /**
     * Sorts the mails newest first ("created" is "yyyy-MM-dd HH:mm", which sorts as text) and puts
     * a header row (isHeader, the day in its subject) before each day's first mail; headers of an
     * earlier sort are dropped first.
     */
    public void sortMailsDate() {
        if (emails == null) return;
        List<EmailsEntity> mails = new ArrayList<>();
        for (EmailsEntity mail : emails) if (!mail.isHeader()) mails.add(mail);
        Collections.sort(mails, (a, b) -> String.valueOf(b.getCreated()).compareTo(String.valueOf(a.getCreated())));
        List<EmailsEntity> sorted = new ArrayList<>();
        String day = null;
        for (EmailsEntity mail : mails) {
            String created = String.valueOf(mail.getCreated());
            String mailDay = created.length() < 10 ? created : created.substring(0, 10);
            if (!mailDay.equals(day)) {
                EmailsEntity header = new EmailsEntity();
                header.isHeader = true;
                header.subject = mailDay;
                sorted.add(header);
                day = mailDay;
            }
            sorted.add(mail);
        }
        emails = sorted;
    }

    /**
     * A row of the list. Header types: 0 a mail, MessageObject.MESSAGE_HEADER a message row,
     * AdObject.AD_HEADER an ad row.
     */
    public static class EmailsEntity extends CheckedObject implements Parcelable {
        /** Parcelled as its JSON (the compose screen gets the mail it replies to). */
        public static final Creator<EmailsEntity> CREATOR = new Creator<EmailsEntity>() {
            @Override
            public EmailsEntity createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), EmailsEntity.class);
            }

            @Override
            public EmailsEntity[] newArray(int size) {
                return new EmailsEntity[size];
            }
        };

        /** The drafts and trash folders' ids. */
        private static final int DRAFTS_FOLDER_ID = -1003;
        private static final int TRASH_FOLDER_ID = -1004;

        private String swid;
        private String id;
        private boolean is_sent;
        private String created;
        private AddressEntity address;
        private boolean is_read;
        private boolean is_forwarded;
        private boolean is_replied;
        private boolean has_attachments;
        private int folder_id;
        private boolean is_flagged;
        private String subject;
        private String summary;
        private IconEntity icon;
        private boolean isHeader;
        private int headerType;
        private boolean selected;

        public String getSwid() {
            return swid;
        }

        public void setSwid(String swid) {
            this.swid = swid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isIs_sent() {
            return is_sent;
        }

        public void setIs_sent(boolean is_sent) {
            this.is_sent = is_sent;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public AddressEntity getAddress() {
            return address;
        }

        public void setAddress(AddressEntity address) {
            this.address = address;
        }

        public boolean isIs_read() {
            return is_read;
        }

        public void setIs_read(boolean is_read) {
            this.is_read = is_read;
        }

        public boolean isIs_forwarded() {
            return is_forwarded;
        }

        public void setIs_forwarded(boolean is_forwarded) {
            this.is_forwarded = is_forwarded;
        }

        public boolean isIs_replied() {
            return is_replied;
        }

        public void setIs_replied(boolean is_replied) {
            this.is_replied = is_replied;
        }

        public boolean isHas_attachments() {
            return has_attachments;
        }

        public void setHas_attachments(boolean has_attachments) {
            this.has_attachments = has_attachments;
        }

        public int getFolder_id() {
            return folder_id;
        }

        public void setFolder_id(int folder_id) {
            this.folder_id = folder_id;
        }

        public boolean isIs_flagged() {
            return is_flagged;
        }

        public void setIs_flagged(boolean is_flagged) {
            this.is_flagged = is_flagged;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public IconEntity getIcon() {
            return icon;
        }

        public void setIcon(IconEntity icon) {
            this.icon = icon;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public int getHeaderType() {
            return headerType;
        }

        protected void setHeaderType(int headerType) {
            this.headerType = headerType;
        }

        /** The row highlighted as the open mail on tablets. */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public boolean isInDrafts() {
            return folder_id == DRAFTS_FOLDER_ID;
        }

        public boolean isInTrash() {
            return folder_id == TRASH_FOLDER_ID;
        }

        public static class AddressEntity {
            private String name;
            private String email;

            public AddressEntity(String name, String email) {
                this.name = name;
                this.email = email;
            }

            public String getName() {
                return name;
            }

            public String getEmail() {
                return email;
            }
        }

        /** The sender's round icon: a letter on a colour, or an image. */
        public static class IconEntity {
            private String color;
            private String letter;
            private String imgUrl;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
