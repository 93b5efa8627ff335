package com.solledex.mail.api;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solledex.mail.MailManager;
import com.solledex.mail.objects.ContactsGroupObject;
import com.solledex.mail.objects.ContactsObject;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.objects.UserPrefObject;
import com.solledex.mail.sql.MailsDB;
import com.solledex.mail.sql.UserPrefDB;
import com.solledex.mail.utils.MailSharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The mail data the screens show: the user's preferences, folders, contacts and contact groups,
 * and the last mail list page fetched (a folder's page or a search's). It fetches them from the
 * mail server and tells its registered listeners when each is ready. The inbox and the
 * preferences are kept in SQLite (MailsDB, UserPrefDB) too, so the list can show at once on the
 * next start.
 */
public class DataManager {

    /** The inbox's folder id. */
    private static final int INBOX_ID = -1000;
    /** The tag of the search requests, which the search screens cancel on each keystroke. */
    private static final String SEARCH_TAG = "search_tag";

    /** Told when each kind of data has been fetched. */
    public interface OnDataReady {
        /** The first load (preferences, folders, inbox, contacts, groups) has ended. */
        void onInitDataReady();

        /** A folder's page has come (isSuccess) or failed; getMailsList holds it. */
        void onMailListDataReady(boolean isSuccess);

        /** A search page has come; getMailsList holds it. */
        void onSearchedMailReady();

        void onUserPrefReady();

        void onFoldersListReady();

        void onContactsReady();

        void onContactsGroupReady();
    }

    /** Gets a whole mail (getSingleMail); null when the fetch fails. */
    public interface OnMailReady {
        void onMailReady(MailObject mail);
    }

    private static DataManager Instance = null;
    private static final Gson GSON = new Gson();

    private final Context mContext;
    private final MailsDB mMailsDB;
    private final UserPrefDB mUserPrefDB;
    private final Map<String, OnDataReady> mListeners = new LinkedHashMap<>();
    /** Every list row fetched, by mail id, so the read screen finds the rows the lists show. */
    private final Map<String, MailListObject.EmailsEntity> mMails = new HashMap<>();
    private MailListObject mMailsList = emptyList();
    private UserPrefObject mUserPref;
    private List<FoldersObject.FoldersEntity> mFolders = new ArrayList<>();
    private ContactsObject mContacts = GSON.fromJson("{\"contacts\":[]}", ContactsObject.class);
    private ContactsGroupObject mContactsGroup = GSON.fromJson("{\"groups\":[]}", ContactsGroupObject.class);

    synchronized public static DataManager getInstance(Context context) {
        if (Instance == null)
            Instance = new DataManager(context.getApplicationContext());
        return Instance;
    }

    private DataManager(Context context) {
        mContext = context;
        mMailsDB = new MailsDB(context);
        mUserPrefDB = new UserPrefDB(context);
        mUserPref = mUserPrefDB.getUserPref();
    }

    /**
     * Registers the listener, shows what is stored (the inbox and the preferences) and fetches
     * everything again from the server; the listeners get onInitDataReady when all the fetches have
     * ended. Returns whether stored inbox mails were there to show meanwhile (getMailsList).
     */
    public boolean init(OnDataReady listener) {
        registerListener(listener.getClass().getName(), listener);
        UserPrefObject storedPref = mUserPrefDB.getUserPref();
        if (storedPref != null) {
            mUserPref = storedPref;
        }
        mMailsList = mMailsDB.getMailsList(INBOX_ID);
        remember(mMailsList);
        boolean isLocalData = !mMailsList.getEmails().isEmpty();

        final int[] pending = {5};
        Runnable done = () -> {
            if (--pending[0] == 0) {
                for (OnDataReady l : listeners()) l.onInitDataReady();
            }
        };
        get("user/prefs", response -> {
            setUserPref(response);
            done.run();
        }, done);
        get("folders", response -> {
            setFolders(response);
            done.run();
        }, done);
        get("folders/" + INBOX_ID + "/mails?page=0", response -> {
            setMailsList(response, INBOX_ID, 0);
            done.run();
        }, done);
        get("contacts", response -> {
            mContacts = GSON.fromJson(response.toString(), ContactsObject.class);
            done.run();
        }, done);
        get("contacts/groups", response -> {
            mContactsGroup = GSON.fromJson(response.toString(), ContactsGroupObject.class);
            done.run();
        }, done);
        return isLocalData;
    }

