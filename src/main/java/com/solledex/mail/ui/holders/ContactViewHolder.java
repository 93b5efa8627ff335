/*
 * Binds one contact row: an initial-letter badge or a checkbox, name, email and checked state.
 * When isCheckedBoxVisible is true the checkbox replaces the badge and row clicks toggle it
 * through ItemCheckedListener; otherwise row clicks pass the contact to OnItemSelected. Listeners
 * that report a position use the one given at bind time.
 */
package com.solledex.mail.ui.holders;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.objects.ContactsObject;
import com.solledex.mail.ui.adapters.CheckedItemsAdapter;
import com.solledex.mail.ui.listeners.ItemCheckedListener;
import com.solledex.mail.utils.AnalyticsMailHelper;

public class ContactViewHolder extends RecyclerView.ViewHolder {

    private TextView mIcon, mName, mEmail;
    private CheckBox mCheckBox;
    private Context mContext;
    private View mRootView;

    public ContactViewHolder(View view) {
        super(view);
        mContext = view.getContext();
        mRootView = view;
        mIcon = view.findViewById(R.id.contact_name_icon);
        mCheckBox = view.findViewById(R.id.contact_checkbox);
        // Setting contact's name
        mName = view.findViewById(R.id.contact_name_txt);
        // Setting contact's email
        mEmail = view.findViewById(R.id.contact_email_txt);
    }

    /**
     * A null contact leaves the row exactly as the previous bind left it.
     */
    public void setContactView(final ContactsObject.ContactsEntity contact, final boolean isCheckedBoxVisible,
                               final int position, final ItemCheckedListener checkedListener, final CheckedItemsAdapter.OnItemSelected contactSelected) {
        if (contact != null) {
            // Setting contact icon
            setIconLetterAndTitle(contact);
            ((GradientDrawable) mIcon.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorIconUserLetter));
            // Handling check box
            if (checkedListener != null) {
                mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("contacts",
                                "contacts_list", "select_contact"));
                        // Requests the opposite of the current checkbox state; the checkbox itself
                        // is not changed here.
                        checkedListener.onItemChecked(!mCheckBox.isChecked(), position);
                    }
                });
            }
            // Checked state is reapplied from the model on every bind, so a recycled row does not
            // keep the prior contact's check or selected highlight.
            mCheckBox.setChecked(contact.isChecked());
            setContentDescription(mCheckBox.isChecked());

            mRootView.setSelected(contact.isChecked());
            if (checkedListener != null) {
                mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // CheckBox toggles itself before onClick runs, so isChecked() here is
                        // already the new state, unlike the badge and row handlers which pass its
                        // inverse.
                        checkedListener.onItemChecked(mCheckBox.isChecked(), position);
                        setContentDescription(mCheckBox.isChecked());
                    }
                });
            }
            // Setting contact's email
            mEmail.setText(contact.getEmail());
            // Exactly one of the badge and the checkbox is visible.
            if (isCheckedBoxVisible) {
                mIcon.setVisibility(View.GONE);
                mCheckBox.setVisibility(View.VISIBLE);
            } else {
                mIcon.setVisibility(View.VISIBLE);
                mCheckBox.setVisibility(View.GONE);
            }
            if (contactSelected != null) {
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // in case of view of contact check box view we need to mark/unmark the box
                        if(isCheckedBoxVisible) {
                            // In selection mode a row tap acts like a badge tap and goes to
                            // checkedListener, never to contactSelected; nothing happens if
                            // checkedListener is null.
                            if (checkedListener != null) {
                                checkedListener.onItemChecked(!mCheckBox.isChecked(), position);
                            }
                        } else {
                            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("contacts",
                                    "contacts_list", "add_contact"));
                            // Outside selection mode the tap logs an analytics event and hands the
                            // contact itself, not its position, to the selection callback.
                            contactSelected.onItemSelected(contact);
                        }
                    }
                });
            }
        }
    }

    private void setContentDescription(boolean isChecked) {
        if (isChecked) {
            mCheckBox.setContentDescription(mCheckBox.getContext().getString(R.string.cd_contact_marked));
        } else {
            mCheckBox.setContentDescription(mCheckBox.getContext().getString(R.string.cd_contact_un_marked));
        }
    }

    /**
     * The badge letter is the first character of the first name, or of the email when the first
     * name is null or empty, or blank when both are missing. The name line shows "first last" in
     * the first case and the email in the second.
     */
    private void setIconLetterAndTitle(ContactsObject.ContactsEntity contact) {
        String contactNameIconLetter;
        if (contact != null) {
            String contactName = contact.getFirstName();
            String contactFullName = String.format("%s %s", contact.getFirstName(), contact.getLastName());
            if (contactName != null && !contactName.isEmpty()) {
                contactNameIconLetter = contact.getFirstName().substring(0, 1);
                mIcon.setText(contactNameIconLetter);
                mName.setText(contactFullName);
            } else {
                String contactMail = contact.getEmail();
                if (contactMail != null && !contactMail.isEmpty()) {
                    contactNameIconLetter = contactMail.substring(0, 1);
                    mIcon.setText(contactNameIconLetter);
                    mName.setText(contactMail);
                } else {
                    mIcon.setText("");
                    mName.setText("");
                }
            }
        } else {
            mIcon.setText("");
            mName.setText("");
        }

    }
}
