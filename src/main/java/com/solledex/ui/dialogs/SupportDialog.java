/*
 * Shows a support form with subject, full name, email and message fields, validates them, and
 * posts them to a server address read from settings. create() builds the dialog and calls
 * initFormLogic, which records each field with its request parameter name in mInputList. Send runs
 * validateForm, which reports every field error at once, and only a valid form is sent and closes
 * the dialog. sendReport works off the main thread, adds device details to the message body, and
 * queues a Volley POST. A toast then reports success or failure.
 */
package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlemex.helpers.GeneralUtils;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.utils.Consts;
import com.solledex.utils.WallaNewsSettings;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * From here user can send email to support
 * includes form validation and submit
 */
class SupportDialog {
    /**
     * Only a field whose input type equals exactly this combination gets the address format check.
     */
    private static final int INPUT_TYPE_EMAIL = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    private final Context mContext;
    private List<InputField> mInputList;
    /**
     * Reset to true by each validateForm run, then cleared by any failing field.
     */
    private boolean mIsFormValid;

    SupportDialog(Context context) {
        mContext = context;
    }

    /**
     * Build dialog and add logic
     * @return A dialog with all the logic
     */
    public Dialog create() {
        WallaApplication.getInstance().sendGoogleAnalyticsPageView("support");

        DialogBuilder builder = DialogBuilder
                .with(mContext, R.style.WallaAppCompatTheme_Dialog_Translucent, R.layout.dialog_support)
                .cancelable(true);

        //add send button to footer layout
        builder.addPositiveButton(R.id.dialog_footer_positive_button, R.string.send)
                .addColor(R.color.green_button)
                .addListener(new DialogBuilder.OnPositiveClicked() {
                    @Override
                    public void onClick(Dialog dailog) {
                        // Validation runs on every click. An invalid form keeps the dialog open
                        // with the field errors shown.
                        validateForm();
                        if (mIsFormValid) {
                            sendReport();
                            dailog.dismiss();
                        }
                    }
                });

        //add cancel button to footer layout
        builder.addNegativeButton(R.id.dialog_footer_negative_button, R.string.cancel)
                .addListener(new DialogBuilder.OnNegativeClicked() {
                    @Override
                    public void onClick(Dialog dailog) {
                        dailog.dismiss();
                    }
                });

        Dialog dialog = builder.create();

        // Must run after create(), because the fields are looked up in the built dialog's views.
        initFormLogic(dialog);

        return dialog;
    }

