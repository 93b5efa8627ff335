/*
 * Draws a vertical group of radio buttons, one per model, where each model carries a metadata
 * value of type T. RadioGroup builds a row for each model, holding a RadioButtonRow and optional
 * trailing extra content, with optional gaps between rows. A button shows as selected when the
 * state's current value equals that model's metadata. A click only reports the metadata through
 * onSelectionChange, so the caller must update the state for a new choice to appear.
 */
package com.solledex.presentation.settings.compose_fragment.settings_notifications_view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun <T> RadioGroup(
    buttons: List<RadioButtonModel<T>>,
    selectionState: State<T?>,
    onSelectionChange: (T) -> Unit,
    extraContent: (@Composable (item: RadioButtonModel<T>) -> Unit)? = null,
    spaceBetweenButtons: Dp? = null,
) {
    // Keeps the State object from the first composition, and later reads of value follow that
    // object's updates.
    val currentSelection = remember {
        selectionState
    }

    Column(
        Modifier
            .fillMaxWidth()
    ) {
        // With three buttons, spacers follow index 0 and index 1 only, because index.inc() < size
        // is false at index 2.
        buttons.forEachIndexed { index, item ->
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null selection, no button is selected unless an item's metadata is itself
                // null.
                RadioButtonRow(
                    item,
                    selected = currentSelection.value == item.metadata,
                    click = { onSelectionChange(item.metadata) }
                )
                extraContent?.invoke(item)
            }
            // Spacing only between buttons, not after the last one
            if (index.inc() < buttons.size && spaceBetweenButtons != null) Spacer(
                Modifier.height(
                    spaceBetweenButtons
                )
            )
        }
    }
}

@Composable
fun RadioButtonRow(
    model: RadioButtonModel<*>,
    selected: Boolean,
    click: () -> Unit
) {
    // The row's content is tied to this metadata and selected pair, so a change in either starts
    // its state over.
    key(model.metadata, selected) {
        // Tapping anywhere on the row, label included, fires the same click as the button, with no
        // ripple shown.
        Row(
            Modifier.clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = { click() }
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = selected,
                onClick = { click() },
                colors = RadioButtonDefaults.colors(
                    selectedColor = model.radioButtonColors.selectedButtonColor,
                    unselectedColor = model.radioButtonColors.unSelectedButtonColor,
                )
            )
            Spacer(modifier = Modifier.width(13.dp))
            // Non-null custom text replaces the model's default text.
            if (model.customText != null) {
                Text(
                    text = model.customText!!,
                    color = model.radioButtonColors.buttonTitle,
                    style = model.radioButtonTypography.buttonTitle
                )
            } else {
                Text(
                    text = model.text,
                    color = model.radioButtonColors.buttonTitle,
                    style = model.radioButtonTypography.buttonTitle
                )
            }
        }
    }
}
