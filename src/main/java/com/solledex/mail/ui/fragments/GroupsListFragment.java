/*
 * Shows the contact groups from DataManager as a list of checkable rows, in the same way as the
 * contacts list. onAttach makes the host activity the selection listener. A GroupsAdapter is built
 * with that listener while the view is inflated. The host reads or clears the checked groups
 * through this fragment's public methods.
 */
package com.solledex.mail.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solledex.mail.R;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.objects.ContactsGroupObject;
import com.solledex.mail.ui.adapters.CheckedItemsAdapter;
import com.solledex.mail.ui.adapters.GroupsAdapter;
import com.solledex.mail.ui.widgets.decorations.DividerItemDecoration;

import java.util.HashMap;

public class GroupsListFragment extends Fragment {


    private CheckedItemsAdapter.OnItemSelected mListener;
    private GroupsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is wired up here in onCreateView, with no null checks. The layout root must be
        // a LinearLayout, and both the list id and the refresh id must exist, or this call throws.
        LinearLayout  view = (LinearLayout) inflater.inflate(R.layout.item_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.item_list);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setEnabled(false);
        initContactsList(recyclerView);
        return view;
    }

    /**
     * Despite its name, this fills the list with the groups from getContactsGroup, each shown with
     * a divider.
     */
    private void initContactsList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                1));

        mAdapter = new GroupsAdapter(DataManager.getInstance(getContext()).getContactsGroup(),
                recyclerView, mListener);
        recyclerView.setAdapter(mAdapter);
    }

    public HashMap<Integer, ContactsGroupObject.ContactGroupsEntity> getCheckedGroupsList() {
        // Until onCreateView has created the adapter, callers get an empty map.
        if (mAdapter == null) {
            return new HashMap<>();
        }
        return mAdapter.getCheckedItems();
    }

    @Override
    public void onAttach(Context context) {
        // Only an Activity context is checked. The cast throws ClassCastException if that activity
        // does not implement OnItemSelected.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                mListener = (CheckedItemsAdapter.OnItemSelected) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " most implement OnItemSelected");
            }
        }

        super.onAttach(context);
    }

    public void unSelectAllGroups() {
        mAdapter.unSelectAllItems();
    }
}
