package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.solledex.ui.dialogs.DialogBuilder.OnNegativeClicked;
import com.solledex.ui.dialogs.DialogBuilder.OnPositiveClicked;
import com.solledex.ui.popups.WalkThrough;

/**
 * A factory for building different types of dialogs
 * please read {@link DialogBuilder} for understanding the structure of a dialog
 */
public class DialogFactory {


    /**
     * Used for every dialog except the theme dialog, which takes its own context.
     */
    private final Context mContext;

    /**
     * Constructs a factory for building dialogs
     * @param context the context
     */
    public DialogFactory(Context context) {
        mContext = context;
    }

    /**
     * creates a general error dialog
     * @param positiveListener what to do when pressing the positive button - restart
     * @param negativeListener what to do when pressing the negative button - close
     */
    public Dialog buildGeneralErrorDialog(OnPositiveClicked positiveListener, OnNegativeClicked negativeListener) {
        return GeneralErrorDialog.create(mContext, positiveListener, negativeListener);
    }

    /**
     * creates a network error dialog
     * @param positiveListener what to do when pressing the positive button - restart
     * @param negativeListener what to do when pressing the negative button - close
     */
    public Dialog buildNetworkErrorDialog(OnPositiveClicked positiveListener, OnNegativeClicked negativeListener) {
        return NetworkErrorDialog.create(mContext, positiveListener, negativeListener);
    }

    /**
     * creates a 'Restart Required' dialog
     */
    public Dialog buildRestartRequiredDialog() {
        return RestartRequiredDialog.create(mContext);
    }

    /**
     * creates a dialog to confirm the action of sending a mail
     * @param onClickListener called when clicking the positive button
     */
    public Dialog buildWriteUsConfirmDialog(OnPositiveClicked onClickListener) {
        return WriteUsConfirmDialog.create(mContext, onClickListener);
    }

    /**
     * creates a dialog with a list of other walla! apps
     */
    public Dialog buildGetMoreAppsDialog() {
        return GetMoreAppsDialog.create(mContext);
    }

    /**
     * mvodLayout is the anchor. The popup is placed from its position on screen, so it must
     * already be laid out.
     */
    public Dialog buildGetVodDownloadDialog(View mvodLayout) {
        return GetVodDownlaodDialog.create(mContext,mvodLayout);
    }

    /**
     * creates a support dialog
     */
    public Dialog buildSupportDialog() {
        return new SupportDialog(mContext).create();
    }

    /**
     * creates a dialog for walk through screen
     */
    public Dialog buildWalkThroughDialog(WalkThrough walkThrough, OnNegativeClicked onNegativeClickedListener) {
        return WalkThroughDialog.create(mContext, walkThrough, onNegativeClickedListener);
    }

    /**
     * starts the activity for the red mail
     */
    public void startRedMailDialog() {
        // Opens RedMailDialog as an activity. Nothing is returned, so the caller has no Dialog to
        // show or dismiss.
        Intent intent = new Intent(mContext, RedMailDialog.class);
        mContext.startActivity(intent);
    }

    public Dialog buildNotificationPermissionDialog() {
        return NotificationsPermissionDialog.create(mContext);
    }

    /**
     * Uses the context argument, not mContext, so the dialog can belong to a different screen than
     * the factory's.
     */
    public Dialog createSelectThemeDialog(Context context, DialogInterface.OnDismissListener listener) {
        return SelectThemeDialog.create(context, listener);
    }

}
