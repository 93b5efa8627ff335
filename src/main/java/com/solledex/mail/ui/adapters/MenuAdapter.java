package com.solledex.mail.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.solledex.mail.R;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.ui.holders.FolderViewHolder;
import com.solledex.mail.ui.listeners.FolderListeners;
import com.solledex.mail.utils.Enums;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu's folder list. Each row is a FolderViewHolder that reports a tap to the
 * listener; the rows fall in two sticky sections, the mail folders and the smart folders.
 */
public class MenuAdapter extends RecyclerView.Adapter<FolderViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private static final long HEADER_FOLDERS = 0;
    private static final long HEADER_SMART_FOLDERS = 1;

    private final Context mContext;
    private final FolderListeners mListener;
    private List<FoldersObject.FoldersEntity> mFolders = new ArrayList<>();

    public MenuAdapter(Context context, FolderListeners listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Shows this list instead of the current one; a null list empties the menu.
     */
    public void updateFoldersList(List<FoldersObject.FoldersEntity> folders) {
        mFolders = folders != null ? folders : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_folder_item, parent, false);
        return new FolderViewHolder(view, mListener, Enums.FolderViewHolderType.Menu, mContext);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        holder.setFolderViews(mFolders.get(position));
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    @Override
    public long getHeaderId(int position) {
        return mFolders.get(position).getFolderHeaderType() == Enums.FolderHeaderType.Smart
                ? HEADER_SMART_FOLDERS : HEADER_FOLDERS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_menu_header, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.mail_menu_header_title)).setText(
                getHeaderId(position) == HEADER_SMART_FOLDERS ? R.string.mail_menu_smart_folders : R.string.mail_menu_folders);
    }
}
