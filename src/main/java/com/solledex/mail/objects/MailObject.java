package com.solledex.mail.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole mail as the read screen and the composer show it, as the server's JSON gives it (parsed
 * by Gson).
 */
public class MailObject {

    private String id;
    private String swid;
    private String created;
    private String subject;
    private MailListObject.EmailsEntity.AddressEntity from;
    private List<MailListObject.EmailsEntity.AddressEntity> to = new ArrayList<>();
    private List<MailListObject.EmailsEntity.AddressEntity> cc = new ArrayList<>();
    private List<MailListObject.EmailsEntity.AddressEntity> bcc = new ArrayList<>();
    private List<AttachmentsEntity> attachments = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getSwid() {
        return swid;
    }

    public String getCreated() {
        return created;
    }

    public String getSubject() {
        return subject;
    }

    public MailListObject.EmailsEntity.AddressEntity getFrom() {
        return from;
    }

    public List<MailListObject.EmailsEntity.AddressEntity> getTo() {
        return to;
    }

    public List<MailListObject.EmailsEntity.AddressEntity> getCc() {
        return cc;
    }

    public List<MailListObject.EmailsEntity.AddressEntity> getBcc() {
        return bcc;
    }

    public List<AttachmentsEntity> getAttachments() {
        return attachments;
    }

    /**
     * A file of the mail. For an upload from the composer, state is 0 uploading, 2 finished, 3
     * failed, and the server's answer is kept raw in responseJSON.
     */
    public static class AttachmentsEntity {
        private String filename;
        private double size;
        private String type;
        private String wid;
        private String mailId;
        private String content_id;
        private String thumbnail;
        private String uploadId;
        private int state;
        private int progress;
        private String responseJSON;

        public String getFilename() {
            return filename;
        }

        public double getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public String getWid() {
            return wid;
        }

        public String getMailId() {
            return mailId;
        }

        public String getContent_id() {
            return content_id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUploadId() {
            return uploadId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setResponseJSON(String responseJSON) {
            this.responseJSON = responseJSON;
        }

        public int getProgress() {
            return progress;
        }

        public String getResponseJSON() {
            return responseJSON;
        }
    }
}
