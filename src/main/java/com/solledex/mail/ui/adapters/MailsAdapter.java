/*
 * Backs a RecyclerView of mail list rows (section headers, mail entries, message rows, sponsored
 * units, and a progress row for null entries) and turns swipe, tap and checkbox gestures into
 * local list changes and PostMailsApi requests. Delete and move work undo-first: entries and any
 * headers left empty are removed from the shown data right away, a snackbar is shown, and its
 * dismissal either puts them back (when the SnackbarManager reports a cancel) or sends the server
 * request. A failed server request shows an error dialog and reinserts the removed entries.
 * Read/unread changes are applied to the models at once and reverted from saved values on error.
 * State shared between callbacks is the open swipe row, the current and previous tapped positions,
 * and the position-keyed map of checked mails.
 */
package com.solledex.mail.ui.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Outbrain;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.listeners.TBLClassicListener;
import com.solledex.mail.MailManager;
import com.solledex.mail.R;
import com.solledex.mail.api.PostMailsApi;
import com.solledex.mail.objects.AdObject;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.objects.MessageObject;
import com.solledex.mail.ui.holders.AdViewHolder;
import com.solledex.mail.ui.holders.DraftViewHolder;
import com.solledex.mail.ui.holders.HeaderViewHolder;
import com.solledex.mail.ui.holders.MailNormalViewHolder;
import com.solledex.mail.ui.holders.MailViewHolder;
import com.solledex.mail.ui.holders.MessageViewHolder;
import com.solledex.mail.ui.holders.OutBrainViewHolder;
import com.solledex.mail.ui.holders.SearchViewHolder;
import com.solledex.mail.ui.holders.TBLUnitHolder;
import com.solledex.mail.ui.listeners.FolderListeners;
import com.solledex.mail.ui.listeners.OnActionDoneListener;
import com.solledex.mail.ui.popups.FoldersDialogFragment;
import com.solledex.mail.ui.screens.BaseMailsActivity;
import com.solledex.mail.ui.screens.ComposeActivity;
import com.solledex.mail.ui.widgets.dialogs.DialogBuilder;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;
import com.solledex.mail.ui.widgets.snackbar.SnackbarManager;
import com.solledex.mail.ui.widgets.swipe_layout.SwipeLayout;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Enums;
import com.solledex.mail.utils.TBLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Also acts as the per-row action listener handed to mail view holders and as the folder listener
 * for the move-to-folder dialog.
 */
public class MailsAdapter extends MailsAdapterInterface<RecyclerView.ViewHolder> implements MailViewHolder.OnMailActionListener, FolderListeners {

    /**
     * True while checkbox mode is on; it is passed to every bound mail row and makes
     * onMailTouchedAction ignore touches.
     */
    public boolean isCheckedBoxVisible;

    /**
     * On tablets mPrevPosition keeps the row that was current before the last tap, so
     * onMailSelectedAction can clear its highlight; -1 means none.
     */
    private int mPrevPosition = -1;
    private int mCurrentPosition = -1;
    private RecyclerView mRecyclerView;
    private SwipeLayout mCurrentMail;
    /**
     * Checked mails keyed by their adapter position; TreeMap keeps keys ascending, so the first
     * entry is always the lowest checked position.
     */
    public TreeMap<Integer, MailListObject.EmailsEntity> mSelectedMailsList;
    private MailListActionsListener mActivityListener;

    private BaseMailsActivity mBaseMailActivity;

    /**
     * INVALID and LOADER share -1, so a null item, whose view type is INVALID, is inflated by the
     * LOADER case as a progress row.
     */
    private final int INVALID = -1;
    private final int LOADER = -1;
    private final int AD = 99;
    private final int MESSAGE = 999;
    private final int HEADER = 0;


    private SnackbarManager mSnackbarManager;
    private Snackbar mInformativeSnackbar;
    private OnActionDoneListener mActionDoneListener;

    private TBLClassicUnit mClassicUnit;
    private OBRequest mailOBRequest;
    private OBRecommendation obRecommendation;

    /**
     * View type used for ordinary mail rows: 1 gives MailNormalViewHolder, 2 gives
     * SearchViewHolder and -1003 gives DraftViewHolder in onCreateViewHolder.
     */
    private int MAIL_TYPE = 1;

