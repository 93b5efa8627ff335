/* Stand-in for otptextview's OtpTextView (not served): a view, usable from layouts, holding a digits-only field. Each change is reported to OTPListener.onInteractionListener, and once the code reaches its length (the layout's "length" attribute, 4 when absent) OTPListener.onOTPComplete gets it. showSuccess / showError colour the digits until the next change. */
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

public class OtpTextView extends FrameLayout {

    private static final int DEFAULT_LENGTH = 4;
    private static final int SUCCESS_COLOR = Color.rgb(0x2E, 0x7D, 0x32);
    private static final int ERROR_COLOR = Color.rgb(0xC6, 0x28, 0x28);

    private int length = DEFAULT_LENGTH;
    private EditText input;
    private ColorStateList normalColors;
    private OTPListener otpListener;

    public OtpTextView(Context context) {
        super(context);
        init(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OtpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("length".equals(attrs.getAttributeName(i))) {
                    length = Math.max(1, attrs.getAttributeIntValue(i, DEFAULT_LENGTH));
                }
            }
        }
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(0.5f);
        input.setSingleLine(true);
        normalColors = input.getTextColors();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                input.setTextColor(normalColors);
                OTPListener listener = otpListener;
                if (listener != null) {
                    listener.onInteractionListener();
                    if (s.length() == length) {
                        listener.onOTPComplete(s.toString());
                    }
                }
            }
        });
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    public void showSuccess() {
        input.setTextColor(SUCCESS_COLOR);
    }

    public void showError() {
        input.setTextColor(ERROR_COLOR);
    }
}
