/*
 * Shows a bordered, dropdown-style row with the current choice, and opens a modal bottom sheet of
 * the options when tapped. Picking an option reports it through onValueSelected, shows it as the
 * row's label and closes the sheet. Both the sheet's visibility and the shown choice are local
 * remembered state.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.detail

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DynamicBottomSheet(
    modifier: Modifier = Modifier,
    options: List<String> = listOf("Pilih Item"),
    fraction: Float = 0.5f,//for width
    onValueSelected: (String) -> Unit
) {
    var showSheet by remember { mutableStateOf(false) }
    // Options must not be empty, because the first element is read here. Since remember has no
    // key, a later change to options does not reset the shown label.
    var selectedOption by remember { mutableStateOf(options[0]) }
    val sheetState = rememberModalBottomSheetState()

    // The caller's modifier comes first, then click, border and padding. fillMaxWidth(fraction) is
    // applied last, so 0.5f takes half the available width.
    Row(
        modifier = Modifier
            .then(modifier)
            .clickable { showSheet = true }
            .border(
                1.dp,
                MaterialTheme.colorScheme.onBackground.copy(alpha = 0.3f),
                RoundedCornerShape(8.dp)
            )
            .padding(8.dp)
            .fillMaxWidth(fraction),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = selectedOption
        )
        // The weighted spacer takes up the leftover space, which pushes the arrow to the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))

        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = "Dropdown Arrow"
        )
    }

    // The sheet exists only while showSheet is true. A swipe or outside tap clears it through
    // onDismissRequest.
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = { showSheet = false },
            sheetState = sheetState,
        ) {
            // Bottom sheet content
            options.forEach { option ->
                Text(
                    text = option,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Handle item selection and close the bottom sheet
                            onValueSelected(option)
                            // The callback has already run with the option before the local label
                            // changes.
                            selectedOption = option
                            showSheet = false
                        }
                        .padding(16.dp)
                )
            }
        }
    }
}
