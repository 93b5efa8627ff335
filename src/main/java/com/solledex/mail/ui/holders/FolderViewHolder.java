/*
 * Binds one folder entry: its name, a text color chosen by holder type, an icon indented by
 * nesting depth, and a click handler. A click posts an analytics event on the default EventBus and
 * then reports the folder id, holder type and folder to FolderListeners. Dialog-type holders also
 * color their background, with a separate color for the new-folder header.
 */
package com.solledex.mail.ui.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsUtils;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.ui.listeners.FolderListeners;
import com.solledex.mail.utils.Enums;
import com.solledex.mail.utils.Helpers;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import org.greenrobot.eventbus.EventBus;

public class FolderViewHolder extends RecyclerView.ViewHolder {

    private FolderListeners mListener;
    private TextView mFolderName;
    private ImageView mFolderImage;
    private View mItemView;
    /**
     * Fixed at construction; selects text color, icon resource and background handling.
     */
    private Enums.FolderViewHolderType mType;
    private Context mContext;

    public FolderViewHolder(View itemView, FolderListeners listener, Enums.FolderViewHolderType type, Context context) {
        super(itemView);
        mType = type;
        mContext = context;
        mItemView = itemView;
        mFolderName = itemView.findViewById(R.id.menu_item_title);
        mFolderImage = itemView.findViewById(R.id.menu_item_image);
        mListener = listener;
    }

    public void setFolderViews(final FoldersObject.FoldersEntity folder) {
        if (folder != null) {
            String foldersName = folder.getName();
            mFolderName.setText(foldersName);
            int colorRes = mType == Enums.FolderViewHolderType.Dialog ? R.color.colorPrimary : R.color.colorMenuTextColor;
            mFolderName.setTextColor(ContextCompat.getColor(mContext, colorRes));
            // Setting folder's padding according the indentation.
            int paddingInDp = 20;
            // Indentation 0 gives 20dp of right padding and indentation 2 gives 60dp, converted to
            // pixels for the screen density.
            int padding = GeneralUtils.dpToPx((folder.getIndentation() + 1) * paddingInDp); // ((level) * 20dp)
            mFolderImage.setPadding(0, 0, padding, 0);
            mFolderImage.setImageResource(Helpers.getResourceFolderImage(folder, mType));
            mFolderImage.setContentDescription(foldersName);
            // Click listener on folder menu item - select this item
            mItemView.setOnClickListener(view -> {
                // The lambda captures this bind's folder; with no listener a click does nothing
                // and posts no analytics.
                if (mListener != null) {
                    String folderId = AnalyticsUtils.parseScreenIdToScreenEvent(folder.getId(), false);
                    EventBus.getDefault().post(new AnalyticsEvent("mail_menu_clicks", folderId));
                    mListener.onFolderSelected(folder.getId(), mType, folder);
                }
            });
            // Other holder types set no background here and keep the layout's own.
            if (mType == Enums.FolderViewHolderType.Dialog) {
                if (folder.getFolderHeaderType() == Enums.FolderHeaderType.NewFolder) {
                    itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorNewFolderBackground));
                } else {
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorMenuTextColor));
                }
            }
        }
    }
}
