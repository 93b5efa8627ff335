package com.solledex.mail.ui.listeners;

import com.solledex.mail.objects.ContactsObject;

import java.util.ArrayList;

/**
 * The contacts picked on the contacts screen, back in the composer.
 */
public interface OnContactsSelectedListener {
    void onContactSelected(ArrayList<ContactsObject.ContactsEntity> contacts);
}
