package com.solledex.mail.ui.popups;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.ui.holders.FolderViewHolder;
import com.solledex.mail.ui.listeners.FolderListeners;
import com.solledex.mail.utils.Enums;

import java.util.ArrayList;
import java.util.List;

/**
 * The move-to-folder chooser: the user's folders except the one the mails are in and the smart
 * folders (which gather mails, they hold none). Picking a folder reports it to the listener and
 * closes the dialog; closing it without a pick tells the listener onFolderDialogClosed.
 */
public class FoldersDialogFragment extends DialogFragment {

    private static final String ARG_CURRENT_FOLDER_ID = "current_folder_id";

    /**
     * Held per instance, like the other choosers'; a recreated dialog takes its host's
     * (onAttach).
     */
    private FolderListeners mListener;

    public static FoldersDialogFragment newInstance(FolderListeners listener, int currentFolderId) {
        FoldersDialogFragment fragment = new FoldersDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_FOLDER_ID, currentFolderId);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * A dialog the system recreates has no listener of its own; it takes the host's, when the host
     * is one.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mListener == null && context instanceof FolderListeners) {
            mListener = (FolderListeners) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_folders_dialog, container, false);
        RecyclerView list = rootView.findViewById(R.id.folders_dialog_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new FoldersAdapter(getFolders()));
        return rootView;
    }

    private List<FoldersObject.FoldersEntity> getFolders() {
        int currentFolderId = getArguments().getInt(ARG_CURRENT_FOLDER_ID);
        List<FoldersObject.FoldersEntity> folders = new ArrayList<>();
        List<FoldersObject.FoldersEntity> all = DataManager.getInstance(getActivity()).getFolders();
        if (all != null) {
            for (FoldersObject.FoldersEntity folder : all) {
                if (folder.getId() != currentFolderId && folder.getFolderHeaderType() != Enums.FolderHeaderType.Smart) {
                    folders.add(folder);
                }
            }
        }
        return folders;
    }

    /**
     * Closed without a pick (back or a tap outside): the screen may bring back what the chooser
     * replaced. A pick does not come here.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onFolderDialogClosed();
        }
    }

    /**
     * Passes a picked folder on to the listener and closes the dialog.
     */
    private final FolderListeners mRowListener = new FolderListeners() {
        @Override
        public void onFolderSelected(int folderId, Enums.FolderViewHolderType type, FoldersObject.FoldersEntity folderEntity) {
            if (mListener != null) {
                mListener.onFolderSelected(folderId, type, folderEntity);
            }
            dismiss();
        }

        public void onFolderDialogClosed() {
        }
    };

    private class FoldersAdapter extends RecyclerView.Adapter<FolderViewHolder> {

        private final List<FoldersObject.FoldersEntity> mFolders;

        FoldersAdapter(List<FoldersObject.FoldersEntity> folders) {
            mFolders = folders;
        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_folder_item, parent, false);
            return new FolderViewHolder(view, mRowListener, Enums.FolderViewHolderType.Dialog, parent.getContext());
        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            holder.setFolderViews(mFolders.get(position));
        }

        @Override
        public int getItemCount() {
            return mFolders.size();
        }
    }
}
