/*
 * Shows the contacts held by DataManager as a list of checkable rows and lets the host activity
 * read or clear the checked entries. onAttach takes the host activity as the selection listener.
 * onViewCreated then builds the RecyclerView and gives that listener to a ContactsAdapter. The
 * public methods hand off to that adapter, so they only act on real data once the view has been
 * created. Pull-to-refresh is switched off, and the list is filled once from
 * DataManager.getContacts().
 */
package com.solledex.mail.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solledex.mail.R;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.objects.ContactsObject;
import com.solledex.mail.ui.adapters.CheckedItemsAdapter;
import com.solledex.mail.ui.adapters.ContactsAdapter;
import com.solledex.mail.ui.widgets.decorations.DividerItemDecoration;

import java.util.HashMap;

public class ContactsListFragment extends Fragment {

    private SwipeRefreshLayout refreshLayout;
    private CheckedItemsAdapter.OnItemSelected mListener;
    private ContactsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_list, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.item_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // Both views are looked up by id and null-checked, so a layout that lacks either one just
        // skips that step.
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }

        if (recyclerView != null) {
            initContactsList(recyclerView);
        }
    }

    private void initContactsList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                1));

        // onAttach runs before the view exists, so mListener already holds the host activity here.
        // It stays null if the fragment was attached to a context that is not an Activity.
        mAdapter = new ContactsAdapter(DataManager.getInstance(getContext()).getContacts(),
                recyclerView, mListener);
        recyclerView.setAdapter(mAdapter);
    }

    public HashMap<Integer, ContactsObject.ContactsEntity> getCheckedContactsList() {
        // Until onViewCreated has built the adapter, callers get an empty map rather than null.
        if (mAdapter == null) {
            return new HashMap<>();
        }
        return mAdapter.getCheckedItems();
    }

    @Override
    public void onAttach(Context context) {
        // If the host activity does not implement OnItemSelected, attaching fails with a
        // ClassCastException that names that activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                mListener = (CheckedItemsAdapter.OnItemSelected) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " most implement OnContactSelected");
            }
        }

        super.onAttach(context);
    }

    public void unSelectAllContacts() {
        mAdapter.unSelectAllItems();
    }
}
