/*
 * Holds the state of a support-report form and turns it into an email. Each text handler copies
 * one field into a new UISendReportState in sendReportState and drops that field's error.
 * isWritten or sendMail runs validateForm, and only when it passes does onSupportClicked go on. It
 * sends an analytics event, loads support extra data, builds an HTML body from that data and the
 * form, opens the email client and resets the form.
 */
package com.solledex.presentation.settings.compose_fragment.settings_send_report_view

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.app.GetSupportExtraDataUseCase
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager
import com.solledex.utils.Utils
import org.koin.java.KoinJavaComponent

class SendReportViewModel(
	val navigationManager: NavigationManager,
	private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
	private val sendGeneralAnalyticsEventUseCase: SendGeneralAnalyticsEventUseCase,
	private val getSavedSettingsUseCase: GetSavedSettingsUseCase,
	private val getSupportExtraDataUseCase: GetSupportExtraDataUseCase,
	) : ViewModel() {
	/**
	 * Evaluated once, when the view model is built, from the saved theme and the Context taken
	 * from Koin, so a later theme change does not update it.
	 */
	val isDarkMode = ApplicationUtil.isDarkTheme(getUserDisplaySettingsUseCase().theme, KoinJavaComponent.get(Context::class.java))
	val sendReportState = MutableLiveData(UISendReportState())

	/** The dark-mode flag in the call form SendReportView reads. */
	@JvmName("isDarkModeEnabled")
	fun isDarkMode(): Boolean = isDarkMode

	/** The phone typed in the form. */
	val sendReportPhone: String? get() = sendReportState.value?.phone

	/** The send button: validates the given form and hands it to the email app. */
	fun isWritten(state: UISendReportState, sendReportPhone: String?, context: Context) {
		// A non-null phone argument replaces the phone in state before validation; with null, the
		// phone already held is kept.
		sendReportState.value = state.copy(phone = sendReportPhone ?: state.phone)
		sendMail(context)
	}

	fun onFullNameTextChanged(text: String) {
		sendReportState.value = sendReportState.value?.copy(fullName = text)
		// When an error was showing, a second emission clears it as soon as the user edits the
		// field; the handlers below follow the same pattern.
		if (sendReportState.value?.fullNameErrorMessage != null) {
			sendReportState.value = sendReportState.value?.copy(fullNameErrorMessage = null)
		}
	}

	fun onPhoneTextChanged(text: String) {
		// Input over ten characters is rejected whole, so the field keeps its last accepted value;
		// pasting an 11-digit number leaves the previous phone unchanged.
		if (text.length > 10) {
			return
		}
		sendReportState.value = sendReportState.value?.copy(phone = text)
		if (sendReportState.value?.phoneErrorMessage != null) {
			sendReportState.value = sendReportState.value?.copy(phoneErrorMessage = null)
		}
	}

	fun onEmailTextChanged(text: String) {
		sendReportState.value = sendReportState.value?.copy(email = text)
		if (sendReportState.value?.emailErrorMessage != null) {
			sendReportState.value = sendReportState.value?.copy(emailErrorMessage = null)
		}
	}

	fun onThemeTextChanged(text: String) {
		sendReportState.value = sendReportState.value?.copy(theme = text)
		if (sendReportState.value?.themeErrorMessage != null) {
			sendReportState.value = sendReportState.value?.copy(themeErrorMessage = null)
		}
	}

	fun onMessageTextChanged(text: String) {
		sendReportState.value = sendReportState.value?.copy(textMessage = text)
		if (sendReportState.value?.textMessageErrorMessage != null) {
			sendReportState.value = sendReportState.value?.copy(textMessageErrorMessage = null)
		}
	}

	fun sendMail(context: Context) {
		val isValid = validateForm()
		
		if (isValid) {
			onSupportClicked(context)
		}
	}
	
	private fun validateForm(): Boolean {
		var isValid = true
		// Scratch state that only collects error messages; for a check that passes, its field
		// keeps the UISendReportState default.
		val validationResult = UISendReportState()

		if (sendReportState.value?.fullName?.trim().isNullOrEmpty()) {
			isValid = false
			validationResult.fullNameErrorMessage = "שדה חובה"
		}

		if (sendReportState.value?.checkPhone() != true) {
			isValid = false
			// A blank phone gets the required-field message; a non-blank phone that fails
			// checkPhone gets a separate invalid-number message.
			validationResult.phoneErrorMessage = if ((sendReportState.value?.phone?.trim() ?: "").isNotEmpty()) "המספר שהזנת אינו תקין" else "שדה חובה"
		}
		
		if (sendReportState.value?.theme?.trim().isNullOrEmpty()) {
			isValid = false
			validationResult.themeErrorMessage = "שדה חובה"
		}

		if (sendReportState.value?.textMessage?.trim().isNullOrEmpty()) {
			isValid = false
			validationResult.textMessageErrorMessage= "שדה חובה"
		}

		// All four error fields are replaced, so an error from an earlier attempt that now passes
		// is overwritten by the scratch default. postValue applies the change on a later
		// main-thread pass, so isValid is returned before observers see the errors.
		sendReportState.postValue(sendReportState.value?.copy(
			fullNameErrorMessage = validationResult.fullNameErrorMessage,
			phoneErrorMessage = validationResult.phoneErrorMessage,
			themeErrorMessage = validationResult.themeErrorMessage,
			textMessageErrorMessage = validationResult.textMessageErrorMessage
		))

		return isValid
	}
	
	fun onSupportClicked(context: Context) {
		logD("onSupportClicked")
		sendGeneralAnalyticsEvent(AnalyticsEventType.SettingsClicks.Support)
		// On failure the error is only logged, no mail client opens and the form is kept, but the
		// analytics event above has already been sent.
		getSupportExtraDataUseCase()
			.compose(RxUtils.applySingleIOSchedulers())
			.subscribe({ supportExtraData ->
				Utils.openEmailClient(context, arrayOf(getSavedSettingsUseCase()?.supportMail), getDataString(supportExtraData), sendReportState.value?.theme)
				// The form is cleared once the mail is handed to the email client
				sendReportState.value = UISendReportState()
			}, { error ->
				logE("onSupportClicked -> error = ${error.message}")
			})
	}
	
	/**
	 * Wraps the type in the use case's Params and invokes it.
	 */
	fun sendGeneralAnalyticsEvent(analyticsEventType: AnalyticsEventType) {
		logD("sendGeneralAnalyticsEvent -> analyticsEventType = $analyticsEventType")
		sendGeneralAnalyticsEventUseCase(SendGeneralAnalyticsEventUseCase.Params(analyticsEventType))
	}
	
	/**
	 * Appends name, phone and message text to the extra data as HTML fragments, and a null field
	 * is written as the text null. The result is wrapped in a full HTML document whose common
	 * indentation trimIndent strips.
	 */
	private fun getDataString(supportExtraData: String): String {
		val additionalData = StringBuilder(supportExtraData)
		additionalData.append("<br/><br/><b>שם מלא :</b> ").append(sendReportState.value?.fullName)
		additionalData.append("<br/><br/><b>טלפון :</b> ").append(sendReportState.value?.phone)
		additionalData.append("<br/><br/><b>נושא הפניה :</b> ").append(sendReportState.value?.textMessage)
		
		val msg = additionalData.toString()
		
		return """
                <!DOCTYPE html>
                <html>
                <head>
                    <title>פרטי פנייה</title>
                </head>
                <body>
                    <h1>נתונים:</h1>
                    $msg
                </body>
                </html>
            """.trimIndent()
	}
}
