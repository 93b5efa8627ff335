package com.solledex.mail.ui.widgets.read_mail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solledex.mail.R;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.objects.MailObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The read mail's sender block: the sender's round icon (an image, or a letter on a colour), name
 * and address, the date, and the To and Cc recipients.
 */
public class DetailsView extends LinearLayout {

    private TextView mIconLetter;
    private ImageView mIconImage;
    private TextView mSenderName;
    private TextView mSenderEmail;
    private TextView mDate;
    private TextView mTo;
    private TextView mCc;

    public DetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mail_read_details_view, this);
        mIconLetter = findViewById(R.id.read_details_icon_letter);
        mIconImage = findViewById(R.id.read_details_icon_image);
        mSenderName = findViewById(R.id.read_details_sender_name);
        mSenderEmail = findViewById(R.id.read_details_sender_email);
        mDate = findViewById(R.id.read_details_date);
        mTo = findViewById(R.id.read_details_to);
        mCc = findViewById(R.id.read_details_cc);
    }

    /**
     * Fills the block from the whole mail; icon is the sender's icon from the mail list, and may
     * be null.
     */
    public void setMailDetails(MailObject mail, MailListObject.EmailsEntity.IconEntity icon) {
        MailListObject.EmailsEntity.AddressEntity from = mail.getFrom();
        String name = from != null ? from.getName() : null;
        String email = from != null ? from.getEmail() : null;
        // A sender without a name is shown by address alone.
        mSenderName.setText(!TextUtils.isEmpty(name) ? name : email);
        mSenderEmail.setText(email);
        mSenderEmail.setVisibility(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(email) ? View.VISIBLE : View.GONE);
        mDate.setText(mail.getCreated());

        setRecipients(mTo, R.string.read_mail_to, mail.getTo());
        setRecipients(mCc, R.string.read_mail_cc, mail.getCc());
        setIcon(icon, !TextUtils.isEmpty(name) ? name : email);
    }

    private void setRecipients(TextView view, int format, List<MailListObject.EmailsEntity.AddressEntity> addresses) {
        List<String> names = new ArrayList<>();
        if (addresses != null) {
            for (MailListObject.EmailsEntity.AddressEntity address : addresses) {
                if (address == null) continue;
                names.add(!TextUtils.isEmpty(address.getName()) ? address.getName() : address.getEmail());
            }
        }
        if (names.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(getContext().getString(format, TextUtils.join(", ", names)));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An icon image is loaded when there is one; otherwise the icon's letter on its colour, or,
     * without an icon, the sender's first letter on the accent colour.
     */
    private void setIcon(MailListObject.EmailsEntity.IconEntity icon, String sender) {
        if (icon != null && !TextUtils.isEmpty(icon.getImgUrl())) {
            mIconLetter.setVisibility(View.GONE);
            mIconImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(icon.getImgUrl()).apply(RequestOptions.circleCropTransform()).into(mIconImage);
            return;
        }

        mIconImage.setVisibility(View.GONE);
        mIconLetter.setVisibility(View.VISIBLE);
        String letter = icon != null ? icon.getLetter() : null;
        if (TextUtils.isEmpty(letter) && !TextUtils.isEmpty(sender)) {
            letter = sender.substring(0, 1).toUpperCase();
        }
        mIconLetter.setText(letter);

        int color = ContextCompat.getColor(getContext(), R.color.colorAccent);
        if (icon != null && !TextUtils.isEmpty(icon.getColor())) {
            try {
                color = Color.parseColor(icon.getColor());
            } catch (IllegalArgumentException ignored) {
                // An unreadable colour keeps the accent colour.
            }
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        mIconLetter.setBackground(circle);
    }
}
