/*
 * A centred title over a grey, centred description, used to show a failure message in place of
 * content.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.evtatia.agrilinkvocpro.presentation.theme.darkGrey

@Composable
fun DefaultErrorComponent(modifier: Modifier = Modifier, title: String, desc: String) {
    // The caller's modifier comes first, so any padding it carries surrounds the full-width column
    // rather than sitting inside it.
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = textTheme.headlineSmall)
        Text(desc, color = darkGrey, textAlign = TextAlign.Center, style = textTheme.bodyMedium)
    }
}