    /** Adds a listener under a name; a listener registered again under the same name replaces it. */
    public void registerListener(String name, OnDataReady listener) {
        mListeners.put(name, listener);
    }

    /** The user's preferences; null until fetched or stored once. */
    public UserPrefObject getUserPref() {
        return mUserPref;
    }

    /** The last page fetched (a folder's or a search's); never null. */
    public MailListObject getMailsList() {
        return mMailsList;
    }

    /**
     * Fetches a page (0 the first) of a folder's mails; the listeners get onMailListDataReady. A
     * folder's first page also updates the stored mails of that folder.
     */
    public void getMailList(final int folderId, final int page) {
        get("folders/" + folderId + "/mails?page=" + page, response -> {
            setMailsList(response, folderId, page);
            for (OnDataReady l : listeners()) l.onMailListDataReady(true);
        }, () -> {
            mMailsList = emptyList();
            for (OnDataReady l : listeners()) l.onMailListDataReady(false);
        });
    }

    /**
     * Fetches a page (0 the first) of the mails holding the words; the listeners get
     * onSearchedMailReady. The request is tagged "search_tag".
     */
    public void getMailsBySearchWord(String searchWord, int page) {
        String path = "search?q=" + Uri.encode(searchWord == null ? "" : searchWord.trim()) + "&page=" + page;
        Request<JSONObject> request = get(path, response -> {
            mMailsList = GSON.fromJson(response.toString(), MailListObject.class);
            remember(mMailsList);
            for (OnDataReady l : listeners()) l.onSearchedMailReady();
        }, null);
        request.setTag(SEARCH_TAG);
    }

    /**
     * The list row of a mail id: one of the rows fetched, else the stored one (an empty row when
     * neither has it).
     */
    public MailListObject.EmailsEntity getMail(String mailId) {
        MailListObject.EmailsEntity mail = mMails.get(mailId);
        return mail != null ? mail : mMailsDB.getMail(mailId);
    }

    /** Fetches the whole mail (body, recipients, attachments) and hands it to the callback. */
    public void getSingleMail(String mailId, final OnMailReady callback) {
        get("mails/" + Uri.encode(mailId), response ->
                callback.onMailReady(GSON.fromJson(response.toString(), MailObject.class)), () -> callback.onMailReady(null));
    }

    /** The folders in menu order, the tree flattened: each folder followed by its children. */
    public List<FoldersObject.FoldersEntity> getFolders() {
        return mFolders;
    }

    /** The address book; its list is empty until fetched. */
    public ContactsObject getContacts() {
        return mContacts;
    }

    /** The contact groups; the list is empty until fetched. */
    public ContactsGroupObject getContactsGroup() {
        return mContactsGroup;
    }

    /**
     * Stores a new mobile signature text for the user at once (the preferences shown change only
     * when the server has taken it, see PostUserApi).
     */
    public void updateMobileSignature(String signature) {
        if (mUserPref != null) {
            mUserPrefDB.upDateMobileSignature(signature, mUserPref.getWalla().getUsername());
        }
    }

    // ---- kept up to date by the Post*Api calls ----

    /** Stores the preferences as they are now (after a change the server has taken). */
    void saveUserPref() {
        if (mUserPref != null) {
            mUserPrefDB.saveUserPref(mUserPref);
        }
    }

    /**
     * After the server has done an action on mails, changes the rows fetched and stored the same
     * way: read/unread/flag/unflag, a move (a new folder id, trash and spam included) or delete.
     */
    void onMailsChanged(List<String> mailIds, String action, int folderId) {
        for (String id : mailIds) {
            MailListObject.EmailsEntity mail = getMail(id);
            if (mail.getSwid() == null) {
                continue;
            }
            switch (action) {
                case PostMailsApi.READ: mail.setIs_read(true); break;
                case PostMailsApi.UNREAD: mail.setIs_read(false); break;
                case PostMailsApi.FLAG: mail.setIs_flagged(true); break;
                case PostMailsApi.UNFLAG: mail.setIs_flagged(false); break;
                case PostMailsApi.DELETE:
                    mMails.remove(id);
                    mMailsDB.deleteMail(mail);
                    continue;
                default: mail.setFolder_id(folderId); break;
            }
            mMailsDB.updateMail(mail);
        }
    }

