/*
 * Models one notification topic row in a settings list: an id, a display name, whether the user is
 * registered to it, and a loading phase. Registration can be flipped with toggle or set directly,
 * and the phase is set on its own. A caller can therefore mark a row as loading or in error
 * without touching its registration.
 */
package com.solledex.objects.settings;

public class NotificationTopic implements SettingsItem {
    public static final int PHASE_LOADING = 0;
    public static final int PHASE_LOADED = 1;
    public static final int PHASE_LOADED_DISABLED = 2;
    public static final int PHASE_ERROR = 3;

    private String mName;
    private String mTopicId;
    private boolean mIsRegistered;
    private int mLoadingPhase;

    public NotificationTopic(String id, String name, boolean isRegistered) {
        this.mTopicId = id;
        this.mName = name;
        this.mIsRegistered = isRegistered;
        // New topics start in PHASE_LOADED; setLoadingPhase accepts any int, not only the four
        // PHASE_ constants.
        this.mLoadingPhase = PHASE_LOADED;
    }

    public String getName() {
        return mName;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public boolean isRegistered() {
        return mIsRegistered;
    }

    public void setIsRegistered(boolean isRegistered) {
        mIsRegistered = isRegistered;
    }

    public void setLoadingPhase(int phase){
        this.mLoadingPhase = phase;
    }

    public int getLoadingPhase(){
        return mLoadingPhase;
    }

    /**
     * Inverts the current registration and leaves the loading phase as it was.
     */
    public void toggle() {
        this.mIsRegistered = !mIsRegistered;
    }

    @Override
    public int getType() {
        return SettingsItem.NOTIFICATION_TOPIC;
    }
}
