package com.solledex.mail.objects;

/**
 * Base of the list items that can be checked: mails, contacts and contact groups.
 */
public class CheckedObject {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
