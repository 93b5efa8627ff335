package com.solledex.mail.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.ui.fragments.ReadMailFragment;

import java.util.List;

/**
 * The read screen's pages: one ReadMailFragment per mail of the list it is given (the list is
 * shared with the caller, so a deleted mail leaves both). A page loads its mail only when asked
 * through initMail, which the screen does for the page being shown; when that page's view does
 * not exist yet, the load waits until it is created.
 */
public class ReadMailFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private final List<MailListObject.EmailsEntity> mMails;
    private final SparseArray<ReadMailFragment> mRegisteredFragments = new SparseArray<>();
    /** The page initMail was asked for before its view existed; -1 when none waits. */
    private int mPendingPosition = -1;

    public ReadMailFragmentAdapter(Context context, FragmentManager fm, List<MailListObject.EmailsEntity> mails) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        mMails = mails;
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (mPendingPosition >= 0 && mRegisteredFragments.get(mPendingPosition) == f) {
                    initMail(mPendingPosition);
                }
            }
        }, false);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new ReadMailFragment();
    }

    @Override
    public int getCount() {
        return mMails == null ? 0 : mMails.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ReadMailFragment fragment = (ReadMailFragment) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mRegisteredFragments.get(position) == object) {
            mRegisteredFragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * Every page is built again after the list changes, so each shows the mail now at its place.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * The page of the mail with this id; 0 when the list has no such mail.
     */
    public int getItemPosition(String mailId) {
        if (mailId != null && mMails != null) {
            for (int i = 0; i < mMails.size(); i++) {
                MailListObject.EmailsEntity mail = mMails.get(i);
                if (mail != null && mailId.equals(mail.getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Has the page at position load and show its mail, now or once its view is created.
     */
    public void initMail(int position) {
        if (mMails == null || position < 0 || position >= mMails.size()) {
            return;
        }
        ReadMailFragment fragment = mRegisteredFragments.get(position);
        if (fragment != null && fragment.getView() != null) {
            mPendingPosition = -1;
            fragment.setMail(mMails.get(position), mContext);
        } else {
            mPendingPosition = position;
        }
    }

    /**
     * The list entry of the mail at position; null when there is none.
     */
    public MailListObject.EmailsEntity getCurrentMail(int position) {
        if (mMails == null || position < 0 || position >= mMails.size()) {
            return null;
        }
        return mMails.get(position);
    }

    /**
     * The page now built for position; null when it is not built.
     */
    public ReadMailFragment getRegisteredFragment(int position) {
        return mRegisteredFragments.get(position);
    }

    /**
     * Drops the mail at position from the list and the pages, then loads the mail that takes its
     * place. Returns the dropped mail, or null when position holds none.
     */
    public MailListObject.EmailsEntity deleteMail(int position) {
        if (mMails == null || position < 0 || position >= mMails.size()) {
            return null;
        }
        MailListObject.EmailsEntity deleted = mMails.remove(position);
        notifyDataSetChanged();
        initMail(Math.min(position, mMails.size() - 1));
        return deleted;
    }
}