    /**
     * Initialize all edit texts with fields and to save each field with its matching website parameter
     * also adds a listener for each text field , clears the error if the field changed
     * @param dialog The dialog that is created with all its elements
     */
    private void initFormLogic(Dialog dialog) {
        // The list order sets the order of field validation. The parameter names ("subject",
        // "fname", "email", "content") become the POST keys.
        mInputList = new LinkedList<>();

        TextInputLayout inputSubject = (TextInputLayout) dialog.findViewById(R.id.support_dialog_subject_input);
        mInputList.add(new InputField(inputSubject, "subject", mContext.getString(R.string.support_subject_empty)));

        TextInputLayout inputFullName = (TextInputLayout) dialog.findViewById(R.id.support_dialog_full_name_input);
        mInputList.add(new InputField(inputFullName, "fname", mContext.getString(R.string.support_name_empty)));

        TextInputLayout inputEmail = (TextInputLayout) dialog.findViewById(R.id.support_dialog_email_input);
        mInputList.add(new InputField(inputEmail, "email", mContext.getString(R.string.support_email_empty)));


        TextInputLayout inputContent = (TextInputLayout) dialog.findViewById(R.id.support_dialog_content_input);
        mInputList.add(new InputField(inputContent, "content", mContext.getString(R.string.support_content_empty)));

        for (final InputField inputField : mInputList) {
            EditText editText = inputField.mTextInputLayout.getEditText();
            // A field with no EditText gets no watcher, and getText reports it as empty.
            if (editText != null) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing into a field clears its error as soon as the text changes.
                        inputField.onTextChange();
                    }
                });
            }
        }
    }

    /**
     * Loop over each field to validate if needed
     */
    private void validateForm() {
        mIsFormValid = true;

        // Every field is checked without stopping at the first failure, so all errors show
        // together.
        for (InputField input : mInputList) {
            validateTextInput(input);
        }
    }

    /**
     * Checks that the field is not empty, and that an email field holds a valid address
     * @param input each text field , can be normal text ot email
     */
    private void validateTextInput(InputField input) {
        String text = input.getText();
        // An empty field gets its own required message, and the email check is skipped for it.
        if (TextUtils.isEmpty(text)) {
            input.setError(input.mRequiredFieldError);
            mIsFormValid = false;
        } else if (input.getInputType() == INPUT_TYPE_EMAIL && !GeneralUtils.isValidEmail(text)) {
            input.setError(mContext.getString(R.string.support_email_invalid));
            mIsFormValid = false;
        }
    }

    /**
     * Collects all the form fields and sends it to server  by POST method
     * also adds the extra information needed
     */
    private void sendReport() {
        // Runs on AsyncTask's background executor, so collecting the device details does not block
        // the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                        Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_SUPPORT_SEND, 0);
                // Computed once per send and reused inside getParams.
                final String extraContent = getExtraDataContent();

                String url = WallaNewsSettings.getInstance().getSettingString("api_mail_support");

                StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Toast.makeText(mContext,
                                        mContext.getString(R.string.support_thank_you),
                                        Toast.LENGTH_SHORT).show();
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Any Volley error shows the same fixed message.
                                Toast.makeText(mContext, "קרתה שגיאה, אנא נסה שנית", Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();

                        for (InputField input : mInputList) {
                            if (input.mServerFieldName.equals("content")) {
                                //add some auto content to the end of content field
                                params.put(input.mServerFieldName, input.getText() + extraContent);
                            } else {
                                params.put(input.mServerFieldName, input.getText());
                            }
                        }


                        return params;
                    }
                };

                // Volley's queue performs the request. By default Volley delivers the response and
                // error callbacks on the main thread, where the toasts are shown.
                WallaApplication.getInstance().addToRequestQueue(postRequest);
            }
        });
    }

    /**
     * Builds a block that starts with two blank lines and has one " LABEL : value" line each for
     * the manufacturer and model, Android release, app version name, external IP and push token.
     * Each line ends with a CRLF.
     */
    private String getExtraDataContent() {
        StringBuilder extraData = new StringBuilder();

        String deviceModel = Build.MANUFACTURER + " - " + Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        String appVersion = "";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        String externalIp = GeneralUtils.getExternalIp();
        // If no token is stored, the literal text "null" is sent.
        String token = WallaApplication.getInstance().getSharedPrefs().getPrefString("Walla_Push_Notification_Token", "null");


        extraData
                .append("\r\n")
                .append("\r\n")
                .append(" PHONE MODEL : ").append(deviceModel).append("\r\n")
                .append(" ANDROID VERSION : ").append(androidVersion).append("\r\n")
                .append(" APP VERSION : ").append(appVersion).append("\r\n")
                .append(" IP ADDRESS : ").append(externalIp).append("\r\n")
                .append(" Notification Token : ").append(token).append("\r\n");

        return extraData.toString();
    }

    /**
     * Wraps one form field with its POST parameter name and its required-field message.
     */
    private static class InputField {
        TextInputLayout mTextInputLayout;
        String mServerFieldName; //field name in post request
        String mRequiredFieldError; //the message that should be shown if the field is required and was not supplied

        InputField(TextInputLayout input, String serverFieldName, String requiredFieldError) {
            mTextInputLayout = input;
            mServerFieldName = serverFieldName;
            mRequiredFieldError = requiredFieldError;
        }

        private void onTextChange() {
            // Clears only when an error is shown. Disabling the error also removes the space
            // reserved for it.
            if (!TextUtils.isEmpty(mTextInputLayout.getError())) {
                mTextInputLayout.setError(null);
                mTextInputLayout.setErrorEnabled(false);
            }
        }

        private void setError(String errorMsg) {
            // Enabled before the message is set so the layout shows the error text.
            mTextInputLayout.setErrorEnabled(true);
            mTextInputLayout.setError(errorMsg);
        }

        /**
         * Returns "" when the layout has no EditText.
         */
        private String getText() {
            String text = "";

            EditText editText = mTextInputLayout.getEditText();
            if (editText != null) {
                text = editText.getText().toString();
            }

            return text;
        }


        private int getInputType() {
            // -1 when there is no EditText, which never equals INPUT_TYPE_EMAIL, so no address
            // check runs for it.
            int inputType = -1;
            EditText editText = mTextInputLayout.getEditText();
            if (editText != null) {
                inputType = editText.getInputType();
            }

            return inputType;
        }


    }
}