    // ---- fetching ----

    private interface OnJson {
        void onJson(JSONObject response);
    }

    /** A GET of the API; onError (may be null) runs when it fails or its answer is not of the shape read. */
    private Request<JSONObject> get(String path, OnJson onResponse, Runnable onError) {
        return new MailRequest(mContext, Request.Method.GET, path, null, response -> {
            try {
                onResponse.onJson(response);
            } catch (JsonParseException e) {
                if (onError != null) onError.run();
            }
        }, error -> {
            if (onError != null) onError.run();
        }).send(mContext);
    }

    /** The listeners at the time of the call, so a listener may register others meanwhile. */
    private List<OnDataReady> listeners() {
        return new ArrayList<>(mListeners.values());
    }

    private void setUserPref(JSONObject response) {
        mUserPref = GSON.fromJson(response.toString(), UserPrefObject.class);
        mUserPrefDB.saveUserPref(mUserPref);
        // the notifications screen and the news app read the state from the mail preferences
        MailSharedPreferences.getInstance(mContext)
                .setPrefInt(MailManager.KEY_NOTIFICATION_STATE, mUserPref.getMail().getMobilepush());
        for (OnDataReady l : listeners()) l.onUserPrefReady();
    }

    private void setFolders(JSONObject response) {
        List<FoldersObject.FoldersEntity> flat = new ArrayList<>();
        JSONArray folders = response.optJSONArray("folders");
        if (folders != null) {
            for (int i = 0; i < folders.length(); i++) {
                flatten(GSON.fromJson(folders.optJSONObject(i).toString(), FoldersObject.FoldersEntity.class), 0, 0, flat);
            }
        }
        mFolders = flat;
        for (OnDataReady l : listeners()) l.onFoldersListReady();
    }

    /** Depth-first, a folder before its children, each with its father's id and its depth. */
    private static void flatten(FoldersObject.FoldersEntity folder, int fatherId, int indentation,
                                List<FoldersObject.FoldersEntity> flat) {
        folder.setFatherId(fatherId);
        folder.setIndentation(indentation);
        flat.add(folder);
        for (FoldersObject.FoldersEntity child : folder.getChildren()) {
            flatten(child, folder.getId(), indentation + 1, flat);
        }
    }

    /**
     * Keeps a folder's page as the current list and stores its mails (merged by swid). The first
     * page replaces what was stored for the folder: stored mails of the folder it lacks are removed.
     */
    private void setMailsList(JSONObject response, int folderId, int page) {
        MailListObject list = GSON.fromJson(response.toString(), MailListObject.class);
        if (list.getEmails() == null) {
            list.setEmails(new ArrayList<>());
        }
        mMailsList = list;
        remember(list);
        Set<String> fetched = new HashSet<>();
        List<MailListObject.EmailsEntity> added = new ArrayList<>();
        for (MailListObject.EmailsEntity mail : list.getEmails()) {
            fetched.add(mail.getSwid());
            if (!mMailsDB.updateMail(mail)) {
                added.add(mail);
            }
        }
        if (page == 0) {
            for (MailListObject.EmailsEntity stored : mMailsDB.getMailsList(folderId).getEmails()) {
                if (!fetched.contains(stored.getSwid())) {
                    mMailsDB.deleteMail(stored);
                }
            }
        }
        MailListObject toAdd = new MailListObject();
        toAdd.setEmails(added);
        mMailsDB.saveMailsList(toAdd, folderId);
    }

    private void remember(MailListObject list) {
        if (list.getEmails() == null) {
            list.setEmails(new ArrayList<>());
        }
        for (MailListObject.EmailsEntity mail : list.getEmails()) {
            if (mail.getId() != null) {
                mMails.put(mail.getId(), mail);
            }
        }
    }

    private static MailListObject emptyList() {
        MailListObject list = new MailListObject();
        list.setEmails(new ArrayList<>());
        return list;
    }
}
