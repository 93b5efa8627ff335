package com.solledex.mail.ui.widgets.compose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solledex.mail.R;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.objects.ContactsObject;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.objects.UserPrefObject;
import com.solledex.mail.ui.listeners.OnContactsSelectedListener;
import com.solledex.mail.ui.screens.ComposeActivity;
import com.solledex.mail.ui.screens.ContactsActivity;
import com.solledex.mail.utils.Consts;

import java.util.ArrayList;
import java.util.List;

/**
 * One recipients field of the composer (To, Cc or Bcc, told by the view's tag "to", "cc" or
 * "bcc"). Recipients are shown as tokens, a tap on a token removes it. Typed text becomes
 * tokens at a comma, semicolon or space, at the keyboard's next or done, when the field loses
 * focus, or on performCompletion; until then it still counts as the field's recipients. The
 * contacts button opens the contacts screen, whose picks come back as tokens. The Cc and Bcc
 * fields carry the button that shows and hides the Bcc field.
 */
public class ComposeFieldView extends LinearLayout implements OnContactsSelectedListener {

    /** The request code the composer hands the contacts screen's result back under. */
    private static final int CONTACTS_REQUEST_CODE = 9991;
    private static final String SEPARATORS = "[,; ]+";

    private TextView mLabel;
    private LinearLayout mTokensLayout;
    private EditText mSearchView;
    private ImageView mAddContactBtn;
    private ImageView mExpendBtn;

    private final List<Recipient> mRecipients = new ArrayList<>();
    private boolean mAddUserAddress = true;
    private OnSendButtonActiveListener mSendButtonActiveListener;

    /**
     * Told, with whether this field now has recipients, each time that may have changed.
     */
    public interface OnSendButtonActiveListener {
        void onSendButtonActive(boolean hasContacts);
    }

