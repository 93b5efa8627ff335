/*
 * Builds and shows the mail app's snackbars. Some are action bars placed into a WallaSnackbar:
 * mail options and the compose buttons. Others are Material Snackbars with a custom layout:
 * add-contacts and the coloured status messages. Button taps, apart from the status message's
 * cancel, go to one Callback set through the chainable setCallback and read at tap time. The
 * status messages record in a shared flag whether cancel was pressed, read through isCanceled().
 * Material snackbars also get swipe-to-dismiss switched off after their first layout.
 */
package com.solledex.mail.ui.widgets.snackbar;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.solledex.mail.R;
import com.solledex.mail.objects.DynamicBtnObj;
import com.solledex.mail.ui.widgets.compose.ComposeFieldView;
import com.solledex.mail.ui.widgets.compose.DynamicButtonView;
import com.solledex.mail.utils.WallaMailSettings;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import java.util.ArrayList;

public class SnackbarManager {

    /**
     * Read when a button is tapped, not when the bar is built, so replacing it redirects taps on
     * bars already showing. While it is null, taps do nothing beyond any dismiss.
     */
    private Callback mCallback;
    /**
     * Reset to false on each showGeneralSnackbar call and set to true by that snackbar's cancel
     * button, so it describes only the most recent general snackbar.
     */
    private boolean mIsCanceled;

