package com.solledex.mail.objects;

/**
 * The user's preferences: the mail settings and the Walla account, as the server's JSON gives
 * them (parsed by Gson) and as UserPrefDB stores them.
 */
public class UserPrefObject {

    private MailEntity mail = new MailEntity();
    private WallaEntity walla = new WallaEntity();

    public MailEntity getMail() {
        return mail;
    }

    public WallaEntity getWalla() {
        return walla;
    }

    public static class MailEntity {
        private String lang;
        private String theme;
        private String domain;
        private String mobilesigntext;
        private int addrcptascontacts;
        private boolean showinsent;
        private boolean mobilesignisactive;
        private int mobilepush;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getMobilesigntext() {
            return mobilesigntext;
        }

        public void setMobilesigntext(String mobilesigntext) {
            this.mobilesigntext = mobilesigntext;
        }

        public int getAddrcptascontacts() {
            return addrcptascontacts;
        }

        public void setAddrcptascontacts(int addrcptascontacts) {
            this.addrcptascontacts = addrcptascontacts;
        }

        public boolean isShowinsent() {
            return showinsent;
        }

        public void setShowinsent(boolean showinsent) {
            this.showinsent = showinsent;
        }

        public boolean isMobilesignisactive() {
            return mobilesignisactive;
        }

        public void setMobilesignisactive(boolean mobilesignisactive) {
            this.mobilesignisactive = mobilesignisactive;
        }

        public int getMobilepush() {
            return mobilepush;
        }

        public void setMobilepush(int mobilepush) {
            this.mobilepush = mobilepush;
        }
    }

    public static class WallaEntity {
        private String firstName;
        private String lastName;
        private String username;

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
