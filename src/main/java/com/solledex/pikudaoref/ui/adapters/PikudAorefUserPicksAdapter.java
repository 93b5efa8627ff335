package com.solledex.pikudaoref.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solledex.pikudaoref.R;
import com.solledex.pikudaoref.models.PikudAorefSearchItem;
import com.solledex.pikudaoref.ui.holders.PikudAorefUserPickHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The towns the user picked, in the order they were added; each row's remove button goes to the
 * actions given. The chooser asks isItemExists off the main thread, hence a copy-on-write list.
 */
public class PikudAorefUserPicksAdapter extends RecyclerView.Adapter<PikudAorefUserPickHolder> {

    private final PikudAorefUserPickHolder.PikudAorefUserPickActions actions;
    private final List<PikudAorefSearchItem> picks = new CopyOnWriteArrayList<>();

    public PikudAorefUserPicksAdapter(@NonNull PikudAorefUserPickHolder.PikudAorefUserPickActions actions) {
        this.actions = actions;
    }

    /** Replaces the list with the stored picks. */
    public void setDate(@NonNull List<PikudAorefSearchItem> items) {
        picks.clear();
        picks.addAll(items);
        notifyDataSetChanged();
    }

    public void addPick(@NonNull PikudAorefSearchItem pick) {
        picks.add(pick);
        notifyItemInserted(picks.size() - 1);
    }

    public void removePick(@NonNull PikudAorefSearchItem pick) {
        int index = picks.indexOf(pick);
        if (index >= 0) {
            picks.remove(index);
            notifyItemRemoved(index);
        }
    }

    public boolean isItemExists(@NonNull PikudAorefSearchItem item) {
        return picks.contains(item);
    }

    public boolean isEmpty() {
        return picks.isEmpty();
    }

    @NonNull
    @Override
    public PikudAorefUserPickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_pikud_user_pick, parent, false);
        return new PikudAorefUserPickHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PikudAorefUserPickHolder holder, int position) {
        holder.bind(picks.get(position), actions);
    }

    @Override
    public int getItemCount() {
        return picks.size();
    }
}
