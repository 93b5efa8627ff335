package com.solledex.presentation.settings.compose_fragment

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A settings row: its content, then an arrow at the far end telling the row opens something.
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    color: Color,
    content: @Composable RowScope.() -> Unit
) {
    Row(modifier = modifier.padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        content()
        Spacer(Modifier.weight(1f))
        Text(text = "‹", color = color, fontSize = 24.sp)
    }
}
