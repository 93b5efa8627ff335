package com.solledex.mail.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.objects.CheckedObject;
import com.solledex.mail.objects.ContactsGroupObject;
import com.solledex.mail.objects.ContactsObject;
import com.solledex.mail.ui.holders.ContactViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The contacts screen's search results: the groups whose name and the contacts whose name or
 * address contain the typed text (ignoring case), groups first. Rows pick or check like the tab
 * lists. A checked item stays checked while the text changes, since it is kept by its place in
 * the whole address book rather than by its row.
 */
public class ContactsSearchAdapter extends CheckedItemsAdapter<CheckedObject> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CONTACT = 1;

    /** Every group, then every contact, as DataManager has them. */
    private final List<CheckedObject> mAllItems = new ArrayList<>();
    /** The rows shown: indexes into mAllItems. */
    private final List<Integer> mResults = new ArrayList<>();

    public ContactsSearchAdapter(Context context, RecyclerView recyclerView, OnItemSelected listener) {
        super(recyclerView, listener);
        mAllItems.addAll(DataManager.getInstance(context).getContactsGroup().getGroups());
        mAllItems.addAll(DataManager.getInstance(context).getContacts().getContacts());
    }

    /**
     * Shows the items matching the text; blank text shows none.
     */
    public void searchContactsAndGroups(String text) {
        mResults.clear();
        String query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        if (!query.isEmpty()) {
            for (int i = 0; i < mAllItems.size(); i++) {
                if (matches(mAllItems.get(i), query)) {
                    mResults.add(i);
                }
            }
        }
        notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    private boolean matches(CheckedObject item, String query) {
        if (item instanceof ContactsGroupObject.ContactGroupsEntity) {
            return contains(((ContactsGroupObject.ContactGroupsEntity) item).getName(), query);
        }
        ContactsObject.ContactsEntity contact = (ContactsObject.ContactsEntity) item;
        String fullName = String.format("%s %s", contact.getFirstName(), contact.getLastName());
        return contains(fullName, query) || contains(contact.getEmail(), query);
    }

    private boolean contains(String value, String query) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
    }

    /** The checked contacts and groups, by their place in the whole address book. */
    public HashMap<Integer, CheckedObject> getCheckedItemObject() {
        return getCheckedItems();
    }

    @Override
    protected CheckedObject getItem(int position) {
        return mAllItems.get(mResults.get(position));
    }

    @Override
    protected int getCheckedKey(int position) {
        return mResults.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof ContactsGroupObject.ContactGroupsEntity ? TYPE_GROUP : TYPE_CONTACT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            View view = inflater.inflate(R.layout.mail_group_item, parent, false);
            return new GroupsAdapter.GroupViewHolder(view);
        }
        View view = inflater.inflate(R.layout.mail_contact_item, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedObject item = getItem(position);
        if (holder instanceof GroupsAdapter.GroupViewHolder) {
            ((GroupsAdapter.GroupViewHolder) holder).setGroupView((ContactsGroupObject.ContactGroupsEntity) item,
                    isCheckedBoxVisible(), position, this, mListener);
        } else {
            ((ContactViewHolder) holder).setContactView((ContactsObject.ContactsEntity) item,
                    isCheckedBoxVisible(), position, this, mListener);
        }
    }

    @Override
    public int getItemCount() {
        return mResults.size();
    }
}
