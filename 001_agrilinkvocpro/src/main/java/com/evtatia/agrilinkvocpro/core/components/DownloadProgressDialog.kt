/*
 * A dialog with a message, a bar and a percentage for a running download; it composes nothing
 * while visible is false.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun DownloadProgressDialog(
    visible: Boolean,
    message: String,
    progress: Float,
    onDismiss: () -> Unit
) {
    if (!visible) return
    // It has no buttons, so it closes only through onDismiss, when the user taps outside or
    // presses back.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        title = { Text("Download") },
        text = {
            Column {
                Text(message)
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth(),
                    color = mainGreen
                )
                // progress is a fraction from 0 to 1; 0.456 shows as 45%, as toInt cuts the
                // fraction off.
                Text("${(progress * 100).toInt()}%")
            }
        }
    )
}