    public void showMailOptionBar(Context context, final WallaSnackbar dynamicSnackbar, boolean isRead, int folderId) {

        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final FrameLayout actionsSnackbar = (FrameLayout) layoutInflater.inflate(R.layout.snackbar_mail_opt, dynamicSnackbar, false);

        // For folderId -1003 neither toggle is wired or made visible, and the move button is
        // hidden further down. Every other folder makes one toggle visible: the unread button when
        // the mail is read, the read button otherwise.
        if (folderId != -1003) {
            if (isRead) {
                final LinearLayout readBtn = (LinearLayout) actionsSnackbar.findViewById(R.id.unread_btn);

                readBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onReadUnRead();
                        }
                        // Every action on this bar dismisses it after notifying the callback, and
                        // still dismisses when no callback is set.
                        dynamicSnackbar.dismiss();
                    }
                });
                readBtn.setVisibility(View.VISIBLE);
            } else {
                final LinearLayout unreadBtn = (LinearLayout) actionsSnackbar.findViewById(R.id.read_btn);
                unreadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onReadUnRead();
                        }
                        dynamicSnackbar.dismiss();
                    }
                });
                unreadBtn.setVisibility(View.VISIBLE);
            }
        }

        final LinearLayout deleteBtn = (LinearLayout) actionsSnackbar.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onDelete();
                }
                dynamicSnackbar.dismiss();
            }
        });

        final LinearLayout folderBtn = (LinearLayout) actionsSnackbar.findViewById(R.id.forward_btn);
        folderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onMoveToFolder();
                }
                dynamicSnackbar.dismiss();
            }
        });

        if (folderId == -1003) {
            folderBtn.setVisibility(View.GONE);
        } else {
            folderBtn.setVisibility(View.VISIBLE);
        }

        // Both overrides only call the base implementation, so this callback adds no behaviour of
        // its own.
        dynamicSnackbar.setCallBack(new WallaSnackbar.WallaSnackbarCallback() {
            @Override
            public void onDismissed() {
                super.onDismissed();

            }

            @Override
            public void onShown() {
                super.onShown();
            }
        });

        // The old content is cleared before the new layout is added at index 0, so the
        // WallaSnackbar holds only this bar.
        dynamicSnackbar.removeAllViews();
        dynamicSnackbar.addView(actionsSnackbar, 0);
        dynamicSnackbar.show(-1);
    }

    public Snackbar showAddContactsSnackbar(Context context, final ViewGroup viewGroup, final ViewGroup aboveViewLayout) {

        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with no parent, so its root's XML layout params are not applied.
        // It is then added into the Snackbar's own layout.
        final FrameLayout actionsSnackbar = (FrameLayout) layoutInflater.inflate(R.layout.snackbar_add_contacts, null);
        // Uses empty text and indefinite length. Below, the default text view is hidden and the
        // padding removed so the custom layout fills the snackbar. It stays on screen until the
        // caller dismisses the returned object.
        Snackbar snackbar = Snackbar.make(viewGroup, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        ((TextView) snackbarLayout.findViewById(R.id.snackbar_text)).setVisibility(View.INVISIBLE);

        // Cancel and add only notify the callback; neither of them dismisses the snackbar.
        final LinearLayout cancelBtn = (LinearLayout) actionsSnackbar.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCancel();
                }
            }
        });
        final LinearLayout addBtn = (LinearLayout) actionsSnackbar.findViewById(R.id.add_btn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onDone();
                }
            }
        });

        // While the snackbar is shown, aboveViewLayout gets a 56 dp bottom margin; after any
        // dismissal the margin goes back to 0. Either way its previous layout params are replaced
        // by MATCH_PARENT in both directions.
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);

                aboveViewLayout.setLayoutParams(getLayoutParams(56));
            }

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                aboveViewLayout.setLayoutParams(getLayoutParams(0));
            }
        });

        snackbarLayout.addView(actionsSnackbar, 0);
        snackbar.show();
        // Called after show() so the layout listener sees the view once it is placed in its
        // parent.
        disableSwipeToDismiss(snackbarLayout);

        return snackbar;
    }

    public void showComposeMailOptionBar(final Context context, WallaSnackbar dynamicSnackbar, final ComposeFieldView toView, final ComposeFieldView ccView, final ComposeFieldView bccView) {

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.snackbar_compose_mail, dynamicSnackbar, false);
        // The buttons come from stored settings, so their number and click types vary. Each one is
        // added as a child of the inflated layout and positioned only by its x offset.
        ArrayList<DynamicBtnObj> dynamicButtons = WallaMailSettings.getInstance(context).getComposeDynamicButtons();

        Point size = GeneralUtils.getScreenDimensions(context);

        // Spreads the buttons across the screen width, the first at x 0. With 1080 px and 4
        // buttons the gap is 1080 / 3 = 360. Math.max keeps the divisor at least 1, so a single
        // button gives 1080 / 1, and an empty list simply skips the loop.
        int positionBtnGap = size.x / Math.max(dynamicButtons.size() - 1, 1);
        for (int i = 0; i <= dynamicButtons.size() - 1; i++) {

            final DynamicBtnObj btn = dynamicButtons.get(i);
            final DynamicButtonView dynamicBtnView = new DynamicButtonView(context);
            dynamicBtnView.setDynamicButton(btn);
            layout.addView(dynamicBtnView);

            int dynamicBtnPaddingEnd = 0;
            int btnMarginEnd = positionBtnGap * i;
            // Every button after the first is pulled left by 40 dp. If dpToPx(40) returns 120,
            // button 1 lands at 360 - 120 = 240 and button 3 at 1080 - 120 = 960 instead of at the
            // screen edge.
            if (btnMarginEnd > 0) {
                dynamicBtnPaddingEnd = GeneralUtils.dpToPx(40);
                btnMarginEnd -= dynamicBtnPaddingEnd;
            }
            dynamicBtnView.setX(btnMarginEnd);

            // click types: 0 add attachment, 1 draft, 2 send, 3 open scheme
            dynamicBtnView.setOnClickListener((view -> {
                // Any click type outside 0 to 3 falls through and does nothing. The captured btn
                // means onOpenScheme receives the button that was actually tapped.
                switch (btn.getClickType()) {
                    case 0:
                        if (mCallback != null) {
                            mCallback.onAddAttachment();
                        }
                        break;

                    case 2:
                        if (mCallback != null) {
                            mCallback.onSend();
                        }
                        break;

                    case 1:
                        if (mCallback != null) {
                            mCallback.onDraft();
                        }
                        break;

                    case 3:
                        if (mCallback != null) {
                            mCallback.onOpenScheme(btn);
                        }
                        break;
                }
            }));

            // Each recipient field's listener combines its own new state with the other two
            // fields' current hasContacts(). The send button is therefore active whenever any of
            // to, cc or bcc has a contact.
            if (btn.getClickType() == 2) {
                toView.setSendButtonActiveListener((hasContacts -> {
                    boolean isActive = hasContacts || ccView.hasContacts() || bccView.hasContacts();
                    setSendButtonActive(isActive, dynamicBtnView,context);
                }));
                ccView.setSendButtonActiveListener((hasContacts -> {
                    boolean isActive = hasContacts || toView.hasContacts() || bccView.hasContacts();
                    setSendButtonActive(isActive, dynamicBtnView,context);
                }));
                bccView.setSendButtonActiveListener((hasContacts -> {
                    boolean isActive = hasContacts || toView.hasContacts() || ccView.hasContacts();
                    setSendButtonActive(isActive, dynamicBtnView,context);
                }));

                // Sets the starting state once, before any field change fires one of the listeners
                // above.
                boolean isActive = ccView.hasContacts() || toView.hasContacts() || bccView.hasContacts();
                setSendButtonActive(isActive, dynamicBtnView,context);
            }
        }

        // Replaces the WallaSnackbar's content with this layout so only one bar is shown at a
        // time.
        dynamicSnackbar.removeAllViews();
        dynamicSnackbar.addView(layout, 0);
        dynamicSnackbar.show(-1);
    }

    /**
     * These wrappers differ only in colour, message, icon, cancel and duration. Delete is red, has
     * cancel and is short; folder is green, has cancel and is long; draft, error and send are long
     * and have no cancel.
     */
    public Snackbar showDeleteSnackbar(Context context, final ViewGroup viewGroup, int msgStringId) {
        return showGeneralSnackbar(context, viewGroup, R.color.mail_red_color, msgStringId, R.drawable.trash_white, true, Snackbar.LENGTH_SHORT);
    }

    public Snackbar showFolderSnackbar(Context context, final ViewGroup viewGroup, int msgStringId) {
        return showGeneralSnackbar(context, viewGroup, R.color.mail_green_color, msgStringId, R.drawable.folder_white, true, Snackbar.LENGTH_LONG);
    }

    public Snackbar showDraftSnackbar(Context context, final ViewGroup viewGroup) {
        return showGeneralSnackbar(context, viewGroup, R.color.mail_green_color, R.string.draft_saved, R.drawable.tyota_white, false, Snackbar.LENGTH_LONG);
    }

    public Snackbar showErrorSnackbar(Context context, final ViewGroup viewGroup, int msgStringId) {
        return showGeneralSnackbar(context, viewGroup, R.color.mail_red_color, msgStringId, R.drawable.eror_white, false, Snackbar.LENGTH_LONG);
    }

    public Snackbar showMailSendSnackbar(Context context, final ViewGroup viewGroup) {
        return showGeneralSnackbar(context, viewGroup, R.color.mail_green_color, R.string.mail_send, R.drawable.send_white, false, Snackbar.LENGTH_LONG);
    }

    public Snackbar showGeneralSnackbar(Context context, final ViewGroup viewGroup, int colorRes, int msgStringId, int imgResId, boolean withCancel, int duration) {

        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, then tinted with the requested colour before being placed into
        // the Snackbar's layout.
        final FrameLayout actionsSnackbar = (FrameLayout) layoutInflater.inflate(R.layout.snackbar_general, null);
        actionsSnackbar.setBackgroundColor(context.getResources().getColor(colorRes));
        // Uses the same blank-text, zero-padding Material snackbar as add-contacts, but with the
        // caller's duration.
        final Snackbar snackbar = Snackbar.make(viewGroup, "", duration);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        ((TextView) snackbarLayout.findViewById(R.id.snackbar_text)).setVisibility(View.INVISIBLE);
        ImageView snackbarImg = (ImageView) actionsSnackbar.findViewById(R.id.snackbar_general_img);
        snackbarImg.setImageResource(imgResId);
        snackbarImg.setContentDescription("");
        TextView snackbarTv = (TextView) actionsSnackbar.findViewById(R.id.snackbar_general_title);
        snackbarTv.setText(msgStringId);
        // Reset before showing, so that isCanceled() refers to this snackbar and not to an earlier
        // one.
        mIsCanceled = false;

        final TextView cancelBtn = (TextView) actionsSnackbar.findViewById(R.id.snackbar_general_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss() so any dismissal callback already sees it. This
                // cancel never notifies mCallback.
                mIsCanceled = true;
                snackbar.dismiss();
            }
        });
        // When withCancel is false the button is hidden rather than unwired, so only a visible
        // cancel can set the flag.
        if (withCancel) {
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        snackbarLayout.addView(actionsSnackbar, 0);
        snackbar.show();
        disableSwipeToDismiss(snackbarLayout);

        return snackbar;
    }

    /**
     * The flag is shared by every snackbar this instance shows, but only showGeneralSnackbar
     * resets or sets it.
     */
    public boolean isCanceled() {
        return mIsCanceled;
    }

    /**
     * Runs on a global layout, once the snackbar view sits in its parent and carries that parent's
     * layout params. If the parent is a CoordinatorLayout, the swipe behaviour is replaced with
     * one that refuses dismissal; otherwise nothing changes.
     */
    private void disableSwipeToDismiss(final Snackbar.SnackbarLayout snackbarLayout) {

        snackbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                ViewGroup.LayoutParams layoutParams = snackbarLayout.getLayoutParams();
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {

                    CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) layoutParams;
                    DisableSwipeBehavior disableSwipeBehavior = new DisableSwipeBehavior();
                    coordinatorLayoutParams.setBehavior(disableSwipeBehavior);
                    snackbarLayout.setLayoutParams(coordinatorLayoutParams);
                }

                // The listener removes itself after one pass so the behaviour is installed once.
                // The older removal method is used before Jelly Bean, where the newer one is not
                // available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    snackbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    snackbarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Switches the send icon between blue and gray and the text between primary and grey colours.
     * The button is enabled only when active, so an inactive send button does not respond to taps.
     */
    private void setSendButtonActive(boolean isActive, DynamicButtonView sendBtn,Context context) {

        final ImageView sendImg = (ImageView) sendBtn.findViewById(R.id.dynamic_image);
        final TextView sendTxt = (TextView) sendBtn.findViewById(R.id.dynamic_text);

        if (isActive) {
            Glide.with(context).load(R.drawable.send_blue).into(sendImg);
            sendTxt.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            Glide.with(context).load(R.drawable.send_gray).into(sendImg);
            sendTxt.setTextColor(ContextCompat.getColor(context, R.color.colorGreyText));
        }
        sendBtn.setEnabled(isActive);
    }

    /**
     * Returns this so the call can be chained with one of the show methods.
     */
    public SnackbarManager setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * Installed by disableSwipeToDismiss. Because it refuses every child, a swipe never dismisses
     * the snackbar.
     */
    public class DisableSwipeBehavior extends SwipeDismissBehavior<Snackbar.SnackbarLayout> {

        public DisableSwipeBehavior() {
            super();
        }

        @Override
        public boolean canSwipeDismissView(View child) {

            return false;
        }
    }

    /**
     * Builds fresh MATCH_PARENT params whose only margin is a bottom margin of step dp: 56 while
     * add-contacts is shown, 0 after it is dismissed.
     */
    private FrameLayout.LayoutParams getLayoutParams(int step) {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        layoutParams.setMargins(0, 0, 0, GeneralUtils.dpToPx(step));

        return layoutParams;
    }

    /**
     * Every method has an empty body, so each user overrides only the events its bar produces;
     * DraftSnackbar, for example, overrides just onDelete and onEditDraft.
     */
    public static abstract class Callback {
        public void onMoveToFolder() {
        }

        public void onMoreSelected() {
        }

        public void onDelete() {
        }

        public void onReadUnRead() {
        }

        public void onAddAttachment() {
        }

        public void onDraft() {
        }

        public void onSend() {
        }

        public void onOpenScheme(DynamicBtnObj btn) {
        }

        public void onEditDraft() {
        }

        public void onDone() {
        }

        public void onCancel() {
        }
    }
}
