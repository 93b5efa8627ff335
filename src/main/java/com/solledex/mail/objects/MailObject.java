package com.solledex.mail.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole mail as the read screen and the composer show it, as the server's JSON gives it (parsed
 * by Gson).
 */
public class MailObject {

    private String subject;
    private List<AttachmentsEntity> attachments = new ArrayList<>();

    public String getSubject() {
        return subject;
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

        public int getProgress() {
            return progress;
        }

        public String getResponseJSON() {
            return responseJSON;
        }
    }
}