    public ComposeFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.mail_compose_field_view, this);
        mLabel = findViewById(R.id.compose_field_label);
        mTokensLayout = findViewById(R.id.compose_field_tokens);
        mSearchView = findViewById(R.id.searchView);
        mAddContactBtn = findViewById(R.id.compose_field_add_contact);
        mExpendBtn = findViewById(R.id.compose_field_expend);
        initInput();
        mAddContactBtn.setOnClickListener(view -> openContacts());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's tag says which field this is; To has no Bcc button.
        String field = getTag() instanceof String ? (String) getTag() : "to";
        switch (field) {
            case "cc":
                mLabel.setText(R.string.compose_field_cc);
                mExpendBtn.setVisibility(View.VISIBLE);
                mExpendBtn.setContentDescription(getContext().getString(R.string.cd_show_bcc));
                break;
            case "bcc":
                mLabel.setText(R.string.compose_field_bcc);
                mExpendBtn.setVisibility(View.VISIBLE);
                mExpendBtn.setContentDescription(getContext().getString(R.string.cd_hide_bcc));
                break;
            default:
                mLabel.setText(R.string.compose_field_to);
                mExpendBtn.setVisibility(View.GONE);
                break;
        }
    }

    private void initInput() {
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.contains(",") || text.contains(";") || text.contains(" ")) {
                    performCompletion();
                } else {
                    notifySendButton();
                }
            }
        });
        mSearchView.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                performCompletion();
            }
            return false;
        });
        mSearchView.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                performCompletion();
            }
        });
    }

    private void openContacts() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof ComposeActivity) {
            ((ComposeActivity) activity).setContactsSelectedListener(this);
        }
        activity.startActivityForResult(new Intent(activity, ContactsActivity.class), CONTACTS_REQUEST_CODE);
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The contacts picked on the contacts screen, added as tokens.
     */
    @Override
    public void onContactSelected(ArrayList<ContactsObject.ContactsEntity> contacts) {
        if (contacts == null) {
            return;
        }
        for (ContactsObject.ContactsEntity contact : contacts) {
            if (contact == null) continue;
            String name = ((contact.getFirstName() == null ? "" : contact.getFirstName()) + " "
                    + (contact.getLastName() == null ? "" : contact.getLastName())).trim();
            addRecipient(name, contact.getEmail());
        }
    }

    /**
     * Whether the user's own address may be added; when false, it is left out of every address
     * added afterwards.
     */
    public void setAddUserAddress(boolean addUserAddress) {
        mAddUserAddress = addUserAddress;
    }

    /** Adds the mail's To recipients. */
    public void setToAddress(MailObject mail) {
        if (mail != null) {
            addRecipients(mail.getTo());
        }
    }

    /** Adds the mail's Cc recipients. */
    public void setCCAddress(MailObject mail) {
        if (mail != null) {
            addRecipients(mail.getCc());
        }
    }

    /** Adds the mail's Bcc recipients. */
    public void setBCCAddress(MailObject mail) {
        if (mail != null) {
            addRecipients(mail.getBcc());
        }
    }

    /** Adds the address a list entry shows (its sender, or for a sent mail its recipient). */
    public void setSenderAddress(MailListObject.EmailsEntity mail) {
        if (mail != null && mail.getAddress() != null) {
            addRecipient(mail.getAddress().getName(), mail.getAddress().getEmail());
        }
    }

    /** Adds the mail's sender. */
    public void setSenderAddress(MailObject mail) {
        if (mail != null && mail.getFrom() != null) {
            addRecipient(mail.getFrom().getName(), mail.getFrom().getEmail());
        }
    }

    private void addRecipients(List<MailListObject.EmailsEntity.AddressEntity> addresses) {
        if (addresses == null) {
            return;
        }
        for (MailListObject.EmailsEntity.AddressEntity address : addresses) {
            if (address != null) {
                addRecipient(address.getName(), address.getEmail());
            }
        }
    }

    /**
     * Adds a token, unless the address is already in the field or is the user's own while that
     * is not to be added. A recipient without an address (a contact group) is added by name.
     */
    private void addRecipient(String name, String email) {
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(name)) {
            return;
        }
        if (!TextUtils.isEmpty(email)) {
            for (Recipient recipient : mRecipients) {
                if (email.equalsIgnoreCase(recipient.email)) {
                    return;
                }
            }
            if (!mAddUserAddress && email.equalsIgnoreCase(getUserAddress())) {
                return;
            }
        }

        Recipient recipient = new Recipient(name, email);
        mRecipients.add(recipient);
        mTokensLayout.addView(createToken(recipient));
        notifySendButton();
    }

    private View createToken(final Recipient recipient) {
        TextView token = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.mail_compose_token, mTokensLayout, false);
        token.setText(recipient.getDisplayName());
        token.setBackgroundResource(recipient.isValid() ? R.drawable.mail_compose_token : R.drawable.mail_compose_token_bad);
        token.setContentDescription(getContext().getString(R.string.cd_remove_recipient, recipient.getDisplayName()));
        token.setOnClickListener(view -> {
            mRecipients.remove(recipient);
            mTokensLayout.removeView(view);
            notifySendButton();
        });
        return token;
    }

    /**
     * The user's own address (user name at the mail domain); null when not known.
     */
    private String getUserAddress() {
        UserPrefObject userPref = DataManager.getInstance(getContext()).getUserPref();
        if (userPref == null || userPref.getWalla().getUsername() == null) {
            return null;
        }
        return String.format(Consts.WALLA_EMAIL_FORMAT, userPref.getWalla().getUsername(), userPref.getMail().getDomain());
    }

    /**
     * Turns the typed text into tokens.
     */
    public void performCompletion() {
        List<String> pending = getPendingAddresses();
        if (mSearchView.getText().length() > 0) {
            mSearchView.setText("");
        }
        for (String address : pending) {
            addRecipient(null, address);
        }
        notifySendButton();
    }

    private List<String> getPendingAddresses() {
        List<String> addresses = new ArrayList<>();
        for (String part : mSearchView.getText().toString().split(SEPARATORS)) {
            if (!part.trim().isEmpty()) {
                addresses.add(part.trim());
            }
        }
        return addresses;
    }

    /**
     * True while the field has tokens or typed text.
     */
    public boolean hasContacts() {
        return !mRecipients.isEmpty() || !getPendingAddresses().isEmpty();
    }

    /**
     * True when every recipient, typed ones included, has a well-formed address. An empty field
     * passes.
     */
    public boolean isContactsOk() {
        return getAllBadContacts().isEmpty();
    }

    /**
     * The recipients, typed ones included, whose address is missing or not well formed, as shown.
     */
    public ArrayList<String> getAllBadContacts() {
        ArrayList<String> bad = new ArrayList<>();
        for (Recipient recipient : mRecipients) {
            if (!recipient.isValid()) {
                bad.add(recipient.getDisplayName());
            }
        }
        for (String address : getPendingAddresses()) {
            if (!isValidAddress(address)) {
                bad.add(address);
            }
        }
        return bad;
    }

    /**
     * The field's addresses, typed ones included, in the order added.
     */
    public ArrayList<String> getContacts() {
        ArrayList<String> contacts = new ArrayList<>();
        for (Recipient recipient : mRecipients) {
            if (!TextUtils.isEmpty(recipient.email)) {
                contacts.add(recipient.email);
            }
        }
        for (String address : getPendingAddresses()) {
            if (!contacts.contains(address)) {
                contacts.add(address);
            }
        }
        return contacts;
    }

    public void setSendButtonActiveListener(OnSendButtonActiveListener listener) {
        mSendButtonActiveListener = listener;
    }

    private void notifySendButton() {
        if (mSendButtonActiveListener != null) {
            mSendButtonActiveListener.onSendButtonActive(hasContacts());
        }
    }

    /** The button that shows (on Cc) or hides (on Bcc) the Bcc field. */
    public ImageView getExpendBtn() {
        return mExpendBtn;
    }

    public void hideExpendBtn() {
        mExpendBtn.setVisibility(View.GONE);
    }

    public void showExpendBtn() {
        mExpendBtn.setVisibility(View.VISIBLE);
    }

    private static boolean isValidAddress(String address) {
        return address != null && Patterns.EMAIL_ADDRESS.matcher(address).matches();
    }

    /** A token: a name (may be empty) and an address (null for a contact group). */
    private static class Recipient {
        final String name;
        final String email;

        Recipient(String name, String email) {
            this.name = name;
            this.email = email;
        }

        String getDisplayName() {
            return !TextUtils.isEmpty(name) ? name : email;
        }

        boolean isValid() {
            return isValidAddress(email);
        }
    }
}