    public MailsAdapter(BaseMailsActivity baseMailsActivity, RecyclerView recyclerView, int MAIL_TYPE, MailListActionsListener listener) {
        mBaseMailActivity = baseMailsActivity;
        mRecyclerView = recyclerView;
        mSelectedMailsList = new TreeMap<>();
        this.MAIL_TYPE = MAIL_TYPE;
        this.mActivityListener = listener;

        mSnackbarManager = new SnackbarManager();
        // Scroll listening and the sponsored unit fetch start in the constructor; the Outbrain
        // request only starts when initOBRequest is called.
        initOnScrollListener(recyclerView);
        initTBLRequest();
    }


    /**
     * Any scroll closes the swipe layout left open by the last touch and forgets it, so a revealed
     * row never stays open off screen.
     */
    private void initOnScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mCurrentMail != null) {
                    mCurrentMail.close();
                    mCurrentMail = null;
                }
            }
        });
    }

    /**
     * Creates and fetches the classic sponsored unit once; the same unit is handed to every
     * TBLUnitHolder in onBindViewHolder, and fetch results are only logged.
     */
    public void initTBLRequest() {
        mClassicUnit = TBLManager.createAndFetchTBLUnit(mBaseMailActivity, new TBLClassicListener() {
            @Override
            public void onAdReceiveSuccess() {
                super.onAdReceiveSuccess();
                Log.i("TBLClassic","TBLUnit fetched with no problems");
            }

            @Override
            public void onAdReceiveFail(String errorMessage) {
                super.onAdReceiveFail(errorMessage);

                Log.e("TBLClassic", errorMessage);
            }

        });
    }

    /**
     * Skips the request when MailManager reports Outbrain as off; on success only the first
     * recommendation is kept for binding.
     */
    public void initOBRequest() {
        if (!MailManager.getInstance().ismOutBrainOn()) {
            return;
        }

        String mailDomain = mBaseMailActivity.getResources().getString(R.string.out_brain_mail_domain);
        String widgetId = mBaseMailActivity.getResources().getString(R.string.out_brain_widget_id_top_mail);
        mailOBRequest = new OBRequest(mailDomain, widgetId);

        Outbrain.fetchRecommendations(mailOBRequest, new RecommendationsListener() {
            @Override public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse recommendations) {
                // A whole-list redraw is only worth doing when data is already loaded; an empty
                // list binds the stored recommendation later anyway.
                if (recommendations != null && recommendations.getAll() != null && recommendations.getAll().size() > 0) {
                    obRecommendation = recommendations.get(0);

                    if (mData != null && mData.size() > 0) {
                        notifyDataSetChanged();
                    }
                }
            }

            @Override public void onOutbrainRecommendationsFailure(Exception e) {
                Log.e("outbrain", "performOutBrainRequest -> failure: " + e.getMessage());

            }
        });
    }


    /**
     * Maps the view types from getItemViewType to layouts; the three mail types share one layout
     * but differ in holder class, and an unmatched type leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            // Reached for null items, because getItemViewType returns INVALID (-1) and LOADER is
            // also -1.
            case LOADER:
                view = inflater.inflate(R.layout.list_item_progress, parent, false);
                final ProgressViewHolder progressViewHolder = new ProgressViewHolder(view);
                vh = progressViewHolder;
                break;
            case HEADER:
                view = inflater.inflate(R.layout.mail_header, parent, false);
                vh = new HeaderViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.mail_parent_item_list, parent, false);
                vh = new MailNormalViewHolder(view);
                break;
            // Draft rows, used when MAIL_TYPE was set to -1003 through the constructor or
            // setViewHolderMailType.
            case -1003:
                view = inflater.inflate(R.layout.mail_parent_item_list, parent, false);
                vh = new DraftViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.mail_parent_item_list, parent, false);
                vh = new SearchViewHolder(view);
                break;
            case MESSAGE:
                view = inflater.inflate(R.layout.mail_message, parent, false);
                MessageViewHolder messageViewHolder = new MessageViewHolder(view);
                vh = messageViewHolder;
                break;
            case AD:
                view = inflater.inflate(R.layout.view_holder_tbl_classic, parent, false);
                TBLUnitHolder tblUnitHolder = new TBLUnitHolder(view);
                vh = tblUnitHolder;
                break;
        }

        return vh;

    }

    /**
     * Message rows return right after binding; every other holder goes on to the second chain,
     * where the first matching holder type is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Both the holder and the item type are checked, so a recycled holder never gets an item
        // of the wrong class.
        if (viewHolder instanceof MessageViewHolder && getItem(position) instanceof MessageObject) {
            ((MessageViewHolder) viewHolder).setMessage((MessageObject) getItem(position));
            return;
        } else if (viewHolder instanceof TBLUnitHolder) {
            ((TBLUnitHolder) viewHolder).addTBLUnitToView(mClassicUnit);
        }

        if (viewHolder instanceof OutBrainViewHolder) {
            ((OutBrainViewHolder) viewHolder).bind(mailOBRequest, obRecommendation);

        } else if(viewHolder instanceof AdViewHolder && getItem(position) instanceof AdObject) {
            ((AdViewHolder) viewHolder).setAd((AdObject) getItem(position));

        }

        else if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).setHeader(getItem(position));
        } else if (viewHolder instanceof MailNormalViewHolder) {
            ((MailNormalViewHolder) viewHolder).setMail(getItem(position), this, position, isCheckedBoxVisible);
        }
    }

    /**
     * Checks run in order: null item, message header type, ad header type, then header flag; for
     * example an item with isHeader() true and no special header type gives HEADER (0), and a
     * plain mail gives the current MAIL_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        // Null items are the trailing progress placeholder added by addProgressIndicator.
        if (getItem(position) == null) {
            return INVALID;
        } if (getItem(position).getHeaderType() == MessageObject.MESSAGE_HEADER) {
            return MESSAGE;
        } else if (getItem(position).getHeaderType() == AdObject.AD_HEADER) {
            return AD;
        }

        // getHeaderType is read only after the null check above, since a null item would otherwise
        // throw here.
        return getItem(position).isHeader() ? HEADER : MAIL_TYPE;
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Records which row was touched; ignored in checkbox mode so swipes do not reset the current
     * row while mails are being checked.
     */
    @Override
    public void onMailTouchedAction(SwipeLayout swipedMainView, int position) {
        if (isCheckedBoxVisible) return;

        closeRevealedMails(position);
        mCurrentMail = swipedMainView;

        // On tablets the earlier current row becomes mPrevPosition only when it differs from the
        // new one, e.g. touching 3 then 5 sets mPrevPosition to 3, while touching 5 again leaves
        // it unchanged.
        if (mBaseMailActivity.isTabletAgent() && mCurrentPosition != INVALID && mCurrentPosition != position) {
            mPrevPosition = mCurrentPosition;
        }

        mCurrentPosition = position;
    }

    /**
     * Entry point for swipe-to-delete and deleteMailWithSwid; mails in trash or drafts need
     * confirmation because postDeleteFromServer removes them for good instead of moving them to
     * trash.
     */
    @Override
    public void onMailDeletedAction(final int position) {
        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "swipe_right", "delete"));
        // Position -1 (no current row or mail not found) and header rows are ignored.
        if (position == INVALID || mData.get(position).isHeader()) return;

        final MailListObject.EmailsEntity emailItem = getItem(position);

        if (emailItem != null) {
            // The dialog runs continueToDeleteMail only on the positive button; cancelling leaves
            // the list unchanged.
            if (emailItem.isInTrash() || emailItem.isInDrafts()) {
                new DialogFactory(mBaseMailActivity).getType("dialog_ok_cancel").showDialogWithDefaultAnimation(mBaseMailActivity.getString(R.string.delete_single_mail_message), new DialogBuilder.Positive() {
                    @Override public void handleClick(DialogInterface dialog, View view) {
                        continueToDeleteMail(position);
                    }
                });
            } else {
                continueToDeleteMail(position);
            }
        }
    }

    /**
     * Opens the folder picker with this adapter as listener; the chosen folder comes back through
     * onFolderSelected, which moves either the checked mails or the current row.
     */
    @Override
    public void onMailPastAction(int position) {
        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "swipe_left", "move"));
        FragmentManager fm = mBaseMailActivity.getSupportFragmentManager();
        FoldersDialogFragment.newInstance(MailsAdapter.this, mData.get(position).getFolder_id()).show(fm, "Folders Dialog Fragment");
    }

    @Override
    public void onMailReadAction(int position) {
        updateItemAsReadOrUnread(position);
    }


    /**
     * Opens ComposeActivity with the mail, its folder id and id; result code 1 is handled by the
     * activity.
     */
    @Override
    public void onMailReplyAction(int position) {
        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "swipe_left", "reply"));
        MailListObject.EmailsEntity emailItem = mData.get(position);

        if (emailItem != null) {
            Intent intent = new Intent(mBaseMailActivity, ComposeActivity.class);
            intent.putExtra("mail_sender", emailItem);
            intent.putExtra("mail_folder_id", emailItem.getFolder_id());
            intent.putExtra("mail_id", emailItem.getId());

            // In the drafts list the same swipe action reopens the draft for editing rather than
            // starting a reply.
            if (MAIL_TYPE == -1003) {
                intent.putExtra("mail_type", "draft");
            } else {
                intent.putExtra("mail_type", "reply");
            }
            mBaseMailActivity.startActivityForResult(intent, 1);
        }
    }


    /**
     * On tablets the highlight moves from mPrevPosition to the tapped row first; the activity is
     * then told about the selection after 350 ms.
     */
    @Override
    public void onMailSelectedAction(final int position) {
        // getItem is called with mPrevPosition even when it is -1; a null result skips clearing.
        if (mBaseMailActivity.isTabletAgent()) {
            MailListObject.EmailsEntity prevItem = getItem(mPrevPosition);

            if (prevItem != null) {
                prevItem.setSelected(false);
                notifyItemChanged(mPrevPosition);
            }

            MailListObject.EmailsEntity item = getItem(position);

            if (item != null) {
                item.setSelected(true);
                notifyItemChanged(position);
            }
        }
        // The Handler is tied to the calling thread's looper; getItem(position) is read when the
        // delay ends, not when the tap happened.
        new Handler().postDelayed(() -> {
                if (mActivityListener != null) {
                    mActivityListener.onMailSelected(getItem(position), position);
                }
        }, 350);
    }

    /**
     * Keeps mSelectedMailsList in step with checkbox changes, redraws rows, and tells the activity
     * when checking starts or the last check is removed.
     */
    @Override
    public void onMailCheckedAction(boolean isChecked, int position) {
        // Computed before the map changes: true when nothing was checked yet, or when the only
        // checked entry is this position and still checked, i.e. the first check or the removal of
        // the last one; both flip checkbox mode and need a full redraw.
        boolean isFirstSelectOrDeleteAllSelect = mSelectedMailsList.isEmpty() || (mSelectedMailsList.size() == 1 && (mSelectedMailsList.get(position) != null && mSelectedMailsList.get(position).isChecked()));

        if (isChecked) {
            mSelectedMailsList.put(position, getItem(position));
        } else {
            mSelectedMailsList.remove(position);
        }

        // Also recomputes isCheckedBoxVisible from the updated map, so checkbox mode turns off as
        // soon as the map becomes empty.
        setVisibleItemsState(position, isChecked, isFirstSelectOrDeleteAllSelect);
        boolean isNoneMailChecked = mSelectedMailsList.size() == 0;

        // On tablets the current row's highlight is kept only while at least one mail is checked.
        if (mBaseMailActivity.isTabletAgent()) {
            MailListObject.EmailsEntity item = getItem(mCurrentPosition);
            if (item != null) {
                item.setSelected(!isNoneMailChecked);
            }
        }

        // onMailChecked fires on every check, onAllMailsUnchecked only once the map is empty.
        if (isChecked && mActivityListener != null) {
            mActivityListener.onMailChecked();
        } else if (mSelectedMailsList.size() == 0 && mActivityListener != null) {
            mActivityListener.onAllMailsUnchecked();
        }
    }

    /**
     * Moves the checked mails if any, otherwise the current row when its position is above 0; in
     * both branches the rows disappear at once and the server move waits for the snackbar to
     * close.
     */
    @Override
    public void onFolderSelected(final int folderEntityId, Enums.FolderViewHolderType viewHolderType, FoldersObject.FoldersEntity foldersEntity) {
        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("menu", "folders", "[folder name]"));

        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "move_mail", "move_to_folder"));

        // Checked mails are taken out of the list first, then removeHeaders drops headers left
        // without mails; both maps keep the positions the entries had so they can be reinserted.
        if (mSelectedMailsList != null && mSelectedMailsList.size() > 0) {
            final TreeMap<Integer, MailListObject.EmailsEntity> selectedMailsList = removeAllCollection(mSelectedMailsList);
            final TreeMap<Integer, MailListObject.EmailsEntity> headers = removeHeaders();

            int messageRes = mSelectedMailsList.size() > 1 ? R.string.mails_move_to_folder : R.string.mail_move_to_folder;
            // On undo the headers and mails go back and the owner refreshes; otherwise
            // postMoveToFolder sends the move, which on error reinserts them itself.
            mInformativeSnackbar = mSnackbarManager.showFolderSnackbar(mBaseMailActivity, mRecyclerView, messageRes).setCallback(new Snackbar.Callback() {
                @Override public void onDismissed(Snackbar transientBottomBar, int event) {
                    super.onDismissed(transientBottomBar, event);
                    if (mSnackbarManager.isCanceled()) {
                        returnDeletedMails(headers, selectedMailsList);
                        refreshMailsList();
                    } else {
                        postMoveToFolder(selectedMailsList, headers, folderEntityId);
                    }

                    if (mActivityListener != null) {
                        mActivityListener.onNotifyView();
                    }
                }
            });

            if (mActivityListener != null) {
                mActivityListener.onNotifyView();
            }

        } else if (mCurrentPosition > 0) {
            // Single-row move: the current row's position is copied to movedPosition so the undo
            // branch reinserts at the original index even if mCurrentPosition changes meanwhile.
            final TreeMap<Integer, MailListObject.EmailsEntity> selectedMailsList = new TreeMap<>();
            final int movedPosition = mCurrentPosition;
            final MailListObject.EmailsEntity emailItem = removeAt(mCurrentPosition);
            selectedMailsList.put(mCurrentPosition, emailItem);
            final TreeMap<Integer, MailListObject.EmailsEntity> headers = removeHeaders();

            mInformativeSnackbar = mSnackbarManager.showFolderSnackbar(mBaseMailActivity, mRecyclerView, R.string.mail_move_to_folder).setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    super.onDismissed(transientBottomBar, event);
                    if (mSnackbarManager.isCanceled()) {
                        addCollectionAtIndexes(headers);
                        add(movedPosition, emailItem);
                        refreshMailsList();
                    } else {
                        postMoveToFolder(selectedMailsList, headers, folderEntityId);
                    }
                }
            });
        }


        // Runs in every case, including when nothing was moved, clearing checks 250 ms later.
        delayTimeUnSelectAll();
    }

    /**
     * Clears all checks and checkbox mode 250 ms later on the calling thread's looper.
     */
    private void delayTimeUnSelectAll() {
        new Handler().postDelayed(this::unSelectAll, 250);
    }

    // Removes headers that are left with no mails under them and returns them by their index
    private TreeMap<Integer, MailListObject.EmailsEntity> removeHeaders() {
        // Keys are the positions headers had before removal; e.g. [H, H, M, H] gives keys 0 and 3,
        // since the first header is followed by a header and the last one ends the list.
        TreeMap<Integer, MailListObject.EmailsEntity> headers = new TreeMap<>();

        try {
            if (mData != null && mData.size() > 0) {
                MailListObject.EmailsEntity prevMail = mData.get(0);
                // A list that holds only a single header is emptied with it.
                if (prevMail.isHeader() && mData.size() == 1) {
                    remove(prevMail);
                    headers.put(0, prevMail);
                    return headers;
                }

                for (int i = 1; i < mData.size(); i++) {
                    MailListObject.EmailsEntity nextMail = mData.get(i);
                    if (nextMail != null) {

                        // Null entries, such as the progress placeholder, are skipped and do not
                        // reset prevMail, so a header before a null still compares with the next
                        // real item.
                        if (nextMail.isHeader() && prevMail.isHeader()) {
                            headers.put((i - 1), prevMail);
                        }
                        prevMail = nextMail;
                    }
                }

                // A header at the end of the list has no mails under it either.
                if (prevMail.isHeader()) {
                    headers.put((mData.size() - 1), prevMail);
                }

                if (headers.size() > 0) {
                    removeAllCollection(headers);
                }
            }

        } catch (NullPointerException e) { }

        return headers;
    }

    /**
     * Turns checkbox mode on or off from the map size, then redraws either the whole list, when
     * the mode flips, or only the clicked row.
     */
    private void setVisibleItemsState(int firstClickedPosition, boolean isSelected, boolean isFirstSelectOrDeleteAllSelect) {
        isCheckedBoxVisible = !mSelectedMailsList.isEmpty();

        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
        int endVisibleIndex = layoutManager.findLastVisibleItemPosition() + 1;

        // A null item at the clicked position, such as a progress row, falls back to a full
        // redraw.
        if (getItem(firstClickedPosition) != null) {
            // Whole-list redraw, so every visible row picks up the new isCheckedBoxVisible value.
            if (isFirstSelectOrDeleteAllSelect) {
                for (int i = firstVisibleIndex; i < endVisibleIndex; i++) {
                    getItem(firstClickedPosition).setChecked(isSelected);
                }
                notifyDataSetChanged();
            } else {
                getItem(firstClickedPosition).setChecked(isSelected);
                notifyItemChanged(firstClickedPosition);
            }
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Asks the owner, if set, to reload the list after a committed server change or an undo.
     */
    private void refreshMailsList() {
        if (mActionDoneListener != null) {
            mActionDoneListener.actionDone();
        }
    }


    /**
     * Closes the previously revealed row only when a different row is touched, so touching the
     * open row again leaves it open.
     */
    private void closeRevealedMails(int pos) {
        if (mCurrentMail != null && mCurrentPosition != pos) {
            mCurrentMail.close();
        }
    }


    /**
     * Sends the collected mails, in ascending position order, to the folder in one request;
     * success reloads the list, while failure shows an error and reinserts the removed headers and
     * mails.
     */
    private void postMoveToFolder(final TreeMap<Integer, MailListObject.EmailsEntity> selectedMailsList, final TreeMap<Integer, MailListObject.EmailsEntity> headers, int folderEntityId) {
        ArrayList<MailListObject.EmailsEntity> mailsList = new ArrayList<>();

        for (Integer integer : selectedMailsList.keySet()) {
            mailsList.add(selectedMailsList.get(integer));
        }

        // getBaseContext() of the activity is passed to the API instead of the activity itself.
        PostMailsApi postMailsApi = new PostMailsApi(mBaseMailActivity.getBaseContext(), mailsList, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                refreshMailsList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showGeneralError();
                returnDeletedMails(headers, selectedMailsList);
            }
        });

        postMailsApi.moveToFolder(folderEntityId);
    }

    private void showGeneralError() {
        new DialogFactory(mBaseMailActivity).getType("dialog_ok").showDialogWithDefaultAnimationWithoutCallback(mBaseMailActivity.getString(R.string.general_error_message));
    }

    /**
     * Headers are reinserted before mails, the reverse of the order in which they were removed.
     */
    private void returnDeletedMails(TreeMap<Integer, MailListObject.EmailsEntity> headers, TreeMap<Integer, MailListObject.EmailsEntity> selectedMailsList) {
        addCollectionAtIndexes(headers);
        addCollectionAtIndexes(selectedMailsList);
    }


    /**
     * Sends one request for all given mails; the first mail (lowest position) decides whether it
     * is a permanent delete (trash or drafts) or a move to trash.
     */
    private void postDeleteFromServer(final TreeMap<Integer, MailListObject.EmailsEntity> selectedMailsList, final TreeMap<Integer, MailListObject.EmailsEntity> headers) {
        ArrayList<MailListObject.EmailsEntity> mailsList = new ArrayList<>();

        for (Integer integer : selectedMailsList.keySet()) {
            mailsList.add(selectedMailsList.get(integer));
        }

        PostMailsApi postMailsApi = new PostMailsApi(mBaseMailActivity.getBaseContext(), mailsList, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Runs removeHeaders again on success so headers that became empty are dropped
                // before the reload.
                removeHeaders();
                refreshMailsList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showGeneralError();
                returnDeletedMails(headers, selectedMailsList);
            }
        });

        // With an empty map the request object is built but never sent.
        if (selectedMailsList.size() > 0) {
            MailListObject.EmailsEntity firstItem = selectedMailsList.entrySet().iterator().next().getValue();
            if (firstItem.isInTrash() || firstItem.isInDrafts()) {
                postMailsApi.delete();
            } else {
                postMailsApi.moveToTrash();
            }
        }
    }

    /**
     * Flips the read flag locally and redraws the row at once, then sends setRead or setUnRead; on
     * error the saved isRead value is restored.
     */
    private void updateItemAsReadOrUnread(final int position) {
        boolean isRead = mData.get(position).isIs_read();

        // isRead holds the value before the flip, so the error handler can restore it and the
        // branch below picks the action; e.g. an unread mail (false) is marked read and setRead is
        // sent.
        mData.get(position).setIs_read(!isRead);
        notifyItemChanged(position);

        ArrayList<MailListObject.EmailsEntity> mailsList = new ArrayList<>();
        mailsList.add((MailListObject.EmailsEntity) mData.get(position));

        PostMailsApi postMailsApi = new PostMailsApi(mBaseMailActivity.getBaseContext(), mailsList, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) { }
                }, error -> {
                    showGeneralError();
                    mData.get(position).setIs_read(isRead);
                    notifyItemChanged(position);

        });

        // Branches on the old value: an unread mail is being marked read, a read one unread.
        if (!isRead) {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "swipe_left", "mark_as_read"));

            postMailsApi.setRead();
        } else {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "swipe_left", "mark_as_unread"));

            postMailsApi.setUnRead();
        }
    }



    /**
     * Changes the view type used for mail rows; only rows created afterwards get the new holder
     * class.
     */
    public void setViewHolderMailType(int viewHolderType) {
        this.MAIL_TYPE = viewHolderType;
    }

    /**
     * Forgets the revealed row and the current position, so a later folder move with nothing
     * checked does nothing.
     */
    public void setNullCurrentSelectedSwipedItem() {
        mCurrentMail = null;
        mCurrentPosition = -1;
    }


    /**
     * Looks up the position for the given swid and runs the normal swipe-delete path; a result of
     * -1 is ignored there.
     */
    public void deleteMailWithSwid(String temp_swid) {
        onMailDeletedAction(getMailPosition(temp_swid));
    }

    /**
     * Removes every checked mail and any header left without mails, shows an undo snackbar, and on
     * dismissal either restores them or sends the delete or trash request.
     */
    public void deleteMailsSelected() {
        if (mSelectedMailsList != null && mSelectedMailsList.size() > 0) {
            final TreeMap<Integer, MailListObject.EmailsEntity> selectedMailsList = removeAllCollection(mSelectedMailsList);
            final TreeMap<Integer, MailListObject.EmailsEntity> headers = removeHeaders();

            // The first (lowest-position) checked mail picks the wording: trash and drafts get
            // permanent-delete messages, other folders get move-to-trash messages.
            MailListObject.EmailsEntity firstItem = mSelectedMailsList.entrySet().iterator().next().getValue();
            int messageResSingle = R.string.mail_move_to_trash;
            int messageResMulti = R.string.mails_move_to_trash;

            if (firstItem.isInTrash() || firstItem.isInDrafts()) {
                messageResSingle = R.string.delete_single_mail_message;
                messageResMulti = R.string.mails_delete;
            }

            // Plural wording only when more than one mail is checked.
            int messageRes = mSelectedMailsList.size() > 1 ? messageResMulti : messageResSingle;

            mInformativeSnackbar = mSnackbarManager.showDeleteSnackbar(mBaseMailActivity, mRecyclerView, messageRes).setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    super.onDismissed(transientBottomBar, event);
                    // mSnackbarManager.isCanceled() is read at dismissal time, so the undo choice
                    // in effect when the snackbar closes wins.
                    if (mSnackbarManager.isCanceled()) {
                        returnDeletedMails(headers, selectedMailsList);
                        refreshMailsList();
                    } else {
                        postDeleteFromServer(selectedMailsList, headers);
                    }

                    if (mActivityListener != null) {
                        mActivityListener.onNotifyView();
                    }
                }
            });

            if (mActivityListener != null) {
                mActivityListener.onNotifyView();
            }

        }

        delayTimeUnSelectAll();
    }

    /**
     * Removes one mail right away and keeps it with its position and any headers that became
     * empty; the undo branch reinserts them and the other branch sends the request and reports the
     * removal to the activity.
     */
    private void continueToDeleteMail(final int position) {
        final MailListObject.EmailsEntity emailItem = removeAt(position);
        final TreeMap<Integer, MailListObject.EmailsEntity> selectedMailsList = new TreeMap<>();
        selectedMailsList.put(position, emailItem);
        final TreeMap<Integer, MailListObject.EmailsEntity> headers = removeHeaders();

        // Same rule as postDeleteFromServer: trash or drafts means permanent deletion, so the
        // snackbar uses the delete wording.
        int messageRes = emailItem.isInTrash() || emailItem.isInDrafts() ? R.string.delete_single_mail_message : R.string.mail_move_to_trash;
        mInformativeSnackbar = mSnackbarManager.showDeleteSnackbar(mBaseMailActivity, mRecyclerView, messageRes).setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                // Headers go back first, then the mail at its old position, keeping the original
                // order.
                if (mSnackbarManager.isCanceled()) {
                    addCollectionAtIndexes(headers);
                    add(position, emailItem);
                } else {
                    postDeleteFromServer(selectedMailsList, headers);
                    if (mActivityListener != null) {
                        mActivityListener.onMailDeletedOrMoved(emailItem, position);
                    }
                }
            }
        });

        delayTimeUnSelectAll();
    }


    /**
     * Leaves checkbox mode, empties the map and unchecks every non-null row; nulls such as the
     * progress row are skipped.
     */
    public void unSelectAll() {
        isCheckedBoxVisible = false;
        mSelectedMailsList.clear();
        for (int i = 0; i < mData.size(); i++) {
            MailListObject.EmailsEntity mailEntity = mData.get(i);
            if (mailEntity == null) {
                continue;
            }
            mailEntity.setChecked(false);
        }
        notifyDataSetChanged();
    }


    /**
     * Turns checkbox mode on and rebuilds the map from scratch keyed by list index, so earlier
     * entries never remain.
     */
    public void selectAll() {
        isCheckedBoxVisible = true;
        mSelectedMailsList.clear();
        for (int i = 0; i < mData.size(); i++) {
            MailListObject.EmailsEntity mailEntity = mData.get(i);
            // Null rows and rows without an id are neither checked nor added to the map.
            if (mailEntity == null || mailEntity.getId() == null) {
                continue;
            }
            mailEntity.setChecked(true);
            mSelectedMailsList.put(i, mailEntity);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a null entry, which getItemViewType maps to -1 and onCreateViewHolder shows as a
     * progress row.
     */
    public void addProgressIndicator() {
        add(null);
        notifyItemInserted(getItemCount() - 1);
    }


    /**
     * Drops the last item; with 21 items index 20 is removed, the count becomes 20, and
     * notifyItemRemoved(20) names the removed slot.
     */
    public void removeProgressIndicator() {
        if (getItemCount() - 1 >= 0) {
            removeOnlyData(getItemCount() - 1);
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this adapter.
     */
    public TreeMap<Integer, MailListObject.EmailsEntity> getCheckedItems() {
        return this.mSelectedMailsList;
    }

    public void emptySelectedList() {
        mSelectedMailsList.clear();
        isCheckedBoxVisible = false;
    }


    /**
     * isRead true marks the checked mails unread and false marks them read, matching the analytics
     * labels; each row's previous read flag is saved by position so an error can restore it.
     */
    public void setSelectItemsAsReadOrUnread(final boolean isRead) {
        if (isRead) {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "down_menu", "mark_as_unread"));
        } else {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "down_menu", "mark_as_read"));
        }
        final HashMap<Integer, Boolean> selectedItems = new HashMap<>();
        ArrayList<MailListObject.EmailsEntity> mailsList = new ArrayList<>();

        for (int position : mSelectedMailsList.keySet()) {
            mailsList.add(mSelectedMailsList.get(position));
            boolean wasRead = mSelectedMailsList.get(position).isIs_read();
            selectedItems.put(position, wasRead);
            // The new flag is written on mData at each checked position, assuming positions have
            // not shifted since they were checked.
            mData.get(position).setIs_read(!isRead);
            mData.get(position).setChecked(false);
        }

        PostMailsApi postMailsApi = new PostMailsApi(mBaseMailActivity.getBaseContext(), mailsList, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) { }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showGeneralError();
                // Restores each saved flag at its position and redraws the whole list, since
                // several rows may change.
                for (int itemPosition : selectedItems.keySet()) {
                    mData.get(itemPosition).setIs_read(selectedItems.get(itemPosition));
                }
                notifyDataSetChanged();

            }
        });

        if (!isRead) {
            postMailsApi.setRead();
        } else {
            postMailsApi.setUnRead();
        }

        delayTimeUnSelectAll();
    }


    /**
     * Dismisses the informative snackbar if one exists, which fires its onDismissed callback, and
     * then returns isShown() read right after the dismiss call.
     */
    public boolean isSnackBarShowing() {
        if (mInformativeSnackbar != null) {
            mInformativeSnackbar.dismiss();
            return mInformativeSnackbar.isShown();
        }
        return false;
    }

    public void setOnActionDoneListener(OnActionDoneListener listener) {
        this.mActionDoneListener = listener;
    }

    /**
     * Removes the data entry directly and animates only that row; checked positions and
     * mCurrentPosition are not shifted.
     */
    public void removeMailFromList(int mailPosition) {
        mData.remove(mailPosition);
        notifyItemRemoved(mailPosition);
    }

    @Override
    public void onFolderDialogClosed() {

    }

    /**
     * Callbacks the hosting activity gets for check state, list redraws, row selection and
     * committed deletes or moves.
     */
    public interface MailListActionsListener {
        void onMailChecked();

        void onAllMailsUnchecked();

        void onNotifyView();

        void onMailSelected(MailListObject.EmailsEntity emailEntity, int position);

        void onMailDeletedOrMoved(MailListObject.EmailsEntity emailEntity, int position);
    }
}
