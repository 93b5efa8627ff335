/*
 * Declares share callbacks, a loader-removal callback, and swipe pause and resume calls, each
 * taking a type; the int constants 0, 1 and 2 are declared alongside.
 */
package com.solledex.ui.listeners;

public interface ItemScreenWebInterface {
     int TYPE_NONE = 0;
     int TYPE_STORY = 1;
     int TYPE_ENLARGE_IMAGE = 2;

     void onWhatsappShareClicked();
     void onFacebookShareClicked();
     void onGeneralShareClicked();
     void onRemoveLoaderCalled();
     void onPauseSwipe(int type);
     void onResumeSwipe(int type);
}
