package com.solledex.mail.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.objects.MailListObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the mail list adapter: holds the rows (mails, headers, message and ad rows, and a null
 * row for the progress indicator) and the list operations on them. Appending with add(item) and
 * removeOnlyData leave the notification to the caller; the other changes notify the list.
 */
public abstract class MailsAdapterInterface<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<MailListObject.EmailsEntity> mData = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The row at position, or null for a position outside the list (and for the progress row).
     */
    public MailListObject.EmailsEntity getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public List<MailListObject.EmailsEntity> getData() {
        return mData;
    }

    /**
     * The index of the mail with this swid, or -1 when no row has it.
     */
    public int getMailPosition(String swid) {
        if (swid == null) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            MailListObject.EmailsEntity mail = mData.get(i);
            if (mail != null && swid.equals(mail.getSwid())) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<? extends MailListObject.EmailsEntity> items) {
        mData.clear();
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<? extends MailListObject.EmailsEntity> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying; the caller tells the list (see addProgressIndicator).
     */
    public void add(MailListObject.EmailsEntity item) {
        mData.add(item);
    }

    public void add(int index, MailListObject.EmailsEntity item) {
        mData.add(index, item);
        notifyItemInserted(index);
    }

    public void remove(MailListObject.EmailsEntity item) {
        int index = mData.indexOf(item);
        if (index >= 0) {
            removeAt(index);
        }
    }

    public MailListObject.EmailsEntity removeAt(int index) {
        MailListObject.EmailsEntity removed = mData.remove(index);
        notifyItemRemoved(index);
        return removed;
    }

    /**
     * Removes the row without notifying the list.
     */
    public void removeOnlyData(int index) {
        mData.remove(index);
    }

    /**
     * Removes the rows at the map's keys (list indexes), from the highest index down so the lower
     * indexes stay valid, and returns a copy of the map for putting them back later.
     */
    public TreeMap<Integer, MailListObject.EmailsEntity> removeAllCollection(TreeMap<Integer, MailListObject.EmailsEntity> items) {
        TreeMap<Integer, MailListObject.EmailsEntity> removed = new TreeMap<>(items);
        for (Integer index : removed.descendingKeySet()) {
            removeAt(index);
        }
        return removed;
    }

    /**
     * Puts rows back at the map's keys, from the lowest index up, so each lands where it was
     * removed from.
     */
    public void addCollectionAtIndexes(TreeMap<Integer, MailListObject.EmailsEntity> items) {
        for (Map.Entry<Integer, MailListObject.EmailsEntity> entry : items.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
    }
}
