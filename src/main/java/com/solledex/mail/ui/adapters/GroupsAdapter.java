package com.solledex.mail.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.objects.ContactsGroupObject;
import com.solledex.mail.ui.listeners.ItemCheckedListener;

import java.util.List;

/**
 * The groups tab's list: one row a contact group. A tap picks the group (the host expands it to
 * its members); tapping its icon starts checking several.
 */
public class GroupsAdapter extends CheckedItemsAdapter<ContactsGroupObject.ContactGroupsEntity> {

    private final List<ContactsGroupObject.ContactGroupsEntity> mGroups;

    /**
     * Shows the groups' list as it is now (empty until DataManager has fetched it).
     */
    public GroupsAdapter(ContactsGroupObject groups, RecyclerView recyclerView, OnItemSelected listener) {
        super(recyclerView, listener);
        mGroups = groups.getGroups();
    }

    @Override
    protected ContactsGroupObject.ContactGroupsEntity getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_group_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GroupViewHolder) holder).setGroupView(mGroups.get(position), isCheckedBoxVisible(), position, this, mListener);
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    /**
     * One group row, like a contact row: the name's first letter as icon, or a checkbox in its
     * place while the list is in checkbox mode.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        private final TextView mIcon, mName;
        private final CheckBox mCheckBox;
        private final View mRootView;

        public GroupViewHolder(View view) {
            super(view);
            mRootView = view;
            mIcon = view.findViewById(R.id.group_name_icon);
            mName = view.findViewById(R.id.group_name_txt);
            mCheckBox = view.findViewById(R.id.group_checkbox);
        }

        public void setGroupView(final ContactsGroupObject.ContactGroupsEntity group, final boolean isCheckedBoxVisible,
                                 final int position, final ItemCheckedListener checkedListener,
                                 final OnItemSelected groupSelected) {
            String name = group.getName() != null ? group.getName() : "";
            mName.setText(name);
            mIcon.setText(name.isEmpty() ? "" : name.substring(0, 1));

            mCheckBox.setChecked(group.isChecked());
            mRootView.setSelected(group.isChecked());
            mIcon.setVisibility(isCheckedBoxVisible ? View.GONE : View.VISIBLE);
            mCheckBox.setVisibility(isCheckedBoxVisible ? View.VISIBLE : View.GONE);

            // The icon asks for the opposite of the box's state; the box has toggled itself by
            // the time its click arrives.
            mIcon.setOnClickListener(v -> checkedListener.onItemChecked(!mCheckBox.isChecked(), position));
            mCheckBox.setOnClickListener(v -> checkedListener.onItemChecked(mCheckBox.isChecked(), position));
            mRootView.setOnClickListener(v -> {
                if (isCheckedBoxVisible) {
                    checkedListener.onItemChecked(!mCheckBox.isChecked(), position);
                } else if (groupSelected != null) {
                    groupSelected.onItemSelected(group);
                }
            });
        }
    }
}
