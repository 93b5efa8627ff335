/*
 * A compound LinearLayout that inflates attachments_details and shows a one-line attachment
 * summary plus a progress bar. setDetails builds the summary from three parts: a successful/total
 * file count, the current size against a fixed 25MB quota, and a trailing label. It colours the
 * first two parts and the label differently, and hides the whole widget when there are no files.
 * showProgressBar and hideProgressBar toggle only the bar.
 */
package com.solledex.mail.ui.widgets.compose;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solledex.mail.R;
import com.solledex.mail.utils.Helpers;

import java.util.Locale;

public class AttachmentsDetails extends LinearLayout {

    private TextView mAttachmentDetails;
    private ProgressBar mProgressBar;

    /**
     * FILES_FORMAT takes the successful count, the total count and the FILES label; SIZE_FORMAT
     * takes the formatted current size.
     */
    private final String FILES_FORMAT = "%d/%d %s | ";
    private final String SIZE_FORMAT = "%s / 25MB | ";
    private final String FILES = "קבצים";
    private final String SHOW_FILES = "הצג קבצים";

    public AttachmentsDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.attachments_details, this);
        mAttachmentDetails = findViewById(R.id.attachments_details_text_view);
        mProgressBar = findViewById(R.id.attachment_details_p_bar);
    }

    /**
     * With filesSize 3 and errorSize 1, this builds "2/3 FILES | size / 25MB | " followed by
     * SHOW_FILES.
     */
    public void setDetails(int filesSize, int errorSize, double currentSize) {
        String fileDetails = String.format(Locale.getDefault(), FILES_FORMAT, filesSize - errorSize, filesSize, FILES);
        String currentSizeDetails = Helpers.getFileSize(currentSize);
        String sizeQuota = String.format(Locale.getDefault(), SIZE_FORMAT, currentSizeDetails);

        String details = String.format("%s%s%s", fileDetails, sizeQuota, SHOW_FILES);

        Spannable spannable = new SpannableString(details);

        // Both ints are character offsets, not colours. They are equal because details is exactly
        // fileDetails + sizeQuota + SHOW_FILES, so the colorBlackText span ends where the
        // colorAccent span on SHOW_FILES begins.
        int whiteColor = fileDetails.length() + sizeQuota.length();
        int accentColor = details.length() - SHOW_FILES.length();

        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorBlackText)), 0, whiteColor, 0);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), accentColor, details.length(), 0);
        mAttachmentDetails.setText(spannable);
        // The text is updated even when filesSize is 0, and then the widget is hidden. isShown()
        // is also false while an ancestor is hidden, in which case VISIBLE is still set on this
        // view.
        if (filesSize == 0) {
            this.setVisibility(View.GONE);
        } else {
            if (!this.isShown()) {
                this.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
}
