package com.solledex.mail.ui.widgets.read_mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solledex.mail.R;

/**
 * The read mail's subject line, with a star shown while the mail is starred.
 */
public class SubjectView extends LinearLayout {

    private TextView mSubject;
    private ImageView mStar;

    public SubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mail_read_subject_view, this);
        mSubject = findViewById(R.id.read_subject_text);
        mStar = findViewById(R.id.read_subject_star);
    }

    public void setMailSubject(String subject, boolean isFlagged) {
        mSubject.setText(subject);
        setIsFlagged(isFlagged);
    }

    public void setIsFlagged(boolean isFlagged) {
        mStar.setVisibility(isFlagged ? View.VISIBLE : View.GONE);
    }
}
