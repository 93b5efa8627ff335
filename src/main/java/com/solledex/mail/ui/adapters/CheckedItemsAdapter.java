package com.solledex.mail.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.objects.CheckedObject;
import com.solledex.mail.ui.listeners.ItemCheckedListener;

import java.util.HashMap;

/**
 * Base of the contact and group lists whose rows can be checked. It keeps the checked items by
 * key (the row position unless a subclass says otherwise), marks each item's own checked flag,
 * and tells the host about every check change and every single pick through OnItemSelected.
 * While anything is checked the rows show their checkboxes.
 */
public abstract class CheckedItemsAdapter<T extends CheckedObject> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemCheckedListener {

    /**
     * The host of a checkable list: a single pick of one item, or a change of the checked items.
     */
    public interface OnItemSelected {
        void onItemSelected(CheckedObject object);

        void onItemChecked();
    }

    protected final RecyclerView mRecyclerView;
    protected final OnItemSelected mListener;
    private final HashMap<Integer, T> mCheckedItems = new HashMap<>();

    protected CheckedItemsAdapter(RecyclerView recyclerView, OnItemSelected listener) {
        mRecyclerView = recyclerView;
        mListener = listener;
    }

    /** The item shown at this row. */
    protected abstract T getItem(int position);

    /** The key an item of this row is kept under while checked. */
    protected int getCheckedKey(int position) {
        return position;
    }

    /** The checked items by key; the live map, empty when nothing is checked. */
    public HashMap<Integer, T> getCheckedItems() {
        return mCheckedItems;
    }

    /** True while any item is checked, so the rows show checkboxes instead of their icons. */
    protected boolean isCheckedBoxVisible() {
        return !mCheckedItems.isEmpty();
    }

    @Override
    public void onItemChecked(boolean isChecked, int position) {
        T item = getItem(position);
        item.setChecked(isChecked);
        if (isChecked) {
            mCheckedItems.put(getCheckedKey(position), item);
        } else {
            mCheckedItems.remove(getCheckedKey(position));
        }
        // Every row is rebound: the first check or the last uncheck switches all rows between
        // icon and checkbox.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onItemChecked();
        }
    }

    /**
     * Unchecks every checked item and leaves checkbox mode. The host is not told, since it is the
     * one asking.
     */
    public void unSelectAllItems() {
        for (T item : mCheckedItems.values()) {
            item.setChecked(false);
        }
        mCheckedItems.clear();
        notifyDataSetChanged();
    }
}
