/*
 * Runs a report screen where the user sends a mail report through the system share chooser, either
 * plain or with photos or videos attached. The user can only send after ticking the details
 * checkbox, and that choice is stored in shared preferences so it persists. The photo and video
 * buttons open one of two reusable pop-up dialogs that start gallery picking or camera capture
 * through MediaPickerManager. Picked media comes back as a MediaPickerManager.MediaEvent on the
 * EventBus, so the activity registers in onCreate and unregisters in onDestroy. onActivityResult
 * hands results to the picker manager, and each media event ends in sendRedMail with the chosen
 * files.
 */
package com.solledex.ui.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.shared.PermissionManager;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.utils.Consts;
import com.solledex.utils.MediaPickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * From here user can send red mail report with attachments.
 */
public class RedMailDialog extends PermissionManager {
    /**
     * Both pick dialogs are built on first use and cached here. Later clicks show the same
     * instance again.
     */
    private Dialog mSendImageDialog = null;
    private Dialog mSendVideoDialog = null;
    private TextView mRedMailReadDetails;
    private CheckBox mRedMailCheckbox;
    /**
     * Mirrors the checkbox state and the "redMailReadDetails" preference. While false, the three
     * send buttons only show the checkbox error instead of acting.
     */
    private boolean mReadDetails;
    private MediaPickerManager mMediaPickerManager;


    /**
     * Initialize dialog with all its display info.
     *
     * @param savedInstanceState -
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.red_mail);

        // Registration must match the unregister in onDestroy, otherwise the bus keeps a reference
        // to a destroyed activity and keeps delivering media events to it.
        EventBus.getDefault().register(this);

        mMediaPickerManager = new MediaPickerManager(this);

        mRedMailCheckbox = findViewById(R.id.red_mail_checkbox);
        // Defaults to false, so on a first run the user must tick the box before any send button
        // works.
        mReadDetails = WallaApplication.getInstance().getSharedPrefs()
                .getPrefBoolean("redMailReadDetails",false);

        setFonts();
        setButtons();
        WallaApplication.getInstance().sendGoogleAnalyticsPageView(Consts.ANALYTICS_REPORT_US);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Assign fonts to all the components.
     */
    private void setFonts() {
        ((TextView) findViewById(R.id.red_mail_header_title))
                .setTypeface(Fonts.getInstance(this).mAlmonBold);
        ((TextView) findViewById(R.id.red_mail_text_top))
                .setTypeface(Fonts.getInstance(this).mAlmoniRegular);
        // Kept in a field because setButtons attaches the disclaimer link listener to it. onCreate
        // must therefore call setFonts before setButtons, or that view is still null.
        mRedMailReadDetails = (TextView) findViewById(R.id.red_mail_read_details);
        mRedMailReadDetails.setTypeface(Fonts.getInstance(this).mAlmoniRegular);
        ((TextView) findViewById(R.id.red_mail_read_the))
                .setTypeface(Fonts.getInstance(this).mAlmoniRegular);
        ((TextView) findViewById(R.id.red_mail_read_agree))
                .setTypeface(Fonts.getInstance(this).mAlmoniRegular);
        ((TextView) findViewById(R.id.red_mail_send_video_text))
                .setTypeface(Fonts.getInstance(this).mAlmoniRegular);
        ((TextView) findViewById(R.id.red_mail_send_image_text))
                .setTypeface(Fonts.getInstance(this).mAlmoniRegular);
        ((TextView) findViewById(R.id.red_mail_send_report_text))
                .setTypeface(Fonts.getInstance(this).mAlmoniRegular);
        ((TextView) findViewById(R.id.red_mail_close))
                .setTypeface(Fonts.getInstance(this).mAlmonBold);
    }

