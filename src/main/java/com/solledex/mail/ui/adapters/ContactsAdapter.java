package com.solledex.mail.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.objects.ContactsObject;
import com.solledex.mail.ui.holders.ContactViewHolder;

import java.util.List;

/**
 * The contacts tab's list: one ContactViewHolder row a contact of the address book. A tap picks
 * the contact; tapping its icon starts checking several.
 */
public class ContactsAdapter extends CheckedItemsAdapter<ContactsObject.ContactsEntity> {

    private final List<ContactsObject.ContactsEntity> mContacts;

    /**
     * Shows the address book's list as it is now (empty until DataManager has fetched it).
     */
    public ContactsAdapter(ContactsObject contacts, RecyclerView recyclerView, OnItemSelected listener) {
        super(recyclerView, listener);
        mContacts = contacts.getContacts();
    }

    @Override
    protected ContactsObject.ContactsEntity getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_contact_item, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContactViewHolder) holder).setContactView(mContacts.get(position), isCheckedBoxVisible(), position, this, mListener);
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }
}
