/*
 * Renders a right-to-left contact form with four text inputs, a line under each for error text,
 * and a send button, all backed by a UISendReportState held in the view model's sendReportState
 * LiveData. Each keystroke replaces that LiveData value with a copy carrying the new text. The
 * error lines read the same state through observeAsState, so any value the model sets later
 * re-composes the form. When the screen is seen as RESUMED the state is reset to a fresh
 * UISendReportState, and pressing the send box hands the current state, the model's
 * sendReportPhone and the Android context to model.isWritten.
 */
package com.solledex.presentation.settings.compose_fragment.settings_send_report_view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import org.koin.androidx.compose.koinViewModel
import com.solledex.R
import com.solledex.presentation.settings.compose_fragment.settings_view.ToolBarWidget
import com.solledex.presentation.settings.compose_fragment.theme.SettingsSendReportTheme

/**
 * The view model defaults to the one Koin supplies for this composition, so callers normally pass
 * nothing. Passing one explicitly skips that lookup. Every colour in the form comes from
 * SettingsSendReportTheme.getColors, chosen by model.isDarkMode() on each recomposition.
 */
@Composable
fun SendReportView(
    model: SendReportViewModel = koinViewModel()
) {

    // Used by the keyboard actions below to move focus from one field to the next and to drop
    // focus after the last one.
    val focusManager = LocalFocusManager.current
    // Subscribes to the LiveData for as long as this composition lives, and every new value set on
    // sendReportState, by the fields below or by the model, triggers recomposition. The error rows
    // read this delegated value, while the text fields read sendReportState.value directly. Both
    // see the same object once recomposed. A null state shows empty text everywhere.
    val state by model.sendReportState.observeAsState()
    val context = LocalContext.current
    // Read only by the LaunchedEffect below, to notice when the hosting screen is back in the
    // RESUMED state.
    val lifecycleOwner = LocalLifecycleOwner.current

    // The key is the lifecycle state sampled during composition, and Compose does not observe
    // currentState itself. So the effect restarts only when some recomposition happens to see a
    // different state from the previous one. For example, one recomposition that sees STARTED
    // followed by one that sees RESUMED runs the body twice, and only the second pass resets the
    // form.
    LaunchedEffect(key1 = lifecycleOwner.lifecycle.currentState) {
        when (lifecycleOwner.lifecycle.currentState) {
            // Replaces the whole state with a newly constructed UISendReportState. Text typed
            // before the screen left the foreground, and any error messages, give way to that
            // object's defaults.
            Lifecycle.State.RESUMED -> model.sendReportState.value = UISendReportState()
            else -> {}
        }
    }

    // Forces right-to-left layout for everything below, whatever the device locale. Every start
    // padding lands on the right edge, Arrangement.End packs content to the left, and the text
    // fields lay out their content from the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

        // The root column fills the screen and paints the theme background, so its colour follows
        // model.isDarkMode() rather than the system setting.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(SettingsSendReportTheme.getColors(model.isDarkMode()).sendReportBackground)
        ) {

            // The title is a fixed Hebrew string centred in the bar. Navigation and the bar's
            // colours are left to ToolBarWidget, through the model's navigationManager and
            // dark-mode flag.
            ToolBarWidget(
                title = "כתוב לנו",
                isTitleCenter = true,
                navigationManager = model.navigationManager,
                isDarkMode = model.isDarkMode()
            )

            // Padding of 50dp on each side and 100dp at the bottom keeps the send button clear of
            // the screen edges. The column scrolls, so the seven-line message field and the button
            // can still be reached when the keyboard shrinks the window.
            Column(
                modifier = Modifier
                    .padding(start = 50.dp, top = 30.dp, end = 50.dp, bottom = 100.dp)
                    .verticalScroll(rememberScrollState())
            ) {

                // Full-name input. onValueChange writes a copy of the current state with only
                // fullName changed. If the LiveData holds null, the safe call yields null and the
                // keystroke is lost, so the field stays empty until a state exists. The label and
                // both borders switch to editTextError whenever fullNameErrorMessage is non-null,
                // and that includes an empty string. An error of "" therefore recolours the field
                // while the line beneath shows nothing. singleLine with maxLines 1 keeps the field
                // one line tall.
                OutlinedTextField(
                    value = model.sendReportState.value?.fullName ?: "",
                    onValueChange = {
                        model.sendReportState.value = model.sendReportState.value?.copy(
                            fullName = it
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = true,
                    readOnly = false,
                    textStyle = SettingsSendReportTheme.getTypography().textField,
                    label = {
                        Text(
                            "שם מלא", color =
                            if (model.sendReportState.value?.fullNameErrorMessage != null)
                                SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                            else
                                SettingsSendReportTheme.getColors(model.isDarkMode()).editText
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }
                    ),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = SettingsSendReportTheme.getColors(model.isDarkMode()).editText,
                        cursorColor = SettingsSendReportTheme.getColors(model.isDarkMode()).editTextCursor,
                        focusedBorderColor = if (model.sendReportState.value?.fullNameErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextBorder,
                        unfocusedBorderColor = if (model.sendReportState.value?.fullNameErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextBorder,
                        focusedLabelColor = if (model.sendReportState.value?.fullNameErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editText
                    )
                )

                // Error line for the full name. The weighted Spacer after the text takes all the
                // remaining width, so Arrangement.Center has nothing to centre. The message sits
                // at the start edge, which is the right side under the RTL provider, inset by
                // 20dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {

                    // Falls back to an empty string, so the row is composed even when there is no
                    // error and the 5dp bottom padding stays between the fields.
                    Text(
                        text = state?.fullNameErrorMessage ?: "",
                        color = SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.almoni_regular))
                    )

                    Spacer(modifier = Modifier.weight(1F))
                }

                // Phone input, built the same way as the full-name field but bound to phone and
                // phoneErrorMessage. KeyboardType.Phone only selects the keyboard layout; the
                // stored text is whatever the field receives.
                OutlinedTextField(
                    value = model.sendReportState.value?.phone ?: "",
                    onValueChange = {
                        model.sendReportState.value = model.sendReportState.value?.copy(
                            phone = it
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = false,
                    textStyle = SettingsSendReportTheme.getTypography().textField,
                    label = {
                        Text(
                            "מספר טלפון", color = if (model.sendReportState.value?.phoneErrorMessage != null)
                                SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                            else
                                SettingsSendReportTheme.getColors(model.isDarkMode()).editText
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }
                    ),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = SettingsSendReportTheme.getColors(model.isDarkMode()).editText,
                        cursorColor = SettingsSendReportTheme.getColors(model.isDarkMode()).editTextCursor,
                        focusedBorderColor = if (model.sendReportState.value?.phoneErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextBorder,
                        unfocusedBorderColor = if (model.sendReportState.value?.phoneErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextBorder,
                        focusedLabelColor = if (model.sendReportState.value?.phoneErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editText
                    )
                )

                // Error line under the phone field, laid out exactly like the full-name error row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {

                    Text(
                        text = state?.phoneErrorMessage ?: "",
                        color = SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.almoni_regular))
                    )

                    Spacer(modifier = Modifier.weight(1F))
                }

                // Shows emailErrorMessage from the state, placed between the phone error line and
                // the subject field, with the same layout as the other error rows.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {

                    Text(
                        text = state?.emailErrorMessage ?: "",
                        color = SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.almoni_regular))
                    )

                    Spacer(modifier = Modifier.weight(1F))
                }

                // Subject input, bound to theme and themeErrorMessage in the state. It is
                // recoloured by the same non-null error rule as the other fields.
                OutlinedTextField(
                    value = model.sendReportState.value?.theme ?: "",
                    onValueChange = {
                        model.sendReportState.value = model.sendReportState.value?.copy(
                            theme = it
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = false,
                    textStyle = SettingsSendReportTheme.getTypography().textField,
                    label = {
                        Text(
                            "נושא הפניה", color = if (model.sendReportState.value?.themeErrorMessage != null)
                                SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                            else
                                SettingsSendReportTheme.getColors(model.isDarkMode()).editText
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }
                    ),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = SettingsSendReportTheme.getColors(model.isDarkMode()).editText,
                        cursorColor = SettingsSendReportTheme.getColors(model.isDarkMode()).editTextCursor,
                        focusedBorderColor = if (model.sendReportState.value?.themeErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextBorder,
                        unfocusedBorderColor = if (model.sendReportState.value?.themeErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextBorder,
                        focusedLabelColor = if (model.sendReportState.value?.themeErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editText
                    )
                )

                // Error line for the subject field, with the same start-aligned layout as the rows
                // above.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {

                    Text(
                        text = state?.themeErrorMessage ?: "",
                        color = SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.almoni_regular))
                    )

                    Spacer(modifier = Modifier.weight(1F))
                }

                // Message body. minLines and maxLines are both 7, so the field keeps a fixed
                // seven-line height whether empty or full, and longer text scrolls inside it. Its
                // ImeAction is Done, and the onDone handler clears focus from the whole form
                // instead of moving on, since this is the last input before the send button.
                OutlinedTextField(
                    value = model.sendReportState.value?.textMessage ?: "",
                    onValueChange = {
                        model.sendReportState.value = model.sendReportState.value?.copy(
                            textMessage = it
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = false,
                    textStyle = SettingsSendReportTheme.getTypography().textField,
                    label = {
                        Text(
                            "הוד/י לנו", color = if (model.sendReportState.value?.textMessageErrorMessage != null)
                                SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                            else
                                SettingsSendReportTheme.getColors(model.isDarkMode()).editText
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    singleLine = false,
                    maxLines = 7,
                    minLines = 7,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = SettingsSendReportTheme.getColors(model.isDarkMode()).editText,
                        cursorColor = SettingsSendReportTheme.getColors(model.isDarkMode()).editTextCursor,
                        focusedBorderColor = if (model.sendReportState.value?.textMessageErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextBorder,
                        unfocusedBorderColor = if (model.sendReportState.value?.textMessageErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextBorder,
                        focusedLabelColor = if (model.sendReportState.value?.textMessageErrorMessage != null)
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError
                        else
                            SettingsSendReportTheme.getColors(model.isDarkMode()).editText
                    )
                )

                // Error line for the message body, with the same layout as the other error rows.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {

                    Text(
                        text = state?.textMessageErrorMessage ?: "",
                        color = SettingsSendReportTheme.getColors(model.isDarkMode()).editTextError,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.almoni_regular))
                    )

                    Spacer(modifier = Modifier.weight(1F))
                }

                // Under RTL, Arrangement.End packs the send button against the left edge. The row
                // is as tall as its tallest child: the 50dp Spacer beats the 42dp button, giving
                // 50dp. Because that Spacer has no width, it adds only vertical space.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {

                    // The clickable modifier comes before the size, clip and background modifiers,
                    // so the touch target is the full 170 by 42 dp box. The fill is a fixed ARGB
                    // literal rather than a theme colour, so it does not change in dark mode.
                    Box(
                        modifier = Modifier
                            .clickable {
                                // Reads the LiveData value at click time rather than the composed
                                // snapshot, so the state passed on includes the latest keystrokes.
                                // A null state makes the click do nothing.
                                with(model.sendReportState.value) {
                                    if (this != null) {
                                        // Everything that follows a send press happens inside
                                        // isWritten. This view only supplies the state, the
                                        // model's sendReportPhone and the Android context, and
                                        // then shows whatever error messages later appear in
                                        // sendReportState.
                                        model.isWritten(
                                            state = this,
                                            sendReportPhone = model.sendReportPhone,
                                            context = context
                                        )
                                    }
                                }
                            }
                            .height(42.dp)
                            .width(170.dp)
                            .clip(
                                RoundedCornerShape(4.dp)
                            )
                            .background(Color(0XFF00C2FF)),
                        contentAlignment = Alignment.Center
                    ) {

                        // The button label uses fixed white and the medium weight of the same font
                        // family as the error lines, so it does not follow the dark-mode palette.
                        Text(
                            text = "שלח",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.almoni_medium))
                        )
                    }

                    Spacer(modifier = Modifier.height(50.dp))
                }
            }
        }
    }
}