    /**
     * Add onClick listeners to all the components.
     * include link to read the desclaimer.
     */
    private void setButtons() {
        // The stored state is applied before the listener is attached, so restoring it neither
        // rewrites the preference nor changes the error mark.
        mRedMailCheckbox.setChecked(mReadDetails);
        mRedMailCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WallaApplication.getInstance().getSharedPrefs()
                        .setPrefBoolean("redMailReadDetails",isChecked);
                mReadDetails = isChecked;
                // Unticking marks the checkbox with an error and ticking clears it, e.g.
                // isChecked=false gives showTooltip(true).
                showTooltip(!mReadDetails);
            }
        });

        ((RelativeLayout) findViewById(R.id.red_mail_send_image)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendAnalytics(Consts.ANALYTICS_UI_REPORT_US_SEND_PHOTOS);
                // Each send button logs its analytics event first, so clicks are counted even when
                // the checkbox gate blocks the action.
                if (mReadDetails) {
                    captureImageToUpload();
                } else {
                    showTooltip(true);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.red_mail_send_video)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendAnalytics(Consts.ANALYTICS_UI_REPORT_US_SEND_VIDEO);
                if (mReadDetails) {
                    captureVideoToUpload();
                } else {
                    showTooltip(true);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.red_mail_send_report)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendAnalytics(Consts.ANALYTICS_UI_REPORT_US_SEND_MAIL);
                if (mReadDetails) {
                    // Passing null sends the mail with no attachments, because sendRedMail skips
                    // the attachment loop for null.
                    sendRedMail (null);
                } else {
                    showTooltip(true);
                }
            }
        });
        mRedMailReadDetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the disclaimer address from Consts in whatever app handles ACTION_VIEW for
                // it. This link works whether or not the box is ticked.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Consts.WALLA_REDMAIL_DESCLAIMER));
                startActivity(browserIntent);
            }
        });
        ((TextView) findViewById(R.id.red_mail_close)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing behaves the same as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Send Analytics event to google for each interaction. EVENT UI , CLICK and EventName .
     * @param eventName - Red Mail Action : SEND PHOTOS , SEND VIDEO ,SEND MAIL
     */
    private void sendAnalytics(String eventName) {
       // Every event uses the same category and action, only the label differs, and the value is
       // always 0.
       WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                Consts.ANALYTICS_UI_ACTION_CLICK, eventName, 0);
    }

    /**
     * Video popup dialog
     */
    private void captureVideoToUpload() {
        // The dialog is built lazily, so the first call creates it and later calls reuse it.
        sendVideoDialog().show();
    }

    /**
     * Image popup dialog
     */
    private void captureImageToUpload() {
        sendImageDialog().show();
    }

    /**
    * shows a chooser to share the report mail with the chosen files attached.
    * @param list - the list of chosen files to be sent according to request type.
    */
    private void sendRedMail(List<? extends ChosenFile> list) {
        // The "message/rfc822" type limits the chooser to apps that handle mail. The recipient and
        // subject come from string resources.
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this)
                .setType("message/rfc822")
                .addEmailTo(getResources().getString(R.string.red_mail_report_mail_to))
                .setSubject(getResources().getString(R.string.red_mail_report_subject));

        // A null list means a plain mail, while an empty list also attaches nothing but still goes
        // through the loop.
        if (list != null) {
            for (ChosenFile media : list) {
                // Each file path is turned into a content URI through FileProvider under the
                // "com.solledex.provider" authority. getUriForFile throws if that authority or the
                // file's directory is not set up for the provider.
                Uri uri = FileProvider.getUriForFile(this, "com.solledex.provider", new File(media.getOriginalPath()));
                builder.addStream(uri);
            }
        }
        // The chooser opens even when no file was attached.
        builder.startChooser();
    }

    private void showTooltip(boolean showError) {
        // TextView.setError with a non-null value marks the checkbox with the error icon, and with
        // null clears it. An empty string therefore shows the mark without message text.
        String error = showError ? "" : null;
        mRedMailCheckbox.setError(error);
    }

    /**
     * Dialog to choose or capture an image.
     *
     * @return New Dialog instance with choose media layout.
     */
    public Dialog sendImageDialog() {

        // Built only once. hide() is used everywhere below instead of dismiss(), so the instance
        // and its listeners stay ready for reuse.
        if (mSendImageDialog == null) {
            mSendImageDialog = new Dialog(RedMailDialog.this, R.style.Dialog_Fullscreen_Walla);
            mSendImageDialog.setContentView(R.layout.send_media_choose);

            RelativeLayout container = (RelativeLayout) mSendImageDialog
                    .findViewById(R.id.red_mail_container);
            TextView cancel = (TextView) mSendImageDialog
                    .findViewById(R.id.red_mail_cancel_button);
            TextView title = (TextView) mSendImageDialog
                    .findViewById(R.id.red_mail_title);
            TextView gallery = (TextView) mSendImageDialog
                    .findViewById(R.id.red_mail_gallery_choose);
            TextView capture = (TextView) mSendImageDialog
                    .findViewById(R.id.red_mail_capture);

            cancel.setTypeface(Fonts.getInstance(RedMailDialog.this).mAlmonBold);
            title.setTypeface(Fonts.getInstance(RedMailDialog.this).mAlmonBold);
            gallery.setTypeface(Fonts.getInstance(RedMailDialog.this).mAlmoniRegular);
            capture.setTypeface(Fonts.getInstance(RedMailDialog.this).mAlmoniRegular);


            // Tapping the surrounding container closes the pop-up like Cancel does.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSendImageDialog.hide();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSendImageDialog.hide();
                }
            });

            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gallery picking needs no runtime permission here, unlike the camera path
                    // below.
                    mMediaPickerManager.onImageFromGallerySelected();
                    mSendImageDialog.hide();
                }
            });

            capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera and storage permissions are both requested before capture.
                    // Capture starts only in Granted().
                    String [] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermission(permissions, new PermissionManager.onPermissionRequest() {
                        @Override
                        public void Granted() {
                            mMediaPickerManager.onImageFromCameraSelected();
                            mSendImageDialog.hide();
                        }

                        @Override
                        public void Denied() {
                            // On refusal an explanation dialog is shown and the pop-up is hidden,
                            // so the user returns to the report screen.
                            showExplainDialog(null);
                            mSendImageDialog.hide();
                        }
                    });
                }
            });

        }
        return mSendImageDialog;
    }

    /**
     * Dialog to choose or capture a video.
     *
     * @return New Dialog instance with choose media layout.
     */
    public Dialog sendVideoDialog() {

        if (mSendVideoDialog == null) {
            mSendVideoDialog = new Dialog(RedMailDialog.this, R.style.Dialog_Fullscreen_Walla);
            mSendVideoDialog.setContentView(R.layout.send_media_choose);

            RelativeLayout container = (RelativeLayout) mSendVideoDialog
                    .findViewById(R.id.red_mail_container);
            TextView capture = (TextView) mSendVideoDialog
                    .findViewById(R.id.red_mail_capture);
            TextView title = (TextView) mSendVideoDialog
                    .findViewById(R.id.red_mail_title);
            TextView gallery = (TextView) mSendVideoDialog
                    .findViewById(R.id.red_mail_gallery_choose);
            TextView cancel = (TextView) mSendVideoDialog
                    .findViewById(R.id.red_mail_cancel_button);

            title.setTypeface(Fonts.getInstance(RedMailDialog.this).mAlmonBold);
            gallery.setTypeface(Fonts.getInstance(RedMailDialog.this).mAlmoniRegular);
            capture.setTypeface(Fonts.getInstance(RedMailDialog.this).mAlmoniRegular);
            cancel.setTypeface(Fonts.getInstance(RedMailDialog.this).mAlmonBold);
            // The same layout as the image dialog is used, so only the title and capture label are
            // replaced. The image dialog keeps the layout's own texts.
            title.setText(getResources().getString(R.string.red_mail_send_video));
            capture.setText(getResources().getString(R.string.red_mail_video_capture));

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSendVideoDialog.hide();

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSendVideoDialog.hide();

                }
            });

            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mMediaPickerManager.onVideoFromGallerySelected();
                    mSendVideoDialog.hide();
                }
            });

            capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String [] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermission(permissions, new PermissionManager.onPermissionRequest() {
                        @Override
                        public void Granted() {
                            mMediaPickerManager.onVideoFromCameraSelected();
                            mSendVideoDialog.hide();
                        }

                        @Override
                        public void Denied() {
                            showExplainDialog(null);
                            mSendVideoDialog.hide();
                         }
                    });
                }
            });

        }
        return mSendVideoDialog;
    }

    /**
     * Receive the result of the action ( image/video selected or taken ).
     *
     * @param requestCode -
     *         ACTION is either image from gallery,video from gallery or capture of both.
     * @param resultCode -
     * @param data       -
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker manager receives every result. Chosen media is expected back through the
        // subscribed onMediaSelectedResult.
        mMediaPickerManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by EventBus for each posted MediaEvent while this activity is registered.
     */
    @Subscribe
    public void onMediaSelectedResult(MediaPickerManager.MediaEvent mediaEvent){
        // Starts as an empty list, so an unmatched type still opens the mail chooser, just without
        // attachments.
        List<? extends ChosenFile> list = new ArrayList<>();
        // Type 0 takes the event's images and type 1 its videos.
        switch (mediaEvent.getType()){
            case 0:
                list =  mediaEvent.getImages();
                break;
            case 1:
                list =  mediaEvent.getVideos();
                break;
        }

        sendRedMail(list);
    }
}
